/*
 * Reads component identifiers and URL ignore lists from the "cas" resource bundle and caches each
 * in a static field on first use. Every getter checks its field, reads the bundle only while the
 * field is null or empty, then returns the field. Most id getters store a hard-coded default when
 * the read throws. getSelfComponentId and getFrameworkComponentId have no catch, so their errors
 * reach the caller. getOrgComponentId and getUserComponentId add a suffix to the yhfw id.
 * isIgnoreUrl loads both ignore lists first and then matches a URL against them.
 */
package nci.dsp.gxzc.si.service;

import java.util.ResourceBundle;

import nci.dsp.gxzc.si.util.JavaUtil;

public class SiComponentUtil {
	
	/**
	 * Each id field starts empty, and its getter treats null or empty as not loaded. A bundle
	 * value is kept after the first successful read. An empty value in the bundle never counts as
	 * loaded, so the bundle is read again on every call.
	 */
	private static String casComponentId = "";
	private static String upmComponentId = "";
	private static String appQxComponentId = "";
	private static String yhglComponentId = "";
	private static String yhfwComponentId = "";
	private static String appStoreComponentId = "";
	private static String seStoreComponentId = "";
	private static String rwrzComponentId = "";
	private static String logComponentId = "";
	private static String fwglComponentId = "";
	private static String fwfxComponentId = "";
	private static String cacheComponentId = "";
	
	private static String frameworkComponentId = "";
	private static String selfComponentId="";
	private static String configComponentId="";
	
    /**
     * Patterns split from the bundle. The field stays null when the bundle or key is absent or the
     * value is empty, and the next getter call reads again.
     */
    private static String[] includeIgnoreUrl;
    private static String[] endIgnoreUrl;
	
    /**
     * Returns true when the lowercased url contains any include pattern or ends with any end
     * pattern. Both sides are lowercased, so the match ignores case. url must not be null once
     * either list has entries.
     */
    public static boolean isIgnoreUrl(String url) {
    	// Both getters are called only to load the static arrays. Their return values are not
    	// used, and the loops below read the fields directly.
    	getIncludeIgnoreUrl(); getEndIgnoreUrl();
    	
		if (includeIgnoreUrl != null) {
			for (int i=0;i<includeIgnoreUrl.length;i++) {
				// Example: include-ignore-page "/static;/login" with url "/App/STATIC/x.js" gives
				// "/app/static/x.js", which contains "/static", so the result is true. An empty
				// entry from ";;" matches every URL.
				if (url.toLowerCase().contains(includeIgnoreUrl[i].toLowerCase()))
					return true;
			}
		}
		if (endIgnoreUrl != null) {
			for (int i=0;i<endIgnoreUrl.length;i++) {
				// Example: end-ignore-page ".css;.js" with url "/a/B.JS" gives "/a/b.js", which
				// ends with ".js", so the result is true.
				if (url.toLowerCase().endsWith(endIgnoreUrl[i].toLowerCase()))
					return true;
			}
		} else return false;
    	return false;
    }
    
    /**
     * Splits include-ignore-page on ';'. "a;b;" gives two entries, since split drops trailing
     * empty strings. Any exception, such as MissingResourceException for a missing bundle or key,
     * is swallowed and leaves the array as it was.
     */
    public static String[] getIncludeIgnoreUrl() {
        try {
            if (includeIgnoreUrl == null || includeIgnoreUrl.length == 0) {
            	ResourceBundle rb = ResourceBundle.getBundle("cas");
            	String ignoreUrl =  rb.getString("include-ignore-page");
            	if (! JavaUtil.isEmpty(ignoreUrl))
	            	includeIgnoreUrl = ignoreUrl.split(";");
            }
        } catch (Exception e) {
        }
        return includeIgnoreUrl;
    }
    
    /**
     * Same lazy load as getIncludeIgnoreUrl, for the end-ignore-page key. A failure leaves
     * endIgnoreUrl null, and isIgnoreUrl then skips suffix checks.
     */
    public static String[] getEndIgnoreUrl() {
        try {
            if (endIgnoreUrl == null || endIgnoreUrl.length == 0) {
            	ResourceBundle rb = ResourceBundle.getBundle("cas");
            	String ignoreUrl =  rb.getString("end-ignore-page");
            	if (! JavaUtil.isEmpty(ignoreUrl))
	            	endIgnoreUrl = ignoreUrl.split(";");
            }
        } catch (Exception e) {
        }
        return endIgnoreUrl;
    }
    /**
     * There is no try/catch here. A missing cas bundle or self-component key throws
     * MissingResourceException to the caller, and the field stays empty, so the next call tries
     * again.
     */
    public static String getSelfComponentId() {
    	if (selfComponentId == null || "".equals(selfComponentId)) {
    		ResourceBundle rb = ResourceBundle.getBundle("cas");
    		selfComponentId = rb.getString("self-component");
    	}
    	return selfComponentId;
    }
    
    /**
     * Same as getSelfComponentId, for the jckj-component key: errors propagate and no default is
     * stored.
     */
    public static String getFrameworkComponentId() {
    	if (frameworkComponentId == null || "".equals(frameworkComponentId)) {
    		ResourceBundle rb = ResourceBundle.getBundle("cas");
    		frameworkComponentId = rb.getString("jckj-component");
    	}
    	return frameworkComponentId;
    }
    
    /**
     * On any failure the hard-coded default is written into the field. Because the field is then
     * non-empty, later calls return that default without rereading the bundle. Every getter below
     * with a catch follows this pattern with its own default.
     */
    public static String getFwglComponentId() {
    	try {
    		if (fwglComponentId == null || "".equals(fwglComponentId)) {
    			ResourceBundle rb = ResourceBundle.getBundle("cas");
    			fwglComponentId = rb.getString("fwgl-component");
    		}
    	} catch (Exception e ) {
    		fwglComponentId = "GXZC_JCFWGL";
    	}
    	return fwglComponentId;
    }
    public static String getConfigComponentId() {
    	try {
	    	if (configComponentId == null || "".equals(configComponentId)) {
	    		ResourceBundle rb = ResourceBundle.getBundle("cas");
	    		configComponentId = rb.getString("config-component");
	    	}
    	} catch(Exception e ){
    		configComponentId = "GXZC_JCPZZX";
    	}
    	return configComponentId;
    }
    public static String getFwfxComponentId() {
    	try {
    		if (fwfxComponentId == null || "".equals(fwfxComponentId)) {
    			ResourceBundle rb = ResourceBundle.getBundle("cas");
    			fwfxComponentId = rb.getString("fwfx-component");
    		}
    	} catch (Exception e) {
    		fwfxComponentId = "GXZC_JCFWFX";
    	}
    	return fwfxComponentId;
    }

    /**
     * Calls getYhfwComponentId only to make sure yhfwComponentId is loaded, then reads the field.
     * With yhfw-component = X the result is "X.JGFW". It returns null only when the bundle holds
     * an empty value, because a failed read stores the default instead.
     */
    public static String getOrgComponentId() {
        getYhfwComponentId();
    	if (yhfwComponentId != null && ! "".equals(yhfwComponentId)) {
    		return (yhfwComponentId)+".JGFW";
    	}
    	return null;
    }

    /**
     * Same derivation as getOrgComponentId with the suffix ".YHFW", so the org and user ids share
     * one base id.
     */
    public static String getUserComponentId() {
        getYhfwComponentId();
    	if (yhfwComponentId != null && ! "".equals(yhfwComponentId)) {
    		return (yhfwComponentId)+".YHFW";
    	}
    	return null;
    }


    public static String getAppQxComponentId() {
        try {
            if (appQxComponentId == null || "".equals(appQxComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                appQxComponentId = rb.getString("appqx-component");
            }
        } catch (Exception e) {
            appQxComponentId = "JCFW_YQQXGL";
        }
        return appQxComponentId;
    }

    public static String getLogComponentId() {
        try {
            if (logComponentId == null || "".equals(logComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                logComponentId = rb.getString("log-component");
            }
        } catch (Exception e) {
            logComponentId = "JCFW_RZGLFW";
        }
        return logComponentId;
    }

    public static String getAppStoreComponentId() {
        try {
            if (appStoreComponentId == null || "".equals(appStoreComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                appStoreComponentId = rb.getString("appstore-component");
            }
        } catch (Exception e) {
            appStoreComponentId = "JCKJ_RJGL";
        }
        return appStoreComponentId;
    }

    public static String getSeviceStoreComponentId() {
        try {
            if (seStoreComponentId == null || "".equals(seStoreComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                seStoreComponentId = rb.getString("sestore-component");
            }
        } catch (Exception e) {
            seStoreComponentId = "JCKJ_FWSD";
        }
        return seStoreComponentId;
    }

    public static String getRwrzComponentId() {
        try {
            if (rwrzComponentId == null || "".equals(rwrzComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                rwrzComponentId = rb.getString("rwrz-component");
            }
        } catch (Exception e) {
            rwrzComponentId = "JCKJ_RWRZ";
        }
        return rwrzComponentId;
    }

    public static String getCasComponentId() {
        try {
            if (casComponentId == null || "".equals(casComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                casComponentId = rb.getString("cas-component");
            }
        } catch (Exception e) {
            casComponentId = "GXZC_JCDDDL";
        }
        return casComponentId;
    }

    public static String getYhglComponentId() {
        try {
            if (yhglComponentId == null || "".equals(yhglComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                yhglComponentId = rb.getString("yhgl-component");
            }
        } catch (Exception e) {
            yhglComponentId = "GXZC_JCJGGL";
        }
        return yhglComponentId;
    }

    public static String getYhfwComponentId() {
        try {
            if (yhfwComponentId == null || "".equals(yhfwComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                yhfwComponentId = rb.getString("yhfw-component");
            }
        } catch (Exception e) {
            yhfwComponentId = "GXZC_JCJGFW";
        }
        return yhfwComponentId;
    }

    public static String getUpmComponentId() {
        try {
            if (upmComponentId == null || "".equals(upmComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                upmComponentId = rb.getString("upm-component");
            }
        } catch (Exception e) {
            upmComponentId = "GXZC_JCQXYY";
        }
        return upmComponentId;
    }

    public static String getCacheComponentId() {
        try {
            if (cacheComponentId == null || "".equals(cacheComponentId)) {
                ResourceBundle rb = ResourceBundle.getBundle("cas");
                cacheComponentId = rb.getString("cache-component");
            }
        } catch (Exception e) {
            cacheComponentId = "GXZC_JCHCFW";
        }
        return cacheComponentId;
    }

}
