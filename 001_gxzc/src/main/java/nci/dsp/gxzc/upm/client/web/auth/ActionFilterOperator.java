package nci.dsp.gxzc.upm.client.web.auth;

import javax.servlet.http.HttpServletRequest;

import nci.dsp.gxzc.upm.client.web.service.model.ActionFilterResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionFilterOperator {
	private static final Log log = LogFactory
			.getLog(ActionFilterOperator.class);

	public ActionFilterResponse checkAction(HttpServletRequest req) {
		return null;
	}
}
