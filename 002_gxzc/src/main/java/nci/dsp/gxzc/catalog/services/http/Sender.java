/*
 * Sends GET or form POST requests to the directory service and returns the answer body as UTF-8
 * text. Both entry points go through execute and pass no timeout.
 */
package nci.dsp.gxzc.catalog.services.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 访问目录服务的HTTP工具类，返回应答内容
 */
public class Sender {

	public static String getReq(String url) throws IOException {
		return execute(new HttpGet(url), 0);
	}

	public static String postInfo(String url, List<NameValuePair> params) throws IOException {
		HttpPost post = new HttpPost(url);
		// Parameters are form-encoded as UTF-8, so non-ASCII values such as Chinese names arrive
		// intact.
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(post, 0);
	}

	/**
	 * 发送请求，返回应答内容；状态不是2xx时抛出IOException
	 * @param timeout 毫秒，0为不限
	 */
	public static String execute(HttpRequestBase request, int timeout) throws IOException {
		// Only a positive timeout sets the connect and socket timeouts; 0 or a negative value
		// keeps the client's defaults.
		if (timeout > 0) {
			request.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout).build());
		}
		// A new client for each call, closed in the outer finally, so calls share no connection
		// state.
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			CloseableHttpResponse response = client.execute(request);
			try {
				int status = response.getStatusLine().getStatusCode();
				// The body is read before the status check, and a 2xx answer without an entity
				// returns an empty string.
				String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
				if (status < 200 || status >= 300) {
					throw new IOException(request.getURI() + " 返回状态 " + status);
				}
				return body;
			} finally {
				response.close();
			}
		} finally {
			client.close();
		}
	}
}
