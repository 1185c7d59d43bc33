/*
 * Result of an action check: hasError true means access is denied, and it is false until set.
 */
package nci.dsp.gxzc.upm.client.web.service.model;

/**
 * 动作拦截的校验结果
 */
public class ActionFilterResponse {
	/**
	 * 是否不具有访问权限
	 */
	private boolean hasError;

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}
}
