// Stand-in for cn.jpush.android.service.j, a listener of the push SDK's message views (its
// internals can't be had): a touch opens the message.
package cn.jpush.android.service;

import android.content.Context;
import android.view.View;

public class j implements View.OnClickListener {
	private final PushReceiver receiver;
	private final Context context;
	private final cn.jpush.android.a.c message;

	public j(PushReceiver receiver, Context context, cn.jpush.android.a.c message) {
		this.receiver = receiver;
		this.context = context;
		this.message = message;
	}

	public void onClick(View v) {
		PushReceiver.access$2300(receiver, context, message);
	}
}
