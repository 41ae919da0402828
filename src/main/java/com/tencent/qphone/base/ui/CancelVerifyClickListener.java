/*
 * Click handler that closes the verify dialog, then reports code 2006 with a cancellation message
 * to the helper listener's onBusinessFailure, passing an empty uin.
 */
package com.tencent.qphone.base.ui;

import android.view.View;

class CancelVerifyClickListener implements View.OnClickListener {
    final VerifyCodeActivity activity;

    CancelVerifyClickListener(VerifyCodeActivity paramVerifyCodeActivity) {
        this.activity = paramVerifyCodeActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.cancelVerifyDialog();
        // An exception from the listener is printed and swallowed; by then the dialog is already
        // closed.
        try {
            this.activity.helper.getListener().onBusinessFailure("", 2006, "取消了验证码输入");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
