/*
 * Handles result codes posted by the Sdk2OpenSns middle layer and turns them into SDK state and
 * SdkHandler calls. On login success it copies the access token, secret and open id from the
 * Sdk2OpenSns singleton into the SDK singleton before calling onSuccess, so they are stored when
 * the forwarded handler runs. Error codes show an exit dialog and then call onFailure, and two
 * codes close the app. Unlisted codes do nothing, and the base handler is never called.
 */
package com.tencent.android.sdk.receiver;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;
import com.tencent.android.sdk.Tencent;
import com.tencent.android.sdk.common.CommonUtil;
import com.tencent.android.sdk.common.Logger;
import com.tencent.sdk.snsjar.Sdk2OpenSns;

/**
 * 中间jar回调的结果处理handler,自己消化中间jar回调的结果并调用sdkhandler的相应方法
 *
 */
public class ResultFromMiddleJar extends Handler {
	private SdkHandler ForWardSdkHandler=null;
	
	public ResultFromMiddleJar(SdkHandler FwdHandler){
		ForWardSdkHandler=FwdHandler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int result = msg.what;
		Logger.debug("on ResultFromMiddleJar msg.what:"+result);
		switch(result){
			case 4: // 登录成功
				// Credentials are read from the Sdk2OpenSns singleton when the message is handled,
				// not from msg.obj.
				Tencent.getInstance().setTokenAndSecret(
						Sdk2OpenSns.getInstance().getAccessToken(), 
						Sdk2OpenSns.getInstance().getAccessTokenSecret());
				Tencent.getInstance().setUserId(
						Sdk2OpenSns.getInstance().getOpenId());
				if(this.ForWardSdkHandler!=null){
					// The forwarded handler gets the fixed body "login_succ" and code 4.
					ForWardSdkHandler.onSuccess("login_succ", 4);
					}else{
						Logger.error("on ResultFromMiddleJar.handleMessage.login succ..");
					}
				break;
				
			case 10: // 重新请求登录
				// Code 10 starts another login through the middle layer without telling the
				// forwarded handler.
				Sdk2OpenSns.getInstance().requestLogin();
				break;
				
			case 0: // 登录异常
				// The dialog is shown before onFailure is called, and the exception carries 0 as
				// both codes.
				CommonUtil.showExitErrorDialog(Tencent.getmContext(),
						Tencent.getInstance().getApplicationFullName(),
						"登录异常");
				if(this.ForWardSdkHandler!=null){
					ForWardSdkHandler.onFailure(
							new SdkCallException(0, 
									0, "login_exception"));
				}else{
					Logger.error("on ResultFromMiddleJar.handleMessage.loginexception..");
				}
				break;
			
			case -9001: //网络无法连接
				// Same order as code 0, with -9001 as both codes of the exception.
				CommonUtil.showExitErrorDialog(Tencent.getmContext(),
						Tencent.getInstance().getApplicationFullName(),
						"网络无法连接");
				if(this.ForWardSdkHandler!=null){
					ForWardSdkHandler.onFailure(
							new SdkCallException(-9001, 
									-9001, "login_network_error"));
				}else{
					Logger.error("on ResultFromMiddleJar.handleMessage.loginnetworkerror..");
				}
				break;
				
			// Codes 8000 and 8001 each finish the stored context, which must be an Activity for
			// the cast to work, and then kill this process.
			case 8000:
				((Activity)Tencent.getmContext()).finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			    break;
				
			case 8001:
				((Activity)Tencent.getmContext()).finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			    break;
		}
		
	}

}
