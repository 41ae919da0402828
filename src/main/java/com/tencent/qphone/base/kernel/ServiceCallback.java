/*
 * Listener base whose onActionResult passes the message to onResult with no request attached;
 * GlobalManager.dispatchCallback calls onResult directly with both messages when a callback is
 * given.
 */
package com.tencent.qphone.base.kernel;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.PingFilterActionListener;

/**
 * 通用返回结果侦听器
 * 
 *
 */
public abstract class ServiceCallback extends PingFilterActionListener {


	public abstract void onError(ToServiceMsg msg, int errorCode, String note);
	
	public abstract void onRequest(ToServiceMsg msg);
	
	@Override
	public void onActionResult(FromServiceMsg msg) throws RemoteException {
		// toMsg is null on this path, so onResult implementations must not depend on it.
		onResult(null, msg);
	}
	
	
	public abstract void onResult(ToServiceMsg toMsg, FromServiceMsg fromMsg);
	
}
