// Stand-in for cn.jpush.android.service.l, the push receiver's handler (the push SDK's internals
// can't be had); nothing in the receiver sends to it.
package cn.jpush.android.service;

import android.os.Handler;

public class l extends Handler {
	public l(PushReceiver receiver) {
	}
}
