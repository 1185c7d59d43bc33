/*
 * Acts as a static client for a remote permission service. Each call builds a visit_token by
 * DES-encoding "GXZC_JCQXYY#" plus the current time in milliseconds, sends it with its arguments
 * to a path under UpmContains.getUpmServiceUrl(), and parses the JSON reply. The reply's "data" is
 * used only when its "code" is the string "0". Exceptions are printed and turned into null, false
 * or a list instead of being thrown. The two reflect methods do not use the network; they copy map
 * entries into the fields of a newly created object.
 */
package nci.dsp.gxzc.upm.client.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.si.util.EncryptUtils;
import nci.dsp.gxzc.si.util.HttpSender;
import nci.dsp.gxzc.si.util.JavaUtil;
import nci.dsp.gxzc.upm.client.base.UpmContains;
import nci.dsp.gxzc.upm.client.base.dto.UpmAppDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmResourcesDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmRolesDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppQxUtil {
	private static Log logger = LogFactory.getLog(AppQxUtil.class);

	/**
	 * 新增或者更新一个应用
	 * @param app
	 * @return
	 */
	public static UpmAppDTO saveApp(UpmAppDTO app){
		// An app needs both a code and a name. Without them no request is sent, and the method
		// returns null, the same value as a failed call.
		if (app == null || JavaUtil.isEmpty(app.getAppCode()) 
				|| JavaUtil.isEmpty(app.getAppName())) {
			return null;
		}
		UpmAppDTO newApp = null;
		try{
			Map<String ,String> params = new HashMap<String,String>();
			// The token is rebuilt for every request because it carries the current time.
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/app";
			params.put("visit_token", res);
			params.put("appName", app.getAppName());
			params.put("appCode", app.getAppCode());
			// Optional fields are left out of the form when empty instead of being sent as blanks.
			if(!JavaUtil.isEmpty(app.getAppUrl())){
				params.put("appUrl", app.getAppUrl());
			}
			if(!JavaUtil.isEmpty(app.getAppDesc())){
				params.put("appDesc", app.getAppDesc());
			}
			String result = HttpSender.postFormReq(url, params);
			JSONObject jsonObject = JSONObject.parseObject(result);
			// A null body, a code other than "0", or empty data all leave newApp null.
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				String data = jsonObject.getString("data");
				if(!JavaUtil.isEmpty(data)){
					newApp = JSON.parseObject(data,  
						    new TypeReference<UpmAppDTO>(){});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return newApp;
	}
	/**
	 * 根据app_code删除一个应用
	 * @param appCode
	 * @return
	 */
	public static boolean deleteApp(String appCode){
		if (JavaUtil.isEmpty(appCode)) {
			return false;
		}
		try{
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/app/"
					+ appCode + "?visit_token=" + res;
			String result = HttpSender.deleteReq(url);
			System.out.println(result);
			JSONObject jsonObject = JSONObject.parseObject(result);
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				String data = jsonObject.getString("data");
				if(data!=null){
					// Success requires data to be exactly the text "true"; any other value gives
					// false.
					if("true".equals(data)){
						return true;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 判断用户是否具有某个app应用的权限
	 * @param userMail
	 * @param appCode
	 * @return
	 */
	public static boolean checkUserAppRespurce(String userMail,String appCode){
		if (JavaUtil.isEmpty(userMail) || JavaUtil.isEmpty(appCode)) {
			return false;
		}
		try{
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			// userMail and appCode are URL-encoded as UTF-8 so that characters such as '@' or '&'
			// survive in the query string.
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/checkUserAppResource?"
					+ "userMail=" + URLEncoder.encode(userMail, "UTF-8") + "&appCode=" + URLEncoder.encode(appCode, "UTF-8") + "&visit_token=" + res;
			String result = HttpSender.getReq(url);
			JSONObject jsonObject = JSONObject.parseObject(result);
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				String data = jsonObject.getString("data");
				if(data!=null){
					if("true".equals(data)){
						return true;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 获取登录用户有权限的应用
	 * @return
	 */
	public static List<UpmAppDTO> allUserAppResources(String userMail){
		// The list is created before any checks, so blank input and the failure paths return an
		// empty list.
		List<UpmAppDTO> resources = new ArrayList<UpmAppDTO>();
		if (JavaUtil.isEmpty(userMail)) {
			return resources;
		}
		try{
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/allUserAppResources?"
					+ "userMail=" + URLEncoder.encode(userMail, "UTF-8") + "&visit_token=" + res;
			String result = HttpSender.getReq(url);
			JSONObject jsonObject = JSONObject.parseObject(result);
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				// get("data").toString() throws when data is absent, and the catch below turns
				// that into the empty list.
				String data = jsonObject.get("data").toString();
				if(!JavaUtil.isEmpty(data)){
					resources = JSON.parseObject(data, 
						    new TypeReference<List<UpmAppDTO>>(){});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return resources;
	}
	
	public static List<UpmResourcesDTO> appMenuResources(String appCode){
		List<UpmResourcesDTO> resources = new ArrayList<UpmResourcesDTO>();
		if (JavaUtil.isEmpty(appCode)) {
			return resources;
		}
		try{
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/appMenuResources?appCode="
					+ appCode + "&visit_token=" + res;
			String result = HttpSender.getReq(url);
			JSONObject jsonObject = JSONObject.parseObject(result);
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				String data = jsonObject.get("data").toString();
				if(!JavaUtil.isEmpty(data)){
					resources = JSON.parseObject(data, 
						    new TypeReference<List<UpmResourcesDTO>>(){});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return resources;
	}
	/**
	 * 获取某个应用的所有角色
	 * @param appCode
	 * @return
	 */
	public static List<UpmRolesDTO> getRoles(String appCode){
		// Unlike the other lookups, this one sends the request without checking appCode for
		// emptiness.
		List<UpmRolesDTO> roles = new ArrayList<UpmRolesDTO>();
		try{
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/appRoles?appCode="
					+ appCode + "&visit_token=" + res;
			String result = HttpSender.getReq(url);
			JSONObject jsonObject = JSONObject.parseObject(result);
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				String data = jsonObject.get("data").toString();
				if(!JavaUtil.isEmpty(data)){
					roles = JSON.parseObject(data, 
						    new TypeReference<List<UpmRolesDTO>>(){});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return roles;
	}
	/**
	 * 保存应用和角色之间的权限
	 * @param roleIds
	 * @param appCode
	 * @return
	 */
	public static boolean saveRoleAppMap(String roleIds,String appCode){
		try{
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/saveRoleAppMap";
			Map<String,String> params = new HashMap<String, String>();
			params.put("visit_token", res);
			// roleIds is sent as a single form value, exactly as the caller passed it.
			params.put("roleIds", roleIds);
			params.put("appCode", appCode);
			String result = HttpSender.postFormReq(url, params);
			JSONObject jsonObject = JSONObject.parseObject(result);
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				if("true".equals(jsonObject.getString("data"))){
					return true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// This returns the same false as the fall-through path, so the caller cannot tell an
			// exception from a reply that is not "true".
			return false;
		}
		return false;
	}
	/**
	 * 保存应用和角色之间的权限，如果应用没有就生成一个新的应用
	 * @param roleIds
	 * @param appCode
	 * @param appName
	 * @return
	 */
	public static boolean saveRoleAppMap(String roleIds,String appCode,String appName){
		try{
			// Sends the same form as the two-argument version, plus appName, to a different
			// endpoint.
			String url = UpmContains.getUpmServiceUrl() + "/api/qxyy/saveRoleAppMapAndSaveApp";
			String tokenStr = new StringBuilder().append("GXZC_JCQXYY").append("#").append(System.currentTimeMillis()).toString();
			String res = EncryptUtils.getInstance().DESencode(tokenStr, "DES_KEY_PLACEHOLDER");
			Map<String,String> params = new HashMap<String, String>();
			params.put("visit_token", res);
			params.put("roleIds", roleIds);
			params.put("appCode", appCode);
			params.put("appName", appName);
			String result = HttpSender.postFormReq(url, params);
			JSONObject jsonObject = JSONObject.parseObject(result);
			if(jsonObject!=null&&"0".equals(jsonObject.getString("code"))){
				if("true".equals(jsonObject.getString("data"))){
					return true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return false;
	}
	/**
	 * 把一连串Map通过反射转化成一堆目标对象
	 * 
	 * @param cls
	 *            目标对象Class
	 * @param objs
	 *            源Map集合
	 * @return 目标对象的集合
	 */
	public static <T> List<T> reflectToList(Class<T> cls, List<Map<String, Object>> objs)
	{
		List<T> list = new ArrayList<>();

		for (Map<String, Object> obj : objs)
		{
			// Entries that fail to convert are printed and skipped. The result can then be shorter
			// than objs, and positions in the two lists need not match.
			try
			{
				T t = reflectToObject(cls, obj);

				list.add(t);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * 
	 * 把一个Map转为相应的实体类对象
	 * 
	 * @param cls
	 *            目标实体类对象的Class
	 * @param attrs
	 *            源Map
	 * @return 目标实体类对象
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 */
	public static <T> T reflectToObject(Class<T> cls, Map<String, Object> attrs)
			throws InstantiationException, IllegalAccessException, NoSuchFieldException, SecurityException
	{
		T t = null;

		// cls.newInstance requires a no-argument constructor it can call; a checked failure there
		// propagates to the caller.
		t = cls.newInstance();

		for (Map.Entry<String, Object> attr : attrs.entrySet())
		{
			String key = attr.getKey();
			Object value = attr.getValue();

			// getDeclaredField searches only cls itself. A key that names an inherited field, or
			// no field at all, throws NoSuchFieldException and stops the whole object.
			Field field = cls.getDeclaredField(key);
			field.setAccessible(true);

			// 空值或“null”字符串按null处理
			if (value == null || value.toString().equals("null"))
			{
				field.set(t, null);
				continue;
			}

			// Long类型字段需要转换
			if (field.getType().equals(Long.class))
			{
				Long valueToLong = Long.parseLong(value.toString());
				field.set(t, valueToLong);
				continue;
			}

			// Every other value is stored without conversion, so its runtime type must already fit
			// the field.
			field.set(t, value);
		}

		return t;
	}
}
