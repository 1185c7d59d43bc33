/*
 * Tests the user proxy against a WireMock server on a new dynamic port, with lookups and lists
 * stubbed as GET or POST answers under /GXZC_JCJGFW/user/. The tests check the beans, arrays and
 * counts the proxy builds and the form parameters it posts. They also cover a status of 0 or 2, a
 * missing answer, and passwords, which travel Base64-encoded.
 */
package nci.dsp.gxzc.catalog.services.main;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nci.dsp.gxzc.catalog.entity.Item;
import nci.dsp.gxzc.catalog.entity.MapBean;
import nci.dsp.gxzc.catalog.services.data.PackPerson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockRule;

public class UserServiceProxyTest {
	/**
	 * Uses the key cardID and a string personXH, matching Person's bean properties; extend carries
	 * headphoto.
	 */
	private static final String USER = "{'personId':'P1','personTrueName':'张三','mail':'zs@mail.example','cardID':'C1','personXH':'7','extend':{'headphoto':'x'}}";
	/**
	 * Two copies of the same user, so list calls are expected to return arrays of length 2.
	 */
	private static final String LIST = "{'status':1,'detail':[" + USER + "," + USER + "]}";

	/**
	 * false keeps unmatched requests from failing the test; they get WireMock's 404, which the
	 * last test relies on.
	 */
	@Rule
	public WireMockRule directory = new WireMockRule(options().dynamicPort(), false);

	private UserServiceProxy proxy;

	@Before
	public void setUp() {
		proxy = new UserServiceProxy("http://127.0.0.1:" + directory.port() + "/GXZC_JCJGFW/services/UserService");
	}

	private void answer(String path, String json) {
		directory.stubFor(get(urlEqualTo("/GXZC_JCJGFW/user/" + path)).willReturn(okJson(json)));
	}

	private void answerPost(String path, String json) {
		// Form POSTs carry their parameters in the body, so these stubs match only the path.
		directory.stubFor(post(urlEqualTo("/GXZC_JCJGFW/user/" + path)).willReturn(okJson(json)));
	}

	@Test
	public void looksUpUsers() {
		answer("findUserById?userId=P1", "{'status':1,'detail':" + USER + "}");
		answer("findUserByEmail?mail=zs@mail.example", "{'status':1,'detail':" + USER + "}");
		answer("findUserByUsbkey?usbkey=K1", "{'status':1,'detail':" + USER + "}");
		answer("findUserByCardid?cardID=C1", "{'status':1,'detail':" + USER + "}");
		answer("findUserList?orgid=O1", LIST);
		answer("findUserListForOrg?orgid=O1", LIST);
		// getAllUser is answered under /GXZC_JCJGFW/org/, not under the user path.
		directory.stubFor(get(urlEqualTo("/GXZC_JCJGFW/org/getAllUser")).willReturn(okJson("{'status':1,'total':2,'users':[" + USER + "]}")));
		answerPost("findUserListByName", LIST);
		answerPost("queryUserPageList", LIST);
		answerPost("queryUserPageCount", "{'status':1,'detail':12}");
		answerPost("queryUserPageListforRole", LIST);
		answerPost("queryUserPageCountforRole", "{'status':1,'detail':3}");

		assertEquals("C1", proxy.findUserById("P1").getCardID());
		assertEquals("7", proxy.findUserByEmail("zs@mail.example").getPersonXH());
		assertEquals("P1", proxy.findUserByUsbkey("K1").getPersonId());
		assertEquals("x", proxy.findUserByCardId("C1").getExtend().get("headphoto"));
		assertEquals(2, proxy.findUserList("O1").length);
		assertEquals(2, proxy.findUserListForOrg("O1").length);
		// The numeric total 2 is expected back as the String "2", although the users list holds
		// one entry.
		assertEquals("2", proxy.getAllUser().get("total"));
		assertEquals("张三", proxy.findUserListByName("张")[1].getPersonTrueName());
		// The paged queries accept a null filter.
		assertEquals(2, proxy.queryUserPageList(null, 0, 10, "O1").length);
		assertEquals(12, proxy.queryUserPageCount(null, "O1"));
		assertEquals(2, proxy.queryUserPageListforRole(null, 0, 10, true, null, "O1").length);

		MapBean filter = new MapBean();
		Item item = new Item();
		item.setKey("displayName");
		item.setValue("张");
		filter.setItems(new Item[] { item });
		// Each filter item is expected as a form parameter named by its key, with the role ids
		// joined as R1,R2 into personIDArray and with scope and the boolean sent as text.
		assertEquals(3, proxy.queryUserPageCountforRole(filter, false, new String[] { "R1", "R2" }, "O1", 2));
		directory.verify(postRequestedFor(urlEqualTo("/GXZC_JCJGFW/user/queryUserPageCountforRole"))
				.withFormParam("personIDArray", equalTo("R1,R2")).withFormParam("scope", equalTo("2"))
				.withFormParam("displayName", equalTo("张")).withFormParam("inorOut", equalTo("false")));
		directory.verify(postRequestedFor(urlEqualTo("/GXZC_JCJGFW/user/findUserListByName")).withFormParam("name", equalTo("张")));
	}

	@Test
	public void statusZeroGivesNothing() {
		answer("findUserById?userId=P1", "{'status':0}");
		answer("findUserList?orgid=O1", "{'status':0}");
		answerPost("queryUserPageCount", "{'status':0,'detail':12}");

		assertNull(proxy.findUserById("P1"));
		assertNull(proxy.findUserList("O1"));
		// A status of 0 gives a count of 0 even though the detail says 12.
		assertEquals(0, proxy.queryUserPageCount(null, "O1"));
	}

	@Test
	public void checksCredentialsAndMailSettings() {
		// "secret" travels as its Base64 "c2VjcmV0"
		answer("findUserByEmailPw?mail=zs@mail.example&pwd=c2VjcmV0", "{'status':1,'jsondata':'raw','detail':" + USER + "}");
		// Phone sign-in goes to the same findUserByEmailPw endpoint, with the phone number in the
		// mail parameter.
		answer("findUserByEmailPw?mail=13800000000&pwd=c2VjcmV0", "{'status':1,'detail':" + USER + "}");
		// updatePWD answers with state rather than status, and both the old and new passwords are
		// sent encoded.
		answer("updatePWD?mail=zs@mail.example&oldPWD=c2VjcmV0&newPWD=bmV3", "{'state':1}");
		answer("saveEmailToken?mail=zs@mail.example&token=T1", "{'status':1}");
		answer("findEmailToken?mail=zs@mail.example", "{'token':'T1'}");
		answer("setMailQuota?mails=zs@mail.example&mailQuota=10", "{'state':1,'detail':'ok'}");

		assertEquals("P1", proxy.findUserByEmailPw("zs@mail.example", "secret").getPersonId());
		// "ab>?" travels as its Base64 "YWI+Pw==", "+" and "=" kept
		directory.stubFor(get(urlPathEqualTo("/GXZC_JCJGFW/user/findUserByEmailPw")).withQueryParam("pwd", equalTo("YWI+Pw=="))
				.willReturn(okJson("{'status':1,'detail':" + USER + "}")));
		assertEquals("P1", proxy.findUserByEmailPw("zs@mail.example", "ab>?").getPersonId());
		PackPerson packed = proxy.findUserByEmailPwForState("zs@mail.example", "secret");
		// jsondata comes back unchanged, next to the person built from detail.
		assertEquals("raw", packed.getJsondata());
		assertEquals("张三", packed.getPerson().getPersonTrueName());
		assertEquals("P1", proxy.findUserByPhonePw("13800000000", "secret").getPersonId());
		assertTrue(proxy.updateUserPassword("zs@mail.example", "secret", "new"));
		// Status 1 is returned as the string "1".
		assertEquals("1", proxy.saveEmailToken("zs@mail.example", "T1"));
		assertEquals("T1", proxy.findEmailToken("zs@mail.example"));
		// The detail value is returned as JSON text, quotes included.
		assertEquals("\"ok\"", proxy.setMailQuota("zs@mail.example", "10").get("detail"));
	}

	@Test
	public void refusedCredentialsGiveNoPerson() {
		answer("findUserByEmailPw?mail=zs@mail.example&pwd=c2VjcmV0", "{'status':2,'jsondata':'locked'}");
		answer("updatePWD?mail=zs@mail.example&oldPWD=c2VjcmV0&newPWD=bmV3", "{'state':0}");

		PackPerson refused = proxy.findUserByEmailPwForState("zs@mail.example", "secret");
		assertEquals("locked", refused.getJsondata());
		// Status 2 keeps jsondata but gives no person.
		assertNull(refused.getPerson());
		assertFalse(proxy.updateUserPassword("zs@mail.example", "secret", "new"));
		// no answer from the directory service is no change either
		assertFalse(proxy.updateUserPassword("zs@mail.example", "secret", "other"));
		// Without a stub, the 404 answer gives an empty string, not null.
		assertEquals("", proxy.findEmailToken("nobody@mail.example"));
	}
}
