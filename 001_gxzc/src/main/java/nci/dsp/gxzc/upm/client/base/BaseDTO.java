/*
 * Serializable base that fixes each entity's table name when constructed; no getter for it is
 * defined here.
 */
package nci.dsp.gxzc.upm.client.base;

import java.io.Serializable;

/**
 * 权限系统实体类的基类，记录实体对应的表名
 */
public class BaseDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tableName;

	public BaseDTO(String tableName) {
		this.tableName = tableName;
	}
}
