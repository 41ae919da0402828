// Stand-in for cn.jpush.android.ui.i, the push SDK's floating message view (its internals can't
// be had): a small window with the message's id that opens the message when touched.
package cn.jpush.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class i {
	private final Dialog window;
	private final TextView view;

	public i(Context context, cn.jpush.android.a.c message, boolean small) {
		window = new Dialog(context);
		view = new TextView(context);
		view.setText(message == null ? "" : message.b_3);
		window.setContentView(view);
	}

	public void a(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	/** Shows it. */
	public void a() {
		window.show();
	}

	/** Hides it, keeping it for later. */
	public void b() {
		window.hide();
	}

	/** Closes it. */
	public void c() {
		window.dismiss();
	}

	/** Moves it to its place (f.c, f.d). */
	public void e() {
		if (window.getWindow() != null) {
			android.view.WindowManager.LayoutParams place = window.getWindow().getAttributes();
			place.x = cn.jpush.android.c.f.c;
			place.y = cn.jpush.android.c.f.d;
			window.getWindow().setAttributes(place);
		}
	}
}
