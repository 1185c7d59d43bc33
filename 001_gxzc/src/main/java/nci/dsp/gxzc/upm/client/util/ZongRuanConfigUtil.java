/*
 * Supplies the settings for an external authorization service. Whether it is enabled is asked live
 * from the CAS management service on every call. The client id, client secret, CAS address,
 * access-token address and grant type are each read from the zrcfg resource bundle on first
 * request and then cached in a static field. The getters load independently, so one missing key
 * does not stop the others from loading.
 */
package nci.dsp.gxzc.upm.client.util;

import java.util.ResourceBundle;

import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.si.util.HttpSender;
import nci.dsp.gxzc.si.util.JavaUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * cas鉴权系统业务系统配置信息工具类
 * 
 * 
 */
public class ZongRuanConfigUtil {

	/**
	 * 日志
	 */
	private static Log logger = LogFactory.getLog(ZongRuanConfigUtil.class);

	/**
	 * 应用访问权限的客户端标识
	 */
	private static String clientId;

	/**
	 * 应用访问权限的客户端秘钥
	 */
	private static String clientSecret;

	/**
	 * cas合作伙伴鉴权服务地址
	 */
	private static String zongRuanCasUrl;

	/**
	 * 外部鉴权系统获取accessToken的地址
	 */
	private static String zongRuanAccessTokenUrl;

	/**
	 * 外部鉴权系统的accessToken类型
	 */
	private static String grantType;

	/**
	 * 是否使用外部应用鉴权
	 * 
	 * @return 是否使用外部应用鉴权
	 */
	public static boolean getUseZongRuanAuth() {
		// Defaults to false: an exception or a body other than exactly 'true' both count as
		// disabled. Nothing is cached, so each call makes a new HTTP request.
		boolean useZongRuanAuth = false;
		try {
			String loginUrl = SiConfigUtil.getCasManageUrl()
					+ "/cas/zrconfig/useAuth";
			String result = HttpSender.getReq(loginUrl, 5000);
			// The comparison is exact and case-sensitive, so 'TRUE' or 'true ' give false.
			if (!JavaUtil.isEmpty(result) && "true".equals(result)) {
				useZongRuanAuth = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return useZongRuanAuth;
	}

	/**
	 * 获取当前外部鉴权系统的accessToken类型
	 * 
	 * @return 当前外部鉴权系统的accessToken类型
	 */
	public static String getGrantType() {
		try {
			// Looks up only while the value is null or empty. A missing zrcfg bundle or key throws
			// MissingResourceException, which is logged and leaves the field unset, so the next
			// call tries again.
			if (grantType == null || "".equals(grantType)) {
				ResourceBundle rb = ResourceBundle.getBundle("zrcfg");
				grantType = rb.getString("ZongRuanGrantType");
			}
		} catch (Exception e) {
			logger.error("无法从zrcfg.properties配置文件中获取ZongRuanGrantType————————————");
		}
		return grantType;
	}

	/**
	 * 获取当前应用访问权限的客户端标识
	 * 
	 * @return 当前应用访问权限的客户端标识
	 */
	public static String getClientId() {
		try {
			// Uses the same lazy lookup and retry-on-failure rule as getGrantType, here under the
			// key ZongRuanClientId.
			if (clientId == null || "".equals(clientId)) {
				ResourceBundle rb = ResourceBundle.getBundle("zrcfg");
				clientId = rb.getString("ZongRuanClientId");
			}
		} catch (Exception e) {
			logger.error("无法从zrcfg.properties配置文件中获取ZongRuanClientId————————————");
		}
		return clientId;
	}

	/**
	 * 获取当前应用访问权限的客户端秘钥
	 * 
	 * @return 当前应用访问权限的客户端秘钥
	 */
	public static String getClientSecret() {
		try {
			if (clientSecret == null || "".equals(clientSecret)) {
				ResourceBundle rb = ResourceBundle.getBundle("zrcfg");
				clientSecret = rb.getString("ZongRuanClientSecret");
			}
		} catch (Exception e) {
			logger.error("无法从zrcfg.properties配置文件中获取ZongRuanClientSecret————————————");
		}
		return clientSecret;
	}

	/**
	 * 获取当前应用访问权限维护系统地址
	 * 
	 * @return 当前应用访问权限维护系统地址
	 */
	public static String getZongRuanCasUrl() {
		try {
			if (zongRuanCasUrl == null || "".equals(zongRuanCasUrl)) {
				ResourceBundle rb = ResourceBundle.getBundle("zrcfg");
				zongRuanCasUrl = rb.getString("ZongRuanCasUrl");
			}
		} catch (Exception e) {
			logger.error("无法从zrcfg.properties配置文件中获取ZongRuanCasUrl————————————");
		}
		return zongRuanCasUrl;
	}

	/**
	 * 获取外部应用访问权限获取accessToken的地址
	 * 
	 * @return 外部应用访问权限获取accessToken的地址
	 */
	public static String getZongRuanAccessTokenUrl() {
		try {
			// Once loaded, the value stays in the static field for the life of the class; a
			// changed properties file is not read again.
			if (zongRuanAccessTokenUrl == null
					|| "".equals(zongRuanAccessTokenUrl)) {
				ResourceBundle rb = ResourceBundle.getBundle("zrcfg");
				zongRuanAccessTokenUrl = rb.getString("ZongRuanAccessTokenUrl");
			}
		} catch (Exception e) {
			logger.error("无法从zrcfg.properties配置文件中获取ZongRuanAccessTokenUrl————————————");
		}
		return zongRuanAccessTokenUrl;
	}

}
