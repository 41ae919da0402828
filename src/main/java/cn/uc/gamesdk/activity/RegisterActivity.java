/*
 * Shows a registration form that checks a nickname and password, sends them to the server and, on
 * success, shows the new account and can hand it back to the caller. The form and the agreement
 * page sit in one layout and are swapped by visibility, and the agreement buttons set the checkbox
 * that registration requires. The register button's ClickCallback is both the click handler and
 * the request callback for process 304. Its checkStatus parses the reply into uid, registerResult
 * and the game name. Its onSuccess replaces the loading dialog (id 7) with the result dialog (id
 * 8), and its onError shows a toast.
 */
package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.ClickCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.model.GameContext;
import cn.uc.gamesdk.model.request.RegisterRequest;
import cn.uc.gamesdk.model.response.ResponseParser;
import cn.uc.gamesdk.model.response.ResponseStatus;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.ui.AlertMessageDialog;
import cn.uc.gamesdk.ui.LoadingDialog;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class RegisterActivity extends Activity
{
	// /////////////////////常量////////////////////////
	/**
	 * 返回键用户名
	 */
	public static final String EXTRA_KEY_REGISTER_UERNAME = "cn.uc.gamesdk.registeruser";
	/**
	 * 返回密码
	 */
	public static final String EXTRA_KEY_REGISTER_PWD = "cn.uc.gamesdk.registerpwd";
	/**
	 * 返回activity
	 */
	public static final String EXTRA_KEY_RETURNACTIVITY = "cn.uc.gamesdk.returnactivity";

	// /////////////////数据变量////////////////////////
	private String nickname;
	/**
	 * Raw text from the password field, kept so the result dialog can show it and the caller can
	 * receive it.
	 */
	private String password;
	/**
	 * Set from the "ucid" field of a successful reply; it is 0 until a reply sets it.
	 */
	private long uid;

	/**
	 * onCreate hides the agreement view, and the agreement buttons then toggle these two views in
	 * opposite directions, so one shows at a time.
	 */
	private View registerLayout;
	private View agreementLayout;
	/**
	 * Status from the last parsed reply; onError uses its message as a fallback and then clears
	 * it.
	 */
	private ResponseStatus registerResult;

	// ///////////////////调试专用Tag///////////////////
	protected static final String TAG = "RegisterActivity";

	// ///////////////////通用对话框///////////////////
	private LoadingDialog loadingDialog;

	/**
	 * Android builds this only on the first showDialog(8), so its text keeps the uid, nickname and
	 * password current at that moment.
	 */
	private AlertMessageDialog resultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		if (GameContext.getInstance().isFullScreen())
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.uc_register);
		registerLayout = findViewById(R.id.registerLayout);
		agreementLayout = findViewById(R.id.agreementLayout);
		agreementLayout.setVisibility(View.GONE);

		initAgreementDetailBtnClick();
		initRegiterBtnClick();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialogResult = null;
		switch (id)
		{
		// Id 7 is the loading dialog shown while the request runs; dismissDialog hides it but
		// keeps it cached.
		case 7:
			loadingDialog = new LoadingDialog(this, "注册中...");
			dialogResult = loadingDialog;
			break;
		case 8:
			resultDialog = new AlertMessageDialog(
				this,
				"注册成功",
				"UC帐号:" + uid + "\n昵称:" + nickname + "\n密码:" + password
						+ "\n请牢记您的帐号和密码,以便快速享受UC游戏所提供的各种服务");
			resultDialog.setNegativeButton("返回", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent intent = new Intent(RegisterActivity.this,
							LoginActivity.class);
					removeDialog(7);
					// Closes without calling setResult, so the caller receives RESULT_CANCELED.
					RegisterActivity.this.finish();
				}
			});
			resultDialog.setPositiveButton("进入游戏", new View.OnClickListener()
			{

				public void onClick(View v)
				{
					// 返回到游戏
					Intent returnIntent = new Intent();
					// The numeric uid, not the nickname, is returned under the user name key,
					// together with the typed password.
					returnIntent.putExtra(EXTRA_KEY_REGISTER_UERNAME,
							String.valueOf(uid));
					returnIntent.putExtra(EXTRA_KEY_REGISTER_PWD, password);
					RegisterActivity.this.setResult(RESULT_OK, returnIntent);
					// removeDialog drops the cached loading dialog before the activity closes.
					removeDialog(7);
					RegisterActivity.this.finish();
				}
			});
			dialogResult = resultDialog;
			break;
		default:
			break;
		}
		return dialogResult;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 屏蔽搜索键
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{

			// Consuming the search key stops its default handling on this screen.
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Activity.onTouchEvent runs only for touches that no view consumed, so tapping empty
		// space hides the keyboard of the focused field.
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService("input_method");
		if (imm != null && getCurrentFocus() != null)
		{
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	private void initRegiterBtnClick()
	{
		Button returnButton = (Button) this.findViewById(R.id.buttonReturn);
		returnButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView)
			{
				RegisterActivity.this.finish();
			}
		});
		Button registerButton = (Button) this.findViewById(R.id.buttonRegister);
		// The anonymous ClickCallback passes itself to SdkApi.userRegister, so it also gets that
		// request's callbacks under process 304.
		registerButton.setOnClickListener(new ClickCallback()
		{
			public void onClick(View paramView)
			{
				// 获取注册的数据
				TextView nickEdit = (TextView) findViewById(R.id.nickEditText);
				TextView pwdEdit = (TextView) findViewById(R.id.pwdEditText);
				nickname = nickEdit.getText().toString();
				password = pwdEdit.getText().toString();
				CheckBox agreementCheckBox = (CheckBox) findViewById(R.id.agreementCheckBox);
				// Checks run in order and only the first failure is toasted; for example, nickname
				// "a" fails the length check, "ab*c" fails the character check, and password
				// "12345" fails the 6-20 length check.
				if (agreementCheckBox.isChecked())
				{
					if (nickname.length() == 0 || password.length() == 0)
					{
						Toast.makeText(getApplicationContext(), "昵称或者密码不能为空!",
								Toast.LENGTH_SHORT).show();
					} else if (nickname.length() < 2 || nickname.length() > 20)
					{
						Toast.makeText(getApplicationContext(),
								"昵称为2-20位，不包含*，@等非法字符", Toast.LENGTH_SHORT)
								.show();
					} else if (nickname.indexOf("&") > -1
							|| nickname.indexOf("*") > -1
							|| nickname.indexOf("@") > -1)
					{
						// Rejects &, * or @ anywhere in the nickname; the message text names only
						// * and @.
						Toast.makeText(getApplicationContext(),
								"昵称为2-20位，不包含*，@等非法字符", Toast.LENGTH_SHORT)
								.show();
					} else if (password.length() < 6 || password.length() > 20)
					{
						Toast.makeText(getApplicationContext(),
								"密码为6-20位，不包含*，@等非法字符", Toast.LENGTH_SHORT)
								.show();
					} else if (password.indexOf("&") > -1
							|| password.indexOf("*") > -1
							|| password.indexOf("@") > -1)
					{
						Toast.makeText(getApplicationContext(),
								"密码为6-20位，不包含*，@等非法字符", Toast.LENGTH_SHORT)
								.show();
					} else
					{
						// 连接服务器去注册
						showDialog(7);

						// The loading dialog is shown before the request starts; onSuccess or
						// onError later dismiss it.
						RegisterRequest request = new RegisterRequest();
						request.setNickname(nickname);
						request.setPassword(password);
						// 304 is the process id that checkStatus, onSuccess and onError match on.
						SdkApi.userRegister(getApplicationContext(), this,
								request,
								304);
					}
				} else
				{
					Toast.makeText(getApplicationContext(), "注册需要同意用户协议！",
							Toast.LENGTH_SHORT).show();
				}

			}

			public void onSuccess(int process, HashMap<String, String> hash)
			{
				switch (process)
				{
				case 304:
					// The loading dialog is hidden first, then showDialog(8) builds the result
					// dialog from the uid that checkStatus stored.
					dismissDialog(7);
					showDialog(8);
					break;
				default:
					break;
				}
			}

			public Object onPreHandle(int process, HttpResponse response)
			{
				return null;
			}

			public void onError(int process, String describe)
			{
				String errorMessage = null;
				if (process == 304)
				{
					// A non-empty describe is shown as is; otherwise the server status message
					// kept by checkStatus, if any, replaces the generic network text.
					if (describe != null && describe.length() > 0)
					{
						Toast.makeText(getApplicationContext(), describe,
								Toast.LENGTH_SHORT).show();
					} else
					{
						errorMessage = "网络连接失败，请检查当前网络后再试";
						if (registerResult != null
								&& registerResult.getMessage() != null
								&& registerResult.getMessage().length() > 0)
						{
							errorMessage = registerResult.getMessage();
						}
						Toast.makeText(getApplicationContext(), errorMessage,
								Toast.LENGTH_SHORT).show();
						// Cleared so a later failure does not reuse this reply's message.
						registerResult = null;
					}

				} else
				{
					errorMessage = "网络连接失败，请检查当前网络后再试";

					Toast.makeText(getApplicationContext(), errorMessage,
							Toast.LENGTH_SHORT).show();
				}

				// Runs for every process, so the loading dialog is dismissed on each error.
				dismissDialog(7);
				FileLogger.debug(TAG, "error @ : " + process);
			}

			public boolean checkStatus(int process, String resultString)
			{
				boolean checkResult = false;
				switch (process)
				{
				case 304:
					ResponseParser parser = new ResponseParser(resultString);
					registerResult = parser.getStatus();
					// Code 1 means success; any other code returns false without reading the data.
					if (registerResult.getCode() == 1)
					{
						checkResult = true;
						// The reply must hold both ucid and gameName, and missing either one makes
						// the result false; a present gameName is still stored in the shared
						// GameContext.
						JSONObject object = (JSONObject) parser.getData();
						try
						{
							// uid
							if (object.has("ucid"))
							{
								uid = object.getLong("ucid");
							} else
							{
								checkResult = false;
							}
							// gamename
							if (object.has("gameName"))
							{
								GameContext gameContext = GameContext
										.getInstance();
								gameContext.setGameName(object
										.getString("gameName"));
							} else
							{
								checkResult = false;
							}
						} catch (Exception e)
						{
							// The failure is logged together with the JSON text.
							FileLogger.logError(TAG, object.toString()
									+ " parse failed!\n" + e.toString(),
									getApplicationContext());
						}
					}

					break;
				default:
					break;
				}
				return checkResult;
			}
		});
	}

	private void initAgreementDetailBtnClick()
	{
		TextView agreementDetailButton = (TextView) this
				.findViewById(R.id.agreementDetailTextView);
		agreementDetailButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// 显示详细的用户协议
				agreementLayout.setVisibility(View.VISIBLE);
				registerLayout.setVisibility(View.GONE);
				WebView webView = (WebView) findViewById(R.id.webViewAgreement);
				webView.setBackgroundColor(Color.rgb(0X2C, 0X2C, 0X2C));
				// Loads the bundled agreement page from the app assets over a dark grey background
				// each time the link is tapped.
				webView.loadUrl("file:///android_asset/xieyi.html");
			}
		});
		Button agreeButton = (Button) this.findViewById(R.id.buttonAgree);
		agreeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView)
			{
				// 取消显示用户协议
				agreementLayout.setVisibility(View.GONE);
				registerLayout.setVisibility(View.VISIBLE);
				CheckBox agreementCheckBox = (CheckBox) findViewById(R.id.agreementCheckBox);
				// Agreeing ticks the checkbox that registration requires, and the disagree button
				// below clears it.
				agreementCheckBox.setChecked(true);
			}
		});

		Button disagreeButton = (Button) this
				.findViewById(R.id.buttonDisagree);
		disagreeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView)
			{
				// 取消显示用户协议
				agreementLayout.setVisibility(View.GONE);
				registerLayout.setVisibility(View.VISIBLE);
				CheckBox agreementCheckBox = (CheckBox) findViewById(R.id.agreementCheckBox);
				agreementCheckBox.setChecked(false);
			}
		});
	}
}
