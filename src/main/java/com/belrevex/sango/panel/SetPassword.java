/*
 * Lets the player set, change or clear a security password. The screen reads the old, new and
 * repeated entries. When the new and repeated entries match, a pool thread sends all three with
 * the user id to the "setSecurityPassword" call of "userService", and the reply is handled back on
 * the UI thread. On status "2", the getMD5Str result (or null) is written into the shared UserInfo
 * and Constants.screctPassword, saved, and the screen closes. The button's clickable flag acts as
 * a busy guard from touch until reply.
 */
package com.belrevex.sango.panel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPassword extends Activity {
	private EditText new_pass, again_pass, old_pass;
	private ImageButton setpass_button;
	private SangoHkeeDataService service;

	/**
	 * Bound to the looper of localHandlerThread. Both are created in doUncaughtException, and
	 * onDestroy quits that looper through this handler, so onDestroy depends on onCreate having
	 * run.
	 */
	Handler handler0;
	MyHandlerThread localHandlerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setpassword);
		inintButton();
		// With no security password stored there is nothing to confirm, so the old field is
		// disabled and never raises the keyboard. Its text stays empty and is sent as an empty p1.
		if (UserInfo.getUserInfo_().getUser().getSecuritypassword() == null) {
			old_pass.setEnabled(false);
			old_pass.setInputType(InputType.TYPE_NULL); // 不弹出系统键盘
			old_pass.clearFocus();
		} else {
			Log.d("result", "security password is set");
		}

		doUncaughtException();
	}

	private void inintButton() {
		service = new SangoHkeeDataServiceImpl();
		old_pass = (EditText) findViewById(R.id.old_pass);
		new_pass = (EditText) findViewById(R.id.new_pass);
		again_pass = (EditText) findViewById(R.id.again_pass);
		setpass_button = (ImageButton) findViewById(R.id.setpass_button);
		setpass_button.setOnTouchListener(btn_listener);
		Button button = (Button) findViewById(R.id.setpass_debutton);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private View.OnTouchListener btn_listener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.setpass_button:
				// Acts only on finger release, and the clickable flag blocks a second request
				// while one is pending. The branches below either finish the activity or set the
				// flag back to true.
				if (event.getAction() == MotionEvent.ACTION_UP && setpass_button.isClickable()) {
					setpass_button.setClickable(false);
					String str_new = new_pass.getText().toString();
					String str_again = again_pass.getText().toString();
					String str_old = old_pass.getText().toString();
					// All three fields empty means nothing to change, so the screen closes without
					// any request.
					if (str_again.length() == 0 && str_new.length() == 0
							&& str_old.length() == 0) {
						finish();
					} else {
						// Two empty new fields also match. Entering only the old password
						// therefore sends an empty new one, which the success branch of JsonParam
						// treats as clearing the password.
						if (str_new.equals(str_again)) {
							setPassWord(str_old, str_again);
						} else {
							ShowDialogTool.showDialog(SetPassword.this, "", Tool.GetTool().getResourceString(R.string.register_null5));
							setpass_button.setClickable(true);
						}
					}
					
				}
				break;
			}
			return false;
		}
	};

	private void setPassWord(final String str_old, final String str_again) {
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Tool.GetTool().getNewWork();
				int user_id = NetWork.getUserIdNative();
				JSONObject result = service.getPrivateData("userService",
						"setSecurityPassword", getParam(user_id, str_old, str_again));
				try {
					JsonParam(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void JsonParam(final JSONObject result) throws JSONException {
		SetPassword.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// releaseResource nulls this field in onDestroy, so a reply arriving after the
				// screen is gone stops here.
				if (setpass_button == null) {
					return;
				}
				try {
					// Only status "2" counts as success. A null reply or any other status just
					// re-enables the button and leaves stored data unchanged.
					if (result == null	|| !result.getString("status").toString().equals("2")) {
						setpass_button.setClickable(true);
					}else{
						com.belrevex.sango.model.proto.UserInfo userinfo = UserInfo
						.getUserInfo_();
						// A password is stored when none existed or when either new field has
						// text. Otherwise (old given, both new fields empty) it is cleared. The
						// digest covers the repeat field's text plus a fixed suffix, and the same
						// value goes to Constants.screctPassword.
						if (userinfo.getUser().getSecuritypassword() == null
								|| !SetPassword.this.again_pass.getText()
										.toString().equals("")
								|| !SetPassword.this.new_pass.getText()
										.toString().equals("")) {
							userinfo.getUser()
									.setSecuritypassword(
											Tool.GetTool()
													.getMD5Str(
															again_pass
																	.getText()
																	.toString()
																	+ "sango!@#"));
							Constants.screctPassword = ""
									+ Tool.GetTool()
											.getMD5Str(
													again_pass.getText()
															.toString()
															+ "sango!@#");

						} else {
							userinfo.getUser().setSecuritypassword(null);
							Constants.screctPassword = "";
						}

						UserInfo.saveUserInfo_(userinfo);
						finish();

						setpass_button.setClickable(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					setpass_button.setClickable(true);
				}
			}
		});
	}

	/**
	 * Builds the query string. For example, id 42, old "a b" and new "x&y" give
	 * "?p0=42&p1=a+b&p2=x%26y", so spaces and ampersands in passwords cannot split the parameters.
	 */
	private String getParam(int user_id, String oldpassword, String newpassword) {
		String param = "?p0=" + user_id + "&p1=" + encode(oldpassword) + "&p2="
				+ encode(newpassword);
		return param;
	}

	/**
	 * Returns the raw text only if UTF-8 is unsupported, and every Java platform is required to
	 * support it.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		// Quitting this looper ends the background thread started in doUncaughtException.
		handler0.getLooper().quit();
		releaseResource();
		super.onDestroy();
	}

	public void releaseResource() {
		old_pass = null;
		new_pass = null;
		again_pass = null;
		setpass_button.destroyDrawingCache();
		setpass_button = null;
		service = null;
		System.gc();
	}

	private void doUncaughtException() {

		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());

		// Sets the process-wide default, so uncaught exceptions on any thread without its own
		// handler reach MyUncaughtExceptionHandler, not only those from this screen.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(
				this));

	}
}
