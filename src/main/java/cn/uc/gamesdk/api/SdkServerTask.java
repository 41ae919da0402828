/*
 * Posts an encoded SdkRequestPacket to a URL on a background thread and reports the reply to a
 * TaskCallback on the UI thread. requestServer expects the URL string as the first parameter and
 * the packet as the second, encodes the packet with CodecUtil and posts it up to twice until
 * ResponseChecker accepts the reply. handleResponse gives the decoded text and the process code to
 * checkStatus, and then calls onSuccess or onError. onSuccess always gets an empty map, so the
 * callback must keep anything it parsed during checkStatus.
 */
package cn.uc.gamesdk.api;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.model.request.SdkRequestPacket;
import cn.uc.gamesdk.net.HttpClient2;
import cn.uc.gamesdk.log.CodecUtil;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.log.ResponseChecker;

import java.util.HashMap;

public class SdkServerTask extends AsyncTask<Object, Void, HashMap<String, String>>{
	private static final String LOG_TAG = "APISDKServerTask";
	private Context context;
	private TaskCallback taskHandler;
	private int process;
	
	@Override
	protected HashMap<String, String> doInBackground(Object... params) {
		return requestServer(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		handleResponse(result);
	}
	
	public SdkServerTask(Context context, TaskCallback taskHandler, int process){
		this.context = context;
		this.taskHandler = taskHandler;
		this.process = process;
	}

	/**
	 * 添加参数密文为request数据，失败时最多请求两次
	 */
	protected HashMap<String, String> requestServer(Object... param){
		// With tcount at 2 the do-while posts at most twice: the first post leaves 1, and a retry
		// leaves 0, which ends the loop.
		int tcount = 2;
		HttpClient2 hc = new HttpClient2(this.context);
		String urlAddr = (String)param[0];
		SdkRequestPacket ipm = (SdkRequestPacket)param[1];
		FileLogger.debug(LOG_TAG,"post data urlAddr:"+urlAddr);
		byte[] paramData = CodecUtil.encode(ipm.toString());
		
		byte[] responseData;
		
		do {
			responseData = hc.post(urlAddr, paramData);
			tcount--;
		} while (!ResponseChecker.isValid(responseData) && tcount > 0);
		
		HashMap<String, String> retHashMap = new HashMap<String, String>(); 
		
        // The final response is checked again, so a second failed post yields status fail.
        if(ResponseChecker.isValid(responseData)){
        	String resultString = CodecUtil.decode(responseData);
        	FileLogger.debug(LOG_TAG,"response length:"+(resultString == null ? 0 : resultString.length()));
            retHashMap.put("result", resultString);
            retHashMap.put("status", "ok");
        }else{
        	retHashMap.put("status", "fail");
        }
		
		return retHashMap;
	}

	protected void handleResponse(HashMap<String, String> result){
		super.onPostExecute(result);
		if(result.get("status").equalsIgnoreCase("ok")){
			String retContentString = (String)result.get("result");
            // checkStatus decides success from the decoded reply, using the same process code the
            // caller supplied.
            if(this.taskHandler.checkStatus(this.process, retContentString)){
            	HashMap<String, String> successHashMap = new HashMap<String, String>(); 
            	this.taskHandler.onSuccess(this.process, successHashMap);
            }else{
            	this.taskHandler.onError(this.process, "");
            }
		}else{
			// Both failure cases pass an empty message, so the callback cannot tell a network
			// failure from a rejected reply.
			this.taskHandler.onError(this.process, "");
		}
	}
	
}
