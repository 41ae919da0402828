// Stand-in for com.tencent.qphone.base.remote.IBaseActionListener (Tencent mini SDK, an AIDL
// interface): who hears the answers to a request of the mini SDK. Stub is the base that listeners
// extend; here the listener is called in the same process.
package com.tencent.qphone.base.remote;

import android.os.RemoteException;

public interface IBaseActionListener {
	void onRecvFromMsg(FromServiceMsg msg) throws RemoteException;

	void onActionResult(FromServiceMsg msg) throws RemoteException;

	abstract class Stub implements IBaseActionListener {
	}
}
