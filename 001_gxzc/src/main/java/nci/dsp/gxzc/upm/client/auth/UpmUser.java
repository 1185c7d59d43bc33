/*
 * Holds one logged-in user's state: a UpmUsersDTO with the basic account fields, the Person those
 * fields came from, per-system maps of role levels, visible role ids and owned roles, a menu tree
 * root, and a flag for whether roles have been loaded. setUserInfoByPerson fills the DTO field by
 * field from a Person and keeps that Person. The login-name and password accessors read and write
 * the DTO's email and password fields. The static logger is not part of the serialized state.
 */
package nci.dsp.gxzc.upm.client.auth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.upm.client.base.dto.UpmResourcesDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmRolesDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmUsersDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 用户对象只有类似用户的最基本的类型
 */
public class UpmUser implements Serializable
{
	private static Log logger = LogFactory.getLog(UpmUser.class);
	private UpmUsersDTO userBaseInfo = new UpmUsersDTO();
	private Person person;//通过用户对象获取到的person对象
	/**
	 * Starts false and changes only through setHasGetRole.
	 */
	private boolean hasGetRole = false;
	private String loginInfoCenter="";
	/**
	 * Raw Map, so its keys and values are not type-checked at compile time.
	 */
	private Map systemCurrentRoleLevelMap=new HashMap();//用户系统-当前角色等级Map
	private Map<String,List<String>> systemVisitRoleIdsMap = new HashMap<String,List<String>>();//用来存放用户系统-可访问角色级别Map
	private Map<String,List<UpmRolesDTO>> systemBelongRolesMap = new HashMap<String,List<UpmRolesDTO>>();//用来存放用户的系统-角色Map
	/**
	 * Stays null until setMenuRoot is called, so readers must handle a missing menu tree.
	 */
	private UpmResourcesDTO menuRoot=null;//菜单树根
	
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	public Map getSystemCurrentRoleLevelMap() {
		return systemCurrentRoleLevelMap;
	}
	public void setSystemCurrentRoleLevelMap(Map systemCurrentRoleLevelMap) {
		this.systemCurrentRoleLevelMap = systemCurrentRoleLevelMap;
	}
	public String getLoginInfoCenter() {
		return loginInfoCenter;
	}
	public void setLoginInfoCenter(String loginInfoCenter) {
		this.loginInfoCenter = loginInfoCenter;
	}
	public boolean isHasGetRole() {
		return hasGetRole;
	}
	public void setHasGetRole(boolean hasGetRole) {
		this.hasGetRole = hasGetRole;
	}
	public UpmResourcesDTO getMenuRoot() {
		return menuRoot;
	}
	public void setMenuRoot(UpmResourcesDTO menuRoot) {
		this.menuRoot = menuRoot;
	}
	/**
	 * 获取用户信息
	 * @return
	 */
	public UpmUsersDTO getUserBaseInfo() {
		return userBaseInfo;
	}
	/**
	 * 设置用户基本信息
	 * @param userBaseInfo
	 */
	public void setUserBaseInfo(UpmUsersDTO userBaseInfo) {
		this.userBaseInfo = userBaseInfo;
	}
	/**
	 * 设置用户登陆名（邮箱地址）
	 * @param loginName
	 */
	public void setUserLoginName(String loginName){
		// Returns silently if setUserBaseInfo has replaced the DTO with null; the login name is
		// stored in the DTO's email field.
		if(userBaseInfo==null){
			return;
		}
		userBaseInfo.setUserEmail(loginName);
	}
	/**
	 * 获取用户登陆名（邮箱地址）
	 * @return
	 */
	public String getUserLoginName(){
		// Returns "" rather than null when there is no DTO; otherwise it returns whatever email
		// the DTO holds, which may itself be null.
		if(userBaseInfo==null){
			return "";
		}
		return userBaseInfo.getUserEmail();
	}
	/**
	 * 设置用户登陆密码
	 * @param loginName
	 */
	public void setUserPassword(String loginName)
	{
		// Unlike the login-name accessors there is no null guard, so userBaseInfo must be non-null
		// or this throws NullPointerException.
		userBaseInfo.setUserPassword(loginName);	
	}
	/**
	 * 获取用户登陆密码
	 * @return
	 */
	public String getUserPassword()
	{
		// Same precondition as the setter: userBaseInfo must be non-null.
		return userBaseInfo.getUserPassword();	
	}
	/**
	 * 根据用户基本属性信息设置用户DTO属性
	 * 
	 * @param person
	 */
	public void setUserInfoByPerson(Person person)
	{
		
		// Requires both person and userBaseInfo to be non-null. Each Person getter feeds the
		// matching DTO setter, password included, so the DTO mirrors the Person as it was at this
		// call.
		userBaseInfo.setCardId(person.getCardID());
		userBaseInfo.setPersonXh(person.getPersonXH());
		userBaseInfo.setSex(person.getSex());
		userBaseInfo.setUserEmail(person.getMail());
		userBaseInfo.setUserId(person.getPersonId());
		userBaseInfo.setUserNameCh(person.getPersonTrueName());
		userBaseInfo.setUserPassword(person.getPersonPassword());
		userBaseInfo.setUserOrgName(person.getOrgName());
		userBaseInfo.setUserOrgId(person.getPersonOrgId());
		userBaseInfo.setFaceId(person.getFaceId());
		userBaseInfo.setFingerprint(person.getFingerprint());
		userBaseInfo.setDuty(person.getDuty());
		userBaseInfo.setPhoneNum(person.getPhoneNum());
		userBaseInfo.setPinCode(person.getPinCode());
		userBaseInfo.setQrCode(person.getQrCode());
		userBaseInfo.setBusinessAdd(person.getBusinessAdd());
		userBaseInfo.setDomicileAdd(person.getDomicileAdd());
		userBaseInfo.setHomeAdd(person.getHomeAdd());
		userBaseInfo.setNativePlace(person.getNativePlace());
		userBaseInfo.setPoliticStatus(person.getPoliticStatus());	
		userBaseInfo.setMj(person.getMj());
		userBaseInfo.setSynUserid(person.getSynUserid());	
		userBaseInfo.setAlias(person.getAlias());
		userBaseInfo.setUserType(person.getUserType());
		userBaseInfo.setLeader(person.getLeader());
		userBaseInfo.setMajor(person.getMajor());
		userBaseInfo.setHidden(person.getHidden());
		userBaseInfo.setEnable(person.getEnable());
		userBaseInfo.setSimpleName(person.getSimpleName());
		userBaseInfo.setExt(person.getExt());
		// The same instance is kept, so getPerson returns exactly the Person passed in here.
		this.person = person;
		
		setUserLoginName(person.getMail());
		
		
	}
	
	public Map<String, List<String>> getSystemVisitRoleIdsMap() {
		return systemVisitRoleIdsMap;
	}
	public void setSystemVisitRoleIdsMap(Map<String, List<String>> systemVisitRoleIdsMap) {
		this.systemVisitRoleIdsMap = systemVisitRoleIdsMap;
	}
	public Map<String, List<UpmRolesDTO>> getSystemBelongRolesMap() {
		return systemBelongRolesMap;
	}
	public void setSystemBelongRolesMap(
			Map<String, List<UpmRolesDTO>> systemBelongRolesMap) {
		this.systemBelongRolesMap = systemBelongRolesMap;
	}
	
	/**
	 * 自己重写的toString方法
	 */
    @Override
    public String toString()
    {
        // Only userBaseInfo is rendered; person, the role maps and menuRoot are left out of the
        // text.
        StringBuffer sb = new StringBuffer();
        sb.append("[UpmContext:\n");
        sb.append("[userBaseInfo|").append(userBaseInfo).append("]\n");
        return sb.toString();
    }

}
