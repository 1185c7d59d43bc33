/*
 * Holds one system row of the permission system: a component id and the system's URL. Its only
 * constructor binds it to table T_GXZC_QXYY_SYSTEM.
 */
package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/**
 * T_GXZC_QXYY_SYSTEM实体类
 */
public class UpmSystemDTO extends BaseDTO {
	/**
	 * 系统组件标识
	 */
	private String componentId;

	/**
	 * 系统地址
	 */
	private String systemUrl;

	/**
	 * 无参数构造函数。
	 */
	public UpmSystemDTO() {
		super("T_GXZC_QXYY_SYSTEM");
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getSystemUrl() {
		return systemUrl;
	}

	public void setSystemUrl(String systemUrl) {
		this.systemUrl = systemUrl;
	}
}
