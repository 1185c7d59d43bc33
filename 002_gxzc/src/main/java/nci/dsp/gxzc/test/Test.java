/*
 * Console driver that fetches the top-level organizations from the org service and prints each
 * one's full name, id and extension entries, then uses that id in a second call to fetch and print
 * all its sub-organizations.
 */
package nci.dsp.gxzc.test;

import java.util.Set;

import nci.dsp.gxzc.catalog.services.data.Organize;
import nci.dsp.gxzc.catalog.services.main.OrgServiceProxy;

public class Test {
	public static void main(String[] args) {
		// The first command-line argument, when given, replaces the built-in endpoint URL.
		OrgServiceProxy serviceProxy = new OrgServiceProxy(args.length > 0 ? args[0] : "http://192.168.63.129:8300/GXZC_JCJGFW/services/OrgService");
		Organize[] allOrg = serviceProxy.getTopOrgs();
		for (Organize organize : allOrg) {
			System.out.println(organize.getOrgFullName());
			System.out.println(organize.getOrgId());
			Set<String> keySet = organize.getExtend().keySet();
			for(String key:keySet){
				System.out.println(key+":"+organize.getExtend().get(key));
			}
			Organize[] allSubOrgByOrgId = serviceProxy.getAllSubOrgByOrgId(organize.getOrgId());
			for (Organize org : allSubOrgByOrgId) {
				System.out.println(org.getOrgFullName());
				System.out.println(org.getOrgId());
			}
		}
	}
}
