// Stand-in for cn.jpush.android.ui.ab, the push SDK's full-screen message view (its internals
// can't be had): the message's title over the screen; touching it opens the message.
package cn.jpush.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class ab {
	private final Dialog window;
	private final TextView view;

	public ab(Context context, ArrayList pictures, String title, boolean closeOnTouch) {
		window = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		view = new TextView(context);
		view.setText(title);
		window.setContentView(view);
		window.setCanceledOnTouchOutside(closeOnTouch);
	}

	public void a(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	public void a() {
		window.show();
	}
}
