// Stand-in for cn.jpush.android.service.h, the push SDK's opening of a list-view message (its
// internals can't be had): made, it opens the message.
package cn.jpush.android.service;

import android.content.Context;

public class h {
	public h(PushReceiver receiver, Context context, cn.jpush.android.a.c message, cn.jpush.android.a.c shown, Context appContext) {
		PushReceiver.access$2300(receiver, context, message);
	}
}
