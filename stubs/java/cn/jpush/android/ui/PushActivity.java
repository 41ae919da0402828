// Stand-in for cn.jpush.android.ui.PushActivity, the push SDK's screen for a message (its
// internals can't be had): shows the message (extra "body") by its id.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PushActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cn.jpush.android.a.c message = (cn.jpush.android.a.c) getIntent().getSerializableExtra("body");
		TextView view = new TextView(this);
		view.setText(message == null ? "" : message.b_3);
		setContentView(view);
	}
}
