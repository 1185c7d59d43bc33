/*
 * Stand-in for the cloud SDK's service group (coresin.ezservice): see EzReliableProxy.
 */
package coresin.ezservice.open.uudi.model;

import java.util.List;

public class EzServiceGroup {
	private final String name;
	private final String address;
	private final List<EzService> services;

	public EzServiceGroup(String name, String address, List<EzService> services) {
		this.name = name;
		this.address = address;
		this.services = services;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public List<EzService> getServices() {
		return services;
	}
}
