/*
 * Wraps a raw, untyped List, so readers must cast its elements themselves.
 */
package nci.dsp.gxzc.upm.client.web.service.model;

import java.util.List;

/**
 * 权限服务接口中的列表
 */
public class ListResponse {
	/**
	 * 列表
	 */
	private List list;

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
