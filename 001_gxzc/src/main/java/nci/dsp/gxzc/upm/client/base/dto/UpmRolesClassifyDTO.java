package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/** 角色树相关数据库实体类
 * T_GXZC_QXYY_ROLES_CLASSIFY实体类
 */

public class UpmRolesClassifyDTO extends BaseDTO  {
    /**
		 * 角色分类主键
*/
    private String roleClassifyId;
    
    /**
     * 角色分类名称
     */
    private String roleClassifyName;

	/**
     * 无参数构造函数。
     */
    public UpmRolesClassifyDTO() {
        // Every instance is bound to the T_GXZC_QXYY_ROLES_CLASSIFY table name through BaseDTO,
        // whichever constructor is used.
        super("T_GXZC_QXYY_ROLES_CLASSIFY");
    }
    
    /**
     * Sets only the key; roleClassifyName stays null.
     */
    public UpmRolesClassifyDTO(String roleClassifyId) {
        super("T_GXZC_QXYY_ROLES_CLASSIFY");
        this.roleClassifyId = roleClassifyId;
    }
    

    /**
	 * 角色分类主键
	 * @return {@link String} 角色分类主键
	 */
    public String getRoleClassifyId() {
        return roleClassifyId;
    }


    /**
	 * 角色分类主键
	 * @param roleClassifyId {@link String} 角色分类主键
	 */
    public void setRoleClassifyId(String roleClassifyId) {
        this.roleClassifyId = roleClassifyId;
    }

    
    /**
	 * 角色分类名称
	 * @return {@link String} 角色分类名称
	 */
	public String getRoleClassifyName() {
		return roleClassifyName;
	}


    /**
	 * 角色分类名称
	 * @param roleClassifyName {@link String} 角色分类名称
	 */
	public void setRoleClassifyName(String roleClassifyName) {
		this.roleClassifyName = roleClassifyName;
	}
}
