/*
 * Checks that etcd changes reach the URLs SiConfigUtil keeps. updateProperty is called directly to
 * show which keys take effect, then an EtcdThread watches etcd at the configured address while the
 * test keeps writing until the change shows. The last test calls EtcdUtil.watch by hand to check
 * that changes written while no watch is open are still handed on. getConfigInfo runs once first,
 * so the URLs exist before they are changed.
 */
package nci.dsp.gxzc.upm.client.etcdthread;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import etcd.EtcdHandler;
import etcd.EtcdUtil;

import mousio.etcd4j.EtcdClient;
import mousio.etcd4j.responses.EtcdKeysResponse;

import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.si.pzzx.vo.ServiceInstanceVO;
import nci.dsp.gxzc.si.service.SiConfigUtil;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class EtcdThreadTest {
	/** /config/<domain>/<card path>/ as the stand-in's config center names them */
	private static final String CARD = "/config/gxzc/zone1/XXZX01/";

	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();

	@BeforeClass
	public static void pullTheConfig() {
		// as StartupConfigListener does before it starts the thread
		SiConfigUtil.getConfigInfo();
	}

	@Test
	public void liveChangesInEtcdReachTheCachedUrls() throws Exception {
		assertEquals("http://127.0.0.1:18091/GXZC_JCDDDL", SiConfigUtil.getCasManageUrl());
		SiConfigUtil.updateProperty("/config/gxzc/manage/memcachePort", "11299");
		assertEquals("127.0.0.1:11299", SiConfigUtil.getCacheServiceUrl());
		EtcdThread thread = new EtcdThread();
		// A daemon thread cannot keep the JVM running after the tests end.
		thread.setDaemon(true);
		thread.start();

		EtcdClient etcd = EtcdUtil.getClient("http://" + SiConfigUtil.getEtcdServiceUrl());
		String key = CARD + "GXZC_JCDDDL/port";
		String patched = "http://127.0.0.1:18093/GXZC_JCDDDL";
		// the watch may not be set yet: change the key until the thread has seen it
		for (int i = 0; i < 50 && !patched.equals(SiConfigUtil.getCasManageUrl()); i++) {
			// get() waits for each write to finish, so every round's check follows a completed
			// put.
			etcd.put(key, "18093").send().get();
			Thread.sleep(200);
		}
		assertEquals(patched, SiConfigUtil.getCasManageUrl());

		// a delete reloads the base settings
		for (int i = 0; i < 50 && !"127.0.0.1:11211".equals(SiConfigUtil.getCacheServiceUrl()); i++) {
			// Each round writes the key first so there is something to delete. The delete reloads
			// the base settings, which brings the memcache port back from the 11299 set above to
			// 11211.
			etcd.put(key, "18093").send().get();
			etcd.delete(key).send().get();
			Thread.sleep(200);
		}
		assertEquals("127.0.0.1:11211", SiConfigUtil.getCacheServiceUrl());
		etcd.close();
	}

	@Test
	public void updatesOnlyKeysOfThisDomainAndCard() {
		String upm = SiConfigUtil.getUpmServiceUrl();
		// Keys of another domain, another zone, or an unknown field of the right card must leave
		// the URL as it was.
		SiConfigUtil.updateProperty("/config/other/zone1/XXZX01/GXZC_JCQXYY/port", "1");
		SiConfigUtil.updateProperty("/config/gxzc/zone2/XXZX01/GXZC_JCQXYY/port", "1");
		SiConfigUtil.updateProperty(CARD + "GXZC_JCQXYY/owner", "1");
		assertEquals(upm, SiConfigUtil.getUpmServiceUrl());

		SiConfigUtil.updateProperty(CARD + "GXZC_JCQXYY/address", "upm.example");
		SiConfigUtil.updateProperty(CARD + "GXZC_JCQXYY/contextPath", "QXYY");
		assertEquals("http://upm.example:18091/QXYY", SiConfigUtil.getUpmServiceUrl());
		SiConfigUtil.updateProperty("/config/gxzc/manage/kafkaAddress", "kafka.example");
		assertEquals("kafka.example:9092", SiConfigUtil.getkafkaServiceUrl());

		ServiceInstanceVO vo = SiConfigUtil.parseUrltoInstance("http://h:1/c");
		assertEquals("https://h:1/c", SiConfigUtil.updateInstanceTourl(vo, "/x/protocol", "https"));
	}

	/**
	 * The timeout bounds the loops below, which wait on etcd with no count of their own.
	 */
	@Test(timeout = 10000)
	public void changesWrittenBetweenTwoWatchesAreAllHandedOn() throws Exception {
		final String key = "/watched";
		final String url = "http://" + SiConfigUtil.getEtcdServiceUrl();
		final List<String> seen = new ArrayList<String>();
		final EtcdHandler handler = new EtcdHandler() {
			@Override
			public void update(EtcdKeysResponse.EtcdNode node) {
				seen.add(node.value);
			}

			@Override
			public void delete(EtcdKeysResponse.EtcdNode node) {
				seen.add(null);
			}
		};
		// the first watch waits from now: change the key until it has handed a change on
		Thread first = new Thread() {
			@Override
			public void run() {
				EtcdUtil.watch(EtcdUtil.getClient(url), key, handler);
			}
		};
		first.start();
		EtcdClient etcd = EtcdUtil.getClient(url);
		// The put is repeated until the first watch returns, which shows it was set and has handed
		// on a change; join(200) spaces the writes.
		while (first.isAlive()) {
			etcd.put(key, "start").send().get();
			first.join(200);
		}
		// Both values are written while no watch is open.
		etcd.put(key, "1").send().get();
		etcd.put(key, "2").send().get();
		etcd.close();
		// A watch is repeated until the last value seen is 2. The assertion then needs 1 right
		// before 2, so neither write made between two watches was skipped.
		do {
			EtcdUtil.watch(EtcdUtil.getClient(url), key, handler);
		} while (!"2".equals(seen.get(seen.size() - 1)));
		assertEquals(Arrays.asList("1", "2"), seen.subList(seen.size() - 2, seen.size()));
	}
}
