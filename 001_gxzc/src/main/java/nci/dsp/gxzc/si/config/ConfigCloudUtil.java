/*
 * Looks up this deployment's cloud details and component addresses through EzReliableProxy and
 * caches them in static fields shared by every caller. getCloudDetail queries the proxy once, and
 * getInfoCenter derives an identifier from the cached details. getComponentUrl resolves a
 * component ID through a map built from the service group of this host's service, filled only when
 * UpmContains.getIsUseYun() returns "true". Failures are logged or printed and leave the cached
 * values empty or null rather than throwing.
 */
package nci.dsp.gxzc.si.config;

import coresin.ezservice.open.uudi.client.EzReliableProxy;
import coresin.ezservice.open.uudi.model.CloudDetails;
import coresin.ezservice.open.uudi.model.EzService;
import coresin.ezservice.open.uudi.model.EzServiceGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.si.util.JavaUtil;
import nci.dsp.gxzc.upm.client.base.UpmContains;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * @ClassName: ConfigCloudUtil
 * @Description:
 */
public class ConfigCloudUtil {

	private static Log logger = LogFactory.getLog(ConfigCloudUtil.class);
	/*
	 * 云的基础信息，其ID在云平台用来标识不同的服务器
	 */
	private static CloudDetails cloudDetail;

	/**
	 * Cached cloud ID with every "/" removed; an empty value makes getInfoCenter run the
	 * derivation again.
	 */
	private static String infoCenter = "";
	
	private static Map comUrlmap = new HashMap();
	
	private static boolean hasReadComUrlMap = false;
	private static boolean hasReadYun = false;
	
	
	public static CloudDetails getCloudDetail() {
		try {
			// The flag is set even when the lookup fails or throws, so after the first call this
			// method returns the cached detail, possibly null, without contacting the proxy again.
			if(hasReadYun == false){
				if (cloudDetail == null) {
					EzService service = EzReliableProxy.findMyDetails();// 本机部署服务属性
					if (service != null) {
						cloudDetail = service.getCloudDetails(); // 云基础信息
					} else {
						logger.debug("zReliableProxy.findMyDetails has error 获取云的基础信息失败+++++++++++");
					}
				}
				if (cloudDetail == null) {
					logger.debug("zReliableProxy.findCloudDetails has error 获取云的基础信息失败+++++++++++");
				} else {
					logger.debug("zReliableProxy.findCloudDetails 获取云的基础信息，标识为：" + cloudDetail.getId() + "  名字为：" + cloudDetail.getName() + "  根域名为：" + cloudDetail.getRootDomain());
				}
			}
		} catch (Exception e) {
			String errorMsg = e.fillInStackTrace().toString();
			logger.debug("获取云基础信息时发生错误EzReliableProxy.findMyDetails()：：：" + errorMsg);
		}
		hasReadYun = true;
		return cloudDetail;
	}

	/**
	 * 得到信息中心的标识
	 */
	public static String getInfoCenter() {
		if(JavaUtil.isEmpty(infoCenter)){
			// Called for its side effect of filling the static cloudDetail field, which is then
			// read directly.
			ConfigCloudUtil.getCloudDetail();
			if(ConfigCloudUtil.cloudDetail == null){
				logger.error("获取云上的标识失败+++++++++++");
			}else{
				// For example an ID of "a/b" becomes "ab"; an empty ID is kept as "" and the
				// derivation runs again on the next call.
				infoCenter = ConfigCloudUtil.cloudDetail.getId();
				if(!JavaUtil.isEmpty(infoCenter)){
					//此处需要看下特殊字符的问题
					infoCenter = infoCenter.replace("/", "");
				}
			}
		}
		logger.debug("获取云上的标识为:::::::::::::::::::::::::::" + infoCenter);
		return infoCenter;
	}
	
	/**
	 * 获取指定服务组件的访问地址
	 * @param compId - 组件程序标识
	 * @return
	 */	
	public String getComponentUrl(String compId){
		String comurl = "";
		Map comap = getComponentsUrlMap();
		if(comap != null && comap.size()>0){
			// Returns null, not "", when the map is filled but has no entry for compId.
			comurl = (String)comap.get(compId);
		}
		return comurl;
	}
	
	/**
	 * 获取所有服务组件的访问地址的集合
	 * @return Map<String,String> - 组件地址的MAP
	 */	
	private Map getComponentsUrlMap(){
		// A filled map is served from cache; an empty one, even after a read, triggers another
		// proxy lookup.
		if(hasReadComUrlMap == true && comUrlmap != null && comUrlmap.size() >0){
			return comUrlmap;
		}
		if(comUrlmap == null){
			comUrlmap = new HashMap();
		}
		try {
			if("true".equals(UpmContains.getIsUseYun())){//云部署才走这个逻辑
				//获取是否是云环境下的信息
				EzService service = EzReliableProxy.findMyDetails();// 本机部署服务属性
				if ((service != null) && (service.getServiceGroup() != null)) {
					EzServiceGroup group = service.getServiceGroup();
					List<EzService> list = group.getServices();
					if ((list != null) && (list.size() > 0)) {
						for (int j = 0; j < list.size(); j++) {
							EzService obj = list.get(j);
							String comUrl = "http://"+obj.getAddress().toLowerCase()+":"+obj.getPort()+"/"+obj.getId();
							comUrlmap.put(obj.getId(), comUrl);
						}
					}
					logger.debug("获取服务组内部信息,group:" + group.getName() + "  ip::" + group.getAddress().toLowerCase());
				} else {
					logger.error("没有找到服务信息，以及获取服务组信息");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hasReadComUrlMap = true;
		return comUrlmap;
	}

}
