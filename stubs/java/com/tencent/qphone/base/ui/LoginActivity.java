// Stand-in for com.tencent.qphone.base.ui.LoginActivity (Tencent mini SDK): the mini SDK's login
// screen, started by OAuthHelper.login with the request (a ToServiceMsg) as extra. Its sign-in runs
// in the native mini SDK, which is not here: the screen shows its progress dialog, says that the
// login can't be made (tipMsg, through LoginActivityHandler) and, when it closes, tells the
// OAuthHelper's listener that the user cancelled.
package com.tencent.qphone.base.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.tencent.qphone.base.util.OAuthCallBack;
import com.tencent.qphone.base.util.OAuthHelper;

import java.util.HashMap;

public class LoginActivity extends Activity {
	public static LoginActivity instance;
	public String tipMsg;
	private ProgressDialog processDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		processDialog = ProgressDialog.show(this, null, "登录中...", true, false);
		tipMsg = "登录服务不可用";
		new LoginActivityHandler(this).sendEmptyMessage(0);
	}

	public void cancelProcessDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
		processDialog = null;
	}

	@Override
	protected void onDestroy() {
		cancelProcessDialog();
		if (instance == this) {
			instance = null;
		}
		if (isFinishing() && OAuthHelper.cb != null) {
			OAuthHelper.cb.onActionResult("", OAuthCallBack.CODE_USER_CANCEL, new HashMap());
		}
		super.onDestroy();
	}
}
