/*
 * Sends HTTP requests for the app and turns their responses into streams, strings or files. Three
 * request paths exist. getInputStreamOther posts the query text after '?' as a raw body over
 * HttpURLConnection. getInputStream sends the whole URL over HttpURLConnection. getInputStream1
 * posts the query as form fields with Apache HttpClient. On all three paths, addflag 0 or 2 adds
 * app headers. defaultContentEncoding is the only state the callers rely on: getInputStream1 uses
 * it to encode the form and to decode the reply.
 */
package com.belrevex.util;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.cocos2dx.lib.Cocos2dxActivity;

public class HttpURLgoto {
	/**
	 * getInputStream1 uses this charset both to form-encode the POST body and to decode the
	 * response. Changing it through the setter affects every later call on this instance.
	 */
	private String defaultContentEncoding = "UTF-8";

	private String result= null;// 请求结果
	
	/**
	 * Hands the arguments unchanged to getInputStream, so the method comes from type and the extra
	 * headers from addflag.
	 */
	public InputStream sendGet(String url, String type,int addflag) throws Exception{
		
		return getInputStream(url, type,addflag);
		
	}

	/**
	 * The URL must contain '?', or result[1] throws ArrayIndexOutOfBoundsException. Only the text
	 * between the first and any second '?' is sent, so "p?x=1?y" sends "x=1".
	 */
	public InputStream getInputStreamOther(String url, String type,int addflag) throws IOException {
		
		String[] result = url.split("\\?");
		url = result[0];
		URL urlNew = new URL(url);
		String parames = result[1];
		// 通过远程url连接对象打开连接
		HttpURLConnection urlConnection = (HttpURLConnection) urlNew
				.openConnection();
		urlConnection.setRequestProperty("connection", "keep-alive");
		urlConnection.setRequestMethod(type);
		urlConnection.setDoOutput(true);// 是否输入参数
		urlConnection.setDoInput(true);
		urlConnection.setUseCaches(false);
		
		// Flags 0 and 2 add authToken and sangoversion; any other value sends no extra headers.
		// Unlike getInputStream, no device headers are added here.
		if(addflag ==0 || addflag ==2) 
		{
			//添加自定义请求头
			urlConnection.addRequestProperty("authToken", NetWork.getAuthTokenNative());
			urlConnection.addRequestProperty("sangoversion", Constants.currentVersion);
		}

		// The body has to be written before getResponseCode, which is what sends the request.
		// getBytes uses the platform default charset.
		urlConnection.getOutputStream().write(parames.getBytes());

		urlConnection.getOutputStream().flush();
		urlConnection.getOutputStream().close();
		
		InputStream inStream = null;
		// Any status other than 200, including other 2xx codes, is logged and gives null, so
		// callers must check for null.
		if (urlConnection.getResponseCode() == 200) {// 正常响应
			// 从流中读取响应信息
			inStream = urlConnection.getInputStream();

		} else {
			AbstractDataProvider.printfortest("Connection failed");
		}
		return inStream;
	}
	/**
	 * 从指定的URL中获得InputStream
	 */
	public InputStream getInputStream(String url, String type,int addflag) throws IOException {

		// The full URL, query included, is sent with no body written and no status check.
		// HttpURLConnection.getInputStream throws an IOException on an error status instead of
		// returning null.
		URL urlNew = new URL(url);
		// 通过远程url连接对象打开连接
		HttpURLConnection urlConnection = (HttpURLConnection) urlNew
				.openConnection();
		urlConnection.setRequestProperty("connection", "keep-alive");
		urlConnection.setRequestMethod(type);
		urlConnection.setDoOutput(true);// 是否输入参数
		urlConnection.setDoInput(true);
		urlConnection.setUseCaches(false);
		
		// Height comes first. For example, screenHeight 1280 and screenWidth 720 give the header
		// value 1280*720.
		String resolution = Cocos2dxActivity.screenHeight +"*"+Cocos2dxActivity.screenWidth;
		if(addflag ==0 || addflag ==2) 
		{
			//添加自定义请求头
			urlConnection.addRequestProperty("authToken", NetWork.getAuthTokenNative());
			urlConnection.addRequestProperty("sangoversion", Constants.currentVersion);
			urlConnection.addRequestProperty("mobilemodel", Build.MODEL);
			urlConnection.addRequestProperty("mobileos", Build.VERSION.RELEASE);
			urlConnection.addRequestProperty("resolution", resolution);
		}
		
		InputStream inStream = urlConnection.getInputStream();
		
		return inStream;
	}
	/**
	 * Always sends a form-encoded POST, whatever type says. The query after '?' becomes form
	 * fields, and the whole reply body comes back as a string decoded with defaultContentEncoding.
	 */
	public String getInputStream1(String url, String type,int addflag) throws IOException{
    	
    	List<NameValuePair> formparams = new ArrayList<NameValuePair>(); 
    	HttpClient httpclient = new DefaultHttpClient();
    	
    	String[] result = url.split("\\?");
    	url = result[0];
		String parames = result[1];
		String[]parames1 = parames.split("&");
		
		// With several pairs, a missing value becomes empty, because split drops trailing empty
		// strings: "a=1&b=&c" gives (a,1), (b,"") and (c,""). Text after a second '=' is lost, so
		// "t=x=y" gives (t,x).
		if(parames1.length>1)
		{
			for(int i=0;i<parames1.length;i++)
	        {
	        	
	        	if(parames1[i].split("=").length>1)
	        	{
	        		formparams.add(new BasicNameValuePair(parames1[i].split("=")[0],parames1[i].split("=")[1]));
	        	}
	        	else
	        	{
	        		formparams.add(new BasicNameValuePair(parames1[i].split("=")[0],""));
	        	}
	        }
		}
		else
		{
			
				// A lone pair must carry a value. A plain "a" splits into one element, and index 1
				// throws ArrayIndexOutOfBoundsException.
				formparams.add(new BasicNameValuePair(parames.split("=")[0],parames.split("=")[1]));
		}
    	
    	
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, defaultContentEncoding);
		
		HttpPost httppost = new HttpPost(url);
		
		String resolution = Cocos2dxActivity.screenHeight +"*"+Cocos2dxActivity.screenWidth;
		
		if(addflag ==0 || addflag ==2) 
		{
			//添加自定义请求头
			httppost.addHeader("authToken", NetWork.getAuthTokenNative());
			httppost.addHeader("sangoversion", Constants.currentVersion);
			httppost.addHeader("mobilemodel", Build.MODEL);
			httppost.addHeader("mobileos", Build.VERSION.RELEASE);
			httppost.addHeader("resolution", resolution);
		}
		
		
		
		httppost.setEntity(entity);
		try {
		HttpResponse response = httpclient.execute(httppost);
		
		// The body is read fully into a string before finally shuts the connection manager down.
		// Shutting down first would close the connection under the unread body.
		String retorturl = convertInputStream(response.getEntity().getContent(),defaultContentEncoding);
		return retorturl;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		
    }
	/**
	 * Reads one char at a time through a 1024-char buffer. Null input throws NullPointerException,
	 * and an IOException is printed and rethrown inside a RuntimeException. The reader, and with
	 * it the given stream, is closed in every case.
	 */
	public String convertInputStream(InputStream in, String encoding) {
		if (in == null) {
			throw new NullPointerException();
		}
		Reader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(new BufferedInputStream(in), encoding), 1024);
			StringBuilder sb = new StringBuilder();
			while (true) {
				int c = r.read();
				if (c == -1) {
					break;
				}
				sb.append((char) c);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Turns the map into form pairs in the map's iteration order; a null map gives an empty list.
	 */
	private List<NameValuePair> convert(Map<String, String> params) {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>(); 
		if(params!= null){
			
			Set<String> keys = params.keySet();
			for(String key : keys) {
				formparams.add(new BasicNameValuePair(key,params.get(key)));
			}
			return formparams;
		}
		return formparams;
	}

	/**
	 * 从输入流中逐行读取文本内容
	 */
	public String getContent(InputStream inStream) throws IOException {
		BufferedReader bufferedReader = null;
		StringBuffer sb = new StringBuffer();
		try {
			String line = null;
			// Decodes with the platform default charset. readLine drops line breaks, so "a\nb"
			// comes back as "ab". A read error is printed and rethrown.
			bufferedReader = new BufferedReader(new InputStreamReader(inStream));
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);// 逐行读取并拼接
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 下载文件，把输入流保存到文件中
	 */
	public void readInputStream(InputStream inStream,String fileName) throws IOException {
		FileOutputStream fileOutputStream = null;
		// When external storage is not mounted, nothing is written and inStream is closed.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				// fileName is opened as given, so it must be a usable path. FileOutputStream
				// replaces any existing content.
				fileOutputStream = new FileOutputStream(fileName);
				byte[] buff = new byte[1024];
				while (true) {
					int len = inStream.read(buff);
					if (len == -1) {
						break;
					}
					fileOutputStream.write(buff, 0, len);
					fileOutputStream.flush();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				inStream.close();
			}
		} else {
			Log.i("HttpUrlgoto", "sdcard not found");
			inStream.close();
		}
	}
	
	/**
	 * 从指定的URL中获得InputStream
	 */
	public InputStream getInputStreamToUrl(String url) throws Exception {

		URL urlNew = new URL(url);

		HttpURLConnection urlConnection =  (HttpURLConnection)urlNew.openConnection();
		// The 10-second limit covers only connecting; no read timeout is set, so reading the
		// response can wait indefinitely.
		urlConnection.setConnectTimeout(10 * 1000);

		urlConnection.setRequestMethod("GET");
		urlConnection.setDoOutput(false);// 是否输入参数
		urlConnection.setDoInput(true);
		urlConnection.setUseCaches(false);
		
		InputStream inStream = null;
		// A status other than 200 gives null rather than an exception.
		if (urlConnection.getResponseCode() == 200) {// 正常响应
			// 从流中读取响应信息
			inStream = urlConnection.getInputStream();

		} else {
			AbstractDataProvider.printfortest("Connection failed");
		}
		return inStream;
	}
	
	public String getDefaultContentEncoding() {
		return this.defaultContentEncoding;
	}
	/**
	 * Takes effect only for later getInputStream1 calls.
	 */
	public void setDefaultContentEncoding(String defaultContentEncoding) {
		this.defaultContentEncoding = defaultContentEncoding;
	}
}
