/*
 * Wraps the project's Sender for GET, form POST and DELETE requests. Each of these logs any
 * exception with the URL and returns null instead of throwing, so callers must treat null as
 * failure. redirectUrl instead writes an HTML page that makes the browser submit the given
 * parameters to another URL.
 */
package nci.dsp.gxzc.si.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import nci.dsp.gxzc.catalog.services.http.Sender;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;

/**
 * 访问平台服务的HTTP工具类：返回应答内容，失败时返回null
 */
public class HttpSender {
	private static Log logger = LogFactory.getLog(HttpSender.class);

	public static String getReq(String url) {
		// Passes timeout 0 on to Sender.execute; the timed overload below is used only when a
		// caller gives a value.
		return getReq(url, 0);
	}

	/**
	 * @param timeout 毫秒
	 */
	public static String getReq(String url, int timeout) {
		try {
			return Sender.execute(new HttpGet(url), timeout);
		} catch (Exception e) {
			logger.error("访问" + url + "失败:" + e.getMessage());
			return null;
		}
	}

	public static String postFormReq(String url, Map<String, String> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// A null params map throws here, outside the try, so that case propagates instead of
		// producing a null result.
		for (Map.Entry<String, String> param : params.entrySet()) {
			list.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		try {
			return Sender.postInfo(url, list);
		} catch (Exception e) {
			logger.error("访问" + url + "失败:" + e.getMessage());
			return null;
		}
	}

	public static String deleteReq(String url) {
		try {
			// Uses timeout 0, the same as getReq(url).
			return Sender.execute(new HttpDelete(url), 0);
		} catch (Exception e) {
			logger.error("访问" + url + "失败:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 输出一个自动提交的表单页面，由浏览器以method方式把params提交到url
	 */
	public static void redirectUrl(HttpServletResponse response, Map<String, String> params, String url, String method)
			throws IOException {
		// The content type is set before getWriter is called, so the page is written as UTF-8.
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><body onload=\"document.forms[0].submit()\">");
		out.println("<form action=\"" + escape(url) + "\" method=\"" + method + "\">");
		// Each parameter becomes a hidden input; a null value goes through escape and becomes an
		// empty string.
		for (Map.Entry<String, String> param : params.entrySet()) {
			out.println("<input type=\"hidden\" name=\"" + escape(param.getKey()) + "\" value=\""
					+ escape(param.getValue()) + "\"/>");
		}
		out.println("</form></body></html>");
		out.flush();
	}

	private static String escape(String text) {
		// Ampersands are replaced first so the entities added afterwards are not escaped again.
		// Example: a<"b becomes a&lt;&quot;b.
		return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
