// Stand-in for com.tencent.qphone.base.ui.VerifyCodeActivity (Tencent mini SDK): the screen where
// the user types the picture code that the mini SDK's login asks for. It takes the request (a
// ToServiceMsg) as extra, has the code box and the send, refresh and cancel buttons, and hands the
// code to the mini SDK through a LoginHelper for the request's app and user.
package com.tencent.qphone.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.LoginHelper;

public class VerifyCodeActivity extends Activity {
	LoginHelper helper;
	EditText ed;
	private ToServiceMsg request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = getIntent().getParcelableExtra(VerifyCodeActivity.class.getName());
		if (request == null) {
			finish();
			return;
		}
		helper = new LoginHelper(this, request.getAppId(), null);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ed = new EditText(this);
		ed.setHint("验证码");
		layout.addView(ed);
		layout.addView(button("确定", new SendCodeClickListener(this)));
		layout.addView(button("换一张", new RefreshCodeClickListener(this)));
		layout.addView(button("取消", new CancelVerifyClickListener(this)));
		setContentView(layout);
	}

	private Button button(String text, android.view.View.OnClickListener listener) {
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(listener);
		return b;
	}

	void cancelVerifyDialog() {
		finish();
	}

	void refreshVerifyCode() {
		try {
			helper.requestVerifyCode(request.getUin(), (int) request.getTimeout());
		} catch (Exception e) {
			Toast.makeText(this, "刷新验证码失败", Toast.LENGTH_SHORT).show();
		}
	}

	void sendVerifyCode(String code) {
		try {
			helper.submitVerifyCode(request.getUin(), code, (int) request.getTimeout());
			finish();
		} catch (Exception e) {
			Toast.makeText(this, "提交验证码失败", Toast.LENGTH_SHORT).show();
		}
	}
}
