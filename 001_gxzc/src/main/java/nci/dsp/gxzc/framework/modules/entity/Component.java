/*
 * Serializable bean carrying a component's code and access URL. The SOAP stub maps it as a bean,
 * so its getter/setter pairs define the fields sent over the wire.
 */
package nci.dsp.gxzc.framework.modules.entity;

import java.io.Serializable;

/**
 * 框架服务中的组件
 */
public class Component implements Serializable {
	private static final long serialVersionUID = -5328460919273165032L;

	/**
	 * 组件程序标识
	 */
	private String comCode;

	/**
	 * 组件访问地址
	 */
	private String comUrl;

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComUrl() {
		return comUrl;
	}

	public void setComUrl(String comUrl) {
		this.comUrl = comUrl;
	}
}
