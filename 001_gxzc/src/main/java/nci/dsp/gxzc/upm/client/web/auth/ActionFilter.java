/*
 * Servlet filter that checks each request against the user's resource rights before letting it
 * through. It passes through, without any check, ignored URLs, requests the host marked with the
 * isPlug attribute, and the "/" URI. For all others it asks ActionFilterOperator. Permitted
 * requests continue down the chain; denied ones get a message body instead.
 */
package nci.dsp.gxzc.upm.client.web.auth;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nci.dsp.gxzc.upm.client.util.UpmUtil;
import nci.dsp.gxzc.upm.client.web.service.model.ActionFilterResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionFilter implements Filter {

	private static final Log log = LogFactory.getLog(ActionFilter.class);

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain chain) throws ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		try {
			StringBuffer clientUrl = request.getRequestURL();
			if (clientUrl != null && !"".equals(clientUrl)) {
				// A false flag means the URL is on the ignore list, so it goes straight down the
				// chain.
				boolean flag = UpmUtil.isNotIgnoreUrl(clientUrl.toString());
				// 插件请求由宿主在服务端以请求属性isPlug标记，客户端可改的请求参数不作数
				if (!flag || (request.getAttribute("isPlug") != null && "true".equals(request.getAttribute("isPlug")))) {
					// The isPlug marker is a request attribute set on the server side, so a
					// request parameter of that name has no effect here.
					chain.doFilter(request, servletResponse);
					return;
				}
			}

			log.debug("动作拦截器： 拦截并校验资源是否有权限开始: 拦截将要访问的URL地址为："
					+ clientUrl + "判断其是否具有访问权限");
			String reqUri = request.getRequestURI();
			// 根路径直接放行
			if ("/".equals(reqUri)) {
				chain.doFilter(request, servletResponse);
				return;
			}
			
			ActionFilterOperator oper = new ActionFilterOperator();
			ActionFilterResponse context = oper.checkAction(request);
			// A null result counts as permitted; only a result with hasError true blocks the
			// request.
			if (context == null || (context != null && !context.isHasError())) {
				log.debug("动作拦截器： 拦截并校验资源是否有权限结束: 拦截将要访问的URL地址为："
						+ clientUrl + "具有访问权限");
				chain.doFilter(request, servletResponse);
			} else {
				log.debug("动作拦截器： 拦截并校验资源是否有权限结束: 拦截将要访问的URL地址为："
						+ clientUrl + "不具有访问权限");
				// The denied request is not passed on, and its status is left unchanged; only this
				// message body is written.
				response.setContentType("text/xml; charset=UTF-8");
				response.getWriter().write("您不具有将要访问的资源："+ clientUrl +"不具有访问权限");
			}

		} catch (Exception e) {
			// Any failure, including one thrown further down the chain, is printed and rethrown
			// wrapped in a ServletException.
			e.printStackTrace();
			throw new ServletException(e);
		}
		
	}

	@Override
	public void destroy() {

	}

	@Override
	public void init(FilterConfig arg0) throws ServletException {

	}
}
