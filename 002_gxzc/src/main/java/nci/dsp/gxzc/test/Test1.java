/*
 * Console driver against the user service that searches users by a name fragment and prints their
 * attributes and extension entries. It then builds a one-item key/value filter, requests a
 * role-based page count and prints the integer result.
 */
package nci.dsp.gxzc.test;

import java.util.Set;

import nci.dsp.gxzc.catalog.entity.Item;
import nci.dsp.gxzc.catalog.entity.MapBean;
import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.catalog.services.main.UserServiceProxy;

public class Test1 {
	public static void main(String[] args) {
		UserServiceProxy serviceProxy = new UserServiceProxy(args.length > 0 ? args[0] : "http://192.168.65.20:8080/GXZC_JCJGFW/services/UserService");
		Person[] userListByName = serviceProxy.findUserListByName("周");
		// Without this check, a null result would throw NullPointerException in the for-each loop.
		if(userListByName!=null){
			for (Person person : userListByName) {
				System.out.println("password:"+person.getMail());
				System.out.println("password:"+person.getPersonTrueName());
				System.out.println("password:"+person.getMajor());
				System.out.println("password:"+person.getEnable());
				System.out.println("password:"+person.getHidden());
				System.out.println("password:"+person.getMailQuota());
				System.out.println("password:"+person.getSynUserid());
				Set<String> keySet = person.getExtend().keySet();
				for(String key:keySet){
					// The headphoto entry is skipped, while every other extension entry is printed
					// as key:value.
					if(key.equals("headphoto")){
						continue;
					}
					System.out.println(key+":"+person.getExtend().get(key));
				}
			}
		}
		// The filter carries one item that pairs displayName with the same name fragment used in
		// the search above.
		MapBean mapBean=new MapBean();
		Item[] items=new Item[1];
		items[0] = new Item();
		items[0].setKey("displayName");
		items[0].setValue("周");
		mapBean.setItems(items);
		String orgId="e188d775-4b82-4e27-86c9-416f5d90c327";
		String[] roleId=null;
		boolean order=false;
		int queryUserPageCountforRole = serviceProxy.queryUserPageCountforRole(mapBean,order,roleId,orgId, 2);
		System.out.println(queryUserPageCountforRole);
	}
}
