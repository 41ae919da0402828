/*
 * Runs HTTP POST requests to the Sango server on a background thread and hands the response to
 * listeners; it also offers a blocking image download and a connectivity check. startThread builds
 * urlPath and starts a thread whose run calls getConnection. getConnection reads the whole body
 * into result, sends message 0 to the optional Handler, then passes non-empty JSON bodies to the
 * ConnectionHandler. Listeners should be set before startThread, since the thread reads those
 * fields. Native methods supply the auth token and the user id.
 */
package com.belrevex.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrevex.sango.constants.Constants;
import com.belrevex.util.Tool;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络工具类
 */
public class NetWork implements Runnable {
	private Thread t = null;
	private ConnectionHandler messageHandler;
	private String result = null;
	private String urlPath = null;
	private Context mContext;
	private int type;
	private int userId;
	private Handler _handler = null;

	public void startThread(String serviceName, String methodName,
			String params, int _type) {
		// No separator is added between the base URL and serviceName, and params is appended
		// verbatim, so callers must format both.
		this.urlPath = Constants.sangoURL + serviceName + "/" + methodName
				+ params;
		this.type = _type;
		Log.e("network", "URL===" + urlPath);
		// Only the reference is replaced; a thread already started keeps running and writes the
		// same result field.
		if (t != null) {
			t = null;
		}
		t = new Thread(this);
		t.start();
	}

	/**
	 * 接口名称:startThreadDaDao
	 * 
	 * 功能描述:仅保存 context
	 */
	public void startThreadDaDao(Context context, String serviceName,
			String methodName, String params, int _type) {
		// Only stores the context; once it is set, run skips the request for this instance.
		this.mContext = context;
	}

	/**
	 * 接口名称:getMessageHandler
	 * 
	 * 功能描述:返回 messageHandler
	 */
	public ConnectionHandler getMessageHandler() {
		return messageHandler;
	}

	/**
	 * 接口名称:setMessageHandler
	 * 
	 * 功能描述:设置 messageHandler的值
	 */
	public void setMessageHandler(ConnectionHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public void setHandler(Handler handler) {
		this._handler = handler;
	}

	/**
	 * 获取userId
	 */
	public void requestUserId() {
		// Caches the native user id; getUserId returns 0 until this is called.
		userId = getUserIdNative();
	}

	/**
	 * 接口名称:getUserId
	 * 
	 * 功能描述:返回 userId
	 */
	public int getUserId() {
		return userId;
	}

	// ///////////////////////////手动管理JNI///////////////////////////
	public static native int getCurrentUserNative();

	public static native String getAuthTokenNative();

	public static native String getSecretKeyNative();

	public static native int getUserIdNative();

	/**
	 * 开始连接网络 POST
	 */
	private void getConnection(int type) {
		// Reset first so a failed request leaves result null rather than holding the previous
		// body.
		result = null;
		StringBuffer sb = new StringBuffer();
		HttpURLConnection huc = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(urlPath);
			huc = (HttpURLConnection) url.openConnection();
			huc.setDoOutput(true); // 使用 URL 连接进行输出
			huc.setRequestMethod("POST"); // 设置请求方法

			// Type 0 adds an authToken header taken from native code; other types send none.
			if (type == 0) {
				huc.addRequestProperty("authToken", getAuthTokenNative());
			}
			huc.setUseCaches(false); // 忽略缓存
			huc.setRequestProperty("connection", "keep-alive");

			OutputStream os = huc.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);

			// 接收输入
			InputStream is = huc.getInputStream(); // 得到网络返回的输入流
			InputStreamReader isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);

			String line;

			// Lines are joined without separators, so a body of "a\nb" becomes "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			result = sb.toString();// 获取服务器内容
			Log.i("wjl", result);
			dos.flush();
			dos.close();
			os.close();
			is.close();
			isr.close();
			reader.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Tool.closeQuietly(reader);
			if (huc != null) {
				huc.disconnect();
			}
		}
		// Sent whether or not the request succeeded, so receivers should check getResult.
		if (_handler != null) {
			_handler.sendMessage(_handler.obtainMessage(0));
		}
		if (!TextUtils.isEmpty(result)) {
			if (messageHandler != null) {
				try {
					// A body that isn't JSON, or has no "status", throws here, and then
					// recvMessage is not called.
					JSONObject json = new JSONObject(result);
					if(json.get("status").toString().equals("2")){
						
					}
					if (!messageHandler.recvMessage((byte) 0, result)) {
						Log.e("网络消息：", " 消息 数据解析错误    " + messageHandler.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.e("网络数据 ： ", "获取数据  失败   内容为空   " + result);
		}
	}

	/**
	 * 从服务器获取图片 图片路径
	 */
	public Bitmap getImage(String url) {
		Bitmap img = null;
		HttpURLConnection hc = null;
		InputStream is = null;
		try {
			URL imgUrl = new URL(url);
			hc = (HttpURLConnection) imgUrl.openConnection();
			// 15 s connect timeout and no read timeout. Any non-200 status or any exception
			// returns null.
			hc.setConnectTimeout(15 * 1000);
			hc.setDoInput(true);
			hc.connect();
			if (hc.getResponseCode() != 200) {
				hc.disconnect();
				return img;
			}
			is = hc.getInputStream();
			new BufferedInputStream(is);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// 需要gui用到时，需要手动释放，否则内存会一直增涨
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			img = (BitmapFactory.decodeStream(is, null, opt));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Tool.closeQuietly(is);
			if (hc != null) {
				hc.disconnect();
			}
		}
		return img;
	}

	/**
	 * 入口方法 未设置 mContext 时在子线程中连接网络
	 */
	@Override
	public void run() {
		// Runs on the thread from startThread and does nothing when startThreadDaDao has set
		// mContext.
		if (mContext == null) {
			getConnection(type);
		}
	}

	/**
	 * 判断是否有网络
	 */
	public boolean hasInternet(Activity activity) {
		boolean ret = false;
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// True whenever an active network is connected, roaming or not.
		if (info != null && info.isConnected()) {
			if (info.isRoaming()) {
				ret = true; // 判断当前网络是否处于漫游状态
			} else {
				ret = true; // 判断WIFI,GPRS,3G等
			}
		}
		return ret;
	}

	/**
	 * @return 获取得到的返回值
	 */
	public String getResult() {
		// Null until a request finishes, and after a failed one; the worker thread writes it.
		return result;
	}

}
