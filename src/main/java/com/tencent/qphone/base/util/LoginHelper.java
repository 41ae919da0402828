/*
 * Builds request messages for verify-code submission, verify-code refresh and password login, each
 * stamped with the helper's app id, the caller's timeout and the helper's listener. It passes them
 * to SdkFacade and returns its int result. Each entry point throws a RuntimeException before
 * anything is sent when the uin is null or empty, or when the code or password it takes is null or
 * empty.
 */
package com.tencent.qphone.base.util;

import android.content.Context;

import com.tencent.qphone.base.kernel.SdkFacade;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class LoginHelper {
    static final String TAG = "LoginHelper";
    int appId;
    Context context;
    ServiceMsgListener listener;

    public LoginHelper(Context paramContext, int paramInt, ServiceMsgListener paramServiceMsgListener) {
        this.context = paramContext;
        this.appId = paramInt;
        this.listener = paramServiceMsgListener;
    }

    public ServiceMsgListener getListener() {
        return this.listener;
    }

    /**
     * Prepares a message the caller built: requires a non-empty uin, overwrites its app id and
     * keeps any listener already set.
     */
    protected void fillMsgDefaults(ToServiceMsg paramToServiceMsg) {
        if ((paramToServiceMsg.getUin() == null) || (paramToServiceMsg.getUin().length() == 0))
            throw new RuntimeException("uin is empty");
        paramToServiceMsg.setAppId(this.appId);
        // The helper's listener is used only when the message has none.
        if (paramToServiceMsg.actionListener == null)
            paramToServiceMsg.actionListener = this.listener;
    }

    public int submitVerifyCode(String paramString1, String paramString2, int paramInt)
            throws Exception {
        if ((paramString1 == null) || (paramString1.length() == 0))
            throw new RuntimeException("uin is empty");
        if ((paramString2 == null) || (paramString2.length() == 0))
            throw new RuntimeException("code is empty");
        ToServiceMsg localToServiceMsg = new ToServiceMsg("", paramString1, (byte) 0, "login.auth");
        localToServiceMsg.setAppId(this.appId);
        localToServiceMsg.setTimeout(paramInt);
        localToServiceMsg.actionListener = this.listener;
        // Both verify-code requests carry this flag in extra data; the login request does not.
        localToServiceMsg.extraData.putBoolean("__base_tag_verifyOpe", true);
        return SdkFacade.submitVerifyCode(localToServiceMsg, paramString2);
    }

    public int requestVerifyCode(String paramString, int paramInt)
            throws Exception {
        if ((paramString == null) || (paramString.length() == 0))
            throw new RuntimeException("uin is empty");
        ToServiceMsg localToServiceMsg = new ToServiceMsg("", paramString, (byte) 0, "login.auth");
        localToServiceMsg.setAppId(this.appId);
        localToServiceMsg.setTimeout(paramInt);
        localToServiceMsg.actionListener = this.listener;
        localToServiceMsg.extraData.putBoolean("__base_tag_verifyOpe", true);
        return SdkFacade.refreshVerifyCode(localToServiceMsg);
    }

    public int loginWithMicroblog(String paramString, byte[] paramArrayOfByte, long paramLong)
            throws Exception {
        if ((paramString == null) || (paramString.length() == 0))
            throw new RuntimeException("uin is empty");
        if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
            throw new RuntimeException("login password is empty");
        // Unlike the verify-code requests, this uses the three-argument constructor and its own
        // command string, and the password bytes go to sendLogin separately from the message.
        ToServiceMsg localToServiceMsg = new ToServiceMsg("", paramString, "baseSdk.auth.tencent.micblog");
        localToServiceMsg.setAppId(this.appId);
        localToServiceMsg.setTimeout(paramLong);
        localToServiceMsg.actionListener = this.listener;
        return SdkFacade.sendLogin(paramString, paramArrayOfByte, localToServiceMsg);
    }
}
