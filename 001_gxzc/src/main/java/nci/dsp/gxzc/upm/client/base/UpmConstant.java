/*
 * Shared constants for the permission client: page keys, fixed 32-character ids for the roots of
 * the resource, role and organization trees, resource type codes, and the names used as session,
 * request, cache and HTML form keys. All are final except configFilePath, a static string that any
 * code can reassign.
 */
package nci.dsp.gxzc.upm.client.base;

public class UpmConstant {

	/**
	 * Each of these page constants holds its own name as a string, not a page path.
	 */
	public static final String UPM_LOGIN_PAGE = "UPM_LOGIN_PAGE";
	public static final String UPM_LOGOUT_PAGE = "UPM_LOGOUT_PAGE";
	public static final String UPM_ERROR_PAGE = "UPM_ERROR_PAGE";
	public static final String UPM_INIT_MANAGER_PAGE = "UPM_INIT_MANAGER_PAGE";
	public static final String UPM_SELECT_CURRENT_ROLE_PAGE = "UPM_SELECT_CURRENT_ROLE_PAGE";

	/**系统中菜单、功能、数据三者均属于资源，通过MENU、ACTION、DATA前缀标识资源类型*/
    /**资源树ROOT节点*/    
	public static final String RESOURCES_ROOT = "00000000000000000000000000000000";
	/**MENU:树ROOT节点*/
	public static final String MENU_RESOURCES_ROOT = "00000000000000000000000000000001";
	/**ACTION:树ROOT节点*/
	public static final String ACTION_RESOURCES_ROOT = "00000000000000000000000000000002";
	/**DATA:树ROOT节点*/
	public static final String DATA_RESOURCES_ROOT = "00000000000000000000000000000003";
	/**同步态势中间表池（属于DATA资源类型）*/
	public static final String JCFWGL_RESOURCES_ROOT = "00000000000000000000000000000004";
	
	
	/**
	 * 资源类型
	 */
	public static final String RESOURCE_ROOT_UPM_TYPE = "0";
	/**
	 * Resource type codes run from "0" to "3" as strings, so compare them with equals, not ==.
	 */
	public static final String RESOURCE_UPM_UPM_TYPE = "1";
	public static final String RESOURCE_OPERATION_UPM_TYPE = "2";
	public static final String RESOURCE_PLUG_UPM_TYPE = "3";
	
	/**角色ROOT节点,包含全部权限*/

	public static final String ROLE_ADMIN_ROOT = "00000000000000000000000000000000";
	/**角色信息为空默认编码*/
    public static final String ROLE_VIRTUAL_ID = "00000000000000000000000000000011";
    /**组织ROOT节点*/ 
	public static final String UPM_ORGANIZES_ROOT = "00000000000000000000000000000000";
   
	
	public static final String UPM_LOGIN_FLAG= "upmLoginFlag";
	public static final String UPM_LOGOUT_FLAG= "upmLogoutFlag";
	/**组织ROOT节点名称*/
	public static final String ORGANIZES_ROOT = "0";
	
	/**
	 * Page size for paged lists; for example, 31 rows at 15 per page take 3 pages.
	 */
	public static final int TOTAL_PER_PAGE=15;
	/** 角色级别缓存*/
	public static final String CACHE_ROLE_FACTORY_STATUS_KEY="cacheRoleFactoryStatusKey";
	/** 系统信息缓存*/
	public static final String CACHE_SYSTEM_FACTORY_STATUS_KEY="cacheSystemFactoryStatusKey";
	
	
	/**
	 * ERROR_DESC and ERROR_MESSAGE are separate keys with different values, so a value stored
	 * under one is not found under the other.
	 */
	public static final String ERROR_DESC = "errorDesc";
	
	public static final String LOGIN_BY_JCJCMH="loginByMhOrUpm";
	
	public static final String UPM_SELECT_CURRENT_ROLE_FLAG="upmSelectCurrentRoleFlag";

	public static final String REQ_URI="reqUri";
	public static final String XXXX_YYYYYY_CURRENT_ACCESS_REQ_URL="accessRequestUrl";
	public static final String XXXX_YYYYYY_WEB_ACCESS_URL="webAppClientContextPath";
	public static final String ERROR_MESSAGE="errorMessage";
	/** 用于html页面传参*/
	public static final String UPM_LOGIN_NAME="upm_username";
	/**
	 * Values read from HTML pages are looked up under these exact names, so the page fields must
	 * use them to be matched.
	 */
	public static final String UPM_LOGIN_PASSWORD="upm_password";
	public static final String UPM_REQUEST_CONTEXT_NAME="nci_dsp_upm_context_name";
	
	//9系统集成CAS认证标识
	public static final String UPM_CAS_SYSTEM_NAME="systemName";

	/**
	 * Not final, so this one shared path can be changed by any class while the application runs.
	 */
	public static String configFilePath="";
	
	// session常量
	/**
	 * 资源掌控发布系统:Courser对象,当前登陆用户信息在session中保存的Key
	 */
    public static final String GXZC_JCQXYY_USER_IN_SESSION= "gxzc_jcqxyy_now_user";
    /**
     * 多点登录校验具有唯一性的token
     */
    public static final String GXZC_JCDDDL_USER_TICKET= "CAS_TOKEN";
    
    /**
	 * 资源掌控发布系统:Courser对象,当前登陆用户角色级别在session中保存的Key
	 */
    public static final String GXZC_JCQXYY_USER_CURRENT_ROLE_LEVEL_IN_SESSION= "gxzc_jcqxyy_user_nowRoleLevel";
    /**
	 * 资源掌控发布系统:Person对象,当前登陆用户信息在session中保存的Key
	 */
    public static final String GXZC_JCDDDL_PERSON_IN_SESSION= "gxzc_jcdddl_now_person";
}
