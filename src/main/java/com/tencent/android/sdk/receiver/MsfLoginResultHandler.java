/*
 * Receives results that MsfOauthHelper's callback posts. On message 8 it starts the new-token
 * request with the wrapped SdkHandler as that request's callback. Message -1 is only logged, and
 * other codes go to the base Handler.
 */
package com.tencent.android.sdk.receiver;

import android.os.Handler;
import android.os.Message;

import com.tencent.android.sdk.OpenApiSdk;
import com.tencent.android.sdk.SdkHandler;
import com.tencent.android.sdk.common.Logger;

/**
 * 旧登录服务登录返回结果的handler,返回结果后，调用sdkhander的onSuccess给上层界面
 *
 */
public class MsfLoginResultHandler extends Handler {
	private SdkHandler ForWardSdkHandler = null;
	
	public MsfLoginResultHandler(SdkHandler handler){
		this.ForWardSdkHandler = handler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case -1:
				Logger.debug("取消登录");
				break;
			case 8:
				Logger.debug("获取a8成功");
				// msg.obj is a two-element array holding the uin and then the a8 value. The
				// request gets "0#" plus the a8 value as its first string and the uin as its
				// second.
				String [] result = (String [])msg.obj;
				if(result!=null && result.length >=2) {
					OpenApiSdk.getInstance_2().doGetNewAccessTokenInfo(
							ForWardSdkHandler, "0#"+result[1], result[0]);
				}else{
					Logger.error("on MsfLoginResultHandler result invalid !!");
				}
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
