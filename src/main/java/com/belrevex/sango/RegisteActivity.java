/*
 * Registration screen that checks the email, nickname, password and confirmation fields in that
 * order, shaking an empty field or showing a dialog for a bad value. When all pass, it shows a
 * progress dialog and, on a pool thread, sends the email, the MD5 of the password, the nickname
 * and the device ID to the service. A "status" of "2" leads to a success dialog that fills the
 * login screen's fields before this activity finishes. Null results and any other status only stop
 * the progress dialog.
 */
package com.belrevex.sango;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.service.impl.SangoServiceImpl;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteActivity extends Activity {
	private SangoService service;
	private ImageButton btn_confirmRegisrte = null;
	private ImageButton btn_back = null;
	private ImageButton lookTreaty = null;
	private EditText mailBox;
	private EditText name;
	private EditText mailpassWord;
	private EditText verify;
	/**
	 * Holds the last query string built by getLoginUserData.
	 */
	private String userLoginURLString = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registepage);
		btn_confirmRegisrte = (ImageButton) findViewById(R.id.btn_quedingzhuce);
		btn_back = (ImageButton) findViewById(R.id.btn_fanhuidenglu);
		lookTreaty = (ImageButton) findViewById(R.id.btn_chakanxieyi);
		mailBox = (EditText) findViewById(R.id.etx_zhuceyouxiang);
		name = (EditText) findViewById(R.id.etx_nicheng);
		verify = (EditText) findViewById(R.id.etx_querenmima);
		mailpassWord = (EditText) findViewById(R.id.etx_registe_mima);

		// 先隐藏用户协议查看按钮
		lookTreaty.setVisibility(View.INVISIBLE);
		lookTreaty.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent(RegisteActivity.this,ViewAgreement.class);
				startActivity(i);
			}});

		// 返回登陆界面监听事件 
		btn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				finish();
			}

		});

		// 确定注册监听事件
		btn_confirmRegisrte.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				registe();
			}

		});

	}

	/**
	 * 注册请求链接
	 */
	private void registe() {
		// A new service object is created on every attempt.
		service = new SangoServiceImpl();
		String mailBox1 = mailBox.getText().toString();
		String name1 = name.getText().toString();
		String mailpassWord1 = mailpassWord.getText().toString();
		String verify1 = verify.getText().toString();
		Animation shake = AnimationUtils.loadAnimation(this,
				R.anim.inputnull);
		// Only the first failing check reacts. For example, an empty nickname with a
		// five-character password shakes only the nickname field.
		if (mailBox1.equals("")) {
			mailBox.startAnimation(shake);
		}else if(!ViewUtils.delSpace(mailBox1).
				matches("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$")){
			ShowDialogTool.showDialog(this, R.string.register_mailBox);
		} 
		else if (name1.equals("")) {
			name.startAnimation(shake);
		} else if (mailpassWord1.equals("")) {
			mailpassWord.startAnimation(shake);
		} else if (mailpassWord1.length() < 6) {
			ShowDialogTool.showDialog(this, R.string.register_password);
		} else if (verify1.equals("")) {
			verify.startAnimation(shake);
		} else if (!mailpassWord1.equals(verify1)) {
			ShowDialogTool.showDialog(this, R.string.register_null5);
		} else {
			// The progress dialog stays up until analysisReObject or myHandler stops it.
			MyProgressDialog.showbroadsword(this);
			final String params = getLoginUserData(mailBox1, name1,
					mailpassWord1);  
			Log.e("login", "register");
			// The data provider gets this activity and its handler before the request runs.
			AbstractDataProvider.setContext(this);
			AbstractDataProvider.setHandler(myHandler);
			Tool.GetTool().getThreadPool().execute(new Runnable(){
				@Override
				public void run() {
					// The request and its result handling both run on the pool thread, so the UI
					// is only touched through myHandler.
					JSONObject reObject = service.getRegisteData("mobileSpecialService",
					"register", params);
					analysisReObject(reObject);
				}
			});

		}
	}

	/**
	 * 拼接注册参数 
	 *
	 * @param mailBox
	 *            登录账号
	 * @param name
	 *            昵称
	 * @param passWord
	 *            登录密码
	 * @return 注册参数串
	 */
	private String getLoginUserData(String mailBox, String name, String passWord) {
		// Builds "?p0=email&p1=md5&p2=nickname&p3=deviceId". The values are joined as typed, with
		// no URL encoding.
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		String deviceId = tm.getDeviceId();
		String password1 = Tool.GetTool().getMD5Str(passWord);
		userLoginURLString = "?p0=" + mailBox + "&p1=" + password1
				+ "&p2=" + name + "&p3=" + deviceId;
		return userLoginURLString;
	}

	/**
	 * 处理返回注册数据
	 * 
	 * @param result
	 */
	private void analysisReObject(JSONObject result) {
		// A null result only removes the progress dialog; no message is shown.
		if(result == null){
			MyProgressDialog.stopbroadsword();
		}else{
			try {
				// Only a "status" of "2" counts as success; any other value or a missing key just
				// stops the progress dialog.
				if (result.has("status")
						&& result.getString("status").toString()
								.equals("2")) {
					myHandler.sendEmptyMessage(0);
				} else {
					MyProgressDialog.stopbroadsword();
				}
	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Message 0 shows the success dialog and copies the entered email and plain password into
	 * LoginActivity.Loadinginstance, so that instance must exist.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				
				final Dialog reNameDialog = new Dialog(RegisteActivity.this,R.style.FullScreenDialog);
				LayoutInflater view = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				View reNameView = view.inflate(R.layout.custom_dialog_activity, null);
				ViewGroup.LayoutParams dialogLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				reNameDialog.addContentView(reNameView, dialogLayoutParams);
				reNameDialog.show();
				TextView title = (TextView) reNameView.findViewById(R.id.text);
				title.setText(R.string.register_succed);
				ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg); 
				LoginActivity.Loadinginstance.etx_mima.setText(mailpassWord.getText().toString());
				LoginActivity.Loadinginstance.etx_zhanghao.setText(mailBox.getText().toString());
				LoginActivity.Loadinginstance.mailbox = mailBox.getText().toString();
				// Tapping the confirm image closes the dialog and finishes this activity.
				sure_statement.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						reNameDialog.dismiss();
						RegisteActivity.this.finish();
					}					
				});
				MyProgressDialog.stopbroadsword();
				break;
			}
		}
	};

}
