/*
 * checkAction strips the context path from the request URI and asks UpmUtil.isAuthed whether the
 * current user may reach that path. It returns an ActionFilterResponse whose hasError is the
 * negation of that answer, and it never returns null.
 */
package nci.dsp.gxzc.upm.client.web.auth;

import javax.servlet.http.HttpServletRequest;

import nci.dsp.gxzc.upm.client.util.UpmUtil;
import nci.dsp.gxzc.upm.client.web.service.model.ActionFilterResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionFilterOperator {
	private static final Log log = LogFactory
			.getLog(ActionFilterOperator.class);

	public ActionFilterResponse checkAction(HttpServletRequest req) {
		// 校验当前用户是否有权访问本系统中的该地址（不含上下文路径）
		String resource = req.getRequestURI().substring(req.getContextPath().length());
		ActionFilterResponse response = new ActionFilterResponse();
		response.setHasError(!UpmUtil.isAuthed(req, resource));
		log.debug("动作拦截器校验" + resource + "：" + (response.isHasError() ? "无权限" : "有权限"));
		return response;
	}
}
