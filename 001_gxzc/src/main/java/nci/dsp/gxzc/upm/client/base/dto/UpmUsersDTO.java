/*
 * Mutable holder for one user row of the permission system, bound to table T_GXZC_QXYY_USERS. It
 * groups login data (email and password), personal and contact details, and organization
 * membership. It also holds identification data such as face id, fingerprint, PIN and QR code, and
 * flags such as hidden and enable. Every field is a String with a plain getter and setter, with no
 * validation, defaults or conversion. The class defines no equals or hashCode, so two instances
 * with the same userId stay distinct in collections.
 */
package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/**
 * T_GXZC_QXYY_USERS实体类
 */
public class UpmUsersDTO extends BaseDTO {
	/**
	 * 用户主键
	 */
	private String userId;

	/**
	 * 登录名（邮箱地址）
	 */
	private String userEmail;

	/**
	 * 密码
	 */
	private String userPassword;

	/**
	 * 中文姓名
	 */
	private String userNameCh;

	/**
	 * 身份证号
	 */
	private String cardId;

	/**
	 * 序号
	 */
	private String personXh;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 所属机构编号
	 */
	private String userOrgId;

	/**
	 * 所属机构名称
	 */
	private String userOrgName;

	/**
	 * 人脸标识
	 */
	private String faceId;

	/**
	 * 指纹
	 */
	private String fingerprint;

	/**
	 * 职务
	 */
	private String duty;

	/**
	 * 电话
	 */
	private String phoneNum;

	/**
	 * PIN码
	 */
	private String pinCode;

	/**
	 * 二维码
	 */
	private String qrCode;

	/**
	 * 办公地址
	 */
	private String businessAdd;

	/**
	 * 户籍地址
	 */
	private String domicileAdd;

	/**
	 * 家庭地址
	 */
	private String homeAdd;

	/**
	 * 籍贯
	 */
	private String nativePlace;

	/**
	 * 政治面貌
	 */
	private String politicStatus;

	/**
	 * 密级
	 */
	private String mj;

	/**
	 * 同步用户编号
	 */
	private String synUserid;

	/**
	 * 别名
	 */
	private String alias;

	/**
	 * 用户类型
	 */
	private String userType;

	/**
	 * 领导
	 */
	private String leader;

	/**
	 * 专业
	 */
	private String major;

	/**
	 * 是否隐藏
	 */
	private String hidden;

	/**
	 * 是否启用
	 */
	private String enable;

	/**
	 * 简称
	 */
	private String simpleName;

	/**
	 * 扩展信息
	 */
	private String ext;

	/**
	 * 无参数构造函数。
	 */
	public UpmUsersDTO() {
		// The table name is fixed here and kept by BaseDTO; this class offers no way to point at
		// another table.
		super("T_GXZC_QXYY_USERS");
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	/**
	 * Returns the password exactly as set. Nothing in this class hashes, encrypts or hides it, so
	 * how it is stored and logged depends entirely on the code around it.
	 */
	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getUserNameCh() {
		return userNameCh;
	}

	public void setUserNameCh(String userNameCh) {
		this.userNameCh = userNameCh;
	}

	/**
	 * The identity card number is held as text, so leading zeros are kept.
	 */
	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getPersonXh() {
		return personXh;
	}

	public void setPersonXh(String personXh) {
		this.personXh = personXh;
	}

	/**
	 * Sex is free text; this class enforces no fixed set of values.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserOrgId() {
		return userOrgId;
	}

	public void setUserOrgId(String userOrgId) {
		this.userOrgId = userOrgId;
	}

	public String getUserOrgName() {
		return userOrgName;
	}

	public void setUserOrgName(String userOrgName) {
		this.userOrgName = userOrgName;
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

	/**
	 * The fingerprint is held as a String, so any binary form has to be encoded as text before it
	 * is set.
	 */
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

	/**
	 * The PIN is stored and returned as given, like the password.
	 */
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

	/**
	 * Returned as stored; its values are not checked here.
	 */
	public String getMj() {
		return mj;
	}

	public void setMj(String mj) {
		this.mj = mj;
	}

	public String getSynUserid() {
		return synUserid;
	}

	/**
	 * Kept separately from userId, so the two ids can differ; neither is derived from the other
	 * here.
	 */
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

	/**
	 * hidden and enable are Strings, not booleans. null, empty or any other text can be stored,
	 * and nothing here interprets them.
	 */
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

	/**
	 * Free-form text; this class imposes no structure on it.
	 */
	public void setExt(String ext) {
		this.ext = ext;
	}
}
