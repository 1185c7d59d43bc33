/*
 * A serializable bean for one organization record, with a getter and a setter for each field and
 * no other logic; Organizeobj extends it for change records.
 */
package nci.dsp.gxzc.catalog.services.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 目录服务中的组织机构信息
 */
public class Organize implements Serializable {
	/**
	 * A fixed value, so serialized instances stay readable after edits that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = -2306458841702375190L;
	private String orgId;// 机构编号
	private String orgFullName;// 机构全称
	private String orgShortName;// 机构简称
	/**
	 * A primitive int, so it reads 0 when never set, while the String fields read null.
	 */
	private int orgLevel;// 机构层级
	private String levelCode;// 层级编码
	private String orgParentId;// 上级机构编号
	private String sysID;// 系统编号
	/**
	 * The getter returns the stored map itself, not a copy, so changes made through it reach this
	 * object.
	 */
	private Map<String, String> extend;// 扩展属性

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgFullName() {
		return orgFullName;
	}

	public void setOrgFullName(String orgFullName) {
		this.orgFullName = orgFullName;
	}

	public String getOrgShortName() {
		return orgShortName;
	}

	public void setOrgShortName(String orgShortName) {
		this.orgShortName = orgShortName;
	}

	public int getOrgLevel() {
		return orgLevel;
	}

	public void setOrgLevel(int orgLevel) {
		this.orgLevel = orgLevel;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public String getOrgParentId() {
		return orgParentId;
	}

	public void setOrgParentId(String orgParentId) {
		this.orgParentId = orgParentId;
	}

	public String getSysID() {
		return sysID;
	}

	public void setSysID(String sysID) {
		this.sysID = sysID;
	}

	public Map<String, String> getExtend() {
		return extend;
	}

	public void setExtend(Map<String, String> extend) {
		this.extend = extend;
	}
}
