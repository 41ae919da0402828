/*
 * Drives the SDK login screen. It fills the user-name and password fields from the saved accounts
 * of the current account type and lists those accounts in a drop-down with per-row delete icons.
 * It checks the input and sends a login request tagged 303 (type 0) or 311 (type 1). A 311 success
 * chains into a 312 bind check. One ClickCallback on the login button is also the TaskCallback for
 * every request, so replies come back through checkStatus, onSuccess and onError to the
 * taskHandler methods, which dispatch on the tag. A saved auto-login flag starts a two-second
 * countdown, driven by ProgressThread messages, that clicks the login button itself.
 */
package cn.uc.gamesdk.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.ClickCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.api.TaskCallback;
import cn.uc.gamesdk.handler.AccountHandler;
import cn.uc.gamesdk.model.request.LoginRequest;
import cn.uc.gamesdk.model.response.ResponseParser;
import cn.uc.gamesdk.model.response.ResponseStatus;
import cn.uc.gamesdk.model.GameContext;
import cn.uc.gamesdk.model.CallbackHolder;
import cn.uc.gamesdk.model.AccountInfo;
import cn.uc.gamesdk.log.AccountPrefs;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.ui.AlertMessageDialog;
import cn.uc.gamesdk.ui.DialogUtil;
import cn.uc.gamesdk.ui.LoadingDialog;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * Built on ListActivity so that the view with android.R.id.list serves as the saved-account
 * drop-down and its row taps reach onListItemClick.
 */
public class LoginActivity extends ListActivity {
	private static final String TAG = "LoginActivity";
	/**
	 * Intent extra; when it is present, a successful 303 login only closes the screen, with no
	 * result, toast or login callback.
	 */
	private static final String PAYMENT_INFO_KEY = "cn.uc.gamesdk.paymentinfo";

	public static final String EXTRA_KEY_LOGINUID = "cn.uc.gamesdk.loginuid";
	public static final String EXTRA_KEY_GAMEUSER_TITLE = "cn.uc.gamesdk.gameaccount.title";

	/**
	 * Non-null marks the screen as opened from the payment flow, which picks the short success
	 * branch in taskHandlerOnSuccess.
	 */
	private PaymentInfo paymentInfo = null;

	/**
	 * Holds the accounts of one account type at a time; refresh(userType) swaps the list, and the
	 * adapter reads it live on every call.
	 */
	private AccountHandler accountManager = null;

	private ListView accountListView;
	private ImageView accountArrowImage; // 箭头

	private Button loginButton;
	private Button registerButton;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private AccountListView accountAdapter;
	private LoadingDialog autoLoginDialog;

	private CheckBox autoLoginCheckBox;
	private Spinner accountTypeSpinner;

	/**
	 * Last parsed status of a 303 or 312 reply, kept so that onError can show the server's message
	 * instead of the generic network text.
	 */
	private ResponseStatus loginResult;

	/**
	 * Row holder stored as the row view's tag, so recycled rows skip the findViewById lookup.
	 */
	private static class ItemViewCache {
		public TextView mTextView;
	}

	/**
	 * Count and row text read accountManager.getAccounts() on each call, so notifyDataSetChanged
	 * after a refresh or removal is enough; getItem and getItemId return placeholders because
	 * callers index the account list by position instead.
	 */
	private class AccountListView extends BaseAdapter {
		private Context context;

		@Override
		public int getCount() {
			return accountManager.getAccounts().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public AccountListView(Context context) {
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when the list offers no recycled view to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.uc_listview_username, null);

				ItemViewCache viewCache = new ItemViewCache();

				viewCache.mTextView = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(viewCache);
			}

			ItemViewCache cache = (ItemViewCache) convertView.getTag();

			cache.mTextView.setText(accountManager.getAccounts().get(position).getUserName());

			ImageView delImageView = (ImageView) convertView
					.findViewById(R.id.imageDelView1);
			if (delImageView != null) {

				// The position goes into the delete icon's tag because the row view is reused for
				// other positions; the click handler reads the tag, not getView's argument.
				delImageView.setTag(R.id.delbtnevent, position);

				delImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = Integer.parseInt(v
								.getTag(R.id.delbtnevent).toString());

						String toBeDeletedUserString = accountManager.getAccounts().get(position).getUserName();

						// Removal uses the account type now chosen in the spinner, so it deletes
						// from the same list the drop-down shows.
						if (accountManager.removeAccount(
								accountManager.getAccounts().get(position).getUserName(),
								loginSelectedUserAccountType())) {
							
							// Deleting the first entry, which fills the fields, refills them from
							// the new first entry; for example, deleting index 0 of [a, b] puts b
							// into the fields.
							if (position == 0
									&& accountManager.getAccounts().size() > 0) {
								passwordEdit.setText(accountManager.getAccounts().get(0).getPassword());
								userNameEdit.setText(accountManager.getAccounts().get(0).getUserName());
							}

							// With no accounts left, the fields are cleared, auto-login is
							// unchecked and the arrow is hidden, since there is nothing to drop
							// down.
							if (accountManager.getAccounts().size() == 0) {
								passwordEdit.setText("");
								userNameEdit.setText("");
								autoLoginCheckBox.setChecked(false);
								accountArrowImage.setVisibility(View.GONE);
							}
							
							Toast.makeText(getApplicationContext(), "登陆历史 " + toBeDeletedUserString + " 已清除", Toast.LENGTH_SHORT).show();
							accountListView.setVisibility(View.GONE);
							accountAdapter.notifyDataSetChanged();
						}
					}
				});
			}
			
			return convertView;
		}

	}

	private LoadingDialog loadingDialog;
	private LoadingDialog loginDialog;
	/**
	 * Set by onActivityResult when registration returns credentials; onPostResume uses it once to
	 * tick auto-login and press login, then clears it.
	 */
	private boolean autoLoginPending;
	private String loginUid;
	private String loginPassword;
	/**
	 * Spinner labels; the selected index doubles as the account type, see
	 * loginSelectedUserAccountType.
	 */
	private String[] accountTypes;

	/**
	 * Runs on the main thread and gets one ProgressThread tick per second, with arg1 counting 0,
	 * 1, 2 and so on; ticks 0 and 1 show 2 and 1 seconds left, and tick 2 stops the thread, closes
	 * the dialog and clicks login.
	 */
	final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int total = msg.arg1;

			// 两秒后自动点击登录
			if (total >= 2
					&& progressThread.getThreadState() != ProgressThread.M_STOPPED) {
				progressThread.setState(ProgressThread.M_STOPPED);
				dismissDialog(DIALOG_AUTOLOGIN);

				// performClick sends the saved credentials through the same checks and request
				// path as a manual tap.
				loginButton.performClick();
			} else {
				int left = 2 - total;
				autoLoginDialog.setHintText("剩下" + left + "秒执行自动登录！");
			}

		}
	};
	/**
	 * A new thread is made on each showing of the auto-login dialog, in onPrepareDialog.
	 */
	private ProgressThread progressThread;
	/**
	 * Password from the 312 reply; setUserPwd2Pref stores it only with type-1 accounts.
	 */
	private String serverPassword;

	/** Dialog ID, used for onCreateDialog */
	private static final int DIALOG_LOGIN = 0;
	/**
	 * Ids for showDialog and dismissDialog; onCreateDialog builds each dialog once, and
	 * onPrepareDialog runs on every show.
	 */
	private static final int DIALOG_AUTOLOGIN = 1;
	private static final int DIALOG_LOGIN2 = 2;
	private static final int DIALOG_FORGOT_PASSWORD = 4;
	private static final int DIALOG_PARAMS_ERROR = 5;
	public static final String EXTRA_KEY_LOGINCODE = "cn.uc.gamesdk.logincode";

	public static final String EXTRA_KEY_STARTLOGINTIME = "cn.uc.gamesdk.startdatetime";

	public static final String EXTRA_KEY_ENDLOGINTIME = "cn.uc.gamesdk.enddatetime";

	public static final String EXTRA_KEY_SCOPE = "cn.uc.gamesdk.scope";

	private TextView lostPwdText;

	/**
	 * Managed-dialog factory. autoLoginDialog is assigned here before onPrepareDialog starts the
	 * thread whose messages update its hint text.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_LOGIN:
			loadingDialog = new LoadingDialog(this, "登录中");
			dialog = loadingDialog;
			break;
		case DIALOG_AUTOLOGIN:
			autoLoginDialog = new LoadingDialog(this, "自动登录");
			autoLoginDialog.setPositiveButton("取消", new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel stops the tick loop; the thread exits after its current one-second
					// sleep.
					if (progressThread != null) {
						progressThread
								.setState(ProgressThread.M_STOPPED);
					}
					dismissDialog(DIALOG_AUTOLOGIN);
				}
			});
			dialog = autoLoginDialog;
			break;
		case DIALOG_LOGIN2:
			loginDialog = new LoadingDialog(this, "登录中");
			dialog = loginDialog;
			break;
		case DIALOG_FORGOT_PASSWORD:
			final AlertMessageDialog ucAlertDialog = new AlertMessageDialog(this, "忘记密码",
					"目前找回密码功能仅支持安装Nimbus浏览器用户。您可以通过安装Nimbus浏览器完成密码找回操作。");
			ucAlertDialog.setPositiveButton("下载Nimbus浏览器", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends a view intent for the download page through openUrl.
					openUrl("http://www.browser-vendor.example");
				}
			});
			ucAlertDialog.setNegativeButton("不下载自行找回",new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog(DIALOG_FORGOT_PASSWORD);
				}
			});
			dialog = ucAlertDialog;
			break;
		case DIALOG_PARAMS_ERROR:
			AlertMessageDialog errorDialog = new AlertMessageDialog(this, "错误",
					"参数缺失，不能执行登录操作");
			errorDialog.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing this error dialog reports RESULT_CANCELED and closes the login
					// screen.
					dismissDialog(DIALOG_PARAMS_ERROR);
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			dialog = errorDialog;
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs on every show of a dialog, so each auto-login prompt starts a fresh countdown from
	 * zero.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_AUTOLOGIN:
			progressThread = new ProgressThread(messageHandler);
			progressThread.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Touches that no child view consumes hide the keyboard and collapse the account drop-down.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		closeSoftInput();

		closeListView();

		return super.onTouchEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		autoLoginPending = false;

		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (GameContext.getInstance().isFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.uc_login);
		userNameEdit = (EditText) findViewById(R.id.userLoginText);
		passwordEdit = (EditText) findViewById(R.id.userPwdText);

		autoLoginCheckBox = (CheckBox) findViewById(R.id.checkBoxAutoLogin);

		// Needs the edit fields and the checkbox looked up above, and creates accountManager,
		// which the later init steps read.
		initAccountList();

		accountListView = (ListView) findViewById(android.R.id.list);
		accountListView.setVisibility(View.GONE);
		initImgBtnClickEvent();
		initBtnClickEvent();
		initCheckBoxEvent();
		initFindLostPwdEvent();

		// Runs after the buttons, arrow and lost-password text are looked up, because spinner
		// selection calls notifyUsersAccount, which touches them all.
		initLoginedUserAccount();

		accountAdapter = new AccountListView(this);
		setListAdapter(accountAdapter);

		// 获取支付信息
		if (getIntent().hasExtra(PAYMENT_INFO_KEY)) {
			this.paymentInfo = (PaymentInfo) getIntent().getSerializableExtra(
					PAYMENT_INFO_KEY);
		} else {
			this.paymentInfo = null;
		}
	}

	private void initLoginedUserAccount() {
		// Appends the caller's game-account title after the resource labels, so the spinner offers
		// the extra login type.
		accountTypes = getResources().getStringArray(
				R.array.login_user_accounttype);

		String gametitle = getIntent()
				.getStringExtra(EXTRA_KEY_GAMEUSER_TITLE);

		if (gametitle != null && gametitle.length() > 0) {
			// 装载额外登陆类型
			ArrayList<String> ut_ArrayList = genAL(accountTypes);
			ut_ArrayList.add(gametitle);
			accountTypes = (String[]) ut_ArrayList.toArray(new String[0]);
		}

		accountTypeSpinner = (Spinner) findViewById(R.id.typeSpinner);
		if (accountTypeSpinner != null) {

			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					this, R.layout.uc_spinner_usertype_item, accountTypes);
			adapter.setDropDownViewResource(R.layout.uc_spinner_dropdown_item);
			accountTypeSpinner.setAdapter(adapter);

			// With no title, the spinner is made non-clickable, so the account type stays 0.
			if (gametitle == null) {
				// no other extra param
				accountTypeSpinner.setClickable(false);
				accountTypeSpinner.setBackgroundResource(R.drawable.uc_inputbg);
			} else {
				accountTypeSpinner
						.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The spinner position is passed as the account type, and its
								// label becomes the user-name hint.
								notifyUsersAccount(arg2, accountTypes[arg2]);
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
			}

			// Preselects the last-used type 1 only when a title is present, matching the rule in
			// lastLoginAccountType.
			if (lastLoginAccountType() == 1
					&& loginGameAccountTitle().length() > 0) {
				accountTypeSpinner.setSelection(1);
			}
		}

	}

	/**
	 * Reloads the account list for the type, refreshes the adapter, sets the register and
	 * lost-password controls for that type, and fills the fields from the first saved account.
	 */
	protected void notifyUsersAccount(int userType, String accountTitle) {
		accountManager.refresh(userType);
		accountAdapter.notifyDataSetChanged();

		List<AccountInfo> accountList = accountManager.getAccounts();
		userNameEdit.setHint(accountTitle);
		
		// For type 1, register and lost-password stop taking clicks; the register button's text
		// and background get the same grey, so its label blends in.
		if ( userType == 1 ) {
			registerButton.setClickable(false);
			lostPwdText.setClickable(false);
			
			registerButton.setTextColor(Color.rgb(0x2c, 0x2c, 0x2c));
			lostPwdText.setTextColor(Color.rgb(0x2c, 0x2c, 0x2c));
			
			registerButton.setBackgroundColor(Color.rgb(0x2c, 0x2c, 0x2c));
		} else {
			registerButton.setClickable(true);
			lostPwdText.setClickable(true);
			
			registerButton.setTextColor(Color.rgb(0x0A, 0x0A, 0x0A));
			lostPwdText.setTextColor(Color.rgb(0xe5, 0xf2, 0xff));
			
			registerButton.setBackgroundResource(R.drawable.uc_btnselector);
		}

		// The first account in the list is the default shown in the fields.
		if (accountList.size() > 0) {
			userNameEdit.setText(accountList.get(0).getUserName());
			passwordEdit.setText(accountList.get(0).getPassword());

			accountArrowImage.setVisibility(View.VISIBLE);

			if (accountList.get(0).getAutoLogin() == 1) {
				autoLoginCheckBox.setChecked(true);
			} else {
				autoLoginCheckBox.setChecked(false);
			}

		} else {
			userNameEdit.setText("");
			passwordEdit.setText("");
			accountArrowImage.setVisibility(View.GONE);

			autoLoginCheckBox.setChecked(false);
		}
	}

	/**
	 * Copies the array into a mutable list so that one more label can be appended.
	 */
	private ArrayList<String> genAL(String[] stringArray) {
		ArrayList<String> retArrayList = new ArrayList<String>();

		for (int i = 0; i < stringArray.length; i++) {
			retArrayList.add(stringArray[i]);
		}

		return retArrayList;
	}

	/**
	 * Tries three browser routes in order: any activity that resolves the first load-URL action,
	 * then the first named package, then the second; the first one found opens the reset page. If
	 * none is found, the forgot-password dialog is shown.
	 */
	private void initFindLostPwdEvent() {
		lostPwdText = (TextView) findViewById(R.id.textViewLostPWD);
		lostPwdText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				boolean b_uc8_installed_flag = false;
				
				PackageManager pm = getPackageManager();
				Intent inten = new Intent("com.UCMobile.intent.action.LOADURL"); 
				// A non-empty match list means some installed activity handles this action.
				List<ResolveInfo> appList = pm.queryIntentActivities(inten, 0);
				if ( appList.size() > 0 ) {
					b_uc8_installed_flag = true;
				}
				
				if ( b_uc8_installed_flag ) {
					Intent i = new Intent("com.UCMobile.intent.action.LOADURL");
					i.putExtra("pd","cn.uc.gamesdk.loginfromuc");
					i.putExtra("UC_LOADURL", "http://reg.browser-vendor.example/index.php?m=Act&do=PassReset");
					startActivity(i);
				} else {
					
					boolean b_uc7_installed_flag = false;
					
					try {
						// getPackageInfo throws NameNotFoundException for a missing package, so
						// the empty catch is the not-installed result and leaves the flag false.
						pm.getPackageInfo("com.uc.browser", PackageManager.GET_ACTIVITIES);
						
						b_uc7_installed_flag = true;
					} catch ( NameNotFoundException e ) {
						
					}
					
					if ( b_uc7_installed_flag ) {
						
						Intent i = new Intent("com.uc.browser.intent.action.LOADURL");
						i.putExtra("recall_action", "cn.uc.gamesdk.loginfromuc");
						i.putExtra("UC_LOADURL", "http://reg.browser-vendor.example/index.php?m=Act&do=PassReset");
						i.putExtra("time_stamp", System.currentTimeMillis());
						
						startActivity(i);
						
					} else {
						
						boolean b_uchd_installed_flag = false;
						
						try {
							pm.getPackageInfo("com.uc.browser.hd", PackageManager.GET_ACTIVITIES);
							
							b_uchd_installed_flag = true;
						} catch ( NameNotFoundException e ) {
							
						}
						
						if ( b_uchd_installed_flag ) {
							Intent i = new Intent("com.uc.browser.intent.action.LOADURL");
							i.putExtra("recall_action", "cn.uc.gamesdk.loginfromuc");
							i.putExtra("UC_LOADURL", "http://reg.browser-vendor.example/index.php?m=Act&do=PassReset");
							i.putExtra("time_stamp", System.currentTimeMillis());
							startActivity(i);
						} else {
							if ( !b_uc7_installed_flag && !b_uc8_installed_flag && !b_uchd_installed_flag ) {
								showDialog(DIALOG_FORGOT_PASSWORD);
							}
						}
						
					}
				}
				
			}

		});
	}

	/**
	 * Syncs the checkbox with the first account's auto-login flag and unchecks it when there are
	 * no accounts; a tap on the box also collapses the drop-down.
	 */
	private void initCheckBoxEvent() {
		List<AccountInfo> accountList = accountManager.getAccounts();
		if (accountList.size() > 0) {
			if (accountList.get(0).getAutoLogin() == 1) {
				autoLoginCheckBox.setChecked(true);
			} else {
				autoLoginCheckBox.setChecked(false);
			}
		} else {
			autoLoginCheckBox.setChecked(false);
		}

		autoLoginCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeListView();
			}
		});
	}

	/**
	 * Sends the uid and password captured at click time; the SDK hands tag 303 back to the
	 * callback methods.
	 */
	private void loginEvent(TaskCallback taskHandler) {
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setUid(loginUid);
		loginRequest.setPassword(loginPassword);
		SdkApi.userLogin(getApplicationContext(),
				taskHandler, loginRequest, 303);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean ret_value = false;

		// Search is consumed. Back reports -200 to the registered login callback and then falls
		// through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			ret_value = true;
		} else if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if ( CallbackHolder.getLoginCallback() != null ) {
				CallbackHolder.getLoginCallback().callback(-200, "登陆失败,退出了登陆界面!");
			}
		}
		
		if ( !ret_value ) {
			ret_value = super.onKeyDown(keyCode, event);
		}
		
		return ret_value;
	}

	/**
	 * Dispatches on the request tag. 303 saves the account and closes the screen: with payment
	 * info it does only that, and otherwise it also returns RESULT_OK with the uid, shows a toast
	 * and fires callback 0. 311 starts the 312 bind check; 312 saves, shows a toast and fires the
	 * callback.
	 */
	private void taskHandlerOnSuccess(int m_Process,
			HashMap<String, String> callBackData,
			TaskCallback taskHandler) {
		FileLogger
				.debug(TAG, "success @:" + m_Process);
		
		String sid = "";
		switch (m_Process) {
		case 303:
		{
			// Saving before finish() stores the credentials and last type of the login that just
			// succeeded.
			setUserPwd2Pref();
			
			// 如果是从充值环节登陆过来的界面
			if ( paymentInfo != null ) {
				
				dismissDialog(DIALOG_LOGIN);
				
				finish();
			}else{
				Intent data = new Intent();
				data.putExtra(EXTRA_KEY_LOGINUID, loginUid);
				data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, data);

				DialogUtil.showWelcomeToast (loginUid + ",欢迎回来!", getApplicationContext());

				dismissDialog(DIALOG_LOGIN);
				
				finish();
				
				// finish() only schedules the close, so the callback still runs after it.
				if (CallbackHolder.getLoginCallback() != null) {
					CallbackHolder.getLoginCallback().callback(0, "登陆成功");
				}
			}
		}
			break;
		case 311:
			// Passes the same TaskCallback, so the 312 reply comes back through these handlers.
			sid = callBackData.get("sid");
			SdkApi.verifyBind(getApplicationContext(), taskHandler, sid,
					312);

			break;
		case 312:
			setUserPwd2Pref();

			DialogUtil
					.showWelcomeToast (
							loginUid
							+ ",欢迎回来!"
							+"\n今后您还可以使用"
							+ GameContext.getInstance().getUcid()
							+ "登录",
							getApplicationContext());

			dismissDialog(DIALOG_LOGIN);
			
			finish();
			
			if (CallbackHolder.getLoginCallback() != null) {
				CallbackHolder.getLoginCallback().callback(0, "登录成功");
			}
			
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * If the first saved account has auto-login set, the countdown opens, unless the intent
	 * carries both registration extras.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		List<AccountInfo> accountList = accountManager.getAccounts();
		if (accountList.size() > 0) {
			if (accountList.get(0).getAutoLogin() == 1) {
				if (!getIntent().hasExtra("cn.uc.gamesdk.registerpwd")
						|| !getIntent().hasExtra("cn.uc.gamesdk.registeruser")) { 
					showDialog(DIALOG_AUTOLOGIN);
				}
			}
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Runs after onActivityResult, so credentials returned from registration are logged in
		// straight away, with auto-login ticked.
		if (autoLoginPending) {
			autoLoginCheckBox.setChecked(true);
			loginButton.performClick();
		}

		autoLoginPending = false;
	}

	/**
	 * Builds the stored account from the click-time uid and password and the checkbox state; type
	 * 1 also gets ucid and serverPassword. The type is saved as the last-used one so that the next
	 * open preselects it.
	 */
	private void setUserPwd2Pref() {

		// 获取是否自动登录
		boolean autologinflag = autoLoginCheckBox.isChecked();

		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setAutoLogin(autologinflag ? 1 : 0);
		accountInfo.setUserName(loginUid);
		accountInfo.setPassword(loginPassword);

		int selType = loginSelectedUserAccountType();
		if ( selType == 1 ) {
			accountInfo.setUcid(String.valueOf(GameContext.getInstance().getUcid()));
			accountInfo.setServerPassword(serverPassword);
		}
		
		AccountPrefs.saveLastAccountType(getApplicationContext(), selType);
		accountManager.saveAccount(accountInfo, selType);
	}

	/**
	 * Shows one toast by tag. For 303, a non-empty responseCode is shown as it is; otherwise the
	 * server message from loginResult, or else a network-failure text. 311 uses responseCode or a
	 * default; any other tag gets the network text.
	 */
	private void taskHandlerOnError(int m_Process,
			String responseCode, TaskCallback taskHandler) {
		FileLogger
				.debug(TAG, "error @: " + m_Process);
		
		if (m_Process == 303) {
			if (responseCode != null && responseCode.length() > 0) {
				Toast.makeText(getApplicationContext(), responseCode,
						Toast.LENGTH_SHORT).show();
			} else {
				String errorMsg = "网络连接失败，请检查当前网络后再试";
				
				if ( loginResult != null && loginResult.getMessage() != null && loginResult.getMessage().length() > 0 ) {
					errorMsg = loginResult.getMessage();
				}
				
				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_SHORT).show();
				
				// Cleared after use so that a stale server message is not shown for a later
				// failure.
				loginResult = null;
			}
		} else if (m_Process == 311) {
			if (responseCode.length() == 0) {
				Toast.makeText(getApplicationContext(), "游戏账号登录失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), responseCode,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "网络连接失败，请检查当前网络后再试",
					Toast.LENGTH_SHORT).show();
		}

		
		// DIALOG_LOGIN is dismissed for every tag, since the login button opens it on both paths.
		dismissDialog(DIALOG_LOGIN);
		FileLogger
				.debug(TAG, "error @ : " + m_Process);
	}

	/**
	 * 检查返回的数据，并保存登录状态的SID
	 * 
	 * @param m_Process
	 *            请求类型
	 * @param result
	 *            服务器返回值
	 * @return 状态:true为成功
	 */
	private boolean taskHandlerCheckStatus(int m_Process, String result,
			TaskCallback taskHandler) {
		// True only when the code is 1, sid, gameName and timeout are all present, and updateSid
		// accepts them; ucid and nickName are optional. Any tag other than 303 or 312 returns
		// false.
		boolean flag = false;

		switch (m_Process) {
		default:
			break;
		case 303: {
			
			ResponseParser responseParser = new ResponseParser(result);
			loginResult = responseParser.getStatus();

			if (loginResult.getCode() == 1) {
				JSONObject jsonObject = (JSONObject) responseParser.getData();
				flag = true;
				try {

					String sid = "";
					int timeout = 0;
					
					// A missing required key clears the flag but parsing goes on, so gameName and
					// the optional fields are still stored.
					if ( jsonObject.has("sid") ) {
						sid = jsonObject.getString("sid");
					} else {
						flag = false;
					}
					
					if ( jsonObject.has("gameName") ) {
						GameContext.getInstance().setGameName(jsonObject.getString("gameName"));
					} else {
						flag = false;
					}
					
					if ( jsonObject.has("timeout") ) {
						timeout = jsonObject.getInt("timeout");
					} else {
						flag = false;
					}
					
					// Short-circuits, so updateSid runs only when all three required keys were
					// found.
					flag = flag && GameContext.getInstance().getSession().updateSid(sid, timeout);

					if (jsonObject.has("ucid")) {
						GameContext.getInstance().setUcid(jsonObject.getLong("ucid"));
					}

					if (jsonObject.has("nickName")) {
						GameContext.getInstance().setNickName(jsonObject.getString("nickName"));
					}
					
				} catch (Exception e) {
					// Any exception from the JSON getters makes the check fail; the exception is
					// logged to file.
					flag = false;
					e.printStackTrace();
					
					FileLogger.logError(TAG, e.toString() , getApplicationContext());
					
				}
			}
			
		}
			break;
		case 312: {
			
			ResponseParser responseParser = new ResponseParser(result);
			loginResult = responseParser.getStatus();
			
			if (loginResult.getCode() == 1) {
				JSONObject jsonObject = (JSONObject) responseParser.getData();
				flag = true;
				try {

					String sid = "";
					int timeout = 0;
					
					if ( jsonObject.has("sid") ) {
						sid = jsonObject.getString("sid");
					} else {
						flag = false;
					}
					
					if ( jsonObject.has("gameName") ) {
						GameContext.getInstance().setGameName(jsonObject.getString("gameName"));
					} else {
						flag = false;
					}
					
					if ( jsonObject.has("timeout") ) {
						timeout = jsonObject.getInt("timeout");
					} else {
						flag = false;
					}
					
					flag = flag && GameContext.getInstance().getSession().updateSid(sid, timeout);

					if (jsonObject.has("ucid")) {
						GameContext.getInstance().setUcid(jsonObject.getLong("ucid"));
					}

					if (jsonObject.has("nickName")) {
						GameContext.getInstance().setNickName(jsonObject.getString("nickName"));
					}

					// Reset to empty when the reply has no password, so an older value is not
					// saved with this account.
					serverPassword = "";
					if (jsonObject.has("password")) {
						serverPassword = jsonObject.getString("password");
					}

				} catch (Exception e) {
					flag = false;
					e.printStackTrace();
					FileLogger.logError(TAG, e.toString() , getApplicationContext());
				}
			}
			
		}
			break;
		}

		return flag;
	}

	/**
	 * The ClickCallback is both the click listener and, passed as this, the TaskCallback for every
	 * request, so all replies end up in the taskHandler methods below.
	 */
	private void initBtnClickEvent() {
		loginButton = (Button) findViewById(R.id.buttonLogin);
		registerButton = (Button) findViewById(R.id.buttonRegister);

		loginButton.setOnClickListener(new ClickCallback() {
			@Override
			public void onClick(View v) {

				closeListView();

				TextView t1 = (TextView) findViewById(R.id.userLoginText);
				loginUid = t1.getText().toString();
				TextView t2 = (TextView) findViewById(R.id.userPwdText);
				loginPassword = t2.getText().toString();

				if (loginSelectedUserAccountType() == 0) {

					// Type 0 needs an all-digit uid and a 6 to 20 character password; for example,
					// "12a" fails the uid check, and "12345" with "abc" fails the password check.
					if (!checkRe(loginUid, "[0-9]+")) {
						Toast.makeText(getApplicationContext(), "请输入正确的uid/手机号",
								Toast.LENGTH_SHORT).show();
					} else if (loginPassword.length() < 6
							|| loginPassword.length() > 20) {
						Toast.makeText(getApplicationContext(), "请输入正确的密码",
								Toast.LENGTH_SHORT).show();
					} else {
						showDialog(DIALOG_LOGIN);
						 loginEvent(this);
					}
				} else {
					String gameAccountTitle = getIntent()
							.getStringExtra(EXTRA_KEY_GAMEUSER_TITLE);

					// Type 1 only requires both fields to be non-empty.
					if (loginUid.length() == 0) {
						Toast.makeText(getApplicationContext(), "请输入正确的账号",
								Toast.LENGTH_SHORT).show();
					} else if (loginPassword.length() == 0) {
						Toast.makeText(getApplicationContext(), "请输入正确的密码",
								Toast.LENGTH_SHORT).show();
					} else {
						showDialog(DIALOG_LOGIN);
						loginGameAccountEvent(this);
					}
				}
			}

			@Override
			public void onSuccess(int m_Process,
					HashMap<String, String> callBackData) {
				taskHandlerOnSuccess(m_Process, callBackData, this);
			}

			@Override
			public Object onPreHandle(int paramInt,
					HttpResponse paramHttpResponse) {
				return null;
			}

			@Override
			public void onError(int m_Process, String responseCode) {
				taskHandlerOnError(m_Process, responseCode, this);
			}

			@Override
			public boolean checkStatus(int m_Process, String result) {
				return taskHandlerCheckStatus(m_Process, result, this);
			}
		});

		registerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeListView();
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				// Request code 1 is the one onActivityResult checks for registration results.
				startActivityForResult(intent, 1);
			}
		});

	}

	/**
	 * Game-account login tagged 311; its success leads to the 312 bind check.
	 */
	protected void loginGameAccountEvent(TaskCallback taskHandler) {
		SdkApi.login(getApplicationContext(),
				taskHandler, loginUid, loginPassword,
				311);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cleared first, so only a successful registration with both credentials arms the
		// auto-login in onPostResume.
		autoLoginPending = false;

		if (requestCode == 1 && resultCode == RESULT_OK) {
			String rpwd = data.getStringExtra("cn.uc.gamesdk.registerpwd");
			String ruid = data.getStringExtra("cn.uc.gamesdk.registeruser");

			if (rpwd != null && ruid != null) {
				passwordEdit.setText(rpwd);
				userNameEdit.setText(ruid);

				autoLoginPending = true;
			}
		}
	}

	/**
	 * Hides the keyboard and toggles the drop-down. On opening, the height is min(count, 4) * 50
	 * pixels: 6 accounts give 200 and 2 give 100.
	 */
	private OnClickListener toggleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			closeSoftInput();

			if (accountListView != null) {
				if (accountListView.getVisibility() == View.VISIBLE) {
					accountListView.setVisibility(View.GONE);
				} else {
					int totals = accountListView.getAdapter().getCount();

					if (totals > 4) {
						totals = 4;
					}

					ViewGroup.LayoutParams lp;
					
					lp = accountListView.getLayoutParams();
					
					lp.height = totals * 50;
					accountListView.setLayoutParams(lp);
					
					accountListView.setVisibility(View.VISIBLE);
				}
			}

		}
	};

	private void initImgBtnClickEvent() {
		accountArrowImage = (ImageView) findViewById(R.id.imageView1);

		if (accountArrowImage != null) {
			accountArrowImage.setOnClickListener(toggleListener);
		}
	}

	/**
	 * The handler starts on the last-used type, and the fields take the first account, the last
	 * one logged in.
	 */
	private void initAccountList() {
		// 获得上一次登陆用户的信息，默认就是第一个账户
		accountManager = new AccountHandler(getApplicationContext(), lastLoginAccountType());
		
		List<AccountInfo> accountList = accountManager.getAccounts();
		if (accountList.size() > 0) {
			userNameEdit.setText(accountList.get(0).getUserName());
			passwordEdit.setText(accountList.get(0).getPassword());

			if (accountList.get(0).getAutoLogin() == 1) {
				autoLoginCheckBox.setChecked(true);
			} else {
				autoLoginCheckBox.setChecked(false);
			}
		}

	}

	/**
	 * The position indexes accountManager's list directly, because the adapter has no items of its
	 * own; the list is hidden again after the pick.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		List<AccountInfo> accountList = accountManager.getAccounts();

		passwordEdit.setText(accountList.get(position).getPassword());
		userNameEdit.setText(accountList.get(position).getUserName());

		int flagString = accountList.get(position).getAutoLogin();
		if (flagString == 1) {
			autoLoginCheckBox.setChecked(true);
		} else {
			autoLoginCheckBox.setChecked(false);
		}

		l.setVisibility(View.GONE);

		closeSoftInput();
	}

	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private void closeListView() {
		if (accountListView != null
				&& accountListView.getVisibility() == View.VISIBLE) {
			accountListView.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty pattern accepts anything; matches() needs the whole string to match, so "" and
	 * "12a" both fail "[0-9]+".
	 */
	private boolean checkRe(String matchStr, String rePatternString) {
		boolean ret_val = true;

		if (rePatternString.length() > 0) {
			Pattern pattern = Pattern.compile(rePatternString);
			Matcher matcher = pattern.matcher(matchStr);
			ret_val = matcher.matches();
		}

		return ret_val;
	}

	private void closeSoftInput() {
		InputMethodManager inputManager = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when a view has focus, since its window token is needed.
		if (inputManager != null && getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns "" when the extra is absent, so callers can test the length.
	 */
	private String loginGameAccountTitle() {
		String gameAccountTitleString = "";

		if (getIntent().hasExtra("cn.uc.gamesdk.gameaccount.title")) {
			gameAccountTitleString = getIntent().getStringExtra(
					"cn.uc.gamesdk.gameaccount.title");
		}

		return gameAccountTitleString;
	}

	private int lastLoginAccountType() {
		int lastAccountType = AccountPrefs
				.getLastAccountType(getApplicationContext());
		// A stored type 1 is kept only when a title extra exists; for example, a stored 1 with no
		// title gives 0.
		if (lastAccountType == 1
				&& loginGameAccountTitle().length() > 0) {
			lastAccountType = 1;
		} else {
			lastAccountType = 0;
		}

		return lastAccountType;
	}

	/**
	 * Spinner index 1 maps to type 1 and any other index to 0.
	 */
	private int loginSelectedUserAccountType() {
		int currentUserAccountType = 0;

		int selectIndex = accountTypeSpinner.getSelectedItemPosition();
		if (selectIndex == 1) {
			currentUserAccountType = 1;
		}

		return currentUserAccountType;
	}

	/**
	 * Sleeps about one second, then posts the count, starting at 0, to the handler. The loop ends
	 * only when the main thread calls setState(M_STOPPED).
	 */
	private class ProgressThread extends Thread {

		static final int M_STOPPED = 0;
		static final int M_RUNNING = 1;
		int mState;
		int mCounter;
		Handler mHandler;

		ProgressThread(Handler h) {
			mHandler = h;
		}

		@Override
		public void run() {
			mState = M_RUNNING;
			mCounter = 0;
			while (mState == M_RUNNING) {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the tick is still sent and the loop goes on.
					Log.e("ERROR", "Thread Interrupted");
				}
				Message msg = mHandler.obtainMessage();
				msg.arg1 = mCounter;
				mHandler.sendMessage(msg);
				mCounter++;

			}
		}

		public void setState(int state) {
			mState = state;
		}

		public int getThreadState() {
			return mState;
		}
	}

}
