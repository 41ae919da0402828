package com.belrevex.sango;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.Category;
import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.SGUpdateResource;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar;
import com.tencent.android.sdk.OpenApiSdk;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class sango extends Cocos2dxActivity {

	private LinearLayout friendsList;
	private SangoHkeeDataService Dataservice;
	private static int chapter;
	public static FrameLayout buildLinearlayout;
	public static SlidingDrawer myDrawer;
	public static ViewFlipper mainContentView;
	private static ImageButton sango_addfriends;

	
	static {
		// Loaded when the class initializes, so the native calls in onCreate (user id, resolution)
		// already have the library available.
		System.loadLibrary("game");
	}

	/*******************************收集部分*********************************/
	public SlidingDrawer collectDrawer;
	public static String platformID = null;
	public static String authToken = null;
	public static sango sangoinstance = null;
	public static int loginType = 0;
	public static boolean ishigh_end = true;
	public static boolean ishigh = true;
	public static int ScreenreSolution = 48;
	private LinearLayout ll_hiddenDungeon;
	
	private LinearLayout ll_collectItem;
	
	private ImageButton sango_communtiybutton;
	public static String PakName="";
	public static int userId;
	private boolean isopenSDKardDialog = false;

	/*******************************隐藏副本列表*********************************/
	private SlidingDrawer hiddenDungeonDrawer;
	public boolean fetchData;
	private List<Category> collectList = new ArrayList<Category>();
	private static final ImageView[] iv_pic = new ImageView[5];
	public static DynamicMenuBar menubar = null;
	private SangoHkeeDataService cdKeyService;
	public boolean	isOnStop = false;
	public String packageName;
	private Cocos2dxGLSurfaceView mGLView;
	
	private int categoryItemId = 0;
	private int categoryId = 0;
	
	// 每个分类有5个物品，按点击的图片算出物品编号
	private View.OnClickListener collectItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// categoryId is 1-based and each category holds 5 items, so image k (1 to 5) maps to
			// item (categoryId - 1) * 5 + k. For example, categoryId 3 with the third image gives
			// 2 * 5 + 3 = 13. While categoryId is still 0, the ids come out as -4 to 0.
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
			// A view not found in iv_pic leaves categoryItemId unchanged, so the previous item is
			// queried again.
			getUsersHaveThisItem(categoryItemId);
		}
	};
	
	private View.OnClickListener collectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AbstractDataProvider.printfortest("sango   on create");
		isOnStop = false;
		sangoinstance = this;
		packageName = this.getApplication().getPackageName();
		Dataservice = new SangoHkeeDataServiceImpl();
		// Only an exact 240x160 size counts as low-end; every other size is treated as high-end.
		if (ViewUtils.getWide1()==240&&ViewUtils.getHigh1()==160) {
			ishigh_end=false;
		}else {
			ishigh_end=true;
		}
		// Either a 720 height or a 1280 width alone is enough to set ishigh.
		if (screenHeight==720||screenWidth==1280) {
			ishigh = true;
		}else {
			ishigh = false;
		}
		updateRecourceName();
		super.setPackageName(packageName);
		
		SetUpActivity.isQuite = false;
		// Must come before the first setContentView, or Android rejects the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.maingame);

		System.out.println("mengbaogu_isOut="+LoginActivity.mengbaogu_isOut);
		// When the menu bar is used, a second copy of maingame with the bar overlaid replaces the
		// content set just above. The findViewById calls below must therefore run after this block
		// so they resolve in the tree actually shown.
		if (!LoginActivity.mengbaogu_isOut) {
			final FrameLayout rootView = (FrameLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.maingame, null, false);
			menubar = new DynamicMenuBar(sangoinstance);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			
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
		initialButtons();
		loginType=1;
		// A missing pak only shows a toast; onCreate carries on either way.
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
		
		if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
			//开放平台接入......................................
			OpenApiSdk.setmContext(this);
			packForSango.init();
			//开放平台结束...................................
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
				// The threshold is 40, matching the 40m in the message. Below it, both resource
				// update checks are skipped.
				if (Tool.GetTool().getAvailaleSize()<40) {
					ShowDialogTool.showDialog(this, "", "手机sd卡内存小于40m,可能导致游戏无法运行，请退出游戏删除sd卡上一些不必要的文件，确保游戏能够稳定运行");
				}else {
			        // Update type 2 is checked before type 1.
			        checkResourceUpdate(2);
			        checkResourceUpdate(1);
				}
			}else {
				// Records that the SD-card dialog is open; the loading indicator stays up behind
				// it.
				isopenSDKardDialog = true;
				ShowDialogTool.showloading(sangoinstance);
				showSDKardDialog(sangoinstance, "", "sd卡没有或者写保护了，" +
				"请安装sd卡或打开sd卡，重新登入");
			}
		}

		
/*******************************收集部分*********************************/
		myDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				fetchData();
			}
		});
		
		collectDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			public void onDrawerOpened() {
				AbstractDataProvider.printfortest(chapter + "");
				// A fresh list on every open keeps earlier results from piling up.
				collectList = new ArrayList<Category>();
				getCollectItemData();
			}

		});
		
/*******************************隐藏副本列表************************************/
		hiddenDungeonDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				getHiddenDungeonList();
			}
		});		

		// Called only after the content view, drawers and listeners are set up. The native user id
		// is read after the network setup on the next line.
		super.onCreate(savedInstanceState);
		Tool.GetTool().getNewWork();
		userId = NetWork.getUserIdNative();
		ShowDialogTool.showloading(sangoinstance);
		cdKeyService = new SangoHkeeDataServiceImpl();
		sango_communtiybutton = (ImageButton) findViewById(R.id.sango_communtiybutton);
		// For sango_hk the button gets a different background, and its click handler does nothing.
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
				requestAddFriends();
			}
		});

		// This channel list is repeated in sangoDidTencentLogin and didLogin; all three must stay
		// in sync or a channel logs in through the wrong path.
		if (packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameForUc")
				||packForSango.channel.equals("sangoGameForXiaomi")||packForSango.channel.equals("sangoGameFor360")) {
			didLoginForOther();
		}
		
		// Replaces the default of 48 with the value read for the pak path. This runs even when
		// storage is not mounted.
		ScreenreSolution = SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+ "/belrevex/sango/data/" + PakName);
		
		doUncaughtException();
	}
	
    
	public void sangoDidTencentLogin() {
		if ((packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameForUc")
				||packForSango.channel.equals("sangoGameForXiaomi")||packForSango.channel.equals("sangoGameFor360"))&&!SetUpActivity.isQuite) {
			// The loading indicator is skipped once SetUpActivity.isQuite is set.
			showloading(sangoinstance);
			
		}
		// The login itself is handed to the Cocos2dx renderer queue instead of running here.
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
	 * Relies on sangoinstance, which is set in onCreate; before that it is null. For sango_hk,
	 * loginType 3 takes the separate HK path, and any other value (onCreate sets 1) is passed to
	 * didLogin.
	 */
	public static void didLogin() {
		Tool.GetTool().sendRequest1();
		if (packForSango.channel.equals("communityGame")) {
			sangoinstance.didLoginOfRalnevan(sangoinstance.sid, sangoinstance.device, Constants.sangoURL);

		}else if (packForSango.channel.equals("sangoGameForUc")) {
			sangoinstance.didLoginByUC(sangoinstance.sid, sangoinstance.device, Constants.sangoURL);
		}else if (packForSango.channel.equals("sango_hk")) {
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
			// Needs the READ_PHONE_STATE permission and may return null on devices without
			// telephony.
			String deviceId = mTelephonyManager.getDeviceId();
			sangoinstance.didLoginOf360(authToken,deviceId, Constants.sangoURL);

		}
	}


	private int openHiddenDungeonId=0;
	/**
	 * Two groups of four descriptions each, one per hidden dungeon level.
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

	public Category category=null;
	
	private AdapterView.OnItemClickListener lv_hidden_dungeon_click = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// Stores the 0-based list position, not a dungeon id from the data.
			openHiddenDungeonId = position;
			showHiddenDungeonPannal();
		}
	};
	
}
