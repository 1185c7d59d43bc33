/*
 * Static facade over the platform's configuration and service-registry helpers; most methods
 * forward unchanged to SiConfigUtil, SiComponentUtil or SrdServiceUtil. Three flag getters turn
 * boolean settings into the strings "true" or "false". getManageOrgIds builds a ConfigInstallUtil
 * on each call. getLocalConfigFilePath works out the local configuration file path from the "cas"
 * resource bundle on its first successful call and caches the result in a static field.
 */
package nci.dsp.gxzc.upm.client.base;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import nci.dsp.gxzc.si.cas.vo.SynAppVO;
import nci.dsp.gxzc.si.config.ConfigInstallUtil;
import nci.dsp.gxzc.si.pzzx.vo.OutSideSynVO;
import nci.dsp.gxzc.si.pzzx.vo.ServiceInstanceVO;
import nci.dsp.gxzc.si.service.SiComponentUtil;
import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.si.service.SrdServiceUtil;

public class UpmContains {
	
	public static void main(String[] args) {
		
	}
	
	
	
	/**
	 * Cache for getLocalConfigFilePath; a null or empty value means the path has not been worked
	 * out yet.
	 */
	private static String localConfigFilePath="";
	public static String getkafkaServiceUrl()
	{
	
		return SiConfigUtil.getkafkaServiceUrl();
	}
	public static String getCasManageUrl()
	{
	
		return SiConfigUtil.getCasManageUrl();
	}
	public static String getCasWebServiceUrl()
	{
	
		return SiConfigUtil.getCasWebServiceUrl();
	}
	public static String getOrgServiceUrl()
	{
		return SiConfigUtil.getOrgServiceUrl();
	}
	public static String getUserServiceUrl()
	{
		return SiConfigUtil.getUserServiceUrl();
	}
	public static String getYunCardCode()
	{
		return SiConfigUtil.getYunCardCode();
	}
	
	public static String getUpmServiceUrl()
	{
		return SiConfigUtil.getUpmServiceUrl();
	}
	public static String getWebAppUrl(String compId)
	{
		return SiConfigUtil.getWebAppUrl(compId);
	}
	
	public static String getWebLocalAppUrl()
	{
		return SiConfigUtil.getWebLocalAppUrl();
	}
	public static String getSelfCompentId()
	{
		return SiComponentUtil.getSelfComponentId();
	}
	public static String getOrgComponentId()
	{
		return SiComponentUtil.getOrgComponentId();
	}
	public static String getUserComponentId()
	{
		return SiComponentUtil.getUserComponentId();
	}
	public static String getCasComponentId()
	{
		return SiComponentUtil.getCasComponentId();
	}

	public static String getMcacheComponentId()
	{
		return SiComponentUtil.getCacheComponentId();
	}

	public static String getUpmComponentId()
	{
		return SiComponentUtil.getUpmComponentId();
	}


	public static String getFrameComponentId()
	{
		return SiComponentUtil.getFrameworkComponentId();
	}
	/**
	 * Both ignore lists are returned exactly as SiComponentUtil gives them; this class neither
	 * copies nor filters the arrays.
	 */
	public static String[] getEndIgorePages()
	{
		return SiComponentUtil.getEndIgnoreUrl();
	}
	public static String[] getIncludeIgnorePages()
	{
		return SiComponentUtil.getIncludeIgnoreUrl();
	}
	/**
	 * Gives the same value as getWebLocalAppUrl, since both call SiConfigUtil.getWebLocalAppUrl.
	 */
	public static String getLocalDomain()
	{
		return SiConfigUtil.getWebLocalAppUrl();
	}
	public static String getDomain()
	{
		return SiConfigUtil.getDomain();
	}
	public static String getInfoCenter()
	{
		return SiConfigUtil.getInfoCenter();
	}
	
	public static boolean registerService(ServiceInstanceVO vo)
	{
		return SrdServiceUtil.registerService(vo);
	}
	
	
	public static JSONObject getService(String serviceCode, String cardCode)
	{
		return SrdServiceUtil.getService(serviceCode, cardCode);
	}
	public static String getCodeFullPath(String cardCode)
	{
		return SrdServiceUtil.getCodeFullPath(cardCode);
	}
	
	public static OutSideSynVO getOutsyn(String serviceCode)
	{
		return SrdServiceUtil.getOutsyn(serviceCode);
	}
	
	public static List<OutSideSynVO> getAllOutsyn()
	{
		return SrdServiceUtil.getAllOutsyn();
	
	}	
	
	public static JSONObject getServiceInstance(String cardCode, String serviceCode)
	{
		return SrdServiceUtil.getServiceInstance(cardCode, serviceCode);
	}
	
	
	public static JSONObject getServiceModel(String serviceCode)
	{
		return SrdServiceUtil.getServiceModel(serviceCode);
		
	}
	
	/**
	 * The client id, secret and timestamp are passed through unchanged, and the token string comes
	 * back from SrdServiceUtil.
	 */
	public static String applyToken(String client_id, String client_secrete, long timestamp)
	{
		return SrdServiceUtil.applyToken(client_id, client_secrete, timestamp);
		
	}
	public static boolean authToken(String visit_token)
	{
		
		return SrdServiceUtil.authToken(visit_token);
	}
	
	/**
	 * Turns the boolean switch into the text "true" or "false"; the next two getters do the same
	 * for their own switches.
	 */
	public static String getIsUse9SystemIntegration() {
		if (!SiConfigUtil.getUse9SystemIntegration()) {
			return "false";
		} else {
			return "true";
		}
	}
	
	public static String getIsUseYun() {
		if (!SiConfigUtil.getUseYun()) {
			return "false";
		} else {
			return "true";
		}
	}

	public static String getIsUseFrameService() {
		if (!SiConfigUtil.getUseFramework()) {
			return "false";
		} else {
			return "true";
		}
	}
	

	public static String getManageOrgIds()
	{
		
		// A new ConfigInstallUtil is created on every call, and nothing is cached here.
		ConfigInstallUtil util=new ConfigInstallUtil();
		return util.getManageOrgIds();
		
	}
	public static String getLocalConfigFilePath(){
		
		// The path is computed only while the cache is empty; after that, every call returns the
		// cached string.
		if(localConfigFilePath==null||"".equals(localConfigFilePath)){
			// ResourceBundle throws MissingResourceException if the "cas" bundle or its
			// installPath key is missing. The cache then stays empty, so the next call tries
			// again.
			ResourceBundle rb = ResourceBundle.getBundle("cas");
			String installPath=rb.getString("installPath");
			// With no install path configured, the default /opt/509InstallPath/LOCALCONFIG.xml is
			// used; it is joined with File.separator, so Windows gets backslashes.
			if(installPath==null||"".equals(installPath)){
				
				localConfigFilePath=new StringBuilder(File.separator)
					.append("opt")
			 		.append(File.separator)
			 		.append("509InstallPath")
			 		.append(File.separator)
			 		.append("LOCALCONFIG.xml").toString();			
			}else{
				
				// A path that already names an XML file is kept as is, and the check ignores case,
				// so "/data/conf.XML" stays unchanged. A directory such as "/data/app" becomes
				// "/data/app/LOCALCONFIG.xml".
				if(installPath.toLowerCase().endsWith(".xml")){
					localConfigFilePath=installPath;
				}else{
					localConfigFilePath=new StringBuilder(installPath)
					.append(File.separator)
		 			.append("LOCALCONFIG.xml").toString();
				}
					
				
			}
		}
		return localConfigFilePath;
	}

	
	/**
	 * 根据系统编号获取系统信息
	 * @param code
	 * @return
	 */
	public static SynAppVO getSynAppByCode(String code){
		return SiConfigUtil.getSynAppByCode(code);
	}
	
	/**
	 * @param selfCode
	 *            应用编码
	 * @return 当前应用编码
	 */
	public static String getCurrentAppCode(String selfCode){
		return SiConfigUtil.getCurrentAppCode(selfCode);
	}
	

}
