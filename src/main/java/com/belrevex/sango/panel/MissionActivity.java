/*
 * Shows a mission panel with two tabs, main-line missions and daily missions, one mission per
 * swipeable page. Loading runs on the shared thread pool: a service response is parsed into
 * parallel id, reward-id and reward-count lists, getHashMap joins each id with its plist entry,
 * getIcon decodes the reward bitmaps, and a message to the handler makes initViews rebuild the
 * pages on the handler's thread. index chooses which tab the shared lists belong to. The tab
 * buttons clear those lists before reloading and ignore taps while loading is true. A daily
 * mission finished for diamonds sets isfinish, and onResumeCallBack then reloads the daily list.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.DailyMission;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.MissionLimitList;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务信息面板
 */
public class MissionActivity extends SangoBaseView {

	/**
	 * Message code sent once a list has been parsed. The handler matches it as case 7, so the two
	 * values must stay equal.
	 */
	private final int ADDView = 7;
	private FrameLayout myFrameLayout;
	/**
	 * mapMission comes from missions.plist and dayMission from dailyMission.plist. Both are looked
	 * up by mission xml id string, and dayMission is only parsed the first time the daily tab is
	 * opened.
	 */
	private Map mapMission,dayMission;// 任务集合
	private boolean loading;// 加载状态
	/**
	 * awardList_num and awardList hold three slots per mission in page order, so mission i uses
	 * slots 3*i to 3*i+2. An empty slot is 0 in both lists.
	 */
	private ArrayList<Integer> awardList_num;// 物质数量集合
	private ArrayList<Integer> awardList;// 物品ID集合
	/**
	 * Ids of the listed missions in page order. Daily ids are stored with "9999" stripped.
	 */
	private ArrayList<String> xmlIdList;// 任务ID集合
	/**
	 * tryList holds one map per awardList slot, at the same index, with the bitmap under "icon".
	 */
	private List<HashMap<String, Object>> tryList,dayList,missionList;// 图片集合、日常任务集合、主线任务集合
	/**
	 * current and leftLimit hold, for each daily mission, the progress and target from its first
	 * limit entry. Pages show them as "current/limit".
	 */
	private List<String> current,leftLimit;//当前完成任务数量列表
	private ImageButton btn_back,btn_day,btn_zhuxian;// 返回、日常、主线按钮
	/**
	 * 1 means the main-line tab and 2 the daily tab. It decides which list getHashMap fills, which
	 * layout initViews inflates and which list case 7 of the handler shows.
	 */
	private int index ;// 标记
	private long userId;// 用户ID
	private JSONObject result;
	Thread thread;
	private SangoHkeeDataService service;
	public static MyPageControlView pageView;// 页标
	private static LinearLayout bagPage;
	private static int pageCount;// 页数
	private List<String> Description;//每日任务中副本ID集合
	UserInfo userInfo;
	private ScrollLayout mScrollLayout;
	/**
	 * Single panel instance handed out by get().
	 */
	public static MissionActivity view;
	/**
	 * Wrapped around each description before it goes to the WebView so that the page declares a
	 * UTF-8 charset.
	 */
	private String webHead = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
	private String webView_end = "</body></html>";
	/**
	 * Per-page view references. tv_can, tv_havemuch and lijiwangcheng_button are only looked up on
	 * daily pages.
	 */
	public final class ViewHolder {
		public ImageView img_gold, img_exp, img_equip, img_logo;
		public TextView tv_gold_num, tv_exp_num, tv_equip_num, tv_title,
				tv_again_title,tv_can, tv_havemuch;
		public Button lijiwangcheng_button;
		public WebView webView;
	}
	
	/**
	 * Set by the finishMission worker after a successful request, and read and reset by
	 * onResumeCallBack.
	 */
	private boolean isfinish = false;
	/**
	 * The Handler is bound to the thread that constructs the panel, so worker threads post here
	 * and the view changes run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Success of finishMission. Only the dialog is shown here; the page counts are
			// refreshed later by onResumeCallBack.
			case 1:
				ShowDialogTool.showDialog(sango.sangoinstance, "", "恭喜君主，  已完成当前的这个日常任务");
				mScrollLayout.mScroller.startScroll(0, 0, 0, 0);
				break;
			// Rebuilds the pages from whichever list matches the current tab, then starts a
			// zero-length scroll from the origin.
			case 7:
				if (index == 1) {
					initViews(missionList);
				} else {
					initViews(dayList);
				}
				mScrollLayout.mScroller.startScroll(0, 0, 0, 0);
				break;
			// Reloads the main-line missions in the background.
			case 2000:
				trueLoadData();
				break;
			}
		}
	};
	/**
	 * The context is cast to Activity, so it must be one. initView runs at once, so a load request
	 * is already queued when the constructor returns.
	 */
	public MissionActivity(Context mContext) {

		activity = (Activity) mContext;
		inflater = LayoutInflater.from(mContext);
		contentView = inflater.inflate(R.layout.mission, null);

		initView();
	}

	/**
	 * Reuses the single panel and builds a new one only when none exists or its activity is
	 * finishing.
	 */
	public static MissionActivity get(Context mContext) {
		if(view == null || view.activity.isFinishing()){
			view = new MissionActivity(mContext);
		}
		return view;
	}
	/**
	 * initButton must run before loadData, because it creates the lists and reads userId, which
	 * the loader's worker thread uses.
	 */
	@Override
	public void initView() {
		/*重置部分变量值*/
		loading = true;

		/* 上下文与业务类初始化 */

		initButton();
		service = new SangoHkeeDataServiceImpl();
		AbstractDataProvider.setContext(sango.sangoinstance);
		getMissionPlist();
		loadData();

		MyHardGuide.getNewGuideHardView().closeAbout();
		// Tutorial step 26 with xml ids 6 and 10 present: the step advances to 27 and its overlay
		// is shown in myFrameLayout. The back button or back key later moves 27 to 28.
		if (MyHardGuide.getNewGuideHardView().currentMission == 26) {
			if (ViewUtils.compareXmlid(6) && (ViewUtils.compareXmlid(10))) {
				 Tool.GetTool().sendRequest("tutorial:zhankai:click_renwu_button");
				MyHardGuide.getNewGuideHardView().currentMission++;
				MyHardGuide.getNewGuideHardView().closeAbout();
				MyHardGuide.getNewGuideHardView().showAboult(
						sango.sangoinstance, myFrameLayout, 27);
			}
		}
	}
	// 加载每日任务详细结果集
	private void loadDay(){
		AbstractDataProvider.setContext(sango.sangoinstance);
		// Loading the daily list runs off the calling thread. loading is set before the work is
		// queued and cleared once the response has been handled.
		loading = true;
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// Request argument is "?p0=" plus the user id, built by getBarrack.
				result = service.getPrivateData("missionService",
						"getDailyMissionInfo", getBarrack(userId));
				try {
					// jsonCheckDay returns the same xmlIdList it filled, or null when the response
					// is null. The else branch below then puts in an empty list, so xmlIdList
					// stays non-null for the clear() calls in the tab handlers.
					xmlIdList = jsonCheckDay(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The order matters: initViews reads both dayList from getHashMap and tryList from
				// getIcon, so the message goes out only after both have run.
				if (null != xmlIdList) {
					getHashMap();
					getIcon();
					handler.sendEmptyMessage(ADDView);
					loading = false;
				} else {
					xmlIdList = new ArrayList<String>();
					loading = false;
				}
			}
		});
	}
	/* json解析每日任务 */

	public ArrayList<String> jsonCheckDay(JSONObject jo) throws Exception{
		// Clears every per-mission list first, so each call replaces what an earlier load left. A
		// null response returns null and leaves the lists untouched.
		if (jo!= null) {
				xmlIdList.clear();
				awardList_num.clear();
				awardList.clear();
				tryList.clear();
				leftLimit.clear();
				current.clear();
				userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
				Vector<DailyMission> DailyMissionVector = new Vector<DailyMission>();
				JSONArray ja = new JSONArray(jo.getString("dailyMissionList").toString());
				// A left-times value of "null" or "" is stored as 0, and anything else is parsed
				// as an int.
				if ("null".equals(jo.getString("dailyMissionLeftTimes"))||
						"".equals(jo.getString("dailyMissionLeftTimes"))) {
					userInfo.setDailymissionlefttimes(0);
				}else {
					userInfo.setDailymissionlefttimes(Integer.parseInt(jo.getString("dailyMissionLeftTimes")));
				}
				JSONObject[] jObject = new JSONObject[ja.length()];
				// For each mission this builds a DailyMission model and, in the same position,
				// fills xmlIdList, leftLimit, Description, current and three award slots.
				for (int i = 0; i < ja.length(); i++) {
					userInfo.getDailymissionlistVector().clear();
					jObject[i] = ja.getJSONObject(i);
					Vector<MissionLimitList> missLimitListVector = new Vector<MissionLimitList>();
					DailyMission dailyMission = new DailyMission();
					dailyMission.setCurrentindex(i);
					dailyMission.setMissionlimitlistVector(null);
					jObject[i] = ja.getJSONObject(i);
					dailyMission.setIndex((int)Integer.parseInt(""+jObject[i].getString("index")));
					boolean b;
					if (jObject[i].getString("completed").toString().equals("true")) {
						b = true;
					}else {
						b = false;
					}
					dailyMission.setIscompleted(b);
					Vector<Item> itemVector = new Vector<Item>();
					String frist = jObject[i].getString("index");
					// For example, index "99993" becomes xml id "3". replace strips every
					// occurrence of "9999", and finishMission puts the prefix back.
					frist = frist.replace("9999", "");
					xmlIdList.add(frist);
					JSONArray ja1 = new JSONArray(jObject[i].getString("missionLimitList").toString());
					// Only the first entry of missionLimitList is read. It supplies the target,
					// the description, the progress and the limit id.
					JSONObject jObject3 = new JSONObject(ja1.get(0).toString());
					leftLimit.add(jObject3.getString("awardLimit"));
					Description.add(jObject3.getString("description"));
					JSONArray ja11 = new JSONArray(jObject[i].getString("awards").toString());
					JSONObject[] jObject2 = new JSONObject[ja11.length()];
					// Daily awards are padded with 0 entries up to three, so each mission keeps its
					// three-slot position in awardList.
					for (int z = 0; z <ja11.length(); z++) {
						jObject2[z] = ja11.getJSONObject(z);
					    awardList.add((Integer) jObject2[z].get("itemXmlId"));
						awardList_num.add((Integer) jObject2[z].get("num"));
						Item item = TransferAPI.parseItem(jObject2[z]);
						itemVector.add(item);
					}
					// Example: with two awards, slot three is padded, so awardList gets id1, id2,
					// 0 and awardList_num gets n1, n2, 0.
					for (int z = ja11.length(); z < 3; z++) {
						awardList.add(0);
						awardList_num.add(0);
					}
					dailyMission.setAwardsVector(itemVector);
					MissionLimitList missList = new MissionLimitList();
					missList.setAwardlimit(Integer.parseInt(jObject3.getString("awardLimit")));
					missList.setDescription(jObject3.getString("description").toString());
					// Progress is kept as a string for the page text and parsed to an int for the
					// model.
					current.add(""+jObject3.getString("current"));
					missList.setCurrent(Integer.parseInt(jObject3.getString("current")));
					missList.setLimitid(Integer.parseInt(jObject3.getString("limitId")));
					missLimitListVector.add(missList);
					dailyMission.setMissionlimitlistVector(missLimitListVector);
					DailyMissionVector.add(dailyMission);
				}
				// The new vector replaces the user's previous daily mission list.
				userInfo.setDailymissionlistVector(DailyMissionVector);
				return xmlIdList;
		}
		return null;
	}
	
	/**
	 * On a parse failure the trace is printed and dayMission keeps its previous value.
	 */
	private void getDayPlist(){
		try {
			dayMission = (Map) BasePlistParser.parse("dailyMission.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 获取控件，添加OnClickListener事件 */
	private void initButton() {
		btn_back = (ImageButton) contentView.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tutorial step 27 with ids 6 and 10 present advances to 28 and shows the next
				// guide before the panel is removed.
				if (MyHardGuide.getNewGuideHardView().currentMission == 27) {
					if (ViewUtils.compareXmlid(6)
							&& (ViewUtils.compareXmlid(10))) {
						MyHardGuide.getNewGuideHardView().currentMission++;
						sango.showNewGuide();
					}
				}
				sango.sangoinstance.removePanel();
			}
		});
		// All lists are created here, before initView starts any loader.
		tryList = new ArrayList<HashMap<String, Object>>();
		awardList = new ArrayList<Integer>();
		awardList_num = new ArrayList<Integer>();
		missionList = new ArrayList<HashMap<String,Object>>();
		dayList = new ArrayList<HashMap<String,Object>>();
		xmlIdList = new ArrayList<String>();
		current = new ArrayList<String>();
		leftLimit = new ArrayList<String>();
		// The panel opens on the main-line tab.
		index = 1;

		/* 上下文与业务类初始化 */
		Tool.GetTool().getNewWork();
		// The user id is read once here, and every request sends it as p0.
		userId = NetWork.getUserIdNative();
		// 任务滑动列表
		mScrollLayout = (ScrollLayout) contentView
				.findViewById(R.id.ScrollLayoutmalltext);
		// 页码
		bagPage = (LinearLayout) contentView.findViewById(R.id.mallpanelpage);
		
		btn_day = (ImageButton) contentView.findViewById(R.id.btn_day);
		myFrameLayout = (FrameLayout) contentView
				.findViewById(R.id.guideFrameLayout);
		// Both tab buttons share one touch listener, which switches on the view id.
		btn_day.setOnTouchListener(mission_OnTouchListener);
		btn_zhuxian = (ImageButton) contentView.findViewById(R.id.btn_zhuxian);
		btn_zhuxian.setOnTouchListener(mission_OnTouchListener);
		Description = new ArrayList<String>();
	}
	
	private View.OnTouchListener mission_OnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.btn_zhuxian: {
				// Action 0 (down) does nothing. Action 1 (up) switches the tab and consumes the
				// event.
				if (event.getAction() == 0) {

				} else if (event.getAction() == 1) {
					// The switch happens only when another tab was showing and no load is running.
					// The shared lists are cleared so that jsonCheckMissions, which appends,
					// starts from empty.
					if (index != 1 && !loading) {
						index = 1;
						btn_day.setBackgroundResource(R.drawable.richang);
						btn_zhuxian.setBackgroundResource(R.drawable.zhuxian2);
						dayList.clear();
						if (xmlIdList != null) {
							xmlIdList.clear();
						}
						if (awardList_num != null) {
							awardList_num.clear();
						}
						if (awardList != null) {
							awardList.clear();
						}
						if (tryList != null) {
							tryList.clear();
						}
						System.gc();
						trueLoadData();
					}
					return true;
				}
				break;
			}
			case R.id.btn_day: {
				if (event.getAction() == 0) {

				} else if (event.getAction() == 1) {
					
					// Switching to daily clears the main-line lists, parses dailyMission.plist if
					// it has not been parsed yet, and loads the daily data.
					if (!loading && index != 2) {
						index = 2;
						btn_day.setBackgroundResource(R.drawable.richang2);
						btn_zhuxian.setBackgroundResource(R.drawable.zhuxian);

						xmlIdList.clear();
						awardList_num.clear();
						awardList.clear();
						tryList.clear();
						missionList.clear();
						Description.clear();
						System.gc();
						if(dayMission == null){
							getDayPlist();
						}	
						loadDay();
					}
					return true;
				}
				break;
			}
			}
			return false;
		}
	};	
	/**
	 * After a successful finish, this forces the daily tab and reloads it so the progress and
	 * left-times texts are current. isfinish is reset on every call.
	 */
	public void onResumeCallBack() {
		AbstractDataProvider.printfortest("onResume");
		if (isfinish) {
			index = 2;
			btn_day.setBackgroundResource(R.drawable.richang2);
			btn_zhuxian.setBackgroundResource(R.drawable.zhuxian);

			dayList.clear();
			xmlIdList.clear();
			awardList_num.clear();
			awardList.clear();
			tryList.clear();
			missionList.clear();
			Description.clear();
			loadDay();
		}
		isfinish = false;
	}
	/**
	 * Sets loading before queueing the work, so a tab tap between queueing and the worker's start
	 * is ignored.
	 */
	private void trueLoadData() {
		loading = true;
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				loadData();
			}
		});
	}

	/********************************
	 * 获取资源下标到图片列表
	 *********************************/
	private void getIcon() {
		// Builds one map per reward slot. For example, awardList [-1, -3, 0] gives the
		// daojukuangyuanbao drawable, the jingyan drawable and a null icon. Other negative ids add
		// a map with no "icon" key, which keeps the indexes aligned.
		for (int y = 0; y < awardList.size(); y++) {
			HashMap<String, Object> hm = new HashMap<String, Object>();
			if (awardList.get(y) == -1) {
				hm.put("icon", Tool.GetTool().getBitmapforDecodeStream(
						sango.sangoinstance, R.drawable.daojukuangyuanbao));
			} else if (awardList.get(y) == -3) {
				hm.put("icon", Tool.GetTool().getBitmapforDecodeStream(
						sango.sangoinstance, R.drawable.jingyan));
			}else if (awardList.get(y) > 0) {
				// The item's plist string is split on "|", and its second field is the icon file
				// name under itemicon/.
				String[] itemData = DownLoadPlist.getPlist().getItemStringByPlist(awardList.get(y)).split("\\|");
				hm.put("icon",createImage("itemicon/" + itemData[1]));
			} else if (awardList.get(y) == 0) {
				hm.put("icon", null);
			}
			// tryList is only null after releaseResource, and then the loop stops.
			if (tryList == null) {
				break;
			} else {
				tryList.add(hm);
			}
		}
	}
	private void getMissionPlist(){
		try {
			mapMission = (Map) BasePlistParser.parse("missions.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/******************
	 * 任务到哈希拼接
	 *****************/
	public void getHashMap() {
		// Main-line tab: title, image, summary and description come from the missions.plist entry
		// for each id. The key "titile" is spelled as initViews reads it. When mapMission is null
		// an empty map is still added, so there is one entry per id.
		if (index == 1) {
			for (int i = 0; i < xmlIdList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				if(mapMission != null && xmlIdList.size()>0){
					map.put("titile", (((Map)mapMission.get(xmlIdList.get(i))).get("subTabName").toString()));
					map.put("img", ((Map)mapMission.get(xmlIdList.get(i))).get("img").toString());
					map.put("ag_title", ((Map)mapMission.get(xmlIdList.get(i))).get("opSumDesc").toString());
					map.put("description", ((Map)mapMission.get(xmlIdList.get(i))).get("description").toString());
				}
				missionList.add(map);
			}
		}else if (index == 2) {

			// Daily tab: the opSumDesc template gets {{limit}} replaced if it has one, otherwise
			// {{desc}}; only one of the two is filled.
			for (int i = 0; i < xmlIdList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("titile", ((Map)dayMission.get(xmlIdList.get(i))).get("name").toString());
				map.put("img", ((Map)dayMission.get(xmlIdList.get(i))).get("picName").toString());
				String frist = ((Map)dayMission.get(xmlIdList.get(i))).get("opSumDesc").toString();
				// A description other than "" or "null" is treated as an item id. For mission 12,
				// the first "|" field of that item's plist string is filled in; other missions use
				// the raw description. Otherwise the target is used, so the template "x{{limit}}"
				// with target "5" becomes "x5".
				if(!Description.get(i).equals("") && !Description.get(i).equals("null")) {
					String[] itemData = DownLoadPlist.getPlist().getItemStringByPlist(Integer.parseInt(Description.get(i))).split("\\|");
					
					if(Integer.parseInt(xmlIdList.get(i).toString()) == 12){
						if (frist.contains("{{limit}}")) { 
							frist = frist.replace("{{limit}}","" + itemData[0]);
						} else {
							frist = frist.replace("{{desc}}","" + itemData[0]);
						}	
					}else{
						if (frist.contains("{{limit}}")) { 
							frist = frist.replace("{{limit}}","" + (String)Description.get(i));
						} else {
							frist = frist.replace("{{desc}}","" + (String)Description.get(i));
						}					
					}				
				}else{
					if (frist.contains("{{limit}}")) { 
						frist = frist.replace("{{limit}}","" + (String)leftLimit.get(i));
					} else {
						frist = frist.replace("{{desc}}","" + (String)leftLimit.get(i));
					}		
				}
				map.put("ag_title", frist);
				map.put("description", ((Map)dayMission.get(xmlIdList.get(i))).get("description").toString());
				dayList.add(map);
			}
		}
	}

	/*******************************
	 * 添加View到ScrollLayout
	 *******************************/
	public void initViews(List<HashMap<String, Object>> missionList_) {
		// Runs through the handler. It drops the old pages and page indicator and resets the
		// current screen to 0 before building one page per mission.
		mScrollLayout.removeAllViews();
		ScrollLayout.mCurScreen = 0;
		if (bagPage != null) {
			bagPage.removeAllViews();
		}
		pageCount = missionList_.size();
		// 添加页标
		pageView = new MyPageControlView(sango.sangoinstance);
		pageView.pageNumber = pageCount;
		pageView.setCurrentPage(0);
		bagPage.addView(pageView);
		bagPage.postInvalidate();
		View myView;
		ViewHolder holder;
		if (missionList_.size() > 0) {
			for (int i = 0; i < pageCount; i++) {
				// Main-line pages use mission_item1 and daily pages use mission_item, which has
				// the counter texts and the finish button.
				if (index == 1) {
					myView = LayoutInflater.from(sango.sangoinstance).inflate(
							R.layout.mission_item1, null);
				}else {
					myView = LayoutInflater.from(sango.sangoinstance).inflate(
							R.layout.mission_item, null);
				}
				mScrollLayout.addView(myView);
				holder = new ViewHolder();
				holder.img_logo = (ImageView) myView
						.findViewById(R.id.mission_item_logo);
				holder.img_equip = (ImageView) myView
						.findViewById(R.id.mission_item_equip);
				holder.img_gold = (ImageView) myView
						.findViewById(R.id.mission_item_gold);
				holder.img_exp = (ImageView) myView
						.findViewById(R.id.mission_item_exp);
				holder.tv_equip_num = (TextView) myView
						.findViewById(R.id.mission_item_equip_num);
				holder.tv_exp_num = (TextView) myView
						.findViewById(R.id.mission_item_exp_num);
				holder.tv_gold_num = (TextView) myView
						.findViewById(R.id.mission_item_gold_num);
				holder.tv_title = (TextView) myView
						.findViewById(R.id.mission_item_title);
				holder.tv_again_title = (TextView) myView
						.findViewById(R.id.mission_item_again_title);
				holder.webView = (WebView) myView.findViewById(R.id.mission_webView);
				
				if (index == 2) {
					holder.tv_can = (TextView) myView
							.findViewById(R.id.ninhaikeyiwancheng);
					holder.tv_havemuch = (TextView) myView
							.findViewById(R.id.wanchengcishu);
					holder.lijiwangcheng_button = (Button) myView.findViewById(R.id.lijiwangcheng_button);
				}

				holder.img_logo.setImageBitmap(createImage("mission/"+missionList_.get(i).get("img").toString()));
				holder.tv_title.setText(missionList_.get(i).get("titile").toString());
				holder.tv_again_title.setText(missionList_.get(i).get("ag_title").toString());
				holder.webView.getSettings().setDefaultTextEncodingName("UTF-8");
				holder.webView.setFocusableInTouchMode(false);  
				holder.webView.setFocusable(false);
				holder.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				holder.webView.setVerticalScrollbarOverlay(true); //设置滚动条的重叠  
				
				holder.webView.loadData(missionList_.get(i).get("description").toString(), "text/html", "UTF-8");
				// The description is loaded inside webHead and webView_end so that the page
				// declares UTF-8.
				holder.webView.loadDataWithBaseURL(null,webHead+missionList_.get(i).get("description").toString()+webView_end,"text/html", "UTF-8",null);
				if (index == 2) {
					// Left times come from userInfo, which jsonCheckDay set.
					holder.tv_can.setText("您今天还可以完成"+ userInfo.getDailymissionlefttimes()+"次日常训练");
					holder.tv_havemuch.setText("任务完成"+current.get(i)+"/"+leftLimit.get(i));			
					holder.lijiwangcheng_button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Every page's button acts on the page currently shown (mCurScreen),
							// not on the loop's i.
							AbstractDataProvider.printfortest(""+xmlIdList.get(ScrollLayout.mCurScreen));
							ShowDialogTool.showPrompt(sango.sangoinstance,
									"亲爱的君主,若直接完成此次任务需要花费10钻石", new View.OnClickListener() {
								public void onClick(View v) {
									System.out.println("回调成功");
									ShowDialogTool.closePrompt();
									
									int user_diamod ; 
									// On the three QQ channels the balance is taken from
									// sango.qqnub; on other channels it is the user's stored
									// diamond count.
									if (packForSango.channel.equals("qqHall") ||
											packForSango.channel.equals("qqGame") ||
											packForSango.channel.equals("qqQzone") ) {
										user_diamod = sango.sangoinstance.qqnub;
									}else {
										user_diamod = userInfo.getUser().getUserproperty().getDiamond();
									}
									// 直接完成需要10钻石
									if (user_diamod < 10) {
										// With fewer than 10 diamonds no request is sent; the
										// prompt's button opens the payment dialog.
										ShowDialogTool.showNoDiamondPrompt(sango.sangoinstance, "抱歉，您没有足够的钻石。", new View.OnClickListener() {
											public void onClick(View v) {
												ShowDialogTool.closeNoDiamondPrompt();
												sango.showChinaPaymentDialog();
											}
										});
									}else {
										// The shown page's xml id is parsed to an int.
										// finishMission adds the 9999 prefix back when it builds
										// the request.
										int currentMission = Integer.parseInt(xmlIdList.get(mScrollLayout.getCurScreen()));
										finishMission(currentMission);
									}
								}
							});
						}
					});
				}
				
				
				// Page i uses reward slots 3*i to 3*i+2. Only pages 0, 1 and 2 fill their reward
				// views.
				if (i == 0) {
					holder.img_gold.setImageBitmap((Bitmap)tryList.get(0).get("icon"));
					holder.tv_gold_num.setText(""+String.valueOf(awardList_num.get(0)));
					holder.img_exp.setImageBitmap((Bitmap)tryList.get(1).get("icon"));
					holder.tv_exp_num.setText(""+String.valueOf(awardList_num.get(1)));
					holder.img_equip.setImageBitmap((Bitmap)tryList.get(2).get("icon"));
					// The third slot's count is shown only when it is non-zero, so padded slots
					// show no number.
					if (awardList_num.get(2) != 0) {
						holder.tv_equip_num.setText(""+String.valueOf(awardList_num.get(2)));
					}
				}
				if (i == 1) {
					holder.img_gold.setImageBitmap((Bitmap)tryList.get(3).get("icon"));
					holder.tv_gold_num.setText(""+String.valueOf(awardList_num.get(3)));
					holder.img_exp.setImageBitmap((Bitmap)tryList.get(4).get("icon"));
					holder.tv_exp_num.setText(""+String.valueOf(awardList_num.get(4)));
					holder.img_equip.setImageBitmap((Bitmap)tryList.get(5).get("icon"));
					if (awardList_num.get(5) != 0) {
						Log.d("5", 	""+String.valueOf(awardList_num.get(5)));
						holder.tv_equip_num.setText(""+String.valueOf(awardList_num.get(5)));
					}
				}
				// Page 2 is filled only when there are more than six slots, that is, at least
				// three missions.
				if (awardList_num.size()>6) {
					if (i == 2) {
						holder.img_gold.setImageBitmap((Bitmap)tryList.get(6).get("icon"));
						holder.tv_gold_num.setText(""+String.valueOf(awardList_num.get(6)));
						holder.img_exp.setImageBitmap((Bitmap)tryList.get(7).get("icon"));
						holder.tv_exp_num.setText(""+String.valueOf(awardList_num.get(7)));
						holder.img_equip.setImageBitmap((Bitmap)tryList.get(8).get("icon"));
						if (awardList_num.get(8) != 0) {
							holder.tv_equip_num.setText(""+String.valueOf(awardList_num.get(8)));
						}
					}
				}
			}
			// Set only when at least one page was built.
			mScrollLayout.whitchActivity = 4;
		}
	}
	
	/******************************
	 * JSON解析
	 ******************************/
	public ArrayList<String> jsonCheckMissions(JSONObject jo) throws Exception{
		// Appends to the shared lists without clearing them, so callers clear first. Only status
		// "2" is parsed; any other status clears loading and returns the list unchanged.
		if (jo != null) {
			if (jo.has("status") && jo.getString("status").toString().equals("2")) {
				JSONArray ja = new JSONArray(jo.getString("missions").toString());
				JSONObject[] jObject = new JSONObject[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					jObject[i] = ja.getJSONObject(i);
					xmlIdList.add(jObject[i].getString("xmlId"));
					JSONArray ja1 = new JSONArray(jObject[i].getString("awardList").toString());
					JSONObject[] jObject2 = new JSONObject[ja1.length()];
					// 每个任务固定占三个奖励位
					for (int z = 0; z < 3; z++) {
						// A mission with exactly two awards gets a padded third slot. For any
						// other length the first three entries are read.
						if (ja1.length() == 2) {
								if (z < 2) {
									jObject2[z] = ja1.getJSONObject(z);
								    awardList.add((Integer) jObject2[z].get("itemXmlId"));
									awardList_num.add((Integer) jObject2[z].get("num"));
								}
								if (z == 2) {
									awardList.add(0);
									awardList_num.add(0);
								}
						}else {
							jObject2[z] = ja1.getJSONObject(z);
						    awardList.add((Integer) jObject2[z].get("itemXmlId"));
							awardList_num.add((Integer) jObject2[z].get("num"));
						}
					}
				}
			}else {
				loading = false;
			}
			return xmlIdList;
		}
		return null;
	}
	/************
	 * 获取查询连接
	 ***********/
	private String getBarrack(long userId) {
		// For example, user id 1234 gives "?p0=1234".
		String getBarrackURLstr = "?p0=" + userId;
		return getBarrackURLstr;
	}
	/**
	 * Decodes in ARGB_4444 with purgeable, input-shareable options to keep bitmap memory low.
	 */
	private Bitmap createImage(String path) {
		AbstractDataProvider.printfortest("MIssion=path++"+path);
		Bitmap bitmaptemp = null;
		Bitmap innerBitmap;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			bitmaptemp = BitmapFactory.decodeStream(new SGFileInputStream(path),
					null, opt);
			
		    // On high-end devices with ScreenreSolution 32 the bitmap is scaled by 1.5, so 40x40
		    // becomes 60x60, and the unscaled original is recycled so only the copy stays.
		    if(bitmaptemp != null && sango.ishigh_end && sango.ScreenreSolution == 32){
		    	innerBitmap = ShowDialogTool.resizeImage(bitmaptemp, (int)(bitmaptemp.getWidth() * 1.5), (int)(bitmaptemp.getHeight() * 1.5));
		    	if(!bitmaptemp.isRecycled()){
		    		bitmaptemp.recycle();
		    	}
		    	return innerBitmap;
		    }else{
		    	return bitmaptemp;
		    }
		} catch (IOException e) {
			// On IOException the trace is printed and bitmaptemp is returned as it stood.
			e.printStackTrace();
		}
		return bitmaptemp;

	}
	
	/**
	 * Always returns false, so the key is never consumed here. Within the adaptive area, the back
	 * key at tutorial step 27 with ids 6 and 10 advances the tutorial, reports the click and
	 * closes dialog 1.
	 */
	public boolean onKeyDownCallBack (int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK && sango.isWithinforAdaptive()) {
			if (MyHardGuide.getNewGuideHardView().currentMission == 27) {
				if (ViewUtils.compareXmlid(6) && (ViewUtils.compareXmlid(10))) {
					MyHardGuide.getNewGuideHardView().currentMission ++;
					Tool.GetTool().sendRequest("tutorial:zhankai:click_fanhui_button");
					sango.showNewGuide();
					ShowDialogTool.closeDialog(1);
					if (MyHardGuide.getNewGuideHardView().currentMission ==27) {
						MyHardGuide.getNewGuideHardView().closeAbout();
					}
				}
			}
		}return false;
	}


	@Override
	protected void finalize() throws Throwable {
		 super.finalize();
	}
	/* 完成每日任务请求 */
	private void finishMission(final int taskId) {
		// The request shape depends on the channel. qqHall and qqGame add token and tokenSecret as
		// p2 and p3. qqQzone sends p2=1 and moves them to p3 and p4. Other channels send only p0
		// and p1.
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if (packForSango.channel.equals("qqHall")
						|| packForSango.channel.equals("qqGame")) {
					// 9999 and taskId are joined as strings, so task 3 sends p1=99993, the reverse
					// of what jsonCheckDay strips.
					result = service.getPrivateData("missionService",
							"doCompleteDailyTask", "?p0=" + userId + "&p1=" + 9999+taskId + "&p2=" + sango.sangoinstance.token + "&p3=" + sango.sangoinstance.tokenSecret);
				}else if (packForSango.channel.equals("qqQzone")) {
					result = service.getPrivateData("missionService",
							"doCompleteDailyTask", "?p0=" + userId + "&p1=" + 9999+taskId + "&p2=" + 1 + "&p3=" + sango.sangoinstance.token + "&p4=" + sango.sangoinstance.tokenSecret);
				}else {
					result = service.getPrivateData("missionService",
							"doCompleteDailyTask", "?p0=" + userId + "&p1=" + 9999+taskId);
				}
				
				try {
					// Only on status "2": 10 diamonds are taken off the stored user property on
					// every channel, the user is saved, isfinish is set and message 1 shows the
					// success dialog.
					if (result.has("status") && result.getString("status").equals("2")) {
						userInfo.getUser().getUserproperty().setDiamond(userInfo.getUser().getUserproperty().getDiamond()-10);
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						isfinish = true;
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Clears and drops the lists, the plist maps and the view references, including the static
	 * page indicator and page bar, and marks the panel as closed through isPanelOn.
	 */
	public void releaseResource() {
		if (pageView != null) {
			pageView.destroyDrawingCache();
			pageView = null;
		}
		if (bagPage != null) {
			bagPage.destroyDrawingCache();
			bagPage = null;
		}
		if (mapMission != null) {
			mapMission.clear();
			mapMission = null;
		}
		if (dayList != null) {
			dayList.clear();
			dayList = null;
		}
		if (xmlIdList != null) {
			xmlIdList.clear();
			xmlIdList = null;
		}
		if (awardList != null) {
			awardList.clear();
			awardList = null;
		}
		if (awardList_num != null) {
			awardList_num.clear();
			awardList_num = null;
		}
		if (tryList != null) {
			tryList.clear();
			tryList = null;
		}if (missionList != null) {
			missionList.clear();
			missionList = null;
		}if (dayMission != null) {
			dayMission.clear();
			dayMission = null;
		}
		if (btn_zhuxian != null) {
			btn_zhuxian.destroyDrawingCache();
		}
		btn_zhuxian = null;

		if (btn_day != null) {
			btn_day.destroyDrawingCache();
		}
		btn_day = null;
		if (Description != null) {
			Description.clear();
			Description = null;
		}
		if (current != null) {
			current.clear();
			current = null;
		}
		if (leftLimit != null) {
			leftLimit.clear();
			leftLimit = null;
		}
		if (mScrollLayout != null) {
			mScrollLayout.destroyDrawingCache();
			mScrollLayout = null;
		}
		if (myFrameLayout != null) {
			myFrameLayout.destroyDrawingCache();
		}
		myFrameLayout = null;
		result = null;
		Cocos2dxActivity.isPanelOn = false;
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		System.gc();
	}

	/**
	 * Not used by this panel.
	 */
	@Override
	public void initCrusade(String result, int chapter) {
		
	}

	/**
	 * Main-line loader. It does not clear the lists itself: they are fresh from initButton on the
	 * first call, and the tab handler clears them before later calls.
	 */
	@Override
	public void loadData() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				loading = true;
				result = service.getPrivateData("missionService",
						"checkMissions", getBarrack(userId));
				try {
					xmlIdList = jsonCheckMissions(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Same finish as loadDay. Because index is 1 here, getHashMap fills missionList
				// and message 7 shows it.
				if (null != xmlIdList) {
					getHashMap();
					getIcon();
					handler.sendEmptyMessage(ADDView);
					loading = false;
				} else {
					xmlIdList = new ArrayList<String>();
					loading = false;
				}
			}
		});
	}
}
