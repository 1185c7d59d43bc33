/*
 * Holds an information center's ID and name, set and read through paired accessors with no checks,
 * so unset fields stay null.
 */
package nci.dsp.gxzc.si.cas.vo;

/**
 * 
 * @ClassName: CenterInfo
 * @Description:
 */
public class CenterInfo {

	/*
	 * 信息中心ID
	 * */
	private String centerID;
	
	/*
	 * 信息中心名称
	 * */
	private String centerName;
	
	public void setCenterID(String CenterID){
		this.centerID = CenterID;
	}
	
	public String getCenterID(){
		return this.centerID;
	}
	
	public void setCenterName(String CenterName){
		this.centerName = CenterName;
	}
	public String getCenterName(){
		return this.centerName;
	}

}
