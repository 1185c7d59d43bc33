/*
 * Strips sign-on related parameters from a request's query string so the address the business
 * system was really asked for can be rebuilt. It also clears the permission attributes held in the
 * HTTP session and maps directory-service Organize and Person records to the permission system's
 * DTOs and UpmUser. getRealUrlAddr and getRealUriAddr each pass the raw query string through one
 * of the two filter methods, each with its own name list, and append whatever survives after a
 * '?'. quitSys runs clearUpmSession before invalidating the session, and mapToUpmUser builds its
 * base info through mapToUsersDTO.
 */
package nci.dsp.gxzc.upm.client.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nci.dsp.gxzc.catalog.services.data.Organize;
import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.base.dto.UpmOrganizesDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmUsersDTO;

/**
 * 与权限系统鉴权相关工具类
 * 
 * 
 */
public class AuthUtil {

	/**
	 * request中包含的所有请求参数
	 */
	public String[] requestParams = {
			"skinName",
			"themeColor",
			"username",
			"remote",
			"gxzc_jcdddl_now_user_ticket",
			"accessRequestUrl", 
			"webAppClientContextPath",
			"gxzc_jcdddl_now_person",
			"gxzc_jcqxyy_now_user", 
			"systemName",
			"gxzc_jcqxyy_user_nowRoleLevel",
			"fromMh", 
			"casurl"};

	/**
	 * request中包含的所有请求参数
	 */
	public String[] realRequestParmas = {"username",
			"remote",
			"gxzc_jcdddl_now_user_ticket",
			"accessRequestUrl",
			"webAppClientContextPath",
			"gxzc_jcdddl_now_person",
			"gxzc_jcqxyy_now_user", "systemName",
			"gxzc_jcqxyy_user_nowRoleLevel",
			"fromMh", "casurl"};

	/**
	 * 根据url对其中的请求参数进行解析，并提取出业务系统自身所需要的参数
	 * 
	 * @param queryStr
	 *            请求参数字符串
	 * @return 业务系统自身所需要的参数
	 */
	public String getTempReqParams(String queryStr) {
		String temp = "";
		// Null or empty input returns the empty string, which the address builders read as
		// "nothing to append".
		if (queryStr == null || "".equals(queryStr)) {
			return temp;
		}
		// Splits on '&' and keeps each piece that starts with none of the names in requestParams.
		// Matching is by prefix, so 'remoteHost=1' is dropped too because it begins with 'remote'.
		// Example: 'a=1&username=x&b=2' gives 'a=1&b=2'.
		String[] params = queryStr.split("&");
		for (int i = 0; i < params.length; i++) {
			boolean flag = true;
			for (int j = 0; j < requestParams.length; j++) {
				if (params[i].startsWith(requestParams[j])) {
					flag = false;
					break;
				}
			}
			if (flag) {
				temp += params[i] + "&";
			}
		}
		// Removes the one trailing '&' the loop leaves behind; if every piece was filtered out,
		// temp is still empty and is returned as is.
		if (!"".equals(temp)) {
			temp = temp.substring(0, temp.length() - 1);
		}
		return temp;
	}

	/**
	 * 根据url对其中的请求参数进行解析，并提取出真实请求业务系统自身所需要的参数
	 * 
	 * @param queryStr
	 *            请求参数字符串
	 * @return 业务系统自身所需要的参数
	 */
	public String getRealTempReqParams(String queryStr) {
		String temp = "";
		if (queryStr == null || "".equals(queryStr)) {
			return temp;
		}
		// Same prefix filter as getTempReqParams, but against realRequestParmas, which lacks
		// skinName and themeColor, so those two are kept. Example: 'skinName=blue&remote=1&x=2'
		// gives 'skinName=blue&x=2'.
		String[] params = queryStr.split("&");
		for (int i = 0; i < params.length; i++) {
			boolean flag = true;
			for (int j = 0; j < realRequestParmas.length; j++) {
				if (params[i].startsWith(realRequestParmas[j])) {
					flag = false;
					break;
				}
			}
			if (flag) {
				temp += params[i] + "&";
			}
		}
		if (!"".equals(temp)) {
			temp = temp.substring(0, temp.length() - 1);
		}
		return temp;
	}

	/**
	 * 计算用于生成session、cookie信息的请求地址
	 * 
	 * @param request
	 *            用于获取请求的地址
	 * @return 剔除验证请求参数后的全地址
	 */
	public String getRealUrlAddr(HttpServletRequest request) {
		StringBuffer reqUri = new StringBuffer("/");
		String queryStr = request.getQueryString();
		// getRequestURL yields scheme, host, port and path without the query, so the result is a
		// full address; the filtered query is added only when something survived.
		String tempStr = getRealTempReqParams(queryStr);
		if ("".equals(tempStr)) {
			reqUri = request.getRequestURL();
		} else {
			reqUri = request.getRequestURL().append("?" + tempStr);
		}
		return reqUri.toString();
	}

	/**
	 * 计算用于生成session、cookie信息的请求地址
	 * 
	 * @param request
	 *            用于获取请求的地址
	 * @return 剔除验证请求参数后的地址
	 */
	public String getRealUriAddr(HttpServletRequest request) {
		String reqUri = "/";
		String queryStr = request.getQueryString();
		// Unlike getRealUrlAddr, this uses the wider requestParams list and getRequestURI, so the
		// result is a path with no scheme or host, and skinName and themeColor are removed as
		// well.
		String tempStr = getTempReqParams(queryStr);
		if ("".equals(tempStr)) {
			reqUri = request.getRequestURI();
		} else {
			reqUri = request.getRequestURI() + "?" + tempStr;
		}
		return reqUri;
	}


	/**
	 * 清除系统权限信息
	 * 
	 * @param request
	 */
	public void clearUpmSession(HttpServletRequest request) {
		// A null request is ignored. getSession() creates a session when none exists, so this call
		// still leaves the request with a session.
		if (request != null) {
			HttpSession session = request.getSession();
			session.removeAttribute("CAS_TOKEN");
			session.removeAttribute("gxzc_jcqxyy_user_nowRoleLevel");
			session.removeAttribute("gxzc_jcqxyy_now_user");
			session.removeAttribute("gxzc_jcdddl_now_person");
			session.removeAttribute("frame");
			session.removeAttribute("skinName");
			session.removeAttribute("themeColor");
			session.removeAttribute("domain");
		}
	}

	/**
	 * 退出本系统（清除系统权限信息，以及session信息）
	 * 
	 * @param request
	 */
	public void quitSys(HttpServletRequest request) {
		if (request != null) {
			// Must run before invalidate: after invalidation, getSession() on the same request
			// would hand back a fresh session rather than the old one.
			clearUpmSession(request);
			request.getSession().invalidate();
		}
	}

	/**
	 * 将 目录服务中的Organizers转换成权限系统中相应的Organizers
	 * 
	 * @param org
	 * @return 权限系统中相应的Organizers
	 */
	public UpmOrganizesDTO mapToUpmOrgDTO(Organize org) {
		UpmOrganizesDTO orgDto = new UpmOrganizesDTO();
		// A null Organize yields an empty DTO rather than null, unlike mapToUsersDTO and
		// mapToUpmUser, which return null.
		if (org == null) {
			return orgDto;
		}
		orgDto.setOrganizeId(org.getOrgId());
		orgDto.setOrganizeName(org.getOrgShortName());
		orgDto.setOrganizeLevel(org.getOrgLevel());
		orgDto.setLevelCode(org.getLevelCode());
		orgDto.setParentOrgId(org.getOrgParentId());
		orgDto.setSysId(org.getSysID());
		return orgDto;
	}

	/**
	 * 将 目录服务中的Person转换成权限系统中相应的UpmUsersDTO
	 * 
	 * @param person
	 * @return 权限系统中相应的UpmUsersDTO
	 */
	public UpmUsersDTO mapToUsersDTO(Person person) {
		if (person == null) {
			return null;
		}
		UpmUsersDTO dto = new UpmUsersDTO();
		dto.setUserId(person.getPersonId());
		dto.setUserPassword(person.getPersonPassword());
		dto.setUserNameCh(person.getPersonTrueName());
		dto.setUserEmail(person.getMail());
		dto.setCardId(person.getCardID());
		dto.setUserOrgId(person.getPersonOrgId());
		dto.setSex(person.getSex());
		dto.setUserOrgName(person.getOrgName());
		return dto;

	}

	/**
	 * 根据目录服务中配置的用户信息得到权限中定义的用户信息
	 * 
	 * @param person
	 * @return 权限中定义的用户信息
	 */
	public UpmUser mapToUpmUser(Person person) {
		if (person == null) {
			return null;
		}
		// The person id and password end up twice: on the UpmUser as login name and password, and
		// inside its base-info DTO as userId and userPassword.
		UpmUsersDTO userDto = this.mapToUsersDTO(person);
		UpmUser upmUser = new UpmUser();
		upmUser.setUserLoginName(person.getPersonId());
		upmUser.setUserPassword(person.getPersonPassword());
		upmUser.setUserBaseInfo(userDto);
		return upmUser;
	}

}
