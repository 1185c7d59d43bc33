/*
 * Wraps a remote user-lookup HTTP service: each request method builds a URL under urlRoot, sends
 * it through Sender's static getReq (query string) or postInfo (form fields), parses the JSON
 * reply with its own lenient Jackson ObjectMapper and maps it to Person objects, counts or status
 * strings. Most replies are read as a top-level status field, where a status of 0 means no result,
 * plus a detail field holding the payload. urlRoot is the only state the methods share and must be
 * set first, either by the URL constructor or by setUrlRoot, since every request prefixes it. None
 * of the request methods throws: each catches every exception, logs it with urlRoot and returns a
 * fallback such as null, 0, false, an empty string or an empty map.
 */
package nci.dsp.gxzc.catalog.services.main;

import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.catalog.entity.Item;
import nci.dsp.gxzc.catalog.entity.MapBean;
import nci.dsp.gxzc.catalog.services.data.PackPerson;
import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.catalog.services.http.Sender;
import nci.dsp.gxzc.si.util.Base64Util;

import net.spy.memcached.compat.log.Logger;
import net.spy.memcached.compat.log.LoggerFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户服务访问类
 * 说明：访问用户信息查询发布服务
 */
public class UserServiceProxy {

	/** 日志 */
	private Logger logger = LoggerFactory.getLogger(UserServiceProxy.class);

	/** 服务地址 */
	private String urlRoot;

	/** 访问能力 */
	private Sender sender;

	/**
	 * 无参数构造函数
	 */
	public UserServiceProxy() {

	}

	/**
	 * 有参数构造函数
	 * @param url 服务地址
	 */
	public UserServiceProxy(String url) {
		String[] urlArray = url.split("services/UserService");
		setUrlRoot(urlArray[0] + "user/");
		// After the no-argument constructor, both urlRoot and sender stay null until their setters
		// are called.
		setSender(new Sender());
	}

	/**
	 * GETs findUserByUsbkey with the key appended as given and binds the detail object to a
	 * Person. Returns null when status is 0, and also when any step fails, such as a missing
	 * status or detail field, which raises a NullPointerException that the catch logs.
	 */
	public Person findUserByUsbkey(String usbkey) {
		Person p = null;
		try {
			String urlComp = "";
			urlComp = urlRoot + "findUserByUsbkey?usbkey=" + usbkey;
			String message = Sender.getReq(urlComp);
			// Unknown properties in the reply are ignored instead of failing Person binding, and
			// single-quoted JSON is accepted; every request method builds its mapper this way.
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			// toString gives the JSON text of the node, so a numeric 0 matches here but a string
			// status "0" renders with its quotes and does not.
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			p = mp.readValue(result, Person.class);
		} catch (Exception e) {
			// If readValue or anything before it fails, p is still null when it is returned below.
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return p;
	}

	/**
	 * Unlike the other lookups, calls the org service that sits beside user/ and returns a map
	 * with users (a List of Person) and total (the total node's JSON text). The map comes back
	 * empty when status is missing or 0, when users is absent, or when the request fails before
	 * users is stored.
	 */
	public Map<String, Object> getAllUser() {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String urlComp = "";
			urlComp = urlRoot.substring(0, urlRoot.lastIndexOf("user/")) + "org/getAllUser";
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			List<Person> users = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			// This is the only status check that guards a missing status; the other methods let
			// the null reach toString and fall into the catch.
			if (nodes.get("status") == null || nodes.get("status").toString().equals("0"))
				return map;
			detail = nodes.get("users");
			if (detail != null) {
				result = detail.toString();
				// An ArrayList of Person type is built explicitly because binding to a raw List
				// class would give maps, not Person objects, as elements.
				JavaType typeOrg = mp.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
				users = mp.readValue(result, typeOrg);
				map.put("users", users);
				// total is stored as JSON text, so a number 25 becomes "25". If total is missing
				// this line throws after users is already in the map, and the map is returned
				// holding users only.
				map.put("total", nodes.get("total").toString());
			}
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return map;
	}

	/**
	 * GETs setMailQuota with both values appended as given and returns the reply's state and
	 * detail as JSON text, so string values keep their quotes. On failure the map holds whatever
	 * was put before the error: nothing, or only state when detail is missing.
	 */
	public Map<String, String> setMailQuota(String mails, String mailQuota) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			String urlComp = urlRoot + "setMailQuota?mails=" + mails + "&mailQuota=" + mailQuota;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = mp.readTree(message);
			result.put("state", nodes.get("state").toString());
			result.put("detail", nodes.get("detail").toString());
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Same flow as findUserByUsbkey against findUserById with the userId parameter: null on status
	 * 0 or any failure, otherwise the detail object bound to Person.
	 */
	public Person findUserById(String userId) {
		Person p = null;
		try {
			String urlComp = "";
			urlComp = urlRoot + "findUserById?userId=" + userId;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			p = mp.readValue(result, Person.class);
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return p;
	}

	/**
	 * Same flow as findUserByUsbkey against findUserByEmail with the mail parameter: null on
	 * status 0 or any failure, otherwise the detail Person.
	 */
	public Person findUserByEmail(String mail) {
		Person p = null;
		try {
			String urlComp = urlRoot + "findUserByEmail?mail=" + mail;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			p = mp.readValue(result, Person.class);
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return p;
	}

	/**
	 * GETs saveEmailToken with mail and token and returns the status node's JSON text unchanged,
	 * for example 1 for a numeric 1, or a quoted form for a string status. Any failure, including
	 * a missing status, yields "0".
	 */
	public String saveEmailToken(String mail, String token) {
		try {
			String urlComp = urlRoot + "saveEmailToken?mail=" + mail + "&token=" + token;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			JsonNode nodes = mp.readTree(message);
			detail = nodes.get("status");
			String result = detail.toString();
			return result;
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return "0";
	}

	/**
	 * Returns the token field with every double quote removed: a string token abc renders as "abc"
	 * and comes back as abc. A missing token makes toString throw, which the catch turns into an
	 * empty string; a JSON null token gives the text null.
	 */
	public String findEmailToken(String mail) {
		try {
			String urlComp = urlRoot + "findEmailToken?mail=" + mail;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			detail = nodes.get("token");
			result = detail.toString();
			if (result == null) {
				return "";
			}
			return result.replace("\"", "");
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return "";
	}

	/**
	 * The password is Base64-encoded with Base64Util and then URL-encoded as UTF-8, so characters
	 * with meaning in a query string, such as + or =, reach the service intact; the mail is
	 * appended as given. Returns null on status 0 or any failure, otherwise the detail Person.
	 */
	public Person findUserByEmailPw(String mail, String pwd) {
		Person p = null;
		try {
			String urlComp = "";
			pwd = URLEncoder.encode(Base64Util.encoder(pwd), "UTF-8");
			urlComp = urlRoot + "findUserByEmailPw?mail=" + mail + "&pwd=" + pwd;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			p = mp.readValue(result, Person.class);
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return p;
	}

	/**
	 * Sends the same request as findUserByEmailPw, but always returns a PackPerson instead of
	 * null, so callers can read the server's jsondata text even when no Person comes back.
	 */
	public PackPerson findUserByEmailPwForState(String mail, String pwd) {
		PackPerson pp = new PackPerson();
		try {
			String urlComp = "";
			pwd = URLEncoder.encode(Base64Util.encoder(pwd), "UTF-8");
			urlComp = urlRoot + "findUserByEmailPw?mail=" + mail + "&pwd=" + pwd;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			String status = nodes.get("status").toString();
			// asText yields the plain string without JSON quotes. It runs before the status test,
			// so jsondata is set for every status; if jsondata is missing this throws and the
			// caught path returns pp with nothing set.
			pp.setJsondata(nodes.get("jsondata").asText());
			// Only a status rendering exactly as 1 leads to a Person here; 0, 2 or a quoted string
			// all return pp with jsondata alone.
			if (!status.equals("1"))
				return pp;
			detail = nodes.get("detail");
			result = detail.toString();
			Person p = mp.readValue(result, Person.class);
			pp.setPerson(p);
			return pp;
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return pp;
	}

	/**
	 * Sends the phone number as the mail parameter of the findUserByEmailPw endpoint, with the
	 * password encoded as in findUserByEmailPw; null on status 0 or any failure.
	 */
	public Person findUserByPhonePw(String phone, String pwd) {
		Person p = null;
		try {
			pwd = URLEncoder.encode(Base64Util.encoder(pwd), "UTF-8");
			String urlComp = urlRoot + "findUserByEmailPw?mail=" + phone + "&pwd=" + pwd;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			p = mp.readValue(result, Person.class);
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return p;
	}

	/**
	 * GETs findUserList for an org id and binds detail as a list of Person. Returns an array of
	 * the list's size, or null when status is 0, the list is empty or JSON null, or anything
	 * throws, so callers never receive an empty array.
	 */
	public Person[] findUserList(String orgid) {
		List<Person> p = null;
		int ps = 0;
		try {
			String urlComp = urlRoot + "findUserList?orgid=" + orgid;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			JavaType type = mp.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
			p = mp.readValue(result, type);
			if (p != null && p.size() > 0)
				ps = p.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		if (p != null && p.size() > 0)
			return p.toArray(new Person[ps]);
		return null;
	}

	/**
	 * Same list handling as findUserList, against findUserListForOrg with the orgid parameter.
	 */
	public Person[] findUserListForOrg(String orgid) {
		List<Person> p = null;
		int ps = 0;
		try {
			String urlComp = "";
			urlComp = urlRoot + "findUserListForOrg?orgid=" + orgid;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			String result = detail.toString();
			JavaType type = mp.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
			p = mp.readValue(result, type);
			if (p != null && p.size() > 0)
				ps = p.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		if (p != null && p.size() > 0)
			return p.toArray(new Person[ps]);
		return null;
	}

	/**
	 * GETs findUserByCardid with the value under the cardID parameter; null on status 0 or any
	 * failure, otherwise the detail Person.
	 */
	public Person findUserByCardId(String cardId) {
		Person p = null;
		int ps = 0;
		try {
			String urlComp = urlRoot + "findUserByCardid?cardID=" + cardId;
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			p = mp.readValue(result, Person.class);
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		if (p != null)
			return p;
		return null;
	}

	/**
	 * Both passwords are Base64-encoded and URL-encoded as in findUserByEmailPw. The reply's state
	 * field, not status, decides the result: any state other than a numeric 0, for example 1,
	 * gives true, and a numeric 0 gives false. A missing state or any request failure gives false.
	 */
	public boolean updateUserPassword(String mail, String oldpassword, String newpassword) {
		try {
			String urlComp = urlRoot + "updatePWD?mail=" + mail + "&oldPWD=" + URLEncoder.encode(Base64Util.encoder(oldpassword), "UTF-8")
					+ "&newPWD=" + URLEncoder.encode(Base64Util.encoder(newpassword), "UTF-8");
			String message = Sender.getReq(urlComp);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = mp.readTree(message);
			if (!nodes.get("state").toString().equals("0"))
				return true;
			return false;
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return false;
	}

	/**
	 * Sends the name as a POSTed form field through Sender.postInfo instead of in the URL, then
	 * handles the Person list like findUserList: an array, or null on status 0, an empty list or
	 * any failure.
	 */
	public Person[] findUserListByName(String name) {
		List<Person> p = null;
		int ps = 0;
		try {
			String url = urlRoot + "findUserListByName";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", name));
			String message = Sender.postInfo(url, params);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			JavaType type = mp.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
			p = mp.readValue(result, type);
			if (nodes.get("status").toString().equals("0"))
				return null;
			if (p != null && p.size() > 0)
				ps = p.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		if (p != null && p.size() > 0)
			return p.toArray(new Person[ps]);
		return null;
	}

	/**
	 * POSTs orgid followed by each MapBean item as a key/value form field and returns detail
	 * parsed as an int. Returns 0 on status 0 and on failure; a string detail such as "12" renders
	 * with its quotes, so parseInt throws and 0 comes back as well.
	 */
	public int queryUserPageCount(MapBean mapBean, String orgid) {
		int result = 0;
		try {
			String url = urlRoot + "queryUserPageCount";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("orgid", orgid));
			if (mapBean != null) {
				// A null mapBean sends orgid alone; if getItems returns null, the loop throws and
				// the result falls back to 0.
				Item[] items = mapBean.getItems();
				for (int i = 0; i < items.length; i++) {
					params.add(new BasicNameValuePair(items[i].getKey(), items[i].getValue()));
				}
			}
			String message = Sender.postInfo(url, params);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return 0;
			JsonNode detail = nodes.get("detail");
			result = Integer.parseInt(detail.toString());
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Fetches one page: beg and num are sent as decimal strings ahead of orgid and the MapBean
	 * filters, so beg 20 and num 10 post beg=20 and num=10. The detail list becomes an array, or
	 * null on status 0, an empty page or any failure.
	 */
	public Person[] queryUserPageList(MapBean mapBean, int beg, int num, String orgid) {
		List<Person> p = null;
		int ps = 0;
		try {
			String url = urlRoot + "queryUserPageList";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("beg", String.valueOf(beg)));
			params.add(new BasicNameValuePair("num", String.valueOf(num)));
			params.add(new BasicNameValuePair("orgid", orgid));
			if (mapBean != null) {
				Item[] items = mapBean.getItems();
				for (int i = 0; i < items.length; i++) {
					params.add(new BasicNameValuePair(items[i].getKey(), items[i].getValue()));
				}
			}
			String message = Sender.postInfo(url, params);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			String result = "";
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			result = detail.toString();
			JavaType type = mp.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
			p = mp.readValue(result, type);
			if (nodes.get("status").toString().equals("0"))
				return null;
			if (p != null && p.size() > 0)
				ps = p.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		if (p != null && p.size() > 0)
			return p.toArray(new Person[ps]);
		return null;
	}

	/**
	 * Counts users for a role query: scope and inorOut (sent as true or false) go first, then
	 * orgid, the MapBean filters and the person ids. Returns detail as an int, or 0 on status 0 or
	 * failure, as in queryUserPageCount.
	 */
	public int queryUserPageCountforRole(MapBean mapBean, boolean inorOut, String[] personIDArray, String orgid, int scope) {
		int result = 0;
		try {
			String url = urlRoot + "queryUserPageCountforRole";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scope", String.valueOf(scope)));
			params.add(new BasicNameValuePair("inorOut", String.valueOf(inorOut)));
			params.add(new BasicNameValuePair("orgid", orgid));
			if (mapBean != null) {
				Item[] items = mapBean.getItems();
				for (int i = 0; i < items.length; i++) {
					params.add(new BasicNameValuePair(items[i].getKey(), items[i].getValue()));
				}
			}
			String personIDArrayJson = "";
			// The ids are joined with commas and no trailing separator, so the ids a, b and c are
			// sent as a,b,c; a null or empty array still sends the personIDArray field, with an
			// empty value.
			if (personIDArray == null || personIDArray.length == 0) {

			} else {
				for (int i = 0; i < personIDArray.length; i++) {
					personIDArrayJson += personIDArray[i];
					if (i != personIDArray.length - 1)
						personIDArrayJson += ",";
				}
			}
			params.add(new BasicNameValuePair("personIDArray", personIDArrayJson));
			String message = Sender.postInfo(url, params);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return 0;
			detail = nodes.get("detail");
			result = Integer.parseInt(detail.toString());
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}

		return result;
	}

	/**
	 * Sends the same request as the overload above with scope fixed at 1.
	 */
	public int queryUserPageCountforRole(MapBean mapBean, boolean inorOut, String[] personIDArray, String orgid) {
		int result = 0;
		try {
			String url = urlRoot + "queryUserPageCountforRole";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scope", String.valueOf(1)));
			params.add(new BasicNameValuePair("inorOut", String.valueOf(inorOut)));
			params.add(new BasicNameValuePair("orgid", orgid));
			if (mapBean != null) {
				Item[] items = mapBean.getItems();
				for (int i = 0; i < items.length; i++) {
					params.add(new BasicNameValuePair(items[i].getKey(), items[i].getValue()));
				}
			}
			String personIDArrayJson = "";
			if (personIDArray == null || personIDArray.length == 0) {

			} else {
				for (int i = 0; i < personIDArray.length; i++) {
					personIDArrayJson += personIDArray[i];
					if (i != personIDArray.length - 1)
						personIDArrayJson += ",";
				}
			}
			params.add(new BasicNameValuePair("personIDArray", personIDArrayJson));
			String message = Sender.postInfo(url, params);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return 0;
			detail = nodes.get("detail");
			result = Integer.parseInt(detail.toString());
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}

		return result;
	}

	/**
	 * Page-list form of queryUserPageCountforRole: adds beg and num before scope, sends the same
	 * filters and comma-joined ids, and returns the detail list as an array, or null on status 0,
	 * an empty page or any failure.
	 */
	public Person[] queryUserPageListforRole(MapBean mapBean, int beg, int num, boolean inorOut, String[] personIDArray, String orgid, int scope) {
		List<Person> p = null;
		int ps = 0;
		try {
			String url = urlRoot + "queryUserPageListforRole";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("beg", String.valueOf(beg)));
			params.add(new BasicNameValuePair("num", String.valueOf(num)));
			params.add(new BasicNameValuePair("scope", String.valueOf(scope)));
			params.add(new BasicNameValuePair("inorOut", String.valueOf(inorOut)));
			params.add(new BasicNameValuePair("orgid", orgid));
			if (mapBean != null) {
				Item[] items = mapBean.getItems();
				for (int i = 0; i < items.length; i++) {
					params.add(new BasicNameValuePair(items[i].getKey(), items[i].getValue()));
				}
			}
			String personIDArrayJson = "";
			if (personIDArray == null || personIDArray.length == 0) {

			} else {
				for (int i = 0; i < personIDArray.length; i++) {
					personIDArrayJson += personIDArray[i];
					if (i != personIDArray.length - 1)
						personIDArrayJson += ",";
				}
			}
			params.add(new BasicNameValuePair("personIDArray", personIDArrayJson));
			String message = Sender.postInfo(url, params);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			String result = detail.toString();
			JavaType type = mp.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
			p = mp.readValue(result, type);
			if (p != null && p.size() > 0)
				ps = p.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		if (p != null && p.size() > 0)
			return p.toArray(new Person[ps]);
		return null;
	}

	/**
	 * Same as the overload above with scope fixed at 1.
	 */
	public Person[] queryUserPageListforRole(MapBean mapBean, int beg, int num, boolean inorOut, String[] personIDArray, String orgid) {
		List<Person> p = null;
		int ps = 0;
		try {
			String url = urlRoot + "queryUserPageListforRole";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("beg", String.valueOf(beg)));
			params.add(new BasicNameValuePair("num", String.valueOf(num)));
			params.add(new BasicNameValuePair("scope", String.valueOf(1)));
			params.add(new BasicNameValuePair("inorOut", String.valueOf(inorOut)));
			params.add(new BasicNameValuePair("orgid", orgid));
			if (mapBean != null) {
				Item[] items = mapBean.getItems();
				for (int i = 0; i < items.length; i++) {
					params.add(new BasicNameValuePair(items[i].getKey(), items[i].getValue()));
				}
			}
			String personIDArrayJson = "";
			if (personIDArray == null || personIDArray.length == 0) {

			} else {
				for (int i = 0; i < personIDArray.length; i++) {
					personIDArrayJson += personIDArray[i];
					if (i != personIDArray.length - 1)
						personIDArrayJson += ",";
				}
			}
			params.add(new BasicNameValuePair("personIDArray", personIDArrayJson));
			String message = Sender.postInfo(url, params);
			ObjectMapper mp = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			mp.configure(Feature.ALLOW_SINGLE_QUOTES, true);
			JsonNode detail = null;
			JsonNode nodes = mp.readTree(message);
			if (nodes.get("status").toString().equals("0"))
				return null;
			detail = nodes.get("detail");
			String result = detail.toString();
			JavaType type = mp.getTypeFactory().constructParametricType(ArrayList.class, Person.class);
			p = mp.readValue(result, type);
			if (p != null && p.size() > 0)
				ps = p.size();
		} catch (Exception e) {
			logger.error("通过{" + urlRoot + "}获取数据失败，具体错误信息:" + e.getMessage());
		}
		if (p != null && p.size() > 0)
			return p.toArray(new Person[ps]);
		return null;
	}

	/**
	 * Request URLs are built by plain concatenation, so the root must end with a slash, and
	 * getAllUser also needs it to contain user/.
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

	/**
	 * Builds a proxy from the first argument, or from a sample service URL, and prints the email
	 * token found for a sample address; any failure prints an empty line, since findEmailToken
	 * then returns an empty string.
	 */
	public static void main(String[] args) {
		UserServiceProxy ss = new UserServiceProxy(args.length > 0 ? args[0] : "http://user-service.example:8080/app/services/UserService");
		String p = ss.findEmailToken("user@mail.example");
		System.out.println(p);
	}
}
