/*
 * Shows a store of five diamond packages and runs each purchase through a channel the user picks
 * in a dialog: in-app billing or mo9. For in-app billing, the app server is first asked for a
 * nonce and order id. The main-thread handler then asks BillingService to start the purchase, and
 * results come back through the purchase observer registered with ResponseHandler. For mo9, the
 * server returns a URL that opens the MktPayment activity, and result code 10 makes the activity
 * fetch the new diamond count and save it to the cached user info. Network calls run on the shared
 * thread pool and report back through handlers, reading the SKU, amount and channel from fields
 * set just before each request.
 */
package com.belrevex.sanguo.hk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.mokredit.payment.MktPayment;
import com.mokredit.payment.MktPluginSetting;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HKPayActivity extends Activity  {

	private static final String TAG = "HKPayActivity";

	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	/**
	 * Passed to showDialog when requestPurchase returns false or the observer reports billing as
	 * unsupported.
	 */
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	/**
	 * Preferences key set to true only after a restore-transactions request returns RESULT_OK, so
	 * restoreDatabase does not send it again.
	 */
	private static final String DB_INITIALIZED = "db_initialized";

	
	private Button bt_buy01;
	private Button bt_buy02;
	private Button bt_buy03;
	private Button bt_buy04;
	private Button bt_buy05;
	private Button bt_buy06;
	
	private TextView price0_1;
	private TextView price0_2;
	private TextView price0_3;
	
	private TextView price1_1;
	private TextView price1_2;
	private TextView price1_3;
	
	private TextView price2_1;
	private TextView price2_2;
	private TextView price2_3;
	
	private TextView price3_1;
	private TextView price3_2;
	private TextView price3_3;
	
	private TextView price4_1;
	private TextView price4_2;
	private TextView price4_3;
	
	
	
	/**
	 * Registered with ResponseHandler in onCreate and onStart and unregistered in onStop, so
	 * billing callbacks reach it only while the activity is started.
	 */
	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
	private Handler mHandler;
	private String mItemName;
	/**
	 * Stays null until an in-app package is chosen in toRequest; requestMyService returns without
	 * a request while it is null.
	 */
	private String mSku;

	/**
	 * Given this activity as context in onCreate; unbound and stopped in onDestroy.
	 */
	private BillingService mBillingService;
	private PurchaseDatabase mPurchaseDatabase;
	/**
	 * Set from the server's googleIabCharge reply before message 1 is sent; orderId is passed to
	 * requestPurchase.
	 */
	public static Long mNonce;
	public static String orderId;
	/**
	 * Read once in onCreate from the native network layer and sent as p0 in every server request.
	 */
	public static int userId;
	public static HKPayActivity instance = null;
	/**
	 * Product ids known as purchased: filled from the purchase database after each onStart and
	 * added to when the observer reports PURCHASED.
	 */
	private Set<String> mOwnedItems = new HashSet<String>();
	/**
	 * Set or cleared by the payload dialog and only logged when a purchase starts.
	 */
	private String mPayloadContents = null;

	/**
	 * Server client used for the googleIabCharge, mo9Charge and getDiamondNum requests.
	 */
	private SangoHkeeDataService service;
	/**
	 * Written by worker threads in both charge requests; each thread reads its own reply straight
	 * back from it.
	 */
	private JSONObject jsonobject;

	/**
	 * Cached user whose diamond count is updated and saved after a successful mo9 payment.
	 */
	UserInfo userinfo;


	/**
	 * Written on a worker thread before message 2 is sent, then read by myHandler on the main
	 * thread.
	 */
	private String mo9Url = "";


	/**
	 * Set by the channel dialog just before toRequest and checked there to choose between the two
	 * request paths.
	 */
	private String pay_type = "google";
	/**
	 * Diamond amount sent as p1 to mo9Charge; toRequest sets it to 10, 50, 100, 200 or 500.
	 */
	private int paynumb = 10;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hkpayactivity);
		this.instance = this;

		bt_buy01 = (Button)findViewById(R.id.bt_buy01);
        bt_buy02 = (Button)findViewById(R.id.bt_buy02);
        bt_buy03 = (Button)findViewById(R.id.bt_buy03);
        bt_buy04 = (Button)findViewById(R.id.bt_buy04);
        bt_buy05 = (Button)findViewById(R.id.bt_buy05);
        bt_buy06 = (Button)findViewById(R.id.bt_buy06);
		
        price0_1 =(TextView)findViewById(R.id.textView0);
        price0_2 =(TextView)findViewById(R.id.textView1);
        price0_3 =(TextView)findViewById(R.id.textView2);
        
        price1_1 =(TextView)findViewById(R.id.textView1_0);
        price1_2 =(TextView)findViewById(R.id.textView1_1);
        price1_3 =(TextView)findViewById(R.id.textView1_2);
        
        price2_1 =(TextView)findViewById(R.id.textView2_0);
        price2_2 =(TextView)findViewById(R.id.textView2_1);
        price2_3 =(TextView)findViewById(R.id.textView2_2);
        
        price3_1 =(TextView)findViewById(R.id.textView3_0);
        price3_2 =(TextView)findViewById(R.id.textView3_1);
        price3_3 =(TextView)findViewById(R.id.textView3_2);
        
        price4_1 =(TextView)findViewById(R.id.textView4_0);
        price4_2 =(TextView)findViewById(R.id.textView4_1);
        price4_3 =(TextView)findViewById(R.id.textView4_2);
        
        // Each row shows the diamond count, a struck-through list price from setTextPrice and the
        // price charged, e.g. 100 diamonds listed at 10 and sold at 9.
        price0_1.setText("10  鑽石");
        price1_1.setText("50  鑽石");
        price2_1.setText("100  鑽石");
        price3_1.setText("200  鑽石");
        price4_1.setText("500  鑽石");
        
       String price0="$:1 ";
        setTextPrice(price0,price0_2);
       String price1="$:5 ";
        setTextPrice(price1,price1_2);
       String price2="$:10 ";
        setTextPrice(price2,price2_2);
       String price3="$:20 ";
        setTextPrice(price3,price3_2);
       String price4="$:50 ";
        setTextPrice(price4,price4_2);


        price0_3.setText("1");
        price1_3.setText("5");
        price2_3.setText("折後 9");
        price3_3.setText("折後 17");
        price4_3.setText("折後 40");

        bt_buy01.setOnClickListener(myOnClickListener);
        bt_buy02.setOnClickListener(myOnClickListener);
        bt_buy03.setOnClickListener(myOnClickListener);
        bt_buy04.setOnClickListener(myOnClickListener);
        bt_buy05.setOnClickListener(myOnClickListener);
        bt_buy06.setOnClickListener(myOnClickListener);
        // The sixth button opens the payload editor; it is wired but hidden.
        bt_buy06.setVisibility(View.INVISIBLE);

		HKPayActivity.userId = NetWork.getUserIdNative();
		userinfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		service = new SangoHkeeDataServiceImpl();
		mHandler = new Handler();
		mPurchaseDatabase = new PurchaseDatabase(this);
		mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);

		//查询纪录
		Cursor mOwnedItemsCursor = mPurchaseDatabase.queryAllPurchasedItems();
		// startManagingCursor ties this cursor's lifecycle to the activity, unlike the cursor in
		// doInitializeOwnedItems, which is closed there.
		startManagingCursor(mOwnedItemsCursor);
		ResponseHandler.register(mDungeonsPurchaseObserver);
		
		Button button = (Button) findViewById(R.id.debutton);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HKPayActivity.this.finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering on each start pairs with the unregister in onStop.
		ResponseHandler.register(mDungeonsPurchaseObserver);
		//初始化已拥有的东东
		initializeOwnedItems();
	}


	/**
	 * Moves the database read off the main thread.
	 */
	private void initializeOwnedItems() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			@Override
			public void run() {
				doInitializeOwnedItems();				
			}
		});
	}

	/**
	 * Collects every _id from the purchase table into a local set. The cursor is closed even if
	 * reading throws. The set is then posted to mHandler, so mOwnedItems is written on the main
	 * thread where mHandler was created. A null cursor leaves the owned set unchanged.
	 */
	private void doInitializeOwnedItems() {
		Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();		
		if(cursor == null){
			return ;
		}else{
			final Set<String> ownedItems = new HashSet<String>();;
			try {
				int productIdCol = cursor.getColumnIndexOrThrow("_id");
				while (cursor.moveToNext()) {
					String productId = cursor.getString(productIdCol);
					ownedItems.add(productId);
				}
			} finally {
				cursor.close();
			}

			mHandler.post(new Runnable() {				
				public void run() {
					mOwnedItems.addAll(ownedItems);					
				}
			});
		}		
	}

	/**
	 * Styles the whole string, from 0 to its length, as black, bold-italic, sans-serif,
	 * struck-through text squeezed to 0.618 of its width. For example, "$:1 " gets spans over 0 to
	 * 4.
	 */
	private void setTextPrice(String price, TextView textView){
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int start = 0;
		ssb.append(price);
		int end = price.length();
		ssb.setSpan(new TypefaceSpan("sans-serif"), start, end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);      //字体
		ssb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start ,end,0);        		//行类型,粗体，斜体    
		ssb.setSpan(new ScaleXSpan(0.618F), start ,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE); 				//文字缩放倍数
		ssb.setSpan(new StrikethroughSpan(), start ,end,0);    						//加横线 
		ssb.setSpan(new ForegroundColorSpan(Color.BLACK), start ,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		textView.setText(ssb);
	}

	/**
	 * Asks googleIabCharge with p0 set to the user id and p1 to the SKU, e.g.
	 * ?p0=42&p1=belrevex.diamondforsango_10. Only status "2" stores the nonce and order id and
	 * sends message 1. A null reply or any other status ends the attempt with no message to the
	 * user.
	 */
	private void requestMyService() {
		AbstractDataProvider.setContext(this);
		if (mSku == null) {
			return;
		}else{
			Tool.GetTool().getThreadPool().execute(new Runnable() {			
				@Override
				public void run() {
					String params = "?p0=" + userId + "&p1=" + mSku;
					jsonobject = service.getPrivateData("mobileSpecialService",
							"googleIabCharge", params);// 发送请求获取数据
					if (jsonobject != null) {
						try {
							if (jsonobject.getString("status").equals("2")) {
								mNonce = jsonobject.getLong("nonce");
								orderId = jsonobject.getString("orderId");
								myHandler.sendEmptyMessage(1);
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}	
	}
	
	/**
	 * Same flow as requestMyService but for mo9Charge, sending the amount and the two-letter code
	 * from getUserIc, e.g. ?p0=42&p1=50&p2=HK. Status "2" stores mo9Url and sends message 2.
	 */
	private void requestMyServicetomo9() {
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			@Override
			public void run() {
				String params = "?p0=" + userId + "&p1="  +paynumb + "&p2=" +getUserIc();
				jsonobject = service.getPrivateData("mobileSpecialService",
						"mo9Charge", params);// 发送请求获取数据
				AbstractDataProvider.printfortest("jsonobject=="+ String.valueOf(jsonobject));
				if (jsonobject != null) {
					try {
						if (jsonobject.getString("status").equals("2")) {
							mo9Url = jsonobject.getString("mo9Url").toString();
							myHandler.sendEmptyMessage(2);
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	
	
	/**
	 * Built during construction on the main thread, so messages from the worker threads are
	 * handled where dialogs and activities can be started.
	 */
	private Handler myHandler = new Handler() {  
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1: the server has issued an order id. The unsupported-environment dialog may
			// appear, and the purchase request follows in either case.
			case 1:
				AbstractDataProvider.printfortest("是否能支付=="+ mBillingService.checkBillingSupported());
				if (!mBillingService.checkBillingSupported()) {
					ShowDialogTool.showDialog(HKPayActivity.this,"", "當前手機環境暫時不支持支付");					
				}
				Log.d(TAG, "buying: " + mItemName + " sku: " + mSku);			
				AbstractDataProvider.printfortest("是否能支付==mSku"+ mSku+ "==mPayloadContents+"+mPayloadContents);
				// A false return means the request was not sent; the not-supported dialog is shown
				// instead.
				if (!mBillingService.requestPurchase(mSku, orderId)) {
					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				}
				break;
			case 2:
				// Message 2: wraps the server URL in plugin settings and opens the payment
				// activity with request code 100, which onActivityResult matches.
				MktPluginSetting mSetting=new MktPluginSetting(mo9Url); 
                Intent intent = new Intent();
                intent.setClass(HKPayActivity.this,MktPayment.class);
                intent.putExtra("mokredit_android",mSetting);   
                HKPayActivity.this.startActivityForResult(intent, 100);
				break;	
			default:
				break;
			}		
		};
	};
	
  /**
   * Buttons 1 to 5 open the channel picker with that package index, which toRequest maps to a SKU
   * or amount. Button 6 opens the payload editor.
   */
  private OnClickListener myOnClickListener = new OnClickListener() {		
		@Override
		public void onClick(View v) {
			if(v ==bt_buy01){
				showSelect_pay(HKPayActivity.this,1);
	      	}else if(v ==bt_buy02){
	      		showSelect_pay(HKPayActivity.this,2);
	      	}else if(v ==bt_buy03){
	      		showSelect_pay(HKPayActivity.this,3);
	      	}else if(v ==bt_buy04){
	      		showSelect_pay(HKPayActivity.this,4);
	      	}else if(v ==bt_buy05){
	      		showSelect_pay(HKPayActivity.this,5);
	      	}else if(v ==bt_buy06){
	      		showPayloadEditDialog();
	      	}
		}
	};
	
	
	/**
	 * Accept stores the typed text in mPayloadContents. Clear resets it to null and cancels, and
	 * cancelling leaves the value as it was.
	 */
	private void showPayloadEditDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.edit_payload, null);
		final EditText payloadText = (EditText) view
				.findViewById(R.id.payload_text);
		dialog.setView(view);
		dialog.setPositiveButton(R.string.edit_payload_accept,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPayloadContents = payloadText.getText().toString();

					}
				});
		dialog.setNegativeButton(R.string.edit_payload_clear,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							mPayloadContents = null;
							dialog.cancel();
						}
					}
				});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (dialog != null) {
					dialog.cancel();
				}
			}
		});
		dialog.show();
	}
	
	private class DungeonsPurchaseObserver extends PurchaseObserver {
		public DungeonsPurchaseObserver(Handler handler) {
			super(HKPayActivity.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			Log.i(TAG, "supported: " + supported);
			if (supported) {
				restoreDatabase();
			} else {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
		}

		//更新了状态
		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {
			Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " "
					+ purchaseState);

			// A null payload logs only the state; otherwise the payload follows on an indented
			// line.
			if (developerPayload == null) {
				logProductActivity(itemId, purchaseState.toString());
			} else {
				logProductActivity(itemId, purchaseState + "\n\t"
						+ developerPayload);
			}

			// Only the PURCHASED state adds to the owned set; other states are just logged.
			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				mOwnedItems.add(itemId);
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			// Each response code maps to one log line through logProductActivity; only RESULT_OK
			// and RESULT_USER_CANCELED get their own wording.
			Log.d(TAG, request.mProductId + ": " + responseCode);
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.i(TAG, "purchase was successfully sent to server 购买被成功发送到服务器");
				logProductActivity(request.mProductId, "sending purchase request");
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				Log.i(TAG, "user canceled purchase");
				logProductActivity(request.mProductId, "dismissed purchase dialog");
			} else {
				Log.i(TAG, "purchase failed");
				logProductActivity(request.mProductId, "request purchase returned " + responseCode);
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.d(TAG, "completed RestoreTransactions request");
				// Update the shared preferences so that we don't perform
				// a RestoreTransactions again.
				SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			} else {
				Log.d(TAG, "RestoreTransactions error: " + responseCode);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the register in onStart.
		ResponseHandler.unregister(mDungeonsPurchaseObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the purchase database, then unbinds and stops the billing service.
		mPurchaseDatabase.close();
		stopservice();
	}

	private void stopservice() {
		if (mBillingService != null) {
			mBillingService.unbind();
		}
		Intent intent = new Intent(this, BillingService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		stopService(intent);
	}

	/**
	 * Joins the bold product name and the activity text and passes the result to printfortest;
	 * nothing is shown on screen.
	 */
	private void logProductActivity(String product, String activity) {
		SpannableStringBuilder contents = new SpannableStringBuilder();
		contents.append(Html.fromHtml("<b>" + product + "</b>: "));
		contents.append(activity);

		AbstractDataProvider.printfortest("contents----------------"+ contents);
	}

	/**
	 * If the database has not been initialized, we send a RESTORE_TRANSACTIONS
	 * request to get the list of purchased items for this user. This is only
	 * done while the database still needs to be initialized.
	 */
	private void restoreDatabase() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// The flag is set only on a RESULT_OK restore, so a failed restore is sent again on the
		// next supported callback.
		boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();
		}
	}

	/**
	 * Builds language-country from the default locale, e.g. zh-HK; getUserIc takes its last two
	 * characters.
	 */
	private String getLocaleLanguage(){
		Locale aLocale = Locale.getDefault();
		return String.format("%s-%s", aLocale.getLanguage(), aLocale.getCountry());
	}

	/**
	 * Prefers the network's ISO country code and uppercases its last two characters, so hk becomes
	 * HK. With an empty network code, it uses the country at the end of getLocaleLanguage instead.
	 */
	private String getUserIc(){
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		String  countryCode = tm.getNetworkCountryIso();
		String Ic = "";
		if( ! countryCode.equals("")){
			AbstractDataProvider.printfortest("Iso==="+countryCode);
			countryCode = countryCode.substring(countryCode.length() - 2, countryCode.length()).toUpperCase();
			Ic = (String) countryCode;
		}else {
			String lan = this.getLocaleLanguage();
			AbstractDataProvider.printfortest("没有手机卡==="+lan);
			lan = lan.substring(lan.length() - 2, lan.length()).toUpperCase();
			Ic = lan;
		}
		return Ic;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 100){
			switch(resultCode){
			case 10:
				AbstractDataProvider.printfortest("支付成功");
				requestDiamondNum();
				break;
			case 20:
				break;
			}
		}
	}
	
	
	/**
	 * Asks getDiamondNum for the user's balance. On status "2", it parses diamondNum as an int,
	 * writes it into the cached user's property and saves the user info. It then posts
	 * USER_PROPERTY_CHANGE_NOTIFY so listeners can refresh.
	 */
	private void requestDiamondNum(){
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			@Override
			public void run() {
				String params = "?p0=" + userId;
				JSONObject jsonobject = service.getPrivateData("mobileSpecialService",
						"getDiamondNum", params);// 发送请求获取数据
				AbstractDataProvider.printfortest("jsonobject=="+ jsonobject);
				if (jsonobject != null) {
					try {
						if (jsonobject.getString("status").equals("2")) {
							int diamondNub = Integer.parseInt(jsonobject.getString("diamondNum"));
							userinfo.getUser().getUserproperty().setDiamond(diamondNub);
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userinfo);
							SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}          
			}
		});
	}
	
	
	/**
	 * Shows a transparent dialog with close, mo9 and in-app buttons. Each pay button dismisses the
	 * dialog, records the channel in pay_type and calls toRequest with the package index captured
	 * here. A null context shows nothing, and exceptions from show are printed rather than thrown.
	 */
	public void showSelect_pay(Context mcontext, final int type) {
		if (mcontext != null) {
			final Dialog reNameDialog = new Dialog(mcontext,R.style.MyTransparentPanel);

			LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.play_select_dialog,null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, layoutParams);

			Button button = (Button) reNameView.findViewById(R.id.debutton);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}
			});

			Button selet_m9 = (Button) reNameView.findViewById(R.id.selet_m9);
			selet_m9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
					pay_type ="mo9";
					toRequest(type);


				}
			});

			Button selet_google = (Button)reNameView.findViewById(R.id.selet_google);
			selet_google.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
					pay_type ="google";
					toRequest(type);
				}
			});

			try {
				reNameDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps index 1 to 5 to 10, 50, 100, 200 or 500 diamonds. The in-app path sets the item name
	 * and a SKU ending in that amount; mo9 sets paynumb to it. Any other index does nothing. For
	 * example, index 3 with mo9 sends p1=100.
	 */
	private void toRequest(int index){
		if(index ==1){
			if(pay_type.equals("google")){
				mItemName = "diamond10";  //名称
				mSku = "belrevex.diamondforsango_10"; // 购买的项目
				AbstractDataProvider.printfortest("onclick----------");
				requestMyService();

			}else {
				paynumb = 10;
				requestMyServicetomo9();
			}
		}else if(index ==2){
			if(pay_type.equals("google")){
				mItemName = "diamond50";
				mSku = "belrevex.diamondforsango_50";
				requestMyService();
			}else {
				paynumb = 50;
				requestMyServicetomo9();
			}
		}else if(index ==3){
			if(pay_type.equals("google")){
				mItemName = "diamond100";
				mSku = "belrevex.diamondforsango_100";
				requestMyService();
			}else {
				paynumb = 100;
				requestMyServicetomo9();
			}
		}else if(index ==4){
			if(pay_type.equals("google")){
				mItemName = "diamond200";
				mSku = "belrevex.diamondforsango_200";
				requestMyService();
			}else {
				paynumb = 200;
				requestMyServicetomo9();
			}
		}else if(index ==5){
			if(pay_type.equals("google")){
				mItemName = "diamond500";
				mSku = "belrevex.diamondforsango_500";
				requestMyService();
			}else {
				paynumb = 500;
				requestMyServicetomo9();
			}
		}
	}
}
