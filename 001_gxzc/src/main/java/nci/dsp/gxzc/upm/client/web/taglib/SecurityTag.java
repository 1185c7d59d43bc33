/*
 * A JSP tag that shows its body only when UpmUtil.isAuthed approves the request for the given url
 * and system code. An empty systemCode falls back to UpmContains.getSelfCompentId(). On approval,
 * the tag records a Boolean page attribute named by the url.
 */
package nci.dsp.gxzc.upm.client.web.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import nci.dsp.gxzc.si.util.JavaUtil;
import nci.dsp.gxzc.upm.client.base.UpmContains;
import nci.dsp.gxzc.upm.client.util.UpmUtil;

public class SecurityTag extends TagSupport {
	private String url;
	private String systemCode;
	/**  
	 * get url  
	 * @return  the url  
	 */
	public String getUrl() {
		return url;
	}
	
	/**  
	 * set url  
	 * @param url the url to set  
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**  
	 * get systemCode  
	 * @return  the systemCode  
	 */
	public String getSystemCode() {
		return systemCode;
	}
	
	/**  
	 * set systemCode  
	 * @param systemCode the systemCode to set  
	 */
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
	
	/**
	 * The rest of the page is evaluated whatever the check decided.
	 */
	public int doEndTag() throws JspException {
		return TagSupport.EVAL_PAGE;
	}
	
	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest req = (HttpServletRequest) this.pageContext.getRequest();
		if(JavaUtil.isEmpty(systemCode)){
			// The fallback is written into the field, so it stays on this tag instance.
			systemCode = UpmContains.getSelfCompentId();
		}
		boolean isAuth = UpmUtil.isAuthed(req, url, systemCode);
		if(isAuth){
			// The url serves as the attribute name, so later page code can look up this result by
			// url.
			pageContext.setAttribute(url, new Boolean(isAuth));
			return TagSupport.EVAL_BODY_INCLUDE;
		}
		else
		{
			// When the check fails, the body is skipped and no attribute is set.
			return TagSupport.SKIP_BODY;
		}
    }
	
	public void release() {
		super.release();
	}
}
