/*
 * Static helpers for a single-sign-on token carried in a request parameter or a cookie. They read
 * the token, read, set and expire cookies at path "/", and build a new token. A new token joins a
 * client prefix, a minute-resolution timestamp, an info-center value and an email id with "#",
 * then DES-encodes the result. The cookie helpers return null or do nothing when given a null
 * request or response or an empty key.
 */
package nci.dsp.gxzc.si.cas.util;

import java.util.Date;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nci.dsp.gxzc.si.util.EncryptUtils;
import nci.dsp.gxzc.si.util.JavaUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 统一身份认证令牌工具类
 */
public abstract class CasTokenUtil {
	private static Log logger = LogFactory.getLog(CasTokenUtil.class);
	
	private static String desKey=Long.toHexString(System.currentTimeMillis()).substring(2, 10);
	
	//获取令牌
	public static String getLoginToken(HttpServletRequest request){
		if(request==null) return null;
		String token=null;
		token=request.getParameter("token");
		// The parameter wins; the cookie is consulted only when JavaUtil.isEmpty reports the
		// parameter empty.
		if(JavaUtil.isEmpty(token)) token=getCookie(request, "token");
		return token;
	}
	
	//获取cookie
	public static String getCookie(HttpServletRequest request,String key){
		if(request==null || JavaUtil.isEmpty(key)) return null;
		Cookie[] cookies=request.getCookies();
		String cookieName=null;
		String cookieValue=null;
		if(cookies!=null){
			// Returns the value of the first cookie whose name equals key exactly; with no match,
			// or with no cookies, the result is null.
			for(Cookie cookie:cookies){
				cookieName=cookie.getName();
				cookieValue=cookie.getValue();
				if(cookieName!=null && cookieName.equals(key)){
					return cookieValue;
				}
			}
		}else return null;
		return null;
	}
	
	//移除cookie
	public static void removeCookie(HttpServletRequest request,HttpServletResponse response,String key){
		if(request==null || response==null || JavaUtil.isEmpty(key)) return ;
		Cookie[] cookies=request.getCookies();
		String cookieName=null;
		if(cookies!=null){
			for(Cookie cookie:cookies){
				cookieName=cookie.getName();
				// Every cookie with that name is sent back with max age 0 and path "/". The
				// browser drops only a cookie stored under that same path and domain.
				if(key.equals(cookieName)){
					cookie.setMaxAge(0);
					cookie.setPath("/");
					response.addCookie(cookie);
				}
			}
		}else return ;
	}
	
	//设置cookie
	public static void setCookie(HttpServletResponse response,String key,String value,int maxAge){
		if(response==null || JavaUtil.isEmpty(key)) return;
		Cookie cookie=new Cookie(key,value);
		// A maxAge of zero or less keeps the servlet default of -1, giving a session cookie that
		// lasts until the browser closes.
		if(maxAge>0 ) cookie.setMaxAge(maxAge);
		cookie.setPath("/");
		response.addCookie(cookie);
	}
	
	//创建令牌
	public static String createToken(HttpServletRequest request,String infocenter,String emailId){
		String token=null;
		if(request==null){
			// Without a request, the fixed prefix "short" takes the place of the client address.
			token="short";//系统
		}else{
			token=request.getRemoteAddr();
		}
		// The plain token has the form address#MM-dd HH:mm#infocenter#emailId; a null infocenter
		// or emailId appears as the text "null".
		token+="#"+JavaUtil.formatTime(new Date(), "MM-dd HH:mm")+"#"+infocenter+"#"+emailId;
		try {
			token=EncryptUtils.getInstance().DESencode(token, "DES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			// Any encoding failure is logged, and null is returned instead of a token.
			logger.error(e.getMessage(),e);
			return null;
		}
		return token;
	}
}
