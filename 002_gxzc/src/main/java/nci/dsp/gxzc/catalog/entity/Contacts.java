/*
 * Plain bean for one directory contact entry with seven text fields, each read and written through
 * its own getter and setter. There are no defaults, checks or derived values, so every field stays
 * null until set and setting one field never changes another.
 */
package nci.dsp.gxzc.catalog.entity;

public class Contacts {
	private  String direDescription;//联系简述 ,
	private  String objectClass;//条目分类 ,
	private  String direShortDesc;//业务项目简述 ,
	private  String cn;// 人员ID名称dn中的cn中的属性值 ,
	private  String direcSpell;/* 姓名拼音 */
	private  String direValue;// 登录账号(电子邮件账号) ;
	private  String description;// 人员值

	public void setDireDescription (String direDescription){this.direDescription = direDescription;}
	public String getDireDescription(){return direDescription;}
	public void setDireShortDesc (String direShortDesc){this.direShortDesc = direShortDesc;}
	public String getDireShortDesc(){return direShortDesc;}
	public void setDirecSpell (String direcSpell){this.direcSpell = direcSpell;}
	public String getDirecSpell(){return direcSpell;}
	public void setObjectClass (String objectClass){this.objectClass = objectClass;}
	public String getObjectClass(){return objectClass;}
	public void setCn (String cn){this.cn = cn;}
	public String getCn(){return cn;}
	public void setDireValue (String direValue){this.direValue = direValue;}
	public String getDireValue(){return direValue;}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
