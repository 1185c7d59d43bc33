package etcd;

import java.net.URI;

import mousio.etcd4j.EtcdClient;
import mousio.etcd4j.responses.EtcdKeyAction;
import mousio.etcd4j.responses.EtcdKeysResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * etcd（v2接口）的访问工具类
 */
public class EtcdUtil {
	private static Log logger = LogFactory.getLog(EtcdUtil.class);

	public static EtcdClient getClient(String url) {
		return new EtcdClient(URI.create(url));
	}

	/**
	 * 等待key下（含子节点）的下一次变化，删除或过期交给handler.delete，其余交给handler.update
	 */
	public static void watch(EtcdClient client, String key, EtcdHandler handler) {
		try {
			EtcdKeysResponse response = client.get(key).recursive().waitForChange().send().get();
			if (response.action == EtcdKeyAction.delete || response.action == EtcdKeyAction.expire) {
				handler.delete(response.node);
			} else {
				handler.update(response.node);
			}
		} catch (Exception e) {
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
