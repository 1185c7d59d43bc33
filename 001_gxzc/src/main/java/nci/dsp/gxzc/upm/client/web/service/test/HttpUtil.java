/*
 * Sends GET requests, or POST requests with a JSON body, through Sender and returns the response
 * text. It logs any failure and returns null instead of throwing.
 */
package nci.dsp.gxzc.upm.client.web.service.test;

import nci.dsp.gxzc.catalog.services.http.Sender;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * 调用权限服务restful接口的工具类
 */
public class HttpUtil {
	private static Log logger = LogFactory.getLog(HttpUtil.class);

	/**
	 * 以GET方式，或者以POST方式提交json，返回应答内容；失败时返回null
	 */
	public static String getResponseForURLConnection(String url, String method, JSONObject json) {
		try {
			// Any method other than POST, in any letter case, falls back to GET, and json is then
			// ignored.
			if ("POST".equalsIgnoreCase(method)) {
				HttpPost post = new HttpPost(url);
				// A null json sends an empty body, still labeled application/json.
				post.setEntity(new StringEntity(json == null ? "" : json.toString(), ContentType.APPLICATION_JSON));
				return Sender.execute(post, 0);
			}
			return Sender.execute(new HttpGet(url), 0);
		} catch (Exception e) {
			logger.error("访问" + url + "失败:" + e.getMessage());
			return null;
		}
	}
}
