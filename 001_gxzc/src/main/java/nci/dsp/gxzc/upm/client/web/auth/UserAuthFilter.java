/*
 * Makes every request that is not ignored carry a single sign-on token that resolves to a user.
 * Otherwise it POST-redirects the browser to the CAS "/cas/auth" page, passing a Base64 return
 * address. The token comes from access_token, token, a "kjtg" exchange or the saved token, and
 * "zr" tokens get one extra CAS check. On success the token is stored in a cookie and the session,
 * and the request either continues or, when it carries fromCas, is redirected to the clean
 * address. All requests share the static oldUpdateTime, which limits CAS status pings to one per
 * 120000 ms.
 */
package nci.dsp.gxzc.upm.client.web.auth;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nci.dsp.gxzc.si.service.SiComponentUtil;
import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.si.util.Base64Util;
import nci.dsp.gxzc.si.util.HttpSender;
import nci.dsp.gxzc.si.util.JavaUtil;
import nci.dsp.gxzc.si.util.WebUtil;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.base.UpmContains;
import nci.dsp.gxzc.upm.client.util.UpmInnerUtil;
import nci.dsp.gxzc.upm.client.util.UpmUtil;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserAuthFilter implements Filter {

	private static final Log logger = LogFactory.getLog(UserAuthFilter.class);
	
	/**
	 * Starts at class-load time, so the first status ping happens only after 120000 ms have
	 * passed.
	 */
	private static long oldUpdateTime = System.currentTimeMillis();
	
	/**
	 * Passed as the timeout argument to every HttpSender.getReq call in this filter.
	 */
	private static int timeout = 3000;
	
	public void destroy() {

	}

	public void init(FilterConfig config) throws ServletException {

	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		String authSource = request.getParameter("authSource");
		String sessionId_28 = request.getParameter("28_r");
		boolean is_clear_cas = false; //是否应该清除cas中自己的session
		String base64ip = Base64Util.encoder(request.getRemoteAddr()); 
		//用url带来的sessionid和自己的sessionid进行对比，如果不同，则清除cas。
		String oldSessionId_28 = (String)request.getSession().getAttribute("28_r");
		// Only when authSource is "28s" with a non-empty 28_r: a first arrival or a changed value
		// stores the new value and sets is_clear_cas, while the same value leaves it false. A true
		// flag later sends even a valid user down the failure branch, which clears the session and
		// goes to login.
		if("28s".equals(authSource)){
			if(!JavaUtil.isEmpty(sessionId_28)){
				if(!JavaUtil.isEmpty(oldSessionId_28)){
					if(!oldSessionId_28.equals(sessionId_28)){//相等，不需要处理
						request.getSession().setAttribute("28_r", sessionId_28);
						is_clear_cas = true;
					}
				}
				if(JavaUtil.isEmpty(oldSessionId_28)){//是第一次从28跳过来
					is_clear_cas = true;
					request.getSession().setAttribute("28_r", sessionId_28);
				}
			}
		}
		
		StringBuffer clientUrl = request.getRequestURL();
		String casManageUrl=SiConfigUtil.getCasManageUrl();
		String loginUrl = casManageUrl + "/cas/auth";//登录地址
		// The 28_r session update above has already run, even for ignored URLs.
		if(SiComponentUtil.isIgnoreUrl(clientUrl.toString())) {//忽略该URL
			chain.doFilter(request, response);
			return;
		}
	
		String forwardPage = SiConfigUtil.getRedirectUrl();
		// The configured redirect address wins unless it is empty or "-1".
		if(JavaUtil.isEmpty(forwardPage) || "-1".equals(forwardPage)) {
			forwardPage = clientUrl.toString();
		
			// 去掉token、fromCas、authSource、28_r等参数后拼回原请求地址
			String queryString = request.getQueryString();
			if(queryString != null && !"".equals(queryString)) {
				String newQueryString = "";
				String[] qurryArr = queryString.split("&");
				if(qurryArr != null && qurryArr.length > 0) {
					for(int i = 0; i < qurryArr.length; i++) {
						if(!qurryArr[i].contains("token=") && !qurryArr[i].contains("fromCas=") && !qurryArr[i].contains("authSource=") && !qurryArr[i].contains("28_r")) {
							newQueryString += qurryArr[i] + "&";
						}
					}
				}
				if(newQueryString.endsWith("&")) {
					newQueryString = newQueryString.substring(0, newQueryString.length() - 1);
				}
				if(!JavaUtil.isEmpty(newQueryString)) {
					if(forwardPage.endsWith("/")) {
						forwardPage = forwardPage.substring(0, forwardPage.length() - 1);
					}
					forwardPage += "?" + newQueryString;
				}
			}
		}
		// Used only in log messages.
		String remoteAndForwardPage = request.getRemoteAddr() + "    " + forwardPage;


		 // Keeps the plain address for the redirect after success, while forwardPage becomes
		 // Base64 for the login form.
		 final String redUrl = forwardPage;
		forwardPage = Base64Util.encoder(forwardPage);
		String useTop = "";
		// useTop is "false" only when both integration flags are "true" and the frame component is
		// not this application; otherwise it is sent empty.
		if("true".equals(UpmContains.getIsUse9SystemIntegration()) 
				&& "true".equals(UpmContains.getIsUseFrameService()) && !UpmContains.getFrameComponentId().equals(UpmContains.getSelfCompentId())) {
			useTop = "false";
		}
		String tokenComeFromZr = "false";
		String token = request.getParameter("access_token");
		String mytoken = request.getParameter("token");
		if("kjtg".equals(authSource)) {
			// String.valueOf turns a missing token into "null". mytoken is replaced only when the
			// reply's code is "0"; otherwise the original value is kept.
			String result = HttpSender.getReq(loginUrl + "/getTokenFromKJTG.do?base64token=" + URLEncoder.encode(String.valueOf(mytoken), "UTF-8")
					+ "&base64ip=" + URLEncoder.encode(base64ip, "UTF-8"), timeout);
			if(!JavaUtil.isEmpty(result)) {
				JSONObject res = JSONObject.fromObject(result);
				String code = (String)res.get("code");
				if("0".equals(code)) {
					mytoken = res.getString("token");
					System.err.print("mytoken::::::::::::");
				}
			}
		}
		// The literal "null" counts as missing. With no access_token, the token parameter is used,
		// then the saved token. With access_token, the token parameter still wins if present;
		// otherwise access_token is used and marked as coming from zr.
		if (JavaUtil.isEmpty(token) || "null".equals(token)) {
			token = mytoken;
			// 请求参数中没有token时，再取已保存的token
			if(JavaUtil.isEmpty(token) || "null".equals(token)) {
				token = UpmUtil.getToken(request);
			}
			
		}else {
			if(!JavaUtil.isEmpty(mytoken) && !"null".equals(mytoken)) {
				token = mytoken;
			}else {
				tokenComeFromZr="true";
			}
		
		}
		
		try {
			if (JavaUtil.isEmpty(token) || "null".equals(token)) {
				System.err.println("再从缓存中拿，还是没有获取到token\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a"+token);
			
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("forwardPage", forwardPage);
				paramMap.put("useTop", useTop);
				paramMap.put("authSource", authSource);
				HttpSender.redirectUrl(response, paramMap, loginUrl, "post");
				return;
			}

			UpmUser user = UpmInnerUtil.getUserByToken(token);
			// A zr token that resolves to no user gets one more lookup, and only when the zrauth
			// call answers exactly "true".
			if(user==null) {
				System.err.println("0000000000000000000000000000000000从单点登录服务中，没有获取当前登录用户信息，tokenComeFromZr：：："+tokenComeFromZr+"   url::::"+remoteAndForwardPage);
				if("true".equals(tokenComeFromZr)) {
					String casUrl=SiConfigUtil.getCasManageUrl()+"/cas/zrconfig/zrauth"+"?token="+URLEncoder.encode(token, "UTF-8");
					String result=HttpSender.getReq(casUrl,timeout);
					logger.debug("1111111111111111111111从单点登录服务获取zr的用户详细信息：：："+"   url::::"+remoteAndForwardPage+"  result::::"+result);
					if(!JavaUtil.isEmpty(result)) {
						if("true".equals(result)) {
							user = UpmInnerUtil.getUserByToken(token);
						}
					}
				}
			
			}
			if(user != null && !is_clear_cas) {
				long newTimes = System.currentTimeMillis();
				logger.debug("2222222222222222222222222222222 获取用户详细信息成功：：："+"   url::::"+remoteAndForwardPage+"   user::: is not null");
				
				// Example: with the last ping at t, a request at t+119999 skips the ping and one
				// at t+120000 sends it. Ping errors are only logged.
				if(newTimes - oldUpdateTime >= 120000){
					oldUpdateTime = newTimes;
					try {
						HttpSender.getReq(loginUrl+"/updateStatus?token="+URLEncoder.encode(token, "UTF-8")+"&base64ip="
									+URLEncoder.encode(Base64Util.encoder(request.getRemoteAddr()), "UTF-8"),timeout);
					} catch (Exception e) {
						logger.error("update dddl staus is error !!!!!!!!!!!!!!!!");
					}
				}
				String oldToken = UpmUtil.getToken(request);
				String sessionToken = (String)request.getSession().getAttribute("CAS_TOKEN");
				UpmUser oldUser = null;
				if(!JavaUtil.isEmpty(oldToken)) {
					oldUser = (UpmUser)request.getSession().getAttribute(oldToken);
				}
				// Any mismatch between the new token, the saved token, the session's CAS_TOKEN or
				// the cached user's login name wipes the old token and session first.
				if(!token.equals(oldToken) || (sessionToken != null && !token.equals(sessionToken))
						|| (oldUser != null && !user.getUserLoginName().equals(oldUser.getUserLoginName()))){
					//新旧token不一样；缓存中的token和session中存的token不一样；缓存中的用户和session中中的用户不一样。3者任意满足一个，就删除token和session
					UpmUtil.delToken(request, response);
					WebUtil.clearSession(request.getSession());
				}
				//根据新token，设置token和session。
				UpmUtil.addCasTokenCookie(response, token);
				// The user is stored under the token itself as key, which is how oldUser is looked
				// up on the next request.
				request.getSession().setAttribute("CAS_TOKEN", token);
				request.getSession().setAttribute(token, user);

				String sysStr = "在重定向到:::redUrl::"+redUrl + "之前";
				if(UpmUtil.getCurrentUser(request) != null){
					sysStr+= "    user::::"+ UpmUtil.getCurrentUser(request).getUserLoginName();
				}else{
					sysStr+="    user:::: is null";
				}
				logger.debug(sysStr);
				
				// redUrl built from the request lacks token, fromCas, authSource and 28_r, so the
				// redirected request falls back to the saved token.
				if(!JavaUtil.isEmpty(request.getParameter("fromCas"))) {
					response.sendRedirect(redUrl);
					return;
				}else {
					chain.doFilter(request, response);
					return;
				}
				
			}else {
				logger.debug("2222222222222222222222222222222 获取用户详细信息失败：：："+"   url::::"+remoteAndForwardPage+"   user:::null" );
				// Also reached by a valid user when is_clear_cas is true.
				UpmUtil.delToken(request, response);
				WebUtil.clearSession(request.getSession());
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("forwardPage", forwardPage);
				paramMap.put("useTop", useTop);
				paramMap.put("authSource", authSource);
				HttpSender.redirectUrl(response, paramMap, loginUrl, "post");
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String errorMsg=e.fillInStackTrace().toString();
			// The exception's text is URL-encoded into the query of the CAS error page.
			String dddlUrl=casManageUrl+"/page/error?errorMsg="+URLEncoder.encode(errorMsg, "UTF-8");
			response.sendRedirect(dddlUrl);
			return ;
		}
		
	}

}
