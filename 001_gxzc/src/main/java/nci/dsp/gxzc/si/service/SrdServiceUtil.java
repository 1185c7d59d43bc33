/*
 * Static client for a configuration service reached at SiConfigUtil.getConfigServiceUrl(): it
 * covers service registration, lookups of services, instances, code paths and outside-sync
 * settings, and token apply and check. Each method first returns null or false when the base URL
 * is empty. Otherwise it sends one HTTP request and reads a JSON envelope whose "code" must be the
 * string "0" for success, with the payload usually under "data". registerService uses Apache
 * HttpClient directly, and the rest go through HttpSender. Every failure is printed and turned
 * into null or false instead of being thrown.
 */
package nci.dsp.gxzc.si.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.si.pzzx.vo.OutSideSynVO;
import nci.dsp.gxzc.si.pzzx.vo.ServiceInstanceVO;
import nci.dsp.gxzc.si.util.HttpSender;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * service register and discover util
 * <p>
 *
 */
public class SrdServiceUtil {

    /**
     * 服务注册接口
     * @param svo 被接入方提交的服务信息
     * @return
     */
    @SuppressWarnings("deprecation")
    public static  boolean registerService(ServiceInstanceVO svo) {
        // An empty base URL disables the call: the method returns false without any network
        // request.
        if ("".equals(SiConfigUtil.getConfigServiceUrl())) return false;
        // try-with-resources closes the client on every path, including the early returns inside.
        try (CloseableHttpClient client = HttpClientBuilder.create().build()) {
            HttpPost httpPost = new HttpPost(SiConfigUtil.getConfigServiceUrl()+"/api/instance/register");
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("serviceName", svo.getServiceName()));
            list.add(new BasicNameValuePair("serviceCode", svo.getServiceCode()));
            list.add(new BasicNameValuePair("protocol", svo.getProtocol()));
            list.add(new BasicNameValuePair("address", svo.getAddress()));
            list.add(new BasicNameValuePair("port", svo.getPort()));
            list.add(new BasicNameValuePair("contextPath", svo.getContextPath()));
            list.add(new BasicNameValuePair("UpdateTime", ""));
            list.add(new BasicNameValuePair("cardId", svo.getCardId()));
            list.add(new BasicNameValuePair("cardName", svo.getCardName()));
            // Form-encodes the pairs as UTF-8, the same charset used to read the reply. UpdateTime
            // is always sent empty.
            httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
            HttpResponse response = client.execute(httpPost);
            // Only status 200 leads to parsing. Any other status prints the code and returns
            // false.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                if (entity != null && entity.getContent() != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
                    String line = null;
                    StringBuilder sb = new StringBuilder();
                    // Lines are joined without separators. The JSON parse is unaffected, since
                    // line breaks between tokens are insignificant.
                    while( (line = br.readLine()) != null ) {
                        sb.append(line);
                    }
                    JSONObject jsonObj = JSONObject.parseObject(sb.toString());
                    System.out.println(jsonObj);
                    // Success requires the reply's code field to be the string "0". A missing code
                    // gives false, and an unparsable body throws inside the try, which also ends
                    // in false.
                    if ("0".equals(jsonObj.getString("code")))
                        return true;
                    else return false;
                } else {
                    return false;
                }
            }
            System.out.println("----" + response.getStatusLine().getStatusCode() + "----");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 服务发现接口
     * @param serviceCode 被接入方编码
     * @return
     */

    public static JSONObject getService(String serviceCode, String cardCode) {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return null;
        try {
            String result = HttpSender.getReq(SiConfigUtil.getConfigServiceUrl()+"/api/instance/run/detail?serviceCode="+serviceCode+"&cardCode="+cardCode);
            // res starts as an empty object, so a null reply does not fail here. getString("code")
            // is then null, and .equals throws a NullPointerException that the catch turns into
            // null. Example: {"code":"1"} gives null, and {"code":"0","data":{...}} gives the data
            // object. The lookups below share this pattern.
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            if (!res.getString("code").equals("0")) return null;
            // data is read as text and parsed again, so it works whether the server sends a nested
            // object or a JSON string. A missing data field yields null.
            JSONObject data = JSONObject.parseObject(res.getString("data"));
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * 获取代码示例服务的路径接口，给软件研发卡使用
     * @param cardCode 软件研发卡编码
     * @return
     */

    public static String getCodeFullPath(String cardCode) {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return null;
        try {
            String result = HttpSender.getReq(SiConfigUtil.getConfigServiceUrl()+"/api/config/fullPath/"+cardCode);
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            if (!res.getString("code").equals("0")) return null;
            // data is returned as a plain string, and it is null when the key is absent even
            // though code is "0".
            String data = res.getString("data");
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 获取指定配置的外部同步信息
     * @param serviceCode 被接入方编码
     * @return
     */

    public static OutSideSynVO getOutsyn(String serviceCode) {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return null;
        try {
            String result = HttpSender.getReq(SiConfigUtil.getConfigServiceUrl()+"/api/config/outsyn/"+serviceCode);
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            if (!res.getString("code").equals("0")) return null;
            // Catches both an absent data field and data serialised as the text "null", so neither
            // reaches the bean conversion.
            if (res.get("data") == null || "null".equals(res.getString("data")))
            	return null;
            // toJavaObject maps JSON keys onto OutSideSynVO properties by name, for example
            // appCode to setAppCode. Keys with no matching property are not mapped.
            OutSideSynVO data = JSONObject.toJavaObject(JSONObject.parseObject(res.getString("data")), OutSideSynVO.class);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * 获取所有的外部同步配置信息列表
     * @return
     */

    public static List<OutSideSynVO> getAllOutsyn() {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return null;
        try {
            String result = HttpSender.getReq(SiConfigUtil.getConfigServiceUrl()+"/api/config/outsyn/all");
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            if (!res.getString("code").equals("0")) return null;
            // data must be a JSON array. If it is absent, arr is null and toJavaList throws, which
            // the catch turns into null. An empty array gives an empty list, not null.
            JSONArray arr = res.getJSONArray("data");
            List<OutSideSynVO> list = arr.toJavaList(OutSideSynVO.class);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 服务发现接口，根据服务设计卡编码和部署卡编码获取部署详细信息
     * @param cardCode 卡编码
     * @param serviceCode 被接入方编码
     * @return
     */

    public static JSONObject getServiceInstance(String cardCode, String serviceCode) {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return null;
        try {
            // The card code comes first in the path and the service code second, following the
            // parameter order.
            String result = HttpSender.getReq(SiConfigUtil.getConfigServiceUrl()+"/api/config/serviceinstance/"+cardCode + "/"+serviceCode);
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            if (!res.getString("code").equals("0")) return null;
            return JSONObject.parseObject(res.getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 服务发现 ，根据服务编码获取服务详细信息
     * @param serviceCode 被接入方编码
     * @return
     */

    public static JSONObject getServiceModel(String serviceCode) {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return null;
        try {
            String result = HttpSender.getReq(SiConfigUtil.getConfigServiceUrl()+"/api/config/servicemodel/"+serviceCode);
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            if (!res.getString("code").equals("0")) return null;
            return JSONObject.parseObject(res.getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * token认证申请接口
     * @param client_id 被接入方编码
     * @param client_secrete 密钥
     * @return
     */
    public static String applyToken(String client_id, String client_secrete, long timestamp) {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return null;
        try {
    		Map<String, String> paramMap = new HashMap<>();
    		paramMap.put("client_id", client_id);
    		paramMap.put("client_secrete", client_secrete);
    		// timestamp is sent as its decimal text, for example 42L becomes "42".
    		paramMap.put("timestamp", String.valueOf(timestamp));
    		String result = HttpSender.postFormReq(SiConfigUtil.getConfigServiceUrl()+"/api/token/apply", paramMap);
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            if (!res.getString("code").equals("0")) return null;
            // visit_token is read from the top level of the reply, not from data. The result is
            // null when the key is absent, even if code is "0".
            return res.getString("visit_token");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * token认证接口
     * @param visit_token
     * @return
     */
    public static boolean authToken(String visit_token) {
    	if ("".equals(SiConfigUtil.getConfigServiceUrl())) return false;
        try {
    		Map<String, String> paramMap = new HashMap<>();
    		paramMap.put("visit_token", visit_token);
    		String result = HttpSender.postFormReq(SiConfigUtil.getConfigServiceUrl()+"/api/token/auth", paramMap);
            JSONObject res = new JSONObject();
            if (result != null) {
                res = JSONObject.parseObject(result);
            }
            // The token counts as valid only when code is "0". Any other code, a null reply or a
            // parse failure yields false.
            if (!res.getString("code").equals("0")) return false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



}
