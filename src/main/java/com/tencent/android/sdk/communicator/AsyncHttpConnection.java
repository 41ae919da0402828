/*
 * Runs one HTTP request off the caller's thread and reports the outcome to an Android Handler as
 * messages. get, post and bitmap store method, url and data in fields and submit this object to
 * AsyncHttpConnectionManager. run later reads those fields and builds a fresh client with the
 * SDK's timeout, proxy and user agent. GET and POST requests are signed through Tencent, text
 * bodies go to processEntity and images go to processBitmapEntity. The handler gets DID_START
 * first, then a result message, or DID_ERROR with the exception if anything throws.
 */
package com.tencent.android.sdk.communicator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.tencent.android.sdk.Tencent;
import com.tencent.android.sdk.common.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * A generic asynchronous connection object for sending simple HTTP requests.
 * Passed to a handler after the request succeeds or fails.
 * 
 */
public class AsyncHttpConnection implements Runnable
{
	private static final String TAG = "AsyncHttpConnection";
	public static final String GET_METHOD = "get";
	public static final String POST_METHOD = "post";
	/**
	 * run sends a response through processEntity only when method is below BITMAP_METHOD_INDEX, so
	 * GET and POST must keep the lower values.
	 */
	private static final int GET_METHOD_INDEX = 0;
	private static final int POST_METHOD_INDEX = 1;
	private static final int BITMAP_METHOD_INDEX = 2;
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	public static final int DID_OAUTH_ERROR = 3;
	/**
	 * processEntity treats only 200 and 201 as success; any other code, 202 included, is reported
	 * as DID_OAUTH_ERROR.
	 */
	public static final int GET_SUCCEED_STATUS = 200;
	public static final int POST_SUCCEED_STATUS = 201;
	public static final int PROCESSING_SUCCEED_STATUS = 202;
	public static final int INVALID_ERROR_STATUS = 400;
	public static final int OAUTH_ERROR_STATUS = 401;
	public static final int PLATFORM_ERROR_STATUS = 500;
	public static final int DATA_ERROR_STATUS = 404;
	public static final String ERR_MSG_REQ = "请求异常";

	private int method;
	private Handler handler;
	/**
	 * A new client is created in each run and shut down in its finally block, so its connections
	 * last for one request only.
	 */
	private HttpClient httpClient;
	/**
	 * When true, POST sends data as the raw body; when false, data must be a JSON object whose
	 * entries become request headers.
	 */
	private boolean isPostJson;
	private String url;
	private String data;

	public AsyncHttpConnection()
	{
		// new Handler() binds to the calling thread's Looper, so this constructor needs a thread
		// that has one, such as the UI thread.
		this(new Handler());
	}

	public AsyncHttpConnection(Handler _handler)
	{
		this(_handler, true);
	}

	public AsyncHttpConnection(Handler _handler, boolean postJson)
	{
		handler = _handler;
		isPostJson = postJson;
	}

	public void create(int _method, String _url, String _data)
	{
		method = _method;
		url = _url;
		data = _data;
		AsyncHttpConnectionManager.getInstance().submit(this);
	}

	public void get(String _url)
	{
		create(GET_METHOD_INDEX, _url, null);
	}

	public void post(String _url, String _data)
	{
		create(POST_METHOD_INDEX, _url, _data);
	}

	public void bitmap(String _url)
	{
		create(BITMAP_METHOD_INDEX, _url, null);
	}

	public void run()
	{
		// DID_START is posted before the client is built, so the handler sees it even when the
		// request later fails.
		if (handler != null)
		{
			handler.sendMessage(Message.obtain(handler, DID_START));
		}
		else
		{
			Logger.debug("AsyncHttpConnection_run()",
					"Could not call handler to post DID_START message because it was null.");
		}

		httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
				Tencent.getTimeoutForHTTPConnection());
		Tencent.getInstance().checkProxySetting(httpClient);
		httpClient.getParams().setParameter("http.useragent",
				Tencent.getHTTPUAString());
	
		try
		{
			HttpResponse httpResponse = null;
			Logger.debug("HttpGet url= " + url);
			switch (method)
			{
			case GET_METHOD_INDEX:
				HttpGet httpGet = new HttpGet(url);
				Tencent.getInstance().signHttpGet(httpGet);
				httpResponse = httpClient.execute(httpGet);
				break;
			case POST_METHOD_INDEX:
				HttpPost httpPost = new HttpPost(url);
				if (isPostJson)
				{
					// Raw mode sends data as a UTF-8 string body with a wildcard Content-Type.
					httpPost.setHeader("Content-Type", "*/*");
					httpPost.setEntity(new StringEntity(data, "utf-8"));
				}
				else
				{
					// 构建json格式键值对的参数
					JSONObject json = new JSONObject(data);
					// Each key becomes a header with its string value, so data {"k":"v"} sends
					// header k: v and no body; malformed JSON throws and is reported as DID_ERROR.
					Iterator keys = json.keys();
					while (keys.hasNext())
					{
						String key = (String) keys.next();
						httpPost.addHeader(key, json.getString(key));
					}
				}
				httpPost.getParams().setBooleanParameter(
						"http.protocol.expect-continue", false);
				Tencent.getInstance().signHttpPost(httpPost);
				httpResponse = httpClient.execute(httpPost);
				break;
			case BITMAP_METHOD_INDEX:
				// Image requests are neither signed nor status-checked; processBitmapEntity posts
				// DID_SUCCEED with whatever BitmapFactory decodes.
				httpResponse = httpClient.execute(new HttpGet(url));
				processBitmapEntity(httpResponse.getEntity());
				break;
			}
			if (method < BITMAP_METHOD_INDEX)
				processEntity(httpResponse.getEntity(), httpResponse
						.getStatusLine().getStatusCode());
		}
		catch (Exception e)
		{
			// Network, JSON and read failures all end here as DID_ERROR with the exception in
			// msg.obj.
			if (handler != null)
			{
				Logger.error("AsyncHttpConnection exception happened, msg:"+e.getMessage());
				handler.sendMessage(Message.obtain(handler, DID_ERROR, e)) ;
			}
			else
			{
				Logger.logD("AsyncHttpConnection_run()",
						"handler post DID_ERROR because it was null.");
				Logger.logD("AsyncHttpConnection_run()", e.toString());
			}
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 处理http连接后返回数据流 ，并把数据发送给父类的handler
	 * 
	 * @param entity
	 *            http连接后返回数据流
	 * @param statusCode
	 *            http连接后返回状态码
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	private void processEntity(HttpEntity entity, int statusCode)
			throws IllegalStateException, IOException
	{
		// readLine drops line breaks and the reader uses the platform default charset, so a body
		// "a\nb" becomes "ab".
		BufferedReader br = null;
		Message msg;
		String result = "";
		br = new BufferedReader(new InputStreamReader(entity.getContent()));
		try
		{
			String line = "";
			while ((line = br.readLine()) != null)
			{
				result += line;
			}
		}
		finally
		{
			br.close();
		}

		// msg.obj is a two-element String array: the status code as text, then the body, such as
		// {"200", body}.
		String[] strs = { "" + statusCode, result };
		Logger.debug("statusCode = " + strs[0]);
		Logger.debug("result = " + strs[1]);
		// 自定义错误状态码
		if (statusCode == GET_SUCCEED_STATUS || statusCode == POST_SUCCEED_STATUS)// 如果是操作成功或创建成功
			msg = Message.obtain(handler, DID_SUCCEED, strs);
		else
			msg = Message.obtain(handler, DID_OAUTH_ERROR, strs);

		if (handler != null)
			handler.sendMessage(msg);
		else
			Logger.logD("AsyncHttpConnection_processEntity()",
					"handler was null.");
	}

	private void processBitmapEntity(HttpEntity entity) throws IOException
	{
		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
		// decodeStream returns null for undecodable data, and DID_SUCCEED is still sent with that
		// null.
		Bitmap bitmap = BitmapFactory.decodeStream(bufHttpEntity.getContent());
		if (handler != null)
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, bitmap));
		else
			Logger.logD("AsyncHttpConnection_processBitmapEntity()",
					"handlerwas null.");
	}
}
