/*
 * Builds and runs an in-game mall panel with five tabs of item lists: a worker thread reads item
 * ids from a native method, looks each one up in a plist, and sorts the items into per-tab lists.
 * A handler message then has the UI thread lay the first tab out as 8-item grid pages in a
 * ScrollLayout. Touching a tab swaps in that tab's list. Buy buttons either open a purchase dialog
 * or, on the credits tab, send an exchange request through the data service on a thread pool.
 * Replies are parsed on the worker thread and reported back through myHandler, which updates the
 * UI and the stored user info.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoMallAPI;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.tencent.android.sdk.Tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panel behind the mall screen. One instance is kept in the static field view; the static tools,
 * bagPage, pageView and PageCount are replaced each time initialButtons or initViews runs.
 */
public class SangoMallPanel extends SangoBaseView{
	/**
	 * Message codes handled by myHandler; 100 and 101 are used as bare numbers in exchange_Parser.
	 */
	private static final int SHOW_DATA = 0;
	private static final int SHOW_QQ_NUB = 7;
	private static final int SHOW_BUY_NUB = 6;
	private List<Map<String, Object>> list_baowu;
	private List<Map<String, Object>> list_zhuangbei;
	private List<Map<String, Object>> list_jineng;
	private List<Map<String, Object>> list_gongxun;
	private List<Map<String, Object>> list_qita;
	private LinearLayout mallGonXunNum;

	/**
	 * Tab ids held in btn_index. JINENG_INDEX belongs to the btn_jifeng button and shows
	 * list_jineng, which is priced in credits.
	 */
	private final int BAOWU_INDEX = 1, ZHUANGBEI_INDEX = 2, JINENG_INDEX = 3, GONGXUN_INDEX = 4, QITA_INDEX = 5;
	/**
	 * btn_index starts at BAOWU_INDEX in initialButtons; userId is read from NetWork there and
	 * used as p0 in every service request.
	 */
	private int btn_index, userId;
	private ImageView gonxun_tup;
	private SaxPlistParser sfp;
	private Map map;
	private ImageButton btn_baowu, btn_zhuangbei, btn_gongxun, btn_qita,
			btn_jifeng;
	private LinearLayout sangoBagPrompt;
	private ScrollLayout mScrollLayout;
	private FrameLayout bagTos;
	/**
	 * True from sysLoadData until the SHOW_DATA message is handled. While it is set, tab switches
	 * are ignored and releaseResource does nothing, so the lists are not nulled while the worker
	 * thread is still filling them.
	 */
	private boolean loading;

	//tools是使用时的提示布局
	public static LinearLayout tools,bagPage;
	private TextView bagPrompt1, bagPrompt2, bagPrompt3,bagPrompt4;
	private ImageButton bagButton;
	public static MyPageControlView pageView;
	public static int PageCount;

	public static SangoMallPanel view;

	private Context context;
	private List<Integer> functionList;
	private long timestamp;
	
	Handler handler;

	private ImageView goumaizhuanshi;
	private ImageButton jianshao,zengjia,queding;
	private TextView paynub,qqmoneynub;
	private List<Integer> list_buy1give1;
	private List<Integer> list_buy5give2;
	private List<Integer> list_buy5give4;
	private TextView buynumb;
	private ImageView get_integral;
	private SangoHkeeDataService service;
	/**
	 * Diamond quantity chosen in the buy dialog. It moves in steps of 10, never drops below 10,
	 * and is reset to 10 after a purchase.
	 */
	private int buynumbText = 10;
	
	/**
	 * Returns the shared panel, building a new one when none exists or when the activity it was
	 * built with is finishing. Otherwise the context passed in is ignored.
	 */
	public static SangoMallPanel get(Context context){
		if(view==null||view.activity.isFinishing()){
			view=new SangoMallPanel(context);
		}
		return view;
	} 
	
	/**
	 * Only inflates the layout; findViewById and data loading wait until initView.
	 */
	public SangoMallPanel(Context context) {
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.sangomallpanel, null);
	}
	
	/**
	 * Order matters: initialButtons finds mScrollLayout and bagPage and reads functionList and the
	 * promotion lists. The worker started by sysLoadData uses functionList, and the SHOW_DATA
	 * message then draws into those views.
	 */
	@Override
	public void initView() {
		context = activity;
		initialButtons();
		sysLoadData();
		service=new SangoHkeeDataServiceImpl();
		onResumeCallBack();
	}

	@Override
	public void loadData() {

	}
	
	/**
	 * Shows the credits count when the credits tab (btn_index 3) is active, and the honor count
	 * otherwise. Does nothing if the views are not yet set up.
	 */
	public void onResumeCallBack(){
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		if(mallGonXunNum!=null){
			if(btn_index==3){
				String jifen=userInfo.getUser().getUserproperty().getCredits()+"";
				ViewUtils.setWhiteNumbImage(mallGonXunNum, jifen, Constants.whiteNumb,activity);
			}else{
				String gonXunNum = userInfo.getUser().getUserproperty().getHonor() + "";
				ViewUtils.setWhiteNumbImage(mallGonXunNum, gonXunNum, Constants.whiteNumb,activity);
			}
		}
	}

	/**
	 * Runs on the thread that created the panel and applies the UI side of every background
	 * result. Worker threads only send message codes here, or set fields such as qqnub before
	 * sending.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_DATA:
				// The first tab shown after loading is always the baowu list, which matches
				// btn_index being set to BAOWU_INDEX in initialButtons.
				initViews(list_baowu);
				loading = false;
				System.currentTimeMillis();
				break;
			case 100:
				ShowDialogTool.showDialog(activity, "", "兑换成功");
				break;
			case 101:
				UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
				String jifen=userInfo.getUser().getUserproperty().getCredits()+"";
				ViewUtils.setWhiteNumbImage(mallGonXunNum, jifen, Constants.whiteNumb,activity);
				break;
				
			// qqnub has already been set by JewelParser on the worker thread before this message
			// was sent.
			case SHOW_QQ_NUB:
				qqmoneynub.setText(qqnub+"");
				goumaizhuanshi.setEnabled(true);
				break;
			// After a purchase, the quantity and price labels and buynumbText go back to the
			// minimum of 10.
			case SHOW_BUY_NUB:
				ShowDialogTool.showDialog(context, "购买提示", "购买成功");
				buynumb.setText("10");
				paynub.setText("10");
				buynumbText=10;
				break;
			default:
				break;
			}
		}
	};

	//在此方法中开启异步线程加载数据
	private void sysLoadData() {
		loading = true;
		// initialItemList decodes one bitmap per listed item, so it runs off the UI thread. Views
		// are only touched after SHOW_DATA reaches myHandler.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				initialItemList();
				myHandler.sendEmptyMessage(SHOW_DATA);
			}
		});
	}

	/**
	 * Finds the panel's views and wires their listeners. It also caches the promotion id lists
	 * that the item ordering and the badges in getView depend on.
	 */
	private void initialButtons() {
		gonxun_tup = (ImageView) contentView.findViewById(R.id.gonxun_tup);
		Tool.GetTool().getNewWork();
		userId = NetWork.getUserIdNative();
		btn_index = 1;

		mScrollLayout = (ScrollLayout) contentView
				.findViewById(R.id.ScrollLayoutmalltext);
		 // The tooltip layout is added on top of this frame and kept invisible (value 4) until an
		 // item icon is pressed.
		 bagTos = (FrameLayout) contentView.findViewById(R.id.sangomallFrame);
		tools = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.showbagpanel_dialog, null);
		//获取提示文字布局
		bagPrompt1 = (TextView) tools.findViewById(R.id.sangobagpanel_text1);
		bagPrompt2 = (TextView) tools.findViewById(R.id.sangobagpanel_text2);
		bagPrompt3 = (TextView) tools.findViewById(R.id.sangobagpanel_text3);
		bagPrompt4 = (TextView) tools.findViewById(R.id.sangobagpanel_text4);
		bagButton = (ImageButton) tools
				.findViewById(R.id.sangobagpanel_imagebutton);
		
		// 4 is View.INVISIBLE. The tooltip's own button is never shown.
		bagButton.setVisibility(4);
		bagTos.addView(tools);
		tools.setVisibility(4);
		
		btn_baowu = (ImageButton) contentView
				.findViewById(R.id.mallpanel_btn_baowu);
		btn_baowu.setOnTouchListener(mall_onTouchListener);

		btn_zhuangbei = (ImageButton) contentView
				.findViewById(R.id.mallpanel_btn_zhuangbei);
		btn_zhuangbei.setOnTouchListener(mall_onTouchListener);

		btn_jifeng = (ImageButton) contentView
				.findViewById(R.id.mallpanel_btn_jifen);
		btn_jifeng.setOnTouchListener(mall_onTouchListener);

		btn_gongxun = (ImageButton) contentView
				.findViewById(R.id.mallpanel_btn_gongxun);
		btn_gongxun.setOnTouchListener(mall_onTouchListener);

		btn_qita = (ImageButton) contentView
				.findViewById(R.id.mallpanel_btn_qita);
		btn_qita.setOnTouchListener(mall_onTouchListener);
		bagPage = (LinearLayout) contentView.findViewById(R.id.mallpanelpage);
		mallGonXunNum=(LinearLayout) contentView.findViewById(R.id.mallpanelgonnum1);
		

		// The three promotion lists are read once here. Badges drawn later in getView use these
		// copies, not fresh user info.
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		functionList = userInfo.getPromotionidsVector();
		list_buy1give1 = userInfo.getPromotionb1G1IdsVector();
		list_buy5give2 = userInfo.getPromotionidsVector();
		list_buy5give4 = userInfo.getPromotionb5G4IdsVector();
		goumaizhuanshi = (ImageView) contentView.findViewById(R.id.goumaizhuanshiid);
		get_integral=(ImageView)contentView.findViewById(R.id.get_integral);
		get_integral.setVisibility(4);
		get_integral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogTool.showExchange_Integral(activity);
			}
		});
		goumaizhuanshi.setVisibility(4);


		// The close button removes the panel through the main activity and then releases the
		// cached lists.
		Button button = (Button) contentView.findViewById(R.id.debutton);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sango.sangoinstance.removePanel();
				releaseResource();
			}
		});
	}

	/**
	 * Rebuilds the pager for one list: one page indicator and one 4-column GridView per 8 items,
	 * or a single hint text when the list is empty. A null list leaves both containers empty. The
	 * scroll position goes back to the first screen.
	 */
	public void initViews(List<Map<String, Object>> list) {
		if(mScrollLayout!=null){
			mScrollLayout.removeAllViews();
			ScrollLayout.mCurScreen = 0;
			if(bagPage!=null){
				bagPage.removeAllViews();
				if(list!=null){
					// Ceiling division by 8. For example, 17 items give 17/8 = 2 with remainder 1,
					// so 3 pages, and 16 items give exactly 2.
					PageCount = (list.size()%8 == 0)? (list.size()/8) : (list.size()/8+1);
					pageView = new MyPageControlView(activity);
					pageView.pageNumber = PageCount;
					pageView.setCurrentPage(0);
					bagPage.addView(pageView);
					bagPage.postInvalidate();
					if (list.size() > 0) {
						for (int i = 0; i < PageCount; i++) {
							GridView appPage = new GridView(activity);
							appPage.setHorizontalSpacing(30);
							appPage.setVerticalSpacing(2);
							appPage.setNumColumns(4);
							// Each adapter copies only its own page's slice of the list, taking
							// indices from page*8 up to the next multiple of 8.
							MyAppAdapter gvadpt = new MyAppAdapter(activity, list, i);
							appPage.setAdapter(gvadpt);
							appPage.setSelector(new ColorDrawable(0));
							mScrollLayout.addView(appPage);
						}
						mScrollLayout.postInvalidate();
						mScrollLayout.whitchActivity = 2;
					} else {
						TextView tv = new TextView(activity);
						tv.setText(R.string.TI_SHI_LABEL_TEXT);
						tv.setTextSize(20f);
						tv.setTextColor(Color.BLACK);
						tv.setPadding(ViewUtils.dip2px(sango.sangoinstance, 93f),
								ViewUtils.dip2px(sango.sangoinstance, 107f), -2, -2);
						mScrollLayout.addView(tv);
					}
				}
			}
		}
	}

	/**
	 * Fills the five tab lists from the item ids and the plist data. Every stored item gets two
	 * extra keys, "xmlId" as a string and "bitMap" as a decoded icon. A single map can go into
	 * several lists, with its bitmap decoded again each time. At the end, chosen baowu items are
	 * moved to the top.
	 */
	private void initialItemList() {
		list_baowu = new ArrayList<Map<String, Object>>();
		list_zhuangbei = new ArrayList<Map<String, Object>>();
		list_jineng = new ArrayList<Map<String, Object>>();
		list_gongxun = new ArrayList<Map<String, Object>>();
		list_qita = new ArrayList<Map<String, Object>>();
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		int[] xmlIds = getItemDataXmlIds();
		System.currentTimeMillis();
		
		// The ids become strings only to be sorted. The comparator parses them back to int.
		LinkedList<String> list = new LinkedList<>();
		for (int i = 0; i < xmlIds.length; i++) {
			list.add(xmlIds[i]+"");
		}
		// ascending order of the numeric ids
		Collections.sort(list,new Comparator<String>() {
		@Override
		public int compare(String arg0, String arg1) {
			int hits0 = Integer.parseInt(arg0);
			int hits1 = Integer.parseInt(arg1);
			if (hits0 > hits1) {
				return 1;
			} else if (hits1 == hits0) {
				return 0;
			} else {
				return -1;
			}
		}
		});
		for(int i=0;i<list.size();i++){
			int xmlid=Integer.parseInt(list.get(i));
		 // Ids of zero or below, and ids with no plist entry, are skipped.
		 if(xmlid>0){
			Map<String,Object> mapItem=DownLoadPlist.getPlist().getItemMapByPlist(xmlid);
			if(mapItem!=null){
				String type=mapItem.get("type").toString();
				String onSale=mapItem.get("onSale").toString();
				String price=mapItem.get("price").toString();
				// Ids inside these four ranges, or equal to one of the five listed ids, can only
				// go to the credits tab. Inside the ranges, only 2080, 2180, 2272 and 2380 are
				// kept. Any other id in a range goes to no list at all.
				if ((xmlid>2079&xmlid<2090)||(xmlid>2179&&xmlid<2190)||(xmlid>2271&&xmlid<2282)||(xmlid>2379&&xmlid<2390)
						||xmlid==17001||xmlid==17000||xmlid==414001||xmlid==17013||xmlid==922) {
					if ((xmlid == 2080) || (xmlid == 2180) || (xmlid == 2272) || (xmlid == 2380) || (xmlid == 17001)
							||(xmlid==17000)||xmlid==414001||xmlid==17013 || xmlid==922) {
						mapItem.put("xmlId", xmlid + "");
						mapItem.put("bitMap", ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),activity));
						list_jineng.add(mapItem);
					}
				}else{
					// Baowu items need to be on sale with a nonzero price. Which ids are then left
					// out depends on two events. 312007 and 312008 are always left out. 311002 is
					// left out unless smashaggs is active. 312009 is left out unless the halloween
					// event is active.
					if(type.equals("baowu")&&onSale.equals("1")&&!price.equals("0")){
						if(userInfo!=null&&userInfo.getEvents()!=null&&userInfo.getEvents().hasHalloween()&&userInfo.getEvents().getHalloween().getIsbetweendate()){
							if(userInfo.getEvents().getSmashaggs()==null||!userInfo.getEvents().getSmashaggs().getIsbetweendate()){
								if(userInfo.getEvents()!=null){
									if (xmlid != 312007 && xmlid != 312008&& xmlid != 311002) {
										mapItem.put("xmlId", xmlid + "");
										mapItem.put("bitMap", ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),activity));
										list_baowu.add(mapItem);
									}
								}
							}else{
								if (xmlid != 312007 && xmlid != 312008) {
									mapItem.put("xmlId", xmlid + "");
									mapItem.put("bitMap", ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),activity));
									list_baowu.add(mapItem);
								}
							}
					    }else if(userInfo==null||userInfo.getEvents()==null||userInfo.getEvents().getSmashaggs()==null||!userInfo.getEvents().getSmashaggs().getIsbetweendate()){
					    	if(xmlid!=312007&&xmlid!=312008&&xmlid!=312009&& xmlid != 311002){
								mapItem.put("xmlId", xmlid+"");
								mapItem.put("bitMap", ViewUtils.createImage("itemicon/"+mapItem.get("icon").toString(),activity));
								list_baowu.add(mapItem);
							}
						}else {
							if (xmlid != 312007 && xmlid != 312008&&xmlid!=312009) {
								AbstractDataProvider.printfortest("==>"+xmlid);
								mapItem.put("xmlId", xmlid + "");
								mapItem.put("bitMap", ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),activity));
								list_baowu.add(mapItem);
							}
						}
					}
					// The honor tab takes four types when they are on sale and have a nonzero
					// honorPrice, except for one item excluded by name. These same items can also
					// appear in their own type's tab.
					if ((type.equals("gongxun") || type.equals("zhuangbei") || type.equals("qiTa") || type
							.equals("baowu")) && (mapItem.get("onSale").toString().equals("1") && !mapItem.get("honorPrice").toString().equals("0")&&!mapItem.get("name").toString().equals("侦察术"))) {
						mapItem.put("xmlId", xmlid + "");
						mapItem.put("bitMap", ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),activity));
						list_gongxun.add(mapItem);
					}
					if (mapItem.get("type").toString().equals("qiTa") && mapItem.get("onSale").toString().equals("1")) {
						mapItem.put("xmlId", xmlid + "");
						mapItem.put("bitMap",ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),activity));
						list_qita.add(mapItem);
					}

					if (mapItem.get("type").toString().equals("zhuangbei") && mapItem.get("onSale").toString().equals("1")&&!mapItem.get("price").toString().equals("0")) {
						mapItem.put("xmlId", xmlid + "");
						mapItem.put("bitMap", ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),activity));
						list_zhuangbei.add(mapItem);
					}
				}
			}
		 }
		}

			// Each listed id is moved to index 0 as the loop reaches it. Items between 0 and j
			// shift right by one, so no item is checked twice. Matches end up in reverse order: if
			// 8 sits before 105 in the sorted list, 105 ends up first.
			for (int j = 0; j < list_baowu.size(); j++) {
				if (312006==Integer.parseInt(list_baowu.get(j).get("xmlId")
						.toString())||312009==Integer.parseInt(list_baowu.get(j).get("xmlId")
								.toString())||8889==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								8==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								105==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								921==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								769==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								772==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								773==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								916==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								917==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								18001==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								18002==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								18004==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())||
								120001==Integer.parseInt(list_baowu.get(j).get("xmlId").toString())) {
					Map<String, Object> mapItemMap = list_baowu.get(j);
					list_baowu.remove(j);
					list_baowu.add(0, mapItemMap);
				}
			}
			
			// Runs after the previous loop, so item 754 ends up ahead of all of those items.
			for (int j = 0; j < list_baowu.size(); j++) {
				if (754==Integer.parseInt(list_baowu.get(j).get("xmlId")
						.toString())){
					Map<String, Object> mapItemMap = list_baowu.get(j);
					list_baowu.remove(j);
					list_baowu.add(0, mapItemMap);
				}
			}
			
			// For each promotion id in order, the first matching baowu item is moved to the front.
			// The last id in functionList therefore ends on top; for promotions [A, B], the list
			// starts B, A. These run after the fixed ids, so they come before all of them.
			for(int i=0;i<functionList.size();i++){
				for (int j = 0; j < list_baowu.size(); j++) {
					if (functionList.get(i)== Integer.parseInt(list_baowu.get(j).get("xmlId")
							.toString())) {
						Map<String, Object> mapItemMap = list_baowu.get(j);
						list_baowu.remove(j);
						list_baowu.add(0, mapItemMap);
						break;
					}
				}
			}
	}

	/**
	 * Gives the previous tab's button its unselected drawable (the "2" variants). The tab listener
	 * calls this before btn_index changes.
	 */
	private void refreshButtonDrawable(int _index) {
		switch (_index) {
		case BAOWU_INDEX:
			btn_baowu.setBackgroundResource(R.drawable.baowubutton2);
			break;
		case ZHUANGBEI_INDEX:
			btn_zhuangbei.setBackgroundResource(R.drawable.zhuangbeibutton2);
			break;
		case JINENG_INDEX:
			btn_jifeng.setBackgroundResource(R.drawable.jifen2);
			break;
		case GONGXUN_INDEX:
			btn_gongxun.setBackgroundResource(R.drawable.gongxunbutton2);
			break;
		case QITA_INDEX:
			btn_qita.setBackgroundResource(R.drawable.qitabutton2);
			break;
		}
	}

	/**
	 * Shared by all five tab buttons. On press, a tab shows its pressed drawable; on release, it
	 * becomes selected, the old tab is reset, and its list and currency count are shown. Touches
	 * on the current tab, and releases while loading, change nothing. Every event is consumed.
	 */
	private Button.OnTouchListener mall_onTouchListener = new Button.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.mallpanel_btn_baowu: {
				if (btn_index != BAOWU_INDEX) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (loading) {
							// This break leaves the switch, not the if, so the touch still returns
							// true.
							break;
						}
						get_integral.setVisibility(4);
						btn_baowu.setBackgroundResource(R.drawable.baowubutton);
						refreshButtonDrawable(btn_index);
						btn_index = BAOWU_INDEX;
						// Zero-distance scroll: it resets the scroller so that the rebuilt pages
						// start unscrolled.
						mScrollLayout.mScroller.startScroll(0, 0, 0, 0);
						initViews(list_baowu);
						gonxun_tup.setImageResource(R.drawable.gongxun);
						UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
						String gonXunNum = userInfo.getUser().getUserproperty().getHonor() + "";
						ViewUtils.setWhiteNumbImage(mallGonXunNum, gonXunNum, Constants.whiteNumb,activity);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						btn_baowu.setBackgroundResource(R.drawable.baowubutton3);
					}
				}
			}

				break;
			case R.id.mallpanel_btn_zhuangbei: {
				if (btn_index != ZHUANGBEI_INDEX) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (loading) {
							break;
						}
						get_integral.setVisibility(4);
						btn_zhuangbei
								.setBackgroundResource(R.drawable.zhuangbeibutton);
						refreshButtonDrawable(btn_index);
						btn_index = ZHUANGBEI_INDEX;
						mScrollLayout.mScroller.startScroll(0, 0, 0, 0);
						initViews(list_zhuangbei);
						gonxun_tup.setImageResource(R.drawable.gongxun);
						UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
						String gonXunNum = userInfo.getUser().getUserproperty().getHonor() + "";
						ViewUtils.setWhiteNumbImage(mallGonXunNum, gonXunNum, Constants.whiteNumb,activity);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!loading) {
							btn_zhuangbei
									.setBackgroundResource(R.drawable.zhuangbeibutton3);
						}
					}
				}
			}
				break;
			case R.id.mallpanel_btn_gongxun: {
				if (btn_index != GONGXUN_INDEX) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (loading) {
							break;
						}
						get_integral.setVisibility(4);
						btn_gongxun
								.setBackgroundResource(R.drawable.gongxunbutton);
						refreshButtonDrawable(btn_index);
						btn_index = GONGXUN_INDEX;
						mScrollLayout.mScroller.startScroll(0, 0, 0, 0);
						initViews(list_gongxun);
						gonxun_tup.setImageResource(R.drawable.gongxun);
						UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
						String gonXunNum = userInfo.getUser().getUserproperty().getHonor() + "";
						ViewUtils.setWhiteNumbImage(mallGonXunNum, gonXunNum, Constants.whiteNumb,activity);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!loading) {
							btn_gongxun
									.setBackgroundResource(R.drawable.gongxunbutton3);
						}
					}
				}
			}
				break;
			case R.id.mallpanel_btn_qita: {
				if (btn_index != QITA_INDEX) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (loading) {
							break;
						}
						get_integral.setVisibility(4);
						btn_qita.setBackgroundResource(R.drawable.qitabutton);
						refreshButtonDrawable(btn_index);
						btn_index = QITA_INDEX;
						mScrollLayout.mScroller.startScroll(0, 0, 0, 0);
						initViews(list_qita);
						gonxun_tup.setImageResource(R.drawable.gongxun);
						UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
						String gonXunNum = userInfo.getUser().getUserproperty().getHonor() + "";
						ViewUtils.setWhiteNumbImage(mallGonXunNum, gonXunNum, Constants.whiteNumb,activity);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!loading) {
							btn_qita.setBackgroundResource(R.drawable.qitabutton3);
						}
					}
				}
			}
				break;
			case R.id.mallpanel_btn_jifen: {
				if (btn_index != JINENG_INDEX) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (loading) {
							break;
						}
						get_integral.setVisibility(View.VISIBLE);
						btn_jifeng.setBackgroundResource(R.drawable.jifen);
						refreshButtonDrawable(btn_index);
						btn_index = JINENG_INDEX;
						mScrollLayout.mScroller.startScroll(0, 0, 0, 0);
						initViews(list_jineng);
						// The credits tab swaps the currency icon and shows credits. The other
						// four tabs show the honor count with the gongxun icon.
						gonxun_tup.setImageResource(R.drawable.jifentubiao);
						UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
						String jifen=userInfo.getUser().getUserproperty().getCredits() + "";
						ViewUtils.setWhiteNumbImage(mallGonXunNum, jifen, Constants.whiteNumb,activity);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!loading) {
							btn_jifeng
									.setBackgroundResource(R.drawable.jifen);
						}
					}
				}
			}
				break;
			}
			return true;
		}
	};

	/**
	 * Adapter for one grid page, holding at most APP_PAGE_SIZE items cut from the full tab list.
	 * Each cell shows the icon, name, price and a promotion badge. Touching the icon shows the
	 * tooltip, and the buy button either exchanges credits or opens MallBuyDialog.
	 */
	class MyAppAdapter extends BaseAdapter {
		private Context mContext;
		private List<Map<String, Object>> list_mallPanel;

		public MyAppAdapter(Context context, List<Map<String, Object>> list,
				int thePage) {
			mContext = context;
			list_mallPanel = new ArrayList<Map<String, Object>>();
			// beginPos uses the literal 8, which equals APP_PAGE_SIZE, so pages line up with the
			// PageCount from initViews. For page 2 of a 17-item list, only index 16 is copied.
			int beginPos = thePage * 8;
			int endPos = beginPos + APP_PAGE_SIZE;

			for (int j = beginPos; (j < list.size() && j < endPos); j++) {
				list_mallPanel.add(list.get(j));
			}
		}

		public static final int APP_PAGE_SIZE = 8;

		@Override
		public int getCount() {
			return list_mallPanel.size();
		}

		@Override
		public Object getItem(int position) {
			return list_mallPanel.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the cell view passed in when there is one; the ViewHolder in its tag avoids
		 * repeated findViewById calls. Every listener and field is set again for each call,
		 * because a recycled cell may have shown another item.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			if(v == null) {				
				v = LayoutInflater.from(mContext).inflate(R.layout.mallpanelview_item, null);
				holder=new ViewHolder();
				holder.img_wupinkuang = (ImageView) v.findViewById(R.id.mall_img_wupinkuang);
				holder.tv_wupinming = (TextView) v.findViewById(R.id.mall_tv_wupinming);
				holder.img_jiage = (ImageView) v.findViewById(R.id.mall_img_jiage);
				holder.tv_jiage = (TextView) v.findViewById(R.id.mall_tv_jiage);
				holder.btn_goumai = (ImageButton) v.findViewById(R.id.mall_btn_goumai);
				holder.img_fun=(ImageView) v.findViewById(R.id.mall_img_fun);
				v.setTag(holder);
			}else{
				holder = (ViewHolder)v.getTag();
			}				

			int xmlId=Integer.parseInt(list_mallPanel.get(position).get(
					"xmlId").toString());
			// The badge is shown if xmlId appears in any of the three promotion lists; later lists
			// are checked only while no match has been found. The same badge drawable is used for
			// all three lists.
			boolean isHuoRe=false;
			int z;
			for(z=0;z<list_buy1give1.size();z++){
				if(xmlId==list_buy1give1.get(z)){
					holder.img_fun.setVisibility(View.VISIBLE);
					holder.img_fun.setImageResource(R.drawable.huore);
					isHuoRe=true;
					break;
				}else{
					holder.img_fun.setVisibility(4);
				}
			}
			if(!isHuoRe){
				for(z=0;z<list_buy5give2.size();z++){
					if(xmlId==list_buy5give2.get(z)){
						holder.img_fun.setVisibility(View.VISIBLE);
						holder.img_fun.setImageResource(R.drawable.huore);
						isHuoRe=true;
						break;
					}else{
						holder.img_fun.setVisibility(4);
					}
				}
			}
			if(!isHuoRe){
				for(z=0;z<list_buy5give4.size();z++){
					if(xmlId==list_buy5give4.get(z)){
						holder.img_fun.setVisibility(View.VISIBLE);
						holder.img_fun.setImageResource(R.drawable.huore);
						break;
					}else{
						holder.img_fun.setVisibility(4);
					}
				}
			}
			
			holder.img_wupinkuang.setImageBitmap((Bitmap) list_mallPanel.get(
					position).get("bitMap"));
			holder.img_wupinkuang
					.setOnTouchListener(new Button.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// The xmlid is read again from position at touch time. For the four
							// exchangeable credit ids, the touch is consumed without showing the
							// tooltip.
							int xmlid = Integer.parseInt(list_mallPanel
									.get(position).get("xmlId").toString());
							if ((xmlid == 2080) || (xmlid == 2180)
									|| (xmlid == 2272) || (xmlid == 2380)) {
								return true;
							}
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								tools.setVisibility(View.VISIBLE);
								int left,top;
								// In a 4-column grid, positions 0, 1, 4 and 5 are the two left
								// columns of the first two rows. Their tooltip is pushed right,
								// further on high-end screens or when ScreenreSolution is 48. All
								// other cells use a left offset of 50.
								switch (position) {
									case 0:
									case 1:
									case 4:
									case 5:
										if (sango.ishigh_end || sango.ScreenreSolution == 48) {
											left = 350;
											top = 150;
										} else {
											left = 250;
											top = 150;
										}
										break;
									default:
										left = 50;
										top = 150;
								}
	
								bagPrompt1.setText(list_mallPanel.get(position).get("name").toString());
								bagPrompt2.setText(list_mallPanel.get(position).get("instruction").toString());
								tools.setPadding(left, top, -2, -2);
								// Equipment also shows its value next to the description, and a
								// fourth line with the needed officer level. For other types that
								// line is hidden.
								if (list_mallPanel.get(position).get("type").toString().equals("zhuangbei")) {
									bagPrompt4.setVisibility(View.VISIBLE);
									bagPrompt3.setText(list_mallPanel.get(position).get("description").toString()+ "  " + list_mallPanel.get(position).get("value").toString());
									bagPrompt4.setText(Tool.GetTool().getResourceString(R.string.NEED_OFFICE_LEVEL)+" "+list_mallPanel.get(position).get("needOfficerLv").toString());
								}else{
									bagPrompt3.setText(list_mallPanel.get(position).get("description").toString());
									bagPrompt4.setVisibility(4);
								}
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								tools.setVisibility(4);
							}
							return true;
						}
					});

			holder.btn_goumai.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					int xmlid = Integer.parseInt(list_mallPanel.get(position)
							.get("xmlId").toString());
					// On the credits tab, nothing is bought directly. The four exchangeable ids
					// open the exchange dialog. Each of the other five ids asks for confirmation
					// at a fixed credit cost (1, 50, 40, 60 or 99), and only sends a type-0
					// request if the credits read at click time cover it.
					if (btn_index == JINENG_INDEX) {
					UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
					final int jifen = userInfo.getUser().getUserproperty()
							.getCredits();
					if ((xmlid == 2080) || (xmlid == 2180) || (xmlid == 2272)
							|| (xmlid == 2380)) {
						showExchangeView(position);
					} else if ((xmlid == 17001) || (xmlid == 17000)
							|| (xmlid == 414001) || (xmlid == 17013)
							|| (xmlid == 922)) {
						if (xmlid == 922) {
							ShowDialogTool
									.showDialog_callbak(
											activity,
											"你确定要花费1积分换一个经验倍增丹么？",
											new Button.OnClickListener() {
												public void onClick(View v) {
													AbstractDataProvider
															.printfortest("jifen==" + jifen);
													// jifen was captured when the buy button was
													// clicked, not when the confirmation is pressed.
													if (jifen < 1) {
														ShowDialogTool
																.showDialog(
																		activity,
																		"",
																		"积分不足");
													} else {
														sendToService(922, 0);
													}
													ShowDialogTool.closecallbakPrompt();
												}
											});
						} else if (xmlid == 17001) {
							ShowDialogTool
									.showDialog_callbak(
											activity,
											"你确定要花费50积分换一个名将令么？",
											new Button.OnClickListener() {
												public void onClick(View v) {
													ShowDialogTool.closecallbakPrompt();
													if (jifen < 50) {
														ShowDialogTool
																.showDialog(
																		activity,
																		"",
																		"积分不足");
													} else {
														sendToService(17001, 0);
													}
												}
											});
						} else if (xmlid == 17000) {
							ShowDialogTool
									.showDialog_callbak(
											activity,
											"你确定要花费40积分换一个倾国令么？",
											new Button.OnClickListener() {
												public void onClick(View v) {
													ShowDialogTool.closecallbakPrompt();
													if (jifen < 40) {
														ShowDialogTool
																.showDialog(
																		activity,
																		"",
																		"积分不足");
													} else {
														sendToService(17000, 0);
													}
												}
											});
						} else if (xmlid == 414001) {
							ShowDialogTool.showDialog_callbak(activity,
									"你确定要花费60积分换一个技能宝箱么？",
									new Button.OnClickListener() {
										public void onClick(View v) {
											ShowDialogTool.closecallbakPrompt();
											if (jifen < 60) {
												ShowDialogTool.showDialog(
														activity, "", "积分不足");
											} else {
												sendToService(414001, 0);
											}
										}
									});
						} else if (xmlid == 17013) {
							ShowDialogTool.showDialog_callbak(activity,
									"你确定要花费99积分换一个幸运礼包么？",
									new Button.OnClickListener() {
										public void onClick(View v) {
											ShowDialogTool.closecallbakPrompt();
											if (jifen < 99) {
												ShowDialogTool.showDialog(
														activity, "", "积分不足");
											} else {
												sendToService(17013, 0);
											}
										}
									});
						}

					}
					} else {
						// The other tabs pass the item to MallBuyDialog through a Bundle.
						// btn_index goes along so the dialog can tell which currency applies. A
						// new dialog is created only while sango.mallBuyDialog is null.
						final Intent i = new Intent(activity, MallBuyDialog.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("xmlId",list_mallPanel.get(position).get("xmlId").toString());
						mBundle.putString("icon",list_mallPanel.get(position).get("icon").toString());//图标
						mBundle.putInt("type", 1);
						mBundle.putString("instruction",list_mallPanel.get(position).get("instruction").toString());
						mBundle.putString("name",list_mallPanel.get(position).get("name").toString());
						mBundle.putString("price", list_mallPanel.get(position).get("price").toString());
						if (list_mallPanel.get(position).get("type").equals("zhuangbei")) {
							mBundle.putString("description",
									list_mallPanel.get(position).get("description").toString()+ "    "+ list_mallPanel.get(position).get("value").toString());
						} else {
							mBundle.putString("description",list_mallPanel.get(position).get("description").toString());
						}
						mBundle.putString("honorPrice",list_mallPanel.get(position).get("honorPrice").toString());
						mBundle.putInt("btn_index", btn_index);// 具体界面要根据此标识来区分货币
						i.putExtras(mBundle);
						if(sango.mallBuyDialog==null){
							sango.mallBuyDialog=MallBuyDialog.create(sango.sangoinstance,i);
						}
					}
				}
			});

			holder.tv_wupinming.setText(list_mallPanel.get(position).get("name")
					.toString());
			holder.img_jiage.setVisibility(View.VISIBLE);
			// Price display per tab: credits items show price with no currency icon. Honor items
			// show honorPrice with the gongxun icon. Everything else shows price, with the yuanbao
			// icon for the four items whose names match the listed string resources and the
			// zuanshi icon for the rest.
			if (btn_index == JINENG_INDEX) {
				holder.img_jiage.setVisibility(4);
				holder.tv_jiage.setText(list_mallPanel.get(position).get("price")
						.toString());
				holder.btn_goumai.setBackgroundResource(R.drawable.exchange_bt);
			} else if (btn_index == GONGXUN_INDEX) {
				holder.img_jiage.setBackgroundResource(R.drawable.gongxun);
				holder.tv_jiage.setText(list_mallPanel.get(position).get("honorPrice")
						.toString());
				holder.btn_goumai.setBackgroundResource(R.drawable.goumaibuttonxml);
			} else {
				holder.btn_goumai.setBackgroundResource(R.drawable.goumaibuttonxml);
				if(list_mallPanel.get(position).get("name").toString().equals(Tool.GetTool().getResourceString(R.string.yajiaoqiang))||
						list_mallPanel.get(position).get("name").toString().equals(Tool.GetTool().getResourceString(R.string.cansiyi))||
						list_mallPanel.get(position).get("name").toString().equals(Tool.GetTool().getResourceString(R.string.hanxuema))||
						list_mallPanel.get(position).get("name").toString().equals(Tool.GetTool().getResourceString(R.string.fanmao))){
					holder.img_jiage.setBackgroundResource(R.drawable.yuanbao);
				}else{
					holder.img_jiage.setBackgroundResource(R.drawable.zuanshi);
				}
				holder.tv_jiage.setText(list_mallPanel.get(position).get("price")
						.toString());
			}
			return v;
		}

	}
	
	/**
	 * On back, tells listeners that user properties may have changed, then releases the lists.
	 * Returns false in every case.
	 */
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
			releaseResource();
		}
		return false;
	}
	// typ区分（0是道具 1是兑换）
	private void sendToService(final int XmlId, final int type) {
		AbstractDataProvider.setContext(activity);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				JSONObject result;
				if (type == 1) {
					result=service
					.getPrivateData("creditsGoodsService", "exchangeCreditsEquips",
							"?p0="+userId+"&p1="+XmlId);
				}else{
					result=service.getPrivateData("itemService", "buyItemBag", "?p0="+userId+"&p1="+XmlId+"&p2=1&p3=3");
				}
				exchange_Parser(result, type);
			}
		});
	}

	/**
	 * Runs on a worker thread, and only a reply with status "2" is acted on. Type 0 shows the
	 * success dialog and passes the reply to SangoMallAPI. Type 1 rebuilds the user property from
	 * the reply and adds the returned equipment to the stored user info. Both then send message
	 * 101 to redraw the credits count. A JSONException is only printed.
	 */
	private void exchange_Parser(JSONObject jsonObject,final int type) {
		try {
			if (jsonObject != null && jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {
				if (type == 0) {
					myHandler.sendEmptyMessage(100);
				}
				if (type == 0) {
					SangoMallAPI.judgeparseJsonResult(jsonObject);
				} else {
					int Xmlid;
					UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
					// The new UserProperty is filled with exactly six fields (fame, gold, diamond,
					// honor, rank, credits) and then replaces the stored one. Each field is parsed
					// from a string, so a non-numeric value throws NumberFormatException, which
					// this catch does not handle.
					User.UserProperty userProperty = new User.UserProperty();
					JSONObject jsonObject1 = new JSONObject(jsonObject.getString("userProperty").toString());
					userProperty.setFame(Integer.parseInt(jsonObject1.getString("fame").toString()));
					userProperty.setGold(Integer.parseInt(jsonObject1.getString("gold").toString()));
					userProperty.setDiamond(Integer.parseInt(jsonObject1.getString("diamond").toString()));
					userProperty.setHonor(Integer.parseInt(jsonObject1.getString("honor").toString()));
					userProperty.setRank(Integer.parseInt(jsonObject1.getString("rank").toString()));
					userProperty.setCredits(Integer.parseInt(jsonObject1.getString("credits").toString()));
					userInfo.getUser().setUserproperty(userProperty);

					if (jsonObject.has("equip")) {
						Equip equipBuilder = new Equip();
						JSONObject jsonObject2 = jsonObject.getJSONObject("equip");

						Xmlid = jsonObject2.getInt("xmlId");
						// The dialog needs the UI thread, so it is posted through runOnUiThread.
						// The item's name and level are looked up in the plist by the returned
						// xmlId.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Map<String, Object> mapItem = DownLoadPlist.getPlist().getItemMapByPlist(Xmlid);
								ShowDialogTool.showDialog(activity, "", "成功兑换一件"
										+ mapItem.get("needOfficerLv") + "级"
										+ mapItem.get("name"));
							}
						});
						equipBuilder.setXmlid(Xmlid);
						equipBuilder.setEquipid(jsonObject2.getInt("equipId"));
						equipBuilder.setInbag(jsonObject2.getBoolean("inBag"));
						equipBuilder.setDurability(jsonObject2.getInt("durability"));
						equipBuilder.setLevel(jsonObject2.getInt("level"));
						equipBuilder.setXposition(jsonObject2.getInt("position"));
						if (jsonObject2.has("enchantingCount")) {
							equipBuilder.setEnchantingcount(jsonObject2.getInt("enchantingCount"));
						}
						if (jsonObject2.has("enchantingSkills")) {
							AbstractDataProvider.printfortest("enchantingSkills=="
									+ jsonObject2.get("enchantingSkills"));
							// A JSON null shows up here as the string "null", and in that case the
							// skill list is not set. Only the first two array entries are kept;
							// further entries are ignored.
							if (!jsonObject2.get("enchantingSkills").toString().equals("null")) {
								JSONArray jsonResult = jsonObject2
										.getJSONArray("enchantingSkills");
								Vector<Integer> enchantingskills = new Vector<Integer>();
								if (jsonResult.length() > 0) {
									enchantingskills.add(jsonResult.getInt(0));
									if (jsonResult.length() > 1) {
										enchantingskills.add(jsonResult
												.getInt(1));
									}
								}
								equipBuilder
										.setEnchantingskillsVector(enchantingskills);
							}
						}

						userInfo.addEquiplist(equipBuilder);
					}
					// Saves the whole UserInfo object fetched at the top of this branch, including
					// the replaced property and the new equipment.
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				}
				myHandler.sendEmptyMessage(101);
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	/**
	 * Shows the diamond purchase dialog and starts a balance request whose reply fills qqmoneynub.
	 * The quantity starts at buynumbText, and the price shown always equals the quantity.
	 */
	private void showGoumaiDialog() {
		final Dialog dlg = new Dialog(activity, R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.mallbuyzhuanshidialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				-1, -1);
		dlg.addContentView(reNameView, params);
		dlg.show();
		buynumb=(TextView)reNameView.findViewById(R.id.mallbuy_number);
		paynub=(TextView)reNameView.findViewById(R.id.mallbuy_jiage);
		jianshao=(ImageButton)reNameView.findViewById(R.id.mallbuy_jianshao);
		zengjia=(ImageButton)reNameView.findViewById(R.id.mallbuy_zengjia);
		queding=(ImageButton)reNameView.findViewById(R.id.mallbuy_queding);
		qqmoneynub=(TextView)reNameView.findViewById(R.id.mallbuy_fun);
		jianshao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buynumbText>10){
					buynumbText=buynumbText-10;
					buynumb.setText(""+buynumbText);
					paynub.setText(""+buynumbText);
				}
			}
		});
		zengjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buynumbText=buynumbText+10;
				buynumb.setText(""+buynumbText);
				paynub.setText(""+buynumbText);
			}
		});
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buying needs a balance of at least the chosen quantity. The server is sent the
				// number of 10-unit steps: 30 becomes buyzhuansi(3).
				if(qqnub<buynumbText){
					ShowDialogTool.showDialog(context, "余额不足", "余额不足，无法购买，可以通过充值的方式获取");
				}else{
					buyzhuansi(buynumbText/10);
				}
			}
		});
		getQQMoney();
	}
	/**
	 * Sends buyDiamond with the user id, the OAuth consumer token and secret, and the step count,
	 * all as query parameters. A null reply is dropped without any message.
	 */
	private void buyzhuansi(final int nub) {
		AbstractDataProvider.setContext(activity);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String token = Tencent.getInstance().getOAuthConsumer().getToken();
				String tokenSecret = Tencent.getInstance().getOAuthConsumer().getTokenSecret();
				JSONObject object=service.getPrivateData("mobileSpecialService", "buyDiamond", "?p0="+userId+"&p1="+token+"&p2="+tokenSecret+"&p3="+nub);
				if(object!=null){
					JewelParser(object);
				}
			}
		});
	}
	/**
	 * Balance last reported by the server. Written on a worker thread in JewelParser and read on
	 * the UI thread.
	 */
	private int qqnub;

	/**
	 * Only the two channels named "qqGame" and "qqHall" request a balance. For every other
	 * channel, nothing is fetched and the balance label is never filled.
	 */
	private void getQQMoney() {
		AbstractDataProvider.setContext(activity);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if(packForSango.channel.equals("qqGame")
				||packForSango.channel.equals("qqHall")){
					String token = Tencent.getInstance().getOAuthConsumer().getToken();
					String tokenSecret = Tencent.getInstance().getOAuthConsumer().getTokenSecret();
					JSONObject object=service.getPrivateData("mobileSpecialService", "getQQGameBalance", "?p0="+userId+"&p1="+token+"&p2="+tokenSecret);
					if(object!=null){
						JewelParser(object);
					}
				}else if (packForSango.channel.equals("qqQzone")) {
					
				}
			}
		});
	}

	/**
	 * Handles both the balance reply and the diamond-purchase reply. A userBalance field stores
	 * qqnub and updates the label. A diamond field resets the dialog, fetches the balance again,
	 * and saves the new diamond count before notifying listeners. On a JSONException, a short
	 * toast is posted to myHandler so it shows on the UI thread.
	 */
	private void JewelParser(JSONObject jsonObject) {
		try {
			if (jsonObject != null && jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {
				if (jsonObject.has("userBalance")) {
					qqnub = Integer.parseInt(jsonObject.getString("userBalance").toString());
					myHandler.sendEmptyMessage(SHOW_QQ_NUB);
				}
				if (jsonObject.has("diamond")) {
					myHandler.sendEmptyMessage(SHOW_BUY_NUB);
					// The purchase changes the balance, so it is requested again; the reply comes
					// back through this same method.
					getQQMoney() ;
					int jewel = Integer.parseInt(jsonObject.getString("diamond").toString());
					UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
					userInfo.getUser().getUserproperty().setDiamond(jewel);
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				}
			}
		} catch (JSONException jsone) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "服务器数据错误请重试",
							0).show();
				}
			});
		}

	}
	private Dialog reNameDialog = null;
	/**
	 * exchange_index1 holds the grid position of the item being exchanged, for onMyListener to
	 * read.
	 */
	private int exchange_index = 0, exchange_index1 = 0;
	/**
	 * Toggles the exchange dialog. If none is open, it builds one for the given position. If one
	 * exists, it cancels it instead, and the next call opens a fresh one. The dismiss listener
	 * clears the field again, so it is also null after the dialog is closed in any other way.
	 */
	private void showExchangeView(final int position) {
		exchange_index1 = position;
		if (reNameDialog == null) {
			reNameDialog = new Dialog(activity,
					R.style.MyTransparentPanel);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.exchangeview, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					-2, -2);
			reNameDialog.addContentView(reNameView, params);
			try {
				reNameDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Button change_bt = (Button) reNameView.findViewById(R.id.exchange_but);
			change_bt.setOnClickListener(onMyListener);
			
			ImageView exchangewupinkuang=(ImageView)reNameView.findViewById(R.id.exchangewupinkuang);
			// position is used as an index into list_jineng directly. This works because the
			// credits-tab grid is built from that list, and its first page's positions equal list
			// indices.
			exchangewupinkuang.setImageBitmap((Bitmap)list_jineng.get(position).get("bitMap"));
			
			TextView item_name=(TextView)reNameView.findViewById(R.id.item_name);
			item_name.setText(list_jineng.get(position).get("name").toString());

			Button debutton = (Button) reNameView.findViewById(R.id.debutton);
			debutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reNameDialog.cancel();
				}
			});
			reNameDialog
					.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							AbstractDataProvider.printfortest("onDismiss");
							if (reNameDialog != null) {
								reNameDialog.cancel();
								reNameDialog = null;
							}
							exchange_index = 0;
						}
					});
		} else {
			reNameDialog.cancel();
			reNameDialog = null;
		}
	}

	/**
	 * Handles the exchange button. It maps the remembered grid position back to an xmlid, closes
	 * the dialog, and sends a type-1 exchange when the user has at least 199 credits.
	 */
	private View.OnClickListener onMyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.exchange_but:
				int xmlid = 0;
				// Positions 1 to 4 map to 2080, 2180, 2272 and 2380. When all of the credits-tab
				// ids are present, the ascending sort puts 922 at position 0 and these four at
				// positions 1 to 4. Any other position leaves xmlid at 0.
				if (exchange_index1 == 1) {
					xmlid = 2080;
				} else if (exchange_index1 == 2) {
					xmlid = 2180;
				} else if (exchange_index1 == 3) {
					xmlid = 2272;
				} else if (exchange_index1 == 4) {
					xmlid = 2380;
				}
				reNameDialog.cancel();
				UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
				int jifen = userInfo.getUser().getUserproperty().getCredits();
				if (jifen < 199) {
					ShowDialogTool
							.showDialog(activity, "", "积分不足");
				} else {
					sendToService(xmlid, 1);
				}
				break;
			}
		}
	};
	/**
	 * Cached child views of one grid cell, stored as the cell view's tag.
	 */
	public final class ViewHolder{
		public ImageView img_wupinkuang;
		public TextView tv_wupinming;
		public ImageView img_jiage;
		public TextView tv_jiage;
		public ImageButton btn_goumai;
		public ImageView img_fun;
		
	}
	
	/**
	 * Drops the tab lists, the view references and functionList so that they can be collected.
	 * Skipped entirely while loading, so a panel closed during loading keeps its data. The other
	 * four lists are cleared only when list_baowu exists, since initialItemList creates all five
	 * together.
	 */
	public void releaseResource(){
		if(!loading){
			if(list_baowu!=null){
				list_baowu.clear();
				list_baowu=null;
				
				list_zhuangbei.clear();
				list_zhuangbei=null;
				
				list_jineng.clear();
				list_jineng=null;
				
				list_gongxun.clear();
				list_gongxun=null;
				
				list_qita.clear();
				list_qita=null;
			}
			
			if(map!=null){
				map.clear();
				map=null;
			}
			if(bagTos!=null){
				bagTos.destroyDrawingCache();
				bagTos=null;
			}
			if(bagPage!=null){
				bagPage.destroyDrawingCache();
				bagPage=null;
			}
			sfp=null;
			if(functionList!=null){
				functionList.clear();
				functionList=null;
			}
			context=null;
			System.gc();
		}
	}
	

  /**
   * Implemented in native code. initialItemList sorts the ids it returns, so their order does not
   * matter.
   */
  private native int[] getItemDataXmlIds();
  MyHandlerThread localHandlerThread;

  /**
   * Starts a handler thread, binds handler to its looper, and installs a process-wide default
   * uncaught-exception handler that holds the activity.
   */
  private void doUncaughtException()
  {
    this.localHandlerThread = new MyHandlerThread("com.belrevex.sango");
    this.localHandlerThread.start();
    this.handler = new Handler(this.localHandlerThread.getLooper());
    Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(activity));
  }

	@Override
	public void initCrusade(String result, int chater) {
		
	}
}
