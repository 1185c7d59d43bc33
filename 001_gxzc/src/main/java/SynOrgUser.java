/*
 * Walks an organization tree through two service proxies and prints every unit and person it
 * finds, with running totals. main builds both proxies from a base URL (the first argument, or a
 * default) and calls tb. tb fetches the top-level units, counts each non-null one, and passes each
 * non-empty id to dgTb. dgTb lists that unit's users, then recurses depth-first into its child
 * units. The two static counters are shared by all calls and are never reset.
 */
import java.util.Date;

import nci.dsp.gxzc.catalog.services.data.Organize;
import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.catalog.services.main.OrgServiceProxy;
import nci.dsp.gxzc.catalog.services.main.UserServiceProxy;
import nci.dsp.gxzc.si.util.JavaUtil;

/**
 * 按单位递归遍历并输出单位及人员信息
 */
public class SynOrgUser {
	private static long personcount=0;
	private static long orgcount=0;
	
	public static void main(String[] args) {
		String root = args.length > 0 ? args[0] : "http://203.0.113.25:8090/GXZC_JCJGFW/";
		OrgServiceProxy osp=new OrgServiceProxy(root + "services/OrgService");
		UserServiceProxy usp=new UserServiceProxy(root + "services/UserService");
		new SynOrgUser().tb(osp, usp);
		osp.findOrganizeById("ORG15000010");
		usp.findUserListForOrg("ORG15000011");
		usp.findUserByEmail("someone@mail.example");
		System.out.println("end2:"+JavaUtil.formatTime(new Date()));
	}
	
	/**
	 * Each call first counts and prints the users of orgId, then visits the child units. A null
	 * child array returns at once, and an empty array ends the loop with no calls, so recursion
	 * stops at leaf units.
	 */
	public void dgTb(OrgServiceProxy osp,UserServiceProxy usp,String orgId){
		Person[] persons = usp.findUserList(orgId);
		Organize[] orgs=null;
		if(persons!=null){
			for (int j = 0; j < persons.length; j++) {
				Person person = persons[j];
				personcount++;
				System.out.println("parent orgId:::"+orgId+"    children length::"+persons.length+"  user::::"+person.getPersonTrueName()+"   personcount:::"+personcount);
			}
		}
		orgs=osp.getChildOrgById(orgId);
			if(orgs==null){
				return;
			}else{
				for (int j = 0; j < orgs.length; j++) {
					Organize o = orgs[j];
					orgcount++;
					System.out.println("  org  name:::"+o.getOrgFullName()+"   orgcount:::"+orgcount);
					dgTb(osp, usp, o.getOrgId());
				}
			}
	}
	
	public void tb(OrgServiceProxy osp,UserServiceProxy usp){
		Organize[] os = osp.getTopOrgs();
		if(os!=null&&os.length>0){
			for (int i = 0; i < os.length; i++) {
				Organize o=os[i];
				if(o!=null){
					orgcount++;
					System.out.println("top  org  name:::"+o.getOrgFullName()+"  length:::"+os.length+"   orgcount:::"+orgcount);
					if(!JavaUtil.isEmpty(o.getOrgId())){
						dgTb(osp, usp, o.getOrgId());
					}
				}
			}
		}
	}
}
