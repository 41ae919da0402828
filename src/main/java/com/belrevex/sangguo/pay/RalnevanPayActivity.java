/*
 * Sells diamond packages through the Ralnevan platform and adds them to the locally stored user
 * record. Tapping a pay button picks a package index and builds request_params.
 * requestRalnevanCharge then gets an order id from the server, continueTransaction hands that id
 * to Debit, and requestRalnevanFinishedCharge reports the order back. myHandler messages 1 to 4
 * chain these steps on the main thread. The fields record_pay_id, request_params and jsonobject,
 * plus the static ralnevanOrderId, carry state between the steps, so each step reads what the one
 * before it wrote.
 */
package com.belrevex.sangguo.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.LoadingForSangoActivity;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.bank.Debit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay screen for five fixed diamond packages. A purchase runs in three steps: the server's
 * ralnevanCharge call, then Ralnevan's Debit.continueTransaction, then the server's
 * ralnevanFinishedCharge call, with myHandler moving each step back to the main thread.
 */
public class RalnevanPayActivity extends Activity {
	private static final String TAG="RalnevanPayActivity";
	/**
	 * Sizes every view array below and bounds the loop in onCreate, so changing it means resizing
	 * box_id, diamond_num and ralnevan_money to match.
	 */
	private final int box_sum=5;
	/**
	 * Each box is looked up by its own id, and its child views are then found by the same child
	 * ids inside each box.
	 */
	private final int[] box_id = { R.id.ll_box_1, R.id.ll_box_2,
			R.id.ll_box_3, R.id.ll_box_4, R.id.ll_box_5 };
	/**
	 * Index i here, in ralnevan_money and in box_id is one package, so the three arrays must stay
	 * the same length (box_sum) and in the same order. For example, index 2 is 500 diamonds for 50
	 * M coins.
	 */
	private final String[] diamond_num={"50","200","500","1000","2000"};
	/**
	 * Used only for display and for the success message; the server request carries diamond_num,
	 * not this price.
	 */
	private final String[] ralnevan_money={"5","20","50","100","200"};
	private LinearLayout[] ll_box = new LinearLayout[box_sum];
	private ImageView[] iv_pic = new ImageView[box_sum];
	private TextView[] tv_name = new TextView[box_sum];
	private TextView[] tv_price = new TextView[box_sum];
	private TextView[] tv_discounted_price = new TextView[box_sum];
	private Button[] btn_pay = new Button[box_sum];
	private Button btn_close;
	/**
	 * Index of the last tapped package, read again when message 3 arrives, so it must still name
	 * that package when the finish call succeeds.
	 */
	private int record_pay_id=0;
	/**
	 * Latest server reply, overwritten by each of the two pool-thread calls.
	 */
	private JSONObject jsonobject=null;      
	private SangoHkeeDataService service;
	
	/**
	 * Query string for the next server call: a pay click sets it to user id and diamond count, and
	 * message 2 replaces it with user id and order id. Both request methods do nothing while it is
	 * null.
	 */
	private String request_params=null;
	private UserInfo userinfo;
	public static int userId;
	/**
	 * Order id from the charge reply; being static, it outlives this activity instance, and
	 * continueTransaction does nothing while it is null.
	 */
	private static String ralnevanOrderId=null;
	private Dialog pay_dialog=null;
	private Ralnevan.PlatformListener mPlatformListener;     
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_hk_and_ralnevan);

		Ralnevan.onCreate();

		CookieSyncManager.createInstance(this);

		Ralnevan.registerRalnevanResource(this, "com.belrevex.sango.R");

		// When LoginActivity.mengbaogu_isOut is true, neither the Ralnevan init through
		// LoginActivity.Loadinginstance nor the listener registration happens.
		if(LoginActivity.mengbaogu_isOut==false){
			LoginActivity.Loadinginstance.initRalnevan(false,this);
			mPlatformListener = createPlatformListener(true);
			Ralnevan.addPlatformListener(mPlatformListener);
		}  
        
        // The custom-amount button is hidden, so only the five fixed packages can be bought here.
        Button btn_cumstom=(Button)findViewById(R.id.bt_custom_buy);  
        btn_cumstom.setVisibility(View.GONE);
        
		// For example, box 1 shows "200钻石" and "20M币"; the regular price view is hidden, so only
		// the M coin price is visible.
		for(int i=0;i<box_sum;i++){  
	        ll_box[i]=(LinearLayout)findViewById(box_id[i]);   
	        iv_pic[i]=(ImageView)ll_box[i].findViewById(R.id.iv_pic);  
	        tv_name[i]=(TextView)ll_box[i].findViewById(R.id.tv_name); 
	        tv_price[i]=(TextView)ll_box[i].findViewById(R.id.tv_price);
	        tv_price[i].setVisibility(TextView.INVISIBLE);
	        tv_discounted_price[i]=(TextView)ll_box[i].findViewById(R.id.tv_discounted_price);
	        btn_pay[i]=(Button)ll_box[i].findViewById(R.id.btn_pay);
	        btn_pay[i].setOnClickListener(payOnClickListener);
	        tv_name[i].setText(String.valueOf(this.diamond_num[i])+"钻石");   //设置钻石 
	        tv_discounted_price[i].setText(String.valueOf(this.ralnevan_money[i])+"M币");  //设置米币 
		}  
		btn_close=(Button)findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);
		// userId is copied into a static field that both request strings are built from.
		userinfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		userId = userinfo.getUser().getId();
		service=new SangoHkeeDataServiceImpl();
	}

	@Override
	public void onStart() {
		Log.e(TAG, "onStart called");
		super.onStart();
		Ralnevan.hideSplashScreen();
	}

	@Override
	public void onPause() {
		Log.e(TAG, "onPause called");
		super.onPause(); 
	}

	@Override
	public void onResume() { 
		Log.e(TAG, "onResume called");
		// Points Ralnevan at this activity every time it returns to the foreground.
		Ralnevan.setCurrentActivity(this);
		super.onResume();
	}

	@Override
	public void onStop() {
		Log.e(TAG, "onStop called");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy called");
		if(pay_dialog!=null){
			pay_dialog.dismiss();
			pay_dialog=null;
		}
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		Log.e(TAG, "onRestart called");
		super.onRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Step one runs on a pool thread. Only status "2" with an order id continues, through message
	 * 1. A null reply, another status or a JSON error stops the progress dialog.
	 */
	private void requestRalnevanCharge(){
		AbstractDataProvider.setContext(null);  
		if (request_params != null) {
			// The progress dialog opened here stays up through message 1 and the Debit dialog,
			// until one of the Debit callbacks or a failed reply stops it.
			MyProgressDialog.showbroadsword(RalnevanPayActivity.this);    
			Tool.GetTool().getThreadPool().execute(new Runnable(){
				public void run(){
					jsonobject=service.getPrivateData("mobileSpecialService", "ralnevanCharge", request_params);
					if(jsonobject==null){
						MyProgressDialog.stopbroadsword();     
					}else{
						try {
							// getString throws JSONException when "status" or "ralnevanOrderId" is
							// missing, and that is caught below the same way as a non-"2" status.
							if(jsonobject.getString("status").equals("2")){
								//成功
								ralnevanOrderId=jsonobject.getString("ralnevanOrderId");         
								// The handler runs continueTransaction on the main thread, because
								// this Runnable runs on a pool thread.
								myHandler.sendEmptyMessage(1);
							}else{
								MyProgressDialog.stopbroadsword();
							}
						} catch (JSONException e) {
							MyProgressDialog.stopbroadsword();
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	
	/**
	 * Step two: Ralnevan shows its own payment dialog. Success sends message 2, and cancel or error
	 * only closes the progress dialog.
	 */
	private void continueTransaction(){
		if(ralnevanOrderId!=null){
			Log.v(TAG,"begin ContinueTransaition---"+ralnevanOrderId);
			Debit.continueTransaction(ralnevanOrderId, new Debit.OnProcessTransactionWithDialogComplete() {
				
				@Override
				public void onSuccess(Debit.Transaction arg0) {
					Log.v(TAG, "ContinueTransaction Success:"+arg0.getId());
					// Message 2 starts step three, which opens its own progress dialog.
					myHandler.sendEmptyMessage(2);
					MyProgressDialog.stopbroadsword();   
				}

				@Override
				public void onError(com.ralnevan.android.Error arg0) {
					Log.v(TAG, "testContinueTransaction Error:"+arg0.toJson().toString());
					MyProgressDialog.stopbroadsword();
					ShowDialogTool.showDialog(RalnevanPayActivity.this, "", "订单提交失败，请重试");
				}

				@Override
				public void onCancel() {
					Log.v(TAG, "testContinueTransaction cancel");
					MyProgressDialog.stopbroadsword(); 
				}
			});
		}
	}
	
	/**
	 * Step three, on a pool thread: the dialog is stopped as soon as the reply arrives, before its
	 * status is checked. Status "2" sends message 3, while any other status or a JSON error sends
	 * message 4. A null reply sends neither message.
	 */
	private void requestRalnevanFinishedCharge(){
		AbstractDataProvider.setContext(this);
		if (request_params != null) {
			MyProgressDialog.showbroadsword(RalnevanPayActivity.this);    
			Tool.GetTool().getThreadPool().execute(new Runnable(){
				public void run(){
					jsonobject=service.getPrivateData("mobileSpecialService", "ralnevanFinishedCharge", request_params);
					MyProgressDialog.stopbroadsword();
					if(jsonobject!=null){
							try {
								if(jsonobject.getString("status").equals("2")){
									//成功
									myHandler.sendEmptyMessage(3);
									// Returning here keeps the failure message 4 from also being
									// sent.
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}  
							myHandler.sendEmptyMessage(4);
					}
				}
			});
		}
	}
	private View.OnClickListener payOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Compares view identity against each button; a view matching none keeps the previous
			// record_pay_id.
			if(v==btn_pay[0]){
				record_pay_id=0; //记录是第几个选项   
			}else if(v==btn_pay[1]){
				record_pay_id=1; //记录是第几个选项
			}else if(v==btn_pay[2]){
				record_pay_id=2; //记录是第几个选项
			}else if(v==btn_pay[3]){
				record_pay_id=3; //记录是第几个选项
			}else if(v==btn_pay[4]){
				record_pay_id=4; //记录是第几个选项
			}			
			// For example, tapping the third button with userId 7 gives "?p0=7&p1=500".
			request_params = "?p0="+userId+"&p1="
					+ diamond_num[record_pay_id]; // 请求参数

			requestRalnevanCharge();
		}
	};
	
	/**
	 * This field is initialized while the activity is constructed on the main thread, so the
	 * handler posts to the main looper. Each message number is one step of the purchase.
	 */
	private Handler myHandler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) { 
			case 1:
				//第一个接口调用完成--调用mobage第二个接口--------------------
				continueTransaction();
				break;
			case 2:
				//加载执行第三个接口--------------
				request_params = "?p0="+userId+"&p1="
				+ ralnevanOrderId; // 请求参数
				requestRalnevanFinishedCharge();
				break;
			case 3:
				ShowDialogTool.showDialog(   
						RalnevanPayActivity.this, 
						"提示",
						"你成功花费"+ ralnevan_money[record_pay_id] +"M币购买"  +diamond_num[record_pay_id] + "颗钻石。");	
				// The diamond count is parsed from the same table; for example, index 2 adds 500
				// to the stored diamonds before the user record is saved and
				// USER_PROPERTY_CHANGE_NOTIFY is posted.
				int m_num = Integer.parseInt(diamond_num[record_pay_id]);
				userinfo.getUser().getUserproperty().setDiamond(userinfo.getUser().getUserproperty().getDiamond() + m_num);
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userinfo);      
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				break;
			case 4:
				ShowDialogTool.showDialog(RalnevanPayActivity.this, "", "订单提交失败，请重试");
				break;
			}
		}
	};
	
    private View.OnClickListener btn_click=new  View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Only the close button is handled, and finish ends this screen.
			switch(v.getId()){  
			case R.id.btn_close:
				//关闭界面
				finish();
				break;
			}
		}
    };
    

	// Create a platform listener
	private Ralnevan.PlatformListener createPlatformListener(
			boolean isShowSplash) {
		// Returns the existing listener instead of building a second one.
		if (mPlatformListener != null) {
			return mPlatformListener;
		}
		this.mPlatformListener = new Ralnevan.PlatformListener() {
			// Both flags must be true before onCompleted resets them, so each cycle waits for one
			// splash close and one login, in either order.
			boolean mSplashCompleted = false;
			boolean mLoginCompleted = false;

			boolean checkComplete() {
				if (mSplashCompleted && mLoginCompleted) {
					return true;
				} else {
					return false;
				}
			}

			void onCompleted() {
				mSplashCompleted = false;
				mLoginCompleted = false;
			}

			// Called when login is complete.
			@Override
			public void onLoginComplete(String userId) {
				// Every completed login calls registerTick before its flag is marked.
				Ralnevan.registerTick();
				mLoginCompleted = true;
				if (checkComplete()) {
					onCompleted();
				}
			}

			// Called when login is error.
			@Override
			public void onLoginError(final com.ralnevan.android.Error error) {
				// A login error only triggers a fresh login status check.
				Ralnevan.checkLoginStatus();
				return;
			}

			// Called when login is cancelled.
			@Override
			public void onLoginCancel() {
			}

			// Called when login is required.
			@Override
			public void onLoginRequired() {
			}

			// Called when splash screen is closed.
			@Override
			public void onSplashComplete() {
				mSplashCompleted = true;
				if (checkComplete()) {
					onCompleted();
				}
			}
         

			// Called when the dashboard (an overlay to show Ralnevan user
			// information) is closed.
			@Override
			public void onDashboardClose() {
			}

			// Called when switch account is detected.
			@Override
			public void onSwitchAccount() {
				// On an account switch, LoadingForSangoActivity is started with type 2 and
				// FLAG_ACTIVITY_CLEAR_TOP through sango.sangoinstance. This screen and each of the
				// other known activities that are still set are then finished, background music is
				// stopped, and the process is ended.
				AbstractDataProvider.printfortest("pay ==账号切换成功");
				Intent intent = new Intent();
				intent.setClass(sango.sangoinstance,
						LoadingForSangoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle mBundle = new Bundle();
				mBundle.putInt("type", 2);
				intent.putExtras(mBundle);
				sango.sangoinstance.startActivity(intent);
				
				RalnevanPayActivity.this.finish();
				if (sango.sangoinstance != null) {
					Log.e("exit", "sango.instance");
					sango.stopBackgroundMusic();
					sango.sangoinstance.finish();
				}
				if (Cocos2dxActivity.instance != null) {
					Log.e("exit", "Cocos2dxActivity.instance");
					Cocos2dxActivity.instance.finish();
				}
				if (LoadingForSangoActivity.Loadinginstance != null) {
					LoadingForSangoActivity.Loadinginstance.finish();
				}
				if (LoginActivity.Loadinginstance != null) {
					LoginActivity.Loadinginstance.finish();
				}
				android.os.Process.killProcess(android.os.Process
						.myPid());
				System.exit(0);

			}
		};
		return mPlatformListener;
	}
}
