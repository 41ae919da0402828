/*
 * Sends one request to the Sango server at base URL/service/method and returns the response body
 * as a string. Callers pick a service and method and supply parameters, either through a
 * constructor or through the appendParams overloads. GET takes query pieces and POST takes
 * name-value pairs. Callers then call submit with 1 for GET or 2 for POST. submit clears the
 * parameters of the kind just sent, so one instance can be reused for another call. A failed
 * request or a non-200 response yields an empty string.
 */
package com.belrevex.network;

import android.text.TextUtils;

import com.belrevex.sango.constants.Constants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MessageSender {

	private String servicName;
	private String methodName;
	private String params_get;
	private StringBuffer buffer;
	private List<NameValuePair> params_post;
	/**
	 * Static, so all instances share it; each constructor re-reads it from Constants.sangoURL.
	 */
	private static String URL = Constants.sangoURL;
	/**
	 * Starts at 1 because the first appended GET parameter is always named p0.
	 */
	private int params_Number = 1;

	public MessageSender(String mServicName, String mMethodName) {
		this.servicName = mServicName;
		this.methodName = mMethodName;
		URL = Constants.sangoURL;
	}

	public MessageSender(String mServicName, String mMethodName,
			String mParams) {
		this.servicName = mServicName;
		this.methodName = mMethodName;
		this.params_get = mParams;
		URL = Constants.sangoURL;
	}

	public MessageSender(String mServicName, String mMethodName,
			List<NameValuePair> mParams_post) {
		this.servicName = mServicName;
		this.methodName = mMethodName;
		this.params_post = mParams_post;
		URL = Constants.sangoURL;
	}

	public String getServicName() {
		return servicName;
	}

	public void setServicName(String servicName) {
		this.servicName = servicName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/*
	 * Post 
	 */
	private String requsetPost() {
		// Needs service, method, URL and a non-null pair list, otherwise it returns "" without
		// sending. The pairs are form-encoded as UTF-8. Only on status 200 is the body returned,
		// with carriage returns removed and then trimmed.
		String result_final = "";
		if (servicName != null && URL != null && methodName != null
				&& params_post != null) {
			HttpPost httpRequest = new HttpPost(URL + '/' +servicName +'/'+ methodName);
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpEntity httpentity = new UrlEncodedFormEntity(params_post, "UTF-8");
				httpRequest.setEntity(httpentity);
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(httpResponse.getEntity()).replace("\r", "");
					result_final = result.trim();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Shuts down the client created for this call in every case, releasing its
				// connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result_final;
	}
	
	
	/*
	 * USE Get
	 */
	private String requsetGet() {
		// Needs params_get or an appended buffer. If buffer already exists it is used and
		// params_get is ignored; otherwise buffer is seeded from params_get. The query goes
		// straight after the method: appendParams("7") then appendParams("x") gives
		// .../service/method?p0=7&p1=x. The body is returned unchanged, only on 200.
		String result_final = "";
		if (servicName != null && URL != null && methodName != null
				&& (params_get != null || buffer != null)) {
			if (buffer == null) {
				buffer = new StringBuffer(params_get);
			}
			HttpGet resquest = new HttpGet(URL + '/' + servicName + '/' + methodName + buffer);
			try {
				HttpResponse response = new DefaultHttpClient()
						.execute(resquest);
				if (response.getStatusLine().getStatusCode() == 200) {
					result_final = EntityUtils.toString(response
							.getEntity());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result_final;
	}

	
	/**
	 * 	return result with String 
	 */
	public String submit(int type) {
		// Any type other than 1 or 2 returns null without sending anything.
		String result = null;
		if (type == 1) {
			result = requsetGet();
			// Cleared after sending so a reused instance builds a fresh query.
			params_get = null;
			buffer = null;
		}
		if (type == 2) {
			result = requsetPost();
			params_post = null;
		}
		return result;
	}

	public void appendParams(String param) {
		// Null or empty values are skipped and use up no index.
		if (buffer == null) {
			if (!TextUtils.isEmpty(param))
				buffer = new StringBuffer("?p0=" + param);
		} else {
			if (!TextUtils.isEmpty(param)) {
				buffer.append("&p" + params_Number + "=" + param);
				params_Number++;
			}
		}

	}

	public void appendParams(BasicNameValuePair pair) {
		// Creates the list lazily, so POST parameters can be built up without passing a list to
		// the constructor.
		if (params_post != null) {
			params_post.add(pair);
		} else {
			params_post = new ArrayList<NameValuePair>();
			params_post.add(pair);
		}

	}

}
