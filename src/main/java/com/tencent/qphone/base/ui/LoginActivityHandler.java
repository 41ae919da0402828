/*
 * Handler whose every message logs a debug line, then dismisses the login activity's progress
 * dialog and shows its tipMsg as a toast.
 */
package com.tencent.qphone.base.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qphone.base.util.SdkLog;

class LoginActivityHandler extends Handler {
    final LoginActivity outerActivity;

    LoginActivityHandler(LoginActivity paramLoginActivity) {
        this.outerActivity = paramLoginActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        SdkLog.logDebug("", "handler " + this.outerActivity.tipMsg + " instance=" + LoginActivity.instance);
        // Nothing is shown when the static instance is null, so a message that arrives after that
        // field is cleared has no visible effect.
        if (LoginActivity.instance != null) {
            this.outerActivity.cancelProcessDialog();

            // An absent or empty tip is replaced with a fixed unknown-error text, which stays in
            // tipMsg for later messages.
            if ((this.outerActivity.tipMsg == null) || (this.outerActivity.tipMsg.equals("")))
                this.outerActivity.tipMsg = "未知错误";
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(LoginActivity.instance, this.outerActivity.tipMsg, 0).show();
        }
    }
}
