package nci.dsp.gxzc.si.pzzx.vo;

import java.io.Serializable;

/**
 * 配置中心同步表类
 *
 */
public class OutSideSynVO implements Serializable {


    /**
     * Keep this value fixed when fields change, so instances serialized earlier can still be read
     * back. Changing it makes them incompatible.
     */
    private static final long serialVersionUID = -4914889256691789629L;

    /**
     * SrdServiceUtil builds these objects with fastjson, which maps JSON keys onto the setters by
     * property name. Renaming a getter or setter therefore changes which key fills the field.
     */
    private String id;

    /**
     *  应用编码，类似认证等应用使用
     */
    private String appCode;

    /**
     *  认证系统账号
     */
    private String zrClientId;

    /**
     *  认证系统密码
     */
    private String znSecret;

    /**
     *  认证类型
     */
    private  String znGrantType;

    /**
     *  目标同步系统账号
     */
    private  String cetc28ClientId;


    /**
     *  更新时间
     */
    private  String updateTime;

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return appCode
     */
    public String getAppCode() {
        return appCode;
    }

    /**
     * @param appCode the appCode to set
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * @return zrClientId
     */
    public String getZrClientId() {
        return zrClientId;
    }

    /**
     * @param zrClientId the zrClientId to set
     */
    public void setZrClientId(String zrClientId) {
        this.zrClientId = zrClientId;
    }

    /**
     * @return znSecret
     */
    public String getZnSecret() {
        return znSecret;
    }

    /**
     * @param znSecret the znSecret to set
     */
    public void setZnSecret(String znSecret) {
        this.znSecret = znSecret;
    }

    /**
     * @return znGrantType
     */
    public String getZnGrantType() {
        return znGrantType;
    }

    /**
     * @param znGrantType the znGrantType to set
     */
    public void setZnGrantType(String znGrantType) {
        this.znGrantType = znGrantType;
    }

    /**
     * @return cetc28ClientId
     */
    public String getCetc28ClientId() {
        // Read and written as plain text. Nothing here checks its form or ties it to the other
        // credential fields.
        return cetc28ClientId;
    }

    /**
     * @param cetc28ClientId the cetc28ClientId to set
     */
    public void setCetc28ClientId(String cetc28ClientId) {
        this.cetc28ClientId = cetc28ClientId;
    }

    /**
     * @return updateTime
     */
    public String getUpdateTime() {
        // Kept as the raw text received. No date parsing happens here, so its format is whatever
        // the sender supplied.
        return updateTime;
    }

    /**
     * @param updateTime the updateTime to set
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

 
}
