/*
 * Runs once when the web context starts. It pulls remote configuration if a config service URL is
 * set and starts a background "Etcd" daemon thread if an etcd URL is set. It then records the
 * WEB-INF/prop directory path and hands it to StartupConfig.
 */
package nci.dsp.gxzc.upm.client.web;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.upm.client.base.UpmConstant;
import nci.dsp.gxzc.upm.client.etcdthread.EtcdThread;

public class StartupConfigListener implements ServletContextListener {
	public void contextDestroyed(ServletContextEvent arg0) {
	}

	public void contextInitialized(ServletContextEvent event) {
		// 配置了配置服务地址时拉取配置信息
			if(!"".equals(SiConfigUtil.getConfigServiceUrl())){
				SiConfigUtil.getConfigInfo();
			}
			
			
			
			// A null or empty etcd URL skips the thread; "".equals(null) is false, so the null
			// check after it still applies.
			if(!("".equals(SiConfigUtil.getEtcdServiceUrl())||SiConfigUtil.getEtcdServiceUrl()==null)){

			
				EtcdThread t=new EtcdThread() ;
				
				//设置是守护线程 如果主线程结束 这个也会结束
				t.setDaemon(true);
				//设置线程名字
				t.setName("Etcd");
				//启动线程
				t.start();
		}
		// Builds the path with a trailing separator, such as realPath + "WEB-INF/prop/", and
		// stores it in the static UpmConstant.configFilePath before passing it on.
		String configFilePath = UpmConstant.configFilePath = event
				.getServletContext().getRealPath("/")
				+ "WEB-INF"
				+ File.separator
				+ "prop"
				+ File.separator;
		StartupConfig config = new StartupConfig();
		config.init(configFilePath);
	}
}
