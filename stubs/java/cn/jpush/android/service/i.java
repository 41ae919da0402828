// Stand-in for cn.jpush.android.service.i, a listener of the push SDK's floating view (its
// internals can't be had): a touch closes the view.
package cn.jpush.android.service;

import android.view.View;

public class i implements View.OnClickListener {
	public i(PushReceiver receiver) {
	}

	public void onClick(View v) {
		cn.jpush.android.c.f.a.c();
	}
}
