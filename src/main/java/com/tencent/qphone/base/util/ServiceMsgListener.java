/*
 * Adapts ServiceCallback's message-level callbacks to uin-based abstract methods: errors go to
 * onRequestError, sent requests to onRequestSent, and results to onSuccess or onBusinessFailure.
 * Subclasses implement those and also onCaptchaRequired, onResponse and onVerifyResult.
 */
package com.tencent.qphone.base.util;

import com.tencent.qphone.base.kernel.ServiceCallback;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public abstract class ServiceMsgListener extends ServiceCallback {
    public abstract void onBusinessFailure(String paramString1, int paramInt, String paramString2);

    public abstract void onCaptchaRequired(String paramString1, byte[] paramArrayOfByte, String paramString2);

    public abstract void onRequestError(String paramString1, int paramInt, String paramString2);

    public abstract void onRequestSent(String paramString);

    public abstract void onResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg);

    public abstract void onSuccess(FromServiceMsg paramFromServiceMsg);

    @Override
    public void onError(ToServiceMsg paramToServiceMsg, int paramInt, String paramString) {
        onRequestError(paramToServiceMsg.uin, paramInt, paramString);
    }

    @Override
    public void onRequest(ToServiceMsg paramToServiceMsg) {
        onRequestSent(paramToServiceMsg.uin);
    }

    @Override
    public void onResult(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg) {
        // The split is on isSuccess; a failure passes the reply's uin, business fail code and
        // message, not the request's.
        if (paramFromServiceMsg.isSuccess())
            onSuccess(paramFromServiceMsg);
        else
            onBusinessFailure(paramFromServiceMsg.getUin(), paramFromServiceMsg.getBusinessFailCode(), paramFromServiceMsg.getBusinessFailMsg());
    }

    public abstract void onVerifyResult(String paramString1, String paramString2);
}
