/*
 * Plain holder for a configuration-center API result: a string code, where "0" means success, and
 * data of any type.
 */
package nci.dsp.gxzc.si.cas.vo;

/**
 * 配置中心接口的返回信息
 */
public class ApiRetMessage {
	/**
	 * 返回码，"0"为成功
	 */
	private String code;

	/**
	 * 返回数据
	 */
	private Object data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
