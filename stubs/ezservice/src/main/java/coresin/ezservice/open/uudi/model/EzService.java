/*
 * Stand-in for the cloud SDK's service description (coresin.ezservice): see EzReliableProxy.
 */
package coresin.ezservice.open.uudi.model;

public class EzService {
	private final String id;
	private final String address;
	private final String port;
	private final CloudDetails cloudDetails;
	private final EzServiceGroup serviceGroup;

	public EzService(String id, String address, String port, CloudDetails cloudDetails, EzServiceGroup serviceGroup) {
		this.id = id;
		this.address = address;
		this.port = port;
		this.cloudDetails = cloudDetails;
		this.serviceGroup = serviceGroup;
	}

	public String getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public String getPort() {
		return port;
	}

	public CloudDetails getCloudDetails() {
		return cloudDetails;
	}

	public EzServiceGroup getServiceGroup() {
		return serviceGroup;
	}
}
