/*
 * Reads deployment settings from the local XML config file named by
 * UpmContains.getLocalConfigFilePath() and caches each one in a static field, so the file is
 * parsed again only while a value is still empty. Most getters find the SystemSeg whose Prefix
 * equals the ACTIVESYSTEM element and read its attributes or its Seg children. Component addresses
 * come from the framework service: getFrameServiceUrl builds its base URL, getComponentsUrlMap
 * fetches all components from it, and getComponentUrlByFrameService falls back to a per-component
 * remote call. Errors are logged and turn into empty results, not exceptions.
 */
package nci.dsp.gxzc.si.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nci.dsp.gxzc.framework.isservice.ISServiceImpl;
import nci.dsp.gxzc.framework.isservice.ISServiceImplService;
import nci.dsp.gxzc.framework.isservice.ISServiceImplServiceLocator;
import nci.dsp.gxzc.framework.modules.entity.Component;
import nci.dsp.gxzc.si.service.SiComponentUtil;
import nci.dsp.gxzc.si.util.XMLDocument;
import nci.dsp.gxzc.upm.client.base.UpmContains;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

/**
 * 
 * @ClassName: ConfigInstallUtil
 * @Description:
 */
public class ConfigInstallUtil {

	private static Log logger = LogFactory.getLog(ConfigInstallUtil.class);

	/**
	 * Caches shared by every instance; an empty value means not yet found, so the matching getter
	 * reads the config file again.
	 */
	private static String frameurl = "";
	private static String runprefix = "";
	private static String framename = "";
	private static String domain = "";
	private static String sysName = "";
	
	/*
	 * 信息中心的ID
	 * */
	private static String infoCenter = "";
	
	private static String srdFinderServiceUrl = "";
	private static String srdManagerUrl = "";

	/**
	 * Component code to access URL, shared across instances and wrapped so single put and get
	 * calls are synchronized.
	 */
	private static Map comUrlmap = Collections.synchronizedMap(new HashMap());
	
	private static boolean hasReadComUrlMap = false;
	private static String orgIds = "";
	
	/**
	 * 获取框架服务的URL地址
	 * @return
	 */
	public String getFrameServiceUrl() {
		InputStream ins = null;
		try {
			// Only a lookup that yields a non-empty URL ends the file reads; when no Seg matches,
			// "" is stored and the file is parsed again next call.
			if (frameurl == null || "".equals(frameurl)) {
				XMLDocument doc = null;
				String filepath = UpmContains.getLocalConfigFilePath();
				File file = new File(filepath);
				if (!file.exists()) {
					logger.error("LocalConfig 文件不存在");
					return "";
				}else{
					ins = new FileInputStream(file);
					doc = new XMLDocument(ins);	
				}
				//激活的产品或系统 
				String framename = XMLDocument.getElementValue(doc.getDocumentElement(), "ACTIVESYSTEM");
				String frameUrl = "";
				String runprefixstr = ""; //运行根域
				//查询产品分段信息，然后根据之前部署的时候配置好的运行根域来进行部署
				Element[] tt = XMLDocument.getElementsByTagName(doc.getDocumentElement(), "SystemSeg");
				for (Element el : tt) {
					String prefix = el.getAttribute("Prefix");
					// Only the first SystemSeg whose Prefix matches the active system is used; the
					// break below stops the outer loop.
					if (framename.equals(prefix)) {
						//此处就是运行根域
						runprefixstr = el.getAttribute("RunPrefix");
						Element[] seg = XMLDocument.getElementsByTagName(el, "Seg");
						for (int i = 0; i < seg.length; i++) {
							Element ele = seg[i];
							String pre = ele.getAttribute("Prefix");
							if (pre.equals(UpmContains.getFrameComponentId())) {
								String ip = ele.getAttribute("InstallPos");
								String port = ele.getAttribute("AccessPort");
								//调用框架服务的时候，在URL当中添加上运行的根域
								frameUrl ="http://" + ip + ":" +port +"/" + framename+"_"+runprefixstr;
							}
						}
						break;
					}
				}
				frameurl  = frameUrl;
			}
			// The stream is closed here on success and in the catch on failure; when the cache is
			// already filled no stream is opened.
			if(ins != null){
				ins.close();
			}
			return frameurl;
		} catch (Exception ex) {
			logger.error(ex);
			if(ins != null){
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return "";
		}
	}
	
	
	/**
	 * 获取组织机构信息
	 * @return
	 */
	public String getManageOrgIds() {
		InputStream ins = null;
		try {
				// Returns the orgID attribute of the active system's SystemSeg; without a match
				// orgIds stays "" and the file is parsed again next time.
				if (orgIds == null || "".equals(orgIds)) {
					logger.debug("获得可访问的组织机构信息");
					XMLDocument doc = null;
					String filepath = UpmContains.getLocalConfigFilePath();
					File file = new File(filepath);
					if (!file.exists()) {
						logger.debug("LocalConfig 文件不存在");
						return "";
					}else{
						ins = new FileInputStream(file);
						doc = new XMLDocument(ins);	
					}
					//激活的产品或系统 
					String framename = XMLDocument.getElementValue(doc.getDocumentElement(), "ACTIVESYSTEM");
					Element[] tt = XMLDocument.getElementsByTagName(doc.getDocumentElement(), "SystemSeg");
					for (Element el : tt) {
						String prefix = el.getAttribute("Prefix");
						if (framename.equals(prefix)) {
							String orgid = el.getAttribute("orgID");
							orgIds  = orgid;
							break;
						}
					}
				}
				if(ins != null){
					ins.close();
				}
				return orgIds;
			} catch (Exception ex) {
				logger.error(ex);
				if(ins != null){
					try {
						ins.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return "";
			}
	}
	
	
	/**
	 * 获取组织机构编码
	 * @return
	 */
	public String getorgRootId() {
		InputStream ins = null;
		try {
			// Returns the RunPrefix attribute of the active SystemSeg, cached in runprefix;
			// getSysName appends it after the system name.
			if (runprefix == null || "".equals(runprefix)) {
				XMLDocument doc = null;
				String filepath = UpmContains.getLocalConfigFilePath();
				File file = new File(filepath);
				if (!file.exists()) {
					logger.debug("LocalConfig 文件不存在");
					return "";
				}else{
					ins = new FileInputStream(file);
					doc = new XMLDocument(ins);	
				}
				//激活的产品或系统 
				String framename = XMLDocument.getElementValue(doc.getDocumentElement(), "ACTIVESYSTEM");
				String runPrefix = "";
				Element[] tt = XMLDocument.getElementsByTagName(doc.getDocumentElement(), "SystemSeg");
				for (Element el : tt) {
					String prefix = el.getAttribute("Prefix");
					if (framename.equals(prefix)) {
						runPrefix = el.getAttribute("RunPrefix");
						break;
					}
				}
				runprefix = runPrefix;
			}
			if(ins != null){
				ins.close();
			}
			return runprefix;
		} catch (Exception e) {
			if(ins != null){
				try {
					ins.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			logger.error(e);
			return "";
		}
	}
	
	
	/**
	 * 获取指定服务组件程序标识的访问地址
	 * @param serviceUrl 框架服务的URL地址
	 * @param comCode    组件程序标识
	 * @return 服务组件的访问地址
	 */
	public String getComponentUrlByFrameService(String serviceUrl,String comCode) {
		String comurl = "";
		try {
			// Fills the shared cache from getFrameServiceUrl(), not from serviceUrl; serviceUrl is
			// used only for the single-component fallback below.
			getComponentsUrlMap();
			if(comUrlmap != null && comUrlmap.size()>0){
				comurl = (String)comUrlmap.get(comCode);
			}
			if(comurl == null || "".equals(comurl)){
				URL url = new URL(serviceUrl + "/services/ISServiceImpl");
				ISServiceImplService isservice = new ISServiceImplServiceLocator();
				ISServiceImpl comimpl = isservice.getISServiceImpl(url);
				comurl = comimpl.getModuleUrl(comCode);
				// Null, empty or "105" is not cached, so the remote call is repeated next time, and
				// the caller gets "".
				if(comurl == null || "".equals(comurl) || "105".equals(comurl)){//此处105为webservice返回错误码
					comurl = "";
				}else{
					comUrlmap.put(comCode, comurl);
				}
			}
			return comurl;
		} catch (Exception e) {
			// Any exception, including a malformed serviceUrl, yields "" and nothing is cached.
			logger.error(e);
			return "";
		}
	}
	
	/**
	 * 获取域
	 * @return
	 */
	public String getDomain() {
		InputStream ins = null;
		try {
			if (domain == null || "".equals(domain)) {
				XMLDocument doc = null;
				String filepath = UpmContains.getLocalConfigFilePath();
				File file = new File(filepath);
				if (!file.exists()) {
					logger.debug("LocalConfig 文件不存在");
					return "";
				}else{
					ins = new FileInputStream(file);
					doc = new XMLDocument(ins);	
				}
				//激活的产品或系统 
				String framename = XMLDocument.getElementValue(doc.getDocumentElement(), "ACTIVESYSTEM");
				Element[] list = XMLDocument.getElementsByTagName(doc.getDocumentElement(), "SystemSeg");
				if (list != null) {
					for (Element el : list) {
						String prefix = el.getAttribute("Prefix");
						// This loop has no break, so every matching SystemSeg and Seg is scanned
						// and the last frame-component Seg's InstallPos wins.
						if (framename.equals(prefix)) {
							Element[] seg = XMLDocument.getElementsByTagName(el, "Seg");
							for (int i = 0; i < seg.length; i++) {
								Element ele = seg[i];
								String pre = ele.getAttribute("Prefix");
								// The domain is taken only when UpmContains.getIsUseFrameService()
								// returns "true"; otherwise it stays "" and the file is re-read on
								// every call.
								if("true".equals(UpmContains.getIsUseFrameService())){//oposh 调用框架服务是否是启动的
									if (pre.equals(UpmContains.getFrameComponentId())) {
										domain = ele.getAttribute("InstallPos");
									}
								}
							}
						}
					}
				}
			}
			if(ins != null){
				ins.close();
			}
			return domain;
		} catch (Exception e) {
			logger.error(e);
			if(ins != null){
				try {
					ins.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return "";
		}
	}
	
	/**
	 * 获取部署时的 系统名字_组织机构编码
	 * 
	 * @return
	 */
	public String getSysName() {		
		InputStream ins = null;
		try {
			if (sysName == null || "".equals(sysName)) {
				XMLDocument doc = null;
				String filepath = UpmContains.getLocalConfigFilePath();
				File file = new File(filepath);
				if (!file.exists()) {
					logger.debug("LocalConfig 文件不存在");
					return "";
				}else{
					ins = new FileInputStream(file);
					doc = new XMLDocument(ins);	
				}
				// Sets the static framename field, while the other getters use a local of the same
				// name.
				framename = XMLDocument.getElementValue(doc.getDocumentElement(), "ACTIVESYSTEM");
				// getorgRootId may open the config file a second time while this stream is open;
				// for system "sys" and RunPrefix "p" the result is "sys_p", and with no RunPrefix
				// it is "sys_".
				sysName = framename + "_" + getorgRootId();
			}
			if(ins != null){
				ins.close();
			}
			return sysName;
		} catch (Exception e) {
			logger.error(e);
			if(ins != null){
				try {
					ins.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// Returns whatever sysName holds at the failure point, which is "" unless it was
			// assigned before the exception.
			return sysName;
		}
	}
	
	
	public String getInfoCenter(){
		InputStream ins = null;
		try {
			// Reads the text of the SERVICECENTER element; the method returns null, not "", when
			// the config file is missing.
			if(infoCenter == null || "".equals(infoCenter)){
				String filepath = UpmContains.getLocalConfigFilePath(); //获得配置文件
				File file = new File(filepath);
				if( !file.exists() ){
					logger.error("LocalConfig 文件不存在!");
					return null;
				}else{
					ins = new FileInputStream(file);
					XMLDocument doc = new XMLDocument(ins);
					infoCenter = XMLDocument.getElementValue(doc.getDocumentElement(),"SERVICECENTER");
				}				
			}
			if(ins !=null){
				ins.close();
			}
			return infoCenter;
		} catch (Exception e) {
			logger.error(e);
			if(ins !=null){
				try {
					ins.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return infoCenter;
		}
	}
	
	
	/**
	 * 取得服务注册中心的信息
	 */
	private void initSrdInfo()
	{
		// Fills both registry URLs from the regsvrip and regsvrport attributes of SERVICECENTER;
		// it checks no cached value itself, its two callers do.
		InputStream ins = null;
		try {
				String filepath = UpmContains.getLocalConfigFilePath();
				File file = new File(filepath);
				// A missing file is only logged; the FileInputStream constructor then throws
				// FileNotFoundException, which the catch logs, leaving both URLs as they were.
				if (!file.exists()) {
					logger.debug("LocalConfig 文件不存在");
				}
				ins = new FileInputStream(file);
				XMLDocument doc = new XMLDocument(ins);
				Element element = XMLDocument.getElementByTagName(doc.getDocumentElement(), "SERVICECENTER");
				String srdIp = element.getAttribute("regsvrip");
				String srdPort = element.getAttribute("regsvrport");
				// Both attributes must be non-empty, otherwise both URLs stay "" and the next
				// getter call reads the file again.
				if((srdIp!=null)&&(srdIp.length()>0)&&(srdPort!=null)&&(srdPort.length()>0))
				{
					srdFinderServiceUrl = "http://"+srdIp+":"+srdPort+"/"+SiComponentUtil.getFwfxComponentId()+"/services/uddiService";
					srdManagerUrl = "http://"+srdIp+":"+srdPort+"/"+SiComponentUtil.getFwglComponentId();
				}
				if(ins != null){
					ins.close();
				}
		} catch (Exception e) {
			logger.error(e);
			if(ins != null){
				try {
					ins.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * 获取服务注册发现的服务地址
	 * @return
	 */
	public String getSrdFinderServiceUrl()
	{
		// Either getter re-reads the file while its own URL is empty, which also refreshes the
		// other URL.
		if (srdFinderServiceUrl ==null || "".equals(srdFinderServiceUrl))
		{
			this.initSrdInfo();
		}
		return srdFinderServiceUrl;
	}
	public String getSrdManagerUrl()
	{
		if (srdManagerUrl ==null || "".equals(srdManagerUrl))
		{
			this.initSrdInfo();
		}
		return srdManagerUrl;
	}
	
	/**
	 * 获取所有服务组件的访问地址的集合
	 * @return Map<String,String> - 组件地址的MAP
	 */	
	private Map getComponentsUrlMap(){
		// A filled map is returned as is; an empty one, for example after a failed fetch, makes
		// each later call contact the framework service again.
		if(hasReadComUrlMap == true && comUrlmap != null && comUrlmap.size() >0){
			return comUrlmap;
		}
		if(comUrlmap == null){
			comUrlmap = new HashMap();
		}
		try {
			// If getFrameServiceUrl() returns "", the URL has no protocol and the constructor
			// throws MalformedURLException, which the catch prints.
			URL url = new URL(getFrameServiceUrl() + "/services/ISServiceImpl");
			ISServiceImplService isservice = new ISServiceImplServiceLocator();
			ISServiceImpl comimpl = isservice.getISServiceImpl(url);
			Component[] coms = comimpl.getAllCompents();
			if( coms != null && coms.length > 0 ){
				for(Component com:coms){
					// Later components with the same code overwrite earlier ones; entries already
					// in the map are kept unless replaced.
					comUrlmap.put(com.getComCode(), com.getComUrl());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hasReadComUrlMap = true;
		return comUrlmap;
	}
}
