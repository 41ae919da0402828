/*
 * Base for remote action listeners that hides ping callbacks: each received message goes to the
 * subclass's onActionResult unless its service command equals baseSdk.Mul.PingCallback.
 */
package com.tencent.qphone.base.util;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;

public abstract class PingFilterActionListener extends IBaseActionListener.Stub {
    @Override
    public abstract void onActionResult(FromServiceMsg paramFromServiceMsg) throws RemoteException;

    @Override
    public void onRecvFromMsg(FromServiceMsg paramFromServiceMsg) throws RemoteException {
        if (shouldDispatch(paramFromServiceMsg))
            onActionResult(paramFromServiceMsg);
    }

    private boolean shouldDispatch(FromServiceMsg paramFromServiceMsg) {
        // The match is exact and case-sensitive; a null command throws NullPointerException.
        return !paramFromServiceMsg.getServiceCmd().equals("baseSdk.Mul.PingCallback");
    }
}
