/*
 * Plain holder for one application row of the permission system: code, name, URL and description.
 * The table name is handed to BaseDTO during construction.
 */
package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/**
 * T_GXZC_QXYY_APP实体类
 */
public class UpmAppDTO extends BaseDTO {
	/**
	 * 应用编码
	 */
	private String appCode;

	/**
	 * 应用名称
	 */
	private String appName;

	/**
	 * 应用地址
	 */
	private String appUrl;

	/**
	 * 应用描述
	 */
	private String appDesc;

	/**
	 * 无参数构造函数。
	 */
	public UpmAppDTO() {
		// Every instance is bound to the T_GXZC_QXYY_APP table; no constructor accepts another
		// name.
		super("T_GXZC_QXYY_APP");
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}
}
