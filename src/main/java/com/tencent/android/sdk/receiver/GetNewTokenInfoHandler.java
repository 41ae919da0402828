/*
 * Handles the reply to the new-token request. Each outcome is first reported under "login". On
 * success the body is parsed into parameters, and the token, secret and user id are stored on the
 * SDK singleton. A failure is only reported and logged.
 */
package com.tencent.android.sdk.receiver;

import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;
import com.tencent.android.sdk.Tencent;
import com.tencent.android.sdk.common.CommConfig;
import com.tencent.android.sdk.common.CommonUtil;
import com.tencent.android.sdk.common.Logger;
import com.tencent.android.sdk.common.OpSdkParams;

/**
 * get new token info wrap handler
 *
 */
public class GetNewTokenInfoHandler implements SdkHandler{

	@Override
	public void onSuccess(String rspContent, int retCode) {
		Tencent.getInstance().doSmartReportAsync("login",
				CommConfig.gReportMapCode.get("login_gettoken_succ")+"&login_gettoken_succ");
		
		
		Logger.debug("getnewtoken response received");
		OpSdkParams opParam = null;
		// Parsing is tried only when the body mentions oauth_token. A null or unrelated body
		// leaves opParam null, so it reaches the error log instead of overwriting stored
		// credentials.
		if(rspContent!=null && rspContent.contains("oauth_token")){
			opParam = CommonUtil.getParameters(rspContent);
		}
		if(opParam!=null){
			Logger.debug("new token received");
			Tencent.getInstance().setTokenAndSecret(opParam.getValue("oauth_token"), opParam.getValue("oauth_token_secret"));
			// The open_id parameter of the reply becomes the stored user id.
			Tencent.getInstance().setUserId(opParam.getValue("open_id"));
		}
		else{
			Logger.error("on GetNewTokenInfoHandler opParam is null !!");
		}

	}

	@Override
	public void onFailure(SdkCallException sdkExp) {
		Tencent.getInstance().doSmartReportAsync("login",
				CommConfig.gReportMapCode.get("login_gettoken_fail")+"&login_gettoken_fail");
		Logger.error("GetNewTokenInfoHandler onFailure ...");
	}
	
}
