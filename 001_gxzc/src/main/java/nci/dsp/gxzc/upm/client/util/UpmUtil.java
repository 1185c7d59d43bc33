/*
 * Static helpers for a web client of a remote permission service. They keep objects in the HTTP
 * session or in memcache as serialized bytes, find the login token in the "CAS_TOKEN" cookie or
 * session attribute, and turn that token into an UpmUser through a session entry or UpmInnerUtil.
 * Role and resource methods read the user's per-system role map and either send role ids to
 * service endpoints as JSON POSTs or GET queries, or use them to build memcache keys. The
 * role-based methods call UpmInnerUtil.updateUserRolesByToken before reading the user. The menu
 * lookup reads two memcache status flags to choose between assembling menus from the cache and
 * asking the service.
 */
package nci.dsp.gxzc.upm.client.util;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.catalog.services.main.OrgServiceProxy;
import nci.dsp.gxzc.si.cas.util.CasTokenUtil;
import nci.dsp.gxzc.si.service.SiComponentUtil;
import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.si.util.JavaUtil;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.base.UpmConstant;
import nci.dsp.gxzc.upm.client.base.UpmContains;
import nci.dsp.gxzc.upm.client.base.dto.UpmAppDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmResourcesDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmRolesDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmSystemAppDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmSystemDTO;
import nci.dsp.gxzc.upm.client.cache.SpyMemcachedManager;
import nci.dsp.gxzc.upm.client.web.service.model.ListResponse;
import nci.dsp.gxzc.upm.client.web.service.test.HttpUtil;

import net.sf.ezmorph.Morpher;
import net.sf.ezmorph.MorpherRegistry;
import net.sf.ezmorph.bean.BeanMorpher;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import org.apache.axis.utils.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpmUtil {
	/**
	 * Used only for the error messages in the role-list lookups further down.
	 */
	private static Log logger = LogFactory.getLog(UpmUtil.class);
    private static OrgServiceProxy orgProxy;

    /**
     * 设置可序列化对象到会话中
     * @param request
     * @param objKey
     * @param obj  可序列化对象
     */
    public static void setSeriableObjToSession(HttpServletRequest request,String objKey,Object obj){
        // Nothing is stored when the request is null or the key is empty. A null obj still reaches
        // setAttribute, which under the Servlet API removes the attribute.
        if(request!=null&&!JavaUtil.isEmpty(objKey)){
            request.getSession().setAttribute(objKey, obj);  
        }
    }
    /**
     * 获取会话中保存的可序列化对象
     * @param request
     * @param objKey
     * @return 获取会话中的缓冲对象
     */
    public static Object getSeriableObjFromSession(HttpServletRequest request,String objKey){
        // getSession() creates a session when none exists, so this read can start a session. The
        // result is null both for a missing request and for a missing attribute.
        if(request!=null&&request.getSession().getAttribute(objKey)!=null){
            Object obj = request.getSession().getAttribute(objKey);
            return obj;
        }
        return null;
    }
    /**
     * 缓存可序列化对象数据到memcache中由objKey索引，整个系统的key应保持全局唯一，不能有重复的值
     * @param objKey
     * @param obj 可序列化对象
     * @param expire 超时时间（秒）
     */
    public static void setSeriableObjToMemcache(String objKey,Object obj,int expire){
        // The object is first turned into bytes by UpmInnerUtil. Nothing is written when the key
        // is empty, obj is null or the conversion gives null. The cache client is looked up from
        // the configured cache URL on every call.
        if(!JavaUtil.isEmpty(objKey)&&obj!=null){
            byte[] bytes = UpmInnerUtil.getBufferByObj(obj);
            if(bytes!=null){
                SpyMemcachedManager.getInstance(SiConfigUtil.getCacheServiceUrl()).set(objKey, bytes, expire);
            }
        }
    }
    /**
     * 从memcache中删除objKey对应的key-value数据
     * @param objKey
     */
    public static void deleteSeriableObjFromeMemcache(String objKey){
        if(!JavaUtil.isEmpty(objKey)){
            SpyMemcachedManager.getInstance(SiConfigUtil.getCacheServiceUrl()).delete(objKey);
        }
    }
    /**
     * 从memcache中根据objKey获取可序列化对象
     * @param objKey
     * @return 返回可序列化对象
     */
    public static Object getSeriableObjFromMemcache(String objKey){
        if(!JavaUtil.isEmpty(objKey)){
            // The stored value is cast to byte[], so it must have been written by
            // setSeriableObjToMemcache. Any other stored type throws ClassCastException here.
            // UpmInnerUtil then turns the bytes back into an object.
            Object obj = SpyMemcachedManager.getInstance(SiConfigUtil.getCacheServiceUrl()).get(objKey);
            byte[] buffer = (byte[])obj;
            return UpmInnerUtil.getSeriableObj(buffer);
        }
        return null;
    }
    
    /**
     * 从memcachec中获取对象
     * @param keys
     * @return
     */
    public static Map<String,Object> getSeriableObjFromMemcache(List keys){
        // Batch read in one call. The map values are the raw stored values, not objects, so
        // callers must convert each byte array themselves, as the menu lookup does. A null or
        // empty key list gives null, not an empty map.
        if(keys!=null&&keys.size()>0){
            Map<String,Object> obj = SpyMemcachedManager.getInstance(SiConfigUtil.getCacheServiceUrl()).getMulti(keys);
            return obj;
        }
        return null;
    }
    
    //获取用户所属的组织机构代码
    public static String getCurrentUserOrgId(HttpServletRequest request){
        // Gives "" rather than null when there is no request, no user or no person. When a person
        // exists, its org id is returned as is and may itself be null.
        if(request==null){
        	return "";
        }
        UpmUser user = UpmUtil.getCurrentUser(request);
        if(user==null||user.getPerson()==null){
            return "";
        }else{
            String result = user.getPerson().getPersonOrgId();
            return result;
        }
    }
    
    /**
     * 从会话或者cookie中获取本系统的票据信息
     * @param request
     * @return token或者空字符串
     */
    public static String getToken(HttpServletRequest request){
        if(request==null){
            return "";
        }
        // The cookie takes priority. The session attribute is read only when the cookie value is
        // empty. For example, with no cookie and "abc" in the session, the result is "abc". With
        // neither, the empty cookie result is returned.
        String token = CasTokenUtil.getCookie(request, "CAS_TOKEN");
        if(JavaUtil.isEmpty(token)&&request.getSession().getAttribute("CAS_TOKEN")!=null){
            token = (String)request.getSession().getAttribute("CAS_TOKEN");
        }
        return token;
    }
    /**
     * 从会话和cookie中删除信息
     * @param request
     * @param response
     */
    public static void delToken(HttpServletRequest request,HttpServletResponse response){
        if(request==null || response == null){
            return;
        }
        // A browser drops a cookie only when it gets one with the same name and path and a max age
        // of 0. The path "/" matches the one set in addCasTokenCookie. Only the first "CAS_TOKEN"
        // cookie is expired because of the break.
        Cookie[] cookies = request.getCookies();//获取request中所有的cookie  
        if(cookies!=null){  
            for(Cookie cookie: cookies){  
                if("CAS_TOKEN".equals(cookie.getName())){  
                    cookie.setValue(null);  
                    cookie.setMaxAge(0);  
                    cookie.setPath("/");        //根据你创建cookie的路径进行填写     
                    response.addCookie(cookie);
                    break;
                }  
            }  
        }
        //从session种去掉
        if(request.getSession().getAttribute("CAS_TOKEN")!=null){
            request.getSession().removeAttribute("CAS_TOKEN");
        }
        request.getSession().removeAttribute("token");
    }
    /**
     * 增加token到cookie中
     * @param response
     * @param token,服务器端的token信息
     */
    public static void addCasTokenCookie(HttpServletResponse response,String token){
    	if(response==null||token==null){
    		return;
    	}
        // Path "/" sends the cookie for every path on the host. delToken relies on this same path
        // to expire it.
        Cookie cookie = new Cookie("CAS_TOKEN", token);
        cookie.setPath("/");
        response.addCookie(cookie);
    }
    /**
     * 根据请求获取当前登陆的用户
     * @param request
     * @return
     */
    public static UpmUser getCurrentUser(HttpServletRequest request){
        // Lookup order: the token from getToken, then a session attribute whose name is the token
        // value itself, then UpmInnerUtil.getUserByToken. This method reads that session entry but
        // never writes it. Any exception is printed and gives null.
        try {
            if(request==null){
                return null;
            }
            String token = getToken(request);
            if(JavaUtil.isEmpty(token)){
                return null;
            }
            //缓存到服务端票据解析前
            UpmUser user = null;
            if(request.getSession().getAttribute(token)!=null){
            	user = (UpmUser)request.getSession().getAttribute(token);
            }else{
            	user = UpmInnerUtil.getUserByToken(token);
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 根据票据token获取到用户信息
     * 此方法需要工程访问服务端的缓存服务器
     * @param token
     * @return
     */
    public static UpmUser getCurrentUser(String token){
        // Unlike the request variant, this never looks at a session and always asks UpmInnerUtil.
        // Null and empty tokens both give null, and exceptions are printed and give null.
        try {
            if(token==null){
                return null;
            }
            if(JavaUtil.isEmpty(token)){
                return null;
            }
            //缓存到服务端票据解析前
            UpmUser user = null;
            user = UpmInnerUtil.getUserByToken(token);
            return user;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    //根据当前请求的uri地址判断地址是否是request域的忽略地址
	public static boolean isNotIgnoreUrl(String clientUrl){
		// Only a non-empty URL of at most 2048 characters that SiComponentUtil does not list as
		// ignored gives true. Null, empty and longer URLs give false, so they are treated the same
		// as ignored ones.
		if(clientUrl!=null&&!"".equals(clientUrl)&&clientUrl.length()<=2048){
			if(SiComponentUtil.isIgnoreUrl(clientUrl)){
		            return false;
		    }else{
		            return true;
		    }
		}
		return false;
	}
	
	/**
	 * Uses this application's own component id as the system code.
	 */
	public static boolean isAuthed(HttpServletRequest request, String resorceDesc) {
		String token = getToken(request);
		return isAuthed(token, resorceDesc, UpmContains.getSelfCompentId());
	}
	
	public static boolean isAuthed(HttpServletRequest request, String resorceDesc, String systemCode) {
		String token = getToken(request);
		return isAuthed(token, resorceDesc, systemCode);
	}
	
	/**
	 * Each guard below returns false before any remote call: a blank resource, a resource longer
	 * than 200 characters, no service URL, or an empty system code. Otherwise the role ids for
	 * this system, the system code, the login name and the resource are posted. Access is granted
	 * only when the response string equals "true", and any exception denies it.
	 */
	public static boolean isAuthed(String token, String resorceDesc, String systemCode) {
		boolean isAuth = false;
		// Runs before the user is read, as the other role lookups in this class also do.
		UpmInnerUtil.updateUserRolesByToken(token);
		//需要获取到缓存服务器中获取用户信息
    	UpmUser user = getCurrentUser(token);
        if(user==null||user.getUserBaseInfo()==null){
        	isAuth= false;
        }
        if(resorceDesc==null||"".equals(resorceDesc.trim())||resorceDesc.length()>200){
        	return false;
		}
		if(UpmContains.getUpmServiceUrl()==null||"".equals(UpmContains.getUpmServiceUrl()))
		{
			return false;
		}
		if(JavaUtil.isEmpty(systemCode)){
			return false;
		}
		try {
			JSONObject json = new JSONObject();
			ListResponse resp = new ListResponse();
	        // Only the user's role ids for systemCode are sent, wrapped in a ListResponse, with
	        // duplicates removed by getVisitRoleIdsList.
	        resp.setList(getVisitRoleIdsList(token,systemCode));
	        json.put("Role_Ids", resp);
	        json.put("UPM_WEB_APP_ID", systemCode);//获取到应用的编号
	        json.put("USER_NAME", user.getUserLoginName());
	        json.put("SecurityUrl", resorceDesc);
			String prvlgUrl = UpmContains.getUpmServiceUrl()+"/service/securityUrl";
			String str = HttpUtil.getResponseForURLConnection(prvlgUrl,"POST",json);
			if("true".equals(str)){
				isAuth = true;
			}else{
				isAuth = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isAuth = false;
		}
		return isAuth;
	}
	
	/**
	 * 是否当前用户是系统管理员
	 * @param request
	 * @return
	 */
	public static boolean isAdmin(HttpServletRequest request) {
		// Posts this application's component id and the current user's email to securityAdminUrl.
		// The result is true only for a response equal to "true". Exceptions, including failures
		// while building the request, give false.
		boolean isAdmin = false;
    	UpmUser user = getCurrentUser(request);
        if(user==null||user.getUserBaseInfo()==null){
        	isAdmin= false;
        }
		if(UpmContains.getUpmServiceUrl()==null||"".equals(UpmContains.getUpmServiceUrl()))
		{
			return false;
		}
		try {
			//调用restful接口
			JSONObject json = new JSONObject();
	        json.put("UPM_WEB_APP_ID", UpmContains.getSelfCompentId());//获取到应用的编号
	        json.put("USER_MAIL", user.getUserBaseInfo().getUserEmail());
			String prvlgUrl = UpmContains.getUpmServiceUrl()+"/service/securityAdminUrl";
			String str = HttpUtil.getResponseForURLConnection(prvlgUrl,"POST",json);
			if("true".equals(str)){
				isAdmin = true;
			}else{
				isAdmin = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isAdmin = false;
		}
		return isAdmin;
	}
	
	/**
	 * 根据用户票据查看是否是管理员
	 * @param systemCode 系统编号
	 * @return
	 */
	public static boolean isAdminByToken(String token,String systemCode) {
		// Returns false early when there is no user, no base info, no service URL or no system
		// code. Otherwise it delegates to isAdmin(String, String), passing the user's login name
		// as the first argument.
		boolean isAdmin = false;
		//需要获取到缓存服务器中获取用户信息
    	UpmUser user = getCurrentUser(token);
        if(user==null||user.getUserBaseInfo()==null){
        	return false;
        }
		if(UpmContains.getUpmServiceUrl()==null||"".equals(UpmContains.getUpmServiceUrl()))
		{
			return false;
		}
		if(JavaUtil.isEmpty(systemCode)){
			return false;
		}
		isAdmin = isAdmin(user.getUserLoginName(),systemCode);
		return isAdmin;
	}
	
	/**
	 * 判断指定邮箱用户是否是该系统的管理员
	 * @param systemCode 系统编号 id
	 * @param userMail 邮件地址
	 * @return
	 */
	public static boolean isAdmin(String userMail,String systemCode) {
		// Posts the system code and mail to isSystemAdmin. A missing service URL or an empty
		// system code returns false before the call. Only a response equal to "true" counts, and
		// exceptions give false.
		boolean isAdmin = false;
		if(StringUtils.isEmpty(userMail)|| StringUtils.isEmpty(systemCode)){
			isAdmin= false;
		}
		if(UpmContains.getUpmServiceUrl()==null||"".equals(UpmContains.getUpmServiceUrl()))
		{
			return false;
		}
		if(JavaUtil.isEmpty(systemCode)){
			return false;
		}
		try {
			//调用restful接口
			JSONObject json = new JSONObject();
	        json.put("UPM_WEB_APP_ID", systemCode);//获取到应用的编号
	        json.put("USER_MAIL", userMail);
			String prvlgUrl = UpmContains.getUpmServiceUrl()+"/service/isSystemAdmin";
			String str = HttpUtil.getResponseForURLConnection(prvlgUrl,"POST",json);
			if("true".equals(str)){
				isAdmin = true;
			}else{
				isAdmin = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isAdmin = false;
		}
		return isAdmin;
	}
    //获取虚拟的资源树节点
    public static UpmResourcesDTO getMenuRoot(HttpServletRequest request) {
    	// Builds a local placeholder root node with the fixed root id from UpmConstant. Nothing is
    	// fetched, and null is returned only when no user is logged in.
    	UpmUser user = getCurrentUser(request);
    	if(user==null){
    		return null;
    	}
    	UpmResourcesDTO root = new UpmResourcesDTO(UpmConstant.MENU_RESOURCES_ROOT);
        root.setResourceName("应用菜单");
        return root;
    }
    /**
     * 返回用户的指定父容器id下子类容器列表
     * @param resourceId
     * @return
     */
    public static List getSubResourcesList(HttpServletRequest request,String resourceId){
    	// Resolves the token from the request and delegates to the token variant.
    	String token = getToken(request);
    	return getSubResourcesList(token,resourceId);
    }
    
    /**
     * 返回用户的指定父容器id下子类容器列表
     * @param resourceId
     * @return
     */
    public static List getSubResourcesList(String token,String resourceId){
    	// Gives an empty list when there is no user, or when resourceId is empty or longer than 32
    	// characters. Role ids from every system of the user are used, and the system code passed
    	// on is null.
    	UpmInnerUtil.updateUserRolesByToken(token);
    	List result = new ArrayList();
    	UpmUser user = getCurrentUser(token);
    	if(user==null||resourceId==null||resourceId.length()==0||resourceId.length()>32){
    		return result;
    	}else{
    		//获取当前用户的所有角色的ID列表
    		result =getSubResourcesListByRoleIdsAndResourceId(resourceId, getVisitRoleIdsList(token),null);
    		return result;
    	}
    }
   /**
    * 返回用户的指定父容器id下子类容器列表
    * @param resourceId
    * @param String systemCode 系统code
    * @return
    */
    public static List getSubResourcesList(String token,String resourceId,String systemCode){
    	// Same checks as above, but only the role ids for systemCode are used. An empty systemCode
    	// gives an empty list without any lookup.
    	UpmInnerUtil.updateUserRolesByToken(token);
    	List result = new ArrayList();
    	UpmUser user = getCurrentUser(token);
    	if(user==null||resourceId==null||resourceId.length()==0||resourceId.length()>32){
    		return result;
    	}else{
    		if(!JavaUtil.isEmpty(systemCode)){
    			//获取当前用户的所有角色的ID列表
        		result =getSubResourcesListByRoleIdsAndResourceId(resourceId, getVisitRoleIdsList(token,systemCode),systemCode);
    		}
    		return result;
    	}
    }
    /**
     * 根据用户的角色数组获取指定资源树节点下的子目录结构
     * @param resourceId 字父容器id
     * @param roleIds 角色id列表
     * @return
     */
	public static List getSubResourcesListByRoleIdsAndResourceId(String resourceId,List roleIds,String systemCode){
		// The result never comes back null. Every guard and failure path returns a list, possibly
		// empty.
		List result = new ArrayList();
        if(roleIds==null||roleIds.size()==0){
            return result;
        }
		if(UpmContains.getUpmServiceUrl()==null||"".equals(UpmContains.getUpmServiceUrl()))
        {
            return result;
        }
        if(resourceId==null||"".equals(resourceId.trim())||resourceId.length()>32){
            return result;
        }
		try {
			try {
				//判断同步服务是否在初始化，如果是初始化便通过restful接口来取
				//先要判断缓存服务器上存在key值为：cacheRoleFactoryStatusKey
				//cacheSystemFactoryStatusKey存值为："true"，说明现在已经完成初始化
				Boolean rfStatus=false;//角色是否完成同步
				Boolean syStatus=false;//系统是否完成同步
				try {
					Object rsobj = getSeriableObjFromMemcache(UpmConstant.CACHE_ROLE_FACTORY_STATUS_KEY);
					if(rsobj!=null && "true".equals(rsobj)){
						rfStatus = true;
					}
					Object syobj = getSeriableObjFromMemcache(UpmConstant.CACHE_SYSTEM_FACTORY_STATUS_KEY);
					if(syobj!=null && "true".equals(syobj)){
						syStatus = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The cache path is used only when both the role data and the system data are
				// marked as loaded.
				if(rfStatus && syStatus){//两个都不在初始化，即都完成初始化
					//从memcache中根据key去取对象数据
					//循环整个roleId，取各自的菜单列表然后重组成为一个列表
					List keys = new ArrayList();
					for (int i = 0; i < roleIds.size(); i++) {
						// One key per role in the form card|roleId|resourceId. For example, card
						// C1, role r7 and resource m3 give "C1|r7|m3". Each role id must be a
						// String because of the cast.
						String oneKey=UpmInnerUtil.getUpmYunCard()+"|"+(String)roleIds.get(i)+"|"+resourceId; 
						keys.add(oneKey);
					}
					//获取所有的已经在线的系统列表
					List systems = (List)UpmUtil.getSeriableObjFromMemcache(UpmInnerUtil.getUpmYunCard()+"|"+"GXZC_UPM_SYSTEM");
					//从缓存中根据key获取对象
					Map roleResColl = UpmUtil.getSeriableObjFromMemcache(keys);//所有的集合
					//遍历整个集合并组装成list
					Collection<Map> resColl = roleResColl.values();
					if(resColl!=null){
						Iterator it = resColl.iterator();
				        while (it.hasNext()) {
				        	byte[] buffer = (byte[])it.next();
				        	Object obj = UpmInnerUtil.getSeriableObj(buffer);
				        	//将这个集合拼装起来
				            if(obj!=null){
				            	List subResources = (List)obj;
				            	if(subResources!=null&&subResources.size()>0){
				            		if(subResources!=null&&subResources.size()>0){
					                	System.out.println("获取系统列表，不为空，以及下级资源列表不为空！===========================================");
					                }
					                
				            	}else{
				            		// Roles whose cached list is empty add nothing.
				            		continue;
				            	}
				            	for(int j = 0; j < subResources.size(); j++) {
				            		UpmResourcesDTO resDto = (UpmResourcesDTO)subResources.get(j);
				            		//在系统列表中去找到对应的菜单对应的系统
				            		for (int m = 0; m < systems.size(); m++) {
				            			Map systemInfoMap = (Map)systems.get(m);
				            			UpmSystemDTO sysDto = (UpmSystemDTO)systemInfoMap.get("system");
				            			if(sysDto!=null&&sysDto.getComponentId().equals(resDto.getComponentId())){
				            				//对系统的url进行处理（取所属的APP URL+Module URL 还是主系统的地址）
				            				//是否有APP,如果有APP，取到APP URL 放到desc中，没有APP，取系统的
				            				String comurl = "";
				            				// A flag of "1" means the URL prefix comes from the
				            				// system's app whose componentId equals the resource's
				            				// parentComponentId. Any other value takes the main
				            				// system URL.
				            				if ("1".equals(resDto.getIsFromParentComponent())) {
				        		                //从list中去找到父容器ID的地址
				                				List appList = (List)systemInfoMap.get("app");
				                				if(appList!=null&&appList.size()>0){
				                					for (int k = 0; k < appList.size(); k++) {
				                						UpmSystemAppDTO app = (UpmSystemAppDTO)appList.get(k);
				                						if(app.getComponentId().equals(resDto.getParentComponentId())){
				                							//有app ，取app 的 URL
				                							comurl = app.getSystemAppUrl();
				                							break;
				                						}
				                					}
				                				}
				            		        }else {
				            		                //取主系统
				            		        	if (sysDto!=null) {
				            		        		comurl = sysDto.getSystemUrl();
				            					}
				            		        }
				            				if(!JavaUtil.isEmpty(comurl)){
				            					resDto.setResourceDesc(comurl+"/"+resDto.getResourceDesc());
				            				}else{
				            					resDto.setResourceDesc(""); 
				            				}
				            				// A resource reached through several roles is filtered
				            				// with List.contains, so duplicates are dropped only
				            				// as far as UpmResourcesDTO.equals matches them.
				            				if(!result.contains(resDto)){//不包含后才添加进结果集合
						            			result.add(resDto);//将资源添加到结果中
						            		}
				            				break;
				            			}
				            		}
				            	}
				            }
				        }
					}
					
					//排序
					if(result!=null&&result.size()>0){
						// Sorted only when there is something to sort, with the order set by
						// UpmResourceComparator.
						UpmResourceComparator compareable = new UpmResourceComparator();
						Collections.sort(result,compareable);//这里用了比较器来排序
					}
				}else{
					// Remote path: role ids, resourceId and systemCode are posted to
					// getSubMenuRes. A non-empty response is parsed by JsonOperUtil. Desc
					// prefixing from the cache path does not happen here.
					System.out.print("正在初始化码,false正在初始，true，没有完成，通过restful接口取菜单");
				    //通过restful接口来取得返回列表
				    JSONObject json = new JSONObject();
				    ListResponse resp = new ListResponse();
					resp.setList(roleIds);
					json.put("Role_Ids", resp);
			        json.put("resourceId", resourceId);
			        json.put("UPM_WEB_APP_ID", systemCode);//获取到应用的编号
					String prvlgUrl = UpmContains.getUpmServiceUrl()+"/service/getSubMenuRes";
					String str = HttpUtil.getResponseForURLConnection(prvlgUrl,"POST",json);
					if(str!=null&&!"".equals(str)){
						JsonOperUtil jUtil = new JsonOperUtil();
						result = jUtil.transferStrToResList(str);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		if(result==null){
			return new ArrayList();
		}
        return result;
    }
    /**
	 * 根据角色编号判断用户是否具有该角色
	 * @param token
	 * @param roleCode
	 * @return
	 */
	public static boolean hasRoleByCode(String token,String roleCode) {
		// Compares roleCode with each role's componentId across all of the user's systems and
		// stops at the first match. Empty token or code gives false.
		if(JavaUtil.isEmpty(token)||JavaUtil.isEmpty(roleCode)){
			return false;
		}
		boolean result = false;
		List roles = getBelongRolesList(token);
		for(int i = 0; i < roles.size(); i++) {
			UpmRolesDTO dto = (UpmRolesDTO)roles.get(i);
			//有一个匹配就算了
			if(roleCode.equals(dto.getComponentId())){
				result = true;
				break;
			}
		}
		return result;
	}
    /**
	 * 获取当前用户所属的角色id集合(指定了系统编号)
	 * @param token
	 * @param systemCode 系统编号
	 * @return
	 */
	public static List getBelongRolesList(String token,String systemCode)
	{
		// Returns the role list the user's map holds for systemCode. An empty systemCode, or a
		// missing user or entry, gives an empty list.
		System.out.println("调用接口getBelongRolesList（***,"+systemCode+")");
		UpmInnerUtil.updateUserRolesByToken(token);
		List belongRolesList = new ArrayList();
		if(JavaUtil.isEmpty(systemCode)){
			return belongRolesList;
		}
		UpmUser  user= UpmInnerUtil.getUserByToken(token);
		if(user!=null&&user.getSystemBelongRolesMap().get(systemCode)!=null){
			System.out.println("获取到了用户user:"+user.getUserLoginName());
	        belongRolesList = (List)user.getSystemBelongRolesMap().get(systemCode);
	        return belongRolesList;
		}
		logger.error("无法获取当前用户的角色集合，systemName：：："+systemCode);
		return belongRolesList;
	}
	/**
	 * 获取当前用户所属的角色id集合
	 * @param token
	 * @return 角色id列表
	 */
	public static List getBelongRolesList(String token)
	{
		// Flattens the roles of every system into one list without removing duplicates. A role
		// listed under two systems appears twice.
		System.out.println("调用接口getBelongRolesList（***)");
		UpmInnerUtil.updateUserRolesByToken(token);
		UpmUser  user= UpmInnerUtil.getUserByToken(token);
		List belongRolesList = new ArrayList();
		if(user!=null){
			if(user.getSystemBelongRolesMap().size()>0){
				System.out.println("获取到了用户user:"+user.getUserLoginName());
		        //结合用户的角色集合取到roles中的所有系统所有角色
				Map<String,List<UpmRolesDTO>> systemVisitRolesMap = user.getSystemBelongRolesMap();
		        for (String key : systemVisitRolesMap.keySet()) {
		        	List<UpmRolesDTO> roles = systemVisitRolesMap.get(key);
					for (UpmRolesDTO role : roles) {
						belongRolesList.add(role);
					}
				}
			}
		}
		logger.error("无法获取当前用户的角色集合:::::::::::::::::::::::::::;：：：");
		return belongRolesList;
	}
	/**
	 * 获取当前用户所属的角色id集合
	 * @param token
	 * @return 角色id列表
	 */
	public static List getVisitRoleIdsList(String token)
	{
		// Collects role ids across all systems, with no de-duplication, unlike the two-argument
		// variant. An empty result is also reported on standard error.
		System.out.println("调用接口getVisitRoleIdsList（***)");
		UpmInnerUtil.updateUserRolesByToken(token);
		UpmUser  user= UpmInnerUtil.getUserByToken(token);
		List visitRoleIdList = new ArrayList();
		if(user!=null){
			if(user.getSystemBelongRolesMap().size()>0){
				System.out.println("获取到了用户user:"+user.getUserLoginName());
		        //结合用户的角色集合取到roles中的所有系统所有角色
				Map<String,List<UpmRolesDTO>> systemVisitRolesMap = user.getSystemBelongRolesMap();
		        for (String key : systemVisitRolesMap.keySet()) {
		        	List<UpmRolesDTO> roles = systemVisitRolesMap.get(key);
					for (UpmRolesDTO role : roles) {
						visitRoleIdList.add(role.getRoleId());
					}
				}
			}
		}
		if(visitRoleIdList.size()==0){
			 System.err.println("无法获取当前用户的角色id集合==========================");
		}
		return visitRoleIdList;
	}
	
	/**
	 * 获取当前用户所属的关于系统的角色id集合
	 * @param token
	 * @param systemCode 系统编号
	 * @return 角色id列表
	 */
	public static List getVisitRoleIdsList(String token,String systemCode)
	{
		// Role ids for one system with duplicates removed in order. For example, roles with ids
		// r1, r2, r1 give [r1, r2].
		System.out.println("调用接口getVisitRoleIdsList（***,"+systemCode+")");
		//判断有没有更新
		UpmInnerUtil.updateUserRolesByToken(token);
		//这查询出当前用户的角色Id集合
		if(JavaUtil.isEmpty(systemCode)){
			logger.error("无法设置当前用户的角色ID集合，user或者systemCode为空");
			return new ArrayList();
		}
		UpmUser user = UpmInnerUtil.getUserByToken(token);
		List visitRoleIdList = new ArrayList();
		if(user!=null&&user.getSystemBelongRolesMap().get(systemCode)!=null){
			System.out.println("获取到了用户user:"+user.getUserLoginName());
			List belongRolesList = (List)user.getSystemBelongRolesMap().get(systemCode);
			for (int i = 0; i < belongRolesList.size(); i++) {
				UpmRolesDTO dto = (UpmRolesDTO)belongRolesList.get(i);
				if(!visitRoleIdList.contains(dto.getRoleId())){
					visitRoleIdList.add(dto.getRoleId());
				}
			}
			return visitRoleIdList;
		}
		logger.error("无法获取当前用户的角色Id集合，systemCode：：："+systemCode);
		return visitRoleIdList;
	}
	
	/**
     * 根据用户邮箱获取用户在指定系统中的角色列表
     * @param upmUrl  Upm服务地址
     * @param userMail     用户邮箱
     * @param systemCode   系统编号
     * @return
     */
    public static List getRolesByUserId(String upmUrl, String userMail, String systemCode) {
        // Only userMail is URL-encoded. systemCode is appended as given. Empty URL, mail or system
        // code, an empty response, or any exception gives an empty list.
        List result = new ArrayList();
        if(upmUrl==null||"".equals(upmUrl)||userMail==null||"".equals(userMail)||JavaUtil.isEmpty(systemCode)){
            return result;
        }
        try {
            String prvlgUrl = upmUrl + "/service/getInRolesByUser?userMail=" + URLEncoder.encode(userMail, "UTF-8")+"&componentId="+systemCode;
            String str = HttpUtil.getResponseForURLConnection(prvlgUrl, "GET", null);
            if(str==null||"".equals(str)){
                return result;
            }
            // The bean morpher is registered on json-lib's shared registry on every call. It is
            // needed because toBean with an empty class map leaves the list elements untyped, so
            // each element is morphed into UpmRolesDTO afterwards.
            MorpherRegistry morpherRegistry = JSONUtils.getMorpherRegistry();
            Morpher dynaMorpher1 = new BeanMorpher(UpmRolesDTO.class,
                    morpherRegistry);
            morpherRegistry.registerMorpher(dynaMorpher1);
            Map classMap = new HashMap();
            ListResponse resp = (ListResponse) JSONObject.toBean(
                    JSONObject.fromObject(str), ListResponse.class, classMap);
            if (resp == null || resp.getList() == null) {
                return result;
            } else {
                int j = resp.getList().size();
                for (int i = 0; i < j; i++) {
                    UpmRolesDTO dto = (UpmRolesDTO)morpherRegistry.morph(
                            UpmRolesDTO.class, resp.getList().get(i));
                    result.add(dto);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 根据角色查找组织机构内所有相关人员列表
     * @param upmUrl
     * @param roleId
     * @param orgId
     * @param scope
     * @return
     */
    public static List<Person> findAllRelatedUsersByRole(String upmUrl,String roleId, String orgId,String scope){
    	// roleId, orgId and scope are joined into the query string without encoding. Any failure
    	// is printed and gives the empty list, because result is replaced only after the whole
    	// conversion succeeds.
    	List<Person> result = new ArrayList<>();
        if(upmUrl==null||"".equals(upmUrl)||roleId==null||"".equals(roleId)||JavaUtil.isEmpty(orgId)||JavaUtil.isEmpty(scope)){
            return result;
        }
        try {
            String prvlgUrl = upmUrl + "/service/findAllRelatedUsersByRole?roleId=" + roleId+"&orgId="+orgId+"&scope="+scope;
            String str = HttpUtil.getResponseForURLConnection(prvlgUrl, "GET", null);
            JSONObject jsonObject = JSONObject.fromObject(str);
            // The response must be a JSON object with a "users" array. A missing key throws here
            // and ends in the catch.
            String data = jsonObject.get("users").toString();
            JSONArray array = JSONArray.fromObject(data);
            for(int i=0;i<array.size();i++){
            	Map<String,Object> attrs = (Map<String,Object>)array.get(i);
            	// The "tableName" and "cardID" keys are removed from each user map before
            	// AppQxUtil reflects the array into Person objects.
            	attrs.remove("tableName");
            	attrs.remove("cardID");
            	Map<String,String> extend = (Map<String,String>) attrs.get("extend");
            	attrs.put("extend", extend);
            }
            result = AppQxUtil.reflectToList(Person.class, array);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 通过角色编号获取角色信息
     * @param roleId
     * @return
     */
	public static UpmRolesDTO getRoleInfoByRoleId(String roleId) {
		// roleId must be non-blank and at most 32 characters, and the service URL must be set. An
		// empty response gives null. Parse errors are not caught here and reach the caller.
		if(roleId==null||"".equals(roleId.trim())||roleId.length()>32){
			return null;
		}
		if(UpmContains.getUpmServiceUrl()==null||"".equals(UpmContains.getUpmServiceUrl())){
			return null;
		}
		UpmRolesDTO role = null;
		String prvlgUrl = UpmContains.getUpmServiceUrl() + "/service/roleInfoById?roleId=" + roleId;
		String str = HttpUtil.getResponseForURLConnection(prvlgUrl, "GET", null);
		if(str!=null&&!"".equals(str)){
			Map classMap = new HashMap();
			role = (UpmRolesDTO) JSONObject.toBean(JSONObject.fromObject(str), UpmRolesDTO.class, classMap);
		}
		return role;
	}
    
    /**
     * 获取当前登陆用户的所有资源权限
     * @param request
     * @return
     */
	public static List findUserResources(HttpServletRequest request) {
		// Returns null, not an empty list, when there is no logged-in user or no token.
		List result = new ArrayList();
		UpmUser user = getCurrentUser(request);
		if(user==null||user.getUserBaseInfo()==null){
			return null;
		}
		String token = getToken(request);
		if(JavaUtil.isEmpty(token)){
			return null;
		}
		result = findUserResources(token);
		return result;
	}
	
	/**
	 * 返回用户的资源
	 * @param token
	 * @return
	 */
	public static List findUserResources(String token) {
		// Queries by the user's email. fastjson maps the response array into UpmResourcesDTO
		// objects. No user gives null, and an empty response gives an empty list.
		List result = new ArrayList();
		UpmUser user = getCurrentUser(token);
		if(user==null||user.getUserBaseInfo()==null){
			return null;
		}
		String prvlgUrl = UpmContains.getUpmServiceUrl() + "/service/findUserResources?userMail=" + user.getUserBaseInfo().getUserEmail();
		String str = HttpUtil.getResponseForURLConnection(prvlgUrl, "GET", null);
		if(str!=null&&!"".equals(str)){
			result = com.alibaba.fastjson.JSONArray.parseArray(str,UpmResourcesDTO.class);
		}
		return result;
	}
	
	/**
     * 获取当前登陆用户在指定系统中的所有资源权限
     * @param token
     * @param systemCode
     * @return
     */
	public static Map<String,List<UpmResourcesDTO>> findUserResourcesByToken(String token,String systemCode) {
		// Both "menuResources" and "actionResources" must be present in the response, otherwise an
		// empty map is returned. Each is written back to a string and parsed into typed lists,
		// stored under "menus" and "actions".
		Map<String,List<UpmResourcesDTO>> map = new HashMap<String,List<UpmResourcesDTO>>();
		UpmUser user = getCurrentUser(token);
		if(user==null||user.getUserBaseInfo()==null){
			return map;
		}
		if(JavaUtil.isEmpty(systemCode)){
			return map;
		}
		String prvlgUrl = UpmContains.getUpmServiceUrl() + "/service/findUserResourcesBySystemComponent?userMail=" 
		+ user.getUserBaseInfo().getUserEmail()+"&systemComponent="+systemCode;
		String str = HttpUtil.getResponseForURLConnection(prvlgUrl, "GET", null);
		Map<String,List<UpmResourcesDTO>> result = (Map<String,List<UpmResourcesDTO>>) JSON.parse(str);//阿里巴巴解析json
		if(result==null||result.get("menuResources")==null||result.get("actionResources")==null){
			return map;
		}
		List<UpmResourcesDTO> menuList = com.alibaba.fastjson.JSONArray.parseArray(result.get("menuResources").toString(),UpmResourcesDTO.class);
		map.put("menus", menuList);
		List<UpmResourcesDTO> actionList = com.alibaba.fastjson.JSONArray.parseArray(result.get("actionResources").toString(),UpmResourcesDTO.class);
		map.put("actions", actionList);
		return map;
    }
    /**
     * 获取指定系统的所有角色信息
     * @param systemCode
     * @return
     */
	public static List<UpmRolesDTO> getAllRolesBySystemCode(String systemCode) {
		// An empty system code, or a response without "roleList", gives an empty list. Otherwise
		// that array is parsed into UpmRolesDTO objects.
		List<UpmRolesDTO> list = new ArrayList<UpmRolesDTO>();
		if(JavaUtil.isEmpty(systemCode)){
			return list;
		}
		String prvlgUrl = UpmContains.getUpmServiceUrl() + "/service/allSystemRoles?systemComponent=" + systemCode;
		String str = HttpUtil.getResponseForURLConnection(prvlgUrl, "GET", null);
		Map<String,List<UpmRolesDTO>> result = (Map<String,List<UpmRolesDTO>>) JSON.parse(str);//阿里巴巴解析json
		if(result==null||result.get("roleList")==null){
			return list;
		}
		list = com.alibaba.fastjson.JSONArray.parseArray(result.get("roleList").toString(),UpmRolesDTO.class);
		return list;
	}
	/**
	 * 检查用户是否有应用系统的资源权限（包括应用菜单、功能对应的URL权限，相应动作按钮权限）
	 * @param userMail
	 * @param appCode
	 * @return
	 */
	public static boolean checkUserAppRespurce(String userMail , String appCode) {
		// Passes straight through to AppQxUtil with the same arguments.
		return AppQxUtil.checkUserAppRespurce(userMail, appCode);
	}
	/**
	 * 返回用户的资源
	 * @param userMail
	 * @return
	 */
	public static List<UpmAppDTO> allUserAppResources(String userMail){
		// Passes straight through to AppQxUtil for the given mail.
		return AppQxUtil.allUserAppResources(userMail);
	}
	/**
	 * 返回应用菜单列表（包括子菜单）
	 * @param appCode
	 * @return
	 */
	public static List<UpmResourcesDTO> appMenuResources(String appCode){
		// Passes straight through to AppQxUtil for the given application code.
		return AppQxUtil.appMenuResources(appCode);
	}

}
