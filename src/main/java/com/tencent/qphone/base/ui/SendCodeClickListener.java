/*
 * Click handler that reads the activity's code field and either shows a short prompt toast when it
 * is empty or passes the text to sendVerifyCode.
 */
package com.tencent.qphone.base.ui;

import android.view.View;
import android.widget.Toast;

class SendCodeClickListener implements View.OnClickListener {
    final VerifyCodeActivity activity;

    SendCodeClickListener(VerifyCodeActivity paramVerifyCodeActivity) {
        this.activity = paramVerifyCodeActivity;
    }

    @Override
    public void onClick(View paramView) {
        String str = this.activity.ed.getText().toString();
        // Only an empty string is caught; whitespace-only input is sent as is.
        if ((str == null) || (str.length() == 0))
            Toast.makeText(this.activity, "请输入验证码!", 0).show();
        else
            this.activity.sendVerifyCode(str);
    }
}
