/*
 * Stand-in for the cloud SDK's service lookup (coresin.ezservice), which cannot be had here.
 * It reads this deployment's cloud description from the properties file named by the system
 * property "ezservice.config"; with none set, it finds nothing, as off a cloud.
 *
 * cloud.id, cloud.name, cloud.rootDomain  the cloud this deployment runs on
 * self                                    the id of this deployment's own service
 * group.name, group.address               the service group of this deployment
 * service.<id>.address, service.<id>.port each service of the group
 */
package coresin.ezservice.open.uudi.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import coresin.ezservice.open.uudi.model.CloudDetails;
import coresin.ezservice.open.uudi.model.EzService;
import coresin.ezservice.open.uudi.model.EzServiceGroup;

public class EzReliableProxy {

	public static EzService findMyDetails() throws IOException {
		Properties cloud = load();
		if (cloud == null || cloud.getProperty("self") == null) {
			return null;
		}
		EzService self = findService(cloud, cloud.getProperty("self"));
		if (self == null) {
			return null;
		}
		CloudDetails details = new CloudDetails(cloud.getProperty("cloud.id"), cloud.getProperty("cloud.name"),
				cloud.getProperty("cloud.rootDomain"));
		List<EzService> services = new ArrayList<EzService>();
		for (String key : cloud.stringPropertyNames()) {
			if (key.startsWith("service.") && key.endsWith(".address")) {
				services.add(findService(cloud, key.substring("service.".length(), key.length() - ".address".length())));
			}
		}
		EzServiceGroup group = new EzServiceGroup(cloud.getProperty("group.name"), cloud.getProperty("group.address"),
				services);
		return new EzService(self.getId(), self.getAddress(), self.getPort(), details, group);
	}

	public static EzService findService(String id) throws IOException {
		Properties cloud = load();
		return cloud == null ? null : findService(cloud, id);
	}

	private static EzService findService(Properties cloud, String id) {
		String address = cloud.getProperty("service." + id + ".address");
		if (address == null) {
			return null;
		}
		return new EzService(id, address, cloud.getProperty("service." + id + ".port"), null, null);
	}

	private static Properties load() throws IOException {
		String path = System.getProperty("ezservice.config");
		if (path == null || path.isEmpty()) {
			return null;
		}
		Properties cloud = new Properties();
		InputStream in = new FileInputStream(path);
		try {
			cloud.load(in);
		} finally {
			in.close();
		}
		return cloud;
	}
}
