/*
 * Static helpers that route HTTP calls through one shared HttpURLgoto and return the replies as
 * strings or streams. Several of them turn exceptions into a null result. doSendPost uses the
 * form-POST path and records lastRequestTime when it succeeds. doSendPost1 picks between the two
 * HttpURLConnection paths based on the URL's content. There are also helpers that save a stream to
 * a file and open a URL in an external viewer.
 */
package com.belrevex.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.panel.SoldierActivity;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils{
	static HttpURLgoto urlGo = new HttpURLgoto();

	/**
	 * Milliseconds since the epoch. Only doSendPost sets it, and only after getInputStream1
	 * returns without throwing.
	 */
	public static long lastRequestTime;

	/**
	 * 发送GET请求
	 * 
	 * @param url
	 *            URL
	 * @return 请求成功时返回响应内容的流，否则返回null
	 */
	public static InputStream doGetReturnStream(String url)
			throws ClientProtocolException, IOException {

		// 创建HttpGet连接对象
		HttpGet httpRequest = new HttpGet(url);
		InputStream in = null;
		// 使用DefaultHttpClient类的execute方法发送HTTP GET请求，并返回HttpResponse对象
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// On 200, the content stream comes back with the client still open, so the caller must
		// read and close it.
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		// On any other status, null is returned and the response body is discarded.
		if (httpResponse.getStatusLine().getStatusCode() == 200) { // 判断是否请求成功
			in = httpResponse.getEntity().getContent();
		} else {
			if (httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}
			httpClient.getConnectionManager().shutdown();
		}
		return in;
	}

	public static String doSendPost(String url,String type,int addflag) throws IOException {
		String result = urlGo.getInputStream1(url,type,addflag);
		
		//记录最后一次请求成功的时间
		lastRequestTime = System.currentTimeMillis();
		return result;
	}
	// 含空格或中文的网址改用getInputStreamOther发送
	public static String doSendPost1(String url,String type,int addflag) throws IOException {
		InputStream instream;
    	// A URL with a space or Chinese text goes through getInputStreamOther, which sends the
    	// query as a raw body instead of in the request line.
    	if (url.contains(" ") || ViewUtils.isContainsChinese(url)) {
			instream = urlGo.getInputStreamOther(url,type,addflag);
		} else {
			instream = urlGo.getInputStream(url,type,addflag);
		}
		
		String resultSrt;
		if(instream == null)
		{
			return null;
		}
		else
		{
			long g = System.currentTimeMillis();
			// Logs the milliseconds elapsed since SoldierActivity.loga.
			AbstractDataProvider.printfortest("获取流需要时间 "+(g-SoldierActivity.loga));
			resultSrt = urlGo.getContent(instream);
		}
		
		return resultSrt;
		
	}
	/**
	 * 以GET方式获取InputStream流
	 */
	public static InputStream getInputStream(String url,String type,int addflag){
		InputStream inputStream = null;
		try {
			// type is ignored and GET is always used; an IOException is printed and gives null.
			inputStream = urlGo.getInputStream(url,"GET",addflag);
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		return inputStream;
	}
	
	public static InputStream getInputStream(String url) {
		InputStream inputStream = null;
		try {
			inputStream = urlGo.getInputStreamToUrl(url);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		return inputStream;
	}
	
	public static void saveRecommendBookCoversToSdcard(InputStream inStream,String fileName){
		try {
			// An IOException is printed and dropped, so the caller cannot tell whether the file
			// was written.
			urlGo.readInputStream(inStream, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void openUrl(Activity a, String url) {
		Uri uri = Uri.parse(url);
		// startActivity throws ActivityNotFoundException if no installed app can handle the URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		a.startActivity(intent);
	}	
	
	
}
