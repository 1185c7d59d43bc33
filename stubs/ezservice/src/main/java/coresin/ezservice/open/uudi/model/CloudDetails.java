/*
 * Stand-in for the cloud SDK's cloud description (coresin.ezservice): see EzReliableProxy.
 */
package coresin.ezservice.open.uudi.model;

public class CloudDetails {
	private final String id;
	private final String name;
	private final String rootDomain;

	public CloudDetails(String id, String name, String rootDomain) {
		this.id = id;
		this.name = name;
		this.rootDomain = rootDomain;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRootDomain() {
		return rootDomain;
	}
}
