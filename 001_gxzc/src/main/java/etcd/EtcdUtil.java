/*
 * Waits, through the etcd v2 keys API, for one change under a key or any of its children, and
 * hands the changed node to an EtcdHandler. The static nextIndex map is shared by all callers and
 * keyed by the watched key. It holds the index just after the last delivered change, so repeated
 * watch calls resume where the last one stopped. Every call closes the client passed in, whether
 * it succeeds or fails.
 */
package etcd;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mousio.etcd4j.EtcdClient;
import mousio.etcd4j.requests.EtcdKeyGetRequest;
import mousio.etcd4j.responses.EtcdErrorCode;
import mousio.etcd4j.responses.EtcdException;
import mousio.etcd4j.responses.EtcdKeyAction;
import mousio.etcd4j.responses.EtcdKeysResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * etcd（v2接口）的访问工具类
 */
public class EtcdUtil {
	private static Log logger = LogFactory.getLog(EtcdUtil.class);

	/** 每个key下次监听的起点：上次交给handler的变化之后；没有时从现在开始 */
	private static Map<String, Long> nextIndex = new ConcurrentHashMap<String, Long>();

	public static EtcdClient getClient(String url) {
		return new EtcdClient(URI.create(url));
	}

	/**
	 * 等待key下（含子节点）上次交给handler之后的下一次变化，删除或过期交给handler.delete，其余交给handler.update
	 */
	public static void watch(EtcdClient client, String key, EtcdHandler handler) {
		try {
			Long index = nextIndex.get(key);
			EtcdKeyGetRequest request = client.get(key).recursive();
			// With no stored index the wait starts from now. Otherwise it starts from the stored
			// index, so a change made between two calls is still delivered. send().get() blocks
			// until a change arrives.
			EtcdKeysResponse response = (index == null ? request.waitForChange() : request.waitForChange(index)).send().get();
			// Example: a change at modifiedIndex 41 stores 42, so the next wait starts after the
			// change already handed over.
			nextIndex.put(key, response.node.modifiedIndex + 1);
			if (response.action == EtcdKeyAction.delete || response.action == EtcdKeyAction.expire) {
				handler.delete(response.node);
			} else {
				handler.update(response.node);
			}
		} catch (Exception e) {
			// Only EventIndexCleared drops the stored start point. Any other failure keeps it, so
			// the next call retries from the same index.
			if (e instanceof EtcdException && ((EtcdException) e).isErrorCode(EtcdErrorCode.EventIndexCleared)) {
				nextIndex.remove(key); // 起点已不在etcd的历史中，下次从现在开始
			}
			logger.error("监听etcd的" + key + "失败:" + e.getMessage());
		} finally {
			try {
				client.close();
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
}
