/*
 * Runs off the UI thread to ask the server for the community download address of the current user,
 * then hands that address to the APK downloader on the UI thread. The GET request carries the auth
 * token plus headers for app version, device model, OS release and screen size. A reply without a
 * success status and a thrown exception both show the same server-data error dialog on the UI
 * thread.
 */
package com.belrevex.util;

import android.os.Environment;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.donwLoadApk;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

class DownloadCommunityTask  implements Runnable {
 
	
	 DownloadCommunityTask() {

	 
	}

	@Override
	public void run() {
		UserInfo localUserInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		// The user id from the cached user info is sent as query parameter p0.
		String url =  Constants.sangoURL + "mobileSpecialService/downloadCommunity?p0=" + localUserInfo.getUser().getId();
	
			HttpClient client = null;
			String responseBody="";
			// Built as height*width, matching the resolution header's comment.
			String nowresolution = Cocos2dxActivity.screenHeight+"*"+ Cocos2dxActivity.screenWidth;
			try {
				AbstractDataProvider.printfortest("url==" +url);
				client = new DefaultHttpClient();
           
				HttpGet get = new HttpGet(url);
				
				get.addHeader("authToken",
						NetWork.getAuthTokenNative());
				
				get.addHeader("sangoversion", Constants.currentVersion);
				get.addHeader("mobilemodel", android.os.Build.MODEL);
				get.addHeader("mobileos", android.os.Build.VERSION.RELEASE);
				get.addHeader("resolution", nowresolution);//屏幕分辨率：高*宽
				
				  // BasicResponseHandler returns the body as a string and throws for status codes
				  // of 300 and above, which lands in the catch block.
				  responseBody = client.execute(get,new BasicResponseHandler());
				 JSONObject  result=new JSONObject(responseBody.trim());
		        
		         AbstractDataProvider.printfortest("result==" +result);
		         if(result!=null&&result.has("status")&&result.getString("status").toString().equals("2")){//2:成功
		        	 final String url1=result.getString("communityUrl");
		        	 AbstractDataProvider.printfortest("url1==" +url1);
		        	 // The download dialog belongs to the UI thread.
		        	 sango.sangoinstance.runOnUiThread(new Runnable() {
		        		 public void run() {
		        			 // The APK is saved under the external storage directory.
		        			 donwLoadApk.getDownLoader(sango.handler).showdownLoad(url1,Environment.getExternalStorageDirectory()+"/examplecorp/sango/SanGuoCommunity.apk");
		        		 }
		        	 });

		         }else{
		        	 sango.sangoinstance.runOnUiThread(new ShowDownloadErrorTask1());

		         }

			} catch (Exception e) {
				
				 sango.sangoinstance.runOnUiThread(new ShowDownloadErrorTask2());
				e.printStackTrace();
			} finally {
				// Shutting down the connection manager releases the client's connections whether
				// the request succeeded or failed.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
	
		
			
	}


}
