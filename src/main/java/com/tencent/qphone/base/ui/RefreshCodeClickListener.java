/*
 * Click handler that asks its VerifyCodeActivity to refresh the verification code, whichever view
 * was clicked.
 */
package com.tencent.qphone.base.ui;

import android.view.View;

class RefreshCodeClickListener implements View.OnClickListener {
    final VerifyCodeActivity activity;

    RefreshCodeClickListener(VerifyCodeActivity paramVerifyCodeActivity) {
        this.activity = paramVerifyCodeActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.refreshVerifyCode();
    }
}
