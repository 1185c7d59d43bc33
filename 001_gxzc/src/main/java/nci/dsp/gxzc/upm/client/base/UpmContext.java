/*
 * Per-user access context that wraps a UpmUser together with authentication and authorization step
 * values, an error flag and a map of string attributes. Both step values start at -1 and hasError
 * starts false, and each changes only through its setter.
 */
package nci.dsp.gxzc.upm.client.base;

import java.util.HashMap;

import nci.dsp.gxzc.upm.client.auth.UpmUser;

/**
 * 
 * 用户对象系统的直接访问入口，每个访问系统都组装这个对象，供系统可以直接获取用户基本信息或扩展信息
 */
public class UpmContext
{
	private UpmUser user = null;
    private int authenticateStep = -1;//用来标记用户的认证状态
    private int authorizeStep = -1;//用来标记用户的授权状态
    private boolean hasError = false;//用来标记用户状态（认证授权过程是否出错）
    private HashMap contextAttrs = new HashMap();//用来存放用户相关系统属性
    
    /**
     * 返回名为name的上下文属性的值
     * 
     * @param name 上下文属性的名字
     * 
     * @return 该上下文属性的值
     */
    public String getContextAttribute(String name) 
    {
        // Values are cast to String, so a non-string value put into the map through
        // getContextAttrs or setContextAttrs throws ClassCastException here. A missing name
        // returns null.
        return (String)contextAttrs.get(name);
    }
    public void setContextAttribute(String name, String value) 
    {
    	contextAttrs.put(name, value);
    }
    public HashMap getContextAttrs()
    {
        return contextAttrs;
    }
    public void setContextAttrs(HashMap contextAttrs)
    {
        // Replaces the whole map; after passing null, getContextAttribute and setContextAttribute
        // throw NullPointerException.
        this.contextAttrs = contextAttrs;
    }
    public boolean isHasError()
    {
        return hasError;
    }
    public void setHasError(boolean hasError)
    {
        this.hasError = hasError;
    }
    public int getAuthenticateStep()
    {
        return authenticateStep;
    }
    public void setAuthenticateStep(int authenticateStep)
    {
        this.authenticateStep = authenticateStep;
    }
    
    public int getAuthorizeStep()
    {
        return authorizeStep;
    }
    public void setAuthorizeStep(int authorizeStep)
    {
        this.authorizeStep = authorizeStep;
    }
    public UpmUser getUser() {
		return user;
	}
	public void setUser(UpmUser user) {
		this.user = user;
	}
	@Override
	public String toString() {
		// Embeds the user's own toString, which renders only that user's userBaseInfo.
		return "UpmContext [user=" + user + ", authenticateStep="
				+ authenticateStep + ", authorizeStep=" + authorizeStep
				+ ", hasError=" + hasError + ", contextAttrs=" + contextAttrs
				+ "]";
	}

}
