/*
 * Loops forever, registering a fresh etcd watch on /config each time the previous EtcdUtil.watch
 * call returns, and reading the server address from SiConfigUtil on every pass. Updated nodes are
 * copied into SiConfigUtil under their own key. Any deletion sets the "domain" property to an
 * empty string, whatever node was removed.
 */
package nci.dsp.gxzc.upm.client.etcdthread;

import etcd.EtcdHandler;
import etcd.EtcdUtil;

import mousio.etcd4j.responses.EtcdKeysResponse;

import nci.dsp.gxzc.si.service.SiConfigUtil;

public class EtcdThread extends Thread {

	@Override
	public void run() {

		while(true) {
			
			System.out.println("etcd线程启动");
			//进行监听
			EtcdUtil.watch(EtcdUtil.getClient("http://" + SiConfigUtil.getEtcdServiceUrl()), "/config", new EtcdHandler() {
				
				@Override
				public void update(EtcdKeysResponse.EtcdNode node) {
					SiConfigUtil.updateProperty(node.key, node.value);	
				}
				
				@Override
				public void delete(EtcdKeysResponse.EtcdNode node) {
					
					SiConfigUtil.updateProperty("domain", "");
				}
			});
		}
	}

}
