/*
 * Resolves and caches, in static fields, the addresses and settings this system needs to reach its
 * sibling components. Values come from the "cas" resource bundle, from ConfigCloudUtil or
 * ConfigInstallUtil, or from the configuration center over HTTP, whose base address
 * getConfigServiceUrl resolves before any request is built. getJcfwBaseConfig fills the component
 * URLs in one request keyed by the info center code, and getAllBaseConfig fills the kafka,
 * memcache, etcd and domain values. Each getter fetches only while its field is empty, so later
 * calls return the cached value, and updateProperty rewrites cached URLs in place when a node key
 * and its new value arrive.
 */
package nci.dsp.gxzc.si.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import coresin.ezservice.open.uudi.client.EzReliableProxy;
import coresin.ezservice.open.uudi.model.EzService;

import java.util.ResourceBundle;

import nci.dsp.gxzc.si.cas.vo.ApiRetMessage;
import nci.dsp.gxzc.si.cas.vo.SynAppVO;
import nci.dsp.gxzc.si.config.ConfigCloudUtil;
import nci.dsp.gxzc.si.config.ConfigInstallUtil;
import nci.dsp.gxzc.si.pzzx.vo.ServiceInstanceVO;
import nci.dsp.gxzc.si.util.HttpSender;
import nci.dsp.gxzc.si.util.JavaUtil;
import nci.dsp.gxzc.upm.client.util.ZongRuanConfigUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 一些配置信息的通用获取方法
 */
public class SiConfigUtil {
	private static Log logger = LogFactory.getLog(SiConfigUtil.class);
	private static String clientId = "";//本系统组件标识
	private static String clientSecreate = "";//本系统的内置密钥

	private static String rwrzUrl = "";//入网认证地址
	private static String appstoreUrl = "";//应用商店
	private static String sestoreUrl = "";//服务市店
	/**
	 * Base address of the configuration center, filled by getConfigServiceUrl; every HTTP lookup
	 * in this class prefixes its request path with it.
	 */
	private static String configServiceUrl = "";
	
	private static String userOrgServiceUrl = ""; // 用户与组织机构
	private static String userServiceUrl = ""; // 用户
	private static String orgServiceUrl = ""; // 机构
	
	private static String casManageUrl = ""; // 单点登录
	private static String casServiceUrl = ""; // 单点登录
	private static String userOrgManageUrl = ""; // 用户与组织机构
	/**
	 * Info center code, filled by getYunCardCode and used as a path segment in the jcfw and
	 * serviceinstance requests.
	 */
	private static String yunCardCode = "";
	/**
	 * Full path returned by /api/config/fullPath for the info center; updateProperty uses it as a
	 * segment when matching node keys.
	 */
	private static String yunCardCodeUrl = "";
	/**
	 * Read and rewritten only by updateProperty; getJcfwBaseConfig never assigns it, so it stays
	 * "" until a matching node key arrives.
	 */
	private static String appQxManageUrl = ""; // 应用权限
	private static String upmManageUrl = "";// 权限管理
	private static String logManageUrl = "";//日志管理地址
	
	private static String cacheServiceUrl = ""; // 缓存
	
	/**
	 * Kept as host:port with no protocol, which is why updateProperty parses it through the
	 * non-http branch of parseUrltoInstance.
	 */
	private static String kafkaServiceUrl = ""; 
    private static String etcdServiceUrl = "";
    
	private static String domain = "";
	
	/**
	 * A value of 0 means not yet computed; getUserStatusTime stores seconds here once and returns
	 * them after that.
	 */
	private static int defaultUserActiveTime = 0;
	/**
	 * "-1" marks that the bundle was read and had no usable value, so later calls skip the lookup
	 * and return "-1" instead of "".
	 */
	private static String redirectUrl ="";
	/**
	 * Starts true and is only ever set to false, so once getUseFramework lowers it, it stays false
	 * for the life of the class.
	 */
	private static boolean useFramework=true;//是否使用集成框架
	
	private static boolean useYun=false;
	
	/**
	 * Only ever set to true, so once a read sees "true" the flag stays on even if a later bundle
	 * read fails.
	 */
	private static boolean use9SystemIntegration=false;

	/**
	 * @Description 获取用户由于状态变为失效的时间,配置单位是分钟,返回单位是秒
	 */
	public static int getUserStatusTime() {
		// Zero doubles as the "not loaded" marker, so the bundle is read once and later calls
		// return the cached seconds.
		if (defaultUserActiveTime == 0) {
			// Worked out in a local, so another thread never sees the minutes in the shared field.
			int userActiveTime;
			try {
				ResourceBundle rb = ResourceBundle.getBundle("cas");
				String str = rb.getString("user.status.time");
				// A non-numeric value makes parseInt throw, which lands in the catch and falls
				// back to 28 days. Example: "30" minutes becomes 30 * 60 = 1800 seconds.
				userActiveTime = Integer.parseInt(str);
				// 转换成秒
				userActiveTime = userActiveTime * 60;
			} catch (Exception ex) {
				logger.error("获取用户默认失效时间失败");
				// Fallback of 28 days in seconds: 60 * 60 * 24 * 28 = 2419200, also for a missing
				// key or bundle. It is also applied when the configured value is 0.
				userActiveTime = 60 * 60 * 24 * 28;
			}
			// 默认4周过期
			if (userActiveTime == 0) {
				userActiveTime = 60 * 60 * 24 * 28;
			}
			defaultUserActiveTime = userActiveTime;
			logger.debug("用户登录默认失效时间::::" + defaultUserActiveTime);
		}
		return defaultUserActiveTime;

	}
	
	/**
	 * @Description 从配置文件中获取是否是9系统安全集成改造，若为否的话直接返回false
	 * @return return type:boolean
	 */
	public static boolean getUse9SystemIntegration() {
		try {
			ResourceBundle rb = ResourceBundle.getBundle("cas");
			String str = rb.getString("use-9system-integration");
			// Only the exact string "true" switches the flag on; any other value, a missing key or
			// a missing bundle leaves the current value unchanged.
			if (str != null && "true".equals(str)) {//只有值为true时才启用
				use9SystemIntegration = true;
			}
		} catch (Exception ex) {
		}
		return use9SystemIntegration;
	}

	/**
	 * 获取本系统的组件标识
	 * 
	 */
	public static String getClientId() {
		// The bundle is read again on every call; an empty or missing value keeps the previously
		// stored id, which starts as "".
		try {
			ResourceBundle rb = ResourceBundle.getBundle("cas");
			String str = rb.getString("self-component");
			if (str != null && !"".equals(str)) {
				clientId = str;
			}
		} catch (Exception ex) {
		
		}
		return clientId;
	}

	/**
	 * 获取本系统的内置密钥
	 * 
	 */
	public static String getClientSecreate() {
		// Same pattern as getClientId: re-read each call, and an empty value or failed read keeps
		// the last stored secret.
		try {
			ResourceBundle rb = ResourceBundle.getBundle("cas");
			String str = rb.getString("component-secret"); // 本系统的内置密钥
			if (str != null && !"".equals(str)) {
				clientSecreate = str;
			}
		} catch (Exception ex) {
		
		}
		return clientSecreate;
	}
	
	/**
	 * 获取cas退出时跳转的sp地址
	 * 
	 */
	public static String getRedirectUrl() {
		// Reads the bundle only while the field is still "". Example: with no redirectUrl key the
		// first call stores "-1", and every later call returns "-1" with no lookup, so callers
		// must treat "-1" as "not configured".
		if(!"-1".equals(redirectUrl) && JavaUtil.isEmpty(redirectUrl)){
			try {
				ResourceBundle rb = ResourceBundle.getBundle("cas");
				String str = rb.getString("redirectUrl");
				if (!JavaUtil.isEmpty(str)) {
					redirectUrl = str;
				}else{
					redirectUrl="-1"; 
				}
			} catch (Exception ex) {
				redirectUrl="-1"; 
			}
		}
		return redirectUrl;
	}
	
	/**
	 * 是否使用云环境
	 * 
	 */
	public static boolean getUseYun() {
		try {
			// Cloud mode is decided solely by whether ConfigCloudUtil.getCloudDetail() returns
			// non-null; it is recomputed on each call, and an exception counts as non-cloud.
			if(ConfigCloudUtil.getCloudDetail()==null){
				useYun=false;
			}else{
				useYun=true;
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			useYun=false;
		}
		return useYun;
	}
	
	/**
	 * 是否链接集成框架
	 * 
	 */
	public static boolean getUseFramework() {
		try {
			ResourceBundle rb = ResourceBundle.getBundle("cas");
			String str = rb.getString("use-framework");
			// Only the exact value "false" turns the framework off here, but a missing bundle or
			// key also turns it off through the catch.
			if (str != null && "false".equals(str)) {
				useFramework = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			useFramework=false;
		}
		return useFramework;
	}

	/**
	 * 获取组件地址：用户与组织机构管理
	 * 
	 */
	public static String getUserOrgManageUrl() {
		try {
			// A single getJcfwBaseConfig call fills every component URL it finds, so after the
			// first successful lookup the other jcfw getters return from cache. If the lookup
			// fails, the field stays "" and the next call retries.
			if (userOrgManageUrl == null || "".equals(userOrgManageUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userOrgManageUrl == null || "".equals(userOrgManageUrl)) {
			logger.error("没有找到-找到用户与组织机构管理地址");
		} else {
			if (userOrgManageUrl.endsWith("/")) {
				userOrgManageUrl = userOrgManageUrl.substring(0,
						userOrgManageUrl.length() - 1);
			}
			logger.debug("找到用户与组织机构管理地址地址:" + userOrgManageUrl);
		}

		return userOrgManageUrl;
	}

	/**
	 * 获取组件地址：入网认证管理
	 * 
	 */
	public static String getRwrzUrl() {
		try {
			// Lazily filled by getJcfwBaseConfig, and trimmed of one trailing slash like the other
			// jcfw URLs.
			if (rwrzUrl == null || "".equals(rwrzUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rwrzUrl == null || "".equals(rwrzUrl)) {
			logger.error("没有找到-找到入网认证管理地址");
		} else {
			if (rwrzUrl.endsWith("/")) {
				rwrzUrl = rwrzUrl.substring(0,
						rwrzUrl.length() - 1);
			}
			logger.debug("找到入网认证管理地址地址:" + rwrzUrl);
		}

		return rwrzUrl;
	}

	
	/**
	 * 获取组件地址：应用商店
	 * 
	 */
	public static String getAppStoreUrl() {
		try {
			// Same lazy path as the other component URLs; stays "" and is retried on the next call
			// when the configuration center has no matching entry.
			if (appstoreUrl == null || "".equals(appstoreUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (appstoreUrl == null || "".equals(appstoreUrl)) {
			logger.error("没有找到-找到应用商店地址");
		} else {
			if (appstoreUrl.endsWith("/")) {
				appstoreUrl = appstoreUrl.substring(0,
						appstoreUrl.length() - 1);
			}
			logger.debug("找到应用商店地址:" + appstoreUrl);
		}

		return appstoreUrl;
	}
	/**
	 * 获取组件地址：日志管理
	 * 
	 */
	public static String getLogManagerUrl() {
		try {
			// Filled from the instance whose code equals SiComponentUtil.getLogComponentId().
			if (logManageUrl == null || "".equals(logManageUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (logManageUrl == null || "".equals(logManageUrl)) {
			logger.error("没有找到-找到日志管理地址");
		} else {
			if (logManageUrl.endsWith("/")) {
				logManageUrl = logManageUrl.substring(0,
						logManageUrl.length() - 1);
			}
			logger.debug("找到日志管理地址:" + logManageUrl);
		}

		return logManageUrl;
	}
	
	/**
	 * 获取组件地址：服务市店
	 * 
	 */
	public static String getServiceStoreUrl() {
		try {
			// Filled from the instance whose code equals
			// SiComponentUtil.getSeviceStoreComponentId().
			if (sestoreUrl == null || "".equals(sestoreUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sestoreUrl == null || "".equals(sestoreUrl)) {
			logger.error("没有找到-找到服务商店地址");
		} else {
			if (sestoreUrl.endsWith("/")) {
				sestoreUrl = sestoreUrl.substring(0,
						sestoreUrl.length() - 1);
			}
			logger.debug("找到服务商店地址:" + sestoreUrl);
		}

		return sestoreUrl;
	}
	
	/**
	 * 获取组件地址：信息中心
	 * 
	 */
	public static String getInfoCenter() {
		// Returns the info center code itself, not a URL.
		return getYunCardCode();
	}

	/**
	 * 获取信息中心编码
	 * 
	 */
	public static String getYunCardCode() {
		try {
			// Source order is cloud first, then framework, then the "info-center" bundle key; a
			// missing key throws MissingResourceException, which is caught and leaves the code "".
			if (yunCardCode == null || "".equals(yunCardCode)) {
				if(getUseYun()){
					ConfigCloudUtil util=new ConfigCloudUtil();
					yunCardCode=util.getInfoCenter();
				}else if(getUseFramework()){
					ConfigInstallUtil config = new ConfigInstallUtil();
					yunCardCode=config.getInfoCenter();
				}else{
					ResourceBundle rb = ResourceBundle.getBundle("cas");
					yunCardCode = rb.getString("info-center");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (yunCardCode == null || "".equals(yunCardCode)) {
			logger.error("没有发现--信息中心！");
		} else {

			logger.debug("找到信息中心:" + yunCardCode);
		}

		return yunCardCode;
	}


	/**
	 * 获取所有基础配置地址
	 * 
	 */
	private static void getAllBaseConfig() {
	
		// Depends on getConfigServiceUrl; if that is still "", the request goes to the bare path
		// "/api/config/base". Any exception here, including a failed cast of data to JSONObject,
		// propagates to the caller.
		String result = HttpSender.getReq(getConfigServiceUrl() + "/api/config/base");
		logger.debug("获取到配置中心 getAllBaseConfig:    getConfigServiceUrl::::"+getConfigServiceUrl()+"  result::::"+result);
		if (!JavaUtil.isEmpty(result)) {
			JSONObject jsonObj = JSON.parseObject(result);
			ApiRetMessage retMsg = jsonObj.toJavaObject(ApiRetMessage.class);
			// A code of "0" is the only success value; any other code leaves every field
			// unchanged.
			if (retMsg != null && "0".equals(retMsg.getCode())) {
				JSONObject content = (JSONObject) retMsg.getData();
				// Each address becomes host:port, with a default port when the port is empty: 9092
				// for kafka, 11211 for memcache and 2379 for etcd. Example: kafkaAddr "host1" with
				// no kafkaPort gives "host1:9092".
				if(content!=null && !JavaUtil.isEmpty(content.getString("kafkaAddr"))){
					if(!JavaUtil.isEmpty(content.getString("kafkaPort"))){
						kafkaServiceUrl= content.getString("kafkaAddr")+":"+content.getString("kafkaPort");	
					}else{
						kafkaServiceUrl=  content.getString("kafkaAddr")+":9092";	
					}
					
				}
				if(content!=null && !JavaUtil.isEmpty(content.getString("memcacheAddr"))){
					if(!JavaUtil.isEmpty(content.getString("memcachePort"))){
						cacheServiceUrl=  content.getString("memcacheAddr")+":"+content.getString("memcachePort");	
					}else{
						cacheServiceUrl=  content.getString("memcacheAddr")+":11211";	
					}
					
				}
				if(content!=null && !JavaUtil.isEmpty(content.getString("etcdAddress"))){
					if(!JavaUtil.isEmpty(content.getString("etcdPort"))){
						etcdServiceUrl=  content.getString("etcdAddress")+":"+content.getString("etcdPort");	
					}else{
						etcdServiceUrl=  content.getString("etcdAddress")+":2379";	
					}
				}
				// The domain is overwritten only by a non-empty value, so a blank response keeps
				// the previous one.
				if(content!=null && !JavaUtil.isEmpty(content.getString("domain"))){
					domain= content.getString("domain");	
				}
			
		
			}
			
		}else{
			logger.error("无法从配置中心获取基础信息");
		}
	}
	
	

	/**
	 * 获取基础服务组件的地址
	 * 
	 *
	 */
	private static void getJcfwBaseConfig() {
		// Makes sure yunCardCode is loaded first, because it forms the last request path segment;
		// if it is still "", the path ends in "/card/".
		getYunCardCode(); // 获取信息中心

		String result=HttpSender.getReq(getConfigServiceUrl() + "/api/config/jcfw/card/" + yunCardCode);
		if (!JavaUtil.isEmpty(result)) {
			JSONObject jsonObj = JSON.parseObject(result);
			ApiRetMessage retMsg = jsonObj.toJavaObject(ApiRetMessage.class);
			if (retMsg != null && "0".equals(retMsg.getCode())) {
				JSONObject content = (JSONObject) retMsg.getData();
				if(content!=null && !JavaUtil.isEmpty(content.getString("instances"))){
					// The instances value arrives as a JSON string and is parsed into an array;
					// entries without a detail object or a code are skipped.
					JSONArray arrs = JSONObject.parseArray(content.getString("instances"));
					if (arrs != null && arrs.size() > 0) {
						for (int i = 0; i < arrs.size(); i++) {
							JSONObject obj = arrs.getJSONObject(i);
							JSONObject objDetail = obj.getJSONObject("detail");
							if(objDetail!=null && !JavaUtil.isEmpty(objDetail.getString("code"))){
								String code = objDetail.getString("code");
								String url = objDetail.getString("protocol") + "://" + objDetail.getString("address")
										+ ":" + objDetail.getString("port");

								// Each matching code sets its field to the base URL plus a fixed
								// context path, so if two instances share a code, the later one in
								// the array wins. Codes matching no component id are ignored.
								if (SiComponentUtil.getCasComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									casManageUrl = url + "/GXZC_JCDDDL";
								} else if (SiComponentUtil.getYhfwComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									userOrgServiceUrl = url + "/GXZC_JCJGFW";
								} else if (SiComponentUtil.getYhglComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									userOrgManageUrl = url + "/GXZC_JCJGGL";
								} else if (SiComponentUtil.getUpmComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									upmManageUrl = url + "/GXZC_JCQXYY";
								} else if (SiComponentUtil.getRwrzComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									rwrzUrl = url + "/JCKJ_RWRZ";
								} else if (SiComponentUtil.getAppStoreComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									appstoreUrl = url + "/JCKJ_RJGL";
								} else if (SiComponentUtil.getSeviceStoreComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									sestoreUrl = url + "/JCKJ_FWSD";
								} else if (SiComponentUtil.getLogComponentId().equals(code)
										&&(url.indexOf("null")==-1)) {
									logManageUrl = url + "/JCFW_RZGLFW";
								}
								
							}
						} 
					}
				}
				
			
	
			}
			
		}else{
			System.err.println("无法根据"+yunCardCode+"从配置中心获取基础服务信息");
		}

		
	}
	/**
	 * 获取卡夫卡地址
	 * 
	 * 
	 */
	public static String getkafkaServiceUrl() {
		try {
			// Unlike the jcfw URLs, this host:port value is not trimmed of slashes.
			if (kafkaServiceUrl == null || "".equals(kafkaServiceUrl)) {
				getAllBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (kafkaServiceUrl == null || "".equals(kafkaServiceUrl)) {
			logger.error("没有找到-找到卡夫卡服务地址");
		} else {

			logger.debug("找到卡夫卡服务地址:" + kafkaServiceUrl);
		}

		return kafkaServiceUrl;
	}
	/**
	 * 获取etcd地址
	 * 
	 * 
	 */
	public static String getEtcdServiceUrl() {
		try {
			if (etcdServiceUrl == null || "".equals(etcdServiceUrl)) {
				getAllBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (etcdServiceUrl == null || "".equals(etcdServiceUrl)) {
			logger.error("没有找到-找到etcd服务地址");
		} else {

			logger.debug("找到etcd服务地址:" + etcdServiceUrl);
		}

		return etcdServiceUrl;
	}

	/**
	 * 获取内存缓存地址
	 * 
	 * 
	 */
	public static String getCacheServiceUrl() {
		try {
			if (cacheServiceUrl == null || "".equals(cacheServiceUrl)) {
				getAllBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cacheServiceUrl == null || "".equals(cacheServiceUrl)) {
			logger.error("没有找到-找到缓存服务地址");
		} else {

			logger.debug("找到缓存服务地址:" + cacheServiceUrl);
		}

		return cacheServiceUrl;
	}

	/**
	 * 获取单点登录地址
	 * 
	 * 
	 */
	public static String getCasManageUrl() {
		try {
			// The CAS base URL also feeds getCasWebServiceUrl, which appends its service path to
			// this trimmed value.
			if (casManageUrl == null || "".equals(casManageUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (casManageUrl == null || "".equals(casManageUrl)) {
			logger.error("没有找到-找到单点登录管理地址");
		} else {
			if (casManageUrl.endsWith("/")) {
				casManageUrl = casManageUrl.substring(0, casManageUrl.length() - 1);
			}
			logger.debug("找到单点登录管理地址:" + casManageUrl);
		}

		logger.debug("单点登录地址：：：：：：：：：：：：：：：：：：getCasManageUrl（）：：：" + casManageUrl);
		return casManageUrl;
	}

	/**
	 * 获取单点登录地址
	 * 
	 * 
	 */
	public static String getCasWebServiceUrl() {
		// Derived from casManageUrl rather than fetched; it stays "" and is retried on later calls
		// until the CAS management URL resolves.
		if (casServiceUrl == null || "".equals(casServiceUrl)) {
			try {
				getCasManageUrl();
				if (casManageUrl!=null && !"".equals(casManageUrl)) {
					casServiceUrl = casManageUrl + "/services/SSOUtil";
					 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (casServiceUrl == null || "".equals(casServiceUrl)) {
			logger.error("没有找到-找到单点登录地址");
		} else {
			if (casServiceUrl.endsWith("/")) {
				casServiceUrl = casServiceUrl.substring(0, casServiceUrl.length() - 1);
			}
			logger.debug("找到单点登录地址:" + casServiceUrl);
		}

		return casServiceUrl;
	}
	/**
	 * 获取组件地址：业务域
	 * 
	 */
	public static String getDomain() {
		try {
			// Returns "" without logging when the configuration center supplies no domain.
			if (domain == null || "".equals(domain)) {
				getAllBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return domain;
	}
	
	/**
	 * 获取组件地址：用户与组织机构
	 * 
	 */
	public static String getUserOrgServiceUrl() {
		try {
			if (userOrgServiceUrl == null || "".equals(userOrgServiceUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userOrgServiceUrl == null || "".equals(userOrgServiceUrl)) {
			logger.error("没有找到-找到用户与组织机构地址");
		} else {
			if (userOrgServiceUrl.endsWith("/")) {
				userOrgServiceUrl = userOrgServiceUrl.substring(0,
						userOrgServiceUrl.length() - 1);
			}
			logger.debug("找到用户与组织机构地址:" + userOrgServiceUrl);
		}
		return userOrgServiceUrl;
	}
	
	/**
	 * 获取组件地址：机构
	 * 
	 */
	public static String getOrgServiceUrl() {

		// Built from the user and organisation service URL by appending "/services/OrgService"; no
		// request is made when that base is empty.
		if (orgServiceUrl == null || "".equals(orgServiceUrl)) {
			getUserOrgServiceUrl();

			if (userOrgServiceUrl!=null && !"".equals(userOrgServiceUrl)) {
				orgServiceUrl = userOrgServiceUrl + "/services/OrgService";
			}
		}

		if (orgServiceUrl == null || "".equals(orgServiceUrl)) {
			logger.error("没有找到-找到用户与组织机构地址");
		} else {
			if (orgServiceUrl.endsWith("/")) {
				orgServiceUrl = orgServiceUrl.substring(0, orgServiceUrl.length() - 1);
			}
			logger.debug("找到用户与组织机构地址:" + orgServiceUrl);
		}
		return orgServiceUrl;
	}

	/**
	 * 获取组件地址：用户
	 * 
	 * 
	 */
	public static String getUserServiceUrl() {
		// Derived the same way as getOrgServiceUrl, with "/services/UserService" appended to the
		// same base.
		if (userServiceUrl == null || "".equals(userServiceUrl)) {
			getUserOrgServiceUrl();

			if (userOrgServiceUrl!=null && !"".equals(userOrgServiceUrl)) {
				userServiceUrl = userOrgServiceUrl + "/services/UserService";
			}
		}

		if (userServiceUrl == null || "".equals(userServiceUrl)) {
			logger.error("没有找到-找到用户地址");
		} else {
			if (userServiceUrl.endsWith("/")) {
				userServiceUrl = userServiceUrl.substring(0, userServiceUrl.length() - 1);
			}
			logger.debug("找到用户:" + userServiceUrl);
		}
		
		return userServiceUrl;
	}

	/**
	 * 获取配置管理
	 * 
	 */
	public static String getConfigServiceUrl() {
		try {
			if (configServiceUrl == null || "".equals(configServiceUrl)) {
				if(getUseYun()){
					EzService service =EzReliableProxy.findService(SiComponentUtil.getConfigComponentId());	
					if(service!=null){
						configServiceUrl = "http://" + service.getAddress().toLowerCase() + ":"
								+ service.getPort() + "/"+SiComponentUtil.getConfigComponentId();
					}else{
						logger.error("EzReliableProxy.findService 获取错误信息，配置中心没有取到———————————————————————————————————————");
					}
				}else{
					 if(getUseFramework()){
						    ConfigInstallUtil config=new ConfigInstallUtil();
						    configServiceUrl = config.getSrdManagerUrl();
						}else{
							ResourceBundle rb = ResourceBundle.getBundle("cas");
							configServiceUrl = rb.getString(SiComponentUtil.getConfigComponentId());
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (configServiceUrl == null || "".equals(configServiceUrl)) {
			logger.error("没有找到-配置中心的地址");
		} else {
			if (configServiceUrl.endsWith("/")) {
				configServiceUrl = configServiceUrl.substring(0, configServiceUrl.length() - 1);
			}
			logger.debug("找到配置中心地址:" + configServiceUrl);
		}
		
		return configServiceUrl;
	}
	
	/**
	 * 获取组件的服务地址
	 * 
	 * @param compId
	 * @return
	 */
	
	public static String getCloudWebAppIpAndPort(String compId) {
		// Returns bare address:port without a protocol, and "" when not in cloud mode, when the
		// service is not found, or when the lookup throws.
		if (compId == null || "".equals(compId.trim())) {
			return "";
		}
		
		String localAppUrl = "";
		try {
			if(getUseYun()){
				EzService service=  EzReliableProxy.findService(compId);
				if(service!=null){
					localAppUrl = service.getAddress().toLowerCase()+":"+service.getPort();	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return localAppUrl;
	}

	/**
	 * 获取组件的ip和端口
	 * 
	 * @param compId
	 * @return
	 */
	public static ServiceInstanceVO getServiceAccessDetail(String compId) {
		// Loads the info center code before the compId check, since the request path is
		// /api/config/serviceinstance/{code}/{compId}.
		getYunCardCode(); // 获取信息中心
		if (compId == null || "".equals(compId.trim())) {
			return null;
		}

		String result=HttpSender.getReq(getConfigServiceUrl() + "/api/config/serviceinstance/"
				+ SiConfigUtil.yunCardCode + "/" + compId);
		if (!JavaUtil.isEmpty(result)) {
			JSONObject jsonObj = JSON.parseObject(result);
			ApiRetMessage retMsg = jsonObj.toJavaObject(ApiRetMessage.class);
			// Returns null for an empty result, a non-"0" code or no detail.
			if (retMsg != null && "0".equals(retMsg.getCode())) {
				JSONObject content = (JSONObject) retMsg.getData();
				// The VO is filled from the detail object's protocol, address, port and
				// contextPath as strings, unchanged.
				ServiceInstanceVO serviceInstanceUrlVO = new ServiceInstanceVO();
				JSONObject obj = content == null ? null : content.getJSONObject("detail");
				if (obj == null) {
					return null;
				}
				serviceInstanceUrlVO.setProtocol(obj.getString("protocol"));
				serviceInstanceUrlVO.setAddress(obj.getString("address"));
				serviceInstanceUrlVO.setPort(obj.getString("port"));
				serviceInstanceUrlVO.setContextPath(obj.getString("contextPath"));
				return serviceInstanceUrlVO;

			}

		}

		return null;
	}

	/**
	 * 获取组件的服务地址
	 * 
	 * @param compId
	 * @return
	 */
	public static String getWebAppUrl(String compId) {
		if (compId == null || "".equals(compId.trim())) {
			return "";
		}
		ServiceInstanceVO serviceInstanceUrlVO = new ServiceInstanceVO();
		serviceInstanceUrlVO = getServiceAccessDetail(compId);
		if (serviceInstanceUrlVO != null) {
			String url = serviceInstanceUrlVO.getProtocol() + "://" + serviceInstanceUrlVO.getAddress() + ":"
					+ serviceInstanceUrlVO.getPort() + "/" + serviceInstanceUrlVO.getContextPath();
			if(url.indexOf("null")!=-1){
				return "";
			}else {
				return url;
			}
		} else {
			logger.error("没有找到-找到所需的管理地址：：：：：：：" + compId);
		}

		return "";

	}

	/**
	 * 获取本系统的访问路径
	 * 
	 * @return
	 */
	public static String getWebLocalAppUrl() {
		// The local starts as "" on every call, so nothing is cached and each call makes a fresh
		// configuration center request.
		String localAppUrl = "";
		if (localAppUrl == null || "".equals(localAppUrl)) {
			localAppUrl = getWebAppUrl(SiComponentUtil.getSelfComponentId());
		}

		if (localAppUrl == null || "".equals(localAppUrl)) {
			logger.error("通过{ " + SiComponentUtil.getSelfComponentId() + " }没有找到---本组件服务的访问地址！");
		} else {
			if (localAppUrl.endsWith("/")) {
				localAppUrl = localAppUrl.substring(0, localAppUrl.length() - 1);
			}
			logger.debug("通过{ " + SiComponentUtil.getSelfComponentId() + " }返回本系统的访问地址" + localAppUrl);
		}

		return localAppUrl;
	}
	/**
	 * 获取权限管理管理地址
	 * 
	 * 
	 */
	public static String getUpmServiceUrl() {
		try {
			// Filled from the instance whose code equals SiComponentUtil.getUpmComponentId().
			if (upmManageUrl == null || "".equals(upmManageUrl)) {
				getJcfwBaseConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (upmManageUrl == null || "".equals(upmManageUrl)) {
			logger.error("没有找到-找到UPM服务地址地址");
		} else {
			if (upmManageUrl.endsWith("/")) {
				upmManageUrl = upmManageUrl.substring(0, upmManageUrl.length() - 1);
			}
			logger.debug("找到用户:" + upmManageUrl);
		}

		return upmManageUrl;
	}
	
	/**
	 * 获取当前应用使用的编码，启用软件接入时返回同步应用的编码
	 * 
	 * @return
	 */
	public static String getCurrentAppCode(String code) {
		// Returns null for an empty code. When ZongRuan auth is on, the code is swapped for the
		// synced app's synCode, or null if the lookup fails; otherwise the code is returned
		// unchanged.
		if (JavaUtil.isEmpty(code)) {
			return null;
		}

		// 如果允许软件接入
		if (ZongRuanConfigUtil.getUseZongRuanAuth()) { // 需要软件接入
			SynAppVO outApp = getSynAppByCode(code);
			if (outApp != null) {
				return outApp.getSynCode();
			} else {
				logger.debug("通过code :::" + code + " 为空，无法获取OutAppVO");
				return null;
			}
		} else {
			return code;
		}
	}
	
	/**
	 * 从远端获取 SynApp
	 * 
	 * @param code
	 * @return
	 */
	public static SynAppVO getSynAppByCode(String code) {

		SynAppVO vo = null;

		// An empty code is only logged; the request is still sent with the empty code in the path.
		if (JavaUtil.isEmpty(code)) {
			logger.debug("通过code :::" + code + " 为空，无法获取SynAppVO");
		}

		try {
			String result=HttpSender.getReq(getConfigServiceUrl() + "/api/config/outsyn/" + code);
			if (!JavaUtil.isEmpty(result)) {
				JSONObject jsonObj = JSON.parseObject(result);
				ApiRetMessage retMsg = jsonObj.toJavaObject(ApiRetMessage.class);
				if (retMsg != null && "0".equals(retMsg.getCode())) {
					JSONObject jsondetail = (JSONObject) retMsg.getData();
					if (jsondetail != null) {
						vo = new SynAppVO();
						vo.setAppName(jsondetail.getString("appName"));
						vo.setAppUrl(jsondetail.getString("appUrl"));
						vo.setAppCode(jsondetail.getString("appCode"));
						vo.setId(jsondetail.getString("id"));
						// The sync id, secret and grant type come from the keys "zrClientId",
						// "znSecret" and "znGrantType". Any exception is swallowed and leaves the
						// result null.
						vo.setSynCode(jsondetail.getString("zrClientId"));
						vo.setSynSecret(jsondetail.getString("znSecret"));
						vo.setSynGrantType(jsondetail.getString("znGrantType"));

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vo;
	}
	
	
	/**
	 * 获取信息中心的路径
	 * 
	 * @return
	 */
	public static String getYunCardCodeUrl() {
		// The empty-string test comes first, so a null field does not throw. Unlike the other
		// lookups, the "data" value is stored without checking the response code, and a null
		// "data" makes the next call fetch again.
		if("".equals(yunCardCodeUrl) || yunCardCodeUrl==null){
			String result=HttpSender.getReq(getConfigServiceUrl() + "/api/config/fullPath/" + getYunCardCode());
			if (!JavaUtil.isEmpty(result)) {
				JSONObject jsonObj = JSON.parseObject(result);
				yunCardCodeUrl = jsonObj.getString("data");
			} 

		}
		
		return yunCardCodeUrl;
	}
	
	/**
	 * 将配置中心的服务实例 ServiceInstanceVO 转换为 URL
	 *
	 * 
	 * @param vo
	 * @return
	 */
	public static String  parseInstanceToUrl(ServiceInstanceVO vo) {
		String url = "";
		if (vo != null) {
			if (!"".equals(vo.getProtocol()) && vo.getProtocol() != null) {
				url += vo.getProtocol() + "://";
			}

			if (!"".equals(vo.getAddress()) && vo.getAddress() != null) {
				url += vo.getAddress();
			}

			if (!"".equals(vo.getPort()) && vo.getPort() != null) {
				url += ":" + vo.getPort();
			}

			if (!"".equals(vo.getContextPath()) && vo.getContextPath() != null) {
				url += "/" + vo.getContextPath();
			}
		}

		return url;
	}

	/**
	 * 将URL转换为 InstanceVO URL ---协议类型:/address:port/contextpath
	 * 
	 * 
	 * @param url
	 * @return
	 */
	public static ServiceInstanceVO parseUrltoInstance(String url) {
		ServiceInstanceVO vo = new ServiceInstanceVO();
		
		if (!"".equals(url) && url != null) {
			if (url.indexOf("http") != -1) {
				
				vo.setProtocol(url.substring(0, url.indexOf(":")));
			    vo.setAddress(url.substring(url.indexOf("/") + 2, url.lastIndexOf(":")));
				vo.setPort(url.substring(url.lastIndexOf(":") + 1, url.lastIndexOf("/")));
				vo.setContextPath(url.substring(url.lastIndexOf("/") + 1));
			} else {
				// Input without "http" is read as address:port split at the first ":"; with no ":"
				// at all, or for null or "" input, the VO comes back empty.
				if (url.indexOf(":") != -1) {
					//对于没有指定协议 的则默认为IP:port 
					vo.setAddress(url.substring(0, url.indexOf(":")));
					vo.setPort(url.substring(url.indexOf(":") + 1));
				}
			}

		}

		return vo;
	}

	/**
	 * 更新InstanceVO中的某个属性
	 * 
	 * 
	 * @param vo
	 * @param nodeKey
	 * @param nodeValue
	 */
	public static String updateInstanceTourl(ServiceInstanceVO vo, String nodeKey, String nodeValue) {

		// nodeKey is dereferenced before the emptiness check, so it must be non-null. The last
		// path segment picks the property: for a key ending in "/port" with value "8081", the port
		// is set. An unknown segment leaves the VO unchanged before it is rebuilt into a URL.
		String node = nodeKey.substring(nodeKey.lastIndexOf("/") + 1);
		if (!"".equals(nodeKey) && nodeKey != null) {
			if (node.equals("protocol")) {
				vo.setProtocol(nodeValue);
			}
			if (node.equals("address")) {
				vo.setAddress(nodeValue);
			}
			if (node.equals("port")) {
				vo.setPort(nodeValue);
			}
			if (node.equals("contextPath")) {
				vo.setContextPath(nodeValue);
			}
		}

		return parseInstanceToUrl(vo);
	}
	/**
	 * Applies one changed configuration node to the cached URLs. The key "domain" just reloads the
	 * base config. Other keys must start with "/" and have at least three segments, so arr[1] is
	 * "config" and arr[2] equals the current domain. The parent path, for example
	 * "/config/{domain}/{yunCardCodeUrl}/{componentId}", picks which cached URL is parsed, patched
	 * and rebuilt.
	 */
	public static void updateProperty(String nodeKey, String nodeValue) {

		ServiceInstanceVO vo = new ServiceInstanceVO();
		if("domain".equals(nodeKey)){
			getAllBaseConfig();
			return;
		}
		// Loads yunCardCodeUrl first, because every component branch below compares against a
		// parent path that contains it.
		getYunCardCodeUrl();
		if (!JavaUtil.isEmpty(nodeKey)) {
			String[] arr = nodeKey.split("/");
			if( arr[1].equals("config") &&arr[2].equals(domain)){
				String prenode = nodeKey.substring(0, nodeKey.lastIndexOf("/"));
				if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getCasComponentId())) {
					vo = parseUrltoInstance(casManageUrl);
					casManageUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getAppQxComponentId())) {
					vo =parseUrltoInstance(appQxManageUrl);
					appQxManageUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getLogComponentId())) {
					vo =parseUrltoInstance(logManageUrl);
					logManageUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getAppStoreComponentId())) {
					vo =parseUrltoInstance(appstoreUrl);
					appstoreUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getUpmComponentId())) {
					vo =parseUrltoInstance(upmManageUrl);
					upmManageUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getSeviceStoreComponentId())) {
					vo =parseUrltoInstance(sestoreUrl);
					sestoreUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getYhglComponentId())) {
					vo =parseUrltoInstance(userOrgManageUrl);
					userOrgManageUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain + "/" + SiConfigUtil.yunCardCodeUrl+ "/" + SiComponentUtil.getRwrzComponentId())) {
					vo =parseUrltoInstance(rwrzUrl);
					rwrzUrl = updateInstanceTourl(vo, nodeKey, nodeValue);
				}else if (prenode.equals("/config/" + domain+ "/manage")) {
					if(nodeKey.equals("/config/" + domain+ "/manage/domain")){
						// The domain changes before the later checks, which then compare against
						// the new value; a domain key can never also match a kafka or memcache
						// key.
						domain=nodeValue;
					}
					if(nodeKey.equals("/config/" + domain+ "/manage/kafkaAddress")){
						// Example: cached "host1:9092" with a kafkaPort value of "9093" parses as
						// address "host1" with port "9092", then rebuilds as "host1:9093", still
						// without a protocol.
						vo =parseUrltoInstance(kafkaServiceUrl);
						vo.setAddress(nodeValue);
						kafkaServiceUrl=parseInstanceToUrl(vo);
					}
					if(nodeKey.equals("/config/" + domain+ "/manage/kafkaPort")){
						vo =parseUrltoInstance(kafkaServiceUrl);
						vo.setPort(nodeValue);
						kafkaServiceUrl=parseInstanceToUrl(vo);
					}
					if(nodeKey.equals("/config/" + domain+ "/manage/memcacheAddress")){
						vo =parseUrltoInstance(cacheServiceUrl);
						vo.setAddress(nodeValue);
						cacheServiceUrl=parseInstanceToUrl(vo);
					}
					if(nodeKey.equals("/config/" + domain+ "/manage/memcachePort")){
						vo =parseUrltoInstance(cacheServiceUrl);
						vo.setPort(nodeValue);
						cacheServiceUrl=parseInstanceToUrl(vo);
					}
				}
			}
			
		}

	}
	
	/**
	 * Loads both groups eagerly: base values first, then component URLs. Exceptions are not caught
	 * here, so a failure in getAllBaseConfig stops getJcfwBaseConfig from running.
	 */
	public static void getConfigInfo() {
		 getAllBaseConfig();
		 getJcfwBaseConfig();
	}
	
	

}
