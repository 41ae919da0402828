/*
 * Runs a full-screen blacksmith dialog inside the host sango activity, with three tabs picked by
 * the static tag: 1 upgrades, repairs or deletes bag equipment, 2 enchants it using item 312006,
 * and 3 sets gems into four equipment slots. Pool threads read the saved UserInfo into eqList or
 * baoshiItemList, turn each entry into a HashMap row sorted by xmlId, and post a message code to
 * handler, which builds paged GridViews through MyAppAdapter on a ScrollLayout. Tapping a grid
 * cell copies that row into shared fields (equipId, level, durability, which_celect, valueDouble,
 * result), and the action buttons read those fields later. Each server action runs on a pool
 * thread and reports back as a handler code; the handler edits the local UserInfo, saves it with
 * saveUserInfo_ and rebuilds the grid. create keeps one instance in sango.sangoBlacksmithActivity,
 * and releaseResource clears its lists, views and helper thread.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.BitMapUsedCache;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Activity subclass: it holds a Dialog built on the host sango activity and receives
 * lifecycle and key events through the onResumeCallBack, onKeyDownCallBack and onDestroyCallBack
 * methods that the host calls.
 */
public class SangoBlacksmithActivity {

	private long timeStamp;

	/**
	 * Stat value of the selected equipment. A cell tap sets it for the current level. judgeInough
	 * recomputes it for level + 1 just before an upgrade request, so the success dialog shows it
	 * as the after-value.
	 */
	private int result = 0;
	Handler handler0;
	public static int errorCode = 0;
	private TextView tv_name, tv_gongneng, tv_gongneng_num;
	public TextView tv_gener;
	private TextView tv_gener_num;
	public TextView tv_cailiao1, tv_cailiao1_num, tv_cailiao1_usehave,
			tv_cailiao1_usehaveNum, tv_cailiao2, tv_cailiao2_num,
			tv_cailiao2_usehave, tv_cailiao2_usehaveNum;
	private TextView current_hava, current_nub;
	// 装备强化部分的五个框
	private ImageButton btn_qianghua, btn_repair;
	private boolean loading;
	private ImageView img_kuang1, img_kuang11, img_kuang2, img_kuang3,
			suoxuanzhuangbelv, need_cailiao, qh_img1, qh_img2;
	private TextView qh_text1, qh_text2; // 强化成功时，显示物品的强化前后信息
	LinearLayout linearLayout01, linearLayout02, linearLayout03;
	// 搜索功能
	private EditText searchText;
	private Button searchButton;
	private String search;

	private static ScrollLayout mLayoutScroll; // 强化界面
	private LinearLayout mLayoutPage; // 强化界面小点点
	private static ScrollLayout mLayoutScroll_fumo; // 附魔界面
	private LinearLayout page_fumo; // 附魔界面小点点
	private static ScrollLayout mLayoutScroll_baoshi; // 宝石界面
	private LinearLayout ll_page_baoshi; // 宝石界面小点点
	public static MyPageControlView pageView;
	public static MyPageControlView pageView_fumo;
	public static MyPageControlView pageView_baoshi;
	private Dialog delNameDialog;
	/**
	 * currentDurability is written only by a cell tap, and changeMaterial reads it. durability is
	 * also written by getView for every row it draws, so between taps it holds the last drawn
	 * row's value; setWhichText reads it.
	 */
	private int currentDurability;
	private int equipId;
	private int durability;
	/**
	 * eqList holds the Equip objects that pass the current filter. equipList holds the same
	 * entries as sorted HashMap rows, which the adapters page through.
	 */
	private List<Equip> eqList; // 原始数据
	private List<HashMap<String, Object>> equipList;
	private final int GETEQUIP = 1001;
	/**
	 * Handler code sent once the first load in loadData has finished. It builds tab 1 at page 0
	 * and reads material counts through getIcon.
	 */
	private final int ADDCL = 1003;
	private myDialog1 qiangHuaDialog;
	/**
	 * Count of bag item 312006, refreshed by getIcon and onResumeCallBack. fumo_button needs it
	 * above zero before it sends an enchant request.
	 */
	int pangushi = 0;
	private SangoHkeeDataService service;
	JSONObject jsonResult;
	private int level;
	/**
	 * Set only by tab 1 cell taps from the row's actor: Armor 1, Horse 2, Helmet 3, Arm 4. It
	 * picks the second material: 1 jingshi, 2 hupo, 3 taomu, 4 xitu. The repair, upgrade, shortage
	 * dialog and changeMaterial switches all use this mapping.
	 */
	private int which_celect;
	private int viewTag;

	private int resultCode;

	/**
	 * Rows per grid page, shared static state: 9 for tab 1 and 6 for tabs 2 and 3. MyAppAdapter
	 * and sysnBitMap read it when they run, so it must be set before pages are built.
	 */
	public static int APP_PAGE_SIZE = 9;
	private List<Item> m_ItemDetailList;
	private RelativeLayout rl_qianghuazhuangbei, fomo_need,
			zhuangbeifumo_view, rl_baoshixiangqian;
	public static int blackcurrent;
	HashMap<String, Object> iconMap;
	private TextView need_cailiao_text;
	private LinearLayout LinearLayout01_fumo;
	private ImageView img_fumo_left, img_fumo1_left, kuang11_fumo, selectEquip,
			lv_Equip;
	private TextView equip_name, equip_yongtu_fumo, equip_yongtu_num_fumo,
			xiaoguo1_fumo, xiaoguo2_fumo, need_panggushi, fumo_describe;

	private ImageView pangushi_bng;
	private ImageButton fumo_button;

	public static boolean ishaveReward = false;
	private ImageView qianghua_page, fumo_page, baoshi_page;
	private ImageButton btn_del, btn_queding;

	// 宝石相关变量声明
	public static final int DEL = 1004;
	private ImageView iv_wuqi, iv_toukui, iv_zhuangbei, iv_zuoqi;
	private TextView tv_gongji, tv_fangyu, tv_shengming;
	private ImageView iv_gongji_baoshi, iv_gongji_baoshi_lv;
	private Button btn_gongji_baoshichaixie;
	private ImageView iv_fangyu_baoshi, iv_fangyu_baoshi_lv;
	private Button btn_fangyu_baoshichaixie;
	private ImageView iv_shengming_baoshi, iv_shengming_baoshi_lv;
	private Button btn_shengming_baoshichaixie;
	private Button btn_xiangqian;
	UserInfo userInfo;
	private int equip_type, baoshi_type;
	private List<Item> baoshiItemList;
	private List<HashMap<String, Object>> baoshiHashMapItemList;
	/**
	 * Bag counts filled by getIcon from item xmlids 770 lantianyu, 901 xitu, 902 hupo, 903 taomu
	 * and 904 jingshi. changeMaterial lowers them and writes them back into the bag items.
	 */
	int jingshi, lantianyu, xitu, hupo, taomu;
	Double lvDouble;
	Double valueDouble;
	/**
	 * Pending gem choice for the shown slot, indexed 0 attack, 1 defense, 2 life, with -1 for
	 * empty. btn_xiangqian compares it with the stored ids to tell whether anything changed.
	 */
	private int[] choose_baoshi = new int[] { -1, -1, -1 }; // 选择镶嵌的宝石
	private int tihuan_baoshi_xmlid = -1; // 替换的宝石
	/**
	 * Four slot names indexed by equip_type, in two scripts. The shown code reads only row 0, for
	 * the inlay confirmation text.
	 */
	private final String[][] EQUIP_TYPE_ARR = {
			{ "武器", "头盔", "装备", "坐骑" },
			{ "武器", "頭盔", "裝備", "坐騎" } };// 装备类型
	/**
	 * delTrue marks delete mode in tab 1, which getView and the tap handler check. againTrue
	 * mirrors it so the next press of btn_del leaves the mode.
	 */
	Boolean successTrue = false;
	Boolean delTrue = false;
	Boolean againTrue = false;
	RelativeLayout mLayout = null;
	/**
	 * Each remove button first checks that the gem stored for the slot falls in its type's id
	 * range. Example: equip_type 0, baoshi_type 1, stored id 1208015 is within 1208011..1208020,
	 * so openTreasureDialog runs. Otherwise only the pending choice for that type is cleared and
	 * the icons are redrawn.
	 */
	private OnClickListener btn_click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_gongji_baoshichaixie: // 攻击宝石拆卸
				baoshi_type = 0;
				if (getBaoShiXmlId(equip_type, baoshi_type) >= 1208001
						&& getBaoShiXmlId(equip_type, baoshi_type) <= 1208010) {
					openTreasureDialog();
				} else {
					choose_baoshi[baoshi_type] = -1;
					change_baoshi_page_button(equip_type, false);
				}
				break;
			case R.id.btn_fangyu_baoshichaixie: // 防御宝石拆卸
				baoshi_type = 1;
				if (getBaoShiXmlId(equip_type, baoshi_type) >= 1208011
						&& getBaoShiXmlId(equip_type, baoshi_type) <= 1208020) {
					openTreasureDialog();
				} else {
					choose_baoshi[baoshi_type] = -1;
					change_baoshi_page_button(equip_type, false);
				}

				break;
			case R.id.btn_shengming_baoshichaixie: // 生命宝石拆卸
				baoshi_type = 2;
				if (getBaoShiXmlId(equip_type, baoshi_type) >= 1208021
						&& getBaoShiXmlId(equip_type, baoshi_type) <= 1208030) {
					openTreasureDialog();
				} else {
					choose_baoshi[baoshi_type] = -1;
					change_baoshi_page_button(equip_type, false);
				}
				break;
			case R.id.btn_xiangqian: // 镶嵌按钮
				// If all three pending ids match the stored ids there is nothing to inlay, so a
				// prompt appears. Otherwise a type 0 confirmation dialog opens, and its confirm
				// button calls XiangQianBaoShi.
				if (choose_baoshi[0] == getBaoShiXmlId(equip_type, 0)
						&& choose_baoshi[1] == getBaoShiXmlId(equip_type, 1)
						&& choose_baoshi[2] == getBaoShiXmlId(equip_type, 2)) {
					ShowDialogTool.showDialog(activty, "", "未设置需要镶嵌的宝石！");
				} else {
					showDialog(
							"您确定将宝石镶嵌至"
									+ EQUIP_TYPE_ARR[0][equip_type] + "中吗?", 0);
				}
				break;
			}
		}
	};

	/**
	 * Tabs and slot icons act on ACTION_UP, while btn_del acts on ACTION_DOWN. It returns true, so
	 * this listener consumes every event of the views it is attached to.
	 */
	private OnTouchListener black_onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (view.getId()) {
			case R.id.qianghua_page: // 强化标签
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// change_button returns false when the tab is already current, so tapping the
					// shown tab does not reload it. The static ScrollLayout.mCurScreen and the
					// scroller are reset before handler code 100 rebuilds the pages at page 0.
					if (change_button(1)) {
						ScrollLayout.mCurScreen = 0;
						APP_PAGE_SIZE = 9;
						mLayoutScroll.mScroller.startScroll(0, 0, 0, 0);
						handler.sendEmptyMessage(100);
					}
				}
				break;
			case R.id.fumo_page: // 附魔标签
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (change_button(2)) {
						ScrollLayout.mCurScreen = 0;
						APP_PAGE_SIZE = 9;
						mLayoutScroll.mScroller.startScroll(0, 0, 0, 0);
						// APP_PAGE_SIZE is set to 9 here, but handler code 101 sets it to 6 before
						// it builds the enchant pages.
						handler.sendEmptyMessage(101);
					}
				}
				break;
			case R.id.baoshi_page: // 宝石标签
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The gem tab opens only at rank 8 or above. loadData_baoshi rereads UserInfo
					// and the gem list on a pool thread and then sends 103.
					if (userInfo.getUser().getUserproperty().getRank() >= 8) {
						if (change_button(3)) {
							ScrollLayout.mCurScreen = 0;
							APP_PAGE_SIZE = 6;
							mLayoutScroll.mScroller.startScroll(0, 0, 0, 0);
							loadData_baoshi();
						}
					} else {
						ShowDialogTool.showDialog(activty, "", "8级以上方可使用！");
					}
				}
				break;
			case R.id.btn_del: // 砸
				if (event.getAction() == MotionEvent.ACTION_UP) {

				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// againTrue set means delete mode is on: the press turns it off, restores the
					// normal hint image and rebuilds tab 1's pages. initViews runs before
					// TrendsLoad1 because it clears the pages and recomputes PageCount, which
					// TrendsLoad1 loops over.
					if (againTrue == true) {
						btn_del.setBackgroundResource(R.drawable.hezi);
						delTrue = false;
						againTrue = false;
						AbstractDataProvider
								.printfortest("mLayoutScroll.mCurScreen=="
										+ mLayoutScroll.mCurScreen);
						initViews(mLayoutScroll.mCurScreen);
						APP_PAGE_SIZE = 9;
						tag = 1;
						TrendsLoad1(activty);
						btn_qianghua.setVisibility(View.INVISIBLE);
						need_cailiao.setVisibility(View.VISIBLE);
						need_cailiao_text.setVisibility(View.GONE);
					} else {
						// Entering delete mode hides the stat panels and blank the three selection
						// boxes. It then rebuilds the pages so that getView shows the delete icon
						// on each cell.
						btn_del.setBackgroundResource(R.drawable.hezi2);
						delTrue = true;
						againTrue = true;
						linearLayout01.setVisibility(View.INVISIBLE);
						linearLayout02.setVisibility(View.INVISIBLE);
						linearLayout03.setVisibility(View.INVISIBLE);
						need_cailiao.setVisibility(View.GONE);
						need_cailiao_text.setVisibility(View.VISIBLE);
						need_cailiao_text.setText("请选择要删除的装备");
						suoxuanzhuangbelv.setVisibility(View.INVISIBLE);
						btn_qianghua.setVisibility(View.INVISIBLE);
						img_kuang1
								.setImageResource(R.drawable.huisejinengkuang1);
						img_kuang2
								.setImageResource(R.drawable.huisejinengkuang1);
						img_kuang3
								.setImageResource(R.drawable.huisejinengkuang1);
						AbstractDataProvider
								.printfortest("mLayoutScroll.mCurScreen=="
										+ mLayoutScroll.mCurScreen);

						APP_PAGE_SIZE = 9;
						tag = 1;
						initViews(mLayoutScroll.mCurScreen);
						TrendsLoad1(activty);
					}
				}
				break;
			case R.id.iv_wuqi: // 武器
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Selecting a slot reloads choose_baoshi from the stored ids and rebuilds the
					// gem grid, because the flag passed is true.
					change_baoshi_page_button(0, true);
				}
				break;
			case R.id.iv_toukui: // 头盔
				if (event.getAction() == MotionEvent.ACTION_UP) {
					change_baoshi_page_button(1, true);
				}
				break;
			case R.id.iv_zhuangbei: // 装备
				if (event.getAction() == MotionEvent.ACTION_UP) {
					change_baoshi_page_button(2, true);
				}
				break;
			case R.id.iv_zuoqi: // 坐骑
				if (event.getAction() == MotionEvent.ACTION_UP) {
					change_baoshi_page_button(3, true);
				}
				break;
			}
			return true;
		}
	};

	private Activity activty;

	private Intent intent;

	/**
	 * Returns the instance held in sango.sangoBlacksmithActivity, and builds it only when that is
	 * null. Construction shows the dialog, so a second call does not show it again.
	 */
	public static SangoBlacksmithActivity create(sango mcontext, Intent intent) {
		if (sango.sangoBlacksmithActivity == null) {
			sango.sangoBlacksmithActivity = new SangoBlacksmithActivity(
					mcontext, intent);
		}
		return sango.sangoBlacksmithActivity;
	}

	public SangoBlacksmithActivity(sango mcontext, Intent intent) {
		// With a null context nothing is set up, and activityDialog stays null.
		if (mcontext != null) {
			this.activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;

			// Field initialisers run before this body, so activityDialog is null here on each
			// construction. The views must be added before initView, because initButton finds
			// every widget through activityDialog.findViewById.
			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);

			}

			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(mcontext.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.blacksmith1, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);

			activityDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Back is consumed for both down and up, and only the down event opens the
					// host's exit dialog. Other keys pass through.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (event.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance
									.showExitDialog(sango.sangoinstance);
						return true;
					}
					return false;
				}
			});

			initView();
			activityDialog.show();
			tag = 1;
		}

	}

	private Dialog activityDialog = null;

	public void removeDialog() {
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}

	/**
	 * The bitmap cache must exist before any icon is loaded, and initButton must bind the views
	 * before loadData's ADDCL message uses them.
	 */
	protected void initView() {
		asyncImageLoader = new BitMapUsedCache();
		initButton();
		loadData();
		doUncaughtException();
	}

	public void onResumeCallBack() {
		AbstractDataProvider.printfortest("onresume");
		// Runs only on the enchant tab, after getIcon has set m_ItemDetailList. It refreshes
		// pangushi from the first bag item 312006 and stops there. The text turns black when the
		// count is positive; a zero count keeps whatever colour it had.
		if (tag == 2 && m_ItemDetailList != null) {
			m_ItemDetailList = userInfo.getItemlistVector();
			for (int i = 0; i < m_ItemDetailList.size(); i++) {
				if (m_ItemDetailList.get(i).getXmlid() == 312006) {
					pangushi = m_ItemDetailList.get(i).getNum();
					current_nub.setText("" + pangushi);
					if (pangushi > 0) {
						current_nub.setTextColor(activty.getResources()
								.getColor(R.color.black));
					}
					return;
				}
			}
		}
	}

	// 加载数据
	private void loadData() {
		// Lists are built on a pool thread. View work is passed to handler, which was created on
		// the constructing thread's looper, as code ADDCL.
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				getEqList();
				intitEquidList();

				handler.sendEmptyMessage(ADDCL);
			}
		});
	}

	// 加载数据
	private void loadData_fumo() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Also calls getIcon so the material and pangushi counts match the bag after an
				// enchant, then sends 101 to rebuild the enchant pages.
				getEqList();
				intitEquidList();
				getIcon();
				handler.sendEmptyMessage(101);
			}
		});
	}

	// 宝石加载数据
	private void loadData_baoshi() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
				getBaoShiItemList();
				initBaoShiItemList();
				handler.sendEmptyMessage(103);
			}
		});
	}

	// 加载数据
	private void loadSearchData(final String search) {
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// An empty search lists the whole bag. All digits filter by level, and anything
				// else filters by name. A digit string outside int range lists nothing and sends
				// the format prompt.
				if (search.equals("")) {
					getEqList();
				} else {
					if (!isNumber(search)) {
						getSearchEqListByName(search);
					} else {
						getSearchEqListByLevel(search);
					}
				}

				intitEquidList();
				// Any tag other than 1, including the gem tab 3, sends 101 and rebuilds the
				// enchant tab.
				if (tag == 1) {
					handler.sendEmptyMessage(100);
				} else {
					handler.sendEmptyMessage(101);
				}
			}
		});
	}

	/**
	 * Returns true only if every char is a digit per Character.isDigit. Example: "12" is true and
	 * "12a" is false. An empty string also returns true, so callers test for empty first.
	 */
	public boolean isNumber(String value) {
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	// ***************强化*****************//
	public static int PageCount = 0;
	public static int PageCount_baoshi;
	public static int PageCount_fumo;

	/**
	 * Rebuilds tab 1's page indicator and clears its pages. PageCount is the ceiling of rows over
	 * APP_PAGE_SIZE: 10 rows at 9 per page leave mod 1, giving 2 pages; 0 rows give 0 pages. The
	 * caller adds the grid pages afterwards.
	 */
	public void initViews(int current) {

		// 初始化Gridview界面

		if (mLayoutScroll != null) {
			mLayoutScroll.removeAllViews();
			mLayoutPage.removeAllViews();
		}
		if (equipList.size() >= 0) {
			int mod = equipList.size() % APP_PAGE_SIZE;
			PageCount = mod == 0 ? (equipList.size() / APP_PAGE_SIZE)
					: (equipList.size() / APP_PAGE_SIZE + 1);
			pageView = new MyPageControlView(activty);
			pageView.pageNumber = PageCount;
			pageView.setCurrentPage(current);
			mLayoutPage.addView(pageView);
			mLayoutPage.postInvalidate();
			mLayoutScroll.whitchActivity = 3;
		}
	}

	/**
	 * Same as initViews for the enchant tab, and it writes the shared static PageCount.
	 */
	public void initViews_forfumo(int current) {
		// 初始化Gridview界面
		if (mLayoutScroll_fumo != null) {
			mLayoutScroll_fumo.removeAllViews();
			page_fumo.removeAllViews();
		}
		if (equipList.size() >= 0) {
			PageCount = equipList.size() % APP_PAGE_SIZE == 0 ? (equipList
					.size() / APP_PAGE_SIZE) : (equipList.size() / APP_PAGE_SIZE + 1);
			pageView_fumo = new MyPageControlView(activty);
			pageView_fumo.pageNumber = PageCount;
			pageView_fumo.setCurrentPage(current);
			page_fumo.addView(pageView_fumo);
			page_fumo.postInvalidate();
			mLayoutScroll_fumo.whitchActivity = 3;
		}
	}

	/**
	 * Same page count for the gem rows. Example: 7 gems at 6 per page give 2 pages. The gem
	 * indicator itself is hidden in initButton.
	 */
	public void initViews_baoshi(int current) {
		// 初始化宝石界面
		if (mLayoutScroll_baoshi != null) {
			mLayoutScroll_baoshi.removeAllViews();
			ll_page_baoshi.removeAllViews();
		}
		int size = baoshiHashMapItemList.size();
		if (size >= 0) {
			int mod = size % APP_PAGE_SIZE;
			PageCount = mod == 0 ? (size / APP_PAGE_SIZE) : (size
					/ APP_PAGE_SIZE + 1);
			pageView_baoshi = new MyPageControlView(activty);
			pageView_baoshi.pageNumber = PageCount;
			pageView_baoshi.setCurrentPage(current);
			ll_page_baoshi.addView(pageView_baoshi);
			ll_page_baoshi.postInvalidate();
			mLayoutScroll_baoshi.whitchActivity = 3;
		}
	}

	/**
	 * Builds grid pages for the current tab: page 0 when current is 0, plus page current + 1 when
	 * the list holds more than one page (over 9 rows on tab 1, over 6 on tabs 2 and 3). Only these
	 * two pages are added here. Tab 3 grids use 2 columns and the others use 3.
	 */
	public void TrendsLoad(int current, Context context) {
		List<HashMap<String, Object>> list = null;
		if (tag == 3) {
			list = baoshiHashMapItemList;
		} else {
			list = equipList;
		}
		// Decodes icons for pages current and current + 1 before any adapter reads the "icon" key.
		sysnBitMap(current, list);
		if (context != null && list.size() >= 0) { // 判断是特定那个数据list

			if (current == 0) { // 可能是由于加、删除操作导致的移除所有界面重新加载。
				if (tag == 1) {
					GridView appPage1 = new GridView(context); // 第一个界面需要特殊创建
					appPage1.setNumColumns(3);
					appPage1.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					appPage1.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter appAdapter1 = new MyAppAdapter(context, list, 0); // 创建fist其实位置的适配器
					appPage1.setAdapter(appAdapter1);
					appPage1.setSelector(new ColorDrawable(
							android.graphics.Color.TRANSPARENT)); // 不显示默认的那个选中变深的效果，
					mLayoutScroll.addView(appPage1);
				} else if (tag == 2) {
					GridView appPage1 = new GridView(context); // 第一个界面需要特殊创建
					appPage1.setNumColumns(3);
					appPage1.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					appPage1.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter appAdapter = new MyAppAdapter(context, list, 0); // 创建fist其实位置的适配器
					appPage1.setAdapter(appAdapter);
					appPage1.setSelector(new ColorDrawable(
							android.graphics.Color.TRANSPARENT)); // 不显示默认的那个选中变深的效果，
					mLayoutScroll_fumo.addView(appPage1);
				} else if (tag == 3) {
					GridView appPage1 = new GridView(context); // 第一个界面需要特殊创建
					appPage1.setNumColumns(2);
					appPage1.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					appPage1.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter appAdapter1 = new MyAppAdapter(context, list, 0); // 创建fist其实位置的适配器
					appPage1.setAdapter(appAdapter1);
					appPage1.setSelector(new ColorDrawable(
							android.graphics.Color.TRANSPARENT)); // 不显示默认的那个选中变深的效果，
					mLayoutScroll_baoshi.addView(appPage1);
				}
			}
			if (tag == 1) {
				if (list.size() > 9) {
					GridView appPage2 = new GridView(context);
					appPage2.setNumColumns(3);
					appPage2.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					appPage2.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter appAdapter2 = new MyAppAdapter(context, list,
							current + 1);
					appPage2.setAdapter(appAdapter2);
					appPage2.setSelector(new ColorDrawable(
							android.graphics.Color.TRANSPARENT)); // 不显示默认的那个选中变深的效果，
					mLayoutScroll.addView(appPage2);// 不是第一个界面则直接添加，要保证adapter的参数中list的数据一致
					mLayoutScroll.postInvalidate();
				}
			} else if (tag == 2) {
				if (list.size() > 6) {
					GridView appPage2 = new GridView(context);
					appPage2.setNumColumns(3);
					appPage2.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					appPage2.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter appAdapter2 = new MyAppAdapter(context, list,
							current + 1);
					appPage2.setAdapter(appAdapter2);
					appPage2.setSelector(new ColorDrawable(
							android.graphics.Color.TRANSPARENT)); // 不显示默认的那个选中变深的效果，
					mLayoutScroll_fumo.addView(appPage2);// 不是第一个界面则直接添加，要保证adapter的参数中list的数据一致
					mLayoutScroll_fumo.postInvalidate();
				}
			} else if (tag == 3) {
				if (list.size() > 6) {
					GridView appPage2 = new GridView(context);
					appPage2.setNumColumns(2);
					appPage2.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					appPage2.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter appAdapter2 = new MyAppAdapter(context, list,
							current + 1);
					appPage2.setAdapter(appAdapter2);
					appPage2.setSelector(new ColorDrawable(
							android.graphics.Color.TRANSPARENT)); // 不显示默认的那个选中变深的效果，
					mLayoutScroll_baoshi.addView(appPage2);// 不是第一个界面则直接添加，要保证adapter的参数中list的数据一致
					mLayoutScroll_baoshi.postInvalidate();
				}
			}

			// Static copy of the page last built, left for other code to read.
			blackcurrent = current; // 保存当前的界面编号
		}
	}

	/**
	 * Fills the "icon" key for rows in pages current and current + 1, ending at the list size.
	 * Example: current 0, 9 per page and 20 rows cover indices 0..17. If the start is past the end
	 * the loop does nothing, and rows outside the range keep their previous icon.
	 */
	private void sysnBitMap(int current, List<HashMap<String, Object>> list) {
		int s = current * APP_PAGE_SIZE; // 当前的开始索引
		int iEnd = (current + 2) * APP_PAGE_SIZE; // 最大查找范围
		if (iEnd < list.size()) {
			iEnd = (current + 2) * APP_PAGE_SIZE; // 最大查找范围
		} else {
			iEnd = list.size();
		}
		for (int i = s; i < iEnd; i++) {
			list.get(i).put(
					"icon",
					getEquipIconByLevel(
							activty,
							list.get(i).get("_icon").toString(),
							Integer.parseInt(list.get(i).get("level")
									.toString())));

		}
	}

	/**
	 * Each adapter copies one page of rows when it is created, indices page * APP_PAGE_SIZE up to
	 * the next page start or the list end. Example: page 1 at 6 per page over 10 rows holds
	 * indices 6..9, 4 cells. Later changes to the list or to APP_PAGE_SIZE do not reach an
	 * existing adapter.
	 */
	class MyAppAdapter extends BaseAdapter {
		private ArrayList mList;
		private Context mContext;
		private List<HashMap<String, Object>> myequipList;

		public MyAppAdapter(Context context,
				List<HashMap<String, Object>> equipList, int page) { // 构造函数接收一个list，用来呈现特定的界面.
			mContext = context;
			myequipList = new ArrayList<HashMap<String, Object>>();
			int s = page * APP_PAGE_SIZE; // 当前的开始索引
			int iEnd = s + APP_PAGE_SIZE; // 最大查找范围
			for (int i = s; i < equipList.size(); i++) {
				if (i < iEnd) {
					myequipList.add(equipList.get(i));
				} else {
					break;
				}

			}
		}

		@Override
		public int getCount() {
			return myequipList.size();
		}

		@Override
		public Object getItem(int position) {
			return myequipList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled cells reuse their ViewHolder, so each visibility set below applies to
			// whatever row the cell showed before.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.blacksmith_item, null);
				holder = new ViewHolder();
				holder.img_icon = (ImageView) convertView
						.findViewById(R.id.img_item_black);
				holder.img_polie = (ImageView) convertView
						.findViewById(R.id.img_equip_polie);
				holder.img_lv = (ImageView) convertView
						.findViewById(R.id.black_img_levle);
				holder.img_del = (ImageView) convertView
						.findViewById(R.id.img_del);
				holder.img_fumo = (ImageView) convertView
						.findViewById(R.id.img_fumo);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (tag == 1) {
				// The delete icon shows only on tab 1 in delete mode. Its click opens a confirm
				// dialog; confirm sends DEL unless the user's security password is set and differs
				// from Constants.screctPassword, in which case the password dialog gets the
				// handler instead.
				if (delTrue == true) {
					holder.img_del.setVisibility(View.VISIBLE);
					holder.img_del.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							delNameDialog = new Dialog(activty,
									R.style.FullScreenDialog);
							LayoutInflater inflater = (LayoutInflater) activty
									.getSystemService(activty.LAYOUT_INFLATER_SERVICE);
							View reNameView = inflater.inflate(
									R.layout.blacksmithfail, null);
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							delNameDialog.addContentView(reNameView, params);
							delNameDialog.show();
							ImageButton sure_statement = (ImageButton) reNameView
									.findViewById(R.id.black_del_makesure); // 确定
							ImageButton cancel = (ImageButton) reNameView
									.findViewById(R.id.black_del_canel); // 取消
							cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									delNameDialog.dismiss();
								}
							});
							sure_statement
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											equipId = Integer
													.parseInt(myequipList.get(
															position).get(
															"equipId")
															.toString());
											String scrertPass = Constants.screctPassword;
											if (userInfo
													.getUser()
													.getSecuritypassword() != null
													&& !scrertPass
															.equals(userInfo
																	.getUser()
																	.getSecuritypassword())) {
												ShowDialogTool
														.showPassWordDialog(
																activty, handler);
											} else {
												equipId = Integer
														.parseInt(myequipList
																.get(position)
																.get("equipId")
																.toString());
												handler.sendEmptyMessage(DEL);
												delNameDialog.dismiss();
											}
										}
									});
						}
					});
					holder.img_del.setTag(position);
				} else {
					holder.img_del.setVisibility(View.GONE);
				}
			} else {
				holder.img_del.setVisibility(View.GONE);
			}
			if (tag == 2) {
				// 显示附魔图标
				if (myequipList.get(position).containsKey("enchantingCount")) {
					if (Integer.parseInt(myequipList.get(position)
							.get("enchantingCount").toString()) > 0) {
						holder.img_fumo.setVisibility(View.VISIBLE);
					}
				}
			}
			holder.img_icon.setImageBitmap((Bitmap) myequipList.get(position)
					.get("icon"));
			durability = Integer.parseInt(myequipList.get(position)
					.get("durability").toString());
			if (durability <= 0) {
				holder.img_polie.setVisibility(View.VISIBLE);
			}
			holder.img_icon.setTag(position);
			holder.img_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tap handling has three branches: delete mode on tab 1 only blanks the
					// selection boxes, tab 3 picks a gem, and the remaining case selects equipment
					// for upgrade or enchant. With delete mode on tab 2, the third branch still
					// runs because of the tag == 2 test.
					if (delTrue == true && tag == 1) { // 删除模式下只清空选择框
						img_kuang1
								.setImageResource(R.drawable.huisejinengkuang1);
						img_kuang2
								.setImageResource(R.drawable.huisejinengkuang1);
						img_kuang3
								.setImageResource(R.drawable.huisejinengkuang1);
						btn_qianghua.setVisibility(View.INVISIBLE);
					} else if (tag == 3) { // 宝石替换
						tihuan_baoshi_xmlid = Integer
								.parseInt(myequipList.get(position)
										.get("xmlId").toString());
						// If the slot has no stored gem of this type, the pick goes straight into
						// choose_baoshi. Otherwise message 106 asks to confirm a replacement,
						// which calls TiHuanBaoShi.
						baoshi_type = getBaoShiTypeByXmlId(tihuan_baoshi_xmlid);
						if (getBaoShiXmlId(equip_type, baoshi_type) == -1) {
							choose_baoshi[baoshi_type] = tihuan_baoshi_xmlid;
							change_baoshi_page_button(equip_type, false);
						} else {
							handler.sendEmptyMessage(106);
						}
					} else if (!delTrue || tag == 2) {

						durability = Integer.parseInt(myequipList.get(position)
								.get("durability").toString()); // 耐久度
						currentDurability = Integer.parseInt(myequipList
								.get(position).get("durability").toString());
						level = Integer.parseInt(myequipList.get(position)
								.get("level").toString());
						AbstractDataProvider.printfortest("fuzhi===icon_durability"
								+ durability + ";;level =" + level);
						if (tag == 1) {
							btn_repair.setVisibility(View.INVISIBLE);
							btn_qianghua.setVisibility(View.INVISIBLE);
							// Broken equipment (durability 0 or below) shows the repair button and
							// the broken frame instead of the upgrade button.
							if (durability <= 0) { // 失去耐久
								img_kuang11.setVisibility(View.VISIBLE);
								btn_repair.setVisibility(View.VISIBLE);
							} else {
								img_kuang11.setVisibility(View.INVISIBLE);
								btn_qianghua.setVisibility(View.VISIBLE);
							}
							linearLayout01.setVisibility(View.VISIBLE);
							linearLayout02.setVisibility(View.VISIBLE);
							linearLayout03.setVisibility(View.VISIBLE);
							tv_gongneng_num.setText("");
							// Level badges are indexed from level 1 at position 0, and levels
							// outside 1..length hide the badge.
							if (level > 0
									&& level <= Constants.bagPanelLvImage.length) {
								suoxuanzhuangbelv.setVisibility(View.VISIBLE);
								suoxuanzhuangbelv
										.setBackgroundResource(Constants.bagPanelLvImage[level - 1]);
							} else {
								suoxuanzhuangbelv.setVisibility(View.INVISIBLE);
							}
							img_kuang1.setImageBitmap((Bitmap) myequipList.get(
									position).get("icon"));
							// 显示附魔图标
							if (Integer.parseInt(myequipList.get(position)
									.get("enchantingCount").toString()) > 0) {
								img_fumo_left.setVisibility(View.VISIBLE);
							} else {
								img_fumo_left.setVisibility(View.INVISIBLE);
							}
						} else {
							if (durability <= 0) { // 失去耐久
								kuang11_fumo.setVisibility(View.VISIBLE);
							} else {
								kuang11_fumo.setVisibility(View.INVISIBLE);
							}
							LinearLayout01_fumo.setVisibility(View.VISIBLE);
							if (level > 0
									&& level <= Constants.bagPanelLvImage.length) {
								lv_Equip.setVisibility(View.VISIBLE);
								lv_Equip.setBackgroundResource(Constants.bagPanelLvImage[level - 1]);
							} else {
								lv_Equip.setVisibility(View.INVISIBLE);
							}
							selectEquip.setImageBitmap((Bitmap) myequipList.get(
									position).get("icon"));
							// 显示附魔图标
							if (Integer.parseInt(myequipList.get(position)
									.get("enchantingCount").toString()) > 0) {
								img_fumo1_left.setVisibility(View.VISIBLE);
							} else {
								img_fumo1_left
										.setVisibility(View.INVISIBLE);
							}

						}
						String name = myequipList.get(position).get("name")
								.toString();
						String fangyuli_num = myequipList.get(position)
								.get("value").toString();
						String jianglingjibie = myequipList.get(position)
								.get("needOfficerLv").toString();
						// lvDouble and valueDouble feed the stat formula below. valueDouble comes
						// from plist field 5, stored as the row's "value". equipId and xmlId_
						// record the selection for later requests and for the success dialog.
						lvDouble = new Double(level);
						valueDouble = new Double(fangyuli_num);
						equipId = Integer.parseInt(myequipList.get(position)
								.get("equipId").toString());
						xmlId_ = Integer.parseInt(myequipList.get(position)
								.get("xmlId").toString());

						if (tag == 1) {
							tv_name.setText(name);
							tv_gener_num.setText(jianglingjibie);
							// Wear 0 fills the lantianyu row. The actor branch below then fills
							// the second material row for the matching which_celect.
							setWhichText(level, 0);
						} else {
							equip_name.setText(name);
						}
						String which = myequipList.get(position).get("actor")
								.toString();
						if (which.equals("Armor")) {
							if (tag == 1) {
								tv_gongneng.setText(Tool.GetTool()
										.getResourceString(R.string.fangyuli)); // 防御加成
								which_celect = 1;
								setWhichText(level, 1);
							} else {
								equip_yongtu_fumo.setText(Tool.GetTool()
										.getResourceString(R.string.fangyuli)); // 防御加成
							}
							// Stat at level L is value * (1 + 0.02 L² + 0.05 L) + L, truncated to
							// int. Example: value 100 at level 2 gives 100 * 1.18 + 2 = 120.
							result = (int) (valueDouble
									* (1 + 0.02 * lvDouble * lvDouble + 0.05
											* lvDouble) + lvDouble);

						} else if (which.equals("Horse")) {
							if (tag == 1) {
								which_celect = 2;
								setWhichText(level, 2);
								tv_gongneng.setText(Tool.GetTool()
										.getResourceString(R.string.daibingshu)); // 带兵数
							} else {
								equip_yongtu_fumo.setText(Tool.GetTool()
										.getResourceString(R.string.daibingshu)); // 带兵数
							}
							// Horse runs the same formula through Tool.mround with 5 before the
							// cast to int. judgeInough repeats this for luck 2.
							result = (int) (Tool.GetTool().mround(
									(float) (valueDouble
											* (1 + 0.02 * lvDouble * lvDouble + 0.05
													* lvDouble) + lvDouble), 5));

						} else if (which.equals("Helmet")) {
							if (tag == 1) {
								which_celect = 3;
								tv_gongneng.setText(Tool.GetTool()
										.getResourceString(R.string.shengmingli)); // 生命力
								setWhichText(level, 3);
							} else {
								equip_yongtu_fumo.setText(Tool.GetTool()
										.getResourceString(R.string.shengmingli)); // 生命力
							}
							result = (int) (valueDouble
									* (1 + 0.02 * lvDouble * lvDouble + 0.05
											* lvDouble) + lvDouble);

						} else if (which.equals("Arm")) {
							if (tag == 1) {
								which_celect = 4;
								tv_gongneng.setText(Tool.GetTool()
										.getResourceString(R.string.gongjili)); // 攻击力
								setWhichText(level, 4);
							} else {
								equip_yongtu_fumo.setText(Tool.GetTool()
										.getResourceString(R.string.gongjili)); // 攻击力
							}
							result = (int) (valueDouble
									* (1 + 0.02 * lvDouble * lvDouble + 0.05
											* lvDouble) + lvDouble);
						}
						if (tag == 1) {
							tv_gongneng_num.setText("" + result);
						} else {
							fumo_button.setVisibility(View.VISIBLE);
							equip_yongtu_num_fumo.setText("" + result);
							fomo_need.setVisibility(View.VISIBLE);
							pangushi_bng
									.setImageBitmap(ViewUtils
											.createImage(
													"itemicon/PangGuShi.png",
													activty));

							need_panggushi.setText("需要一个盘古石");
							// The enchant cost text is fixed at one stone. A count of zero or
							// below shows in red.
							if (pangushi > 0) {
								current_nub
										.setText(new StringBuilder().append(
												pangushi).toString());
							} else {
								current_nub
										.setText(new StringBuilder().append(
												pangushi).toString());
								current_nub.setTextColor(activty.getResources()
										.getColor(R.color.myRed));
							}
							xiaoguo1_fumo.setText(myequipList.get(position)
									.get("enchanting_skill").toString());
						}
					}
				}
			});
			// This local level shadows the field level that the tap handler uses.
			int level = Integer.parseInt((String) myequipList.get(position)
					.get("level").toString());
			if (tag == 1) {
				holder.tv_num.setText("");
			} else if (tag == 3) {
				holder.tv_num.setText(myequipList.get(position).get("num")
						.toString() + "");
			}
			if (level > 0 && level <= Constants.bagPanelLvImage.length) {
				holder.img_lv.setVisibility(View.VISIBLE);
				holder.img_lv
						.setBackgroundResource(Constants.bagPanelLvImage[level - 1]);
			} else {
				holder.img_lv.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
	}

	class ViewHolder {
		public ImageView img_icon;
		public ImageView img_polie;
		public ImageView img_lv;
		public ImageView img_del;
		public ImageView img_fumo;
		public TextView tv_num;
	}

	// ***************宝石*****************//

	// 初始化控件
	private void initButton() {
		// Every widget is found on activityDialog, so this must run after the content view is
		// added in the constructor.
		service = new SangoHkeeDataServiceImpl();
		btn_qianghua = (ImageButton) activityDialog
				.findViewById(R.id.btn_qianghua);
		btn_qianghua.setVisibility(View.INVISIBLE);
		tv_name = (TextView) activityDialog.findViewById(R.id.use_name);
		tv_gongneng = (TextView) activityDialog.findViewById(R.id.yongtu);
		tv_gongneng_num = (TextView) activityDialog
				.findViewById(R.id.yongtu_num);
		tv_gener = (TextView) activityDialog.findViewById(R.id.up_need);
		tv_gener_num = (TextView) activityDialog.findViewById(R.id.up_need_num);
		tv_cailiao1 = (TextView) activityDialog.findViewById(R.id.cailiao1_usename);
		tv_cailiao1_num = (TextView) activityDialog
				.findViewById(R.id.cailiao1_usenum);
		tv_cailiao1_usehave = (TextView) activityDialog
				.findViewById(R.id.cailiao1_havename);
		tv_cailiao1_usehaveNum = (TextView) activityDialog
				.findViewById(R.id.cailiao1_havenum);
		tv_cailiao2 = (TextView) activityDialog.findViewById(R.id.cailiao2_usename);
		tv_cailiao2_num = (TextView) activityDialog
				.findViewById(R.id.cailiao2_usenum);
		tv_cailiao2_usehave = (TextView) activityDialog
				.findViewById(R.id.cailiao2_havename);
		tv_cailiao2_usehaveNum = (TextView) activityDialog
				.findViewById(R.id.cailiao2_havenum);
		suoxuanzhuangbelv = (ImageView) activityDialog
				.findViewById(R.id.suoxuanzhuangbelv);
		need_cailiao_text = (TextView) activityDialog
				.findViewById(R.id.need_cailiao_text);
		suoxuanzhuangbelv.setVisibility(View.INVISIBLE);
		btn_del = (ImageButton) activityDialog.findViewById(R.id.btn_del);
		btn_del.setOnTouchListener(black_onTouchListener);
		img_kuang1 = (ImageView) activityDialog.findViewById(R.id.kuang1);
		img_kuang11 = (ImageView) activityDialog.findViewById(R.id.kuang11);
		img_kuang2 = (ImageView) activityDialog.findViewById(R.id.kuang2);
		img_kuang3 = (ImageView) activityDialog.findViewById(R.id.kuang3);
		linearLayout01 = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout01);
		linearLayout02 = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout02);
		linearLayout03 = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout03);
		mLayoutScroll = (ScrollLayout) activityDialog.findViewById(R.id.blacksmith_scroll);
		mLayoutPage = (LinearLayout) activityDialog.findViewById(R.id.blacksmith_layout02);

		btn_repair = (ImageButton) activityDialog.findViewById(R.id.btn_xiufu);

		need_cailiao = (ImageView) activityDialog.findViewById(R.id.need_cailiao);
		searchText = (EditText) activityDialog.findViewById(R.id.black_search);
		searchButton = (Button) activityDialog.findViewById(R.id.black_search_btn);
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stripped query is kept in search, so handler code 1 can rerun the same
				// filter after a delete or an upgrade.
				search = Tool.replaceBlank(searchText.getText().toString());
				loadSearchData(search);
			}
		});

		Button button = (Button) activityDialog.findViewById(R.id.debutton);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sango.sangoinstance.removeSangoBlacksmithActivity();
				releaseResource();
			}
		});

		need_cailiao.setVisibility(View.VISIBLE);
		need_cailiao
				.setBackgroundResource(R.drawable.wenzidianjiqianghuazhuangbei);

		btn_repair.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_repair.setVisibility(View.INVISIBLE);
				// which_celect picks the material passed as have. If no tab 1 cell was tapped it
				// stays 0, and no branch runs after the button is hidden.
				switch (which_celect) {
				case 1:
					judgeRepair(jingshi);
					break;
				case 2:
					judgeRepair(hupo);
					break;
				case 3:
					judgeRepair(taomu);
					break;
				case 4:
					judgeRepair(xitu);
					break;
				}
			}
		});
		btn_qianghua.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_qianghua.setVisibility(View.INVISIBLE);
				// lvDouble is raised to the next level so that judgeInough computes the
				// post-upgrade stat into result before the request is sent.
				lvDouble = new Double(level + 1);
				switch (which_celect) {
				case 1:
					judgeInough(jingshi, lantianyu, 1);
					break;
				case 2:
					judgeInough(hupo, lantianyu, 2);
					break;
				case 3:
					judgeInough(taomu, lantianyu, 3);
					break;
				case 4:
					judgeInough(xitu, lantianyu, 4);
					break;

				}
			}
		});

		// ///////////////////////////附魔相关控件初始化///////////////////////////////////
		img_fumo_left = (ImageView) activityDialog.findViewById(R.id.img_fumo_left);
		img_fumo1_left = (ImageView) activityDialog.findViewById(R.id.img_fumo1_left);
		kuang11_fumo = (ImageView) activityDialog.findViewById(R.id.kuang11_fumo);
		fomo_need = (RelativeLayout) activityDialog.findViewById(R.id.fomo_need);
		LinearLayout01_fumo = (LinearLayout) activityDialog
				.findViewById(R.id.LinearLayout01_fumo);
		fumo_page = (ImageView) activityDialog.findViewById(R.id.fumo_page);

		qianghua_page = (ImageView) activityDialog
				.findViewById(R.id.qianghua_page);
		qianghua_page.setOnTouchListener(black_onTouchListener);
		fumo_page.setOnTouchListener(black_onTouchListener);

		selectEquip = (ImageView) activityDialog.findViewById(R.id.kuang1_fumo);
		lv_Equip = (ImageView) activityDialog.findViewById(R.id.suoxuanzhuangbelv_fumo);
		equip_name = (TextView) activityDialog.findViewById(R.id.use_name_fumo);
		equip_yongtu_fumo = (TextView) activityDialog.findViewById(R.id.yongtu_fumo);
		equip_yongtu_num_fumo = (TextView) activityDialog.findViewById(R.id.yongtu_num_fumo);

		xiaoguo1_fumo = (TextView) activityDialog.findViewById(R.id.xiaoguo1_fumo);
		xiaoguo2_fumo = (TextView) activityDialog.findViewById(R.id.xiaoguo2_fumo);
		pangushi_bng = (ImageView) activityDialog.findViewById(R.id.qianghuacailiao_fumo);
		need_panggushi = (TextView) activityDialog.findViewById(R.id.need_panggushi);
		current_hava = (TextView) activityDialog.findViewById(R.id.current_hava);
		current_nub = (TextView) activityDialog.findViewById(R.id.current_hava_numb);
		fumo_button = (ImageButton) activityDialog.findViewById(R.id.fumo_button);
		page_fumo = (LinearLayout) activityDialog.findViewById(R.id.page_fumo);
		fumo_describe = (TextView) activityDialog.findViewById(R.id.fumo_describe);
		mLayoutScroll_fumo = (ScrollLayout) activityDialog
				.findViewById(R.id.blacksmith_scroll_fumo);
		zhuangbeifumo_view = (RelativeLayout) activityDialog
				.findViewById(R.id.zhuangbeifumo_view);

		fumo_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 判断是否有足够的盘古石，盘古石不足弹框
				if (pangushi > 0) {
					for (int i = 0; i < userInfo.getEquiplistVector().size(); i++) {
						if (((Equip) userInfo.getEquiplistVector().get(i)).getEquipid() == equipId) {
							// 判断耐久度是否不为0还能不能附魔
							if (((Equip) userInfo.getEquiplistVector().get(i)).getDurability() <= 0) {
								ShowDialogTool.showDialog(activty, "", activty
										.getText(R.string.prompt_mosun)
										.toString());
								return;
							} else {
								// 判断是否需要进行重复附魔提示：
								if (((Equip) userInfo.getEquiplistVector().get(i)).getEnchantingcount() == 1) {
									ShowDialogTool.showDialog_callbak(activty,
											"亲爱的君主，重复附魔将会覆盖当前的效果！你确定这样做吗？",
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													ShowDialogTool.closecallbakPrompt();
													sendHandlerforfumo();
												}
											});
									return;
								} else {
									sendHandlerforfumo();
									return;
								}

							}
						} else {
							continue;
						}
					}
				} else {
					// 提示不足弹框
					final Dialog promptNopanggusi = new Dialog(activty,
							R.style.FullScreenDialog);
					LayoutInflater inflater = (LayoutInflater) activty
							.getSystemService(activty.LAYOUT_INFLATER_SERVICE);
					View reNameView = inflater.inflate(
							R.layout.nodiamondpromt, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					promptNopanggusi.addContentView(reNameView, params);
					promptNopanggusi.show();
					TextView text = (TextView) reNameView
							.findViewById(R.id.text);
					text.setText("你的宝物用光了");
					ImageButton messClearSure = (ImageButton) reNameView
							.findViewById(R.id.tishikuang_bg); // 确定
					ImageButton tihsigoumai = (ImageButton) reNameView
							.findViewById(R.id.tishigoumai_bg); // 去购买
					tihsigoumai
							.setImageResource(R.drawable.kuashugoumai);
					tihsigoumai.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(activty,
									MallBuyDialog.class);
							Bundle out_b = new Bundle();
							out_b.putString("name", "盘古石");
							out_b.putString("description", "内涵神力的奇石，给装备附加额外属性时必备的材料");
							out_b.putString("instruction", "打开铁匠铺，点击附魔");
							out_b.putString("price", "20");
							out_b.putString("honorPrice", "0");
							out_b.putInt("btn_index", 1);
							out_b.putInt("type", 1);
							out_b.putString("icon", "PangGuShi.png");
							out_b.putString("xmlId", "312006");
							i.putExtras(out_b);
							if (sango.mallBuyDialog == null) {
								sango.mallBuyDialog = MallBuyDialog.create(
										sango.sangoinstance, i);
							}
							promptNopanggusi.dismiss();
						}
					});
					messClearSure.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							promptNopanggusi.dismiss();
							return false;
						}
					});
				}
			}
		});

		// ///////////////////////////宝石相关控件初始化///////////////////////////////////////
		qianghua_page = (ImageView) activityDialog
				.findViewById(R.id.qianghua_page);
		qianghua_page.setOnTouchListener(black_onTouchListener);
		baoshi_page = (ImageView) activityDialog.findViewById(R.id.baoshi_page);
		baoshi_page.setOnTouchListener(black_onTouchListener);
		rl_qianghuazhuangbei = (RelativeLayout) activityDialog
				.findViewById(R.id.qianghuazhuangbei_view);
		rl_baoshixiangqian = (RelativeLayout) activityDialog
				.findViewById(R.id.rl_baoshixiangqian);

		iv_wuqi = (ImageView) activityDialog.findViewById(R.id.iv_wuqi);
		iv_wuqi.setOnTouchListener(black_onTouchListener);
		iv_toukui = (ImageView) activityDialog.findViewById(R.id.iv_toukui);
		iv_toukui.setOnTouchListener(black_onTouchListener);
		iv_zhuangbei = (ImageView) activityDialog.findViewById(R.id.iv_zhuangbei);
		iv_zhuangbei.setOnTouchListener(black_onTouchListener);
		iv_zuoqi = (ImageView) activityDialog.findViewById(R.id.iv_zuoqi);
		iv_zuoqi.setOnTouchListener(black_onTouchListener);

		tv_gongji = (TextView) activityDialog.findViewById(R.id.tv_gongji);
		iv_gongji_baoshi = (ImageView) activityDialog.findViewById(R.id.iv_gongji_baoshi);
		iv_gongji_baoshi_lv = (ImageView) activityDialog
				.findViewById(R.id.iv_gongji_baoshi_lv);
		btn_gongji_baoshichaixie = (Button) activityDialog
				.findViewById(R.id.btn_gongji_baoshichaixie);
		btn_gongji_baoshichaixie.setOnClickListener(btn_click);
		tv_fangyu = (TextView) activityDialog.findViewById(R.id.tv_fangyu);
		iv_fangyu_baoshi = (ImageView) activityDialog.findViewById(R.id.iv_fangyu_baoshi);
		iv_fangyu_baoshi_lv = (ImageView) activityDialog
				.findViewById(R.id.iv_fangyu_baoshi_lv);
		btn_fangyu_baoshichaixie = (Button) activityDialog
				.findViewById(R.id.btn_fangyu_baoshichaixie);
		btn_fangyu_baoshichaixie.setOnClickListener(btn_click);
		tv_shengming = (TextView) activityDialog.findViewById(R.id.tv_shengming);
		// 界面汉化
		tv_gongji.setText("攻击");
		tv_fangyu.setText("防御");
		tv_shengming.setText("生命");
		iv_shengming_baoshi = (ImageView) activityDialog
				.findViewById(R.id.iv_shengming_baoshi);
		iv_shengming_baoshi_lv = (ImageView) activityDialog
				.findViewById(R.id.iv_shengming_baoshi_lv);
		btn_shengming_baoshichaixie = (Button) activityDialog
				.findViewById(R.id.btn_shengming_baoshichaixie);
		btn_shengming_baoshichaixie.setOnClickListener(btn_click);
		btn_xiangqian = (Button) activityDialog
				.findViewById(R.id.btn_xiangqian);
		btn_xiangqian.setOnClickListener(btn_click);

		mLayoutScroll_baoshi = (ScrollLayout) activityDialog
				.findViewById(R.id.blacksmith_scroll_baoshi);
		ll_page_baoshi = (LinearLayout) activityDialog
				.findViewById(R.id.page_baoshi);
		ll_page_baoshi.setVisibility(View.GONE);

	}

	/**
	 * need is lantianyu: 1 up to level 3, else 2. Message 3 is sent when lantianyu is below
	 * need or have is below level + 1. Otherwise the repair request goes out.
	 */
	private void judgeRepair(int have) {
		int need;
		if (level > 3) {
			need = 2;
		} else {
			need = 1;
		}
		// Example: level 4 needs 2 lantianyu and 5 of the material. With 2 lantianyu and 4
		// material the check fails and message 3 shows the shortage dialog.
		if (need > lantianyu || have < (level + 1)) {
			handler.sendMessage(handler.obtainMessage(3));
		} else {
			sendRepair();
		}
	}

	/**
	 * An upgrade needs at least level + 2 of the material and level / 2 + 1 lantianyu, using
	 * integer division. Example: level 3 needs 5 material and 2 lantianyu. changeMaterial later
	 * deducts these same amounts.
	 */
	private void judgeInough(int have, int need_have, int luck) {
		if (have < level + 2 || need_have < level / 2 + 1) {
			handler.sendMessage(handler.obtainMessage(3));
		} else {
			if (luck == 2) {
				result = (int) Tool.GetTool().mround(
						(float) (valueDouble * (1 + 0.02 * lvDouble
								* lvDouble + 0.05 * lvDouble) + lvDouble), 5);

			} else {
				result = (int) (valueDouble * (1 + 0.02 * lvDouble * lvDouble + 0.05 * lvDouble) + lvDouble);
			}
			sendHandler();
		}

	}

	/**
	 * Builds a new list each call, keeping bag entries with a nonzero xmlid and inbag set. The two
	 * search methods clear and refill the existing list instead.
	 */
	private void getEqList() {
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		Vector<Equip> temp = userInfo.getEquiplistVector();
		eqList = new ArrayList<Equip>();
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getXmlid() != 0) {
				if (temp.get(i).getInbag() == true) {
					eqList.add(temp.get(i));
				}
			}
		}

	}

	/**
	 * Keeps bag items with xmlid 1208001..1208030 and a count above zero. These are the gem ids
	 * the type and level arithmetic in this class works on.
	 */
	private void getBaoShiItemList() {
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		Vector<Item> list = userInfo.getItemlistVector();
		baoshiItemList = new ArrayList<Item>();
		for (int i = 0; i < list.size(); i++) {
			int id = list.get(i).getXmlid();
			if (id >= 1208001 && id <= 1208030) {
				if (list.get(i).getNum() > 0) {
					baoshiItemList.add(list.get(i));
				}
			}
		}

	}

	private void getSearchEqListByName(String search) {
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		Vector<Equip> temp = userInfo.getEquiplistVector();
		String[] items;

		if (eqList == null) {
			eqList = new ArrayList<Equip>();
		} else {
			eqList.clear();
		}

		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getXmlid() != 0) {
				if (temp.get(i).getInbag() == true) {
					items = DownLoadPlist.getPlist()
							.getItemStringByPlist(temp.get(i).getXmlid())
							.split("\\|");
					// Matches the query as a substring of plist field 0, the same field
					// getHashMapEquip stores as "name".
					if (items[0].indexOf(search) != -1) {
						eqList.add(temp.get(i));
					}
				}
			}
		}
	}

	private void getSearchEqListByLevel(String search) {
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		Vector<Equip> temp = userInfo.getEquiplistVector();

		if (eqList == null) {
			eqList = new ArrayList<Equip>();
		} else {
			eqList.clear();
		}

		int searchLevel;
		try {
			searchLevel = Integer.parseInt(search);
		} catch (NumberFormatException e) {
			handler.sendEmptyMessage(10001);
			return;
		}
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getXmlid() != 0 && temp.get(i).getInbag() == true
					&& temp.get(i).getLevel() == searchLevel) {
				eqList.add(temp.get(i));
			}

		}
	}

	/**
	 * Sets the material icon file names and reads the material counts from the bag. A count whose
	 * item is missing keeps its previous value. It also sets m_ItemDetailList, which
	 * onResumeCallBack needs.
	 */
	private void getIcon() {
		iconMap = new HashMap<String, Object>();
		iconMap.put("lantianyu", "LanTianYuIcon.png");
		iconMap.put("xitu", "XiTuIcon.png");
		iconMap.put("taomu", "TaoMuIcon.png");
		iconMap.put("jingshi", "JingShiIcon.png");
		iconMap.put("hupo", "HuPoIcon.png");
		m_ItemDetailList = new ArrayList<Item>();
		m_ItemDetailList = userInfo.getItemlistVector();
		for (int i = 0; i < m_ItemDetailList.size(); i++) {
			if (m_ItemDetailList.get(i).getXmlid() == 770) {
				lantianyu = m_ItemDetailList.get(i).getNum();
			}
			if (m_ItemDetailList.get(i).getXmlid() == 901) {
				xitu = m_ItemDetailList.get(i).getNum();
			}
			if (m_ItemDetailList.get(i).getXmlid() == 902) {
				hupo = m_ItemDetailList.get(i).getNum();
			}
			if (m_ItemDetailList.get(i).getXmlid() == 903) {
				taomu = m_ItemDetailList.get(i).getNum();
			}
			if (m_ItemDetailList.get(i).getXmlid() == 904) {
				jingshi = m_ItemDetailList.get(i).getNum();
			}
			if (m_ItemDetailList.get(i).getXmlid() == 312006) {
				pangushi = m_ItemDetailList.get(i).getNum();
			}
		}
	}

	/**
	 * Row keys come from the Equip and its plist entry split on "|": 0 name, 1 icon file, 4
	 * needOfficerLv, 5 value, 7 actor. Enchant effect lines use field 3 of each skill's entry, and
	 * only the first two skills get a line. "enchanting_skill" is a StringBuffer, read later
	 * through toString.
	 */
	private HashMap<String, Object> getHashMapEquip(Equip equip) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		int xmlId = equip.getXmlid();
		map.put("xmlId", equip.getXmlid());
		map.put("equipId", equip.getEquipid());
		map.put("level", equip.getLevel());
		map.put("durability", equip.getDurability());
		map.put("enchantingCount", equip.getEnchantingcount());
		StringBuffer sb = new StringBuffer(); // 附魔label内容
		// 如果已附魔，显示装备上所有附魔属性的说明
		for (int j = 0; j < equip.getEnchantingskillsCount(); j++) {
			int skillXml = equip.getEnchantingskills(j);
			String itemDatas_skill = DownLoadPlist.getPlist()
					.getItemStringByPlist(skillXml);
			String[] itemData_skill = itemDatas_skill.split("\\|");
			if (j == 0) {
				sb.append("效果一:" + itemData_skill[3] + "\n");
			} else if (j == 1) {
				sb.append("效果二:" + itemData_skill[3] + "\n");
			}
		}
		map.put("enchanting_skill", sb);
		String itemDatas = DownLoadPlist.getPlist()
				.getItemStringByPlist(xmlId);
		String[] itemData = itemDatas.split("\\|");
		map.put("name", itemData[0]);
		map.put("value", itemData[5]);
		map.put("needOfficerLv", itemData[4]);
		map.put("actor", itemData[7]);
		map.put("_icon", itemData[1]);
		map.put("num", "10");
		return map;
	}

	private void intitEquidList() {
		equipList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < eqList.size(); i++) {
			equipList.add(getHashMapEquip(eqList.get(i)));
		}
		// Sorting after the rows are built keeps page contents stable between rebuilds of the same
		// bag.
		sortEquipList(equipList);
	}

	private void initBaoShiItemList() {
		baoshiHashMapItemList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < baoshiItemList.size(); i++) {
			int xmlId = baoshiItemList.get(i).getXmlid();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("xmlId", baoshiItemList.get(i).getXmlid());
			map.put("equipId", 0);
			// Gem level is the last digit of the id offset: (xmlId - 1) % 10 + 1. Example: 1208015
			// gives 1208014 % 10 = 4, so level 5; 1208010 gives level 10. Gem rows store
			// "durability" and "equipId" as 0.
			map.put("level", (xmlId - 1) % 10 + 1);
			map.put("durability", 0);
			String itemDatas = DownLoadPlist.getPlist().getItemStringByPlist(
					xmlId);
			String[] itemData = itemDatas.split("\\|");
			map.put("name", itemData[0]);
			map.put("value", "0");
			map.put("needOfficerLv", "0");
			map.put("actor", "0");
			map.put("_icon", itemData[1]);
			map.put("num", "" + baoshiItemList.get(i).getNum());
			baoshiHashMapItemList.add(map);
		}
		sortEquipList(baoshiHashMapItemList);
	}

	private void openTreasureDialog() {
		// Refuses when no gem is pending for the slot. Otherwise it opens TreasureDialog in
		// "baoshi_chaixie" mode, only if none is open. onActivityResult then handles resultCode 1.
		if (choose_baoshi[baoshi_type] == -1) {
			ShowDialogTool.showDialog(activty, "", "未镶嵌的宝石不能卸载！");
			return;
		}
		Intent i = new Intent(activty, TreasureDialog.class);
		i.putExtra("dialog", "baoshi_chaixie");
		if (sango.treasureDialog == null) {
			sango.treasureDialog = TreasureDialog.create(sango.sangoinstance,
					i, 1);
			sango.PanleIndex = 21;
		}
	}

	/**
	 * 通过宝石xmlId获取宝石名称
	 */
	private String getBaoShiNameByXmlId(int xmlId) {
		String itemDatas = DownLoadPlist.getPlist().getItemStringByPlist(xmlId);
		String[] itemData = itemDatas.split("\\|");
		return itemData[0];
	}

	/**
	 * 通过宝石xmlId获取宝石类型
	 * 
	 * @return 0：攻击宝石； 1：防御宝石； 2生命宝石
	 */
	private int getBaoShiTypeByXmlId(int xmlId) {
		// Ids outside all three ranges also return 0, the attack type.
		int type = 0;
		if (xmlId >= 1208001 && xmlId <= 1208010) {
			type = 0;
		} else if (xmlId >= 1208011 && xmlId <= 1208020) {
			type = 1;
		} else if (xmlId >= 1208021 && xmlId <= 1208030) {
			type = 2;
		}
		return type;
	}

	/**
	 * 根据镶嵌的类型获取镶嵌的宝石xmlId
	 * 
	 * @param equip_type
	 *            0武器、1头盔、2装备、3坐骑
	 * @param baoshi_type
	 *            0攻击、1防御、2 生命
	 * @return 宝石xmlId，没有时为-1
	 */
	private int getBaoShiXmlId(int equip_type, int baoshi_type) {
		// Reads the locally saved UserInfo, not the server. It returns -1 when the slot index is
		// past the technology list or baoshi_type is not 0..2.
		if (userInfo.getTechnologylistCount() > equip_type) {
			switch (baoshi_type) {
			case 0:
				return userInfo.getTechnologylist(equip_type).getAttackid();
			case 1:
				return userInfo.getTechnologylist(equip_type).getDefenseid();

			case 2:
				return userInfo.getTechnologylist(equip_type).getLifeid();
			}
		}
		return -1;

	}

	/**
	 * 修改宝石某部件镶嵌的宝石xmlId
	 */
	private void setBaoShiXmlId(int equip_type) {
		// Writes all three pending ids into the slot's entry, including -1 for empty picks.
		if (userInfo.getTechnologylistCount() > equip_type) {
			userInfo.getTechnologylist(equip_type).setAttackid(
					choose_baoshi[0]);
			userInfo.getTechnologylist(equip_type).setDefenseid(
					choose_baoshi[1]);

			userInfo.getTechnologylist(equip_type).setLifeid(
					choose_baoshi[2]);
		}
	}

	private void setOneBaoShiXmlId(int equip_type, int baoshi_type, int xmlId) {
		if (userInfo.getTechnologylistCount() > equip_type) {
			switch (baoshi_type) {
			case 0:
				userInfo.getTechnologylist(equip_type).setAttackid(xmlId);
				break;
			case 1:
				userInfo.getTechnologylist(equip_type).setDefenseid(xmlId);
				break;
			case 2:
				userInfo.getTechnologylist(equip_type).setLifeid(xmlId);
				break;
			}
		}
	}

	private void showDialog(String text, final int type) {

		// Reuses delNameDialog when it exists. Both buttons cancel it and set it to null, so the
		// next call builds a new one. type 0 inlays the pending gems and type 2 replaces with
		// tihuan_baoshi_xmlid.
		if (delNameDialog == null) {
			delNameDialog = new Dialog(activty, R.style.FullScreenDialog);
		}
		delNameDialog.setContentView(R.layout.blacksmithfail);
		delNameDialog.show();
		TextView tv_text = (TextView) delNameDialog
				.findViewById(R.id.black_del_text);
		tv_text.setText(text);
		ImageButton ib_confirm = (ImageButton) delNameDialog
				.findViewById(R.id.black_del_makesure);
		ImageButton ib_back = (ImageButton) delNameDialog
				.findViewById(R.id.black_del_canel);
		ib_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 0) {
					XiangQianBaoShi(equip_type,
							SangoBlacksmithActivity.this
									.getBaoShiString(choose_baoshi));
				} else if (type == 2) {
					TiHuanBaoShi(equip_type, tihuan_baoshi_xmlid,
							getBaoShiTypeByXmlId(tihuan_baoshi_xmlid));
				}
				if (delNameDialog != null) {
					delNameDialog.cancel();
					delNameDialog = null;
				}
			}
		});
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delNameDialog != null) {
					delNameDialog.cancel();
					delNameDialog = null;
				}
			}
		});
	}

	/**
	 * Example: {1208003, -1, 1208025} gives "1208003,-1,1208025", which XiangQianBaoShi sends as
	 * p2.
	 */
	private String getBaoShiString(int[] xmlId) {
		String baoshiString = new StringBuilder().append(xmlId[0]).append(",")
				.append(xmlId[1]).append(",").append(xmlId[2]).toString();
		return baoshiString;

	}

	/**
	 * 镶嵌宝石
	 * 
	 * @param equipTechnologyId
	 *            镶嵌部位
	 * @param gemIdsStr
	 *            宝石xmlId
	 * 
	 */
	private void XiangQianBaoShi(final int equipTechnologyId,
			final String gemIdsStr) {
		// On status "2", every id in addGems lowers the first matching bag item by one. The
		// pending ids are then saved into the slot, and 104 reloads the gem tab. Other statuses
		// and a null reply send no message.
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				AbstractDataProvider.setContext(activty);
				JSONObject json = service.getWithoutMissionData(
						"equipService",
						"inlaidWithGem",
						"?p0=" + NetWork.getUserIdNative() + "&p1="
								+ equipTechnologyId + "&p2=" + gemIdsStr);
				try {
					if (json != null) {
						if (json.has("status")) {
							String status = json.getString("status");
							if (status.equals("2")) {
								userInfo = com.belrevex.sango.model.UserInfo
										.getUserInfo_();
								JSONArray joArray = json.getJSONArray("addGems");
								for (int i = 0; i < joArray.length(); i++) {
									int xmlId = joArray.getInt(i); // 宝石xmlId
									// 从背包去除宝石
									int count = userInfo.getItemlistCount();
									Item item;
									for (int j = 0; j < count; j++) {
										item = (Item) userInfo.getItemlistVector()
												.get(j);
										if (item.getXmlid() == xmlId) {
											item.setNum(item.getNum() - 1);
											break;
										}
									}
								}
								setBaoShiXmlId(equip_type);
								com.belrevex.sango.model.UserInfo
										.saveUserInfo_(userInfo);
								handler.sendEmptyMessage(104);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 卸载宝石 直接进行宝石卸载
	 */
	private void XieZaiBaoShi(final int equipTechnologyId, final int gemId,
			final int index) {
		// On status "2", one of the removed gem goes back into the bag, as a new Item when none
		// exists. One item 931 is taken if its count is positive, the slot is set to -1, and 105
		// follows.
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				AbstractDataProvider.setContext(activty);
				JSONObject json = service.getWithoutMissionData("equipService",
						"unEmbedGem",
						"?p0=" + NetWork.getUserIdNative() + "&p1="
								+ equipTechnologyId + "&p2=" + gemId + "&p3="
								+ index);
				try {
					if (json != null) {
						if (json.has("status")) {
							String status = json.getString("status");
							if (status.equals("2")) {
								userInfo = com.belrevex.sango.model.UserInfo
										.getUserInfo_();
								boolean isNew = true;
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									Item item = (Item) userInfo.getItemlistVector()
											.get(i);
									if (item.getXmlid() == gemId) {
										item.setNum(item.getNum() + 1);
										isNew = false;
										break;
									}
								}
								if (isNew) {
									Item item = new Item();
									item.setNum(1);
									item.setXmlid(gemId);
									userInfo.addItemlist(item);
								}
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									Item item = (Item) userInfo.getItemlistVector()
											.get(i);
									if (item.getXmlid() == 931) {
										if (item.getNum() > 0) {
											item.setNum(item.getNum() - 1);
										}
										break;
									}
								}
								setOneBaoShiXmlId(equipTechnologyId, index, -1);
								com.belrevex.sango.model.UserInfo
										.saveUserInfo_(userInfo);
								handler.sendEmptyMessage(105);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 替换宝石
	 */
	private void TiHuanBaoShi(final int equipTechnologyId, final int gemId,
			final int index) {
		// On status "2", one of the new gem leaves the bag and the slot's id is overwritten with
		// it. No item is added back for the gem that was in the slot.
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				AbstractDataProvider.setContext(activty);
				JSONObject json = service.getWithoutMissionData(
						"equipService",
						"replaceAndRemoveGem",
						"?p0=" + NetWork.getUserIdNative() + "&p1="
								+ equipTechnologyId + "&p2=" + gemId + "&p3="
								+ index);
				try {
					if (json != null) {
						if (json.has("status")) {
							String status = json.getString("status");
							if (status.equals("2")) {
								userInfo = com.belrevex.sango.model.UserInfo
										.getUserInfo_();
								getBaoShiXmlId(equipTechnologyId, index);
								int count = userInfo.getItemlistCount();
								Item item;
								for (int j = 0; j < count; j++) {
									item = (Item) userInfo.getItemlistVector()
											.get(j);
									if (item.getXmlid() == gemId) {
										item.setNum(item.getNum() - 1);
										break;
									}
								}
								setOneBaoShiXmlId(equipTechnologyId, index, gemId);
								com.belrevex.sango.model.UserInfo
										.saveUserInfo_(userInfo);
								handler.sendEmptyMessage(107);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns whether the tab changed. On a change it stores mtag in tag, swaps the three tab
	 * images and shows only that tab's panel.
	 */
	private boolean change_button(int mtag) {
		boolean flag = true; // 用户界面是否变动
		if (tag == mtag) {
			// 不用刷新界面
			flag = false;
		} else {
			tag = mtag;
			switch (tag) {
			case 1:
				qianghua_page.setImageResource(R.drawable.qianghuazhuangbei_1);
				fumo_page
						.setImageResource(R.drawable.zhuangbeifumoabutton2);
				baoshi_page.setImageResource(R.drawable.zhuangbeijinglian);
				rl_qianghuazhuangbei.setVisibility(View.VISIBLE);
				zhuangbeifumo_view.setVisibility(View.INVISIBLE);
				rl_baoshixiangqian.setVisibility(View.INVISIBLE);
				break;
			case 2:
				qianghua_page.setImageResource(R.drawable.qianghuazhuangbei);
				fumo_page.setImageResource(R.drawable.zhuangbeifumoabutton);
				baoshi_page.setImageResource(R.drawable.zhuangbeijinglian);

				rl_qianghuazhuangbei.setVisibility(View.INVISIBLE);
				zhuangbeifumo_view.setVisibility(View.VISIBLE);
				rl_baoshixiangqian.setVisibility(View.INVISIBLE);
				break;
			case 3:
				qianghua_page.setImageResource(R.drawable.qianghuazhuangbei);
				fumo_page
						.setImageResource(R.drawable.zhuangbeifumoabutton2);
				baoshi_page.setImageResource(R.drawable.zhuangbeijinglian_1);
				rl_qianghuazhuangbei.setVisibility(View.INVISIBLE);
				zhuangbeifumo_view.setVisibility(View.INVISIBLE);
				rl_baoshixiangqian.setVisibility(View.VISIBLE);
				break;
			}
		}
		return flag;

	}

	private void change_baoshi_page_button(int type,
			boolean updateBaoShiXmlIdFlag) {
		// With the flag set, the pending picks reload from stored ids for the given type, and the
		// gem grid is rebuilt at 6 per page before equip_type itself changes.
		if (updateBaoShiXmlIdFlag) {
			for (int i = 0; i < choose_baoshi.length; i++) {
				choose_baoshi[i] = getBaoShiXmlId(type, i);
			}
			APP_PAGE_SIZE = 6;
			initViews_baoshi(0);
			mLayoutScroll_baoshi.mScroller.startScroll(0, 0, 0, 0);
			TrendsLoad(0, activty);
		}
		// Slot highlight images change only when the slot changes. The three gem icons below are
		// redrawn on every call from choose_baoshi.
		if (equip_type != type) {
			equip_type = type;
			switch (type) {
			case 0:
				iv_wuqi.setBackgroundResource(R.drawable.wuqi_1);
				iv_toukui.setBackgroundResource(R.drawable.toukui);
				iv_zhuangbei.setBackgroundResource(R.drawable.zhuangbei);
				iv_zuoqi.setBackgroundResource(R.drawable.zuoqi);
				break;
			case 1:
				iv_wuqi.setBackgroundResource(R.drawable.wuqi);
				iv_toukui.setBackgroundResource(R.drawable.toukui_1);
				iv_zhuangbei.setBackgroundResource(R.drawable.zhuangbei);
				iv_zuoqi.setBackgroundResource(R.drawable.zuoqi);
				break;
			case 2:
				iv_wuqi.setBackgroundResource(R.drawable.wuqi);
				iv_toukui.setBackgroundResource(R.drawable.toukui);
				iv_zhuangbei.setBackgroundResource(R.drawable.zhuangbei_1);
				iv_zuoqi.setBackgroundResource(R.drawable.zuoqi);
				break;
			case 3:
				iv_wuqi.setBackgroundResource(R.drawable.wuqi);
				iv_toukui.setBackgroundResource(R.drawable.toukui);
				iv_zhuangbei.setBackgroundResource(R.drawable.zhuangbei);
				iv_zuoqi.setBackgroundResource(R.drawable.zuoqi_1);
				break;
			}
		}
		for (int i = 0; i < choose_baoshi.length; i++) {
			ImageView iv_baoshi = iv_gongji_baoshi;
			ImageView iv_baoshi_lv = iv_gongji_baoshi_lv;
			int xmlId = choose_baoshi[i];
			if (i == 0) {
				iv_baoshi = iv_gongji_baoshi;
				iv_baoshi_lv = iv_gongji_baoshi_lv;
			} else if (i == 1) {
				iv_baoshi = iv_fangyu_baoshi;
				iv_baoshi_lv = iv_fangyu_baoshi_lv;
			} else if (i == 2) {
				iv_baoshi = iv_shengming_baoshi;
				iv_baoshi_lv = iv_shengming_baoshi_lv;
			}
			// Only ids in the gem range draw an icon, scaled to 100 by 100, with the level badge
			// from the same (xmlId - 1) % 10 + 1 rule; other values hide both views.
			if (xmlId >= 1208001 && xmlId <= 1208030) {
				int level = (xmlId - 1) % 10 + 1;
				String itemDatas = DownLoadPlist.getPlist()
						.getItemStringByPlist(xmlId);
				String[] itemData = itemDatas.split("\\|");
				iv_baoshi.setVisibility(View.VISIBLE);
				iv_baoshi.setImageBitmap(Tool.ZoomImage(Tool.getEquipIconByLevel(activty, level, itemData[1]), 100, 100));
				if (level > 0) {
					iv_baoshi_lv.setVisibility(View.VISIBLE);
					iv_baoshi_lv
							.setBackgroundResource(Constants.bagPanelLvImage[level - 1]);
				} else {
					iv_baoshi_lv.setVisibility(View.INVISIBLE);
				}
			} else {
				iv_baoshi.setVisibility(View.INVISIBLE);
				iv_baoshi_lv.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Unlike the enchant and repair senders, this one also registers handler on the network object
	 * before sending the upgrade request.
	 */
	public void sendHandler() {
		Tool.GetTool().getNewWork().setHandler(handler);
		Tool.GetTool().getNewWork();
		int userId = NetWork.getUserIdNative();
		requestItensify(userId);
	}

	public void sendHandlerforfumo() {
		Tool.GetTool().getNewWork();
		int userId = NetWork.getUserIdNative();
		requestItensify_fumo(userId);
	}

	public void sendRepair() {
		Tool.GetTool().getNewWork();
		int userId = NetWork.getUserIdNative();
		requestRepair(userId);
	}

	private void requestItensify(final int userId) {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Any exception, including a null reply reaching qianghuaParserInfo, brings back
				// the upgrade button that the click had hidden. The post runs on the handler's
				// thread.
				jsonResult = service.getPrivateData("equipService",
						"buildingEquipment", getBlackSmithData(userId + "",
								equipId));
				try {
					qianghuaParserInfo(jsonResult);
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (btn_qianghua != null) {
								btn_qianghua.setVisibility(View.VISIBLE);
							}
						}
					});
				}

			}
		});
	}

	private void requestItensify_fumo(final int userId) {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				jsonResult = service.getPrivateData("equipService",
						"enchanting", getBlackSmithData(userId + "",
								equipId));
				try {
					// On status "2" the reply's skillId and extraSkillId become the effect text
					// and the equipment's new skill list. The enchanting count is set to 1 and one
					// item 312006 is deducted. Code 102 then carries the text in the "mis" extra.
					if (jsonResult != null) {
						if (jsonResult.has("status")) {
							String status = jsonResult.getString("status")
									.toString();
							if (status.equals("2")) {
								StringBuffer sb = new StringBuffer();
								sb.append("附魔成功" + "\n\n");
								int num = 0;
								if (jsonResult.has("skillId")) {
									String itemDatas_skill = DownLoadPlist
											.getPlist()
											.getItemStringByPlist(
													Integer.parseInt(jsonResult
															.get("skillId")
															.toString()));
									String[] itemData_skill = itemDatas_skill
											.split("\\|");
									sb.append("效果一:" + itemData_skill[3] + "\n");
									num++;
								}
								if (jsonResult.has("extraSkillId")) {
									String itemDatas_skill = DownLoadPlist
											.getPlist()
											.getItemStringByPlist(
													Integer.parseInt(jsonResult
															.get("extraSkillId")
															.toString()));
									String[] itemData_skill = itemDatas_skill
											.split("\\|");
									sb.append("效果二:" + itemData_skill[3] + "\n");
									num++;
								}
								// 更新装备的附魔次数和附魔技能
								for (int i = 0; i < userInfo.getEquiplistVector()
										.size(); i++) {
									if (((Equip) userInfo.getEquiplistVector().get(i))
											.getEquipid() == equipId) {
										((Equip) userInfo.getEquiplistVector().get(i))
												.setEnchantingcount(1);
										Vector enchantingskills = new Vector();
										if (num > 0) {
											enchantingskills.add(Integer
													.parseInt(jsonResult
															.get("skillId")
															.toString()));
											if (num > 1) {
												enchantingskills
														.add(Integer
																.parseInt(jsonResult
																		.get("extraSkillId")
																		.toString()));
											}
										}
										((Equip) userInfo.getEquiplistVector().get(i))
												.setEnchantingskillsVector(
														enchantingskills);
										break;
									}
								}
								// 扣除盘古石数量
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									if (((Item) userInfo.getItemlistVector().get(i))
											.getXmlid() == 312006) {
										((Item) userInfo.getItemlistVector().get(i))
												.setNum(((Item) userInfo.getItemlistVector().get(i)).getNum() - 1);
										break;
									}
								}

								// 保存改变后的UserInfo数据
								com.belrevex.sango.model.UserInfo
										.saveUserInfo_(userInfo);
								Message msg = new Message();
								msg.what = 102;
								msg.getData().putString("mis", sb + "");
								handler.sendMessage(msg);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void qianghuaParserInfo(JSONObject result) throws Exception {
		// Status "2" with isSuccess "true" sends 1, the success path. Any other isSuccess sends 2,
		// the failure path. Other statuses send nothing, and the upgrade button stays hidden.
		if (result.has("status")) {
			String status = result.getString("status").toString();
			if (status.equals("2")) {
				String value = result.getString("isSuccess").toString();
				if (value.equals("true")) {
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1));
					}
				} else {
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(2));
					}
				}
			}
		}
	}

	private void requestRepair(final int userId) {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// A successful repair sends 10000, which sets durability locally and deducts the
				// repair cost.
				jsonResult = service.getWithoutMissionData("equipService",
						"repairEquip", getBlackSmithData(userId + "", equipId));
				try {
					jsonParserRepair(jsonResult);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void jsonParserRepair(JSONObject result) throws Exception {
		String status = result.getString("status").toString();
		if (status.equals("2")) {
			handler.sendMessage(handler.obtainMessage(10000));
		}
	}

	private void requestDel(final int userId) {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Success reuses code 1, and the handler treats it as a delete because delTrue is
				// still set.
				jsonResult = service.getPrivateData("equipService",
						"removeEquip", getBlackSmithData(userId + "", equipId));
				try {
					delEquipParserInfo(jsonResult);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void delEquipParserInfo(JSONObject result) throws Exception {
		String status = result.getString("status").toString();
		if (status.equals("2")) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}

	}

	private String getBlackSmithData(String userIdStr, int equipId) {
		// Example: user 42 and equipment 7 give "?p0=42&p1=7".
		String userMallBuy = "?p0=" + userIdStr + "&p1=" + equipId;
		return userMallBuy;
	}

	private void changeMaterial() {
		int need_have = 0;
		int need;
		// Uses the same costs as the checks: broken gives level + 1 material and 1 lantianyu up to
		// level 3, else 2; otherwise level + 2 material and level / 2 + 1 lantianyu. Example:
		// level 4 unbroken takes 6 material and 3 lantianyu. Upgrade success, failure and repair
		// each call it.
		if (currentDurability <= 0) {
			need_have = level + 1;
			if (level > 3) {
				need = 2;
			} else {
				need = 1;
			}
		} else {
			need_have = level + 2;
			need = level / 2 + 1;
		}
		switch (which_celect) {
		case 1:
			jingshi = jingshi - need_have;
			lantianyu = lantianyu - need;
			break;
		case 2:
			hupo = hupo - need_have;
			lantianyu = lantianyu - need;
			break;
		case 3:
			taomu = taomu - need_have;
			lantianyu = lantianyu - need;
			break;
		case 4:
			xitu = xitu - need_have;
			lantianyu = lantianyu - need;
			break;
		default:
			break;
		}
		// Writes the lowered counts into every bag item with a matching xmlid. The caller saves
		// UserInfo afterwards.
		for (int i = 0; i < userInfo.getItemlistCount(); i++) {
			int xmlid = userInfo.getItemlist(i).getXmlid();
			if (xmlid == 770) {
				userInfo.getItemlist(i).setNum(lantianyu);
			} else if (xmlid == 901) {
				userInfo.getItemlist(i).setNum(xitu);
			} else if (xmlid == 902) {
				userInfo.getItemlist(i).setNum(hupo);
			} else if (xmlid == 903) {
				userInfo.getItemlist(i).setNum(taomu);
			} else if (xmlid == 904) {
				userInfo.getItemlist(i).setNum(jingshi);
			}
		}
	}

	/**
	 * Clears tab 1's left panel after an action so that no stale selection stays shown.
	 */
	private void setVisible() {
		linearLayout01.setVisibility(View.INVISIBLE);
		linearLayout02.setVisibility(View.INVISIBLE);
		linearLayout03.setVisibility(View.INVISIBLE);
		suoxuanzhuangbelv.setVisibility(View.INVISIBLE);
		img_fumo_left.setVisibility(View.INVISIBLE);
		img_kuang1.setImageResource(R.drawable.huisejinengkuang1);
		img_kuang2.setImageResource(R.drawable.huisejinengkuang1);
		img_kuang3.setImageResource(R.drawable.huisejinengkuang1);

	}

	/**
	 * wNum 0 fills the lantianyu row and 1..4 fill the second material row for which_celect's
	 * material. Costs match judgeRepair and judgeInough and depend on the durability field. A
	 * count below the cost shows in red, otherwise black.
	 */
	public void setWhichText(int level, int wNum) {
		int need = 0;
		switch (wNum) {
		case 0:
			tv_cailiao1.setText(Tool.GetTool().getResourceString(R.string.LAN_TIAN_YU));

			img_kuang2.setImageBitmap(ViewUtils.createImage("itemicon/" + iconMap.get("lantianyu").toString(),
							activty));
			tv_cailiao1_usehaveNum.setText(lantianyu + "");
			if (durability <= 0) {
				if (level <= 3) {
					need = 1;
					tv_cailiao1_num.setText("1");
				} else if (level > 3) {
					need = 2;
					tv_cailiao1_num.setText("2");
				}
			} else {
				tv_cailiao1_num.setText((level / 2 + 1) + "");
				need = level / 2 + 1;
			}
			if (lantianyu < need) {
				tv_cailiao1_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myRed));
			} else {
				// 字体颜色变为黑色
				tv_cailiao1_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myBlack));
			}
			break;
		case 1:
			tv_cailiao2.setText(Tool.GetTool().getResourceString(R.string.jingshi));
			
			img_kuang3.setImageBitmap(ViewUtils.createImage("itemicon/" + iconMap.get("jingshi").toString(), activty));
			if (durability <= 0) {
				tv_cailiao2_num.setText((level + 1) + "");
			} else {
				tv_cailiao2_num.setText((level + 2) + "");
			}
			tv_cailiao2_usehaveNum.setText(jingshi + "");
			if (durability > 0 && jingshi < level + 2
					|| durability <= 0 && jingshi < level + 1) {
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myRed));
			} else {
				// 字体颜色变为黑色
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myBlack));
			}
			break;
		case 2:
			tv_cailiao2.setText(Tool.GetTool().getResourceString(R.string.hupo));
			img_kuang3.setImageBitmap(ViewUtils.createImage("itemicon/" + iconMap.get("hupo").toString(), activty));
			if (durability <= 0) {
				tv_cailiao2_num.setText((level + 1) + "");
			} else {
				tv_cailiao2_num.setText((level + 2) + "");
			}
			tv_cailiao2_usehaveNum.setText(hupo + "");
			if (durability > 0 && hupo < level + 2 || durability <= 0
					&& hupo < level + 1) {
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myRed));
			} else {
				// 字体颜色变为黑色
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myBlack));
			}
			break;
		case 3:
			tv_cailiao2.setText(Tool.GetTool().getResourceString(R.string.taomu));
			img_kuang3.setImageBitmap(ViewUtils.createImage("itemicon/" + iconMap.get("taomu").toString(), activty));
			if (durability <= 0) {
				tv_cailiao2_num.setText((level + 1) + "");
			} else {
				tv_cailiao2_num.setText((level + 2) + "");
			}
			tv_cailiao2_usehaveNum.setText(taomu + "");
			if (durability > 0 && taomu < level + 2 || durability <= 0
					&& taomu < level + 1) {
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myRed));
			} else {
				// 字体颜色变为黑色
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myBlack));
			}
			break;
		case 4:
			tv_cailiao2.setText(Tool.GetTool().getResourceString(R.string.xitu));
			img_kuang3.setImageBitmap(ViewUtils.createImage("itemicon/" + iconMap.get("xitu").toString(), activty));
			if (durability <= 0) {
				tv_cailiao2_num.setText((level + 1) + "");
			} else {
				tv_cailiao2_num.setText((level + 2) + "");
			}
			tv_cailiao2_usehaveNum.setText(xitu + "");
			if (durability > 0 && xitu < level + 2 || durability <= 0
					&& xitu < level + 1) {
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myRed));
			} else {
				// 字体颜色变为黑色
				tv_cailiao2_usehaveNum.setTextColor(activty.getResources()
						.getColor(R.color.myBlack));
			}
			break;
		}
	}

	/**
	 * Current tab: 1 upgrade, 2 enchant, 3 gems. It is static, so adapters and handler codes read
	 * it directly.
	 */
	public static int tag = 1;

	private Bitmap getEquipIconByLevel(Context context, String xmlId,
			int equipLevel) {
		// Icon file by level: 3..4 add "_1", 5..6 "_2", 7 and up "_3", below 3 unchanged. Example:
		// "a.png" at level 5 becomes "a_2.png". String.replace changes every ".png" in the name.
		if (equipLevel >= 3 && equipLevel <= 4) {
			xmlId = xmlId.replace(".png", "_1.png");
		} else if (equipLevel >= 5 && equipLevel <= 6) {
			xmlId = xmlId.replace(".png", "_2.png");
		} else if (equipLevel >= 7) {
			xmlId = xmlId.replace(".png", "_3.png");
		}
		return ViewUtils.getBitMapUsedCache(asyncImageLoader, xmlId, context);
	}

	private BitMapUsedCache asyncImageLoader;

	/**
	 * 排序装备
	 * 
	 * @param list
	 */
	private void sortEquipList(List<HashMap<String, Object>> list) {
		// Orders rows by xmlId ascending and, within one xmlId, by level descending. Example:
		// (900, 2), (900, 5), (800, 1) sort to (800, 1), (900, 5), (900, 2).
		Collections.sort(list, new Comparator<HashMap<String, Object>>() {

			@Override
			public int compare(HashMap<String, Object> left,
					HashMap<String, Object> right) {
				if (Integer.parseInt(left.get("xmlId").toString()) == Integer
						.parseInt(right.get("xmlId").toString())) {
					if (Integer.parseInt(right.get("level").toString()) == Integer
							.parseInt(left.get("level").toString())) {
						return 0;
					} else if (Integer.parseInt(right.get("level").toString()) > Integer
							.parseInt(left.get("level").toString())) {
						return 1;
					} else if (Integer.parseInt(right.get("level").toString()) < Integer
							.parseInt(left.get("level").toString())) {
						return -1;
					}
				} else {
					if (Integer.parseInt(left.get("xmlId").toString()) > Integer
							.parseInt(right.get("xmlId").toString())) {
						return 1;
					} else if (Integer.parseInt(left.get("xmlId").toString()) < Integer
							.parseInt(right.get("xmlId").toString())) {
						return -1;
					}
				}
				return 0;
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// In delete mode code 1 means the server removed the item. The first bag entry
				// with equipId is removed and saved, and the last search filter rebuilds tab 1.
				if (delTrue) {
					for (int i = 0; i < userInfo.getEquiplistCount(); i++) {
						if (userInfo.getEquiplist(i).getEquipid() == equipId) {
							userInfo.getEquiplistVector().remove(i);
							com.belrevex.sango.model.UserInfo
									.saveUserInfo_(userInfo);
							break;
						}
					}
					// If search is null or empty, the whole bag is reloaded. A non-empty search
					// reruns the same filter.
					if (search == null || search.equals("")) {
						getEqList();
					} else {
						if (isNumber(search)) {
							getSearchEqListByLevel(search);
						} else {
							getSearchEqListByName(search);
						}
					}
					intitEquidList();
					initViews(mLayoutScroll.mCurScreen);
					TrendsLoad1(activty);
				} else {
					// Otherwise code 1 is an upgrade success: the panel resets and the success
					// dialog shows name, stat and before and after values.
					successTrue = true;
					setVisible();
					qiangHuaDialog = new myDialog1(activty,
							R.style.FullScreenDialog);

					LayoutInflater inflater = (LayoutInflater) activty
							.getSystemService(activty.LAYOUT_INFLATER_SERVICE);
					View reNameView = inflater.inflate(
							R.layout.blacksmithsure, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					qiangHuaDialog.addContentView(reNameView, params);
					qiangHuaDialog.show();

					TextView success_name = (TextView) reNameView
							.findViewById(R.id.black_success_name);
					TextView success_miaoshu = (TextView) reNameView
							.findViewById(R.id.black_success_miaoshu);
					qh_img1 = (ImageView) reNameView
							.findViewById(R.id.black_success_lv);
					qh_img2 = (ImageView) reNameView
							.findViewById(R.id.black_success_img);
					qh_text1 = (TextView) reNameView
							.findViewById(R.id.black_success_before);
					qh_text2 = (TextView) reNameView
							.findViewById(R.id.black_success_after);

					String itemDatas = DownLoadPlist.getPlist()
							.getItemStringByPlist(xmlId_);
					// items[1]获取到图片的地址，然后按照等级添加上装备等级的图标即可。
					String[] items = itemDatas.split("\\|");

					qh_img2.setImageBitmap(createImage(
							Tool.getEquipIconByLevel(activty, level + 1,
									items[1]), 100, 100));

					success_name.setText(tv_name.getText().toString());
					success_miaoshu.setText(tv_gongneng.getText().toString());
					qh_text1.setText(tv_gongneng_num.getText().toString());
					qh_text2.setText("" + result);
					// Index level in the badge table is the badge for level + 1, the new level,
					// since the table starts at level 1.
					if (level >= 0 && level < Constants.bagPanelLvImage.length) {
						qh_img1.setImageResource(Constants.bagPanelLvImage[level]);
					}
					// Every bag entry with the selected equipId gets level + 1, before
					// changeMaterial deducts the cost at the old level.
					for (int i = 0; i < userInfo.getEquiplistVector().size(); i++) {
						if (((Equip) userInfo.getEquiplistVector().get(i)).getEquipid() == equipId) {
							((Equip) userInfo.getEquiplistVector().get(i))
									.setLevel(level + 1);
						}
					}
					btn_queding = (ImageButton) reNameView.findViewById(R.id.black_queidng); // 确定
					btn_queding.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ishaveReward) {
								loadData();
							}
							qiangHuaDialog.dismiss();

						}
					});
					changeMaterial();
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					ishaveReward = false;

					// A null search reloads the bag. An empty one keeps eqList as it is, and a
					// non-empty one reruns the filter, before rows and pages are rebuilt.
					if (search == null) {
						getEqList();
					} else if (!search.equals("")) {
						if (isNumber(search)) {
							getSearchEqListByLevel(search);
						} else {
							getSearchEqListByName(search);
						}
					}
					intitEquidList();
					initViews(mLayoutScroll.mCurScreen);
					TrendsLoad1(activty);
				}
				break;
			case 2:
				successTrue = false;
				setVisible();
				changeMaterial();
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				ShowDialogTool.showPromptDialog(activty,
						R.layout.blacksmithstrongfail,0);
				break;
			case 3:
				// Shortage dialog showing lantianyu and the material for which_celect. iconMap
				// must already be filled by getIcon, which ADDCL and code 101 run.
				successTrue = false;
				final Dialog reNameDialog = new Dialog(activty,
						R.style.FullScreenDialog);
				LayoutInflater inflater = (LayoutInflater) activty
						.getSystemService(activty.LAYOUT_INFLATER_SERVICE);
				View reNameView = inflater.inflate(R.layout.blacksmithnodata,
						null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				reNameDialog.addContentView(reNameView, params);

				mLayout = (RelativeLayout) activityDialog
						.findViewById(R.id.black_noEnough);
				qh_text1 = (TextView) reNameView
						.findViewById(R.id.noEnough_cailiao1_);
				qh_text2 = (TextView) reNameView
						.findViewById(R.id.noEnough_cailiao2_);
				qh_img2 = (ImageView) reNameView
						.findViewById(R.id.noEnough_cailiao2);
				qh_img1 = (ImageView) reNameView
						.findViewById(R.id.noEnough_cailiao1);
				qh_img1.setImageBitmap(ViewUtils.createImage(
						"itemicon/" + iconMap.get("lantianyu").toString(),
						activty));
				qh_text1.setText(Tool.GetTool().getResourceString(
						R.string.zhuangbeiyuanliao));

				reNameDialog.show();
				Button button = (Button) reNameView
						.findViewById(R.id.black_debutton);
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						reNameDialog.cancel();
					}
				});

				switch (which_celect) {
				case 1:
					qh_img2.setImageBitmap(ViewUtils.createImage(
							"itemicon/" + iconMap.get("jingshi").toString(),
							activty));
					qh_text2.setText(Tool.GetTool().getResourceString(
							R.string.fangjuyuanliao));
					break;
				case 2:
					qh_img2.setImageBitmap(ViewUtils.createImage(
							"itemicon/" + iconMap.get("hupo").toString(),
							activty));
					qh_text2.setText(Tool.GetTool().getResourceString(
							R.string.zuoqiyuanliao));
					break;
				case 3:
					qh_img2.setImageBitmap(ViewUtils.createImage(
							"itemicon/" + iconMap.get("taomu").toString(),
							activty));
					qh_text2.setText(Tool.GetTool().getResourceString(
							R.string.toukuiyuanliao));
					break;
				case 4:
					qh_img2.setImageBitmap(ViewUtils.createImage("itemicon/"
							+ iconMap.get("xitu").toString(), activty));
					qh_text2.setText(Tool.GetTool().getResourceString(
							R.string.wuqiyuanliao));

					break;
				}
				break;
			case 5:
				successTrue = false;
				ShowDialogTool.showPromptDialog(activty,
						R.layout.blacksmithstrongfail,1);
				break;
			case 100:
				// Rebuilds tab 1 from page 0 at 9 per page, from the equipList already filled by
				// the sender.
				APP_PAGE_SIZE = 9;
				initViews(0);
				mLayoutScroll.mScroller.startScroll(0, 0, 0, 0);
				TrendsLoad(0, activty);
				break;
			case 101:
				// Rebuilds the enchant tab from page 0 at 6 per page, then rereads counts through
				// getIcon.
				APP_PAGE_SIZE = 6;
				initViews_forfumo(0);
				mLayoutScroll_fumo.mScroller.startScroll(0, 0, 0, 0);
				TrendsLoad(0, activty);
				getIcon();
				mLayoutScroll.mScroller.startScroll(0, 0, 0, 0);
				break;
			case ADDCL:
				APP_PAGE_SIZE = 9;
				tag = 1;
				initViews(0);
				mLayoutScroll.mScroller.startScroll(0, 0, 0, 0);
				TrendsLoad(0, activty);
				getIcon(); // 刷新同时，应该在onResume里更新PangGunShi的数据
				break;
			case DEL:

				// The confirm dialog is dismissed here, after the delete request is queued on the
				// pool.
				Tool.GetTool().getNewWork();
				int userId = NetWork.getUserIdNative();
				requestDel(userId);
				delNameDialog.dismiss();
				break;
			case 102: // 附魔成功提示
				// After an enchant the enchant panel clears, and loadData_fumo reloads rows and
				// counts.
				String mis = msg.getData().getString("mis");
				ShowDialogTool.showDialog(activty, "", mis);

				selectEquip.setImageResource(R.drawable.huisejinengkuang1);
				LinearLayout01_fumo.setVisibility(View.INVISIBLE);
				lv_Equip.setVisibility(View.INVISIBLE);
				fomo_need.setVisibility(View.INVISIBLE);
				fumo_button.setVisibility(View.INVISIBLE);
				img_fumo1_left.setVisibility(View.INVISIBLE);
				kuang11_fumo.setVisibility(View.INVISIBLE);
				pangushi_bng
						.setImageResource(R.drawable.huisejinengkuang1);
				loadData_fumo();
				break;
				
			case 103: // 加载宝石数据
				// Redraws the current slot from stored ids; equip_type starts at 0.
				change_baoshi_page_button(equip_type, true);
				break;
			case 104: // 镶嵌宝石
				ShowDialogTool.showDialog(activty, "", "镶嵌成功");
				loadData_baoshi();
				break;
			case 105: // 卸载宝石
				ShowDialogTool.showDialog(activty, "", "卸载成功");
				loadData_baoshi();
				break;
			case 106: // 替换宝石
				
				String pre_name = getBaoShiNameByXmlId(getBaoShiXmlId(equip_type, baoshi_type));
				String next_name = getBaoShiNameByXmlId(tihuan_baoshi_xmlid);
				// Example: replacing stored 1208004 with 1208017 reads level (1208003 % 10) + 1 =
				// 4 and (1208016 % 10) + 1 = 7. The confirmation uses type 2 so that TiHuanBaoShi
				// runs.
				int pre_level = (getBaoShiXmlId(equip_type, baoshi_type) - 1)%10 + 1;
				int next_level = (tihuan_baoshi_xmlid - 1)%10 + 1;
				showDialog("您确定使用" + next_level + "级" + next_name+"替换"+ pre_level +"级"+pre_name+"吗？\n替换后，"+pre_level +"级"+pre_name+"将销毁。", 2);
				break;
			case 107: // 替换成功
				ShowDialogTool.showDialog(activty, "", "替换成功");
				loadData_baoshi();
				break;
			case 10000:
				AbstractDataProvider.printfortest("xiufu-22222222-----------");
				// 装备修复成功后，需要改变装备的耐久值
				for (int i = 0; i < userInfo.getEquiplistVector().size(); i++) {
					if (((Equip) userInfo.getEquiplistVector().get(i)).getEquipid() == equipId) {
						((Equip) userInfo.getEquiplistVector().get(i)).setDurability(20);
					}
				}
				changeMaterial();
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				ShowDialogTool.showPromptDialog(activty,
						R.layout.blacksmithstrongfail,2);
				img_kuang11.setVisibility(View.INVISIBLE);
				setVisible();
				getEqList();
				intitEquidList();
				initViews(mLayoutScroll.mCurScreen);
				TrendsLoad1(activty);
				break;
			case 10001:
				Toast.makeText(activty, "搜索的内容格式不正确", Toast.LENGTH_SHORT)
				.show();
			}
		}
	};

	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saving before removal keeps any local count and level changes that are not yet
			// saved.
			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
			sango.sangoinstance.removeSangoBlacksmithActivity();
			releaseResource();
			return true;
		}
		return false;
	}

	/**
	 * Shows award panels through Cocos2dxActivity: each id in completeDailyTaskIds and each
	 * completed daily mission with type 2, then the first completed mission with type 1. The
	 * "missions" list is read only when "completeMissions" is absent, and its first entry whose
	 * currentCondition equals totalCondition wins.
	 */
	private void judgeMissions(JSONObject jsonObjData) throws JSONException {

		if (jsonObjData.has("completeDailyTaskIds")) {
			JSONArray completeDailyTaskIds = new JSONArray(jsonObjData.get(
					"completeDailyTaskIds").toString());
			for (int i = 0; i < completeDailyTaskIds.length(); i++) {

				Cocos2dxActivity.showReceiveAwardsActivity(
						completeDailyTaskIds.getInt(i) + "", 2);
			}
		}
		if (jsonObjData.has("dailyMissionList")) {
			JSONArray dailyMissionList = new JSONArray(jsonObjData.get(
					"dailyMissionList").toString());
			for (int i = 0; i < dailyMissionList.length(); i++) {
				JSONObject obj = dailyMissionList.getJSONObject(i);
				Boolean completed = Boolean.parseBoolean(obj
						.getString("completed"));
				if (completed) {
					Cocos2dxActivity.showReceiveAwardsActivity(
							obj.getString("index"), 2);
				}

			}
		}

		if (jsonObjData.has("completeMissions")) {
			JSONArray arrCompleteMissions = new JSONArray(
					jsonObjData.getString("completeMissions"));
			if (arrCompleteMissions.length() > 0) {
				int xmlId = Integer.parseInt(arrCompleteMissions
						.getJSONObject(0).getString("xmlId"));
				Cocos2dxActivity.showReceiveAwardsActivity(xmlId + "", 1);
			}
		} else if (jsonObjData.has("missions")) {
			JSONArray arrMissions = new JSONArray(
					jsonObjData.getString("missions"));
			if (arrMissions.length() > 0) {
				for (int i = 0; i < arrMissions.length(); i++) {
					JSONObject joMissions = arrMissions.getJSONObject(i);
					int totalCondition = Integer.parseInt(joMissions
							.getString("totalCondition"));
					int currentCondition = Integer.parseInt(joMissions
							.getString("currentCondition"));
					if (totalCondition == currentCondition) {
						int xmlId = Integer.parseInt(joMissions
								.getString("xmlId"));
						Cocos2dxActivity.showReceiveAwardsActivity(xmlId + "",
								1);
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds every tab 1 page, 0 to PageCount - 1, decoding icons for each page first. It relies on
	 * initViews having just cleared mLayoutScroll and set PageCount from equipList.
	 */
	public void TrendsLoad1(Context context) {
		if (context != null && equipList.size() >= 0) {

			for (int i = 0; i < PageCount; i++) {
				sysnBitMap(i, equipList);
				View page = LayoutInflater.from(activty).inflate(
						R.layout.sangoblacksmitchgridview, null);
				GridView appPage1 = (GridView) page;
				MyAppAdapter appAdapter1 = new MyAppAdapter(activty, equipList,
						i); // 创建fist其实位置的适配器
				appPage1.setAdapter(appAdapter1);
				appPage1.setSelector(new ColorDrawable(
						android.graphics.Color.TRANSPARENT)); // 不显示默认的那个选中变深的效果，
				mLayoutScroll.addView(appPage1);
			}
		}
	}

	MyHandlerThread localHandlerThread;
	private int xmlId_;
	public Matrix matrix;

	/** 强化后能显示的dialog类 */
	class myDialog1 extends Dialog {

		public myDialog1(Context context, int theme) {
			super(context, theme);

		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// 强化成功提示框 按返回、菜单或搜索键
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || KeyEvent.KEYCODE_SEARCH == keyCode) {
				if (ishaveReward) {
					loadData();
					return super.onKeyDown(keyCode, event);
				}
			}
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Scales src to retwidth by retheight. Example: 200 by 50 scaled to 100 by 100 uses factors
	 * 0.5 and 2. A failure prints the stack and returns null, and matrix is set back to null.
	 */
	public final Bitmap createImage(Bitmap src, float retwidth,
			float retheight) {
		Bitmap bitmaptemp = null;
		matrix = new Matrix();
		try {
			matrix.postScale(retwidth / src.getWidth(), retheight
					/ src.getHeight()); // 长和宽放大缩小的比例
			bitmaptemp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
		} catch (Exception e) {

			e.printStackTrace();
		}
		matrix = null;
		return bitmaptemp;
	}

	/**
	 * Starts a looper thread for handler0 and sets a process-wide default uncaught exception
	 * handler bound to the host activity. releaseResource quits this thread's looper.
	 */
	private void doUncaughtException() {
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(
				activty));
	}

	private native String getItemDataForXmIdKeyNative(int curId, String pKey);

	/**
	 * Clears the panel and reward flags before releasing resources.
	 */
	public void onDestroyCallBack() {
		Cocos2dxActivity.isPanelOn = false;
		ishaveReward = false;
		releaseResource();
	}

	/**
	 * Clears the lists, drops tab 1's view references, dismisses the two dialogs this class
	 * created, stops the helper looper and asks the VM to collect garbage.
	 */
	public void releaseResource() {

		if (equipList != null) {
			equipList.clear();
			equipList = null;
			m_ItemDetailList = null;
		}
		if (eqList != null) {
			eqList.clear();
			eqList = null;
		}
		if (baoshiItemList != null) {
			baoshiItemList.clear();
			baoshiItemList = null;
		}
		if (baoshiHashMapItemList != null) {
			baoshiHashMapItemList.clear();
			baoshiHashMapItemList = null;
		}
		if (jsonResult != null) {
			jsonResult = null;
		}

		if (linearLayout01 != null) {
			linearLayout01.destroyDrawingCache();
			linearLayout01 = null;
		}
		if (linearLayout02 != null) {
			linearLayout02.destroyDrawingCache();
			linearLayout02 = null;
		}
		if (linearLayout03 != null) {
			linearLayout03.destroyDrawingCache();
			linearLayout03 = null;
		}

		tv_name = null;
		tv_gongneng = null;
		tv_gongneng_num = null;
		tv_gener = null;
		tv_gener_num = null;
		tv_cailiao1 = null;
		tv_cailiao1_num = null;
		tv_cailiao1_usehave = null;
		tv_cailiao1_usehaveNum = null;
		tv_cailiao2 = null;
		tv_cailiao2_num = null;
		tv_cailiao2_usehave = null;
		tv_cailiao2_usehaveNum = null;
		img_kuang1 = null;
		img_kuang2 = null;
		img_kuang3 = null;
		img_kuang11 = null;
		suoxuanzhuangbelv = null;
		btn_qianghua = null;
		qh_text1 = null;
		qh_text2 = null;

		// qh_img1 and qh_img2 are assigned together in handler codes 1 and 3, so checking one
		// covers both.
		if (qh_img1 != null) {
			qh_img1.destroyDrawingCache();// 资源
			qh_img2.destroyDrawingCache();
			qh_img1 = null;
			qh_img2 = null;
		}
		if (btn_del != null) {
			btn_del.destroyDrawingCache();
			btn_del = null;
		}

		if (pageView != null) {
			pageView.destroyDrawingCache();// 资源
			pageView = null;
		}
		if (iconMap != null) {
			iconMap.clear();
			iconMap = null;
		}

		if (delNameDialog != null) {
			delNameDialog.dismiss();
			delNameDialog = null;
		}

		if (qiangHuaDialog != null) {
			qiangHuaDialog.dismiss();
			qiangHuaDialog = null;
		}
		if (localHandlerThread != null) {
			localHandlerThread.getLooper().quit();
			localHandlerThread = null;
		}
		System.gc();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
		     // TreasureDialog returns xmlId "931", the same item XieZaiBaoShi deducts. The removal
		     // uses the current slot, the stored gem id and baoshi_type.
		     if (data.getExtras().getString("xmlId").equals("931")) {
		      XieZaiBaoShi(equip_type,
		              getBaoShiXmlId(equip_type, baoshi_type), baoshi_type);
		     }
			break;
		}
	}
}
