/*
 * Holds one organisation-tree node for the T_GXZC_QXYY_ORGANIZES table name given to BaseDTO: its
 * name, tree level, level code, parent id, system id and department number. Equality and hash code
 * depend on organizeId alone. Two instances with the same id but different names therefore compare
 * equal and land in the same hash bucket.
 */
package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/*********************************************
 * T_GXZC_QXYY_ORGANIZES表对应实体类
 */

public class UpmOrganizesDTO extends BaseDTO {

	/**
	 * 组织机构树结点编号
	 */
	private String organizeId;
	
	/**
	 * 组织机构名称
	 */
	private String organizeName;
	
	/**
	 * 组织机构所在树的层级
	 */
	private int  organizeLevel;
	  
	/**
	 * 组织机构树结点编码
	 */
	private String  levelCode;
	
	/**
	 * 系统id
	 */
	private String sysId;
	
	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	/**
	 * 部门号【同部门标识】
	 */
	private String mhId;
	
	public String getMhId() {
		return mhId;
	}

	public void setMhId(String mhId) {
		this.mhId = mhId;
	}

	/**
	 * 无参数构造函数。
	 */
	public UpmOrganizesDTO() {
		// Each constructor passes the same table name string up to BaseDTO, so a new constructor
		// should pass it as well.
		super("T_GXZC_QXYY_ORGANIZES");
	}

	public UpmOrganizesDTO(String organizeId) {
		super("T_GXZC_QXYY_ORGANIZES");
		this.organizeId = organizeId;
	}

	/**
	 * 业务主键
	 * 
	 */
	public String getOrganizeId() {
		return organizeId;
	}

	/**
	 * 业务主键
	 * 
	 * @param organizeId
	 */
	public void setOrganizeId(String organizeId) {
		this.organizeId = organizeId;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public String getOrganizeName() {
		return organizeName;
	}

	public void setOrganizeName(String organizeName) {
		this.organizeName = organizeName;
	}

	public int getOrganizeLevel() {
		return organizeLevel;
	}

	public void setOrganizeLevel(int organizeLevel) {
		this.organizeLevel = organizeLevel;
	}

	public String getParentOrgId() {
		return parentOrgId;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

	/**
	 * 父结点id
	 */
	private String parentOrgId;

	final static private int PRIME = 31;

	@Override
	public int hashCode() {
		// Starts from 1 and folds in organizeId with multiplier PRIME, with a null id counting as
		// 0. For example, a null id gives 31, and id "A" (hash 65) gives 31 + 65 = 96.
		int result = 1;
		result = PRIME * result + ((organizeId == null) ? 0 : organizeId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing getClass instead of using instanceof means an instance of a subclass never
		// equals a UpmOrganizesDTO, even when the ids match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final UpmOrganizesDTO other = (UpmOrganizesDTO) obj;
		// Two null ids count as equal, which agrees with hashCode giving 31 for both.
		if (organizeId == null) {
			if (other.organizeId != null) {
				return false;
			}
		} else if (!organizeId.equals(other.organizeId)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Builds a multi-line dump of five fields; sysId and mhId are not included.
		final StringBuffer sb = new StringBuffer();
		sb.append("[UpmOrganizesDTO:\n");
		sb.append("[organizeId|").append("java.lang.String|").append(organizeId).append("]\n");
		sb.append("[organizeName|").append("java.lang.String|").append(organizeName).append("]\n");
		sb.append("[organizeLevel|").append("java.lang.String|").append(organizeLevel).append("]\n");
		sb.append("[levelCode|").append("java.lang.String|").append(levelCode).append("]\n");
		sb.append("[parentOrgId|").append("java.lang.String|").append(parentOrgId).append("]\n");
		sb.append("]");

		return sb.toString();
	}
}
