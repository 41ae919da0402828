package com.belrevex.sango;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.act.BaBaoJinHeActivity;
import com.belrevex.sango.act.DailyBuyingActivity;
import com.belrevex.sango.act.NewActivity;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.GeneralDetailsActivity;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.SangoBlacksmithActivity;
import com.belrevex.sango.panel.SangoMallPanel;
import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.panel.SoldierActivity;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.service.impl.SangoServiceImpl;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.SGUpdateResource;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.ralnevan.android.Ralnevan;
import com.tencent.android.sdk.OpenApiSdk;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxDialog;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class sango extends Cocos2dxActivity {
	/**
	 * Requires friendsList and ll_hiddenDungeon to be set before this call, since every view
	 * lookup goes through them. Each call replaces all five result lists with new empty lists.
	 */
	private void initialButtons() {
		view = friendsList;
		list_index = 1;
		AbstractDataProvider.printfortest("initialButtons111111111111111");
		fetchData = true;

		service = new SangoServiceImpl(); // 获得service对象
		etx_friend_search = (EditText) view.findViewById(R.id.friend_search);// 搜索框
		etx_friend_search.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Search, Done, Next, Send, Go and IME_NULL (the hardware Enter key) all run the same
		// search. Returning false leaves the event unconsumed, so the editor's default action
		// still runs.
		etx_friend_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent arg2) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyword = etx_friend_search.getText().toString();
					searchUser(keyword);
				}
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String keyword = etx_friend_search.getText().toString();
					searchUser(keyword);
				}
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					String keyword = etx_friend_search.getText().toString();
					searchUser(keyword);
				}
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					String keyword = etx_friend_search.getText().toString();
					searchUser(keyword);
				}
				if (actionId == EditorInfo.IME_NULL) {
					String keyword = etx_friend_search.getText().toString();
					searchUser(keyword);
				}
				if (actionId == EditorInfo.IME_ACTION_GO) {
					String keyword = etx_friend_search.getText().toString();
					searchUser(keyword);
				}
				return false;
			}

		});

		btn_friend_user = (ImageButton) view.findViewById(R.id.friends_user);// 我的好友
		btn_fastFind = (ImageButton) view.findViewById(R.id.fastFind);// 快速查找
		btn_friend_user.setOnClickListener(mySlidingDrawerClickListener);
		btn_friend_net = (ImageButton) view.findViewById(R.id.friends_net);// 网络邀请好友
		btn_friend_net.setOnClickListener(mySlidingDrawerClickListener);
		btn_friend_follow = (ImageButton) view.findViewById(R.id.friends_follow);// 我关注的好友
		btn_friend_follow.setOnClickListener(mySlidingDrawerClickListener);
		btn_friend_refresh = (ImageButton) view
				.findViewById(R.id.friends_refresh);// 刷新
		btn_friend_refresh.setOnClickListener(mySlidingDrawerClickListener);

		lv_ItmeList = (ListView) view.findViewById(R.id.friends_list);// 得到listview对象

		// 隐藏副本listview
		lv_hidden_dungeon = (ListView) ll_hiddenDungeon
				.findViewById(R.id.lv_hidden_dungeon);
		lv_hidden_dungeon.setOnItemClickListener(lv_hidden_dungeon_click);

		resultUserList = new ArrayList<FriendInfo>();
		resultFollowedList = new ArrayList<FriendInfo>();
		resultNetList = new ArrayList<FriendInfo>();
		tempUserList = new ArrayList<FriendInfo>();
		tempFollowedList = new ArrayList<FriendInfo>();

	}

	public static int list_index;
	public static SlidingDrawer myDrawer; // 抽屉对象
	private View view; // 用来加载要添加的抽屉内容
	private LinearLayout friendsList; // 仅仅用于抽屉
	private EditText etx_friend_search; // 搜索框
	private ImageButton btn_friend_user; // 好友列表
	private ImageButton btn_fastFind;// 快速查找
	private ImageButton btn_friend_net;// 网络邀请好友
	private ImageButton btn_friend_follow;// 我关注的好友
	private ImageButton btn_friend_refresh;// 刷新
	private ListView lv_ItmeList; // 显示列表好友
	private ListView lv_hidden_dungeon;// 显示隐藏副本列表

	public static String platformID = null;
	public static String platformIDforDengchu = null;
	public static String authToken = null;
	public static sango sangoinstance = null;
	public static int loginType = 0;
	private List<FriendInfo> resultUserList; // 从服务获取好友对象的列表
	private List<FriendInfo> resultFollowedList; // 从服务获取好友对象的列表
	private List<FriendInfo> resultNetList; // 从服务获取好友对象的列表
	private List<FriendInfo> tempUserList;
	private List<FriendInfo> tempFollowedList;

	private static SangoService service;

	private UserInfo userInfo;
	public boolean fetchData;

	public static boolean firstloop = true;

	public static int ScreenreSolution = 48;
	public static String PakName = "";

	private Cocos2dxGLSurfaceView mGLView;

	// 腾讯登陆
	public void didTencentLogin() {
		AbstractDataProvider.printfortest("isSetPath=="+isSetPath);
		if (!isSetPath){
			nativeSetPaths(Environment.getExternalStorageDirectory()
					+ "/belrevex/sango/data/" + PakName);
		}
		
		System.currentTimeMillis();
		MyProgressDialog.stopbroadsword();
		// loginSucceed true means a fresh login: credentials come from the Tencent SDK and are
		// saved. Otherwise they are read back from the "logininfo" preferences.
		if (LoginActivity.loginSucceed) {
			if (!packForSango.channel.equals("qqQzone")){
				// mContext must be set before getInstance_2() is used. When getInstance_2()
				// returns null, no login request is sent in this branch.
				if (OpenApiSdk.mContext == null) {
					OpenApiSdk.mContext = sango.sangoinstance;
					if (OpenApiSdk.getInstance_2()!=null){
						userIdfortengxung = OpenApiSdk.getInstance_2().getUserId();
						token = OpenApiSdk.getInstance_2().getTokenFromShare();
						tokenSecret = OpenApiSdk.getInstance_2().getSecretFromShare();
						sango.sangoinstance.didTencentLogin(userIdfortengxung, token,
								tokenSecret, Constants.sangoURL);
						ScreenreSolution = SGUpdateResource
								.getResolutionNative(Environment
										.getExternalStorageDirectory()
										+ "/belrevex/sango/data/" + PakName);
					}
					
				} else {
					userIdfortengxung = OpenApiSdk.getInstance_2().getUserId();
					AbstractDataProvider.printfortest("userId111111=="+userIdfortengxung);
					token = OpenApiSdk.getInstance_2().getTokenFromShare();
					tokenSecret = OpenApiSdk.getInstance_2().getSecretFromShare();
					// If any value is missing, this waits 500 ms on the calling thread and reads
					// token and secret once more. userId is not read again, so a null userId still
					// ends below.
					if (userIdfortengxung == null || token==null || tokenSecret==null){
						// 稍等后再读取一次
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						token = OpenApiSdk.getInstance_2().getTokenFromShare();
						tokenSecret = OpenApiSdk.getInstance_2().getSecretFromShare();
						// Still missing: close this and the loading and login screens and return.
						// Nothing is saved and loginSucceed stays true.
						if (userIdfortengxung == null || token==null || tokenSecret==null){
							sango.sangoinstance.finish();
							if (LoadingForSangoActivity.Loadinginstance!=null){
								LoadingForSangoActivity.Loadinginstance.finish();
							}
							if (LoginActivity.Loadinginstance!=null){
								LoginActivity.Loadinginstance.finish();
							}
							return;
						}
					}
					AbstractDataProvider.printfortest("token111111==***  tokenSecret111111=***");
					sango.sangoinstance.didTencentLogin(userIdfortengxung,
							token, tokenSecret, Constants.sangoURL);
				}
			}
				ScreenreSolution = SGUpdateResource.getResolutionNative(Environment
						.getExternalStorageDirectory()
						+ "/belrevex/sango/data/" + PakName);
			// 保存 userId、token、tokenSecret
			SharedPreferences settings2 = getSharedPreferences("logininfo", MODE_PRIVATE);
			SharedPreferences.Editor editor2 = settings2.edit();
			editor2.putString("userId", userIdfortengxung);
			editor2.putString("token", token);
			editor2.putString("tokenSecret", tokenSecret);
			editor2.commit();
		}else{
			
			if (OpenApiSdk.mContext == null) {
				OpenApiSdk.mContext = sango.sangoinstance;
			}
			SharedPreferences settings2 = getSharedPreferences("logininfo", MODE_PRIVATE);
			// An empty string means the value was never saved. The checks below test for "".
			userIdfortengxung = settings2.getString("userId", "");
			token = settings2.getString("token", "");
			tokenSecret = settings2.getString("tokenSecret", "");
			if (packForSango.channel.equals("qqQzone")){
				// The qqQzone channel needs only userId and token; an empty tokenSecret is
				// accepted.
				if (userIdfortengxung.equals("") || token.equals("")){
					sango.sangoinstance.finish();
					if (LoadingForSangoActivity.Loadinginstance!=null){
						LoadingForSangoActivity.Loadinginstance.finish();
					}
					
				}else{
					// For qqQzone the stored tokenSecret, with "1&p4=" in front, is the second
					// argument and token the third. Other channels pass them in stored order.
					sango.sangoinstance.didTencentLogin(userIdfortengxung, "1&p4="+tokenSecret,
							token, Constants.sangoURL);
					ScreenreSolution = SGUpdateResource
							.getResolutionNative(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName);
				}
			}else{
				// There is no return after these finish() calls, so platformID is still set and
				// sendRequest1 still runs.
				if (userIdfortengxung.equals("") || token.equals("") || tokenSecret.equals("")){
					sango.sangoinstance.finish();
					if (LoadingForSangoActivity.Loadinginstance!=null){
						LoadingForSangoActivity.Loadinginstance.finish();
					}
					
				}else{
					sango.sangoinstance.didTencentLogin(userIdfortengxung, token,
							tokenSecret, Constants.sangoURL);
					ScreenreSolution = SGUpdateResource
							.getResolutionNative(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName);
				}
			}
			
			// Only the stored-credentials path clears platformIDforDengchu.
			platformIDforDengchu = "";
		}
		platformID = userIdfortengxung;

		ScreenreSolution = SGUpdateResource.getResolutionNative(Environment
				.getExternalStorageDirectory()
				+ "/belrevex/sango/data/" + PakName);
		AbstractDataProvider.printfortest("ScreenreSolution=="+ScreenreSolution);

		Tool.GetTool().sendRequest1();
		// Cleared so the next call takes the stored-credentials path unless a new login sets it
		// again.
		LoginActivity.loginSucceed = false;
		
	}

	public String userIdfortengxung = null;
	private String device = null;
	private String sid = null;
	private String sessionId = null;
	public String token = null;
	public String tokenSecret = null;

	public static int PanleIndex = -1;
	public static TransfersoldiersActivity transfersoldiersActivity = null;
	public static SangoBlacksmithActivity sangoBlacksmithActivity = null;
	public static BaBaoJinHeActivity baBaoJinHeActivity = null;
	public static DailyBuyingActivity dailyBuyingActivity = null;
	public static NewActivity newActivity = null;
	public static int userId;

	// 第三方登陆
	public void didLoginForOther() {
		SharedPreferences settings = getSharedPreferences("logininfo",
				MODE_PRIVATE);
		// These four channels store type, platform id, auth token and session id. All other
		// channels read only sid and device id.
		if (packForSango.channel.equals("communityGame")
				|| packForSango.channel.equals("sango_hk")
				|| packForSango.channel.equals("sangoGameForXiaomi")
				|| packForSango.channel.equals("sangoGameFor360")) {
			loginType = settings.getInt("type", 0);
			platformID = settings.getString("platfromid", "");
			if (packForSango.channel.equals("sango_hk")) {
				// With type 3 on sango_hk, the stored token is wrapped in JSON. A stored "abc"
				// gives {"accessToken":"abc","platformType":3}.
				if (loginType == 3) {
					authToken = "{\"accessToken\":\""
							+ settings.getString("authToken", "")
							+ "\",\"platformType\":3}";
				} else {
					authToken = settings.getString("authToken", "");
				}
			} else {
				authToken = settings.getString("authToken", "");
			}
			sid = settings.getString("sid", "");
			device = settings.getString("deviceId", "");
			sessionId = settings.getString("sessionId", "");
		} else {
			sid = settings.getString("sid", "");
			device = settings.getString("deviceId", "");
		}
		// While isQuite is true, the current Constants.sangoURL is kept instead of the saved one.
		// onStart resets the flag.
		if (!SetUpActivity.isQuite) {
			Constants.sangoURL = settings.getString("sangoURL", "");// 服务器URL
		}
		AbstractDataProvider.printfortest("sangoURL==" + Constants.sangoURL);
		AbstractDataProvider.printfortest("platformID ==" + platformID + ";;;loginType====="
				+ loginType + ";;;authToken====***");
		// authToken is static and is never assigned on non-listed channels, so it is turned into
		// "" before the login call.
		if (authToken == null) {
			authToken = "";
		}
		sangoDidTencentLogin();
	}

	/**
	 * Requires sangoinstance to be set. It sends whatever authToken and URL are currently stored
	 * in the statics.
	 */
	public static void didViva() {
		sangoinstance.didVivaLogin(authToken, Constants.sangoURL);
	}

	public boolean isOnStop = false;

	@Override
	public void onResume() {

		Log.d("sango", "this is onResume for sango");
		mGLView.onResume();
		isOnStop = false;
		Ralnevan.setCurrentActivity(this);
		super.onResume();
		
		// The guide is replayed only when the stored userId matches the native current user and
		// xmlId is below 15. The list must also exist or xmlId must be above 5.
		int userid=userId;
		Tool.GetTool().getNewWork(); // 刷新网络状态
		if (userid==NetWork.getCurrentUserNative() && (MyHardGuide.getNewGuideHardView().mArrayList != null || MyHardGuide
				.getNewGuideHardView().xmlId > 5) && MyHardGuide
				.getNewGuideHardView().xmlId < 15) {
			// The threshold here is more than 0 entries; getNewGuideXmlid uses more than 1.
			if (MyHardGuide.getNewGuideHardView().mArrayList != null
					&& MyHardGuide.getNewGuideHardView().mArrayList.size() > 0) {
				ViewUtils.passXmlId(MyHardGuide.getNewGuideHardView().mArrayList);
			} else {
				MyHardGuide.getNewGuideHardView().getXmlIdList()
						.add(MyHardGuide.getNewGuideHardView().xmlId);
				ViewUtils.passXmlId(MyHardGuide.getNewGuideHardView().mArrayList);
			}
		}
		
		// PanleIndex records which panel is open so its resume callback runs. Panel 3 has none.
		// Panels held in static fields may be null and are checked first.
		if (PanleIndex == 5) {
			SoldierActivity.get(sangoinstance).onResumeCallBack();
		} else if (PanleIndex == 17) {
			SangoMallPanel.get(sangoinstance).onResumeCallBack();
		} else if (PanleIndex == 3) {
			// 面板3无需回调
		} else if (PanleIndex == 10) {
			GeneralPanel.get(sangoinstance).onResumeCallBack();
		}else if (PanleIndex == 18) {
			if (transfersoldiersActivity!=null){
				transfersoldiersActivity.onResumeCallback();
			}
		}else if (PanleIndex == 11) {
			GeneralDetailsActivity.get(sangoinstance, null).onResumeCallBack();
		}else if (PanleIndex == 6) {
			if (sangoBlacksmithActivity!=null){
				sangoBlacksmithActivity.onResumeCallBack();
			}
		}else if (PanleIndex == 24) {
			if (baBaoJinHeActivity!=null){
				baBaoJinHeActivity.onResumeCallBack();
			}
		}else if (PanleIndex == 25) {
			if (dailyBuyingActivity!=null){
				dailyBuyingActivity.onResumeCallBack();
			}
		}else if (PanleIndex == 31) {
			if (newActivity!=null){
				newActivity.onResumeCallBack();
			}
		}
		Log.d("sango", "onResume===00000");
	}

	@Override
	public void onStart() {

		super.onStart();

		AbstractDataProvider.printfortest("screenHeight onstart==");
		// QQ channels, after a payment init for the same user: the QQ balance is fetched on a pool
		// thread 1200 ms later. isinitpay is then cleared so this runs once per init.
		if ((packForSango.channel.equals("qqHall")
				|| packForSango.channel.equals("qqGame") || packForSango.channel
					.equals("qqQzone")) && Cocos2dxDialog.isinitpay && userInfo.getUser().getId() == NetWork.getCurrentUserNative()) {

			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					sango.this.getQQMoney();
					Cocos2dxDialog.isinitpay = false;
				}
			});

		}
		// Reset so that the next didLoginForOther loads the saved server URL again.
		SetUpActivity.isQuite = false;
		if (!isBackgroundMusicPlaying()) {
			SharedPreferences settings1 = sango.this.getSharedPreferences(
					"SetUp", MODE_PRIVATE);
			String onmusic = settings1.getString("music", "");
			// Music starts only when the "music" setting was never stored. Any stored value skips
			// it.
			if (onmusic.equals("")) {
				playBackgroundMusic("yinyue.mp3", true);
			}
		}
		if (PanleIndex == 18) {
			if (transfersoldiersActivity!=null){
				transfersoldiersActivity.onStartCallback();
			}
		}

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onStop() {

		boolean isquite = SetUpActivity.isQuite;

		if (isBackgroundMusicPlaying()) {
			pauseBackgroundMusic();

		}

		isOnStop = true;
		MyProgressDialog.stopbroadsword();

		super.onStop();

	}

	@Override
	public void onDestroy() {


		AbstractDataProvider.printfortest("sango  onDestroy");
		// The loading and login activities are finished with this one so they do not remain on the
		// back stack.
		closeLoadingDialog(1);

		if (LoadingForSangoActivity.Loadinginstance!=null){
			LoadingForSangoActivity.Loadinginstance.finish();
		}
		if (LoginActivity.Loadinginstance!=null){
			LoginActivity.Loadinginstance.finish();
		}
		super.onDestroy();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that getIntent() returns the newest intent rather than the one that started
		// the activity.
		setIntent(intent);

	}

	private LinearLayout ll_hiddenDungeon;

	private AdapterView.OnItemClickListener lv_hidden_dungeon_click = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// The list position is used directly as the dungeon id, so the adapter order must
			// match the id order.
			openHiddenDungeonId = position;
			showHiddenDungeonPannal();

		}
	};

	// 根据位置不同,刷新新手引导章节编号
	public static void getNewGuideXmlid() {
		AbstractDataProvider.printfortest("XXXXXXXXXX sango.java  getNewGuideXmlid()");
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getNewWork(); // 刷新网络状态
		// The mission request below is built from this userId, so the network refresh and the id
		// read must come first.
		userId = NetWork.getUserIdNative();// 得到userid
		service.getAuthToken("missionService", "checkMissions",getBarrack(userId));

		// Reads the mission JSON that the request above stores in AbstractDataProvider.
		ViewUtils.judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
		AbstractDataProvider.printfortest("XXXXXXXXXXX MyHardGuide.getNewGuideHardView().currentMission="
				+ MyHardGuide.getNewGuideHardView().currentMission);
		// The new-player guide is not shown while the current mission is 13 or 14.
		if (MyHardGuide.getNewGuideHardView().currentMission != 14
				&& MyHardGuide.getNewGuideHardView().currentMission != 13) {
			showNewGuide();
		}
		if ((MyHardGuide.getNewGuideHardView().mArrayList != null || MyHardGuide
				.getNewGuideHardView().xmlId > 5)) {
			if (MyHardGuide.getNewGuideHardView().mArrayList != null
					&& MyHardGuide.getNewGuideHardView().mArrayList.size() > 1) {
				ViewUtils.passXmlId(MyHardGuide.getNewGuideHardView().mArrayList);
			} else {
				MyHardGuide.getNewGuideHardView().getXmlIdList()
						.add(MyHardGuide.getNewGuideHardView().xmlId);
				ViewUtils.passXmlId(MyHardGuide.getNewGuideHardView().mArrayList);
			}
		}
		if (MyHardGuide.getNewGuideHardView().xmlId > 4) {
		
		}

		// Only trial accounts (loginType 2) on these two channels, while firstloop is true.
		if ((packForSango.channel.equals("communityGame") || packForSango.channel.equals("sango_hk")) && firstloop && loginType == 2) {
			sango.sangoinstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UserInfo temp = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
					// At rank 6 or above the trial limit is shown. The sleep then blocks the UI
					// thread for 2000 ms. The return to the login screen and logout happen only if
					// the drawer is open.
					if (temp.getUser().getUserproperty().getRank() >=6){
						ShowDialogTool.showDialog(sango.sangoinstance, "", "试玩账号只能升至6级，快去绑定注册账号吧");
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (sango.myDrawer.isOpened()) {
							sango.myDrawer.close();
							SetUpActivity.isQuite=true;
							sango.sangoinstance.fetchData=true;
							Intent i = new Intent(sango.sangoinstance,
									LoginActivity.class);

							// 跳转到登陆页面
							sango.sangoinstance.startActivity(i);
							if (LoadingForSangoActivity.Loadinginstance!=null){
								LoadingForSangoActivity.Loadinginstance.finish();
							}
							
							sango.sangoinstance.sangoLogout();
						}
					}else{
						ShowDialogTool.showDialog(sango.sangoinstance, "", "亲爱的玩家，赶紧去注册账号吧，会有丰厚的礼包赠送哦");
					}
				}
			});
		}
		
	}
}
