/*
 * Runs the main game screen: a Cocos2d-x surface with Android views stacked over it. Those views
 * are a friends drawer, a collection drawer, a hidden dungeon drawer and a ViewFlipper of panels.
 * At startup, workers on Tool's thread pool check the resource pack and the app version and report
 * back to myHandler by numeric codes; on the normal path this ends in a per-channel native login
 * call. Static fields such as sangoinstance, PanleIndex and mainContentView are shared with the
 * panels and with the static entry points below. Those entry points reach the UI thread through
 * handler or runOnUiThread, and the engine thread through Cocos2dxRenderer.postMessage.
 */
package com.belrevex.sango;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.ralnevan.g13000255.R;
import com.belrevex.sango.act.ActivityEntry;
import com.belrevex.sango.act.BaBaoJinHeActivity;
import com.belrevex.sango.act.Buy5Give2Activity;
import com.belrevex.sango.act.ChongZhiSongJingXiActivity;
import com.belrevex.sango.act.DailyBuyingActivity;
import com.belrevex.sango.act.NewActivity;
import com.belrevex.sango.act.NewServiceActivities;
import com.belrevex.sango.act.PvpActivity;
import com.belrevex.sango.act.RegisterDataActivity;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.adapter.HiddenDungeonAdapter;
import com.belrevex.sango.model.Category;
import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.model.HiddenDungeonInfo;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.GeneralDetailsActivity;
import com.belrevex.sango.panel.JewelDialog;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.panel.MessagePanel;
import com.belrevex.sango.panel.RandomNetFriend;
import com.belrevex.sango.panel.RankActivity;
import com.belrevex.sango.panel.ReceiveAwardsActivity;
import com.belrevex.sango.panel.SangoBlacksmithActivity;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.panel.TreasureDialog;
import com.belrevex.sango.panel.TurntablePanelActivity;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.SaxPlistParser;
import com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.app.Activity;
import com.belrevex.util.DialogforLoading;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.SGUpdateResource;
import com.belrevex.util.ShowDialogTool;
import java.io.File;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.belrevex.network.NetWork;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.tencent.android.sdk.OpenApiSdk;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.SangoMallPanel;
import com.belrevex.sango.panel.SoldierActivity;
import com.belrevex.sango.service.impl.SangoServiceImpl;
import com.belrevex.sango.view.MyHardGuide;
import com.ralnevan.android.Ralnevan;
import org.cocos2dx.lib.Cocos2dxDialog;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.UCFriendInfo;
import cn.uc.gamesdk.info.UCFriendList;
import com.belrevex.sango.model.proto.Email_Activate_Event;
import com.belrevex.sango.model.proto.RegistrationEvents;
import com.belrevex.sango.model.proto.Registration_Event;
import com.belrevex.sango.view.MyMilitaryPlanView;
import java.util.Calendar;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import com.belrevex.sango.model.CategoryItem;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.util.BasePlistParser;
import org.json.JSONArray;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import com.belrevex.sango.apis.TransferAPI;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import com.belrevex.sango.panel.ShowRandomFriendActivity;
import com.belrevex.sango.service.FileService;
import com.belrevex.sango.view.CrusadeView;
import com.belrevex.sango.view.DonwLoadResure;
import com.belrevex.sango.view.donwLoadApk;
import com.belrevex.util.SGNotificationCenter;
import com.tencent.android.sdk.Tencent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import com.belrevex.sango.panel.GeneralSelectPanel;
import com.belrevex.sango.panel.InnPanel;
import com.belrevex.sango.panel.MissionActivity;
import com.belrevex.sango.panel.SangonBagPanel;
import com.belrevex.sango.panel.TreasurePavilion;
import com.belrevex.sango.panel.UnionPanel;
import com.belrevex.sango.view.SangoBuildView;
import com.belrevex.util.MyUncaughtExceptionHandler;


/**
 * Activity for the game screen. Most of its state is static, so panels, dialogs and the static
 * entry points reach the running instance through sangoinstance. The native methods at the end
 * carry login, guide and battle calls into the library that the static block loads.
 */
public class sango extends Cocos2dxActivity{
	//apk升级
	private static final int APK_UPDATE = 9;
	/**
	 * myHandler switches on literal codes rather than on these constants. Its code 8 runs
	 * checkResourceUpdate(0), the app-version check, and code 9 handles that check's answer.
	 */
	private static final int DID_TENCENT_LOGIN = 8;
	private static final int FLLOWED_FRIEND = 2;
	//获取QQ余额失败
	private static final int GET_QQ_MONEY_FAIL = 99;
	//查询持有指定道具的用户
	private final static int GET_USERS_HAVE_THIS_ITEM=15;
	/**
	 * Codes 1 to 5 each redraw one friend list: 1 the user friends, 2 the followed list, 3 the net
	 * friends, 4 and 5 the search hits in tempUserList and tempFollowedList.
	 */
	private static final int NET_FRIEND = 3;
	/**
	 * Sent by enterHiddenDungeon after a successful enter; the handler closes the dungeon drawer
	 * and opens the map dialog.
	 */
	private static final int OPEN_HIDDEN_DUNGEON_CITY = 1001;
	private static final int REFRESH_FRIENDS = 6;
	//资源升级
	private static final int RESOURCE_UPDATE = 7;
	/**
	 * Sent by showFriendList on its first pass, so saveIMEI starts on the main thread and then
	 * hands the upload to a worker.
	 */
	private static final int SAVE_IMEI = 0;
	private static final int SEARCH_FLLOWED_FRIEND = 5;
	private static final int SEARCH_USER_FRIEND = 4;
	//显示收集界面
	private static final int SHOW_COLLECT_UI=12;
	/**
	 * Sent by getHiddenDungeonList after it has rebuilt hiddenDungeonList, so the adapter is
	 * created on the main thread.
	 */
	private static final int SHOW_HIDDEN_DUNGEON = 1000;
	public static final int STATUSBAR_TYPE = 6;
	private static final int USER_FRIEND = 1;
	public static TextView blackDialogText;
	/**
	 * 宝盒和撤退影响的UI，倒计时Label，强盗标签
	 */
	public static final int box_sum  = 5;
	/**
	 * Container the guide overlays are drawn into; every showAboult call in this class passes it.
	 */
	public static FrameLayout buildLinearlayout;
	/**
	 * Sent as p1 of the getCategorys request; setChapter writes it through the handler.
	 */
	private static int chapter;
	public static boolean isCrusade;
	/**
	 * Active friends tab: 1 user friends, 2 net friends, 3 followed. The tab clicks, searchUser
	 * and the refresh button all switch on it, and initialButtons starts it at 1.
	 */
	public static int list_index;
	/**
	 * Stack of panel views. addPanelView appends one and removePanel drops the last one, so the
	 * last child is the panel in front.
	 */
	public static ViewFlipper mainContentView;
	/**
	 * Friends drawer. Opening it calls fetchData(), which loads only while the fetchData flag is
	 * set.
	 */
	public static SlidingDrawer myDrawer;
	/**
	 * Holds the hidden dungeon detail dialog so that showChallengeDialog and closeListDialog can
	 * close it. Several methods declare a local variable of the same name, which hides this field
	 * inside them.
	 */
	private static Dialog reNameDialog;
	private static ImageButton sango_addfriends;
	/**
	 * Created in initialButtons and used for the friend requests. getUsersHaveThisItem and
	 * getCollectItemData only test it for null, then send their requests through Dataservice.
	 */
	private static SangoService service;
	/**
	 * Player id, read from NetWork.getUserIdNative in onCreate and again in getNewGuideXmlid; it
	 * is p0 of most requests in this class.
	 */
	public static int userId;
	/**
	 * Platform user id. didLoginForOther reads it from logininfo, didTencentLogin copies the qq
	 * user id into it, and setPlatformId overwrites it.
	 */
	public static String platformID = null;
	public static String platformIDforDengchu = null;
	public static String sangoVerSion = "jp";
	/**
	 * Channel token loaded from logininfo. On sango_hk with loginType 3, didLoginForOther wraps it
	 * in a JSON object before any login uses it.
	 */
	public static String authToken = null;
	public static sango sangoinstance = null;
	/**
	 * onCreate sets 1, and didLoginForOther then loads the stored value on the stored-credential
	 * channels. On sango_hk the value 3 selects didLoginforHK, and getNewGuideXmlid runs its rank
	 * check only for 2.
	 */
	public static int loginType = 0;
	public static SangoBaseView sangoBaseView = null;
	/**
	 * Stays true until the first run of showFriendList. That run shows the gift and registration
	 * dialogs, sends code 0 and clears this flag.
	 */
	public static boolean firstloop = true;
	public static boolean clickCommuntiydownload = false;
	/**
	 * False only on a 240 by 160 screen as ViewUtils reports it. It steers the pack choice,
	 * whichRecource's fallback and the pace of the loading bar.
	 */
	public static boolean ishigh_end = true;
	/**
	 * True when the screen is 720 high or 1280 wide; updateRecourceName then prefers the hd pack.
	 */
	public static boolean ishigh = true;
	/**
	 * Resolution tag read from the pack file and compared with 48 and 32 throughout; getSCKARDPath
	 * returns it. The default of 48 holds only until onCreate reads the pack.
	 */
	public static int ScreenreSolution = 48;
	public static byte GlSurfaceView_type = 0;
	/**
	 * File name of the resource pack under belrevex/sango/data. updateRecourceName sets it in
	 * onCreate, before any path is built from it.
	 */
	public static String PakName = "";
	/**
	 * Slot i of the collection view is the layout box_id[i]. addCollectView places item id n in
	 * slot (n - 1) % 5, so this order decides where each item appears.
	 */
	public static final int[] box_id = {R.id.ll_box_1,R.id.ll_box_2,R.id.ll_box_3,R.id.ll_box_4,R.id.ll_box_5,}; //宝盒父类容器id
	/**
	 * These arrays are static, so they are shared by all instances. collectItemListener finds the
	 * clicked item by comparing the clicked view with these entries.
	 */
	private static final ImageView[] iv_pic = new ImageView[box_sum]; //宝盒ItemIcon图标
	private static final TextView[] tv_name = new TextView[box_sum]; //宝盒名称
	private static final TextView[] tv_time = new TextView[box_sum]; //冷却时间
	private static final TextView[] tv_robbeding = new TextView[box_sum]; //强盗标志
	/**
	 * Sent as p2 of the assistUsers request in getUsersHaveThisItem.
	 */
	public static String isRobbed = "false";  
	public static boolean Isnewcomerzhenzhantianxia = false;  
	/**
	 * Number of the panel in front, -1 before any panel. addPanelView and showCrusade set it.
	 * onResume, onActivityResult, onKeyDown and removePanel dispatch on it, and removePanel leaves
	 * it unchanged after popping a view.
	 */
	public static int PanleIndex  = -1;
	/**
	 * Panel objects that are assigned outside this class. Each is cleared by its matching remove
	 * method, which calls removeDialog, sets the field to null and requests a garbage collection.
	 */
	public static TreasureDialog treasureDialog = null;
	public static ReceiveAwardsActivity receiveAwardsActivity = null;
	public static TransfersoldiersActivity transfersoldiersActivity = null;
	public static RandomNetFriend randomNetFriend = null;
	public static MessagePanel messagePanel = null;
	public static JewelDialog jewelDialog = null;
	public static SangoBlacksmithActivity sangoBlacksmithActivity = null;
	public static BaBaoJinHeActivity baBaoJinHeActivity = null;
	public static DailyBuyingActivity dailyBuyingActivity = null;
	public static ActivityEntry activityEntry = null;
	public static Buy5Give2Activity buy5Give2Activity = null;
	public static PvpActivity pvpActivity = null;
	public static RegisterDataActivity registerDataActivity = null;
	public static ChongZhiSongJingXiActivity chongZhiSongJingXiActivity = null;
	public static NewActivity newActivity = null;
	public static NewServiceActivities newServiceActivities = null;
	public static RankActivity rankActivity = null;
	public static MallBuyDialog mallBuyDialog = null;
	public static TurntablePanelActivity turntablePanelActivity = null;
	public static GeneralDetailsActivity generalDetailsActivity = null;
	/**
	 * Guard so that one touch on a map city opens the general panel only once.
	 * showHiddenDungeonMap clears it each time the map opens.
	 */
	public static boolean isHiddenDungeon = false;
	/**
	 * Created in onCreate only when LoginActivity.mengbaogu_isOut is false; showFriendList touches
	 * it only under the same test.
	 */
	public static DynamicMenuBar menubar = null;
	private SangoHkeeDataService Dataservice;
	private ImageButton btn_fastFind;
	private ImageButton btn_friend_follow;
	private ImageButton btn_friend_net;
	private ImageButton btn_friend_refresh;
	private ImageButton btn_friend_user;
	/**
	 * Used only by requestAddFriends.
	 */
	private SangoHkeeDataService cdKeyService;
	public SlidingDrawer collectDrawer;
	private EditText etx_friend_search;
	/**
	 * True means the next opening of the friends drawer reloads the list. fetchData() clears it,
	 * and both trial-account logout paths set it again.
	 */
	public boolean fetchData;
	private LinearLayout friendsList;
	private List<HashMap<String, Object>> greeFriends;
	/**
	 * Handler bound to the looper of the thread that doUncaughtException starts.
	 */
	Handler handler0;
	private SlidingDrawer hiddenDungeonDrawer;
	private LinkedList<String> keys;
	private LinearLayout ll_collectItem;
	private LinearLayout ll_hiddenDungeon;
	MyHandlerThread localHandlerThread;
	private ListView lv_ItmeList;
	private ListView lv_hidden_dungeon;
	private Cocos2dxGLSurfaceView mGLView;
	private Map mapAll;
	/**
	 * Comma-terminated friend ids from the UC SDK, rebuilt by getUserFriends; two friends give,
	 * for example, 77,12, with a trailing comma.
	 */
	String otherPlatformIds;
	public String packageName;
	public ProgressBar progressHorizontal;
	/**
	 * Balance parsed by JewelParser. A server value of -1 is replaced by 0 after code 99 has been
	 * sent.
	 */
	public int qqnub;
	/**
	 * Fetched lists for the three tabs. Workers replace them and fall back to empty lists when a
	 * request returns null.
	 */
	private List<FriendInfo> resultFollowedList;
	private List<FriendInfo> resultNetList;
	private List<FriendInfo> resultUserList;
	private ImageButton sango_communtiybutton;
	private SaxPlistParser sfpCollect;
	/**
	 * Search hits for tabs 1 and 3; searchUser empties them before each search.
	 */
	private List<FriendInfo> tempFollowedList;
	private List<FriendInfo> tempUserList;
	private UserInfo userInfo;
	private JSONObject userObj;
	private View view;
	private boolean flag = true;
	/**
	 * Replaced by showFiend each time a list is shown. Code 6 notifies it, so it is null until the
	 * first list appears.
	 */
	private FriendListAdapter adapter = null;
	/**
	 * Set to a new empty map on every fetchData load.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = null;
	/**
	 * Body of the version check for types 0 and 1. checkResourceUpdate sets it to null before
	 * requesting, so codes 7 and 9 read null as a failed request.
	 */
	private String resultVersion = "";
	/**
	 * Body of the type 2 check; only its text before the first '-' is used.
	 */
	private String resultVersion1 = "";
	private JSONObject jo = null;
	/**
	 * Newest pack version, set from the type 2 check. Code 7 compares the installed pack against
	 * it and uses 1.0 until that check has answered.
	 */
	private float sango_resource_version = 1.0F;
	/**
	 * Dialog shown by showloading. closeLoadingDialog(1) dismisses it and sets it to null, so a
	 * second close does nothing.
	 */
	private Dialog loadingDialog = null;
	private JSONObject cdKeyObj = null;
	private boolean isopenSDKardDialog = false;
	public String userIdfortengxung = null;
	public String token = null;
	public String tokenSecret = null;
	/**
	 * Read from logininfo by didLoginForOther and passed to the channel login natives.
	 */
	private String device = null;
	private String sid = null;
	private String sessionId = null;
	private List<Category> collectList = new ArrayList<>();
	/**
	 * Answer of getCategorys. A null answer is replaced by an empty object, which
	 * parseCollectItemJsonData reads as no categories.
	 */
	private JSONObject collectObj = null;
	/**
	 * One box per collection slot, filled from box_id in addCollectView.
	 */
	private LinearLayout[] ll_box = new LinearLayout[5];
	/**
	 * True from onStop until the next onCreate or onResume.
	 */
	public boolean isOnStop = false;
	/**
	 * Entry i belongs to dungeon i + 1: enterHiddenDungeon receives openHiddenDungeonId + 1 and
	 * updates entry playerLevel - 1.
	 */
	private List<HiddenDungeonInfo> hiddenDungeonList = null;
	private HiddenDungeonAdapter hiddenDungeonAdapter = null;
	/**
	 * Row clicked in the dungeon list. It indexes hiddenDungeonList and the rows of
	 * HiddenDungeonNote, each of which holds four texts, and it selects the map and the level
	 * texts.
	 */
	private int openHiddenDungeonId = 0;

	// Back, menu and search keys close the whole game
	class myDialog1 extends Dialog{
		
		public myDialog1(Context context, int theme) {
			super(context, theme);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// All three known activities are finished first; then the process is ended.
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || KeyEvent.KEYCODE_SEARCH==keyCode) {
				sangoinstance.finish();
				if(LoadingForSangoActivity.Loadinginstance != null){
					LoadingForSangoActivity.Loadinginstance.finish();
				}
				if(LoginActivity.Loadinginstance != null){
					LoginActivity.Loadinginstance.finish();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			// Other keys keep the default Dialog handling.
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// Back, menu and search keys are swallowed
	class myDialog2 extends Dialog{
		public myDialog2(Context context, int theme) {
			super(context, theme);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Returning true keeps the key from reaching Dialog, so Back cannot cancel this dialog
			// and the user must press one of its own buttons.
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || KeyEvent.KEYCODE_SEARCH==keyCode) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}
	
	 /**
	  * Built during construction on the main thread, so handleMessage runs there. Workers post the
	  * numeric codes listed with the constants, and the view updates for their results happen in
	  * this method.
	  */
	 public Handler myHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	super.handleMessage(msg);
	            switch (msg.what) {
	                case 0:
	                	saveIMEI();
	                	break;
	                case 1:
	                	showFiend(resultUserList);
	                	break;
	                case 2:
	                	showFiend(resultFollowedList);
	                	break;
	                case 3:
	                	showFiend(resultNetList);
	                	break;
	                case 4:
	                	showFiend(tempUserList);
	                	break;
	                case 5:
	                	showFiend(tempFollowedList);
	                	break;
	                case 6:
	                	// Works only after showFiend has created adapter.
	                	adapter.notifyDataSetChanged();
	                	break;
					// Answer of checkResourceUpdate(1). The broadsword started by code 22 is
					// stopped first; if the answer has no updateUrl, nothing else happens.
					case 7:
						MyProgressDialog.stopbroadsword();
		                if(jo != null){
		                	jo = null;
		                }
						try {
							if (resultVersion != null) {
								jo = new JSONObject(resultVersion);
								if(jo.has("updateUrl")){
									final String updateUrl = jo.getString("updateUrl")
									.toString();
									final String appUrl = jo.getString("appUrl").toString();
									Constants.downloadurl = appUrl;
									// When legacy is the text "false", the whole pack is checked
									// against the screen. Any other value, or a missing key,
									// compares versions and patches instead.
									if(jo.has("legacy") && jo.getString("legacy").toString().equals("false")){
										
											final String PackName = sango.PakName;
											// No data folder at all: ask for the full download,
											// which the dialog button starts.
											if(!new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/").exists()){
												// 没有数据目录时提示下载资源
												sango.myDialog1 reNameDialog = new sango.myDialog1(sangoinstance,
														R.style.FullScreenDialog);

												LayoutInflater mLayoutInflater = (LayoutInflater) sangoinstance
														.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
												View reNameView = mLayoutInflater.inflate(
														R.layout.custom_dialog_activity, null);
												ViewGroup.LayoutParams params = new LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												reNameDialog.addContentView(reNameView, params);
												try {
													ShowDialogTool.closeLoadingDialog(1);
													reNameDialog.show();
												} catch (Exception e) {
													e.printStackTrace();
												}

												TextView content = (TextView) reNameView
														.findViewById(R.id.text);
												content.setText(R.string.xiazaitishi);


												ImageButton sure_statement = (ImageButton) reNameView
														.findViewById(R.id.tishikuang_bg);
												sure_statement.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														// Full download from appUrl, started when the user
														// confirms.
														MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
														reNameDialog.dismiss();
													}
												});
											}else{
												// The pack is present: keep it only when its
												// resolution tag suits the screen, then go on to the
												// app-version check through code 8.
												if(new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName).exists()){
														// 资源包分辨率与屏幕不符时删除并重新下载
														if((screenHeight == 720 && SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32) || (screenWidth==1280 && SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32)  || screenWidth ==480 &&SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==48 || (!isWithinforAdaptive() && SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32)){
															// Reached when the tag and the screen disagree. For
															// example, a 1280 by 720 screen with a tag 32 pack,
															// a 480-wide screen with tag 48, or a size outside
															// isWithinforAdaptive with tag 32 each delete the
															// pack and download it again.
															new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName).delete();
															MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
														}else{
															// Code 8 starts checkResourceUpdate(0).
															myHandler.sendEmptyMessage(8);
														}
												}else{
													// The folder exists but the pack does not: full
													// download.
													ShowDialogTool.closeLoadingDialog(1);
													MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
												}
											}
											
									}else{
										final String PackName = sango.PakName;
										if(new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName).exists()){
											// 已有资源包：版本差不超过0.1则打补丁，否则提示重新下载
											String OldVersion= SGUpdateResource.getVersion(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName);
											AbstractDataProvider.printfortest("版本相减之后的是==="+(sango_resource_version- Float.parseFloat(OldVersion)));
											// The difference is computed in float. For example,
											// 1.2 minus 1.1 gives about 0.10000002, which is above
											// 0.1 and offers the full download, while 1.15 against
											// 1.1 patches.
											if(sango_resource_version - Float.parseFloat(OldVersion) >0.1){
												
												sango.myDialog1 reNameDialog = new sango.myDialog1(sangoinstance,
														R.style.FullScreenDialog);

												LayoutInflater mLayoutInflater = (LayoutInflater) sangoinstance
														.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
												View reNameView = mLayoutInflater.inflate(
														R.layout.custom_dialog_activity, null);
												ViewGroup.LayoutParams params = new LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												reNameDialog.addContentView(reNameView, params);
												try {
													ShowDialogTool.closeLoadingDialog(1);
													reNameDialog.show();
												} catch (Exception e) {
													e.printStackTrace();
												}

												TextView content = (TextView) reNameView
														.findViewById(R.id.text);
												content.setText(R.string.xiazaiguoshitishi);


												ImageButton sure_statement = (ImageButton) reNameView
														.findViewById(R.id.tishikuang_bg);
												sure_statement.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+sango.PakName).delete();
														MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
														reNameDialog.dismiss();
													}
												});
											
											}else if(SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32){
												
												// Tag 32 packs patch from a fixed file name next to
												// updateUrl. For example, .../res/a.pat becomes
												// .../res/sango_small_Resource1.0.pat; replace swaps
												// every occurrence of the last segment's text, not
												// only the one at the end.
												String[] urls =updateUrl.split("/");
												String oldurl = urls[urls.length-1];
												String newurl = updateUrl.replace(oldurl, "sango_small_Resource1.0.pat");
												
												downloadResource(newurl);
											}else{
												
												// Tag 48 packs patch straight from updateUrl.
												downloadResource(updateUrl);
											}
										}else{
											// No pack: full download.
											MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
										}
									}
								}
							} else {
								// A null body means the request failed.
								ShowDialogTool.closeLoadingDialog(1);
								Toast.makeText(sangoinstance, "连接服务器失败，请按返回退出游戏",Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
						}
						break;
						//检测版本号
	                case 8:
	                	checkResourceUpdate(0);
	                	break;
	                case 20:
	        				//加载之中...
	        				ShowDialogTool.showloading(sangoinstance,1);
	        				break;
					case 21:
						// Progress value from the showloading timer task, carried in the message's
						// Bundle.
						progressHorizontal.setProgress(msg.getData().getInt("size"));
						break;
				
					case 15:
						// userObj was filled by getUsersHaveThisItem just before this code was
						// sent.
						parseUsersHaveThisItem();
						break;
					case 12:
						// Parsing comes first because addCollectView reads collectList.
						parseCollectItemJsonData();
						addCollectView(0);
						break;
					case 190:
						// Codes 190 and 290 come from requestAddFriends.
						ShowDialogTool.showDialog(sangoinstance, "", "请求已成功发送");
						break;	
					case 290:
						ShowDialogTool.showDialog(sangoinstance, "", "请求发送失败，请重新发送");
						break;
					case 23:
						ShowDialogTool.showDialog(sangoinstance, "", "试玩账号只能升至6级，快去绑定注册账号吧");
						try {
							// The sleep holds the main thread for two seconds before the rank
							// test.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Rank 6 or above: close the friends drawer, mark the exit, force a friend
						// reload next time, open LoginActivity, finish the loading screen and log
						// out in the engine.
						if(userInfo.getUser().getUserproperty().getRank()>=6){
							if(myDrawer.isOpened()){
								myDrawer.close();
							}
							SetUpActivity.isQuite = true;
							sangoinstance.fetchData = true;
							Intent i = new Intent(sangoinstance, LoginActivity.class);
							sangoinstance.startActivity(i);
							//超过6级，则退出游戏，回到登录界面
							if(LoadingForSangoActivity.Loadinginstance != null){
								LoadingForSangoActivity.Loadinginstance.finish();
							}
							sangoLogout();
						}
						break;
					case 22:
						// Code 22 is sent at the start of every checkResourceUpdate. Code 7,
						// didTencentLogin and onStop are among the places that stop it.
						MyProgressDialog.showbroadsword(sangoinstance);
						break;
					case 1000:
						// Code 1000 follows getHiddenDungeonList.
						showHiddenDungeon();
						break ;
					case 1001:
						// Code 1001 follows a successful enterHiddenDungeon; the map it opens
						// reads openHiddenDungeonId.
						hiddenDungeonDrawer.close();
						showHiddenDungeonMap();
						break ;
					//钻石值
					case 99:
						// Code 99 comes from getQQMoney or JewelParser when the balance request
						// fails or returns -1.
						ShowDialogTool.showDialog(sangoinstance, "", "服务器数据异常，钻石数据没更新，具体数据以充值界面为准");
						break ;
					// Answer of the app-version check. Each of appUrl, available, updateUrl,
					// legacy and msg must be present; a missing key throws and lands in the catch
					// below.
					case 9:
						if(jo != null){
		                	jo = null;
		                }
						try {
							if (resultVersion != null) {
								jo = new JSONObject(resultVersion);
								String appUrl = jo.getString("appUrl").toString();
		                    	if(appUrl != null){
		                    		// appUrl becomes the server URL that the login natives
		                    		// receive.
		                    		Constants.sangoURL =appUrl;
		                    	}
								boolean available = Boolean.parseBoolean(jo.getString("available")
										.toString());
								final String updataUrl = jo.getString("updateUrl")
										.toString();
								boolean legacy = Boolean.parseBoolean(jo.getString("legacy").toString());
								jo.getString("msg").toString();
								// available is false, so the update is forced. The myDialog1 from
								// showDialog ends the game on Back, so the only way on is the
								// download.
								if (!available) {
									ShowDialogTool.closeLoadingDialog(1);
									showDialog(sangoinstance, "版本升级", "当前版本过低，请下载最新的版本", updataUrl);
									
								} else {
									
									// legacy is true, so the update is optional. The myDialog2
									// ignores Back, and its No button continues to login.
									if (legacy) {
										// 程序版本过老，需要进行升级  给出一个弹框的弹出条
										sango.myDialog2 reNameDialog = new sango.myDialog2(sangoinstance,
												R.style.FullScreenDialog);
											LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
											View reNameView = mLayoutInflater.inflate(R.layout.message_clear, null);

												ViewGroup.LayoutParams params = new LayoutParams(
													LayoutParams.WRAP_CONTENT,
													LayoutParams.WRAP_CONTENT);
											reNameDialog.addContentView(reNameView, params);
											ShowDialogTool.closeLoadingDialog(1);
											reNameDialog.show();
											TextView content = (TextView) reNameView
													.findViewById(R.id.tishi_cont);
											content.setText("有新版本，是否升级？");

											ImageButton messClearNo = (ImageButton) reNameView
													.findViewById(R.id.message_clear_no);

											ImageButton messClearSure = (ImageButton) reNameView
													.findViewById(R.id.message_clear_sure);
											
											messClearSure.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													reNameDialog.dismiss();
													downloadAPK(updataUrl);
												}
											});
											messClearNo.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													reNameDialog.dismiss();
													// Login needs mounted external storage; without it,
													// the dialog's button closes the game.
													if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
														showloading(sangoinstance);
														sangoDidTencentLogin();
													}else{
														showSDKardDialog(sangoinstance,"","sd卡没有或者写保护了，请安装sd卡或打开sd卡，重新登入");
													}
												}
											});
									} else {
										// The app version is current: go straight to login.
										if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
											System.currentTimeMillis();
											ShowDialogTool.closeLoadingDialog(1);
											showloading(sangoinstance);
											sangoDidTencentLogin();
										} else {
											ShowDialogTool.closeLoadingDialog(1);
											showSDKardDialog(sangoinstance,"","sd卡没有或者写保护了，请安装sd卡或打开sd卡，重新登入");
										}
									}
								}
							}else{
								ShowDialogTool.closeLoadingDialog(1);
								Toast.makeText(sangoinstance, "连接服务器失败，请按返回退出游戏",Toast.LENGTH_LONG).show();
							}
						 }catch (JSONException je) {
							 // Any JSON error in the answer shows this dialog, whose button
							 // finishes the game's activities.
							 showSDKardDialog(sangoinstance,"","服务器数据异常请重试!");
							je.printStackTrace();
						 }
						break;
					default:
						break;
	            }
	            
	        }
	    };
	    
	/**
	 * Handles the three tab buttons, the fast-find button and the refresh button of the friends
	 * drawer.
	 */
	private OnClickListener mySlidingDrawerClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.friends_user://玩家朋友
				// Clicking the tab that is already shown does nothing.
				if(list_index != 1){
					flag = false;
					// Called before list_index changes, so it resets the old tab's drawable.
					refreshButtonDrawable(list_index);
					btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton);
					list_index = 1;
					etx_friend_search.setHint(R.string.INPUT_FRIEND_NAME);
					// A loaded user list is reused; otherwise the list is fetched without the
					// server-side refresh.
					if(resultUserList.size() > 0){
						showFiend(resultUserList);
					}else{
						getUserFriends(false);
					}
				}
				break;
			case R.id.friends_net://网络朋友
				if(list_index != 2){
					flag = false;
					refreshButtonDrawable(list_index);
					btn_friend_net.setBackgroundResource(R.drawable.wangyoubutton);
					list_index = 2;
					etx_friend_search.setHint(R.string.INPUT_NETFRIEND_ID);
					// The net list is fetched again on every switch to this tab.
					if(resultNetList != null && resultNetList.size() > 0){
						resultNetList.clear();
					}
					getNetFriends();
				}
				break;
			case R.id.friends_follow: //关注朋友
				if(list_index != 3){
					refreshButtonDrawable(list_index);
					list_index = 3;
					btn_friend_follow.setBackgroundResource(R.drawable.guanzhubutton);
					etx_friend_search.setHint(R.string.INPUT_ATTENTION_ID);
					// A loaded followed list is reused.
					if(resultFollowedList != null && resultFollowedList.size() > 0){
						showFiend(resultFollowedList);
					}else{
						getFllowedFriends();
					}
				}
				break;
			case R.id.fastFind:
				//给引擎线程发送消息
				Cocos2dxRenderer.postMessage(new Runnable() {
					@Override
					public void run() {
						fastFind();
					}
				});
				break;
			case R.id.friends_refresh:
				// Refresh clears the active tab's list and fetches it again. Tab 1 passes true,
				// which selects the channel's refresh request.
				switch (list_index) {
				case 1:
					if(resultUserList.size() > 0){
						resultUserList.clear();
					}
					getUserFriends(true);
					break;
				case 2:
					if(resultNetList != null && resultNetList.size() > 0){
						resultNetList.clear();
					}
					getNetFriends();
					break;
				case 3:
					if(resultFollowedList != null && resultFollowedList.size() > 0){
						resultFollowedList.clear();
					}
					getFllowedFriends();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Global id of the collection item clicked last; parseUsersHaveThisItem passes it on.
	 */
	private int categoryItemId = 0;
	/**
	 * Id of the category shown, set by addCollectView; it stays 0 until a category is found.
	 */
	private int categoryId = 0;

	
	static {
		// Loads libgame when the class is initialised, before any native method below can be
		// called.
		System.loadLibrary("game");
	}
	
	// 每个分类有5个物品，按点击的图片算出物品编号
	private View.OnClickListener collectItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Example: categoryId 3 and the third image give (3 - 1) * 5 + 3 = 13. While
			// categoryId is still 0, the ids fall between -4 and 0.
			int position = categoryId - 1;
			if (v == iv_pic[0]) {
				categoryItemId = position * 5 + 1;
			} else if (v == iv_pic[1]) {
				categoryItemId = position * 5 + 2;
			} else if (v == iv_pic[2]) {
				categoryItemId = position * 5 + 3;
			} else if (v == iv_pic[3]) {
				categoryItemId = position * 5 + 4;
			} else if (v == iv_pic[4]) {
				categoryItemId = position * 5 + 5;
			}
			// Asks the server who owns this item; the answer arrives as code 15.
			getUsersHaveThisItem(categoryItemId);
		}
	};
	
	private View.OnClickListener collectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Refresh loads the categories again; the treasure button opens panel 8.
			case R.id.collect_refresh:
				getCollectItemData();
				break;
			case R.id.collect_baozangge:
				addPanelView(8, null);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds the screen, picks the resource pack and starts login. Order matters here:
	 * updateRecourceName runs before any pack path is built, setContentView runs before the view
	 * lookups, and the lookups run before initialButtons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AbstractDataProvider.printfortest("sango   on create");
		isOnStop = false;
		// Set first, because the static helpers and the dialogs below reach the activity through
		// it.
		sangoinstance = this;
		packageName = this.getApplication().getPackageName();
		Dataservice = new SangoHkeeDataServiceImpl();
		// Only a 240 by 160 screen counts as low end.
		if (ViewUtils.getWide1()==240&&ViewUtils.getHigh1()==160) {
			ishigh_end=false;
		}else {
			ishigh_end=true;
		}
		if (screenHeight==720||screenWidth==1280) {
			ishigh = true;
		}else {
			ishigh = false;
		}
		// Must run before any path is built from PakName.
		updateRecourceName();
		super.setPackageName(packageName);
		
		SetUpActivity.isQuite = false;
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// When mengbaogu_isOut is false, this content is replaced below by a fresh copy that holds
		// the menu bar, and the findViewById calls after that find views in the copy.
		setContentView(R.layout.maingame);

		System.out.println("mengbaogu_isOut="+LoginActivity.mengbaogu_isOut);
		if (!LoginActivity.mengbaogu_isOut) {
			final FrameLayout rootView = (FrameLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.maingame, null, false);
			menubar = new DynamicMenuBar(sangoinstance);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			
			// 0 is the value of View.VISIBLE.
			menubar.setMenubarVisibility(0);
			menubar.setMenuIconGravity(Gravity.LEFT| Gravity.TOP);
			rootView.addView(menubar, params);
			
			setContentView(rootView);
		}
		buildLinearlayout = (FrameLayout) findViewById(R.id.sango_buildUI);
		mainContentView = (ViewFlipper) findViewById(R.id.mainContent);
		myDrawer = (SlidingDrawer) findViewById(R.id.drawer);
		collectDrawer = (SlidingDrawer) findViewById(R.id.collect_slidingdrawer);
		friendsList = (LinearLayout) findViewById(R.id.content);
		ll_collectItem = (LinearLayout) findViewById(R.id.collect_content);		
		hiddenDungeonDrawer = (SlidingDrawer) findViewById(R.id.hidden_dungeon_slidingdrawer);
		ll_hiddenDungeon = (LinearLayout) findViewById(R.id.hidden_dungeon_content);
		// Needs friendsList and ll_hiddenDungeon from the lookups above.
		initialButtons();
		// Default value; didLoginForOther overwrites it on the stored-credential channels.
		loginType=1;
		// A missing pack only shows a toast here; the download decision comes later from code 7.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        File file = new File(Environment.getExternalStorageDirectory()+ "/belrevex/sango/data/" + PakName);
	        if(!file.exists()){
	        	Toast.makeText(this,"没有找到相关的pak" , Toast.LENGTH_LONG).show();
	        }
		}else {
			ShowDialogTool.showDialog(sangoinstance, "", "sd卡没有或者写保护了，" +
					"请安装sd卡或打开sd卡，重新登入");
		}
		
		
		//cocos2d
		mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
		
		AbstractDataProvider.printfortest("sqqqqqqqqqqreenWidth=="+screenWidth+"screenHeight=="+screenHeight);
		
		// Only the qqHall, qqGame and qqQzone channels start the resource checks from here.
		if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
			//开放平台接入......................................
			OpenApiSdk.setmContext(this);
			packForSango.init();
			//开放平台结束...................................
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
				// Free space is compared with 40, which the warning text calls 40m; below that
				// limit no check is started.
				if (Tool.GetTool().getAvailaleSize()<40) {
					ShowDialogTool.showDialog(this, "", "手机sd卡内存小于40m,可能导致游戏无法运行，请退出游戏删除sd卡上一些不必要的文件，确保游戏能够稳定运行");
				}else {
			        // Both tasks go to the pool in this order. Code 7, which answers type 1,
			        // compares against sango_resource_version, and the type 2 task sets that value
			        // when it finishes.
			        checkResourceUpdate(2);
			        checkResourceUpdate(1);
				}
			}else {
				// No storage on these channels: show the loading dialog and a dialog whose button
				// closes the game.
				isopenSDKardDialog = true;
				ShowDialogTool.showloading(sangoinstance);
				showSDKardDialog(sangoinstance, "", "sd卡没有或者写保护了，" +
				"请安装sd卡或打开sd卡，重新登入");
			}
		}

		
/*******************************收集部分*********************************/
		myDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				// Every opening of the friends drawer calls fetchData(), which reloads only when
				// the fetchData flag is set.
				fetchData();
			}
		});
		
		collectDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			public void onDrawerOpened() {
				AbstractDataProvider.printfortest(chapter + "");
				// Every opening of the collection drawer starts with a fresh list and fetches the
				// categories again.
				collectList = new ArrayList<Category>();
				getCollectItemData();
			}

		});
		
/*******************************隐藏副本列表************************************/
		hiddenDungeonDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				// Every opening of the dungeon drawer fetches the list again; code 1000 then fills
				// the view.
				getHiddenDungeonList();
			}
		});		

		super.onCreate(savedInstanceState);
		Tool.GetTool().getNewWork();
		// Reads the player id that the requests below send as p0.
		userId = NetWork.getUserIdNative();
		ShowDialogTool.showloading(sangoinstance);
		cdKeyService = new SangoHkeeDataServiceImpl();
		sango_communtiybutton = (ImageButton) findViewById(R.id.sango_communtiybutton);
		// On sango_hk the community button gets another drawable, and clicking it does nothing.
		if (packForSango.channel.equals("sango_hk")) {
			sango_communtiybutton.setBackgroundResource(R.drawable.facebookhudongbutton);
		}
		sango_communtiybutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!packForSango.channel.equals("sango_hk")) {
					ShowDialogTool.showCommunity(sangoinstance);
				}
			}
		});
		
		sango_addfriends=(ImageButton)findViewById(R.id.sango_addfriends);
		sango_addfriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends a friend request for the user that NetWork reports as current.
				requestAddFriends();
			}
		});

		// These channels log in from stored credentials; didLoginForOther loads them and then
		// calls sangoDidTencentLogin.
		if (packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameForUc")
				||packForSango.channel.equals("sangoGameForXiaomi")||packForSango.channel.equals("sangoGameFor360")) {
			didLoginForOther();
		}
		
		// Tag of the pack chosen above, 48 or 32 as the rest of the class compares it.
		ScreenreSolution = SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+ "/belrevex/sango/data/" + PakName);
		
		// Installs a default uncaught exception handler for every thread.
		doUncaughtException();
	}
	
    
	/**
	 * Starts login for any channel. The stored-credential channels get a loading dialog unless the
	 * user is quitting. The login then runs on the engine thread, through didLogin for those
	 * channels or through didTencentLogin() for the others.
	 */
	public void sangoDidTencentLogin() {
		if ((packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameForUc")
				||packForSango.channel.equals("sangoGameForXiaomi")||packForSango.channel.equals("sangoGameFor360"))&&!SetUpActivity.isQuite) {
			showloading(sangoinstance);
			
		}
		Cocos2dxRenderer.postMessage(new Runnable() {
			public void run() {
				if (packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameForUc")
						||packForSango.channel.equals("sangoGameForXiaomi")||packForSango.channel.equals("sangoGameFor360")) {
					didLogin();
				}else {
					sangoinstance.didTencentLogin();
				}

			}
		});

	}

	
	/**
	 * Calls the channel's native login with the values that didLoginForOther loaded, each call
	 * passing Constants.sangoURL last. Only the five listed channels are handled; any other
	 * channel sends the request and stops.
	 */
	public static void didLogin() {
		Tool.GetTool().sendRequest1();
		if (packForSango.channel.equals("communityGame")) {
			sangoinstance.didLoginOfRalnevan(sangoinstance.sid, sangoinstance.device, Constants.sangoURL);

		}else if (packForSango.channel.equals("sangoGameForUc")) {
			sangoinstance.didLoginByUC(sangoinstance.sid, sangoinstance.device, Constants.sangoURL);
		}else if (packForSango.channel.equals("sango_hk")) {
			// On sango_hk, loginType 3 uses the JSON-wrapped token and the HK entry point; other
			// types pass the type on to didLogin.
			if (loginType==3) {
				sangoinstance.didLoginforHK(authToken,platformID, Constants.sangoURL);
				
			}else {
				sangoinstance.didLogin(platformID, loginType, authToken, Constants.sangoURL);
			}
			
		}else if (packForSango.channel.equals("sangoGameForXiaomi")) {
			sangoinstance.didLoginOfMi(sangoinstance.sid,sangoinstance.sessionId, sangoinstance.device, Constants.sangoURL);
		}else if (packForSango.channel.equals("sangoGameFor360")) {
			AbstractDataProvider.printfortest("sango====>360authToken:"+authToken);
			AbstractDataProvider.printfortest("sango====>360sangoURL:"+Constants.sangoURL);
			TelephonyManager mTelephonyManager = (TelephonyManager)sangoinstance.getSystemService(Context.TELEPHONY_SERVICE);
			// The device id comes from TelephonyManager, which needs the phone-state permission.
			String deviceId = mTelephonyManager.getDeviceId();
			sangoinstance.didLoginOf360(authToken,deviceId, Constants.sangoURL);

		}
	}
	/**
	 * Dungeon descriptions: row 0 holds the normal texts and row 1 the hard texts, four per row,
	 * indexed by openHiddenDungeonId. showHiddenDungeonPannal picks the row by difficulty, with 2
	 * meaning hard.
	 */
	private String[][] HiddenDungeonNote={
		{"此隐藏副本拥有3个关卡，全部打败后有几率获得"+
				"随机LV1宝石或装载着各种宝物的宝藏盒。",
				
			"此隐藏副本boss拥有3级宝石武装，低等级兵种科技。"+
				"全部打败后有几率获得"+
				"随机2块LV1级宝石或装载着各种宝物的宝藏盒。",
				
			"此隐藏副本boss拥有4级宝石武装，中下等级兵种科技。"+
				"全部打败后有几率获得随机3块"+
				"LV1宝石或装载着各种宝物的宝藏盒。击败最终boss后"+
				"还有几率获得63级的套装散件。",
				
			"此隐藏副本boss拥有5级宝石武装，"+
				"中等级兵种科技。全部打败后有几率获得随机2块"+
				"LV2宝石或装载着各种宝物的宝藏盒。击败最终boss后"+
				"还有几率获得72或75的套装散件。",},
		{"此隐藏副本拥有3个关卡，全部打败后有几率获得随机"+
			"2块LV1宝石或装载着各种宝物的宝藏盒。",
				
			"此隐藏副本boss拥有4级宝石武装，"+
				"中下等级兵种科技。全部打败后有几率获得"+
				"随机2块LV2级宝石或装载着各种宝物的宝藏盒。",
				
			"此隐藏副本boss拥有6级宝石武装，"+
				"中下等级兵种科技。全部打败后有几率获得"+
				"随机2块LV2宝石或装载着各种宝物的宝藏盒。"+
				"击败最终boss后还有几率获得63级的套装散件。",
				
			"此隐藏副本boss拥有8级宝石武装，"+
				"中上等级兵种科技。全部打败后有几率获得随机"+
				"2块LV3宝石或装载着各种宝物的宝藏盒。"+
				"击败最终boss后还有几率获得72"+
				"或75的套装散件。",},

};

	/**
	 * First category shown by addCollectView, later handed to the award dialog.
	 */
	public Category category=null;
	
	private AdapterView.OnItemClickListener lv_hidden_dungeon_click = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// The row position is the index into hiddenDungeonList, so the adapter must keep the
			// list's order.
			openHiddenDungeonId = position;
			showHiddenDungeonPannal();
		}
	};
	/**
	 * Wires the friends drawer and the dungeon list and creates the empty friend lists; onCreate
	 * calls it after the drawer views are found.
	 */
	private void initialButtons() {
		view = friendsList;
		list_index = 1;
		AbstractDataProvider.printfortest("initialButtons111111111111111");
		fetchData = true;

		service = new SangoServiceImpl(); // 获得service对象
		etx_friend_search = (EditText) view.findViewById(R.id.friend_search);// 搜索框
		// Keeps the landscape keyboard from switching to a full-screen edit box.
		etx_friend_search.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		etx_friend_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent arg2) {
				// Six editor actions all search with the box's text. Returning false also leaves
				// the action to the default handling.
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

		// Created empty so that size checks and searches work before any fetch.
		resultUserList = new ArrayList<FriendInfo>();
		resultFollowedList = new ArrayList<FriendInfo>();
		resultNetList = new ArrayList<FriendInfo>();
		tempUserList = new ArrayList<FriendInfo>();
		tempFollowedList = new ArrayList<FriendInfo>();

	}

	// 腾讯登陆
	public void didTencentLogin() {
		// Login path for the qq channels. A fresh login, with loginSucceed set, reads the
		// credentials from OpenApiSdk and saves them to logininfo; a later call reads them back
		// from logininfo instead. Either way it calls the native login and then resets
		// loginSucceed.
		AbstractDataProvider.printfortest("isSetPath=="+isSetPath);
		// Points the engine at the pack when no path has been set yet.
		if (!isSetPath){
			nativeSetPaths(Environment.getExternalStorageDirectory()
					+ "/belrevex/sango/data/" + PakName);
		}
		
		System.currentTimeMillis();
		MyProgressDialog.stopbroadsword();
		if (LoginActivity.loginSucceed) {
			// On qqQzone this branch calls no native login and saves whatever the three fields
			// hold.
			if (!packForSango.channel.equals("qqQzone")){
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
					// The retry reads only the token and the secret again, so a null user id still
					// ends the login.
					if (userIdfortengxung == null || token==null || tokenSecret==null){
						// 稍等后再读取一次
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						token = OpenApiSdk.getInstance_2().getTokenFromShare();
						tokenSecret = OpenApiSdk.getInstance_2().getSecretFromShare();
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
			// Saved so that the next call, with loginSucceed false, can log in from the branch
			// below.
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
			userIdfortengxung = settings2.getString("userId", "");
			token = settings2.getString("token", "");
			tokenSecret = settings2.getString("tokenSecret", "");
			// qqQzone needs only the user id and the token; the secret travels inside the second
			// argument as 1&p4= followed by its value.
			if (packForSango.channel.equals("qqQzone")){
				if (userIdfortengxung.equals("") || token.equals("")){
					sango.sangoinstance.finish();
					if (LoadingForSangoActivity.Loadinginstance!=null){
						LoadingForSangoActivity.Loadinginstance.finish();
					}
					
				}else{
					sango.sangoinstance.didTencentLogin(userIdfortengxung, "1&p4="+tokenSecret,
							token, Constants.sangoURL);
					ScreenreSolution = SGUpdateResource
							.getResolutionNative(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName);
				}
			}else{
				// The other channels need all three values; an empty one finishes this activity
				// and the loading screen.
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
			
			platformIDforDengchu = "";
		}
		platformID = userIdfortengxung;

		ScreenreSolution = SGUpdateResource.getResolutionNative(Environment
				.getExternalStorageDirectory()
				+ "/belrevex/sango/data/" + PakName);
		AbstractDataProvider.printfortest("ScreenreSolution=="+ScreenreSolution);

		Tool.GetTool().sendRequest1();
		// Reset so that the next call reads the saved credentials.
		LoginActivity.loginSucceed = false;
		
	}

	// 第三方登陆
	public void didLoginForOther() {
		// Loads the stored credentials of the stored-credential channels from logininfo and starts
		// login. The server URL is reloaded only when the user is not quitting.
		SharedPreferences settings = getSharedPreferences("logininfo",
				MODE_PRIVATE);
		if (packForSango.channel.equals("communityGame")
				|| packForSango.channel.equals("sango_hk")
				|| packForSango.channel.equals("sangoGameForXiaomi")
				|| packForSango.channel.equals("sangoGameFor360")) {
			loginType = settings.getInt("type", 0);
			platformID = settings.getString("platfromid", "");
			if (packForSango.channel.equals("sango_hk")) {
				if (loginType == 3) {
					// Example: a stored token abc becomes {"accessToken":"abc","platformType":3}.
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
		if (!SetUpActivity.isQuite) {
			Constants.sangoURL = settings.getString("sangoURL", "");// 服务器URL
		}
		AbstractDataProvider.printfortest("sangoURL==" + Constants.sangoURL);
		AbstractDataProvider.printfortest("platformID ==" + platformID + ";;;loginType====="
				+ loginType + ";;;authToken====***");
		if (authToken == null) {
			authToken = "";
		}
		// Runs on the main thread and posts the native login to the engine thread.
		sangoDidTencentLogin();
	}

	public static void didViva() {
		sangoinstance.didVivaLogin(authToken, Constants.sangoURL);
	}

	@Override
	public void onResume() {

		Log.d("sango", "this is onResume for sango");
		// The GL surface is resumed before the activity's own resume.
		mGLView.onResume();
		isOnStop = false;
		Ralnevan.setCurrentActivity(this);
		super.onResume();
		
		int userid=userId;
		Tool.GetTool().getNewWork(); // 刷新网络状态
		// Replays the guide steps while the player views their own city and the guide is within
		// range. For example, xmlId 8 replays, and xmlId 15 or above never does.
		if (userid==NetWork.getCurrentUserNative() && (MyHardGuide.getNewGuideHardView().mArrayList != null || MyHardGuide
				.getNewGuideHardView().xmlId > 5) && MyHardGuide
				.getNewGuideHardView().xmlId < 15) {
			if (MyHardGuide.getNewGuideHardView().mArrayList != null
					&& MyHardGuide.getNewGuideHardView().mArrayList.size() > 0) {
				ViewUtils.passXmlId(MyHardGuide.getNewGuideHardView().mArrayList);
			} else {
				// getXmlIdList() is called instead of reading the field, so the current xmlId is
				// added before the list is passed on.
				MyHardGuide.getNewGuideHardView().getXmlIdList()
						.add(MyHardGuide.getNewGuideHardView().xmlId);
				ViewUtils.passXmlId(MyHardGuide.getNewGuideHardView().mArrayList);
			}
		}
		
		// Lets the panel in front refresh itself; panel numbers without a callback here are
		// skipped.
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
		// On the qq channels, with a pending payment flag set and the player in their own city,
		// the balance is refreshed after 1.2 seconds on a worker, and the flag is then cleared.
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
		SetUpActivity.isQuite = false;
		if (!isBackgroundMusicPlaying()) {
			SharedPreferences settings1 = sango.this.getSharedPreferences(
					"SetUp", MODE_PRIVATE);
			String onmusic = settings1.getString("music", "");
			// Music restarts only when the stored music setting is empty or absent.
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

		// Music pauses whenever the activity stops; onStart can restart it.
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
		// Closes this activity's own loading dialog, then finishes the loading and login
		// activities as well.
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
		// Makes getIntent() return the newest intent.
		setIntent(intent);

	}

	// 根据位置不同,刷新新手引导章节编号
	public static void getNewGuideXmlid() {
		// Runs on the caller's thread, here a pool worker from showFriendList. It asks the server
		// for missions, lets ViewUtils judge them and shows the guide. On the first loop of some
		// channels it also checks the trial-account rank.
		AbstractDataProvider.printfortest("XXXXXXXXXX sango.java  getNewGuideXmlid()");
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getNewWork(); // 刷新网络状态
		userId = NetWork.getUserIdNative();// 得到userid
		// The mission check uses the player id refreshed just above as p0.
		service.getAuthToken("missionService", "checkMissions",getBarrack(userId));

		ViewUtils.judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
		AbstractDataProvider.printfortest("XXXXXXXXXXX MyHardGuide.getNewGuideHardView().currentMission="
				+ MyHardGuide.getNewGuideHardView().currentMission);
		// Missions 13 and 14 skip showNewGuide here.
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

		// When this method is reached from showFriendList's task, firstloop has already been
		// cleared there, so this block does not run on that path.
		if ((packForSango.channel.equals("communityGame") || packForSango.channel.equals("sango_hk")) && firstloop && loginType == 2) {
			sango.sangoinstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UserInfo temp = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
					if (temp.getUser().getUserproperty().getRank() >=6){
						ShowDialogTool.showDialog(sango.sangoinstance, "", "试玩账号只能升至6级，快去绑定注册账号吧");
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Unlike code 23, this path logs out only while the friends drawer is
						// open.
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
	
	/**
	 * Shows or hides the community and add-friend buttons. The add-friend button becomes visible
	 * only in another player's city when that player is not a friend and is not the fixed entry
	 * with id -100.
	 */
	private void showlibao(int flag) {
		AbstractDataProvider.printfortest("aa==="+flag);
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		if (flag == View.GONE) {
			sango_communtiybutton.setVisibility(View.INVISIBLE);
			// With flag GONE, the add-friend button is hidden only in a non-friend's city;
			// otherwise it keeps its state.
			if(!(userInfo.getUser().getId() == NetWork.getCurrentUserNative())&&!isFriendIds()){
			sango_addfriends.setVisibility(View.INVISIBLE);
			}
		} else {
			// On these four channels the community button keeps its current visibility.
			if (packForSango.channel.equals("sangoGameForUc")||packForSango.channel.equals("sangoGameFor360")||packForSango.channel.equals("sangoGameForXiaomi")||packForSango.channel.equals("qqQzone")) {
				
			} else {
				sango_communtiybutton.setVisibility(View.INVISIBLE);
			}
			
			if(!(packForSango.channel.equals("qqQzone")||packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame"))){
				
				if(!(userInfo==null)&&!(userInfo.getUser()==null)&&!(userInfo.getUser().getId() == NetWork.getCurrentUserNative())&&!isFriendIds()){
				if (NetWork.getCurrentUserNative()!=-100) {
					sango_addfriends.setVisibility(View.VISIBLE);
				}
				}else{
					sango_addfriends.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	/**
	 * Example: 42 gives ?p0=42.
	 */
	private static String getBarrack(long userIdStr) {
		String getBarrackURLstr = "";
		getBarrackURLstr = "?p0=" + userIdStr;
		return getBarrackURLstr;
	}

	/**
	 * Loads the friends drawer once per fetchData flag: it shows fast find for ranks above 4,
	 * resets the search box and fetches the user friends without a refresh.
	 */
	private void fetchData() {
		AbstractDataProvider.printfortest("fetchData111111111111111");
		if (fetchData) {
		AbstractDataProvider.printfortest("fetchData222222");
			imageCache = new HashMap<String, SoftReference<Bitmap>>();
			UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
			if (userInfo.getUser().getUserproperty().getRank()>4) {
				btn_fastFind.setVisibility(View.VISIBLE);
				btn_fastFind.setOnClickListener(mySlidingDrawerClickListener);
			}else{
				btn_fastFind.setVisibility(View.GONE);
			}
			// 获取当前玩家ID
	
			Tool.GetTool().getNewWork().requestUserId();
			etx_friend_search.setHint(R.string.INPUT_FRIEND_NAME);
			etx_friend_search.clearFocus();
			btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton);
			getUserFriends(false);
			fetchData = false;
			
		}
	}

		/**
		 * Tabs 1 and 3 filter the local lists; tab 2 queries the server.
		 */
		private void searchUser(String key) {
			switch (list_index) {
			case 1:
				if (tempUserList.size() > 0) {
					tempUserList.clear();
				}
				searchUserFriend(key);
				break;
			case 2:
				// The net search runs only for an all-digit key. isNumeric("") is true, so an
				// empty key still sends a query.
				if (isNumeric(key)) {
					if (resultNetList != null && resultNetList.size() > 0) {
						resultNetList.clear();
					}
					searchNetFriend(key);
				}
				break;
			case 3:
				if (tempFollowedList.size() > 0) {
					tempFollowedList.clear();
				}
				searchFllowedFriend(key);
				break;
			default:
				break;
			}
		}

		/**
		 * Puts the unselected drawable back on the given tab.
		 */
		private void refreshButtonDrawable(int _index) {
			switch (_index) {
			case 1:
			
				btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton2);

				break;
			case 2:
				btn_friend_net.setBackgroundResource(R.drawable.wangyoubutton2);

				break;
			case 3:
				btn_friend_follow
						.setBackgroundResource(R.drawable.guanzhubutton2);
				break;
			default:
				break;
			}
		}
		/**
		 * Fetches the user friends on a worker, adds a fixed first entry with id -100, stores all
		 * ids in the saved user info and sends code 1. A null answer leaves an empty list and
		 * sends nothing.
		 */
		private void getUserFriends(final boolean isRefresh) {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					otherPlatformIds = "";					
					UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
					// The saved friend ids are cleared first, so only this answer's ids remain.
					userInfo.getFriendidsVector().clear();
					Log.e("tester", userId+"us");
					if (packForSango.channel.equals("sangoGameForUc")) {
						// The UC friend list arrives through a callback; the latch holds this
						// worker until the callback has counted down.
						final java.util.concurrent.CountDownLatch ucFriends = new java.util.concurrent.CountDownLatch(1);
						try {
							UCGameSDK.defaultSDK().getUCZoneFriendList(
									getApplicationContext(), 1, 10, 1,
									new UCCallbackListener<UCFriendList>() {
										@Override
										public void callback(int statucode,
												UCFriendList uFriends) {
											if (uFriends != null) {
												AbstractDataProvider.printfortest(Integer.toString(uFriends.getTotalCount()));
												// The loop runs from the last entry to the first, so
												// the list [a, b] builds b,a, with a trailing comma.
												for (int t = uFriends
														.getEntityList().size(); t > 0; t--) {
													otherPlatformIds += ((UCFriendInfo) uFriends
															.getEntityList()
															.get(t - 1)).getUcid()
															+ ",";

												}
											}
											ucFriends.countDown();
										}
									});
							ucFriends.await();
						} catch (UCCallbackListenerNullException e1) {
							e1.printStackTrace();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
							// The request waits for the UC list's answer and sends its ids.
							resultUserList = service.getFriend(
									"mobileSpecialService", "refreshFriends","?p0=" + userId + "&p1=" + otherPlatformIds);
						}
					 else if (isRefresh) {
						 // A refresh on qqQzone sends no request, so the list keeps its earlier
						 // value.
						 if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")) {
					    		String token=OpenApiSdk.getInstance_2().getTokenFromShare();
					    		String tokenSecret=OpenApiSdk.getInstance_2().getSecretFromShare();
								resultUserList = service.getFriend("friendService", "refreshFriends", "?p0=" + userId  + "&p1="+token+"&p2="+tokenSecret);
							}else if(!packForSango.channel.equals("qqQzone")){
								if (packForSango.channel.equals("sango_hk")) {
									if (loginType == 3) {
										resultUserList = service.getFriend("userService", "refreshFriendsOtherPlatform", "?p0=" + userId  + "&p1="+authToken);

									}else{
										resultUserList = service.getFriend("friendService", "refreshFriends", "?p0=" + userId + "&p1=" + true);
									}

								}else{
										resultUserList = service.getFriend("mobileSpecialService", "refreshFriendsByRalnevan", "?p0=" + userId + "&p1=" + sessionId);

								}
							
							}
						
					} else {
						// The normal load, without a refresh.
						resultUserList = service.getFriend("friendService", "getUserFriends", "?p0=" + userId + "&p1=" + true);
					}

					if (resultUserList != null) {
						FriendInfo myholailai = new FriendInfo();
						myholailai.setUserId(-100);
						myholailai.setUserName("胡莱莱");
						myholailai.setImageUrl("R.drawable.hoolailai");
						// The fixed entry goes to position 0, ahead of the server's list.
						resultUserList.add(0, myholailai);
						for (int i = 0; i < userInfo.getFriendidsCount(); i++) {
							AbstractDataProvider.printfortest("id=="+userInfo.getFriendids(i));
						}
						for (int i = 0; i < resultUserList.size(); i++) {
							AbstractDataProvider.printfortest("name==" + resultUserList.get(i).getUserName() + "id=="+resultUserList.get(i).getUserId());
							 // The id -100 of the fixed entry is stored too, so isFriendIds is
							 // true when that entry is current.
							 userInfo.addFriendids(resultUserList.get(i).getUserId());
						}
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						for (int i = 0; i < userInfo.getFriendidsCount(); i++) {
							AbstractDataProvider.printfortest("id=="+userInfo.getFriendids(i));
						}
						
						myHandler.sendEmptyMessage(1);
					} else {
						resultUserList = new ArrayList<FriendInfo>();
					}

				}
			});
		}

		/**
		 * Fetches the net friends on a worker; it always sends code 3, with an empty list on
		 * failure.
		 */
		private void getNetFriends() {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					resultNetList = service.getFriend("friendService",
							"getNetFriends", "?p0=" + userId);
					if (resultNetList == null) {
						resultNetList = new ArrayList<FriendInfo>();
					}
					myHandler.sendEmptyMessage(3);

				}
			});
		}

		/**
		 * Fetches the followed friends on a worker and sends code 2.
		 */
		private void getFllowedFriends() {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					resultFollowedList = service.getFriend("friendService",
							"getFolloweds", "?p0=" + userId);
					if (resultFollowedList == null) {
						resultFollowedList = new ArrayList<FriendInfo>();
					}
					myHandler.sendEmptyMessage(2);

				}
			});
		}

		/**
		 * Case-insensitive substring match on the id text or the name. For example, li matches
		 * Lily. The loop stops at the first hit, so at most one entry is added.
		 */
		private void searchUserFriend(final String key) {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {

					for (int i = 0; i < resultUserList.size(); i++) {
						if ((resultUserList.get(i).getUserId()+"")
								.toLowerCase().indexOf(key.toLowerCase()) != -1
								|| resultUserList.get(i).getUserName()
										.toLowerCase()
										.indexOf(key.toLowerCase()) != -1) {
							tempUserList.add(resultUserList.get(i));
							break;
						}
					}

					myHandler.sendEmptyMessage(4);

				}
			});

		}

		/**
		 * Same matching on the followed list, stopping at the first hit; a null list sends no
		 * message.
		 */
		private void searchFllowedFriend(final String key) {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					if (resultFollowedList != null) {
						for (int i = 0; i < resultFollowedList.size(); i++) {
							if ((resultFollowedList.get(i).getUserId()+"")
									.toLowerCase().indexOf(key.toLowerCase()) != -1
									|| resultFollowedList.get(i)
											.getUserName().toLowerCase()
											.indexOf(key.toLowerCase()) != -1) {
								tempFollowedList
										.add(resultFollowedList.get(i));
								break;
							}
						}

						myHandler.sendEmptyMessage(5);
					}

				}
			});

		}

		/**
		 * Server-side search by numeric key; it sends code 3 with an empty list when the answer is
		 * null.
		 */
		private void searchNetFriend(final String key) {

			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					resultNetList = service.getFriend("friendService",
							"searchNetFriend", "?p0=" + userId + "&p1=" + key);
					if (resultNetList == null) {
						resultNetList = new ArrayList<FriendInfo>();
					}
					myHandler.sendEmptyMessage(3);

				}

			});

		}



		/**
		 * Builds one map per friend, holding an empty image slot, the image URL and the platform
		 * id, and sets a new adapter; a null list is ignored.
		 */
		private void showFiend(List<FriendInfo> result) {
			if (result != null) {
				greeFriends = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < result.size(); i++) {
					HashMap<String, Object> myhashMap = new HashMap<String, Object>();
					myhashMap.put("friendsImageView", null);
					myhashMap.put("ImageUrl", result.get(i).getImageUrl());
					myhashMap.put("PlatformId", result.get(i).getPlatformId());
					greeFriends.add(myhashMap);
				}
				adapter = new FriendListAdapter(sango.this, result, greeFriends,
						lv_ItmeList);
				lv_ItmeList.setAdapter(adapter);

			}
		}

		/**
		 * Shows or hides the friends drawer and the overlay buttons on the main thread. On the
		 * first call it also shows the gift, registration and daily notice dialogs. When showing,
		 * it starts the balance and guide work on a worker.
		 */
		public void showFriendList(int flag) {

			handler.post(new Runnable() {

				@Override
				public void run() {
					AbstractDataProvider.printfortest("b==" + flag);

					if (Isnewcomerzhenzhantianxia) {
						if (MyMilitaryPlanView.maxFightedRebelCityId == 3) {
							// In newcomer mode with rebel city 3 reached, a request to show hides
							// the drawer and the overlay buttons instead.
							if (flag == View.VISIBLE) {

								findViewById(R.id.drawer).setVisibility(
										View.GONE);
								showlibao(View.GONE);
							} else {

								findViewById(R.id.drawer)
										.setVisibility(flag);
							}
						} else {

							findViewById(R.id.drawer).setVisibility(flag);

						}
					} else {

						findViewById(R.id.drawer).setVisibility(flag);
					}
					if (!LoginActivity.mengbaogu_isOut) {
						if (flag == View.GONE) {

							menubar.setMenubarVisibility(View.INVISIBLE);
							
						}else{
							menubar.setMenubarVisibility(View.VISIBLE);
						}
					}
				
					if (packForSango.channel.equals("communityGame")
							|| packForSango.channel.equals("sango_hk")
							|| packForSango.channel.equals("sangoGameForUc")
							||packForSango.channel.equals("sangoGameFor360")
							||packForSango.channel.equals("sangoGameForXiaomi")
							|| packForSango.channel.equals("qqQzone")) {
						// In newcomer mode with rebel city 2 reached, the buttons are left
						// untouched.
						if (Isnewcomerzhenzhantianxia) {
							if (MyMilitaryPlanView.maxFightedRebelCityId == 2) {
								
							}else{
								showlibao(flag);
							}
							
						}else{
							showlibao(flag);
						}
					}
					closeLoadingDialog(1);
					ShowDialogTool.closeLoadingDialog();
					AbstractDataProvider.printfortest("showFriendListshowFriendList==" + flag + "currentMission==" + MyHardGuide.getNewGuideHardView().currentMission);
					AbstractDataProvider.printfortest("firstloop==" + firstloop);

					if (firstloop) {
						userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
						if (userInfo.getIsshowgift()) {
							ShowDialogTool.showContinuation_giftbag(sangoinstance);
						}
						firstloop = false;
						// Code 0 makes saveIMEI run once per process.
						myHandler.sendEmptyMessage(0);
						if (packForSango.channel.equals("communityGame")
								|| packForSango.channel.equals("sango_hk")
								|| packForSango.channel.equals("sangoGameForUc")) {
							UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
							AbstractDataProvider.printfortest("是否注册=="+userInfo.getHasemail());
							AbstractDataProvider.printfortest("是否激活=="+userInfo.hasIsvalidateemail());
							RegistrationEvents registrationEvents = userInfo.getRegistrationevents();
							
							// Prompts for activation whenever the saved user info lacks the
							// email-validation field.
							if (!userInfo.hasIsvalidateemail()) {
								ShowDialogTool.showDialog(sangoinstance, "", "亲爱的玩家，赶紧去激活账号吧，会有丰厚的礼包赠送哦");
							}
							if (registrationEvents != null) {
								Registration_Event registration_Event = registrationEvents.getRegistrationEvent();

								Email_Activate_Event activate_Event = registrationEvents.getEmailActivateEvent();
								AbstractDataProvider.printfortest("registration_Event.getIsdraw"+registration_Event.getIsdraw());
								System.out.println("registration_Event.processStatus"+registration_Event.getProcessstatus());
								if (registration_Event.getIsdraw()) {
									ShowDialogTool.showDialogForRegistration(1,sangoinstance);
									Toast.makeText(sangoinstance, "恭喜完成注册，赠送如下奖励", Toast.LENGTH_LONG).show();
								}
								
								AbstractDataProvider.printfortest("registration_Event.getIsdraw"+activate_Event.getIsdraw());
								System.out.println("registration_Event.processStatus"+activate_Event.getProcessstatus());
								if (activate_Event.getIsdraw()) {
									ShowDialogTool.showDialogForRegistration(2,sangoinstance);
									Toast.makeText(sangoinstance, "恭喜完成激活，赠送如下奖励", Toast.LENGTH_LONG).show();
								}
							}
						}
						if (MyHardGuide.getNewGuideHardView().xmlId > 4) {
							
							SharedPreferences sharedPreferences = sango.this
									.getSharedPreferences("gongao",Context.MODE_PRIVATE);
							int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
							AbstractDataProvider.printfortest("day=="+day);
							// 129 can never equal a day of the month, so the first run always
							// shows the notice. Only the day of the month is stored: shown on the
							// 5th, the notice is skipped again on the 5th of the next month.
							int time = sharedPreferences.getInt("time", 129);
							if (day != time) {
								openNewServiceActivities(1);
								sango.showMessagePanel(113);
							}
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putInt("time", day);
							editor.commit();
							
						}
						

					}

					if (flag == View.VISIBLE) {
						AbstractDataProvider.printfortest("获取钻石aaaaaaaaaa");
						AbstractDataProvider.setContext(null);
						Tool.GetTool().getThreadPool().execute(new Runnable() {
							@Override
							public void run() {
								
								// Before the first mission, the qq balance refresh for the
								// player's own city comes first, then the guide check; later only
								// the balance is refreshed.
								if (MyHardGuide.getNewGuideHardView().currentMission < 1) {
									
									if (userInfo.getUser().getId() == NetWork.getCurrentUserNative()&&(packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone"))) {
										try {
											Thread.sleep(1200);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										getQQMoney();
									}
									getNewGuideXmlid();

								} else {
									

									
									if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
										try {
											Thread.sleep(1200);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										getQQMoney();
									}
								}
								
								
							}
						});
					}

				}
			});

		}
		
		/**
		 * Sets the collection drawer's visibility on the main thread.
		 */
		public void showCollectDrawer(final int flag) {
			AbstractDataProvider.printfortest("bbbbshowCollectDrawer=="+flag);
			handler.post(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.collect_slidingdrawer).setVisibility(flag);
				}	
			});
		}
		/**
		 * Static form for callers that have no instance.
		 */
		public static void showCollectDrawerStatic(final int flag) {
			sangoinstance.showCollectDrawer(flag);
		}

	/**
	 * Closes the collection drawer on the main thread.
	 */
	public void closeCollectDrawer() {
		handler.post(new Runnable() {
			public void run() {
				SlidingDrawer sd = (SlidingDrawer) sango.this.findViewById(R.id.collect_slidingdrawer);
				sd.close();
			}
		});
	}

	public static void closeCollectDrawerStatic() {
		sangoinstance.closeCollectDrawer();
	}

	/**
	 * Dismisses the hidden dungeon detail dialog if one was shown.
	 */
	public void closeListDialog() {
		if (reNameDialog != null)
			reNameDialog.dismiss();
	}

	/**
	 * parse CollectItem Json data
	 */
	private void parseCollectItemJsonData() {
		// Rebuilds collectList from the categorys array of collectObj. A category without items
		// keeps a null item list. A JSON error stops the loop and keeps the categories parsed so
		// far.
		if (!collectList.isEmpty()) {
			collectList.clear();
		}
		boolean has = collectObj.has("categorys");
		try {
			if (has) {
				JSONArray goryObjArr = collectObj.getJSONArray("categorys");
				if (goryObjArr.length() > 0) {
					for (int i = 0; i < goryObjArr.length(); i++) {
						JSONObject cgObj = goryObjArr.getJSONObject(i);
						Category category = new Category();
						// These four category fields arrive as strings and are parsed as integers.
						category.setId(Integer.parseInt(cgObj.getString("id")));
						category.setUserId(Integer.parseInt(cgObj.getString("userId")));
						category.setProtectNum(Integer.parseInt(cgObj.getString("protectNum")));
						category.setNum(Integer.parseInt(cgObj.getString("num")));
						List<CategoryItem> categoryItemList = null;
						if (cgObj.has("items")) {
							JSONArray cgIArr = cgObj.getJSONArray("items");
							categoryItemList = new ArrayList<CategoryItem>();
							for (int j = 0; j < cgIArr.length(); j++) {
								JSONObject cgIObj = cgIArr.getJSONObject(j);
								CategoryItem categoryItem = new CategoryItem();
								categoryItem.setId(cgIObj.getInt("id"));
								categoryItem.setRobbedUserId(cgIObj.getInt("robbedUserId"));
								categoryItem.setStatus(cgIObj.getString("status"));
								categoryItem.setBeginTime(cgIObj.getLong("beginTime"));
								categoryItem.setLeftTime(cgIObj.getLong("leftTime"));
								categoryItemList.add(categoryItem);
							}
						}
						category.setCategoryItemList(categoryItemList);
						collectList.add(category);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * add CollectView
	 */
	private void addCollectView(int pageIndex) {
		try {
			// Names and tips come from collection.plist, matched by id. For example, the plist key
			// 3 names category 3 and its items. If parsing fails, mapAll keeps its earlier value,
			// and while that is null nothing is drawn.
			mapAll = (Map) BasePlistParser.parse("collection.plist"); // read
																		// collection.plist&add
																		// keys
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mapAll != null) {
			keys = new LinkedList<String>();
			keys.addAll(mapAll.keySet());
			for (int i = 0; i < collectList.size(); i++) {
				for (String key : keys) {
					if (Integer.parseInt(key.toString()) == collectList.get(i).getId()) {
						collectList.get(i).setName(((Map) mapAll.get(key)).get("name").toString());
						collectList.get(i).setTip(((Map) mapAll.get(key)).get("tip").toString());
						ArrayList tempMap = (ArrayList) ((Map) mapAll.get(key)).get("items");
						List<CategoryItem> tempList = collectList.get(i).getCategoryItemList();
						for (int j = 0; j < tempList.size(); j++) {
							for (int k = 0; k < tempMap.size(); k++) {
								if (tempList.get(j).getId() == Integer.parseInt(((Map) tempMap.get(k)).get("id")
										.toString())) {
									tempList.get(j).setName(((Map) tempMap.get(k)).get("name").toString());
									tempList.get(j).setTip(((Map) tempMap.get(k)).get("tip").toString());
								}
							}
						}
					}
				}

			}
			// All five slots are reset to the empty frame before the items are placed.
			for (int i = 0; i < 5; i++) {
				ll_box[i] = (LinearLayout) ll_collectItem.findViewById(box_id[i]);
				iv_pic[i] = ((ImageView) ll_box[i].findViewById(R.id.iv_pic));
				tv_name[i] = ((TextView) ll_box[i].findViewById(R.id.tv_name));
				tv_time[i] = ((TextView) ll_box[i].findViewById(R.id.tv_time));
				tv_robbeding[i] = ((TextView) ll_box[i].findViewById(R.id.tv_robbeding));
				iv_pic[i].setOnClickListener(collectItemListener);
				iv_pic[i].setClickable(true);
				iv_pic[i].setEnabled(true);
				tv_time[i].setVisibility(View.INVISIBLE);
				tv_robbeding[i].setVisibility(View.INVISIBLE);

				iv_pic[i].setImageResource(R.drawable.shoujikuang2);
				tv_name[i].setText("");
			}
			// update collect item pic.
			ImageButton bzgBtn = (ImageButton) ll_collectItem.findViewById(R.id.collect_baozangge);
			ImageButton collect_refresh = (ImageButton) ll_collectItem.findViewById(R.id.collect_refresh);
			bzgBtn.setOnClickListener(collectListener);
			collect_refresh.setOnClickListener(collectListener);
			if (collectList.size() > 0) {
				//不管是否有多少套，只取出第一个
				category =  collectList.get(0);
				// Only the first category is shown.
				List<CategoryItem> categoryItems = category.getCategoryItemList();
				categoryId = category.getId();
				int mCollectedNum = 0;
				Bitmap bmp;
				for (int i = 0; i < categoryItems.size(); i++) {
					// Example: item id 13 gives (13 - 1) % 5 = 2, the third slot.
					int item_pos = (categoryItems.get(i).getId() - 1) % 5;
					String item_status = categoryItems.get(i).getStatus();
					long item_leftTime = categoryItems.get(i).getLeftTime();
					tv_name[item_pos].setText(categoryItems.get(i).getName());
					bmp = ViewUtils.createImage("itemicon/partIcon_" + categoryItems.get(i).getId() + ".png",
							sango.this);
					iv_pic[item_pos].setImageBitmap(bmp);
					if (item_status.equals("Collected")) {
						iv_pic[item_pos].setClickable(false);
						iv_pic[item_pos].setEnabled(false);
						mCollectedNum++;
					} else if (item_status.equals("Robbeding")) {
						// Someone is robbing this item: a blue countdown starts, and tapping the
						// box shows who it is.
						tv_robbeding[item_pos].setVisibility(View.VISIBLE);
						tv_time[item_pos].setVisibility(View.VISIBLE);
						final int robbedUserId = categoryItems.get(i).getRobbedUserId();
						iv_pic[item_pos].setClickable(false);
						iv_pic[item_pos].setEnabled(false);
						ll_box[item_pos].setOnClickListener(new View.OnClickListener() {

							public void onClick(View arg0) {
								ShowDialogTool.getShowDialogToolSingleton().showBZGRobbedingDialog(sangoinstance,
										robbedUserId);
							}
						});

						this.customCountDownTimer(item_leftTime, tv_time[item_pos], Color.BLUE);
					} else if (item_status.equals("Robbing")) {
						// This player is robbing: a red countdown starts.
						tv_time[item_pos].setVisibility(View.VISIBLE);
						iv_pic[item_pos].setClickable(false);
						iv_pic[item_pos].setEnabled(false);
						this.customCountDownTimer(item_leftTime, tv_time[item_pos], Color.RED);
					} else if (item_status.equals("Robbed")) {
						iv_pic[item_pos].setImageResource(R.drawable.isrobbed);
					}
				}
				// if collected 5 item, then show award Dialog.
				if (mCollectedNum >= 5) {
					// Five collected items complete the set and open the award dialog.
					ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> collectItemMap = new HashMap<String, Object>();
					collectItemMap.put("category", category);
					list.add(collectItemMap);
					ShowDialogTool.showAwardDialog(sangoinstance, list);
				}
			}
		}
	}

	/**
	 * the CountDownTimer
	 * 
	 * @param millisInFuture
	 *            the time left
	 * @param tv
	 *            the View
	 * @param color
	 *            the text color
	 */
	private void customCountDownTimer(long millisInFuture, TextView tv, int color) {
		// Counts down in one-second ticks, writing the time left in the given color. For example,
		// 3661000 ms passes 3661 seconds to timeFormatter on the first tick. On finish it writes
		// 00:00:00.
		final TextView m_tv = tv;
		final int m_color = color;
		new CountDownTimer(millisInFuture, 1000) {
			String mLeftTime = null;

			public void onTick(long millisUntilFinished) {
				mLeftTime = Tool.getToolSingleton().timeFormatter(millisUntilFinished / 1000);
				m_tv.setTextColor(m_color);
				m_tv.setText(mLeftTime);
			}

			public void onFinish() {
				m_tv.setTextColor(m_color);
				m_tv.setText("00:00:00");
			}
		}.start();
	}

	/**
	 * Sets the visibility of the dungeon drawer on the main thread; the private overload without
	 * arguments fills its list instead.
	 */
	public void showHiddenDungeon(final int b) {
		AbstractDataProvider.printfortest("showHiddenDungeon=="+b);
		handler.post(new Runnable() {
			public void run() {
				sango.this.findViewById(R.id.hidden_dungeon_slidingdrawer).setVisibility(b);
			}
		});
	}

	/**
	 * Static form for callers that have no instance.
	 */
	public static void showHiddenDungeonStatic(int visible) {
		sangoinstance.showHiddenDungeon(visible);
	}

	/**
	 * Closes the dungeon drawer on the main thread.
	 */
	public void closeHiddenDungeon() {
		handler.post(new Runnable() {
			public void run() {
				SlidingDrawer sd = (SlidingDrawer) sango.this.findViewById(R.id.hidden_dungeon_slidingdrawer);
				sd.close();
			}
		});
	}

	public static void closeHiddenDungeonStatic() {
		sangoinstance.closeHiddenDungeon();
	}

	/**
	 * show HiddenDungeon
	 */
	private void showHiddenDungeon() {
		// Builds the adapter only when the list has entries; otherwise the old adapter stays.
		if (hiddenDungeonList != null && hiddenDungeonList.size() > 0) {
			hiddenDungeonAdapter = new HiddenDungeonAdapter(this, hiddenDungeonList);
			lv_hidden_dungeon.setAdapter(hiddenDungeonAdapter);
		}
	}

	
	/**
	 * Hidden list dialog.
	 */
	private void showHiddenDungeonPannal() {
		// Opens the detail dialog for the dungeon at openHiddenDungeonId, showing its note,
		// allowed losses, stars, reward text and token count. Its buttons enter the dungeon or
		// switch the difficulty.
		reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = mLayoutInflater.inflate(R.layout.hidden_dungeon_pannal, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();

		AbstractDataProvider.printfortest("openHiddenDungeonId==" + openHiddenDungeonId +"hiddenDungeonList.size="+hiddenDungeonList.size());
		final HiddenDungeonInfo info = hiddenDungeonList.get(openHiddenDungeonId);

		Button btn_back = (Button) reNameView.findViewById(R.id.debutton);
		TextView tv_note = (TextView) reNameView.findViewById(R.id.tv_note);
		TextView tv_battle_count = (TextView) reNameView.findViewById(R.id.tv_battle_count);
		TextView tv_leval = (TextView) reNameView.findViewById(R.id.tv_level);
		TextView tv_reward = (TextView) reNameView.findViewById(R.id.tv_reward);
		TextView tv_change_mode = (TextView) reNameView.findViewById(R.id.tv_change_mode);
		TextView tv_expend = (TextView) reNameView.findViewById(R.id.tv_expend);

		ImageView iv_star_1 = (ImageView) reNameView.findViewById(R.id.iv_star_1);
		iv_star_1.setVisibility(View.GONE);
		ImageView iv_star_2 = (ImageView) reNameView.findViewById(R.id.iv_star_2);
		iv_star_2.setVisibility(View.GONE);
		ImageView iv_star_3 = (ImageView) reNameView.findViewById(R.id.iv_star_3);
		iv_star_3.setVisibility(View.GONE);

		final Button btn_qutiaozhan = (Button) reNameView.findViewById(R.id.btn_qutiaozhan);
		final Button btn_nandu = (Button) reNameView.findViewById(R.id.btn_nandu);

		// Difficulty 2 shows the hard texts; any other value shows the normal ones.
		if (info.getDifficulty() == 2) {
			btn_nandu.setBackgroundResource(R.drawable.btn_putong);
			tv_note.setText("隐藏副本：" + HiddenDungeonNote[1][openHiddenDungeonId]);
			int remainLoseCount = 0;
			if (info.isOpen()) {
				remainLoseCount = info.getRemainLoseCount();
			} else {
				remainLoseCount = info.getLostCountOfHard();
			}
			tv_battle_count.setText("进入后只允许失败" + info.getLostCountOfHard() + "次。\n剩余失败次数：" + remainLoseCount);
			tv_leval.setText("困难级别:");
			tv_reward.setText("" + info.getHardMsg());
			tv_change_mode.setText("（点击切换至普通模式）");
		} else {
			btn_nandu.setBackgroundResource(R.drawable.btn_kunnan);
			tv_note.setText("隐藏副本：" + HiddenDungeonNote[0][openHiddenDungeonId]);
			int remainLoseCount = 0;
			if (info.isOpen()) {
				remainLoseCount = info.getRemainLoseCount();
			} else {
				remainLoseCount = info.getLoseCountOfNormal();
			}
			tv_battle_count.setText("进入后只允许失败" + info.getLoseCountOfNormal() + "次。\n剩余失败次数：" + remainLoseCount);
			tv_leval.setText("普通级别:");
			tv_reward.setText("" + info.getNormalMsg());
			tv_change_mode.setText("（点击切换至困难模式）");
		}

		// One star per step; for example, step 2 shows two stars.
		if (info.getStep() > 0) {
			iv_star_1.setVisibility(View.VISIBLE);
		}
		if (info.getStep() > 1) {
			iv_star_2.setVisibility(View.VISIBLE);
		}
		if (info.getStep() > 2) {
			iv_star_3.setVisibility(View.VISIBLE);
		}

		// An open dungeon costs nothing to enter again; a closed one costs one token.
		int num = 0;
		if (info.isOpen()) {
			num = 0;
		} else {
			num = 1;
		}
		int sum = 0;
		// Counts the item with xmlid 121103 in the player's item list; 0 if the player has none.
		for (int i = 0; i < userInfo.getItemlistCount(); i++) {
			Item item = userInfo.getItemlist(i);
			if (item.getXmlid() == 121103) {
				sum = item.getNum();
				break;
			}
		}
		tv_expend.setText("消耗通行令牌：" + num + "/" + sum);

		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		btn_qutiaozhan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A closed dungeon needs at least one of that item and goes through the confirm
				// dialog. An open one is entered directly, without a difficulty.
				if (!info.isOpen()) {
					int sum = 0;
					UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
					List<Item> m_ItemList = new ArrayList<Item>();
					m_ItemList = userInfo.getItemlistVector();
					for (int i = 0; i < m_ItemList.size(); i++) {
						Item item = m_ItemList.get(i);
						if (item.getXmlid() == 121103) {
							sum = item.getNum();
							break;
						}
					}
					if (sum > 0) {
						showChallengeDialog();
					} else {
						ShowDialogTool.showDialog(sango.this, "", "您的通行令牌不足无法进入副本！");
					}
				} else {
					if (reNameDialog != null)
						reNameDialog.cancel();
					enterHiddenDungeon(openHiddenDungeonId + 1);
				}
			}
		});
		btn_nandu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching needs one clear first and is refused while the dungeon is open. Since
				// info is the list entry itself, setDifficulty also changes what info reports.
				if (info.getLevel() == 0) {
					ShowDialogTool.showDialog(sango.this, "", "通过一次后第二次才可以选择困难级别");
				} else if (info.isOpen()) {
					ShowDialogTool.showDialog(sango.this, "", "城池打开后不能切换普通和困难方式");
				} else if (info.getDifficulty() == 2) {
					hiddenDungeonList.get(openHiddenDungeonId).setDifficulty(1);
					btn_nandu.setBackgroundResource(R.drawable.btn_kunnan);
					tv_note.setText("隐藏副本：" + HiddenDungeonNote[0][openHiddenDungeonId]);
					int remainLoseCount = 0;
					// The open case has already returned above, so this always takes the full
					// normal allowance.
					if (info.isOpen()) {
						remainLoseCount = info.getRemainLoseCount();
					} else {
						remainLoseCount = info.getLoseCountOfNormal();
					}
					tv_battle_count.setText("进入后只允许失败" + info.getLoseCountOfNormal() + "次。\n剩余失败次数："
							+ remainLoseCount);
					tv_leval.setText("普通级别:");
					tv_reward.setText("" + info.getNormalMsg());
					tv_change_mode.setText("（点击切换至困难模式）");

				} else {
					hiddenDungeonList.get(openHiddenDungeonId).setDifficulty(2);
					btn_nandu.setBackgroundResource(R.drawable.btn_putong);
					tv_note.setText("隐藏副本：" + HiddenDungeonNote[1][openHiddenDungeonId]);
					int remainLoseCount = 0;
					if (info.isOpen()) {
						remainLoseCount = info.getRemainLoseCount();
					} else {
						remainLoseCount = info.getLostCountOfHard();
					}
					tv_battle_count.setText("进入后只允许失败" + info.getLostCountOfHard() + "次。\n剩余失败次数："
							+ remainLoseCount);
					tv_leval.setText("困难级别:");
					tv_reward.setText("" + info.getHardMsg());
					tv_change_mode.setText("（点击切换至普通模式）");
				}
			}
		});
	}
	
	/**
	 * Opens the map of the chosen dungeon with the cities reached so far. Touching a city shows
	 * its type while pressed, and on release either refuses a passed city or opens the general
	 * panel for it.
	 */
	private void showHiddenDungeonMap(){
		isHiddenDungeon=false;
		final Dialog dialog = new Dialog(this, R.style.FullScreenDialog);
		dialog.setContentView(R.layout.hidden_dungeon_map);
         LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View reNameView = mLayoutInflater.inflate(R.layout.treasure_showdialog, null);
        ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.addContentView(reNameView, params);
     	dialog.show();
     	
    	final RelativeLayout llToast = (RelativeLayout) dialog.findViewById(R.id.llToast);
    	llToast.setVisibility(RelativeLayout.GONE);
    	final TextView content=(TextView)dialog.findViewById(R.id.content);
    	HiddenDungeonInfo hdi=hiddenDungeonList.get(openHiddenDungeonId);
    	
    	final HiddenDungeonInfo info=hdi;
    	
    	RelativeLayout rl_hidden_dungeon_map_1=(RelativeLayout)dialog.findViewById(R.id.rl_hidden_dungeon_map_1);
    	RelativeLayout rl_hidden_dungeon_map_2=(RelativeLayout)dialog.findViewById(R.id.rl_hidden_dungeon_map_2);
    	RelativeLayout rl_hidden_dungeon_map_3=(RelativeLayout)dialog.findViewById(R.id.rl_hidden_dungeon_map_3);
    	ImageButton ib_city_1;
    	ImageButton ib_city_2;
    	ImageButton ib_city_3;
    	ImageView iv_arrows_1;
    	ImageView iv_arrows_2;
    	
    	ImageButton btn_huicheng=(ImageButton)dialog.findViewById(R.id.ib_huicheng);  
    	
    	// Ids 0 and 1 have their own maps; every other id uses the third map.
    	if (openHiddenDungeonId==0) {//第一张地图
    		rl_hidden_dungeon_map_1.setVisibility(RelativeLayout.VISIBLE);
    		rl_hidden_dungeon_map_2.setVisibility(RelativeLayout.GONE);
    		rl_hidden_dungeon_map_3.setVisibility(RelativeLayout.GONE);
    		ib_city_1=(ImageButton)dialog.findViewById(R.id.ib_city_1_1);
    		ib_city_2=(ImageButton)dialog.findViewById(R.id.ib_city_1_2);
    		ib_city_3=(ImageButton)dialog.findViewById(R.id.ib_city_1_3);
    		 iv_arrows_1=(ImageView)dialog.findViewById(R.id.iv_arrows_1_1);
        	 iv_arrows_2=(ImageView)dialog.findViewById(R.id.iv_arrows_1_2);
			
			}else if(openHiddenDungeonId==1){
				rl_hidden_dungeon_map_1.setVisibility(RelativeLayout.GONE);
				rl_hidden_dungeon_map_2.setVisibility(RelativeLayout.VISIBLE);
				rl_hidden_dungeon_map_3.setVisibility(RelativeLayout.GONE);
				//第二张地图
				ib_city_1=(ImageButton)dialog.findViewById(R.id.ib_city_2_1);
	    		ib_city_2=(ImageButton)dialog.findViewById(R.id.ib_city_2_2);
	    		ib_city_3=(ImageButton)dialog.findViewById(R.id.ib_city_2_3);
	    		iv_arrows_1=(ImageView)dialog.findViewById(R.id.iv_arrows_2_1);
	        	iv_arrows_2=(ImageView)dialog.findViewById(R.id.iv_arrows_2_2);
				
			}else {
				rl_hidden_dungeon_map_1.setVisibility(RelativeLayout.GONE);
				rl_hidden_dungeon_map_2.setVisibility(RelativeLayout.GONE);
				rl_hidden_dungeon_map_3.setVisibility(RelativeLayout.VISIBLE);
				//第三张地图
				ib_city_1=(ImageButton)dialog.findViewById(R.id.ib_city_3_1);
	    		ib_city_2=(ImageButton)dialog.findViewById(R.id.ib_city_3_2);
	    		ib_city_3=(ImageButton)dialog.findViewById(R.id.ib_city_3_3);
	    		iv_arrows_1=(ImageView)dialog.findViewById(R.id.iv_arrows_3_1);
	        	iv_arrows_2=(ImageView)dialog.findViewById(R.id.iv_arrows_3_2);
				
			}
    	
                    //根据进度显示城池和箭头
                    if (info.getStep()==0) {
                    	// Step 0 shows no city, step 1 the first, step 2 two cities and one arrow;
                    	// step 3 or more shows all of them.
                    	ib_city_1.setVisibility(RelativeLayout.GONE);
                    	ib_city_2.setVisibility(RelativeLayout.GONE);
                    	ib_city_3.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_1.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_2.setVisibility(RelativeLayout.GONE);
					}
                    else if (info.getStep()==1) {
                    	ib_city_1.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_2.setVisibility(RelativeLayout.GONE);
                    	ib_city_3.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_1.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_2.setVisibility(RelativeLayout.GONE);
					}else if(info.getStep()==2){
						ib_city_1.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_2.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_3.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_1.setVisibility(RelativeLayout.VISIBLE);
                    	iv_arrows_2.setVisibility(RelativeLayout.GONE);
					}else {
						ib_city_1.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_2.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_3.setVisibility(RelativeLayout.VISIBLE);
                    	iv_arrows_1.setVisibility(RelativeLayout.VISIBLE);
                    	iv_arrows_2.setVisibility(RelativeLayout.VISIBLE);
					}

                    
                	// Example at step 2: city 1 reports that it has been passed, and city 2 opens
                	// the general panel for sub-city 2. Returning false lets the touch go on to
                	// the button.
                	ib_city_1.setOnTouchListener(new View.OnTouchListener() {
            			@Override
            			public boolean onTouch(View v, MotionEvent event) {
            				if (event.getAction() == MotionEvent.ACTION_DOWN) {
            					content.setText("此关卡为带兵战");
            		     	    llToast.setVisibility(RelativeLayout.VISIBLE);

            				} else if (event.getAction() == MotionEvent.ACTION_UP) {
            					llToast.setVisibility(RelativeLayout.GONE);
            					if (info.getStep()>1) {
            						ShowDialogTool.showDialog(sango.this, "", "此关卡您已通过，不能重复占领！");
								}else {
									if (!isHiddenDungeon) {
										isHiddenDungeon=true;
										dialog.cancel();
										openGeneralPanel(openHiddenDungeonId+1,1);
            						}
								}
            				}
            					
	            					
            				return false;
            			}
            		});
                	ib_city_2.setOnTouchListener(new View.OnTouchListener() {
            			@Override
            			public boolean onTouch(View v, MotionEvent event) {
            				if (event.getAction() == MotionEvent.ACTION_DOWN) {
            					content.setText("此关卡为单挑战");
            		     	    llToast.setVisibility(RelativeLayout.VISIBLE);

            				} else if (event.getAction() == MotionEvent.ACTION_UP) {
            					llToast.setVisibility(RelativeLayout.GONE);
            					if (info.getStep()>2) {
            						ShowDialogTool.showDialog(sango.this, "", "此关卡您已通过，不能重复占领！");
								}else {
									if (!isHiddenDungeon) {
										isHiddenDungeon=true;
										dialog.cancel();
										openGeneralPanel(openHiddenDungeonId+1,2);
            						}
								}
            				}
            					
	            					
            				return false;
            			}
            		});
                	ib_city_3.setOnTouchListener(new View.OnTouchListener() {
            			@Override
            			public boolean onTouch(View v, MotionEvent event) {
            				if (event.getAction() == MotionEvent.ACTION_DOWN) {
            					content.setText("此关卡为带兵战");
            		     	    llToast.setVisibility(RelativeLayout.VISIBLE);

            				} else if (event.getAction() == MotionEvent.ACTION_UP) {
            					llToast.setVisibility(RelativeLayout.GONE);
            					if (info.getStep()>3) {
            						ShowDialogTool.showDialog(sango.this, "", "此关卡您已通过，不能重复占领！");
								}else {
									if (!isHiddenDungeon) {
										isHiddenDungeon=true;
										dialog.cancel();
										openGeneralPanel(openHiddenDungeonId+1,3);
	        						}
								}
            				}
	            					
            				return false;
            			}
            		});
            	
            	btn_huicheng.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v) {
            		dialog.dismiss();
            		}
            		});
			
	}
	
	
	/**
	 * Asks for confirmation before spending a token. On confirm it closes both dialogs and enters
	 * with difficulty 2 when the entry is hard, otherwise 1.
	 */
	private void showChallengeDialog(){

		final Dialog dialog = new Dialog(this, R.style.FullScreenDialog);
		dialog.setContentView(R.layout.zhengcheng_dialog);
		dialog.show();
		HiddenDungeonInfo info=hiddenDungeonList.get(openHiddenDungeonId);
		String levelMsg="";
		String messageMsg="";
		// Level texts exist only for ids 0 to 3; any other id shows an empty range.
		if (openHiddenDungeonId==0) {
			levelMsg="6级--12级";
		}else if(openHiddenDungeonId==1){
			levelMsg="13级--18级";
		}else if(openHiddenDungeonId==2){
			levelMsg="19级--22级";
		}else if(openHiddenDungeonId==3){
			levelMsg="23级--25级";
		}
		if (info.getDifficulty()<=1) {
			messageMsg="普通";
		}else {
			messageMsg="困难";
		}
		TextView content=(TextView)dialog.findViewById(R.id.tv_text_content);
		content.setText("挑战"+messageMsg+"级别的"+levelMsg+"副本需要消耗1个钥匙，是否确认进入？");
		
        final ImageButton ib_confirm = (ImageButton) dialog.findViewById(R.id.ib_confirm);

        final ImageButton ib_back = (ImageButton) dialog.findViewById(R.id.ib_cancel);
        final HiddenDungeonInfo info1=hiddenDungeonList.get(openHiddenDungeonId);
        ib_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if (reNameDialog!=null) {
					reNameDialog.cancel();
				}
				
				if (info1.getDifficulty()==2) {//是否进入困难
					enterHiddenDungeon(openHiddenDungeonId+1,2);
				}else {//进入普通副本
					enterHiddenDungeon(openHiddenDungeonId+1,1);
				}
				
			}
		});
        ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.cancel();
			}
		});
		
	}
	
	/**
	 * Minimum ranks 6, 13, 19 and 23 for dungeons 0 to 3, matching the texts of the confirm
	 * dialog. Other ids always pass.
	 */
	private Boolean isOpenHiddenDungeonCiyByUserRank(){
		UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		Boolean isOpen=true;
		if (openHiddenDungeonId==0&&userInfo.getUser().getUserproperty().getRank()<6) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于6级不能进入该城池！");
			isOpen=false;
		}else if (openHiddenDungeonId==1&&userInfo.getUser().getUserproperty().getRank()<13) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于13级不能进入该城池！");
			isOpen=false;
		}else if (openHiddenDungeonId==2&&userInfo.getUser().getUserproperty().getRank()<19) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于19级不能进入该城池！");
			isOpen=false;
		}else if(openHiddenDungeonId==3&&userInfo.getUser().getUserproperty().getRank()<23) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于23级不能进入该城池！");
			isOpen=false;
		}
		
		return isOpen;
	}
	
	/**
	 * Fetches the dungeon list on a worker. On status 2 it replaces hiddenDungeonList and sends
	 * code 1000; any other status or no answer leaves the old list.
	 */
	private void getHiddenDungeonList(){
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			public void run() {
				JSONObject json;
				json = Dataservice.getWithoutMissionData("hiddenDungeonService", "showHiddenDungeonList", "?p0="+ sango.userId);
				
				if(json==null||!json.has("status"))
					return;
				try {
					if(json.get("status").toString().equals("2")){//成功
						
						JSONArray jsonArr=json.getJSONObject("hiddenDungeonList").getJSONArray("hiddenDungeonList");
						// The list object is replaced rather than refilled, so an adapter built
						// earlier keeps the old list.
						if (hiddenDungeonList!=null&&hiddenDungeonList.size()>0) {
							hiddenDungeonList.clear();
							hiddenDungeonList=null;
						}
						hiddenDungeonList=new ArrayList<HiddenDungeonInfo>();
						for (int i=0;i<jsonArr.length();i++) {
							json=jsonArr.getJSONObject(i);
							HiddenDungeonInfo info=new HiddenDungeonInfo();
							praseHiddenDungeonInfo(json, info);
							hiddenDungeonList.add(info);
						}
						myHandler.sendEmptyMessage(1000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});

	}
	
	/**
	 * Enters a closed dungeon at the given difficulty. The rank check runs on the calling thread;
	 * the request runs on a worker. On success one token is taken off the saved user info, the
	 * entry is updated and code 1001 is sent.
	 */
	private void enterHiddenDungeon(final int playerLevel,final int difficultyLevel){
		if (!isOpenHiddenDungeonCiyByUserRank()) {
			return;
		}		
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			public void run() {
				JSONObject json;
				json = Dataservice.getPrivateData("hiddenDungeonService", "enterHiddenDungeon", "?p0="+ sango.userId+"&p1="+playerLevel+"&p2="+difficultyLevel);
				
				if(json==null||!json.has("status"))
					return;
				try {
					if(json.get("status").toString().equals("2")){//成功
					    userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
						int itemCount=userInfo.getItemlistCount();
						//扣除一个钥匙道具
						for (int i=0;i<itemCount;i++) {
							// The token count is lowered locally to match the server; only the
							// first matching item changes.
							Item item=(Item)userInfo.getItemlistVector().get(i);
							if (item.getXmlid()==121103) {
								item.setNum(item.getNum()-1);
								break;
							}
						}
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						json=json.getJSONObject("hiddenDungeon");
						praseHiddenDungeonInfo(json, hiddenDungeonList.get(playerLevel-1));
						myHandler.sendEmptyMessage(1001);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});

	}
	
	/**
	 * Enters a dungeon that is already open; no token is taken, and the entry is updated the same
	 * way.
	 */
	private void enterHiddenDungeon(final int playerLevel){
		if (!isOpenHiddenDungeonCiyByUserRank()) {
			return;
		}		
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			public void run() {
				JSONObject json;
				json = Dataservice.getWithoutMissionData("hiddenDungeonService", "enterHiddenDungeon", "?p0="+ sango.userId+"&p1="+playerLevel);
				
				if(json==null||!json.has("status"))
					return;
				try {
					if(json.get("status").toString().equals("2")){//成功
						json=json.getJSONObject("hiddenDungeon");
						praseHiddenDungeonInfo(json, hiddenDungeonList.get(playerLevel-1));
						myHandler.sendEmptyMessage(1001);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});

	}
	
	/**
	 * Copies the server fields into info. The officers are optional and may be null. Every other
	 * key is required: a missing one throws, leaving the fields set before it changed and the rest
	 * untouched.
	 */
	private void praseHiddenDungeonInfo(JSONObject json,HiddenDungeonInfo info){
		if(json!=null&&info!=null){
			try {
				info.setUserId(json.getInt("userId"));
				info.setHard(json.getBoolean("hard"));
				if(json.has("officer1") && !json.isNull("officer1"))
					info.setOfficer1(TransferAPI.parseOfficer(json.getJSONObject("officer1")));
				if(json.has("officer2") && !json.isNull("officer2"))
					info.setOfficer2(TransferAPI.parseOfficer(json.getJSONObject("officer2")));
				if(json.has("officer3") && !json.isNull("officer3"))
					info.setOfficer3(TransferAPI.parseOfficer(json.getJSONObject("officer3")));
				
				info.setClose(json.getBoolean("close"));
				info.setLoseCount(json.getInt("loseCount"));
				info.setDifficulty(json.getInt("difficulty"));
				info.setOpen(json.getBoolean("open"));
				info.setIndex(json.getInt("index"));
				info.setNormalMsg(json.getString("normalMsg"));
				info.setHardMsg(json.getString("hardMsg"));
				info.setStep(json.getInt("step"));
				info.setLevel(json.getInt("level"));
				info.setLostCountOfHard(json.getInt("lostCountOfHard"));
				info.setLoseCountOfNormal(json.getInt("loseCountOfNormal"));
				info.setRemainLoseCount(json.getInt("remainLoseCount"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Opens panel 10 for a dungeon city. cityId is the dungeon id plus one, and subCityId is the
	 * city 1 to 3 on its map. The first two values of the native plist array travel along.
	 */
	private void openGeneralPanel(int cityId,int subCityId){
		  Bundle mBundle = new Bundle();
		  mBundle.putInt("TYPE", 6);
		  mBundle.putInt("CITYID", cityId);
		  mBundle.putString("generalList_target", "m");
		  mBundle.putString("GENERAL_TARGETUSERID", String.valueOf(userInfo.getUser().getId()));
		  mBundle.putInt("kongDiID", subCityId);
		  int[] data = TransfersoldiersActivity.getPlistDataNative();
		  mBundle.putInt("plistTarget", data[0]);
		  mBundle.putInt("plistTarget2", data[1]);
		  addPanelView(10, mBundle);
	}

	/**
	 * Shows the guide overlay that matches the current mission, on the main thread. Below mission
	 * 15 it refreshes the newcomer flag and handles missions 1, 3, 8 and 14, or moves a newcomer
	 * to mission 32. Later missions are checked against the xmlId tests.
	 */
	public static void showNewGuide() {
		handler.post(new Runnable() {

			@Override
			public void run() {

				Log.e("test",
						"=============== sango.java MyHardGuide.getNewGuideHardView().xmlId ===="
								+ MyHardGuide.getNewGuideHardView().xmlId);
				Log.e("test",
						"=============== sango.java MyHardGuide.getNewGuideHardView().currentMission ===="
								+ MyHardGuide.getNewGuideHardView().currentMission);
				// Below 15 only this branch runs, so the later mission tests here apply from 15
				// upward.
				if (MyHardGuide.getNewGuideHardView().currentMission < 15) {
					UserInfo userInfo = com.belrevex.sango.model.UserInfo
							.getUserInfo_OnlyReader();
					Isnewcomerzhenzhantianxia = userInfo
							.getIsnewcomerzhenzhantianxia();
					AbstractDataProvider.printfortest("Isnewcomerzhenzhantianxia=="
							+ Isnewcomerzhenzhantianxia);
					if (MyHardGuide.getNewGuideHardView().getCurrentMission() == 1) {// 进入主场景（第一次导向信息）
						Tool.GetTool().sendRequest("tutorial:tutorial:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
						MyProgressDialog.stopbroadsword();
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 3) {// 招募
						Tool.GetTool().sendRequest("tutorial:zhaomu:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 8) {// 训练
						Tool.GetTool().sendRequest("tutorial:xunlian:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 14) {// 修复的劳
						Tool.GetTool().sendRequest("tutorial:shoufu:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 28) {
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (Isnewcomerzhenzhantianxia) {
						MyHardGuide.getNewGuideHardView().currentMission = 32;
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					}

				} else if (MyHardGuide.getNewGuideHardView().currentMission == 25
						&& ViewUtils.compareXmlid(6)
						&& ViewUtils.compareXmlid(10)) {
					Tool.GetTool().sendRequest("tutorial:zhankai:start");
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sangoinstance,
							buildLinearlayout,
							MyHardGuide.getNewGuideHardView().currentMission);
				} else if (MyHardGuide.getNewGuideHardView().currentMission == 28
						&& ViewUtils.compareXmlid(6)
						&& ViewUtils.compareXmlid(10)) {
					Tool.GetTool().sendRequest("tutorial:zhankai:complete");
					Tool.GetTool().sendRequest("tutorial:zhaomu2:start");
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(sangoinstance,
							buildLinearlayout,
							28);// 提示招募
				} else if (MyHardGuide.getNewGuideHardView().currentMission == 32
						&& MyHardGuide.getNewGuideHardView().xmlId != 7
						&& !ViewUtils.compareXmlid(8)) {
					Tool.GetTool().sendRequest("tutorial:taofa:start");
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(sangoinstance,
							buildLinearlayout,
							32);
				} else if (MyMilitaryPlanView.maxFightedRebelCityId == 0
						&& MyHardGuide.getNewGuideHardView().currentMission == 23
						&& !Isnewcomerzhenzhantianxia) {
					// A non-newcomer at mission 23 who has fought no rebel city is moved to
					// mission 50.
					MyHardGuide.getNewGuideHardView().currentMission = 50;
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sangoinstance,
							buildLinearlayout,
							MyHardGuide.getNewGuideHardView().currentMission);
				}
			}
		});
	}

	/**
	 * True while xmlId is below 7 or exactly 10.
	 */
	public static boolean isNewGuide() {
		return (MyHardGuide.getNewGuideHardView().xmlId < 7 || MyHardGuide
				.getNewGuideHardView().xmlId == 10);
	}

	/**
	 * False only when the screen is a supported size, the mission is 26 and both compareXmlid(6)
	 * and compareXmlid(10) hold.
	 */
	public static boolean isClosedMenu() {
		AbstractDataProvider.printfortest("C++调用了");
		return (!isWithinforAdaptive()
				|| MyHardGuide.getNewGuideHardView().currentMission != 26
				|| !ViewUtils.compareXmlid(6) || !ViewUtils.compareXmlid(10));
	}

	/**
	 * Sends the tutorial event for the current step and moves the guide one mission on. For
	 * example, at mission 25 with both xmlId tests holding, the mission becomes 26 and the overlay
	 * for 26 is shown.
	 */
	public static void showMainGuide() {
		if (MyHardGuide.getNewGuideHardView().currentMission == 14) {
			Tool.GetTool().sendRequest("tutorial:shoufu:dianji_zhucheng");
		} else if (MyHardGuide.getNewGuideHardView().currentMission == 25
				&& ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10)) {
			Tool.GetTool().sendRequest("tutorial:zhankai:cilck_kuozhan_button");

		} else if (MyHardGuide.getNewGuideHardView().currentMission == 32
				&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10)) {
			Tool.GetTool().sendRequest("tutorial:taofa:click_junjiying_button");

		} else if (MyHardGuide.getNewGuideHardView().currentMission == 33
				&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10)) {
			Tool.GetTool().sendRequest("tutorial:taofa:click_chengchi_button");
		}
		if (MyHardGuide.getNewGuideHardView().currentMission == 14
				|| (MyHardGuide.getNewGuideHardView().currentMission == 25
						&& ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10))
				|| (MyHardGuide.getNewGuideHardView().currentMission == 32
						&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10))
				|| (MyHardGuide.getNewGuideHardView().currentMission == 33
						&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10))) {
			MyHardGuide.getNewGuideHardView().currentMission++;
			AbstractDataProvider.printfortest("方法被c++调用了=="
					+ "参数是"
					+ MyHardGuide.getNewGuideHardView().currentMission);
			handler.post(new Runnable() {

				@Override
				public void run() {
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sangoinstance,
							buildLinearlayout,
							MyHardGuide.getNewGuideHardView().currentMission);
				}
			});

		}
	}

	/**
	 * @param xmlid
	 *            新手引导
	 */
	public static void showNewGuide1(final int xmlid[]) {
		// Runs the native showNewGuide with these ids on the engine thread.
		Cocos2dxRenderer.postMessage(new Runnable() {
			@Override
			public void run() {
				showNewGuide(xmlid);
			}
		});
	}

	/**
	 * Only the value 3 sends the completion event.
	 */
	public static void zhengzhanProgress(int value) {
		if (value == 3)
			Tool.GetTool().sendRequest("ftue:zhengzhan:complete");
	}

	/**
	 * True while xmlId is 13 or less.
	 */
	public static boolean isSoftNewGuide1() {
		return (MyHardGuide.getNewGuideHardView().xmlId <= 13);
	}

	/**
	 * True once xmlId is above 4.
	 */
	public static boolean isHardNewGuide() {
		return (MyHardGuide.getNewGuideHardView().xmlId > 4);
	}

	/**
	 * True while xmlId is below 6.
	 */
	public static boolean isOpenJunjiying() {
		return (MyHardGuide.getNewGuideHardView().xmlId < 6);
	}

	/****************************************************************************
	 * 
	 * 
	 * 资源包升级开始***
	 * 
	 * ***************************************************************************
	 * 
	 * **/
	private void checkResourceUpdate(final int type) {// 检测资源包更新
		// Runs one version check on a worker. Type 0 checks the app version and answers by code 9;
		// type 1 prepares the pack and checks its version, answering by code 7; type 2 reads the
		// newest pack version into sango_resource_version.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String url = null;
				resultVersion = null;
				myHandler.sendEmptyMessage(22);
				// The old single pack is removed, and an hd pack under 34000000 bytes or an lc
				// pack over that size is deleted. A missing file has length 0, so the hd test also
				// covers that case.
				if (new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedata.pak").exists()) {
					new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/gamedata.pak").delete();
				}
				if (new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedatahd.pak").length() < 34000000) {
					new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/gamedatahd.pak").delete();
				}
				if (new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedatalc.pak").length() > 34000000) {
					new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/gamedatalc.pak").delete();
				}
				if (type == 1) {// 资源包检测更新
					final SharedPreferences sharedPreferences = getSharedPreferences(
							"InstallInfo", 0);
					if (new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/" + PakName).exists()) {
						int ScreenreSolution = SGUpdateResource
								.getResolutionNative(Environment
										.getExternalStorageDirectory()
										+ "/belrevex/sango/data/" + PakName);
						// A tag 48 pack under 22000000 bytes, or another pack under 14500000, is
						// marked unInstall_1. The test below treats that as not installed and
						// replaces the pack with the bundled copy.
						if (ScreenreSolution == 48) {// 以为大分辨率为大标准
							if (new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName).length() < 22000000) {
								final SharedPreferences.Editor editor_1 = sharedPreferences
										.edit();
								editor_1.putString("installInfo",
										"unInstall_1");
								editor_1.commit();
							}

						} else {
							if (new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName).length() < 14500000) {
								final SharedPreferences.Editor editor_1 = sharedPreferences
										.edit();
								editor_1.putString("installInfo",
										"unInstall_1");
								editor_1.commit();
							}
						}
					}
					String installInfo = sharedPreferences.getString(
							"installInfo", "unInstall");
					AbstractDataProvider.printfortest("信息是=="
							+ installInfo);
					// The bundled copy is written when the pack was never marked Install_10 or is
					// missing.
					if (!installInfo.equals("Install_10")
							|| !(new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName))
									.exists()) {
						if (new File(Environment
								.getExternalStorageDirectory()
								+ "/belrevex/sango/data/" + PakName).exists())
							new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName)
									.delete();
						// The path must be set again after the pack is replaced.
						isSetPath = false;
						if (!new File(
								Environment.getExternalStorageDirectory()
										+ "/belrevex/sango/data/" + PakName)
								.exists()) {
							new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data").mkdirs();
							try {
								myHandler
										.sendEmptyMessage(20);
								InputStream buffer = null;
								FileOutputStream fos;
								BufferedOutputStream bos;
								BufferedInputStream bis;
								// Reads the bundled pack from the APK; when it is absent nothing
								// is written and the pack stays missing.
								buffer = getClass().getResourceAsStream(
										"/assets/gamedata32.pak");
								if (buffer != null) {
									fos = new FileOutputStream(
											new File(
													Environment
															.getExternalStorageDirectory()
															+ "/belrevex/sango/data/"
															+ PakName));
									bos = new BufferedOutputStream(fos);
									bis = new BufferedInputStream(buffer);

									byte[] show = new byte[4096];

									int num = 0;
									while (true) {

										num = bis.read(show);
										if (num > 0) {
											bos.write(show, 0, num);
										} else
											break;
									}
									bos.flush();// 强制走出缓存
									bos.close();
									bis.close();
								}

							} catch (IOException e) {
								// The catch stores Install_1, and the write after this block then
								// replaces it with Install_10 whenever the value read earlier was
								// not Install_10.
								getSharedPreferences("InstallInfo", 0);
								final SharedPreferences.Editor editor = sharedPreferences
										.edit();
								editor.putString("installInfo", "Install_1");
								editor.commit();
								String installInfo1 = sharedPreferences
										.getString("installInfo", "unInstall");
								AbstractDataProvider.printfortest("installInfo1111111111111=="
										+ installInfo1);
								e.printStackTrace();
							}

						}
						if (!installInfo.equals("Install_10")) {
							getSharedPreferences("InstallInfo", 0);
							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("installInfo", "Install_10");
							editor.commit();
						}
					}
					AbstractDataProvider.printfortest("资源包=="
							+ SGUpdateResource.getResolutionNative(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName));
					AbstractDataProvider.printfortest("ver11=="
							+ SGUpdateResource.getVersion(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName));
					nativeSetPaths(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/" + PakName);
					AbstractDataProvider.printfortest("ver22=="
							+ SGUpdateResource.getVersion(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName));
					String ver = SGUpdateResource
							.getVersion(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName);

					// 1.1 is used when the pack reports no version.
					if (ver == null)
						ver = "1.1";
					// the pack of the mode in use, which a download is unpacked as
					if (whichRecource() == 48) {
						// For example, version 1.2 in mode 48 asks with
						// ?version=1.2-android-res-bigResource.
						url = Constants.checkVersionURL + "?version=" + ver
								+ "-android-res-bigResource";
					} else {
						url = Constants.checkVersionURL + "?version=" + ver
								+ "-android-res-smallResource";
					}
				} else if (type == 0) {
					// For example, versionName 2.3 on qqHall asks with ?version=2.3-android-hall.
					PackageManager pm = getPackageManager();
					try {
						PackageInfo pi = pm
								.getPackageInfo(sangoinstance
										.getPackageName(), 0);
						String ver = pi.versionName;
						if (packForSango.channel.equals("qqQzone")) {
							url = Constants.checkVersionURL + "?version=" + ver
									+ "-android-qzone";
						} else if (packForSango.channel.equals("qqHall")) {
							url = Constants.checkVersionURL + "?version=" + ver
									+ "-android-hall";
						} else {
							url = Constants.checkVersionURL + "?version=" + ver
									+ "-android";
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				} else if (type == 2) {
					url = Constants.sangoResourceURL + "android-newest-version.jsp";
				}
				try {
					AbstractDataProvider.printfortest("url=="
							+ url);
					HttpClient httpclient = new DefaultHttpClient();
					HttpGet request = new HttpGet(url);
					// BasicResponseHandler throws for a non-2xx status, so a failed request leaves
					// resultVersion null, which codes 7 and 9 report as a failed connection.
					if (type != 2) {
						resultVersion = (String) httpclient
								.execute(request, new BasicResponseHandler());
					} else {
						resultVersion1 = (String) httpclient
								.execute(request, new BasicResponseHandler());
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (type == 1) {
					myHandler.sendEmptyMessage(7);
				} else if (type == 0) {
					myHandler.sendEmptyMessage(9);
				} else if (type == 2) {
					if (resultVersion1 != null) {
						// For example, the answer 1.3-xyz stores 1.3.
						String version = resultVersion1.split("-")[0];
						sango_resource_version = Float.parseFloat(version);
					}
				}
			}
		});
	}

	private void showDialog(Context mcontext, String titles, String mess,
			final String url) {
		// Forced-update dialog: myDialog1 ends the game on Back, and its button downloads the APK.
		final myDialog1 reNameDialog = new myDialog1(mcontext,
				R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		TextView content = (TextView) reNameView.findViewById(R.id.text);
		content.setText(mess);
		ImageButton sure_statement = (ImageButton) reNameView
				.findViewById(R.id.tishikuang_bg);
		sure_statement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadAPK(url);
				reNameDialog.dismiss();
			}
		});

	}

	/**
	 * A stored type of 48 gives 48; 32, a missing key or any other value gives 32.
	 */
	private int whichRecource() {
		SharedPreferences sharedPreferences1 = getSharedPreferences(
				"use_type_resource", 0);
		if (sharedPreferences1 != null) {
			if (sharedPreferences1.getInt("type", 32) == 48) {
				return 48;
			} else {
				return 32;
			}
		} else {
			if (ishigh_end) {
				return 48;
			} else {
				return 32;
			}
		}
	}
	/****************************************************************************
	 * 
	 * 
	 * 资源包下载结束***
	 * 
	 * ***************************************************************************
	 * 
	 * **/
 // 加为好友按钮

	private void updateRecourceName() {
		// Picks gamedatahd.pak or gamedatalc.pak from the stored type and the screen, falls back
		// when that file is missing, and stores the type of the pick.
		SharedPreferences sharePre;
		sharePre = getSharedPreferences("use_type_resource", 0);
		if (sharePre == null) {
			int ScreenreSolution;
			if (packForSango.channel.equals("qqHall")
					|| packForSango.channel.equals("qqGame")
					|| packForSango.channel.equals("qqQzone")) {
				ScreenreSolution = 32;
			} else {
				ScreenreSolution = 48;
			}

			// qq channels start from 32, the others from 48; ishigh alone is enough for the hd
			// pack.
			if ((ScreenreSolution == 48 && ishigh_end) || ishigh)
				PakName = "gamedatahd.pak";
			else
				PakName = "gamedatalc.pak";
		} else {
			// 这里重新检测一次
			if (sharePre.getInt("type", 0) == 48 && ishigh_end) {
				PakName = "gamedatahd.pak";
			} else {
				PakName = "gamedatalc.pak";
			}

			/**
			 * 如果该资源包不存在，改为默认的
			 */
			File pakType = new File(Environment.getExternalStorageDirectory()
					+ "/belrevex/sango/data/" + PakName);
			// On first run the stored type is 0, so gamedatalc.pak is picked, and since it is
			// missing this fallback decides. For example, a channel outside qq on a high-end
			// screen ends with gamedatahd.pak and type 48 stored.
			if (!pakType.exists()) {
				int ScreenreSolution;
				if (packForSango.channel.equals("qqHall")
						|| packForSango.channel.equals("qqGame")
						|| packForSango.channel.equals("qqQzone")) {
					ScreenreSolution = 32;
				} else {
					ScreenreSolution = 48;
				}
				if ((ScreenreSolution == 48 && ishigh_end) || ishigh)
					PakName = "gamedatahd.pak";
				else
					PakName = "gamedatalc.pak";
			}
		}
		// 保存资源包类型
		SharedPreferences.Editor edit = sharePre.edit();
		// 48 for the hd pack, 32 otherwise; whichRecource reads this back.
		if (PakName.equals("gamedatahd.pak"))
			edit.putInt("type", 48);
		else
			edit.putInt("type", 32);
		edit.commit();
	}

	/**
	 * Offers to replace a pack whose resolution tag does not suit the screen. Yes deletes the pack
	 * and its download record and downloads it again; No finishes the game's activities.
	 */
	private void resourceIsError(final String url) {
		final myDialog2 reNameDialog = new myDialog2(sangoinstance,
				R.style.FullScreenDialog);
		LayoutInflater in = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = in.inflate(R.layout.message_clear, null);
		ViewGroup.LayoutParams reNameDialogParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, reNameDialogParams);
		reNameDialog.show();

		// 设置内容
		TextView text = (TextView) reNameView.findViewById(R.id.tishi_cont);
		text.setText("\u68c0\u6d4b\u5230\u4f60\u7684\u8d44\u6e90\u5305\u7248\u672c\u548c\u624b\u673a\u7684\u5206\u8fa8\u7387\u4e0d\u4e00\u81f4\uff0c\u8fdb\u5165\u6e38\u620f\u4f1a\u5bfc\u81f4\u754c\u9762\u663e\u793a\u4e0d\u6b63\u786e\uff0c\u5efa\u8bae\u4e0b\u8f7d\u9002\u5408\u7684\u8d44\u6e90\u5305");

		ImageButton no = (ImageButton) reNameView
				.findViewById(R.id.message_clear_no);
		ImageButton yes = (ImageButton) reNameView
				.findViewById(R.id.message_clear_sure);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				File res = new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/" + PakName);
				res.delete();
				FileService fs = new FileService(sango.sangoinstance);
				fs.delete(url);
				// 重新下载资源
				MulThreadDownloaderActivity.getDownLoader(myHandler)
						.juadeIsFinish(sango.sangoinstance, url, 1,
								whichRecource());
			}
		});

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				finish();

				if (LoginActivity.Loadinginstance != null) {
					LoginActivity.Loadinginstance.finish(); // 将loadLogin销毁
				}
				if (LoadingForSangoActivity.Loadinginstance != null)
					LoadingForSangoActivity.Loadinginstance.finish();
			}
		});
	}

	/**
	 * Downloads the new APK to a fixed file under belrevex/sango.
	 */
	private void downloadAPK(final String url) {
		donwLoadApk
				.getDownLoader(myHandler)
				.showdownLoad(
						url,
						Environment.getExternalStorageDirectory()
								+ "/belrevex/sango/sango_cn1.1.apk");
	}

	/**
	 * Shows the pack download for the given URL.
	 */
	private void downloadResource(final String url) {
		AbstractDataProvider.printfortest("urlurl===" + url);
		DonwLoadResure.getDownLoader(myHandler).showdownLoad(url);
	}

	/**
	 * Synchronous app-version check for the jp build on the calling thread; it stores the body in
	 * resultVersion and sends code 9, with null on failure.
	 */
	private void checkAPKUpdate() {
		resultVersion = null;
		HttpURLConnection huc;
		OutputStream os;
		DataOutputStream dos;
		InputStream is;
		InputStreamReader isr;
		StringBuffer sb = new StringBuffer();
		try {
			// 当前版本名
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			String ver = pi.versionName;

			String urlstr = "http://update.example/check-version/?version="
					+ ver + "-jp";
			URL url = new URL(urlstr);
			huc = (HttpURLConnection) url.openConnection();

			huc.setDoOutput(true); // 允许向外写数据
			huc.setRequestMethod("POST");
			huc.setUseCaches(false); // 不需要缓存
			huc.setRequestProperty("connection", "keep-alive");
			os = huc.getOutputStream();
			dos = new DataOutputStream(os);

			is = huc.getInputStream();
			isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String line = null;
			// Lines are joined without separators.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			resultVersion = sb.toString();

			dos.flush();
			dos.close();
			os.close();
			is.close();
			isr.close();
			reader.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		myHandler.sendMessage(myHandler.obtainMessage(9));
	}

	/**
	 * 判断是否显示添加好友按钮
	 * 
	 * @param type
	 *            int
	 */
	public static void showAddFriendsImageView(final int type) {
		// 0 hides the add-friend button; any other value shows it.
		AbstractDataProvider.printfortest("type111111111111111==" + type);
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (type == 0) {

					sango_addfriends.setVisibility(View.INVISIBLE);
				} else {
					sango_addfriends.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 显示建筑面板 C++
	 */
	public static void showBuild() {
		// Opens panel 0 on the main thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				addPanelView(0, null);
			}
		});
	}

	/**
	 * 把第几个建筑传过来
	 */
	public static void buildItem(int xmlid) {
		// Hands the building id to the engine thread.
		Cocos2dxRenderer.postMessage(new EnterBuildingModeTask(xmlid));
	}

	/**
	 * 战场c++
	 */
	public static void showBattlefield() {
		// Opens panel 1 and hides the friends drawer.
		handler.post(new Runnable() {

			@Override
			public void run() {
				addPanelView(1, null);
				showFriendListStatic(View.GONE);

			}
		});
	}

	/**
	 * 远征c++
	 */
	public static void showCrusade(final String result, final int chater) {
		// Adds the crusade view on the main thread and sets PanleIndex to 2; unlike addPanelView,
		// it does not call showNext.
		GlSurfaceView_type = 1;
		handler.post(new Runnable() {
			public void run() {
				SangoBaseView contentView = CrusadeView.get(sangoinstance);
				contentView.initCrusade(result, chater);
				PanleIndex = 2;
				View curView = contentView.getView(true);
				mainContentView.addView(curView);
				showFriendListStatic(View.GONE);
			}
		});
	}

	/**
	 * 编辑远征
	 */
	public static void editCrusadeTitle(final String title) {
		// Updates the crusade title on the main thread.
		handler.post(new Runnable() {
			public void run() {
				CrusadeView.setTitle(title);
			}
		});
	}

	/**
	 * 刷新善业币
	 */
	public void getQQMoney() {
		/**
		 * 主界面刷新qq的善业币
		 */
		AbstractDataProvider.printfortest("getQQMoney==" + Cocos2dxDialog.isOpenMessagePanel);

		// Only qqHall and qqGame ask the server; the request runs on the calling thread, and a
		// null answer sends code 99.
		if (!packForSango.channel.equals("qqQzone")) {
			if (packForSango.channel.equals("qqHall")
					|| packForSango.channel.equals("qqGame")) {
				AbstractDataProvider.printfortest("Tencent==" + Tencent.getInstance().getOAuthConsumer());

				Tool.GetTool().getNewWork();
				JSONObject obj = Dataservice.getPrivateData(
						"mobileSpecialService", "getQQGameBalance",
						"?p0=" + NetWork.getUserIdNative() + "&p1=" + token
								+ "&p2=" + tokenSecret);
				if (obj != null) {
					JewelParser(obj);
				} else {
					myHandler.sendEmptyMessage(99);
				}
			}
		}
	}

	/**
	 * 是否存在这个好友ID
	 */
	public boolean isFriendIds() {
		// True when the current user's id is among the saved friend ids.
		UserInfo userInfo = com.belrevex.sango.model.UserInfo
				.getUserInfo_OnlyReader();
		int x = userInfo.getFriendidsCount();
		for (int i = 0; i < x; i++) {
			AbstractDataProvider.printfortest("getFriendids==" + userInfo.getFriendids(i));
			AbstractDataProvider.printfortest("getCurrentUserNative==" + NetWork.getCurrentUserNative());
			if (userInfo.getFriendids(i) == NetWork.getCurrentUserNative()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得拥有该收集品的用户信息(传的是收集品全局ID)
	 * 
	 * @param categoryItemId
	 */
	private void getUsersHaveThisItem(final int categoryItemId) {
		// Asks on a worker which users own the item, and sends code 15 even when the answer is
		// null.
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (service != null) {
					userObj = Dataservice.getPrivateData("collectService",
							"assistUsers", "?p0=" + userId + "&p1="
									+ categoryItemId + "&p2=" + isRobbed);
					myHandler.sendEmptyMessage(15);
				}
			}
		});
	}

	/**
	 * 处理拥有该收集品的用户信息
	 */
	private void parseUsersHaveThisItem() {
		// With status 2 and at least one user, it opens the owner list for the last clicked item
		// and closes the collection drawer; an empty list shows a message instead.
		AbstractDataProvider.printfortest(userObj.toString());
		try {
			if (userObj.has("status")) {
				String status = userObj.getString("status");
				if (status.equals("2")) {
					JSONArray userObjArr = userObj.getJSONArray("users");
					if (userObjArr.length() > 0) {
						Bundle bundle = new Bundle();
						bundle.putInt("categoryid", categoryItemId);
						Intent it = new Intent(sangoinstance,
								ShowRandomFriendActivity.class);
						it.putExtras(bundle);
						startActivity(it);
						closeCollectDrawerStatic();
					} else {
						ShowDialogTool.getShowDialogToolSingleton();
						ShowDialogTool.showDialog(sangoinstance,
								R.string.NO_USER_HAVE_THIS_COLLECT_ITEM);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求加为好友
	 */

	private void requestAddFriends() {
		// Sends the friend request on a worker. Status 2 sends code 190 and any other status code
		// 290; no answer, or no status, sends nothing.
		AbstractDataProvider.setContext(sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonObject = cdKeyService.getPrivateData(
						"mobileSpecialService", "applyNewFriend",
						"?p0=" + userId + "&p1="
								+ NetWork.getCurrentUserNative());
				if (jsonObject != null) {
					try {
						if (jsonObject.has("status")) {
							if (jsonObject.get("status").toString()
									.equals("2")) {
								myHandler.sendEmptyMessage(190);
							} else {
								myHandler.sendEmptyMessage(290);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void getCollectItemData() {
		AbstractDataProvider.setContext(getParent());
		// 获得收集品
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (service != null) {
					// Category request for the current chapter; a null answer becomes an empty
					// object before code 12.
					collectObj = Dataservice.getPrivateData("collectService",
							"getCategorys", "?p0=" + userId + "&p1=" + chapter);
					if (collectObj == null) {
						collectObj = new JSONObject();
					}
					myHandler.sendEmptyMessage(12);
				}
			}
		});
	}

	/**
	 * 记录platformID
	 * 
	 * @param platformId
	 *            String
	 */
	public static void setPlatformId(String platformId) {
		// Stores the id and sends the request that follows login.
		AbstractDataProvider.printfortest("setPlatformId==" + platformId);
		platformID = platformId;
		Tool.GetTool().sendRequest1();
	}

	/**
	 * 解析善业币数据
	 * 
	 * @param jsonObject
	 */
	private void JewelParser(JSONObject jsonObject) {
		// On status 2, sets the diamond count from userBalance, saves the user info and posts
		// USER_PROPERTY_CHANGE_NOTIFY. A JSON error sends code 99.
		try {
			if (jsonObject != null) {
				if (jsonObject.has("status")) {
					String status = jsonObject.getString("status").toString();
					if (status.equals("2")) {
						AbstractDataProvider.printfortest("jsonObject==" + jsonObject);
						qqnub = Integer.parseInt(jsonObject.getString(
								"userBalance").toString());
						// -1 sends code 99 and is stored as 0.
						if (qqnub == -1) {
							myHandler.sendEmptyMessage(99);
							qqnub = 0;
						}
						UserInfo userInfo = com.belrevex.sango.model.UserInfo
								.getUserInfo_();
						userInfo.getUser().getUserproperty()
								.setDiamond(qqnub);
						com.belrevex.sango.model.UserInfo
								.saveUserInfo_(userInfo);

						SGNotificationCenter.defaultCenter().postNotification(
								"USER_PROPERTY_CHANGE_NOTIFY");
						AbstractDataProvider.printfortest("qqnub==" + qqnub);
					} 
				}
			}
		} catch (JSONException e) {
			AbstractDataProvider.printfortest("xxxxxxxxxxxx11111111111"); 
			myHandler.sendEmptyMessage(99);
		}
	}

	/**
	 * The device id is read on the calling thread, and the upload with the player id runs on a
	 * worker; the local userId hides the static field.
	 */
	private void saveIMEI() {
		Tool.GetTool().getNewWork();
		int userId = NetWork.getUserIdNative();

		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String DeviceId = tm.getDeviceId();
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				Dataservice.getWithoutMissionData(
						"mobileSpecialService",
						"saveIMIE",
						"?p0=" + userId
								+ "&p1=" + DeviceId);
			}
		});

	}

	/**
	 * Static form for callers that have no instance.
	 */
	public static void showFriendListStatic(final int visible) {
		sangoinstance.showFriendList(visible);
	}

	public static void postNotification(final String name) {

		SGNotificationCenter.defaultCenter().postNotification(name);

	}

	/**
	 * Opens panel 12 with the selection type and the building id in its Bundle.
	 */
	public static void GeneralSelect(int selecttype, int itemID) {
		Log.e("building", itemID + "");
		Bundle mBundle = new Bundle();
		mBundle.putInt("GENERALSELECT_TYPE", selecttype);
		mBundle.putInt("GENERALSELECT_BUIDLINGID", itemID);
		addPanelView(12, mBundle); 
	}

	/**
	 * Starts the battle replay on the engine thread.
	 */
	public static void playFightingMovie(final String replay, final int type) {
		Cocos2dxRenderer.postMessage(new Runnable() {

			@Override
			public void run() {
				playFightingMovieNative(replay, type);
			}
		});
	}

	public static void fightingMovieEnded(final String replay, final int type,
			final int state) {
		// Shows the result dialog once: isPanelOn is set here, and in this class only addPanelView
		// clears it, so later calls are ignored until a panel is added.
		if (!isPanelOn) {
			isPanelOn = true;
			handler.post(new Runnable() {
				public void run() {
					JSONObject jo;
					try {
						jo = new JSONObject(replay);
						// Arena stronghold battles use their own dialog; the rest use the common
						// result dialog.
						if (!jo.getJSONObject("battleResult").getString(
								"battleType").equals("ARENASTRONGHOLD")) {
							ShowDialogTool.showBattleResultDialog(
									sangoinstance, jo, type, state, true);
						} else {
							try {
								ShowDialogTool.showLeiTaiFightingDialog(
										sangoinstance, jo, type, state, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static void fightingResultQueDing(final int state, final int type) {
		Log.d("queding", "state=" + type);
		// Reports the result to the engine, then updates the Android views by battle type.
		Cocos2dxRenderer.postMessage(new Runnable() {

			@Override
			public void run() {
				fightingResultNative(state, type);
				switch (type) {
				case 6:
					
					showFriendListStatic(View.GONE);
					break;
				// Case 32 has no break, so it hides the list and then runs case 33's hide as well.
				case 32:
					showFriendListStatic(View.GONE);
				case 33:
					showFriendListStatic(View.GONE);
					break;
				case 113:
				case 111: {
					showMessagePanel(111);
					break;
				}
				case 112: {
					showMessagePanel(112);
					showFriendListStatic(View.GONE);
					break;
				}
				default:
					break;
				}
			}
		});
	}

	public void logout() {
		logoutNative();
	}

	public static void showCommuntiyDialog() {
		ShowDialogTool.showCommunity(sangoinstance);
	}

	/**
	 * Resets the guide mission and calls the native logout on the engine thread.
	 */
	public void sangoLogout() {
		Cocos2dxRenderer.postMessage(new Runnable() {

			@Override
			public void run() {
				try {
					MyHardGuide.getNewGuideHardView().currentMission = 0;
					logout(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void setChapter(final int mChapter) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Written on the handler's thread.
				chapter = mChapter;
			}
		});
	}

	/*************************************************************************
	 * c++
	 * 
	 *************************************************************************/
	/**
	 * 是否高分辨率,还是低分辨率
	 */
	public static boolean ishigh_Screen() {
		// Returns ishigh_end.
		AbstractDataProvider.printfortest("ishigh_end==" + ishigh_end);
		return ishigh_end;
	}

	/**
	 * header的一些东西
	 */
	public static String getheader() {
		return LoginActivity.getheader();
	}
	/**
	 * 返回分辨率大小 C++
	 */
	public static int getSCKARDPath() {
		// Returns the pack's resolution tag.
		AbstractDataProvider.printfortest("getSCKARDPath===c++" + ScreenreSolution);
		return ScreenreSolution;
	}
    /**
     * Login entry points into the game library. Every call in this class passes the channel's
     * credentials first and Constants.sangoURL last.
     */
    native void didTencentLogin(String uid, String nickname, String openID, String token);
    native  void didLogin(String uid, int channel,String nickname, String token);
    native  void didGreeLogin(String uid, int channel,String nickname,String token);
    native  void didLoginOf360(String uid,String nickname,String token);
    native  void didLoginOfMi(String uid,String nickname,String session,String token);
    native  void didLoginOfRalnevan(String uid,String nickname,String token);
    native  void didLoginfor360(String uid,String nickname,String token);
    native  void didLoginByUC(String uid,String nickname,String token);
    native  void didVivaLogin(String uid,String token);
    native  void didLoginforHK(String uid,String nickname,String token);
    
    /**
     * Dialog that ends the session: its button finishes this activity and both loading activities,
     * and as a myDialog1 it ends the process on Back.
     */
    public void showSDKardDialog(Context mcontext,final String titles,final String mess)	{
    	if(mcontext!=null){
    		final myDialog1 reNameDialog=new myDialog1(mcontext,R.style.FullScreenDialog);
    		LayoutInflater inflater = (LayoutInflater) mcontext
    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View reNameView = inflater.inflate(R.layout.custom_dialog_activity,
    				null);
    		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    		reNameDialog.addContentView(reNameView, params);
    		try{
    			reNameDialog.show();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		TextView content =(TextView)reNameView.findViewById(R.id.text);
    		content.setText(mess);
    		ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
    		sure_statement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
    				reNameDialog.dismiss();
    		            	sango.sangoinstance.finish();
    	
    	            	if(LoginActivity.Loadinginstance!=null){
    	            		LoginActivity.Loadinginstance.finish();
    	            	}
    	            	if(LoadingForSangoActivity.Loadinginstance!=null){
    	            		LoadingForSangoActivity.Loadinginstance.finish();
    	            	}
                }
    		});
    	}
    }
    /**
     * Shows a loading dialog whose bar advances on time alone. On a low-end screen, ten steps of
     * 10 reach 100. On a high-end screen with a tag 32 pack, ten steps of 15 reach 150, which the
     * bar caps at its maximum of 100. With tag 48, seven steps of 15 stop at 105.
     */
    public void showloading(Context mcontext)	{
    	if(mcontext!=null){
    		loadingDialog=new Dialog(mcontext,R.style.FullScreenDialog);
    		LayoutInflater inflater = (LayoutInflater) mcontext
    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View reNameView = inflater.inflate(R.layout.loading_dialog,
    				null);
    	    progressHorizontal = (ProgressBar) reNameView.findViewById(R.id.loadingbar);
    	    progressHorizontal.setMax(100);
			// Posts a progress step to myHandler once a second
			Tool.GetTool().getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					if(!ishigh_end||ScreenreSolution!=48){
						for (int p = 1; p < 11; p++) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e3) {
								e3.printStackTrace();
							}
							Message msgtips = new Message();
							msgtips.what = 21;
							msgtips.getData().putInt("size", ishigh_end ? p*15 : p*10);
							myHandler.sendMessage(msgtips);
						}

					}else{
						for (int p = 1; p < 8; p++) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e3) {
								e3.printStackTrace();
							}
							Message msgtips = new Message();
							msgtips.what = 21;
							msgtips.getData().putInt("size", p*15);
							myHandler.sendMessage(msgtips);
						}

					}
				}
			});
    		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    		loadingDialog.addContentView(reNameView, params);
    		try{
    			loadingDialog.show();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }
	public void closeLoadingDialog(int position){
		// Only position 1 closes this dialog.
		if(position==1&&loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	
	public static boolean isNumeric(String str) {
		// True when every char is a digit, so "123" passes and "12a" fails. An empty string is
		// true, and Character.isDigit also accepts non-ASCII digits.
		int i = str.length();
		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	private void loaddata(){
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				getPlist();
			}
		});
	}
	private void getPlist(){
		try {
			Map mapAll = (Map) BasePlistParser.parse("Itemdata.plist");
			LinkedList<String> keys = new LinkedList<String>();
			keys.addAll(mapAll.keySet());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	public static String currentChannel(){
		return packForSango.channel;
	}
	public static boolean isWithinforAdaptive(){
		// Eight supported sizes, height first; for example, 720 by 1280 is in the list and 1080 by
		// 1920 is not.
		if((screenHeight==320&&screenWidth==480)||
				(screenHeight==480&&screenWidth==800) || (screenHeight==480&&screenWidth==854)||
				(screenHeight==540&&screenWidth==960) || (screenHeight==720&&screenWidth==1280)||
				(screenHeight==720&&screenWidth==1196)||(screenHeight==720&&screenWidth==1184)||
				(screenHeight==800&&screenWidth==1280)){
			return true;
		}else{
			return false;
		}
	}
	
	private void doUncaughtException() {
		// Starts a HandlerThread and binds handler0 to its looper.
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());
		// Installs one handler for uncaught exceptions on every thread.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(sangoinstance));
	}
	

	class HideMeListener implements View.OnClickListener {
		final View mTarget;

		HideMeListener(View target) {
			mTarget = target;
		}

		@Override
		public void onClick(View v) {
			// INVISIBLE keeps the target's layout space.
			mTarget.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Pops the panel in front and clears the static view of that panel type. When it is the last
	 * panel, onResume runs first, so the panel callbacks and the guide replay run again.
	 */
	public void removePanel(){
		if(mainContentView.getChildCount()>0){
			if(mainContentView.getChildCount()==1){
				onResume();
			}
			// The view is removed after its drawing cache is freed.
			mainContentView.getChildAt(mainContentView.getChildCount() - 1).destroyDrawingCache();
			mainContentView.removeViewAt(mainContentView.getChildCount() - 1);
			if(PanleIndex== 4){
				InnPanel.view=null;
			}else if(PanleIndex== 10){
				GeneralPanel.view=null;
			}else if(PanleIndex== 3){
				SangonBagPanel.view=null;
			}else if(PanleIndex== 12){
				GeneralSelectPanel.view=null;
			}else if(PanleIndex== 17){
				SangoMallPanel.view=null;
			}else if(PanleIndex== 7){
				MissionActivity.view=null;
			}else if(PanleIndex== 1){
				MyMilitaryPlanView.view=null;
			}
			AbstractDataProvider.printfortest("mainContentView cont="+mainContentView.getChildCount());
		}
	}
	public void removeTreasureDialog(){
		if(treasureDialog!=null){
			treasureDialog.removeDialog();
			treasureDialog=null;
			System.gc();
		}
	}
	/**
	 * When no panel remains, onResume runs so the main screen refreshes.
	 */
	public void removeReceiveAwardsActivity(){
		if(receiveAwardsActivity!=null){
			receiveAwardsActivity.removeDialog();
			if(mainContentView.getChildCount()<1){
			    onResume();
			}
			receiveAwardsActivity=null;
			System.gc();
		}
	}
	public void removeTransfersoldiersActivity(){
		if(transfersoldiersActivity!=null){
			transfersoldiersActivity.removeDialog();
			transfersoldiersActivity=null;
			System.gc();
		}
	}
	public void removeRandomNetFriend(){
		if(randomNetFriend!=null){
			randomNetFriend.removeDialog();
			randomNetFriend=null;
			System.gc();
		}
	}
	public void removeMessagePanel(){
		if(messagePanel!=null){
			messagePanel.removeDialog();
			messagePanel=null;
			System.gc();
		}
	}
     public void removeJewelDialog(){
    	 if(jewelDialog!=null){
    		 jewelDialog.removeDialog();
    		 jewelDialog=null;
    		 System.gc();
    	 }
     }
     public void removeSangoBlacksmithActivity(){
    	 if(sangoBlacksmithActivity!=null){
    		 sangoBlacksmithActivity.removeDialog();
    		 sangoBlacksmithActivity=null;
    		 System.gc();
    	 }
     }
     public void removeBaBaoJinHeActivity(){
    	 if(baBaoJinHeActivity!=null){
    		 baBaoJinHeActivity.removeDialog();
    		 baBaoJinHeActivity=null;
    		 System.gc();
    	 }
     }
     public void removeDailyBuyingActivity(){
    	 if(dailyBuyingActivity!=null){
    		 dailyBuyingActivity.removeDialog();
    		 dailyBuyingActivity=null;
    		 System.gc();
    	 }
     }
     public void removeActivityEntry(){
    	 if(activityEntry!=null){
    		 activityEntry.removeDialog();
    		 activityEntry=null;
    		 System.gc();
    	 }
     }
     public void removeBuy5Give2Activity(){
    	 if(buy5Give2Activity!=null){
    		 buy5Give2Activity.removeDialog();
    		 buy5Give2Activity=null;
    		 System.gc();
    	 }
     }
     public void removePvpActivity(){
    	 if(pvpActivity!=null){
    		 pvpActivity.removeDialog();
    		 pvpActivity=null;
    		 System.gc();
    	 }
     }
     public void removeRegisterDataActivity(){
    	 if(registerDataActivity!=null){
    		 registerDataActivity.removeDialog();
    		 registerDataActivity=null;
    		 System.gc();
    	 }
     }
     public void removeChongZhiSongJingXiActivity(){
    	 if(chongZhiSongJingXiActivity!=null){
    		 chongZhiSongJingXiActivity.removeDialog();
    		 chongZhiSongJingXiActivity=null;
    		 System.gc();
    	 }
     }
     public void removeNewActivity(){
    	 if(newActivity!=null){
    		 newActivity.removeDialog();
    		 newActivity=null;
    		 System.gc();
    	 }
     }
     public void removeNewServiceActivities(){
    	 if(newServiceActivities!=null){
    		 newServiceActivities.removeDialog();
    		 newServiceActivities=null;
    		 System.gc();
    	 }
     }
     public void removeRankActivitys(){
    	 if(rankActivity!=null){
    		 rankActivity.removeDialog();
    		 rankActivity=null;
    		 System.gc();
    	 }
     }
     public void removeMallBuyDialog(){
    	 if(mallBuyDialog!=null){
    		 mallBuyDialog.removeDialog();
    		 mallBuyDialog=null;
    		 System.gc();
    	 }
     }
     public void removeTurntablePanelActivity(){
    	 if(turntablePanelActivity!=null){
    		 turntablePanelActivity.removeDialog();
    		 turntablePanelActivity=null;
    		 System.gc();
    	 }
     }
     
     /**
      * Clears the static instance that GeneralDetailsActivity keeps.
      */
     public void removeGeneralDetailsActivity(){
    	 if(GeneralDetailsActivity.instance!=null){
    		 GeneralDetailsActivity.instance.removeDialog();
    		 GeneralDetailsActivity.instance=null;
    		 System.gc();
    	 }
     }
     
	/**
	 * Builds and shows a panel on the main thread and records its number in PanleIndex. type must
	 * be one of these cases: any other value leaves contentView null, and getView then throws. For
	 * 10 and 12, setArgs runs before initView.
	 */
	public static void addPanelView( final int type,final Bundle args){
	    sangoinstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SangoBaseView contentView=null;
				switch (type) {
				case 0:
					contentView = SangoBuildView.get(sangoinstance);
					PanleIndex= 0;
					break;
				case 1:
					contentView = MyMilitaryPlanView.get(sangoinstance);
					PanleIndex= 1;
					break;
					
				case 3:
					contentView = SangonBagPanel.get(sangoinstance);
					contentView.initView();
					PanleIndex= 3;
					break;
				case 4:
					contentView = InnPanel.get(sangoinstance);
					contentView.setArgs(args);
					PanleIndex= 4;
					break;
				case 5:
					contentView = SoldierActivity.get(sangoinstance);
					PanleIndex= 5;
					break;
				case 7:
					contentView = MissionActivity.get(sangoinstance);
					PanleIndex= 7;
					break;
				case 8:
					contentView = TreasurePavilion.get(sangoinstance);
					PanleIndex= 8;
					break;
				case 9:
					contentView = SetUpActivity.get(sangoinstance);
					PanleIndex= 9;
					break;
				case 10:
					contentView = GeneralPanel.get(sangoinstance);
					contentView.setArgs(args);
					contentView.initView();
					PanleIndex= 10;
					break;
				case 12:
					contentView = GeneralSelectPanel.get(sangoinstance);
					contentView.setArgs(args);
					contentView.initView();
					PanleIndex= 12;
					break;
				case 17:
					contentView = SangoMallPanel.get(sangoinstance);
					contentView.initView();
					PanleIndex= 17;
					break;
				case 16:
					contentView = UnionPanel.get(sangoinstance);
					PanleIndex= 16;
					break;
				default:
					break;
				}
				View curView = contentView.getView(true);
				mainContentView.addView(curView);
				// showNext runs only once there is more than one child, moving the flipper on by
				// one.
				if (mainContentView.getChildCount() > 1){
					mainContentView.showNext();
				}
				// Lets fightingMovieEnded show its next result.
				Cocos2dxActivity.isPanelOn=false;
				AbstractDataProvider.printfortest("mainContentView=="+mainContentView.getChildCount());
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes the result to the panel in front; other panel numbers ignore it.
		if( PanleIndex==4){
			InnPanel.get(sangoinstance).onActivityCallback(resultCode, data);
		}else if( PanleIndex==5){
			SoldierActivity.get(sangoinstance).onActivityResultCallBack(resultCode, data);
		}else if( PanleIndex==3){
			SangonBagPanel.get(sangoinstance).onActivityResultCallBack(requestCode, resultCode, data);
		}else if( PanleIndex==8){
			TreasurePavilion.get(sangoinstance).onActivityResultCallBack(resultCode, data);
		}else if( PanleIndex==10){
			GeneralPanel.get(sangoinstance).onActivityResultCallBack(resultCode, data);
		}else if(PanleIndex==11){
			GeneralDetailsActivity.get(sangoinstance, null).onActivityResultCallBack(requestCode, resultCode, data);
		}
	}
	/**
	 * 退出游戏确认: the same confirmation the loading screens show for Back.
	 */
	public void showExitDialog(Context context) {
		new DialogforLoading(context, R.style.FullScreenDialog).onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	/**
	 * Keys of a screen during the guide: Back asks whether to leave the game.
	 */
	public void MyonKeyDown(KeyEvent event, Activity activity) {
		// Only a Back press going down asks for confirmation.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog(activity);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AbstractDataProvider.printfortest("sango  onKeyDown");
		// Back always returns true. The panel in front may handle Back itself; when it does not,
		// the last panel view is popped. Panel 11 handles Back and nothing is popped.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			boolean isRemove=false;
            if( PanleIndex==4){
			    isRemove=InnPanel.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex==5){
				isRemove=SoldierActivity.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==7){
				isRemove=MissionActivity.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==17){
				isRemove=SangoMallPanel.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==10){
				isRemove=GeneralPanel.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==18){
				isRemove=transfersoldiersActivity.onKeyDownCallback(keyCode, event);
			}else if(PanleIndex==11){
				GeneralDetailsActivity.get(sangoinstance, null).onKeyDownCallBack(keyCode, event);
				return true;
			}else if(PanleIndex== 19&&randomNetFriend!=null){
				isRemove=randomNetFriend.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 15&&messagePanel!=null){
				isRemove=messagePanel.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 23&&jewelDialog!=null){
				isRemove=jewelDialog.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 6&&sangoBlacksmithActivity!=null){
				isRemove=sangoBlacksmithActivity.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 24&&baBaoJinHeActivity!=null){
				isRemove=baBaoJinHeActivity.onKeyDownCallBack(keyCode, event);
			}
            // With no panels open, Back does nothing further.
            if(mainContentView.getChildCount()>0&&!isRemove){
				removePanel();
			}
			return true;
		}
		// Other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Entry points into the game library; the ones taking no instance can be called from the
	 * static methods above.
	 */
	static native void enterBuildingModeNative();
	private static native void showNewGuide(int []resids);
	public static native boolean getIsToolExpandNative();
	public static native void purgeCacheNative();
	private native void logoutNative();
	private static native void playFightingMovieNative(String pName,int eventId);
	private static native void fightingResultNative(int result,int battleId);
	private static native void fastFind();
}
