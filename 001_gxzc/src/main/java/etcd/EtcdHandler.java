/*
 * Receives nodes from EtcdUtil.watch: removals and expiries go to delete, every other change goes
 * to update.
 */
package etcd;

import mousio.etcd4j.responses.EtcdKeysResponse;

/**
 * etcd中配置变化的处理者
 */
public interface EtcdHandler {

	void update(EtcdKeysResponse.EtcdNode node);

	void delete(EtcdKeysResponse.EtcdNode node);
}
