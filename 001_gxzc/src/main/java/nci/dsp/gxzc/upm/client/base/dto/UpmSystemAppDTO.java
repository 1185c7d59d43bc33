package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/** 系统接口对应的实体类
 * T_GXZC_QXYY_SYSTEM_APP实体类
 */

public class UpmSystemAppDTO extends BaseDTO {
	

    /**
		 * 主键
*/
    
	private String systemAppId;

    /**
		 * 系统主键
*/
    
	private String systemId;

    /**
		 * 组件主键
*/
    
	private String componentId;

    /**
		 * 请求url
*/
    
	private String systemAppUrl;

    /**
		 * 接口别名
*/
    
	private String systemAppName;

    /**
		 * 描述
*/
    
	private String systemAppDesc;

    /**
		 * 创建人
*/
    
	private String createUser;

    /**
		 * 创建时间
*/
    
	private String createTime;

    /**
     * 无参数构造函数。
     */
    public UpmSystemAppDTO() {
        // Each constructor binds the instance to the T_GXZC_QXYY_SYSTEM_APP table name through
        // BaseDTO.
        super("T_GXZC_QXYY_SYSTEM_APP");
    }

    /**
     * Sets only the primary key; all other fields stay null.
     */
    public UpmSystemAppDTO(String systemAppId) {
        super("T_GXZC_QXYY_SYSTEM_APP");
        this.systemAppId = systemAppId;
    }
    
    /**
     * All eight parameters are Strings, so swapping two arguments still compiles. Keep this order
     * in step with the field list: id, system, component, url, name, description, creator,
     * creation time.
     */
    public UpmSystemAppDTO( String systemAppId, String systemId, String componentId, String systemAppUrl, String systemAppName, String systemAppDesc, String createUser, String createTime) {
        super("T_GXZC_QXYY_SYSTEM_APP");
                        this.systemAppId = systemAppId;
                this.systemId = systemId;
                this.componentId = componentId;
                this.systemAppUrl = systemAppUrl;
                this.systemAppName = systemAppName;
                this.systemAppDesc = systemAppDesc;
                this.createUser = createUser;
                this.createTime = createTime;
                
    }

    

    /**
	 * 主键
	 * @return {@link String} 主键
	 */
    public String getSystemAppId() {
        return systemAppId;
    }


    /**
	 * 主键
	 * @param systemAppId {@link String} 主键
	 */
    public void setSystemAppId(String systemAppId) {
        this.systemAppId = systemAppId;
    }

    /**
	 * 系统主键
	 * @return {@link String} 系统主键
	 */
    public String getSystemId() {
        return systemId;
    }


    /**
	 * 系统主键
	 * @param systemId {@link String} 系统主键
	 */
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    /**
	 * 组件主键
	 * @return {@link String} 组件主键
	 */
    public String getComponentId() {
        return componentId;
    }


    /**
	 * 组件主键
	 * @param componentId {@link String} 组件主键
	 */
    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    /**
	 * 请求url
	 * @return {@link String} 请求url
	 */
    public String getSystemAppUrl() {
        return systemAppUrl;
    }


    /**
	 * 请求url
	 * @param systemAppUrl {@link String} 请求url
	 */
    public void setSystemAppUrl(String systemAppUrl) {
        this.systemAppUrl = systemAppUrl;
    }

    /**
	 * 接口别名
	 * @return {@link String} 接口别名
	 */
    public String getSystemAppName() {
        return systemAppName;
    }


    /**
	 * 接口别名
	 * @param systemAppName {@link String} 接口别名
	 */
    public void setSystemAppName(String systemAppName) {
        this.systemAppName = systemAppName;
    }

    /**
	 * 描述
	 * @return {@link String} 描述
	 */
    public String getSystemAppDesc() {
        return systemAppDesc;
    }


    /**
	 * 描述
	 * @param systemAppDesc {@link String} 描述
	 */
    public void setSystemAppDesc(String systemAppDesc) {
        this.systemAppDesc = systemAppDesc;
    }

    /**
	 * 创建人
	 * @return {@link String} 创建人
	 */
    public String getCreateUser() {
        return createUser;
    }


    /**
	 * 创建人
	 * @param createUser {@link String} 创建人
	 */
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
	 * 创建时间
	 * @return {@link String} 创建时间
	 */
    public String getCreateTime() {
        return createTime;
    }


    /**
	 * 创建时间
	 * @param createTime {@link String} 创建时间
	 */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    
}
