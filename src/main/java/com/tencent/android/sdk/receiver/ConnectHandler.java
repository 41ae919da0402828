/*
 * Acts as the SdkHandler for the login connect step only to report its outcome: success and
 * failure each send one asynchronous "login" report, built as the mapped code for the event key,
 * then "&", then the key.
 */
package com.tencent.android.sdk.receiver;

import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;
import com.tencent.android.sdk.Tencent;
import com.tencent.android.sdk.common.CommConfig;

/**
 * Reports the result of the login connect step.
 */
public class ConnectHandler implements SdkHandler {
	

	@Override
	public void onSuccess(String rspContent, int retCode) {
		Tencent.getInstance().doSmartReportAsync("login", CommConfig.gReportMapCode.get("login_connect_succ")+"&login_connect_succ");
	}

	@Override
	public void onFailure(SdkCallException sdkExp) {
		Tencent.getInstance().doSmartReportAsync("login",
				CommConfig.gReportMapCode.get("login_connect_fail")+"&login_connect_fail");
	}

	}
