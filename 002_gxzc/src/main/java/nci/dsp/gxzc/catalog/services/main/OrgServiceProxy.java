/*
 * Client for a remote organisation service. The constructor derives a base URL from a service
 * address, and each query method adds an endpoint name and query string, fetches the reply body
 * through Sender.getReq and maps the JSON with Jackson. Each reply is first checked for a status
 * field; a missing status or status 0 ends the call early with an empty map (state 0 for
 * findOperationByTime) or null. Map-returning methods put parsed lists under "orgs" or "users"
 * and, for paged calls, a "total" text, while single-object and array methods read a "detail"
 * node. Query methods catch and log any exception, so callers must treat empty maps and null as
 * failure.
 */
package nci.dsp.gxzc.catalog.services.main;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.catalog.services.data.Organize;
import nci.dsp.gxzc.catalog.services.data.Organizeobj;
import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.catalog.services.data.Personobj;
import nci.dsp.gxzc.catalog.services.http.Sender;

import net.spy.memcached.compat.log.Logger;
import net.spy.memcached.compat.log.LoggerFactory;

/**
 * web service to call on portal site
 */
public class OrgServiceProxy {
	// 日志
	private Logger logger = LoggerFactory.getLogger(OrgServiceProxy.class);
	// urlRoot指域名部分
	private String urlRoot;
	private Sender sender;

	/**
	 * Builds urlRoot by cutting the address at the first "services/OrgService" and adding "org/",
	 * so "base/services/OrgService" gives "base/org/". If the marker is absent, split returns the
	 * whole address and "org/" is appended to it unchanged; a null url throws here.
	 */
	public OrgServiceProxy(String url) {
		String[] urlArray = url.split("services/OrgService");
		setUrlRoot(urlArray[0] + "org/");
		setSender(new Sender());
	}

	/**
	 * Asks for operations over a span of end minus start, with null bounds counted as 0. For start
	 * 1000 and end 4000 the query is times=3000, and a null start with end 500 gives times=500.
	 * The returned map always has "state", which stays 0 unless an orgs or users array was parsed.
	 */
	public Map<String, Object> findOperationByTime(Long start, Long end) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("state", 0);
		try {
			String urlComp = "";
			if (start == null)
				start = 0L;
			if (end == null)
				end = 0L;
			long times = end - start;

			urlComp = urlRoot + "findOperationByTime?times=" + times;

			String message = Sender.getReq(urlComp);
			// A new mapper is made on each call, and every method configures it the same way.
			// Unknown JSON properties are ignored rather than failing the parse, and single-quoted
			// names and strings are accepted.
			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

			JsonNode
					nodes = null;
			JsonNode detail = null;
			String result = "";

			List<Organizeobj> orgs = null;
			JavaType typeOrg = null;
			List<Personobj> users = null;

			nodes = mapper.readTree(message);
			// The status node's JSON text is compared, so a numeric 0 ends the call but a quoted
			// string "0" keeps its quotes in toString() and does not.
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return map;
			}

			// Organizeobj
			detail = nodes.get("orgs");
			if (detail != null) {
				result = detail.toString();
				// The element type is given explicitly so Jackson builds Organizeobj objects
				// rather than maps. The array node is written back to text and parsed a second
				// time.
				typeOrg = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organizeobj.class);
				orgs = mapper.readValue(result, typeOrg);

				map.put("orgs", orgs);
				map.put("state", 1);
			}

			// Personobj
			detail = nodes.get("users");
			if (detail != null) {
				result = detail.toString();
				typeOrg = mapper.getTypeFactory().constructParametricType(ArrayList.class, Personobj.class);
				users = mapper.readValue(result, typeOrg);

				map.put("users", users);
				map.put("state", 1);
			}
		} catch (Exception e) {
			// Only urlRoot and the exception message are logged, not the full request address.
			// Anything already put into map before the failure is still returned.
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}

		return map;
	}

	/**
	 * 获取机构用户
	 *
	 * @return
	 */
	public Map<String, List> getAllOrgUser() {
		// Unlike findOperationByTime, this map has no state key. An empty map means status 0, a
		// missing status or a failure, and orgs and users each appear only when their array is in
		// the reply.
		Map<String, List> map = new HashMap<String, List>();

		try {
			String urlComp = "";
			// 获取用户信息
			urlComp = urlRoot + "getAllOrgUsers";

			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			List<Organize> orgs = null;
			JavaType typeOrg = null;
			List<Person> users = null;

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return map;
			}

			// organizes
			detail = nodes.get("orgs");
			if (detail != null) {
				result = detail.toString();
				typeOrg = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organize.class);
				orgs = mapper.readValue(result, typeOrg);

				// A JSON null under "orgs" is a node, not Java null, so it passes the check,
				// parses to a null list and is stored as null.
				map.put("orgs", orgs);

				// Counts are written to standard output, not the logger; a null list prints 0.
				System.out.println("orgs:" + (orgs == null ? 0 : orgs.size()));
			}

			// users
			detail = nodes.get("users");
			if (detail != null) {
				result = detail.toString();
				JavaType typeUser = mapper.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
				users = mapper.readValue(result, typeUser);

				map.put("users", users);

				System.out.println("users:" + (users == null ? 0 : users.size()));
			}
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}

		return map;

	}

	/**
	 * 获取机构
	 *
	 * @return
	 */
	public Map<String, List> getAllOrg() {
		// Same flow as getAllOrgUser but reads only the orgs array; any users in the reply are
		// ignored.
		Map<String, List> map = new HashMap<String, List>();

		try {
			String urlComp = "";
			urlComp = urlRoot + "getAllOrg";

			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			List<Organize> orgs = null;
			JavaType typeOrg = null;

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return map;
			}

			// organizes
			detail = nodes.get("orgs");
			if (detail != null) {
				result = detail.toString();
				typeOrg = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organize.class);
				orgs = mapper.readValue(result, typeOrg);

				map.put("orgs", orgs);
			}

		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}

		return map;

	}

	/**
	 * 分页显示所有机构（同时返回机构总数）
	 *
	 * @param currentPage
	 *            当前页
	 * @param totalPerPage
	 *            每页最大个数
	 * @return
	 */
	public Map<String, Object> getAllOrg(int currentPage, int totalPerPage) {
		// Paging values go into the query as given: page 2 with 20 per page requests
		// getAllOrg?currentPage=2&totalPerPage=20. The total is stored as the node's JSON text, so
		// a number 57 becomes "57" and a string value would keep its quotes.
		Map<String, Object> map = new HashMap<String, Object>();

		try {
			String urlComp = "";
			urlComp = urlRoot + "getAllOrg" + "?currentPage=" + currentPage + "&totalPerPage=" + totalPerPage;

			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			List<Organize> orgs = null;
			JavaType typeOrg = null;

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return map;
			}

			// organizes
			detail = nodes.get("orgs");
			if (detail != null) {
				result = detail.toString();
				typeOrg = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organize.class);
				orgs = mapper.readValue(result, typeOrg);

				map.put("orgs", orgs);

				// Throws if the response has orgs but no total. The broad catch logs it, and the
				// map keeps orgs without total.
				map.put("total", nodes.get("total").toString());
			}

		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}
		return map;
	}

	/**
	 * 分页显示所有用户（同时返回用户总数）
	 *
	 * @param currentPage
	 *            当前页
	 * @param totalPerPage
	 *            每页最大个数
	 * @return
	 */
	public Map<String, Object> getAllUser(int currentPage, int totalPerPage) {
		// Mirrors the paged getAllOrg for the users array. The total is stored as JSON text and is
		// read only when users is present.
		Map<String, Object> map = new HashMap<String, Object>();

		try {
			String urlComp = "";
			// 获取用户信息
			urlComp = urlRoot + "getAllUser" + "?currentPage=" + currentPage + "&totalPerPage=" + totalPerPage;

			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			List<Person> users = null;
			JavaType typeOrg = null;

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return map;
			}

			// users
			detail = nodes.get("users");
			if (detail != null) {
				result = detail.toString();
				typeOrg = mapper.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
				users = mapper.readValue(result, typeOrg);

				map.put("users", users);

				// With users present but no total, the NullPointerException is caught and logged,
				// and the map keeps users without total.
				map.put("total", nodes.get("total").toString());
			}

		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}
		return map;
	}

	/**
	 * 根据org编号获取对应org信息
	 *
	 * @param orgLevelCode
	 * @return
	 */
	public Organize findOrganizeByCode(String orgLevelCode) {
		// orgLevelCode goes into the orgCode query parameter as given, so it must already be valid
		// inside a query string. A single Organize is read from the detail node, and null is
		// returned on status 0, a missing status or any failure.
		Organize organize = null;
		try {
			String urlComp = "";

			urlComp = urlRoot + "findOrganizeByCode?orgCode=" + orgLevelCode;
			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return null;
			}

			// A missing detail makes detail.toString() throw a NullPointerException; the catch
			// logs it and null is returned.
			detail = nodes.get("detail");
			result = detail.toString();
			organize = mapper.readValue(result, Organize.class);
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}
		return organize;
	}

	/**
	 * 根据org编号获取对应org信息
	 *
	 * @param orgid
	 *            机构编号
	 * @return Organize
	 */
	public Organize findOrganizeById(String orgid) {
		// Same flow as findOrganizeByCode but keyed by the orgid parameter. A missing detail node
		// throws inside the try and also yields null.
		Organize organize = null;
		try {
			String urlComp = "";
			urlComp = urlRoot + "findOrganizeById?orgid=" + orgid;
			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return null;
			}

			detail = nodes.get("detail");
			result = detail.toString();
			organize = mapper.readValue(result, Organize.class);
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}
		return organize;
	}

	/**
	 * 根据org编号获取其下所有组织的组织列表，包括其一级组织和一级组织下所有子组织
	 *
	 * @param orgid
	 * @return organize 对象
	 */
	public Organize[] getAllSubOrgByOrgId(String orgid) {
		// Parses the detail array into a list and copies it into an array sized from the list, so
		// 3 organisations give new Organize[3]. Status 0, a failure, or an empty or null list all
		// return null, never an empty array.
		Organize[] organizes = null;
		List<Organize> list = null;
		int count = 0;

		try {
			String urlComp = "";
			urlComp = urlRoot + "getAllSubOrgByOrgId?orgid=" + orgid;
			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return null;
			}

			detail = nodes.get("detail");
			result = detail.toString();
			// The list type is built explicitly. A detail that is a single object rather than an
			// array fails to parse, and the error is logged.
			JavaType type = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organize.class);
			list = mapper.readValue(result, type);

			if (list != null && list.size() > 0)
				count = list.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}

		// This runs after the catch. The fallthrough returns organizes, which is never assigned
		// and so is null.
		if (list != null && list.size() > 0)
			return list.toArray(new Organize[count]);

		return organizes;
	}

	/**
	 * 根据编号获取其下所有子机构
	 *
	 * @param orgid
	 * @return
	 */
	public Organize[] getChildOrgById(String orgid) {
		// Same flow as getAllSubOrgByOrgId against the getChildOrgById endpoint, with the same
		// null results.
		Organize[] organizes = null;
		List<Organize> list = null;
		int count = 0;

		try {
			String urlComp = "";
			urlComp = urlRoot + "getChildOrgById?orgid=" + orgid;
			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return null;
			}

			detail = nodes.get("detail");
			result = detail.toString();
			JavaType type = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organize.class);
			list = mapper.readValue(result, type);

			if (list != null && list.size() > 0)
				count = list.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}

		if (list != null && list.size() > 0)
			return list.toArray(new Organize[count]);

		return organizes;
	}

	/**
	 * 获取所有一级机构信息
	 *
	 * @return
	 */
	public Organize[] getTopOrgs() {
		// Takes no parameters and reads the detail array from getTopOrgs, with the same null
		// results as the other array methods.
		Organize[] organizes = null;
		List<Organize> list = null;
		int count = 0;

		try {
			String urlComp = "";
			urlComp = urlRoot + "getTopOrgs";
			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return null;
			}

			detail = nodes.get("detail");
			result = detail.toString();

			JavaType type = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organize.class);
			list = mapper.readValue(result, type);

			if (list != null && list.size() > 0)
				count = list.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}

		if (list != null && list.size() > 0)
			return list.toArray(new Organize[count]);

		return organizes;
	}

	/**
	 * 根据系统编号获取其下所有机构
	 *
	 * @param sysid
	 * @return
	 */
	public Organize[] getOrgbySysID(String sysid) {
		// The request path is getOrgBySysid with a sysid parameter. Like the other array methods,
		// it returns null rather than an empty array when nothing is found or parsing fails.
		List<Organize> org = null;
		int count = 0;

		try {
			String urlComp = "";
			urlComp = urlRoot + "getOrgBySysid?sysid=" + sysid;
			String message = Sender.getReq(urlComp);

			ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = null;
			JsonNode detail = null;
			String result = "";

			nodes = mapper.readTree(message);
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0")) {
				return null;
			}

			detail = nodes.get("detail");
			result = detail.toString();
			JavaType type = mapper.getTypeFactory().constructParametricType(ArrayList.class, Organize.class);
			org = mapper.readValue(result, type);

			if (org != null && org.size() > 0)
				count = org.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage() + "");
		}

		if (org != null && org.size() > 0)
			return org.toArray(new Organize[count]);
		return null;
	}

	/**
	 * Replaces the root that every later request is built on. Endpoint names are appended
	 * directly, so a root without a trailing slash runs into them.
	 */
	public void setUrlRoot(String urlRoot) {
		this.urlRoot = urlRoot;
	}

	public String getUrlRoot() {
		return urlRoot;
	}

	public void setSender(Sender sender) {
		this.sender = sender;
	}

	public Sender getSender() {
		return sender;
	}
}
