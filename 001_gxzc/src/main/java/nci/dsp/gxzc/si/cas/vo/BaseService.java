package nci.dsp.gxzc.si.cas.vo;

import nci.dsp.gxzc.si.service.SiConfigUtil;

/**
 * @ClassName: BaseService
 * @Description:
 */
public class BaseService {
	/**
	 * APPSTORE的URL
	 */
	private String appstoreUrl = "";
	/**
	 * SESTORE的URL
	 */
	private String sestoreUrl = "";
	/**
	 * 配置服务的URL
	 */
	private String configServiceUrl = "";
	/**
	 * 用户权限管理的URL
	 */
	private String upmManageUrl = "";
	/**
	 * 统一认证的URL
	 */
	private String casManageUrl = "";
	
	/**
	 * 用户组织管理的URL
	 */
	private String userOrgManageUrl = "";
	/**
	 * 数据认证的URL
	 */
	private String rwrzUrl = "";
	
	/**
	 * 日志管理的URL
	 */
	private String logManageUrl = "";
	
	/**
	 * 从配置中读取各服务的URL
	 */
	public BaseService() {
		// Each URL is read once from SiConfigUtil when the object is built; later changes to the
		// configuration are not seen by this instance, only the setters below replace a value.
		appstoreUrl = SiConfigUtil.getAppStoreUrl();
		sestoreUrl = SiConfigUtil.getServiceStoreUrl();
		configServiceUrl = SiConfigUtil.getConfigServiceUrl();
		upmManageUrl = SiConfigUtil.getUpmServiceUrl();
		casManageUrl = SiConfigUtil.getCasManageUrl(); 
		userOrgManageUrl = SiConfigUtil.getUserOrgManageUrl();
		rwrzUrl = SiConfigUtil.getRwrzUrl();
		// Fields start as empty strings, so a getter returns whatever SiConfigUtil gave here,
		// which may be null if the configuration lacks a key.
		logManageUrl = SiConfigUtil.getLogManagerUrl();

	}

	/**
	 * @param appstoreUrl
	 *            the appstoreUrl to set
	 */
	public void setAppstoreUrl(String appstoreUrl) {
		// Setters overwrite the value read in the constructor for this instance only; other
		// BaseService objects keep their own copies.
		this.appstoreUrl = appstoreUrl;
	}

	/**
	 * @return the appstoreUrl
	 */
	public String getAppstoreUrl() {
		return appstoreUrl;
	}

	/**
	 * @param sestoreUrl
	 *            the sestoreUrl to set
	 */
	public void setSestoreUrl(String sestoreUrl) {
		this.sestoreUrl = sestoreUrl;
	}

	/**
	 * @return the sestoreUrl
	 */
	public String getSestoreUrl() {
		return sestoreUrl;
	}

	/**
	 * @param configServiceUrl
	 *            the configServiceUrl to set
	 */
	public void setConfigServiceUrl(String configServiceUrl) {
		this.configServiceUrl = configServiceUrl;
	}

	/**
	 * @return the configServiceUrl
	 */
	public String getConfigServiceUrl() {
		return configServiceUrl;
	}

	/**
	 * @param upmManageUrl
	 *            the upmManageUrl to set
	 */
	public void setUpmManageUrl(String upmManageUrl) {
		this.upmManageUrl = upmManageUrl;
	}

	/**
	 * @return the upmManageUrl
	 */
	public String getUpmManageUrl() {
		return upmManageUrl;
	}

	/**
	 * @param casManageUrl
	 *            the casManageUrl to set
	 */
	public void setCasManageUrl(String casManageUrl) {
		this.casManageUrl = casManageUrl;
	}

	/**
	 * @return the casManageUrl
	 */
	public String getCasManageUrl() {
		return casManageUrl;
	}

	/**
	 * @return the userOrgManageUrl
	 */
	public String getUserOrgManageUrl() {
		return userOrgManageUrl;
	}

	/**
	 * @param userOrgManageUrl the userOrgManageUrl to set
	 */
	public void setUserOrgManageUrl(String userOrgManageUrl) {
		this.userOrgManageUrl = userOrgManageUrl;
	}

	/**
	 * @return the rwrzUrl
	 */
	public String getRwrzUrl() {
		return rwrzUrl;
	}

	/**
	 * @param rwrzUrl the rwrzUrl to set
	 */
	public void setRwrzUrl(String rwrzUrl) {
		this.rwrzUrl = rwrzUrl;
	}

    /**
     * @return the logManageUrl
     */
    public String getLogManageUrl() {
        return logManageUrl;
    }

    /**
     * @param logManageUrl the logManageUrl to set
     */
    public void setLogManageUrl(String logManageUrl) {
        this.logManageUrl = logManageUrl;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Every URL is printed as is, including null values, which StringBuilder appends as the
        // text "null".
        StringBuilder builder = new StringBuilder();
        builder.append("BaseService [appstoreUrl=");
        builder.append(appstoreUrl);
        builder.append(", sestoreUrl=");
        builder.append(sestoreUrl);
        builder.append(", configServiceUrl=");
        builder.append(configServiceUrl);
        builder.append(", upmManageUrl=");
        builder.append(upmManageUrl);
        builder.append(", casManageUrl=");
        builder.append(casManageUrl);
        builder.append(", userOrgManageUrl=");
        builder.append(userOrgManageUrl);
        builder.append(", rwrzUrl=");
        builder.append(rwrzUrl);
        builder.append(", logManageUrl=");
        builder.append(logManageUrl);
        builder.append("]");
        return builder.toString();
    }

}
