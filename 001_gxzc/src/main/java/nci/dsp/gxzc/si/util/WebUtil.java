/*
 * Static helpers for servlet requests and sessions. clearSession empties a session of its
 * attributes. getLoginToken reads a "token" request parameter and, if that is empty, falls back to
 * getCookie to find the cookie of the same name.
 */
package nci.dsp.gxzc.si.util;

import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class WebUtil {

	//日志记录器
	private static Log logger=LogFactory.getLog(WebUtil.class);
	//DES密钥KEY
	private static String desKey=Long.toHexString(System.currentTimeMillis()).substring(2, 10);
	/**
	 * 清除session里面所有数据
	 * @param session
	 */
	public static void clearSession(HttpSession session){
		// A null session is ignored without raising an error.
		if(session==null){
			return ;
		}
		Enumeration<String> enumerations= session.getAttributeNames();
		if(enumerations==null){
			return ;
		}
		while(enumerations.hasMoreElements()){
			session.removeAttribute(enumerations.nextElement());
		}
	}

	/**
	 * 通过Cookie或者request获取token
	 * @param request
	 * @return
	 */
	public static String getLoginToken(HttpServletRequest request){
		if(request==null){
			return null;
		}
		// The request parameter takes precedence, and the cookie is read only when
		// JavaUtil.isEmpty reports the parameter empty; with "?token=a" and cookie token=b the
		// result is "a".
		String uid =request.getParameter("token");
		if(JavaUtil.isEmpty(uid)){
			uid=getCookie(request, "token");
		}
		return uid;
	}
	/**
	 * 通过request对象以及指定的Cookie key，获取相应key的Cookie的值
	 * 
	 * @param request
	 * @param key
	 * @return
	 */
	public static String getCookie(HttpServletRequest request,String key){
		if(request==null || JavaUtil.isEmpty(key)){
			return null ;
		}
		Cookie[] cs = request.getCookies();
		String cookieKey = null;
		String cookieValue = null;
		if(cs!=null){
			// Names are compared with equals, so matching is exact and case-sensitive. The first
			// matching cookie wins, and null comes back when none match or the request has no
			// cookies.
			for(Cookie t : cs){
				cookieKey = t.getName();
				cookieValue = t.getValue();
				if(cookieKey!=null && cookieKey.equals(key)){
					return cookieValue;
				}
			}
		}
		else{
			return null ;
		}
		return null;
	}

}
