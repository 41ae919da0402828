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

/**
 * Most of the UI and session state below is static, so it is shared by every instance of this
 * activity.
 */
public class sango extends Cocos2dxActivity{
	//apk升级
	private static final int APK_UPDATE = 9;
	private static final int DID_TENCENT_LOGIN = 8;
	private static final int FLLOWED_FRIEND = 2;
	//获取QQ余额失败
	private static final int GET_QQ_MONEY_FAIL = 99;
	//查询持有指定道具的用户
	private final static int GET_USERS_HAVE_THIS_ITEM=15;
	private static final int NET_FRIEND = 3;
	/**
	 * The hidden dungeon codes sit at 1000 and up, apart from the smaller codes above.
	 */
	private static final int OPEN_HIDDEN_DUNGEON_CITY = 1001;
	private static final int REFRESH_FRIENDS = 6;
	//资源升级
	private static final int RESOURCE_UPDATE = 7;
	private static final int SAVE_IMEI = 0;
	private static final int SEARCH_FLLOWED_FRIEND = 5;
	private static final int SEARCH_USER_FRIEND = 4;
	//显示收集界面
	private static final int SHOW_COLLECT_UI=12;
	private static final int SHOW_HIDDEN_DUNGEON = 1000;
	public static final int STATUSBAR_TYPE = 6;
	private static final int USER_FRIEND = 1;
	public static TextView blackDialogText;
	/**
	 * 宝盒和撤退影响的UI，倒计时Label，强盗标签
	 */
	public static final int box_sum  = 5;
	public static FrameLayout buildLinearlayout;
	private static int chapter;
	public static boolean isCrusade;
	public static int list_index;
	public static ViewFlipper mainContentView;
	public static SlidingDrawer myDrawer;
	private static Dialog reNameDialog;
	private static ImageButton sango_addfriends;
	private static SangoService service;
	public static int userId;
	/**
	 * These static fields live for the life of the process, not of one activity instance. Values
	 * set here stay in place when the activity is recreated, and stay null until first assigned.
	 */
	public static String platformID = null;
	public static String platformIDforDengchu = null;
	public static String sangoVerSion = "jp";
	public static String authToken = null;
	public static sango sangoinstance = null;
	public static int loginType = 0;
	public static SangoBaseView sangoBaseView = null;
	public static boolean firstloop = true;
	public static boolean clickCommuntiydownload = false;
	public static boolean ishigh_end = true;
	public static boolean ishigh = true;
	public static int ScreenreSolution = 48;
	public static byte GlSurfaceView_type = 0;
	public static String PakName = "";
	/**
	 * Entry i here is the container for slot i of iv_pic, tv_name, tv_time and tv_robbeding. Its
	 * length must stay equal to box_sum, or those arrays fall out of step with the containers.
	 */
	public static final int[] box_id = {R.id.ll_box_1,R.id.ll_box_2,R.id.ll_box_3,R.id.ll_box_4,R.id.ll_box_5,}; //宝盒父类容器id
	/**
	 * These arrays are final, so each reference never changes, but every slot starts null until a
	 * view is stored in it. All four are sized by box_sum.
	 */
	private static final ImageView[] iv_pic = new ImageView[box_sum]; //宝盒ItemIcon图标
	private static final TextView[] tv_name = new TextView[box_sum]; //宝盒名称
	private static final TextView[] tv_time = new TextView[box_sum]; //冷却时间
	private static final TextView[] tv_robbeding = new TextView[box_sum]; //强盗标志
	/**
	 * This flag is kept as a String, not a boolean, so checks must compare its text with equals
	 * rather than test it as a boolean.
	 */
	public static String isRobbed = "false";  
	public static boolean Isnewcomerzhenzhantianxia = false;  
	/**
	 * This starts at -1, which is not a valid array index.
	 */
	public static int PanleIndex  = -1;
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
	public static boolean isHiddenDungeon = false;
	public static DynamicMenuBar menubar = null;
	private SangoHkeeDataService Dataservice;
	private ImageButton btn_fastFind;
	private ImageButton btn_friend_follow;
	private ImageButton btn_friend_net;
	private ImageButton btn_friend_refresh;
	private ImageButton btn_friend_user;
	private SangoHkeeDataService cdKeyService;
	public SlidingDrawer collectDrawer;
	private EditText etx_friend_search;
	public boolean fetchData;
	private LinearLayout friendsList;
	private List<HashMap<String, Object>> greeFriends;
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
	String otherPlatformIds;
	public String packageName;
	public ProgressBar progressHorizontal;
	public int qqnub;
	private List<FriendInfo> resultFollowedList;
	private List<FriendInfo> resultNetList;
	private List<FriendInfo> resultUserList;
	private ImageButton sango_communtiybutton;
	private SaxPlistParser sfpCollect;
	private List<FriendInfo> tempFollowedList;
	private List<FriendInfo> tempUserList;
	private UserInfo userInfo;
	private JSONObject userObj;
	private View view;
	private boolean flag = true;
	private FriendListAdapter adapter = null;
	/**
	 * Values are soft references, so the garbage collector may clear a cached bitmap when memory
	 * is low. A lookup can then find the key but get a null bitmap, which must be treated as a
	 * cache miss. The map itself is null until it is created.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = null;
	private String resultVersion = "";
	private String resultVersion1 = "";
	private JSONObject jo = null;
	private float sango_resource_version = 1.0F;
	private Dialog loadingDialog = null;
	private JSONObject cdKeyObj = null;
	private boolean isopenSDKardDialog = false;
	public String userIdfortengxung = null;
	public String token = null;
	public String tokenSecret = null;
	private String device = null;
	private String sid = null;
	private String sessionId = null;
	/**
	 * This list starts empty rather than null, while hiddenDungeonList starts null and must be
	 * checked before use.
	 */
	private List<Category> collectList = new ArrayList<>();
	private JSONObject collectObj = null;
	/**
	 * Its length is the literal 5, not box_sum. It must change together with box_sum and box_id to
	 * keep one container per box slot.
	 */
	private LinearLayout[] ll_box = new LinearLayout[5];
	public boolean isOnStop = false;
	private List<HiddenDungeonInfo> hiddenDungeonList = null;
	private HiddenDungeonAdapter hiddenDungeonAdapter = null;
	private int openHiddenDungeonId = 0;
}
