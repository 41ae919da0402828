/*
 * Runs a multi-step payment flow in which each step is a fresh instance of this same activity,
 * chosen by the ChargeStepInfo extra: 0 is the charge menu, 1 the card-channel list, 2 card entry
 * with an amount choice, 3 the result screen and 4 an amount spinner for mobile-bill charging.
 * Moves between steps build an Intent that carries the step, the PaymentInfo, the return activity
 * name when non-empty and the game server id when present, then start it. In the button and charge
 * handlers the current instance is also finished. The card channels and the mobile-bill flag sit
 * in static fields, so later steps read what the channel query on step 0 loaded. Network calls go
 * through SdkApi with TaskCallback objects, and the detail form is built through a Handler owned
 * by the activity. Without a PaymentInfo extra the activity only shows an error dialog, and that
 * dialog finishes it.
 */
package cn.uc.gamesdk.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.api.ClickCallback;
import cn.uc.gamesdk.api.TaskCallback;
import cn.uc.gamesdk.model.response.ResponseParser;
import cn.uc.gamesdk.model.response.ResponseStatus;
import cn.uc.gamesdk.model.ChargeWay;
import cn.uc.gamesdk.model.ChargeStepInfo;
import cn.uc.gamesdk.model.GameContext;
import cn.uc.gamesdk.model.CallbackHolder;
import cn.uc.gamesdk.model.request.ChargeParams;
import cn.uc.gamesdk.log.AccountPrefs;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.log.AmountFormatter;
import cn.uc.gamesdk.log.NetworkUtil;
import cn.uc.gamesdk.ui.AlertMessageDialog;
import cn.uc.gamesdk.ui.LoadingDialog;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends ListActivity {

	/**
	 * Intent extra keys used by every step. The public ones can be set from outside this class.
	 * The private ones are written only by this class's own step transitions.
	 */
	public static final String EXTRA_KEY_STEP = "cn.uc.gamesdk.chargestep";
	public static final String EXTRA_KEY_PAYMENTINFO = "cn.uc.gamesdk.paymentinfo";
	private static final String EXTRA_KEY_CHANNEL_MODEL = "cn.uc.gamesdk.chargechannelmodel";
	private static final String EXTRA_KEY_CHARGE_AMOUNT = "cn.uc.gamesdk.chargeamount";
	public static final String EXTRA_KEY_RETURNACTIVITY = "cn.uc.gamesdk.returnactivity";
	private static final String EXTRA_KEY_CHARGE_RESPONSE = "cn.uc.gamesdk.chargeresponse.message";
	private static final String EXTRA_KEY_ORDER_INFO = "cn.uc.gamesdk.charge.orderinfo";
	public static final String EXTRA_KEY_CHARGE_CMWAP_RESULT_MSG = "cn.uc.gamesdk.cmwapresultmsg";
	public static final String EXTRA_KEY_GAMESERVERID = "cn.uc.gamesdk.gameserverid";
	/**
	 * Raw view id that getAmount looks up on step 2. If no view carries this id, getAmount returns
	 * 0 for that step.
	 */
	private static final int AMOUNT_VIEW_ID = 12;
	/**
	 * Id given to the mobile-bill button built in code on step 0. initBtnClick finds the button
	 * again by this id, so repeated calls never add a second one.
	 */
	private static final int CMWAP_BUTTON_ID = 15;
	private static final int ORIENTATION_UNSET = -1;
	/**
	 * The what code of the handler message that builds the card form after the detail query
	 * succeeds. arg1 carries the channel index.
	 */
	private static final int MSG_BUILD_VIEW = -2;
	/**
	 * Either read from the intent or a default ChargeStepInfo. Every step switch in the class keys
	 * on its getStep().
	 */
	private ChargeStepInfo chargeStep;
	/**
	 * Static, so it outlives the instance that set it. The channel query resets and sets it, and
	 * step 0 reads it to decide whether to add the mobile-bill button.
	 */
	private static boolean mobileBillAvailable = false;
	public static final int INTENT_NEED_LOGIN = 1;
	protected static final String TAG = "PayActivity";
	/**
	 * Fallback used whenever the server id extra is forwarded. It is only read after hasExtra has
	 * confirmed that the extra exists.
	 */
	private int gameServerId = 0;
	/**
	 * Static switch read when step 3 binds its buttons: false hides the continue-charging button.
	 * It starts as true and applies to every later instance.
	 */
	public static void setContinuousChargeFlag(boolean continuousChargeFlag) {
		continuousCharge = continuousChargeFlag;
	}

	private static boolean continuousCharge = true;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Card channels shared by all instances. It stays null until a successful channel query
	 * replaces it. Steps 1 and 2 index into it by position, so it has to be loaded on step 0
	 * first.
	 */
	private static ArrayList<ChargeWay> channels;
	private ChannelListView channelListView;
	private PaymentInfo paymentInfo;
	/**
	 * Plain numeric strings that run parallel to the spinner's display strings. Spinner position i
	 * maps to amountValues.get(i).
	 */
	private ArrayList<String> amountValues;
	/**
	 * An empty string means no return activity. Each transition forwards the name only when it is
	 * non-empty.
	 */
	private String returnActivity = "";
	/**
	 * Status parsed in the card-pay checkStatus. It is forwarded to step 3, which reads it back
	 * from its own intent.
	 */
	private ResponseStatus chargeResult;
	private int originalOrientation = 2;
	/**
	 * Set after the first login launch. After that, ShowLoginActivity launches again only when a
	 * sid already exists.
	 */
	private boolean loginStarted = false;
	private boolean orientationLocked = false;
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (this.paymentInfo != null) {
			if (GameContext.getInstance().getUcid() > 0) {// 已登录
				if (chargeStep.getStep() == 1) {
					initChannelListView();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved before any dialog can change the requested orientation.
		originalOrientation = getRequestedOrientation();
		if (getIntent().hasExtra(EXTRA_KEY_GAMESERVERID)) {
			gameServerId = getIntent().getIntExtra(EXTRA_KEY_GAMESERVERID,
					gameServerId);
		}
		// A missing step extra yields a default ChargeStepInfo, so chargeStep is never null after
		// this point.
		if (getIntent().hasExtra(EXTRA_KEY_STEP)) {
			chargeStep = (ChargeStepInfo) getIntent().getSerializableExtra(
					EXTRA_KEY_STEP);
		} else {
			chargeStep = new ChargeStepInfo();
		}
		FileLogger.debug(TAG, "charge step:" + chargeStep.getStep());
		if (getIntent().hasExtra(EXTRA_KEY_PAYMENTINFO)) {
			this.paymentInfo = (PaymentInfo) getIntent().getSerializableExtra(
					EXTRA_KEY_PAYMENTINFO);
		}
		// Android requires window features to be requested before setContentView, which the step
		// switch below calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (GameContext.getInstance().isFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (getIntent().hasExtra(EXTRA_KEY_RETURNACTIVITY)) {
			returnActivity = getIntent().getStringExtra(EXTRA_KEY_RETURNACTIVITY);
		}else{
			returnActivity = "";
		}
		// Each step gets its own layout. Step 1's list is filled later in onPostCreate, and step
		// 2's form may be filled later by the handler.
		if (this.paymentInfo != null) {
			switch (chargeStep.getStep()) {
			case 0:
				setContentView(R.layout.uc_chargemenu);
				break;
			case 1:
				setContentView(R.layout.uc_charegechannellist);
				break;
			case 2:
				setContentView(R.layout.uc_chargeitem);
				initDetailItems();
				break;
			case 3:
				setContentView(R.layout.uc_chargeresult);
				initCommonBtnClick();
				break;
			case 4:
				setContentView(R.layout.uc_charge_cmwapitem);
				initCommonBtnClick();
				initCmwapItemAndClick();
				break;
			}
			initTextViewContent();
		} else {
			// Dialog 5 is an alert whose button dismisses it and finishes the activity.
			showDialog(5);
		}
	}

	/**
	 * Opens the login activity with SINGLE_TOP and the current payment info. The first call always
	 * launches it. onResume calls this when ucid is 0, and the card-pay checkStatus calls it on
	 * response code 11.
	 */
	private void ShowLoginActivity() {

		if (!loginStarted
				|| (UCGameSDK.defaultSDK().getSid() != null && UCGameSDK
						.defaultSDK().getSid().length() > 0)) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			loginIntent.putExtra(EXTRA_KEY_PAYMENTINFO, paymentInfo);
			this.startActivity(loginIntent);
			loginStarted = true;
		}
	}

	/**
	 * Step 4 setup. The spinner shows one resource array, and the click reads the amount from a
	 * second array at the same position. For example, choosing position 2 parses the third entry
	 * of cmwap_selectvalue as a float, so both arrays must match in length and order.
	 */
	private void initCmwapItemAndClick() {
		final Spinner spinner = (Spinner) this.findViewById(R.id.detailSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.cmwap_showvalue,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.uc_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setPrompt("请选择");
		final OrderInfo oi = new OrderInfo();
		final Button btnCmwap = ((Button) this.findViewById(R.id.buttonCharge));
		btnCmwap.setOnClickListener(new ClickCallback() {

			@Override
			public void onClick(View v) {
				final float amount = Float.parseFloat(getResources()
						.getStringArray(R.array.cmwap_selectvalue)[spinner
						.getSelectedItemPosition()]);
				oi.setOrderAmount(amount);
				// Dialog 6 shows while the charge runs. It is dismissed in both onSuccess and
				// onError.
				showDialog(6);
				SdkApi.charge(getApplicationContext(), this, amount,
						getGameName(), paymentInfo);
			}

			@Override
			public void onSuccess(int m_Process,
					HashMap<String, String> m_CallBackData) {
				// A successful charge moves to step 3 with previous step 4. The step carries an
				// order built from the callback's orderid and the server's message, and step 3
				// scans that message for its text markers.
				Intent intent = new Intent(PayActivity.this, PayActivity.class);

				ChargeStepInfo tmProcedureInfo = new ChargeStepInfo();
				tmProcedureInfo.setStep(3);
				tmProcedureInfo.setPreviousStep(4);
				intent.putExtra(EXTRA_KEY_STEP, tmProcedureInfo);
				if (returnActivity.length() > 0) {
					intent.putExtra(EXTRA_KEY_RETURNACTIVITY, returnActivity);
				}
				intent.putExtra(EXTRA_KEY_PAYMENTINFO, paymentInfo);
				oi.setPayType(1021);
				oi.setOrderId(m_CallBackData.get("orderid"));
				oi.setPayTypeName("中国移动手机话费充值");
				intent.putExtra(EXTRA_KEY_ORDER_INFO, oi);
				intent.putExtra(EXTRA_KEY_CHARGE_CMWAP_RESULT_MSG,
						m_CallBackData.get("message"));
				// On step 4, getAmount re-reads the same spinner, so this matches the amount
				// already set on the order.
				intent.putExtra(EXTRA_KEY_CHARGE_AMOUNT, getAmount());
				if (getIntent().hasExtra(EXTRA_KEY_GAMESERVERID)) {
					intent.putExtra(
							EXTRA_KEY_GAMESERVERID,
							getIntent().getIntExtra(EXTRA_KEY_GAMESERVERID,
									gameServerId));
				}
				startActivity(intent);

				// The next step is started before the dialog is dismissed and this instance is
				// finished.
				dismissDialog(6);
				finish();
			}

			@Override
			public Object onPreHandle(int paramInt, HttpResponse paramHttpResponse) {
				return null;
			}

			@Override
			public void onError(int m_Process, String responsecode) {
				// Saved order data is cleared first on any error.
				AccountPrefs.saveOrderData(getApplicationContext(), null);
				FileLogger.debug(TAG, "error @: " + m_Process);
				String errorMsg = responsecode;
				// Only an empty response code is replaced with a network message. If any network
				// reports CONNECTED, the timeout text is used; with no ConnectivityManager, or no
				// connected network, the connection-failed text is used.
				if ("".equals(errorMsg)) {
					ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
							.getSystemService(Context.CONNECTIVITY_SERVICE);

					if (cm == null) {
						errorMsg = "连接失败，请检查当前网络后再试";
					} else {
						NetworkInfo[] info = cm.getAllNetworkInfo();
						if (info != null) {
							for (int i = 0; i < info.length; i++) {
								if (info[i].getState() == NetworkInfo.State.CONNECTED) {
									errorMsg = "网络连接超时，请检查当前网络后再试";
									break;
								}
							}
						}
						if (errorMsg.length() == 0) {
							errorMsg = "连接失败，请检查当前网络后再试";
						}
					}
				}
				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_SHORT).show();
				dismissDialog(6);

			}

			@Override
			public boolean checkStatus(int m_Process, String result) {

				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.paymentInfo != null) {
			if (GameContext.getInstance().getUcid() == 0) {// 未登录
				ShowLoginActivity();
			} else {
				if (chargeStep.getStep() == 0 && channels == null) {
					showDialog(10);
				}
			}
			// Buttons are bound on every resume. User and game info are shown only on steps 0 and
			// 1, whose layouts hold those fields.
			initBtnClick();
			if (chargeStep.getStep() == 0 || chargeStep.getStep() == 1) {
				initUserAndGameInfo();
			}
		}
	}

	/**
	 * Sets the title for each step. For step 3 it also chooses between the success and failure
	 * panels and fills them.
	 */
	private void initTextViewContent() {
		final TextView tView = (TextView) findViewById(R.id.textTitle);
		switch (chargeStep.getStep()) {
		case 0:
			tView.setText("充值方式选择");
			break;
		case 1:
			tView.setText("充值卡选择");
			break;
		case 2:
			tView.setText("充值金额选择");
			break;
		case 4:
			tView.setText("充值金额选择");
			break;
		case 3:
			if (getIntent().hasExtra(EXTRA_KEY_CHARGE_RESPONSE)) {
				chargeResult = (ResponseStatus) getIntent()
						.getSerializableExtra(EXTRA_KEY_CHARGE_RESPONSE);
			} else {
				chargeResult = null;
			}
			RelativeLayout rChargeSuccessLayout = (RelativeLayout) findViewById(R.id.chargeSuccessRelativeLayout);
			RelativeLayout rChargeFailLayout = (RelativeLayout) findViewById(R.id.chargeFailRelativeLayout);
			// The failure panel is shown by default. Only a recognised success swaps it for the
			// success panel.
			rChargeFailLayout.setVisibility(View.VISIBLE);
			rChargeSuccessLayout.setVisibility(View.GONE);
			final TextView tView2 = (TextView) findViewById(R.id.textViewErrorDesc);
			OrderInfo oi = null;
			if (getIntent().hasExtra(EXTRA_KEY_ORDER_INFO)) {
				oi = (OrderInfo) getIntent().getSerializableExtra(
						EXTRA_KEY_ORDER_INFO);
			}
			// Card charges put their parsed status here, and code 1 counts as success. Mobile-bill
			// charges carry no status, so their result comes from the message extra below.
			if (chargeResult != null) {
				if (chargeResult.getCode() == 1) {
					tView.setText("充值提交成功");
					rChargeFailLayout.setVisibility(View.GONE);
					rChargeSuccessLayout.setVisibility(View.VISIBLE);
					final TextView uidTextView = (TextView) findViewById(R.id.textViewUid);
					final TextView gameNameTextView = (TextView) findViewById(R.id.textViewGame);
					final TextView amountTextView = (TextView) findViewById(R.id.textViewGameAmount);
					final TextView channelTextView = (TextView) findViewById(R.id.textViewGameChannel);
					{
						uidTextView
								.setText(String.valueOf(GameContext.getInstance().getUcid()));
						gameNameTextView.setText(getGameName());
						if (oi != null) {
							amountTextView.setText(AmountFormatter.format(
									oi.getOrderAmount()) + "元");
							channelTextView.setText(oi.getPayTypeName());
							// The registered pay callback receives 0 and the order only when the
							// order info extra is present.
							if (CallbackHolder.getPayCallback() != null) {
								CallbackHolder.getPayCallback().callback(0, oi);
							}
						}
					}
				} else {
					tView.setText("充值提交失败");
					String messageString = this.chargeResult.getMessage();
					if (messageString != null) {
						tView2.setText(messageString);
					} else {
						tView2.setText("充值提交失败，请您稍后再次尝试");
					}
				}
			} else {
				// The mobile-bill message is matched by substring. A success marker shows the
				// success panel. A wait marker shows a pending state in dark text and hides the
				// continue button. Anything else shows the failure panel with the message, or with
				// default text when the message is empty.
				if (getIntent().getStringExtra(EXTRA_KEY_CHARGE_CMWAP_RESULT_MSG) != null) {
					String msg = getIntent().getStringExtra(
							EXTRA_KEY_CHARGE_CMWAP_RESULT_MSG);
					if (msg.indexOf("提交订单成功") > -1) {
						rChargeFailLayout.setVisibility(View.GONE);
						rChargeSuccessLayout.setVisibility(View.VISIBLE);
						final TextView uidTextView = (TextView) findViewById(R.id.textViewUid);
						final TextView gameNameTextView = (TextView) findViewById(R.id.textViewGame);
						final TextView amountTextView = (TextView) findViewById(R.id.textViewGameAmount);
						final TextView channelTextView = (TextView) findViewById(R.id.textViewGameChannel);
						final TextView smsReminderTextView = ((TextView) findViewById(R.id.cmwaphintresulttext));
						{
							gameNameTextView.setText(getGameName());
							channelTextView.setText("手机话费充值");
							if (smsReminderTextView != null) {
								smsReminderTextView.setVisibility(View.VISIBLE);
							}
						}
						FileLogger.debug(TAG, msg);
						tView.setText("充值提交成功");
						{
							uidTextView
									.setText(String.valueOf(GameContext.getInstance().getUcid()));
							if (oi != null) {
								amountTextView.setText(AmountFormatter.format(
										oi.getOrderAmount()) + "元");
								channelTextView.setText(oi.getPayTypeName());
								if (CallbackHolder.getPayCallback() != null) {
									// Loading dialog 11 stays up while the game's pay callback
									// runs.
									showDialog(11);
									CallbackHolder.getPayCallback().callback(0, oi);
									dismissDialog(11);
								}
							}
						}
					} else if (msg.indexOf("请您稍候") > -1) {
						tView.setText("充值中");
						tView2.setText(msg);
						tView2.setTextColor(Color.rgb(33, 33, 33));
						final Button btnGoneButton = (Button) findViewById(R.id.btnContinueCharge);
						if (btnGoneButton != null) {
							btnGoneButton.setVisibility(View.GONE);
						}
					} else {
						tView.setText("充值提交失败");
						if (msg != null && msg.length() > 0) {
							tView2.setText(msg);
						} else {
							tView2.setText("充值提交失败！请您稍后再次尝试！");
						}
					}
				} else {
					tView.setText("充值提交失败");
					tView2.setText("充值提交失败！请您稍后再次尝试！");
				}
			}
		}
	}

	/**
	 * Shows nickname(ucid) when a nickname is set, for example nickname abc with ucid 123 gives
	 * abc(123). Otherwise it shows only the ucid.
	 */
	private void initUserAndGameInfo() {
		TextView tv1 = (TextView) this.findViewById(R.id.textViewUid);
		TextView tv2 = (TextView) this.findViewById(R.id.textViewGame);
		if (GameContext.getInstance().getNickName() != null
				&& GameContext.getInstance().getNickName().length() != 0) {
			tv1.setText(GameContext.getInstance().getNickName() + "("
					+ String.valueOf(GameContext.getInstance().getUcid()) + ")");
		} else {
			tv1.setText(String.valueOf(GameContext.getInstance().getUcid()));
		}

		tv2.setText(getGameName());
	}

	/**
	 * 子页面返回参数处理控制
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request code INTENT_NEED_LOGIN with RESULT_OK. The new instance gets no
		// step extra, so it starts from a default ChargeStepInfo. Without payment info this
		// instance shows a toast and finishes.
		if (requestCode == INTENT_NEED_LOGIN && resultCode == RESULT_OK) {
			Intent intent = new Intent(PayActivity.this, PayActivity.class);
			if (returnActivity.length() > 0) {
				intent.putExtra(EXTRA_KEY_RETURNACTIVITY, returnActivity);
			}
			PaymentInfo paymentInfo;
			if (this.getIntent().hasExtra(PayActivity.EXTRA_KEY_PAYMENTINFO)) {
				paymentInfo = (PaymentInfo) this.getIntent()
						.getSerializableExtra(
								PayActivity.EXTRA_KEY_PAYMENTINFO);
			} else {
				paymentInfo = null;
			}
			if (paymentInfo != null) {
				intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO, paymentInfo);
				if (getIntent().hasExtra(EXTRA_KEY_GAMESERVERID)) {
					intent.putExtra(
							EXTRA_KEY_GAMESERVERID,
							getIntent().getIntExtra(EXTRA_KEY_GAMESERVERID,
									gameServerId));
				}
				PayActivity.this.startActivity(intent);
			} else {
				Toast.makeText(PayActivity.this, "错误，没有需要的信息 !",
						Toast.LENGTH_SHORT).show();
				PayActivity.this.finish();
			}
		}
	}

	/**
	 * Step 2 setup. The channel index comes from the extra, defaulting to 0. If that channel still
	 * needs its detail, dialog 9 fetches it and the form is built later through the handler;
	 * otherwise the form is built now. A missing extra or an index at or past the list size only
	 * shows a toast.
	 */
	private void initDetailItems() {
		if (this.getIntent().hasExtra(EXTRA_KEY_CHANNEL_MODEL)) {
			final int cardTypePosition = this.getIntent().getIntExtra(
					EXTRA_KEY_CHANNEL_MODEL, 0);
			if (channels != null && channels.size() > cardTypePosition) {
				if (channels.get(cardTypePosition).needLoadDetail()) {
					showDialog(9);
				} else {
					buildViewWithPosition(cardTypePosition);
				}
			} else {
				Toast.makeText(getApplicationContext(), "初始化选项错误，请返回 !",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "初始化选项错误，请返回 !",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds the card form from the channel's detail. The card number and password fields each
	 * supply a label, a regex and a list of allowed lengths. The amount field supplies the values,
	 * a unit and a default.
	 */
	private void buildViewWithPosition(final int cardTypePosition) {
		final ChargeWay ccWay = channels.get(cardTypePosition);
		final int paywayid = ccWay.getPayWayId();

		// 设置提示内容
		if (((String) ccWay.getDetail().getHints().get("head")).length() > 0) {
			final LinearLayout l1 = (LinearLayout) findViewById(R.id.txtViewHeadHint);
			l1.setVisibility(View.VISIBLE);
			final TextView t1 = (TextView) this
					.findViewById(R.id.detailHeadHintTextView);
			t1.setText((String) ccWay.getDetail().getHints().get("head"));
		}
		// 读取卡号
		final TextView t2 = (TextView) this
				.findViewById(R.id.detailCardNoEditText);
		t2.setHint(ccWay.getDetail().getCardNoField().get("label").toString());
		final String cardNoRegex = ccWay.getDetail().getCardNoField().get("regx").toString();
		// Allowed input lengths, checked against the typed text's length on click.
		final ArrayList<Integer> cardNoArrayList = (ArrayList<Integer>) ccWay
				.getDetail().getCardNoField().get("width");

		// 读取密码
		final TextView t3 = (TextView) this
				.findViewById(R.id.detailCardPwdEditText);
		t3.setHint(ccWay.getDetail().getCardPwdField().get("label").toString());
		final String cardPwdRegex = ccWay.getDetail().getCardPwdField().get("regx").toString();
		final ArrayList<Integer> cardPwdArrayList = (ArrayList<Integer>) ccWay
				.getDetail().getCardPwdField().get("width");

		// 读取面额
		final Spinner spinner5 = (Spinner) this.findViewById(R.id.detailSpinner);
		final TextView t6 = (TextView) findViewById(R.id.detailSpinnerTextView);
		t6.setText(ccWay.getDetail().getAmountField().get("label").toString());
		final JSONArray spinnerValuesArray = (JSONArray) ccWay.getDetail().getAmountField()
				.get("value");
		final String unitString = ccWay.getDetail().getAmountField().get("unit").toString();
		// If the default cannot be parsed, it stays 0, which means nothing is preselected.
		int defaultAmount = 0;
		try {
			defaultAmount = Integer.parseInt(ccWay.getDetail().getAmountField().get("default")
					.toString());
		} catch (Exception e) {
			FileLogger.logError(TAG,
					ccWay.getDetail().getAmountField().get("default").toString()
							+ "value parse failed\n" + e.toString(),getApplicationContext());
		}
		int totals = spinnerValuesArray.length();
		ArrayList<String> showValueArray = new ArrayList<String>();
		amountValues = new ArrayList<String>();
		int defaultIdx = 0;
		// Each value becomes display text (value followed by unit) plus a bare stored value. For
		// example, values [10,50,100] with unit u give 10u, 50u, 100u and 10, 50, 100; a default
		// of 50 makes defaultIdx 1.
		for (int j = 0; j < totals; j++) {
			int sValue = 0;
			try {
				// A value that fails to parse is entered as 0.
				sValue = spinnerValuesArray.getInt(j);
			} catch (JSONException e) {
				FileLogger.logError(TAG,
						spinnerValuesArray.toString() + " parse failed\n"
								+ e.toString(),getApplicationContext());
				e.printStackTrace();
			}
			final String showValue = new StringBuilder().append(
					String.valueOf(sValue)).append(unitString).toString();
			final String selectedValue = String.valueOf(sValue);
			showValueArray.add(showValue);
			amountValues.add(selectedValue);
			if (defaultAmount > 0 && defaultAmount == sValue) {
				defaultIdx = j;
			}
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.uc_spinner_item, showValueArray);
		adapter.setDropDownViewResource(R.layout.uc_spinner_dropdown_item);
		spinner5.setAdapter(adapter);
		// An index of 0 is skipped because the spinner already starts at its first entry.
		if (defaultIdx > 0) {
			spinner5.setSelection(defaultIdx);
		}
		// 设置友情提示
		if (((String) ccWay.getDetail().getHints().get("foot")).length() > 0) {
			final LinearLayout l2 = (LinearLayout) findViewById(R.id.txtViewFootHint);
			l2.setVisibility(View.VISIBLE);
			final TextView t4 = (TextView) this
					.findViewById(R.id.detailFootHintTextView);
			t4.setText((String) ccWay.getDetail().getHints().get("foot"));
		}
		final Button bButton = (Button) this.findViewById(R.id.buttonCharge);
		bButton.setVisibility(View.VISIBLE);
		// 按钮处理
		bButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 输入判断
				final String cardNo = t2.getText().toString();
				final String cardPwd = t3.getText().toString();
				// The checks run in order: number length, password length, number regex, password
				// regex. The first failure shows a toast and nothing is sent. For example, allowed
				// widths [15,17] and a 16-digit number give a toast ending in 15位、17位.
				if (!cardNoArrayList.contains(cardNo.length())) {
					Toast.makeText(
							getApplicationContext(),
							"您输入的卡号应该为"
									+ GenCardWidth(cardNoArrayList, "、"),
							Toast.LENGTH_SHORT).show();
				} else if (!cardPwdArrayList.contains(cardPwd.length())) {
					Toast.makeText(
							getApplicationContext(),
							"您输入的密码应该为"
									+ GenCardWidth(cardPwdArrayList, "、"),
							Toast.LENGTH_SHORT).show();
				} else if (!checkRe(cardNo, cardNoRegex)) {
					Toast.makeText(getApplicationContext(), "输入卡号有误",
							Toast.LENGTH_SHORT).show();
				} else if (!checkRe(cardPwd, cardPwdRegex)) {
					Toast.makeText(getApplicationContext(), "输入卡密有误",
							Toast.LENGTH_SHORT).show();
				} else {
					showDialog(6);
					final ChargeParams ssdr = new ChargeParams();
					// A null custom info is sent as an empty string.
					if (paymentInfo.getCustomInfo() == null) {
						ssdr.setCustomInfo("");
					} else {
						ssdr.setCustomInfo(paymentInfo.getCustomInfo());
					}
					ssdr.setGrade(paymentInfo.getGrade());
					ssdr.setRoleId(paymentInfo.getRoleId());
					ssdr.setRoleName(paymentInfo.getRoleName());
					ssdr.setCardNo(cardNo);
					ssdr.setCardPwd(cardPwd);
					// The amount is read from amountValues at the spinner's current position, not
					// from its display text.
					final float dAmount = Float.parseFloat(amountValues
							.get(spinner5.getSelectedItemPosition()));
					ssdr.setAmount(dAmount);
					ssdr.setPayWayId(paywayid);
					ssdr.setSid(GameContext.getInstance().getSession().getSid());
					final OrderInfo oInfo = new OrderInfo();
					oInfo.setOrderAmount(dAmount);
					oInfo.setPayType(paywayid);
					oInfo.setPayTypeName(ccWay.getName());
					// checkStatus stores the parsed status in chargeResult. onSuccess then
					// forwards that status and the order to step 3 with previous step 2.
					SdkApi.cardPay(getApplicationContext(), new TaskCallback() {

						@Override
						public void onSuccess(int m_Process,
								HashMap<String, String> m_CallBackData) {
							Intent intent = new Intent(PayActivity.this,
									PayActivity.class);
							intent.putExtra(EXTRA_KEY_ORDER_INFO, oInfo);
							ChargeStepInfo tmProcedureInfo = new ChargeStepInfo();
							tmProcedureInfo.setStep(3);
							tmProcedureInfo.setPreviousStep(2);
							intent.putExtra(EXTRA_KEY_STEP, tmProcedureInfo);
							if (returnActivity.length() > 0) {
								intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
										returnActivity);
							}
							intent.putExtra(EXTRA_KEY_PAYMENTINFO, paymentInfo);
							intent.putExtra(EXTRA_KEY_CHARGE_RESPONSE,
									chargeResult);
							if (getIntent()
									.hasExtra(EXTRA_KEY_GAMESERVERID)) {
								intent.putExtra(
										EXTRA_KEY_GAMESERVERID,
										getIntent().getIntExtra(
												EXTRA_KEY_GAMESERVERID,
												gameServerId));
							}
							startActivity(intent);
							dismissDialog(6);
							finish();
						}

						@Override
						public Object onPreHandle(int paramInt, HttpResponse paramHttpResponse) {
							return null;
						}

						@Override
						public void onError(int m_Process, String responsecode) {
							// Message priority on error: code 11 gives the relogin text, otherwise
							// the server message is used. If that is null or empty, the
							// network-state fallback applies, which uses a submit-failed text when
							// any network is connected.
							String errorMsg = "";
							if (chargeResult != null) {
								errorMsg = chargeResult.getMessage();
							}
							if (chargeResult != null
									&& chargeResult.getCode() == 11) {
								errorMsg = "请重新登录后进行充值";
							}
							if (errorMsg == null || errorMsg.length() == 0) {
								ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
										.getSystemService(
												Context.CONNECTIVITY_SERVICE);

								if (cm == null) {
									errorMsg = "连接失败，请检查当前网络后再试";
								} else {
									NetworkInfo[] info = cm.getAllNetworkInfo();
									if (info != null) {
										for (int i = 0; i < info.length; i++) {
											if (info[i].getState() == NetworkInfo.State.CONNECTED) {
												errorMsg = "充值提交失败,请您稍后再试";
											}
										}
									}
									if (errorMsg.length() == 0) {
										errorMsg = "连接失败，请检查当前网络后再试";
									}
								}
							}
							Toast.makeText(getApplicationContext(), errorMsg,
									Toast.LENGTH_SHORT).show();
							dismissDialog(6);
						}

						@Override
						public boolean checkStatus(int m_Process, String result) {
							// A null status returns false. For code 1, the returned flag is
							// whatever refreshSid gives for the sid and timeout read here (empty
							// and 0 when absent), and an orderId, if present, is stored on the
							// order. Code 11 returns false and opens login. Any other code returns
							// true.
							boolean flag = false;
							final ResponseParser ssrb = new ResponseParser(
									result);
							chargeResult = ssrb.getStatus();
							if (chargeResult != null) {
								flag = true;
								if (chargeResult.getCode() == 1) {
									final JSONObject jsonObject = (JSONObject) ssrb
											.getData();
									try {
										String sid = "";
										int timeout = 0;
										if (jsonObject.has("sid")) {
											sid = jsonObject.getString("sid");
										} else {
											flag = false;
										}
										if (jsonObject.has("timeout")) {
											timeout = jsonObject
													.getInt("timeout");
										} else {
											flag = false;
										}
										flag = GameContext.getInstance().getSession()
												.refreshSid(sid, timeout);
										if (jsonObject.has("orderId")) {
											oInfo.setOrderId(jsonObject
													.getString("orderId"));
										}
									} catch (Exception e) {
										FileLogger.logError(TAG, jsonObject
												.toString()
												+ " parse failed!\n"
												+ e.toString(),getApplicationContext());
										e.printStackTrace();
									}
								} else if (chargeResult.getCode() == 11) {
									flag = false;
									ShowLoginActivity();
								}
							}
							return flag;
						}
					}, ssdr);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and search are consumed, so the user leaves only through the on-screen buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Dialog 3 is shown and dismissed around a synchronous adapter setup over the static channels
	 * list.
	 */
	private void initChannelListView() {
		showDialog(3);
		channelListView = new ChannelListView(getApplicationContext(),
				channels);
		setListAdapter(channelListView);
		dismissDialog(3);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 3:// 加载中
			dialog = new LoadingDialog(this, "加载中...");
			break;
		case 9: { // 加载中..
			dialog = new LoadingDialog(this, "加载中...");
			break;
		}
		case 6: { // 充值中
			dialog = new LoadingDialog(this, "充值中....");
			break;
		}
		case 10: {
			dialog = new LoadingDialog(this, "加载中...");
			break;
		}
		case 11: {
			dialog = new LoadingDialog(this, "加载中...");
			break;
		}
		case 5: {
			final AlertMessageDialog ucAlertDialog = new AlertMessageDialog(
					this, "错误", "参数缺失，不能执行充值操作");
			ucAlertDialog.setPositiveButton("确定",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismissDialog(5);
							PayActivity.this.finish();
						}
					});
			dialog = ucAlertDialog;
			break;
		}
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		switch (id) {
		case 9: { // 请求子选项配置
			final int detailposition = this.getIntent().getIntExtra(
					EXTRA_KEY_CHANNEL_MODEL, 0);
			// The index is read from the same extra that initDetailItems already checked against
			// the list size before showing dialog 9.
			final int payway = channels.get(detailposition).getPayWayId();

			TaskCallback taskCallback = new TaskCallback() {

				@Override
				public void onSuccess(int m_Process,
						HashMap<String, String> m_CallBackData) {
					// The form build goes through the handler with the channel index in arg1. The
					// dialog is dismissed afterwards.
					Message mes = new Message();
					mes.arg1 = detailposition;
					mes.what = MSG_BUILD_VIEW;
					handler.sendMessage(mes);
					dismissDialog(id);
				}

				@Override
				public Object onPreHandle(int paramInt, HttpResponse paramHttpResponse) {
					return null;
				}

				@Override
				public void onError(int m_Process, String responsecode) {
					dismissDialog(id);
					Toast.makeText(PayActivity.this, "加载数据失败,请返回重试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public boolean checkStatus(int m_Process, String result) {
					boolean flag = false;
					ResponseParser srb = new ResponseParser(result);
					// Returns true only when the status code is 1 and parseDetail completes
					// without an exception.
					if (srb.getStatus().getCode() == 1) {
						try {
							JSONObject jsonObjectData = (JSONObject) srb.getData();
							channels.get(detailposition).parseDetail(jsonObjectData);
							flag = true;
						} catch (Exception e) {
							FileLogger.logError(TAG, channels.toString()
									+ " parse failed!\n" + e.toString(),getApplicationContext());
						}
					}
					return flag;
				}
			};
			SdkApi.queryPaywayUsage(getApplicationContext(), taskCallback,
					payway);
		}
			break;
		case 10: { // 请求充值方式
			TaskCallback taskCallback = new TaskCallback() {

				@Override
				public void onSuccess(int m_Process,
						HashMap<String, String> m_CallBackData) {
					dismissDialog(id);
				}

				@Override
				public Object onPreHandle(int paramInt, HttpResponse paramHttpResponse) {
					return null;
				}

				@Override
				public void onError(int m_Process, String responsecode) {
					dismissDialog(id);
					Toast.makeText(PayActivity.this, "加载数据失败,请返回重试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public boolean checkStatus(int m_Process, String result) {
					boolean flag = false;
					ResponseParser srb = new ResponseParser(result);
					if (srb.getStatus().getCode() == 1) {
						// The static list and the mobile-bill flag are reset before parsing. An
						// exception midway keeps the entries added so far.
						PayActivity.channels = new ArrayList<ChargeWay>();
						mobileBillAvailable = false;
						try {
							// For example, data holding one mobile-bill group and one card group
							// with a two-entry way array sets the flag, adds two channels and
							// returns true. Groups matching neither name are ignored.
							JSONArray ja = (JSONArray) srb.getData();
							for (int j = 0; j < ja.length(); j++) {
								JSONObject jb = ja.getJSONObject(j);
								String tpname = "";
								if (jb.has("tpname")) {
									tpname = jb.getString("tpname");
								}
								if (tpname.equalsIgnoreCase("手机话费")) {
									mobileBillAvailable = true;
								}
								if (tpname.equalsIgnoreCase("充值卡")
										&& jb.has("way")) {
									JSONArray jaData = jb.getJSONArray("way");
									for (int i = 0; i < jaData.length(); i++) {
										JSONObject jbObject = jaData
												.getJSONObject(i);
										final ChargeWay ccwTmp = new ChargeWay(
												jbObject, getApplicationContext());
										channels.add(ccwTmp);
									}
									flag = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							FileLogger.logError(TAG, channels.toString()
									+ " parse failed!\n" + e.toString(),getApplicationContext());
						}
						// Rebinding after the load lets step 0 add the mobile-bill button now that
						// the flag may be set.
						initBtnClick();
					}
					return flag;
				}
			};
			SdkApi.queryPayway(getApplicationContext(), taskCallback);
		}
			break;
		}
	}

	/**
	 * Wires the buttons for the current step. Steps 1 and 2 only get the shared back and cancel
	 * handling.
	 */
	private void initBtnClick() {

		switch (chargeStep.getStep()) {
		case 0:// 充值选择菜单
			// The card button moves from the menu to step 1.
			final Button rlChargeChannelList = (Button) findViewById(R.id.toCardChargeBtn);
			rlChargeChannelList.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ChargeStepInfo cpiNextStep = new ChargeStepInfo();
					cpiNextStep.setPreviousStep(chargeStep.getStep());
					cpiNextStep.setStep(1);
					Intent intent = new Intent(PayActivity.this,
							PayActivity.class);
					intent.putExtra(PayActivity.EXTRA_KEY_STEP, cpiNextStep);
					intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO,
							paymentInfo);
					if (returnActivity.length() > 0) {
						intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
								returnActivity);
					}
					if (getIntent().hasExtra(EXTRA_KEY_GAMESERVERID)) {
						intent.putExtra(
								EXTRA_KEY_GAMESERVERID,
								getIntent().getIntExtra(
										EXTRA_KEY_GAMESERVERID, gameServerId));
					}
					startActivity(intent);
					finish();
				}
			});
			// cmwap点击
			FileLogger.debug(TAG, "手机话费显示:" + mobileBillAvailable);
			// The mobile-bill button is added only on a cmwap network, when the flag is set and no
			// view has CMWAP_BUTTON_ID yet. It copies the card button's layout params, joins the
			// same LinearLayout parent and moves to step 4.
			if (NetworkUtil.isCmwap(getApplicationContext())) {
				if (mobileBillAvailable) {
					final Button cmwapButton = (Button) findViewById(CMWAP_BUTTON_ID);
					if (cmwapButton == null) {
						final ViewGroup.LayoutParams layoutParams = rlChargeChannelList
								.getLayoutParams();
						final Button cmwapButton1 = new Button(
								getApplicationContext());
						cmwapButton1.setLayoutParams(layoutParams);
						cmwapButton1.setText("移动手机话费充值");
						cmwapButton1.setTextSize(17);
						cmwapButton1.setId(CMWAP_BUTTON_ID);
						cmwapButton1.setTextColor(Color.rgb(51, 51, 51));
						cmwapButton1
								.setBackgroundResource(R.drawable.uc_charge_button);
						cmwapButton1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ChargeStepInfo cpiNextStep = new ChargeStepInfo();
								cpiNextStep.setPreviousStep(chargeStep.getStep());
								cpiNextStep.setStep(4);
								Intent intent = new Intent(PayActivity.this,
										PayActivity.class);
								intent.putExtra(PayActivity.EXTRA_KEY_STEP,
										cpiNextStep);
								intent.putExtra(
										PayActivity.EXTRA_KEY_PAYMENTINFO,
										paymentInfo);
								if (returnActivity.length() > 0) {
									intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
											returnActivity);
								}
								if (getIntent().hasExtra(
										EXTRA_KEY_GAMESERVERID)) {
									intent.putExtra(
											EXTRA_KEY_GAMESERVERID,
											getIntent().getIntExtra(
													EXTRA_KEY_GAMESERVERID,
													gameServerId));
								}
								startActivity(intent);
								finish();
							}
						});
						final LinearLayout vParent = (LinearLayout) rlChargeChannelList
								.getParent();
						if (vParent != null) {
							vParent.addView(cmwapButton1);
						}
					}
				}
			}
			initCommonBtnClick();
			break;
		case 1:// 充值卡选择
			initCommonBtnClick();
			break;
		case 2:// 金额选择
			initCommonBtnClick();
			break;
		case 3:// 充值结果
			// Step 3: continue returns to step 0 and forwards the channel extra. The
			// continueCharge flag can hide this button.
			Button btnContinueCharge = (Button) findViewById(R.id.btnContinueCharge);
			if (!continuousCharge) {
				btnContinueCharge.setVisibility(View.GONE);
			}
			btnContinueCharge.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ChargeStepInfo cpiNextStep = new ChargeStepInfo();
					cpiNextStep.setPreviousStep(chargeStep.getStep());
					cpiNextStep.setStep(0);
					Intent intent = new Intent(PayActivity.this,
							PayActivity.class);
					intent.putExtra(PayActivity.EXTRA_KEY_STEP, cpiNextStep);
					intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO,
							paymentInfo);
					intent.putExtra(PayActivity.EXTRA_KEY_CHANNEL_MODEL,
							getIntent().getSerializableExtra(
									PayActivity.EXTRA_KEY_CHANNEL_MODEL));
					if (returnActivity.length() > 0) {
						intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
								returnActivity);
					}
					if (getIntent().hasExtra(EXTRA_KEY_GAMESERVERID)) {
						intent.putExtra(
								EXTRA_KEY_GAMESERVERID,
								getIntent().getIntExtra(
										EXTRA_KEY_GAMESERVERID, gameServerId));
					}
					startActivity(intent);
					finish();
				}
			});
			Button btnReturn = (Button) findViewById(R.id.btnReturn);
			btnReturn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent returnIntent = new Intent();

					int idx = returnActivity.lastIndexOf(".");
					String prefixPackageString = "";
					if (idx > -1) {
						prefixPackageString = returnActivity.substring(0, idx);
					}
					if (prefixPackageString.length() > 0) {
						returnIntent.setClassName(prefixPackageString,
								returnActivity);
					}
					returnIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Returns RESULT_CANCELED to the caller and closes the result screen.
					setResult(RESULT_CANCELED);
					finish();

				}
			});
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (paymentInfo != null) {
			// The layout for the current step is reinflated, and all text and buttons are rebound
			// because the old views were replaced.
			switch (chargeStep.getStep()) {
			case 0:
				setContentView(R.layout.uc_chargemenu);
				initUserAndGameInfo();
				break;
			case 1:
				setContentView(R.layout.uc_charegechannellist);
				initUserAndGameInfo();
				break;
			case 2:
				setContentView(R.layout.uc_chargeitem);
				initDetailItems();
				break;
			case 3:
				setContentView(R.layout.uc_chargeresult);
				initCommonBtnClick();
				break;
			case 4:
				setContentView(R.layout.uc_charge_cmwapitem);
				initCommonBtnClick();
				initCmwapItemAndClick();
				break;
			}
			initTextViewContent();
			initBtnClick();
		} else {
			showDialog(5);
		}
	}

	/**
	 * List adapter over the card channels. getItem returns null and getItemId returns 0, so rows
	 * are identified only by the position stored on each button.
	 */
	private class ChannelListView extends BaseAdapter {
		@Override
		public int getCount() {
			return this.channelList != null ? this.channelList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		private Context context;
		private ArrayList<ChargeWay> channelList;

		public ChannelListView(Context context, ArrayList<ChargeWay> ccList) {
			this.context = context;
			this.channelList = ccList;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The row is inflated once and its TextView cached in the view's tag. Recycled rows
			// reuse that cache instead of searching again.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.uc_listview_chargechannel, null);
				final ItemViewCache viewCache = new ItemViewCache();
				viewCache.mTextView = (TextView) convertView
						.findViewById(R.id.channelChargeListBtn);
				convertView.setTag(viewCache);
			}
			final ItemViewCache cache = (ItemViewCache) convertView.getTag();
			cache.mTextView.setText(channelList.get(position).getName());
			Button relativeLayoutView = (Button) convertView
					.findViewById(R.id.channelChargeListBtn);
			if (relativeLayoutView != null) {
				// The position is stored on the button, and the click reads it back at click time,
				// so a recycled row opens the channel it currently shows.
				relativeLayoutView.setTag(R.id.chargeChannelClickArea,
						position);
				relativeLayoutView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View paramView) {
						int position = Integer.parseInt(paramView.getTag(
								R.id.chargeChannelClickArea).toString());
						final Intent intent = new Intent(PayActivity.this,
								PayActivity.class);
						final ChargeStepInfo tmpCpiChargeProcedureInfo = new ChargeStepInfo();
						// A click moves to step 2 with the tapped index as the channel extra.
						tmpCpiChargeProcedureInfo.setStep(2);
						tmpCpiChargeProcedureInfo.setPreviousStep(1);
						intent.putExtra(PayActivity.EXTRA_KEY_STEP,
								tmpCpiChargeProcedureInfo);
						intent.putExtra(PayActivity.EXTRA_KEY_CHANNEL_MODEL,
								position);
						intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO,
								paymentInfo);
						if (returnActivity.length() > 0) {
							intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
									returnActivity);
						}
						if (getIntent().hasExtra(EXTRA_KEY_GAMESERVERID)) {
							intent.putExtra(
									EXTRA_KEY_GAMESERVERID,
									getIntent().getIntExtra(
											EXTRA_KEY_GAMESERVERID,
											gameServerId));
						}
						startActivity(intent);
						finish();
					}
				});
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Hides both charge-history links when they exist. It then binds back and cancel, which every
	 * layout using this method must contain.
	 */
	private void initCommonBtnClick() {
		TextView rlOpenChargeRecord = (TextView) findViewById(R.id.chargeHistoryTextView);
		if (rlOpenChargeRecord != null) {
			rlOpenChargeRecord.setVisibility(View.GONE);
		}
		rlOpenChargeRecord = (TextView) findViewById(R.id.chargeHistoryTextViewFail);
		if (rlOpenChargeRecord != null) {
			rlOpenChargeRecord.setVisibility(View.GONE);
		}
		Button btnBack = ((Button) findViewById(R.id.buttonBack1));
		Button btnCancel = ((Button) findViewById(R.id.buttonCancel1));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Back moves one step down, except step 4, which returns to 0. For example, 2 goes
				// to 1 and 4 goes to 0. Step 0 would give -1, which sets result 1 and only
				// finishes.
				int currentStep = chargeStep.getStep() - 1;
				if (chargeStep.getStep() == 4) {
					currentStep = 0;
				}
				if (currentStep > -1) {
					final ChargeStepInfo cpiNextStep = new ChargeStepInfo();
					cpiNextStep.setPreviousStep(chargeStep.getStep());
					cpiNextStep.setStep(currentStep);
					Intent intent = new Intent(PayActivity.this,
							PayActivity.class);
					intent.putExtra(PayActivity.EXTRA_KEY_STEP, cpiNextStep);
					intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO,
							paymentInfo);
					// The channel extra is forwarded only when present, so going back from step 2
					// to 1 keeps it.
					if (getIntent().getSerializableExtra(
							PayActivity.EXTRA_KEY_CHANNEL_MODEL) != null) {
						intent.putExtra(PayActivity.EXTRA_KEY_CHANNEL_MODEL,
								getIntent().getSerializableExtra(
										PayActivity.EXTRA_KEY_CHANNEL_MODEL));
					}
					if (returnActivity.length() > 0) {
						intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
								returnActivity);
					}
					if (getIntent().hasExtra(EXTRA_KEY_GAMESERVERID)) {
						intent.putExtra(
								EXTRA_KEY_GAMESERVERID,
								getIntent().getIntExtra(
										EXTRA_KEY_GAMESERVERID, gameServerId));
					}
					startActivity(intent);

				} else {
					setResult(INTENT_NEED_LOGIN);
				}
				PayActivity.this.finish();
			}
		});
		// Back is hidden on steps 0 and 3, and cancel is also hidden on step 3.
		if (chargeStep.getStep() == 3 || chargeStep.getStep() == 0) {
			btnBack.setVisibility(View.GONE);
		}
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		// 充值结果页去掉取消和返回按钮
		if (chargeStep.getStep() == 3) {
			btnBack.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
		}
	}

	private static class ItemViewCache {
		public TextView mTextView;
	}

	@SuppressWarnings("unused")
	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Step 2 reads view id 12, parsing an EditText's text or indexing amountValues by a Spinner's
	 * position. Step 4 re-reads the mobile-bill spinner's value array. Every other step returns 0.
	 */
	private float getAmount() {
		float amount = 0;
		if (chargeStep.getStep() == 2) {
			final View viewAmount = findViewById(AMOUNT_VIEW_ID);
			if (viewAmount instanceof EditText) {
				final TextView tv1 = (TextView) viewAmount;
				amount = Float.parseFloat(tv1.getText().toString());
			} else if (viewAmount instanceof Spinner) {
				final Spinner spinner1 = (Spinner) viewAmount;
				final int pos = spinner1.getSelectedItemPosition();
				amount = Float.parseFloat(amountValues.get(pos));
			}
		}
		if (chargeStep.getStep() == 4) {
			final Spinner spinner1 = (Spinner) findViewById(R.id.detailSpinner);
			amount = Float.parseFloat(getResources().getStringArray(
					R.array.cmwap_selectvalue)[spinner1
					.getSelectedItemPosition()]);
		}
		return amount;
	}

	/**
	 * An empty pattern accepts any input. Otherwise the whole string must match, so a digits-only
	 * pattern accepts 123 but rejects 123a.
	 */
	private boolean checkRe(String matchStr, String rePatternString) {
		boolean matched = true;
		if (rePatternString.length() > 0) {
			final Pattern pattern = Pattern.compile(rePatternString);
			final Matcher matcher = pattern.matcher(matchStr);
			matched = matcher.matches();
		}
		return matched;
	}

	@SuppressWarnings("unused")
	private void MyShowDialog(int id) {
		if (originalOrientation == ORIENTATION_UNSET && !orientationLocked) {
			switch (getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			}
		}
		showDialog(id);
		orientationLocked = true;
	}

	/**
	 * A null or empty game name becomes an empty string, so callers never set null text.
	 */
	private String getGameName() {
		return ((GameContext.getInstance().getGameName() != null && GameContext.getInstance().getGameName()
				.length() > 0) ? GameContext.getInstance().getGameName() : "");
	}

	private void MyDissmissDialog(int id) {
		if (originalOrientation == ORIENTATION_UNSET) {
			setRequestedOrientation(ORIENTATION_UNSET);
		}
		dismissDialog(id);
		orientationLocked = false;
	}

	/**
	 * Joins each width with the suffix 位 and puts the separator only between entries. For example,
	 * [15,17] with 、 gives 15位、17位, and an empty list gives an empty string.
	 */
	private String GenCardWidth(ArrayList<Integer> aArray, String sepString) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < aArray.size(); i++) {
			sb.append(String.valueOf(aArray.get(i)) + "位");
			if (i < aArray.size() - 1) {
				sb.append(sepString);
			}
		}
		return sb.toString();
	}

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper. Messages
	 * posted from the detail query are handled there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BUILD_VIEW:
				buildViewWithPosition(msg.arg1);
				break;

			default:
				break;
			}
		};

	};
}
