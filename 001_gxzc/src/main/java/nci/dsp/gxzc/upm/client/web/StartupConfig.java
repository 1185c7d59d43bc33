/*
 * Prints startup settings to standard output: whether cloud mode is on, this application's
 * component id, and the component ids of the single sign-on, UPM, organisation and user services.
 */
package nci.dsp.gxzc.upm.client.web;

import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.upm.client.base.UpmContains;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StartupConfig {
	private static final Log logger = LogFactory
			.getLog(StartupConfig.class);

	public void init(String configFilePath) {
		System.out.println("0:是否上云：：："+SiConfigUtil.getUseYun()+"应用标识："+UpmContains.getSelfCompentId());
		System.out.println("1:基础服务标识列表 单点登录："+UpmContains.getCasComponentId()+"UPM："+UpmContains.getUpmComponentId()+"组织机构："+UpmContains.getOrgComponentId()+"用户："+UpmContains.getUserComponentId());

	}
}
