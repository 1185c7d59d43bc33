/*
 * Serializable holder describing one service instance in the configuration center. It carries the
 * instance's name and code, the protocol, address, port and context path that locate it, and the
 * deployment card it runs on. Every field is a String with a plain getter and setter and no
 * validation.
 */
package nci.dsp.gxzc.si.pzzx.vo;

import java.io.Serializable;

/**
 * 配置中心中的服务实例
 */
public class ServiceInstanceVO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 3204557410612875926L;

	/**
	 * 服务名称
	 */
	private String serviceName;

	/**
	 * 服务编码
	 */
	private String serviceCode;

	/**
	 * 协议
	 */
	private String protocol;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 端口
	 */
	private String port;

	/**
	 * 上下文路径
	 */
	private String contextPath;

	/**
	 * 部署卡编码
	 */
	private String cardId;

	/**
	 * 部署卡名称
	 */
	private String cardName;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The port is kept as a String, so nothing here checks that it is numeric or in range.
	 */
	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
}
