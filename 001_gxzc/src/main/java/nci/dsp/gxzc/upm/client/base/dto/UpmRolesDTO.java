/*
 * Holds one role row of the permission system: its id and a componentId field documented as the
 * role code. It is bound to table T_GXZC_QXYY_ROLES when constructed.
 */
package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/**
 * T_GXZC_QXYY_ROLES实体类
 */
public class UpmRolesDTO extends BaseDTO {
	/**
	 * 角色主键
	 */
	private String roleId;

	/**
	 * 角色编码
	 */
	private String componentId;

	/**
	 * 无参数构造函数。
	 */
	public UpmRolesDTO() {
		super("T_GXZC_QXYY_ROLES");
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}
}
