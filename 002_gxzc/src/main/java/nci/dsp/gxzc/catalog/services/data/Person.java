/*
 * A serializable bean for one person record of the directory service, with a getter and a setter
 * for each field and no other logic. Every field except the extend map is a String, so values that
 * look numeric, such as the sequence number or the mail quota, stay text exactly as received.
 * Personobj extends it for change records.
 */
package nci.dsp.gxzc.catalog.services.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 目录服务中的人员信息
 */
public class Person implements Serializable {
	/**
	 * A fixed value, so serialized instances stay readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = 4176235709718361847L;
	private String personId;// 人员编号
	private String personTrueName;// 姓名
	/**
	 * Stored as received; the class neither encodes nor hides it, and serialization includes it.
	 */
	private String personPassword;// 密码
	private String mail;// 电子邮件（登录账号）
	private String mailQuota;// 邮箱容量
	/**
	 * The field is named cardId, but its accessors below are getCardID and setCardID.
	 */
	private String cardId;// 身份证号
	/**
	 * Kept as a String, so a value such as "7" is not parsed as a number.
	 */
	private String personXH;// 序号
	private String sex;// 性别
	private String personOrgId;// 所属机构编号
	private String orgName;// 所属机构名称
	private String faceId;// 人脸标识
	private String fingerprint;// 指纹
	private String duty;// 职务
	private String phoneNum;// 电话
	private String pinCode;// PIN码
	private String qrCode;// 二维码
	private String businessAdd;// 办公地址
	private String domicileAdd;// 户籍地址
	private String homeAdd;// 家庭地址
	private String nativePlace;// 籍贯
	private String politicStatus;// 政治面貌
	private String mj;// 密级
	private String synUserid;// 同步用户编号
	private String alias;// 别名
	private String userType;// 用户类型
	private String leader;// 领导
	private String major;// 专业
	/**
	 * hidden and enable are Strings, not booleans, so flag values are kept as given and null means
	 * unset.
	 */
	private String hidden;// 是否隐藏
	private String enable;// 是否启用
	private String simpleName;// 简称
	private String ext;// 扩展信息
	/**
	 * The getter returns the stored map, not a copy, and it stays null until set.
	 */
	private Map<String, String> extend;// 扩展属性

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonTrueName() {
		return personTrueName;
	}

	public void setPersonTrueName(String personTrueName) {
		this.personTrueName = personTrueName;
	}

	public String getPersonPassword() {
		return personPassword;
	}

	public void setPersonPassword(String personPassword) {
		this.personPassword = personPassword;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getMailQuota() {
		return mailQuota;
	}

	public void setMailQuota(String mailQuota) {
		this.mailQuota = mailQuota;
	}

	/**
	 * JavaBeans naming derives the property cardID from these accessors, not cardId from the
	 * field, so anything that works through bean properties sees cardID.
	 */
	public String getCardID() {
		return cardId;
	}

	public void setCardID(String cardId) {
		this.cardId = cardId;
	}

	public String getPersonXH() {
		return personXH;
	}

	public void setPersonXH(String personXH) {
		this.personXH = personXH;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPersonOrgId() {
		return personOrgId;
	}

	public void setPersonOrgId(String personOrgId) {
		this.personOrgId = personOrgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getBusinessAdd() {
		return businessAdd;
	}

	public void setBusinessAdd(String businessAdd) {
		this.businessAdd = businessAdd;
	}

	public String getDomicileAdd() {
		return domicileAdd;
	}

	public void setDomicileAdd(String domicileAdd) {
		this.domicileAdd = domicileAdd;
	}

	public String getHomeAdd() {
		return homeAdd;
	}

	public void setHomeAdd(String homeAdd) {
		this.homeAdd = homeAdd;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getPoliticStatus() {
		return politicStatus;
	}

	public void setPoliticStatus(String politicStatus) {
		this.politicStatus = politicStatus;
	}

	public String getMj() {
		return mj;
	}

	public void setMj(String mj) {
		this.mj = mj;
	}

	public String getSynUserid() {
		return synUserid;
	}

	public void setSynUserid(String synUserid) {
		this.synUserid = synUserid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public Map<String, String> getExtend() {
		return extend;
	}

	public void setExtend(Map<String, String> extend) {
		this.extend = extend;
	}
}
