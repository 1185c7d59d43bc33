/*
 * Keeps each logged-in user's permission record as JSON text in a cache reached through UpmUtil,
 * keyed by the login token, and refreshes it from the permission service. updateUserRolesByToken
 * reads the user through getUserByToken, asks the service's selectRoleLevelAjax endpoint to
 * recompute roles, then reloads the user with UpmUtil.getCurrentUser; updateUserToMemcache is the
 * matching writer. Static fields cache the user-service proxy and the business-cloud card
 * identifier after their first lookup, and one static timestamp throttles role refreshes for every
 * token. getSeriableObj and getBufferByObj convert between objects and Java-serialized bytes.
 */
package nci.dsp.gxzc.upm.client.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import nci.dsp.gxzc.catalog.services.main.UserServiceProxy;
import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.si.util.HttpSender;
import nci.dsp.gxzc.si.util.JavaUtil;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.base.UpmContains;
import nci.dsp.gxzc.upm.client.web.service.test.HttpUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 应用访问权限工具内部类
 * 
 * 
 */
public class UpmInnerUtil {

	/**
	 * 日志
	 */
	private static Log logger = LogFactory.getLog(UpmInnerUtil.class);

	/**
	 * 上一次更新用户权限信息的时间
	 */
	private static long oldUpdateUpmTime = System.currentTimeMillis();

	/**
	 * 上一次更新用户动态权限信息的时间
	 */
	private static long oldUpmdateUpmYunCardTime = System.currentTimeMillis();

	/**
	 * 用户服务代理类对象
	 */
	private static UserServiceProxy userProxy;

	/**
	 * 用于获取菜单资源的业务云卡片标识
	 */
	private static String upmYunCard = "";

	/**
	 * 身份认证服务代理类对象
	 * 
	 * @return 身份认证服务代理类对象
	 */
	public static UserServiceProxy getUserProxy() {
		if (userProxy == null) {
			// Built on first call from UpmContains.getUserServiceUrl() and reused afterwards, so a
			// later change to that URL is not picked up.
			userProxy = new UserServiceProxy(UpmContains.getUserServiceUrl());
		}
		return userProxy;
	}

	/**
	 * 给登录者赋予角色，并动态鉴权的方式给登录者分配资源 通过登录者的token标识
	 * 
	 * @param token
	 *            登录者的身份标识
	 */
	public static void updateUserRolesByToken(String token) {
		logger.debug("调用接口updateUserRolesByToken");
		System.out.println("调用接口updateUserRolesByToken");
		try {
			UpmUser user = getUserByToken(token);
			if (user != null) {
				logger.debug("获取到了用户user:" + user.getUserLoginName());
				System.out.println("获取到了用户user:" + user.getUserLoginName()
						+ ",isHasGetRole" + user.isHasGetRole());
				// 5 * 1000 = 5000 ms, the minimum gap between refreshes for a user whose roles
				// were already fetched.
				int time = 5 * 1000;

				long newTimes = System.currentTimeMillis();

				// 已获取过角色时，调用权限系统获取用户权限信息接口的最小间隔为5s
				if (!user.isHasGetRole()) {
					logger.debug("从权限获取角色路径" + UpmContains.getUpmServiceUrl()
							+ "/role/selectRoleLevelAjax");
					// A user who has never had roles is refreshed whatever the timer says, and
					// this branch leaves oldUpdateUpmTime unchanged.
					HttpSender.getReq(UpmContains.getUpmServiceUrl()
							+ "/role/selectRoleLevelAjax?token=" + token
							+ "&ajax=true");
					// The GET's response body is not used; the updated record is read back through
					// UpmUtil.getCurrentUser.
					user = UpmUtil.getCurrentUser(token);
				} else if (newTimes - oldUpdateUpmTime >= time) {
					oldUpdateUpmTime = newTimes;
					// 从权限获取登录者的所有动态权限
					logger.debug("从权限获取角色路径" + UpmContains.getUpmServiceUrl()
							+ "/role/selectRoleLevelAjax");
					HttpSender.getReq(UpmContains.getUpmServiceUrl()
							+ "/role/selectRoleLevelAjax?token=" + token
							+ "&ajax=true");
					user = UpmUtil.getCurrentUser(token);

				}
				logger.debug("根据user.isHasGetRole是否从权限获取到了用户角色:"
						+ user.isHasGetRole());
				System.out.println("根据user.isHasGetRole是否从权限获取到了用户角色:"
						+ user.isHasGetRole());
			}
			else {
				logger.debug("更新用户的权限信息失败，查找不到用户信息");
			}
		} catch (Exception e) {
			// Every exception, from the HTTP call or the reload, is printed and swallowed; callers
			// never see a failure.
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前登录者的授权用户
	 * 
	 * @param token
	 *            当前用户登录的token
	 * @return 当前登录者的授权用户
	 */
	public static UpmUser getUserByToken(String token) {
		// An empty token returns null without reading the cache.
		if (JavaUtil.isEmpty(token)) {
			return null;
		}
		// Ignores unknown JSON properties and accepts single-quoted strings, the same settings
		// updateUserToMemcache uses when writing.
		ObjectMapper mapper = new ObjectMapper()
				.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		UpmUser user = null;
		try {
			String userstr = (String) UpmUtil
					.getSeriableObjFromMemcache(token);
			// A missing entry and a parse failure (caught below) both end in null, so null does
			// not tell absent from unreadable.
			if (!JavaUtil.isEmpty(userstr)) {
				user = mapper.readValue(userstr, UpmUser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 获取本系统应用访问权限所在的业务云卡片标识。
	 * 无法从权限系统获取时，使用本系统所在的业务云卡片标识
	 * 
	 * @return 本系统应用访问权限所在的业务云卡片标识
	 */
	public static String getUpmYunCard() {
		// Resolved once and kept in the static field; while it is non-empty, later calls return it
		// without any network access.
		if (JavaUtil.isEmpty(upmYunCard)) {
			// With no permission-service URL, falls back at once to SiConfigUtil.getInfoCenter().
			if (UpmContains.getUpmServiceUrl() == null
					|| "".equals(UpmContains.getUpmServiceUrl())) {
				System.err.println("获取应用访问权限地址失败，无法从去缓存中获取菜单的业务云卡片标识,默认获取自己所在的业务云卡片标识");
				upmYunCard = SiConfigUtil.getInfoCenter();
				return upmYunCard;
			}
			try {
				String prvlgUrl = UpmContains.getUpmServiceUrl()
						+ "/service/getUpmYunCard";
				String str = HttpUtil.getResponseForURLConnection(prvlgUrl,
						"GET", null);
				// An empty response leaves upmYunCard empty, so the next call asks the service
				// again; only an exception triggers the getInfoCenter fallback.
				if (!JavaUtil.isEmpty(str)) {
					upmYunCard = str;
				}
			} catch (Exception e) {
				e.printStackTrace();
				upmYunCard = SiConfigUtil.getInfoCenter();
			}
		}
		if (JavaUtil.isEmpty(upmYunCard)) {
			System.err.println("无法获取对应的应用访问权限所在的业务云卡片标识");
		}
		return upmYunCard;
	}

	/**
	 * 将当前用户更新到memcache中
	 * 
	 * @param token
	 *            身份标识
	 * @param user
	 *            用户
	 * @param ipAddr
	 *            memcache地址
	 * @param time
	 *            超时时间
	 * @return 更新结果
	 */
	public static synchronized boolean updateUserToMemcache(String token,
			UpmUser user, String ipAddr, int time) {
		// Returns false without writing for an empty token or a null user. The class-level lock
		// serialises writers within this JVM only.
		if (JavaUtil.isEmpty(token) || user == null) {
			return false;
		}
		ObjectMapper mapper = new ObjectMapper()
				.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		String userStr;
		try {
			// Stored as JSON text, not serialized bytes, so getUserByToken has to parse it with a
			// compatible ObjectMapper; time is handed on to the cache unchanged.
			userStr = mapper.writeValueAsString(user);
			UpmUtil.setSeriableObjToMemcache(token, userStr, time);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * 反序列化对象
	 * 
	 * @param buffer
	 *            序列化的对象
	 * @return 反序列化的对象
	 */
	public static Object getSeriableObj(byte[] buffer) {
		ByteArrayInputStream fis = null;
		ObjectInputStream ins = null;
		try {
			// A null buffer returns null, and any read or class-resolution failure also returns
			// null once both streams are closed.
			if (buffer == null) {
				return null;
			}
			fis = new ByteArrayInputStream(buffer);
			ins = new ObjectInputStream(fis);
			// The bytes must be a Java serialization stream such as getBufferByObj produces.
			Object obj = ins.readObject();
			if (fis != null) {
				fis.close();
			}
			if (ins != null) {
				ins.close();
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * 将对象序列化为二进制数据存储
	 * 
	 * @param obj
	 *            需要序列化保存的对象
	 * @return 序列化的二进制数据存储
	 */
	public static byte[] getBufferByObj(Object obj) {
		ByteArrayOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			byte[] userBuffer = fos.toByteArray();
			if (fos != null) {
				fos.flush();
				fos.close();
			}
			if (oos != null) {
				oos.close();
			}
			return userBuffer;
		} catch (Exception e) {
			// Returns null when serialization fails, for example when obj or anything it
			// references is not Serializable.
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return null;
		}
	}

}
