/*
 * Plain mutable holder for a synchronized application in the configuration center. It holds the
 * application's identity (id, appCode, appName, appUrl) and its synchronization settings (synCode,
 * synSecret, synGrantType). It defines no equals or hashCode, so instances compare by reference.
 */
package nci.dsp.gxzc.si.cas.vo;

/**
 * 配置中心中的同步应用信息
 */
public class SynAppVO {
	/**
	 * 主键
	 */
	private String id;

	/**
	 * 应用名称
	 */
	private String appName;

	/**
	 * 应用地址
	 */
	private String appUrl;

	/**
	 * 应用编码
	 */
	private String appCode;

	/**
	 * 同步应用编码
	 */
	private String synCode;

	/**
	 * 同步应用密钥
	 */
	private String synSecret;

	/**
	 * 同步应用认证类型
	 */
	private String synGrantType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getSynCode() {
		return synCode;
	}

	public void setSynCode(String synCode) {
		this.synCode = synCode;
	}

	/**
	 * Returns the stored secret unchanged; nothing in this class masks or encodes it.
	 */
	public String getSynSecret() {
		return synSecret;
	}

	public void setSynSecret(String synSecret) {
		this.synSecret = synSecret;
	}

	public String getSynGrantType() {
		return synGrantType;
	}

	public void setSynGrantType(String synGrantType) {
		this.synGrantType = synGrantType;
	}
}
