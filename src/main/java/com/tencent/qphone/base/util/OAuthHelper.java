/*
 * Starts LoginActivity in a new task with a login.auth request for the given uin and timeout,
 * after handing the integer and map to JniInterface.setMap. The context and callback from the
 * constructor go into static fields shared by every instance.
 */
package com.tencent.qphone.base.util;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.tencent.qphone.base.kernel.JniInterface;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.ui.LoginActivity;

import java.util.HashMap;

public class OAuthHelper {
    public static OAuthCallBack cb = null;
    public static Context ctx;

    public OAuthHelper(Context paramContext, OAuthCallBack paramOAuthCallBack) {
        // Each construction overwrites the static context and callback, so the latest instance's
        // values are the ones in effect.
        ctx = paramContext;
        cb = paramOAuthCallBack;
    }

    public synchronized void login(String paramString, int paramInt1, HashMap paramHashMap, int paramInt2) throws RemoteException {
        ToServiceMsg localToServiceMsg = new ToServiceMsg("", paramString, (byte) 0, "login.auth");
        localToServiceMsg.setTimeout(paramInt2);
        JniInterface.setMap(paramInt1, paramHashMap);
        Intent localIntent = new Intent(ctx, LoginActivity.class);
        // Android requires a new-task flag when the context starting the activity is not an
        // Activity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request travels as an extra keyed by LoginActivity's fully qualified class name.
        localIntent.putExtra(LoginActivity.class.getName(), localToServiceMsg);
        ctx.startActivity(localIntent);
    }
}
