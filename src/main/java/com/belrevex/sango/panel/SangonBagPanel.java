/*
 * Builds and drives the bag panel: it filters the user's items or equipment by the selected tab
 * into parallel lists, pages them fifteen cells to a grid inside a scrolling layout, and turns a
 * touch on a cell into a floating tooltip with an optional use button. A tab click or a refresh
 * rebuilds m_ItemDetailList together with m_ItemInbagList and m_EquipInbagList, then sends a
 * message to myHandler, which rebuilds the grids. Each use action shows a spinner where it needs
 * one and sends a request through the data service on a pool thread. It then changes counts in the
 * cached UserInfo, saves it, and reports back to myHandler by message code; the handler shows a
 * dialog and refreshes the bag. One shared panel instance is kept in the static view field and
 * handed out by get.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.act.BaBaoJinHeActivity;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.Barrack;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.BitMapUsedCache;
import com.belrevex.util.ErrorCode;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panel screen for the bag, whose layout comes from R.layout.sangobagpanel. initView() must run
 * before any list, grid or handler message is used, because it sets userInfo, userId, service and
 * the image cache that every other method reads.
 */
public class SangonBagPanel extends SangoBaseView {

	/** 背包信息 **/
	private List<HashMap<String, Object>> bagItemList;
	/**
	 * Number of gem combines chosen in the combine dialog. showBaoShiHeChengDialog starts it at
	 * num / 3, and the minus and plus buttons keep it between 1 and num / 3.
	 */
	int hecheng_num = 1;
	/**
	 * The count label and the minus and plus buttons of the gem combine dialog; they are looked up
	 * again each time the dialog opens.
	 */
	TextView tv_hecheng_num;
	Button btn_jianshao;
	Button btn_zengjia;
	/** 弹出层 **/
	private Dialog reNameDialog;
	/**
	 * Last officer parsed from an award by parseQinGuoLiBaoData; releaseResource clears it.
	 */
	public Officer officer;
	// 数据层
	public static LinearLayout tools;
	/**
	 * bagPrompt1 to bagPrompt6 are the tooltip lines. In order they hold the name, the instruction
	 * (plus days left for timed equipment), the description, the required officer level, the
	 * enchanting text and the gem text.
	 */
	private TextView bagPrompt1;
	private TextView bagPrompt2;
	private TextView bagPrompt3;
	private TextView bagPrompt4;
	private TextView bagPrompt5;
	private TextView bagPrompt6;
	/**
	 * Use button in the tooltip; each press on a usable cell rebinds its click action to that
	 * cell's item id.
	 */
	private ImageButton bagButton;
	/**
	 * Holds the page indicator; initView(int) empties it and adds a fresh indicator.
	 */
	private LinearLayout bagPage;
	// 翻页用
	private MyAppAdapter adapter;
	/**
	 * Page indicator built in initView(int), with pageNumber set to PageCount.
	 */
	public static MyPageControlView pageView;
	private LinearLayout sangoBagPrompt;
	/** 复用的面板实例 */
	public static SangonBagPanel view;
	private static LayoutInflater gridLayoutInflater;

	/**
	 * Cells per grid page. With five columns this gives three rows, and the adapter and sysnBitMap
	 * turn page numbers into row ranges with it.
	 */
	public static final int APP_PAGE_SIZE = 15;
	/**
	 * Number of grid pages, computed in initView(int) by ceiling division of the row count by 15.
	 * It chooses between building every page at once and building pages lazily.
	 */
	public static int PageCount; // 分页的页数
	public static int jewelIndex = 0;
	public static int jewelNum = 0;
	/**
	 * Page whose following page TrendsLoad(int, Context) added last.
	 */
	public static int bagcurrent = 0;
	/**
	 * Time of the last click that isFastDoubleClick accepted.
	 */
	private long lastClickTime;
	/**
	 * Rewards from the last successful JewelParser call. Each map has itemXmlId plus either num
	 * (items) or level (equipment). releaseResource clears it.
	 */
	public static List<Map<String, String>> m_getBoxItem = null;
	/**
	 * Cached user data loaded in initView(). The use methods change its item counts in place and
	 * then save it.
	 */
	UserInfo userInfo;
	private String userId;
	private SaxPlistParser sfp;
	/** 所有物品 */
	public List<Item> m_AllItemList;
	/** 背包物品 */
	private List<Item> m_ItemInbagList;

	/** 背包装备 */
	private List<Equip> m_EquipInbagList;
	/** 背包物品显示信息 */
	public List<HashMap<String, Object>> m_ItemDetailList;
	/**
	 * Data service used for every server call; initView() creates it.
	 */
	private SangoHkeeDataService service;
	/**
	 * Item id of the last box opened. Handler case 1 checks it to decide whether to pass flagXmiID
	 * to JewelDialog. openBox(int, boolean) stores the touched id here, which is its argument plus
	 * 5.
	 */
	private int versionCheckXmlID = 0;
	/**
	 * Result of the last JewelParser call. It is written on pool threads and read by handler cases
	 * 1 and SHOW_USER_SUCCESS.
	 */
	private boolean isok = false;
	/**
	 * Message codes for myHandler. Other codes appear as literals: 1 after a box is opened, 18
	 * after an officer award, 1111 for a plain success, 1112 to stop only the spinner, and 1113
	 * after a combine.
	 */
	private static final int SHOW_DATA = 2;
	private static final int SHOW_SEARCH_DATA = 3;
	private static final int SHOW_SERVICE_ERROR = 4;
	private static final int SHOW_USER_SUCCESS = 5;
	private static final int BACK_DATA = 6;
	private static final int SHOW_CHANGE_VIP = 22;
	private final int SHOW_BING_FU_SUCCESS = 12;
	private final int SHOW_USE_HEROFLAG_SUCCESS = 13;
	public static final int SHOW_USE_QINGUO_LIBAO_SUCCESS = 17;
	private final int USER_JADE_MINE = 16;
	/**
	 * Item ids with their own actions; the tooltip use button compares the touched id with these.
	 */
	public static final int QINGUO_LIBAO_XMLID = 10012;
	public static final int JADE_MINE_XMLID = 809;
	public static final int HERO_FLAG_XMLID = 920;
	public static final int BABAOJINHE__XMLID = 768;
	public static final int VIP_XMLID = 754;
	/**
	 * Ids of seven packs. The position in this array picks the weekday in the name (index i gives
	 * weekday i + 1), so 5124 is named for the first day and 5123, in the last slot, for the
	 * seventh. Reordering the array renames the packs.
	 */
	public final int[] QIANGGOU_LIBAO = { 5124, 5125, 5126, 5127, 5128, 5129,
			5123 };
	/**
	 * Selected tab: 0 other items, 1 equipment, 2 baowu, 3 jineng, 4 baoXiang. initView() starts
	 * on 2. A value of 1 also tells sysnBitMap and the adapter that every row is an equipment row.
	 */
	private int type;
	/**
	 * Bitmap cache passed to ViewUtils.getBitMapUsedCache for every icon.
	 */
	private BitMapUsedCache asyncImageLoader;
	private Map mapAll;
	/**
	 * Soldier award built by usedBingFu or usedGaoJiBingFu and read by SHOW_BING_FU_SUCCESS. When
	 * it is null, the handler only stops the spinner.
	 */
	private HashMap<String, String> map;
	/**
	 * Icon bitmap shown in the open-box dialog.
	 */
	private Bitmap bxBitmap = null;
	/**
	 * Tab buttons; changeBtnBg swaps their drawables so that the selected tab uses its *_button2
	 * image.
	 */
	private ImageView bag_quanbu;
	private ImageView bag_baowu;
	private ImageView bag_zhuangbei;
	private ImageView bag_jineng;
	private ImageView bag_baoxiang;
	private long spareTime;
	private ProgressBar WaitingProgressBar;
	/**
	 * Frame that receives the tooltip layer, so the tooltip draws above the grids.
	 */
	private FrameLayout bagTos;
	

	/**
	 * Only stores the activity, the inflater and the content view; views and data are set up later
	 * by initView(). The context is cast, so it must be an Activity.
	 */
	public SangonBagPanel(Context context){
		activity = (Activity)context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.sangobagpanel, null);
	}

	/** 分类按钮与关闭按钮的点击处理 **/
	private View.OnClickListener btn_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A click that comes less than 1.5 s after the last accepted click is ignored.
			if (!isFastDoubleClick()) {
				switch (v.getId()) {
				// Close button: removes the panel, then drops the lists and grids through
				// releaseResource.
				case R.id.debutton:
					sango.sangoinstance.removePanel();
					releaseResource();
					break;
				case R.id.bag_baowu:
					// Pressing the tab that is already selected does nothing. A new tab scrolls
					// back to screen 0, hides any open tooltip and reloads the lists on a pool
					// thread.
					if (type != 2) {
						type = 2;
						ScrollLayout.mCurScreen = 0;
						if (tools != null) {
							tools.setVisibility(View.INVISIBLE);
						}
						loaddata(type);
					}
					break;
				case R.id.bag_zhuangbei:
					if (type != 1) {
						type = 1;
						ScrollLayout.mCurScreen = 0;
						if (tools != null) {
							tools.setVisibility(View.INVISIBLE);
						}
						loaddata(type);
					}
					break;
				case R.id.bag_jineng:
					if (type != 3) {
						type = 3;
						ScrollLayout.mCurScreen = 0;
						if (tools != null) {
							tools.setVisibility(View.INVISIBLE);
						}
						loaddata(type);
					}
					break;
				case R.id.bag_baoxiang:
					if (type != 4) {
						type = 4;
						ScrollLayout.mCurScreen = 0;
						if (tools != null) {
							tools.setVisibility(View.INVISIBLE);
						}
						loaddata(type);
					}
					break;
				case R.id.bag_quanbu:
					if (type != 0) {
						type = 0;
						ScrollLayout.mCurScreen = 0;
						if (tools != null) {
							tools.setVisibility(View.INVISIBLE);
						}
						loaddata(type);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Drops the reward list, the award list, the adapter and the static scroll layout so they can
	 * be freed. TrendsLoad and initView(int) check mScrollLayout, so after this they do nothing
	 * until initPromptView assigns it again.
	 */
	public void releaseResource() {
		if (m_getBoxItem != null) {
			m_getBoxItem.clear();
			m_getBoxItem = null;
		}
		if (bagItemList != null) {
			bagItemList.clear();
			bagItemList = null;
		}
		if (officer != null) {
			officer = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (mScrollLayout != null) {
			mScrollLayout.destroyDrawingCache();
			mScrollLayout = null;
		}
		// Only asks the runtime for a collection; it may not run at once.
		System.gc();
	}

	/**
	 * Horizontal pager that holds one GridView per page. It is static, so it is shared across
	 * instances, and it is null after releaseResource.
	 */
	private static ScrollLayout mScrollLayout;

	/**
	 * 初始化提示层与分类按钮
	 */
	private void initPromptView() {
		{
			// 提示文本
			bagPage = (LinearLayout) contentView
					.findViewById(R.id.bagpanelpage);
			mScrollLayout = (ScrollLayout) contentView
					.findViewById(R.id.ScrollLayoutTest);
			bagTos = (FrameLayout) contentView.findViewById(R.id.sangobagLin);
			// The tooltip is inflated on its own and added to bagTos further down, so it floats
			// over the grid instead of sitting inside it.
			tools = (LinearLayout) inflater.inflate(
					R.layout.showbagpanel_dialog, null);
			bag_quanbu = (ImageView) contentView
					.findViewById(R.id.bag_quanbu);
			bag_baowu = (ImageView) contentView
					.findViewById(R.id.bag_baowu);
			bag_zhuangbei = (ImageView) contentView
					.findViewById(R.id.bag_zhuangbei);
			bag_jineng = (ImageView) contentView
					.findViewById(R.id.bag_jineng);
			bag_baoxiang = (ImageView) contentView
					.findViewById(R.id.bag_baoxiang);
			
			/**按钮**/
			bag_quanbu.setOnClickListener(btn_click);
			bag_jineng.setOnClickListener(btn_click);
			bag_baowu.setOnClickListener(btn_click);
			bag_zhuangbei.setOnClickListener(btn_click);
			bag_baoxiang.setOnClickListener(btn_click);
			
			
			bagPrompt1 = (TextView) tools
					.findViewById(R.id.sangobagpanel_text1);
			bagPrompt2 = (TextView) tools
					.findViewById(R.id.sangobagpanel_text2);
			bagPrompt3 = (TextView) tools
					.findViewById(R.id.sangobagpanel_text3);
			bagPrompt4 = (TextView) tools
					.findViewById(R.id.sangobagpanel_text4);
			bagPrompt5 = (TextView) tools
					.findViewById(R.id.sangobagpanel_text5);
			bagPrompt6 = (TextView) tools
					.findViewById(R.id.sangobagpanel_text6);
			bagButton = (ImageButton) tools
					.findViewById(R.id.sangobagpanel_imagebutton);
			bagTos.addView(tools);
			// Hidden until a cell is pressed.
			tools.setVisibility(View.INVISIBLE);
			Button button = (Button) contentView
					.findViewById(R.id.debutton);
			button.setOnClickListener(btn_click);
		}
	}
	/** 防止重复点击 **/
	public boolean isFastDoubleClick() {
		// Returns true for a click that comes 1 to 1499 ms after the last accepted click, and does
		// not update the time, so a burst of clicks is measured from its first click. Example:
		// clicks at 0, 1000 and 1600 ms; the second is rejected and the third is accepted, because
		// 1600 - 0 is at least 1500. A gap of zero or less is accepted.
		long curTime = System.currentTimeMillis();
		long timeD = curTime - lastClickTime;
		if (0 < timeD && timeD < 1500) {
			return true;
		}
		lastClickTime = curTime;
		return false;
	}
	/**
	 * 设置按钮的样式
	 */
	private void changeBtnBg(){
		// Highlights the selected tab by giving it its *_button2 drawable and the plain drawable
		// to the other four. A type outside 0 to 4 changes nothing.
		switch (type) {
		case 0:
			bag_quanbu.setImageResource(R.drawable.bag_qita_button2);
			bag_zhuangbei.setImageResource(R.drawable.bag_zhuangbei_button);
			bag_jineng.setImageResource(R.drawable.bag_jineng_button);
			bag_baowu.setImageResource(R.drawable.bag_baowu_button);
			bag_baoxiang.setImageResource(R.drawable.bag_baoxiang_button);
			break;
		case 1:
			bag_quanbu.setImageResource(R.drawable.bag_qita_button);
			bag_zhuangbei.setImageResource(R.drawable.bag_zhuangbei_button2);
			bag_jineng.setImageResource(R.drawable.bag_jineng_button);
			bag_baowu.setImageResource(R.drawable.bag_baowu_button);
			bag_baoxiang.setImageResource(R.drawable.bag_baoxiang_button);
			break;
		case 2:
			bag_quanbu.setImageResource(R.drawable.bag_qita_button);
			bag_zhuangbei.setImageResource(R.drawable.bag_zhuangbei_button);
			bag_jineng.setImageResource(R.drawable.bag_jineng_button);
			bag_baowu.setImageResource(R.drawable.bag_baowu_button2);
			bag_baoxiang.setImageResource(R.drawable.bag_baoxiang_button);
			break;

		case 3:
			bag_quanbu.setImageResource(R.drawable.bag_qita_button);
			bag_zhuangbei.setImageResource(R.drawable.bag_zhuangbei_button);
			bag_jineng.setImageResource(R.drawable.bag_jineng_button2);
			bag_baowu.setImageResource(R.drawable.bag_baowu_button);
			bag_baoxiang.setImageResource(R.drawable.bag_baoxiang_button);
			break;

		case 4:
			bag_quanbu.setImageResource(R.drawable.bag_qita_button);
			bag_zhuangbei.setImageResource(R.drawable.bag_zhuangbei_button);
			bag_jineng.setImageResource(R.drawable.bag_jineng_button);
			bag_baowu.setImageResource(R.drawable.bag_baowu_button);
			bag_baoxiang.setImageResource(R.drawable.bag_baoxiang_button2);
			break;
		}
	}
	/**
	 * 加载数据
	 */
	private void loaddata(final int key) {
		// Builds the list for the given tab on a pool thread, then sends SHOW_DATA so that the
		// grids are rebuilt through myHandler. changeBtnBg runs at once on the calling thread, so
		// the tab highlight changes before the new list is ready.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				switch (key) {
				case 0:
					initialItemList();
					break;
				case 1:
					initialList_zhuangbei();
					break;
				case 2:
					initialList_baowu();
					break;
				case 3:
					initialList_jineng();
					break;
				case 4:
					initialList_baoxiang();
					break;
				}
				myHandler.sendEmptyMessage(SHOW_DATA);
			}
		});
		changeBtnBg();
	}
	/**
	 * 初始化滑动页面
	 */
	private void initView(int current) {
		// Clears all pages and the indicator, then sets PageCount by ceiling division: 30 rows
		// give 2 pages, 31 rows give 3, and 0 rows give 0. Nothing happens when mScrollLayout is
		// null.
		if (mScrollLayout != null) {
			mScrollLayout.removeAllViews();
			bagPage.removeAllViews();
			PageCount = m_ItemDetailList.size()
					% APP_PAGE_SIZE == 0 ? m_ItemDetailList.size()
					/ APP_PAGE_SIZE
					: m_ItemDetailList.size() / APP_PAGE_SIZE + 1;
			pageView = new MyPageControlView(sango.sangoinstance);
			pageView.pageNumber = PageCount;
			pageView.setCurrentPage(current);
			bagPage.addView(pageView);
			bagPage.postInvalidate();
			mScrollLayout.whitchActivity = 1;
		}
	}

	/**
	 * 设置gridView的属性
	 */
	public void TrendsLoad(int current, Context context) {
		// Lazy build, used when there are more than 7 pages. When current is 0 it adds page 0; it
		// then adds page current + 1 if there are more than 15 rows. Example: 120 rows and current
		// 0 add pages 0 and 1 only. sysnBitMap first loads bitmaps for the rows of page current
		// and the page after it.
		if (mScrollLayout != null) {
			sysnBitMap(current);
			if (context != null && m_ItemDetailList.size() >= 0) {
				// 第一页与第二页都必须加载
				if (current == 0) {
					GridView mAppPage = new GridView(context);
					mAppPage.setNumColumns(5);
					mAppPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					mAppPage.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter adapter = new MyAppAdapter(
							context, m_ItemDetailList, 0);
					mAppPage.setAdapter(adapter);
					mAppPage.setSelector(new ColorDrawable(0));
					mScrollLayout.addView(mAppPage);
				}
				// A second page exists only when there are more than 15 rows; with 15 or fewer,
				// only page 0 is built.
				if (m_ItemDetailList.size() > APP_PAGE_SIZE) {
					GridView mAppPage = new GridView(context);
					mAppPage.setNumColumns(5);
					mAppPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
					mAppPage.setVerticalSpacing(ViewUtils.dip2px(context, 5));
					MyAppAdapter adapter = new MyAppAdapter(
							context, m_ItemDetailList,current + 1);
					mAppPage.setAdapter(adapter);
					mAppPage.setSelector(new ColorDrawable(0));
					mScrollLayout.addView(mAppPage);
					mScrollLayout.postInvalidate();
					this.bagcurrent = current;
				}
			}
		}
	}

	/** 加载当前页和下一页的图标 **/
	private void sysnBitMap(int current) {
		// Puts a "bitMap" entry, and for equipment a "level" entry, into each row from current *
		// 15 up to two pages ahead, cut off at the list end. Example: current 1 with 40 rows
		// covers rows 15 to 39. The adapter only shows these bitmaps, so rows outside the range
		// show no icon until their pages are loaded.
		int position = 0;
		int iBeginRow = current * APP_PAGE_SIZE;
		int iEndRow = current * APP_PAGE_SIZE + APP_PAGE_SIZE * 2;
		if (iEndRow >= m_ItemDetailList.size()) 
		{ 
			iEndRow = m_ItemDetailList.size(); 
		}
		for (int i = iBeginRow; i < iEndRow; i++) {
			// Outside the equipment tab, rows below the item count are items and the rest are
			// equipment. In tab 1 every row is equipment.
			if(type!=1 && i<m_ItemInbagList.size()){
				String path = m_ItemDetailList.get(i).get("icon").toString();
				int xmlId = Integer.parseInt(m_ItemDetailList.get(i).get("xmlId").toString());
				//宝石图片另外计算
				if(xmlId<1208001 || xmlId>1208030){
					m_ItemDetailList.get(i).put("bitMap",ViewUtils.getBitMapUsedCache(asyncImageLoader, 
							path,sango.sangoinstance));
				}
				else {
					// Gem level is (xmlId - 1) % 10 + 1, so 1208001 gives 1, 1208010 gives 10 and
					// 1208015 gives 5. Levels 1 and 2 keep the base file, 3 and 4 use _1, 5 and 6
					// use _2, and 7 and above use _3.
					int level = (xmlId - 1) % 10 +1;
					if (level >= 3 && level <= 4) {
						path = path.replace(".png", "_1.png");
					} else if (level >= 5 && level <= 6) {
						path = path.replace(".png", "_2.png");
					} else if (level >= 7) {
						path = path.replace(".png", "_3.png");
					}
					m_ItemDetailList.get(i).put("bitMap",ViewUtils.getBitMapUsedCache(asyncImageLoader, 
							path,sango.sangoinstance));
				}
			}
			else{
				
				if(type==1){
					position = i;
				}
				else {
					// Equipment rows come after the item rows, so with 10 items, row 12 is
					// equipment index 2.
					position = i-m_ItemInbagList.size();
				}
				int xmlId1 = m_EquipInbagList.get(position).getXmlid();
				// Equipment that is not a gem takes its icon tier from the equipment level. The
				// level is also saved in the row, where the tooltip reads it to compute the bonus
				// value.
				if(xmlId1<1208001 || xmlId1>1208030){
					//非宝石
					m_ItemDetailList.get(i).put("bitMap",
							getEquipIconByLevel(sango.sangoinstance,
									m_ItemDetailList.get(i).get("icon").toString(),
									m_EquipInbagList.get(position).getLevel()));
					m_ItemDetailList.get(i).put("level", m_EquipInbagList.get(position).getLevel());
				}
				else {
					//是宝石
					int level = (xmlId1 - 1) % 10 + 1;
					m_ItemDetailList.get(i).put("bitMap",
							getEquipIconByLevel(sango.sangoinstance,
									m_ItemDetailList.get(i).get("icon").toString(),level));
					m_ItemDetailList.get(i).put("level", level);
				}
			}
		}
	}

	/** 初始化物品列表 ***************************************************************************** */
	private void initialItemList() {
		// Builds the "other" tab (type 0): items with a count above zero whose plist type is none
		// of baowu, baoXiang and jineng. Each plist map is tagged with its xmlId as a string;
		// sysnBitMap, the adapter and the touch handler parse it back.
		if (this.m_ItemDetailList == null) {
			this.m_ItemDetailList = new ArrayList<HashMap<String, Object>>();
		} else {
			this.m_ItemDetailList.clear();
		}
		if (this.m_ItemInbagList == null) {
			this.m_ItemInbagList = new ArrayList<Item>();
		} else {
			this.m_ItemInbagList.clear();
		}
		
		// The use methods read a count from m_AllItemList at index i and write it into
		// userInfo.getItemlistVector() at the same index, so both must list items in the same
		// order.
		m_AllItemList = userInfo.getItemlistVector();
		List<Item> m_ItemList = userInfo.getItemlistVector();
		
		if (m_ItemList != null) {
			// Sorts the source list in place by xmlId, so rows come out in ascending id order.
			sortItemList(m_ItemList);
			int m_ItemList_size = m_ItemList.size();
			for (int i = 0; i < m_ItemList_size; i++) {
				// Items with a count of zero or less never get a row.
				if (m_ItemList.get(i).getNum() > 0) {

					int xmlId = m_ItemList.get(i).getXmlid();
					Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
					if (mapItem != null) {

						if (!mapItem.get("type").equals("baowu") && !mapItem.get("type").equals("baoXiang") && !mapItem.get("type").equals("jineng")) {
							m_ItemInbagList.add(m_ItemList.get(i));
							mapItem.put("xmlId", ""+ xmlId);
							m_ItemDetailList.add((HashMap<String, Object>) mapItem);
						}
					}
				}
			}
			// Items were appended in sorted order, so this stable sort leaves m_ItemInbagList in
			// step with m_ItemDetailList row for row.
			sortItemList(m_ItemInbagList);

		}
	}

	/** 宝物列表 ********************************************************************************* */
	private void initialList_baowu() {
		// Builds the baowu tab (type 2): items with a count above zero whose plist type is baowu.
		// m_EquipInbagList is left as it was.
		if (this.m_ItemDetailList == null) {
			this.m_ItemDetailList = new ArrayList<HashMap<String, Object>>();
		} else {
			this.m_ItemDetailList.clear();
		}
		if (this.m_ItemInbagList == null) {
			this.m_ItemInbagList = new ArrayList<Item>();
		} else {
			this.m_ItemInbagList.clear();
		}
		List<Map> allInItemlist = new ArrayList<Map>();

		List<Item> m_ItemList = userInfo.getItemlistVector();
		m_AllItemList = userInfo.getItemlistVector();
		if (m_ItemList != null) {
			sortItemList(m_ItemList);
			int m_ItemList_size = m_ItemList.size();
			for (int i = 0; i < m_ItemList_size; i++) {
				if (m_ItemList.get(i).getNum() > 0) {

					int xmlId = m_ItemList.get(i).getXmlid();
					Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
					if (mapItem != null) {

						if (mapItem.get("type").equals("baowu")) {
							m_ItemInbagList.add(m_ItemList.get(i));
							mapItem.put("xmlId", "" + xmlId);
							m_ItemDetailList.add((HashMap<String, Object>) mapItem);

						}
					}
				}
			}
		}
	}

	/** 宝箱列表********************************************************************************************* */
	private void initialList_baoxiang() {
		// Builds the baoXiang tab (type 4) from items of plist type baoXiang. Two kinds of id have
		// no plist entry of their own: 17002 is shown with entry 760 and a fixed name and
		// description, and the seven QIANGGOU_LIBAO ids are shown with entry 17013 and a weekday
		// name. Clearing the equipment list means no row here is read as equipment.
		if (this.m_ItemDetailList == null) {
			this.m_ItemDetailList = new ArrayList<HashMap<String, Object>>();
		} else {
			this.m_ItemDetailList.clear();
		}
		if (this.m_ItemInbagList == null) {
			this.m_ItemInbagList = new ArrayList<Item>();
		} else {
			this.m_ItemInbagList.clear();
		}
		if (this.m_EquipInbagList == null) {
			this.m_EquipInbagList = new ArrayList<Equip>();
		} else {
			this.m_EquipInbagList.clear();
		}

		List<Map> allInItemlist = new ArrayList<Map>();
		List<Item> m_ItemList = userInfo.getItemlistVector();
		m_AllItemList = userInfo.getItemlistVector();
		if (m_ItemList != null) {
			sortItemList(m_ItemList);
			int m_ItemList_size = m_ItemList.size();
			for (int i = 0; i < m_ItemList_size; i++) {
				if (m_ItemList.get(i).getNum() > 0) {

					int xmlId = m_ItemList.get(i).getXmlid();
					Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
					// An id with no plist entry gets a row only if it is one of the special cases
					// below; any other such id is skipped.
					if (mapItem == null) {
						if (xmlId == 17002) {
							mapItem = DownLoadPlist.getPlist()
									.getItemMapByPlist(760);
							if (mapItem != null) {
								m_ItemInbagList.add(m_ItemList.get(i));
								mapItem.put("xmlId", "17002");
								mapItem.put("name", "技能宝袋");
								mapItem.put("description", "打开技能宝袋可以随机获得一个活动范围内的技能");
								m_ItemDetailList.add((HashMap<String, Object>) mapItem);
							}
						} else if (findQianggouLibao(xmlId)) {
							Map mapQiangGou = DownLoadPlist.getPlist()
									.getItemMapByPlist(17013);
							if (mapQiangGou != null) {
								m_ItemInbagList.add(m_ItemList.get(i));
								// The shared 17013 entry is re-tagged with the real pack id, so a
								// touch acts on the pack and not on 17013.
								mapQiangGou.put("xmlId", String.valueOf(xmlId));
								mapQiangGou.put("name", whichQianggouLibao(xmlId));
								mapQiangGou.put("description", "打开抢购礼包可以得到相应物品");
								m_ItemDetailList
										.add((HashMap<String, Object>) mapQiangGou);
							}
						}
					} else {
						if (mapItem.get("type").equals("baoXiang")) {
							m_ItemInbagList.add(m_ItemList.get(i));
							mapItem.put("xmlId", "" + xmlId);
							m_ItemDetailList.add((HashMap<String, Object>) mapItem);
						}
					}
				}
			}
		
		}
	}

	/** 技能列表 ************************************************************************************************ */
	private void initialList_jineng() {
		// Builds the jineng tab (type 3): items with a count above zero whose plist type is
		// jineng.
		if (this.m_ItemDetailList == null) {
			this.m_ItemDetailList = new ArrayList<HashMap<String, Object>>();
		} else {
			this.m_ItemDetailList.clear();
		}
		if (this.m_ItemInbagList == null) {
			this.m_ItemInbagList = new ArrayList<Item>();
		} else {
			this.m_ItemInbagList.clear();
		}
		List<Map> allInItemlist = new ArrayList<Map>();

		List<Item> m_ItemList = userInfo.getItemlistVector();
		m_AllItemList = userInfo.getItemlistVector();
		if (m_ItemList != null) {
			sortItemList(m_ItemList);
			int m_ItemList_size = m_ItemList.size();
			for (int i = 0; i < m_ItemList_size; i++) {
				if (m_ItemList.get(i).getNum() > 0) {

					int xmlId = m_ItemList.get(i).getXmlid();
					Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
					if (mapItem != null) {
						if (mapItem.get("type").equals("jineng")) {
							m_ItemInbagList.add(m_ItemList.get(i));
							mapItem.put("xmlId", "" + xmlId);
							m_ItemDetailList.add((HashMap<String, Object>) mapItem);
						}
					}
				}
			}
		}
	}

	/** 装备列表 ********************************************************************************* */
	private void initialList_zhuangbei() {
		// Builds the equipment tab (type 1): equipment marked in-bag with a non-zero xmlId and a
		// plist entry. Each row also gets enchanting text and gem text for the tooltip.
		// m_ItemInbagList is not touched, because in tab 1 every row is read from
		// m_EquipInbagList.
		if (this.m_ItemDetailList == null) {
			this.m_ItemDetailList = new ArrayList<HashMap<String, Object>>();
		} else {
			this.m_ItemDetailList.clear();
		}
		if (this.m_EquipInbagList == null) {
			this.m_EquipInbagList = new ArrayList<Equip>();
		} else {
			this.m_EquipInbagList.clear();
		}

		List<Equip> m_EquipList = userInfo.getEquiplistVector();
		if (m_EquipList != null) {
			sortEquipList(m_EquipList);
			int m_EquipList_size = m_EquipList.size();
			for (int i = 0; i < m_EquipList_size; i++) {
				if (m_EquipList.get(i).getInbag() && m_EquipList.get(i).getXmlid() != 0) {
					int xmlId = m_EquipList.get(i).getXmlid();
					Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
					if (mapItem != null) {

						StringBuffer sb = new StringBuffer();
						// Each enchanting skill id is looked up as a '|'-separated plist string,
						// and field 3 becomes the effect text. Only the first two skills produce a
						// line.
						for (int j = 0; j < m_EquipList.get(i).getEnchantingskillsCount(); j++) {
							int skillXml = m_EquipList.get(i).getEnchantingskills(j);
							String itemDatas_skill = DownLoadPlist.getPlist().getItemStringByPlist(skillXml);
							String[] itemDatas_skill_ = itemDatas_skill.split("\\|");
							if (j == 0) {
								sb.append("效果一:" + itemDatas_skill_[3] + "\n");
							} else if (j == 1) {
								sb.append("效果二:" + itemDatas_skill_[3] + "\n");
							}
						}

						m_EquipInbagList.add(m_EquipList.get(i));
						mapItem.put("xmlId", "" + xmlId);
						mapItem.put("enchanting_skill", sb);
						mapItem.put("GemDescribeInfo", Tool.getGemDescribeInfo(m_EquipList.get(i), this.userInfo));
						m_ItemDetailList.add((HashMap<String, Object>) mapItem);
					}
				}
			}

			// Equipment was appended in sorted order, so this keeps m_EquipInbagList aligned with
			// the rows.
			sortEquipList(m_EquipInbagList);
		}
	}

	/** 搜索 ******************************************************************************************* */
	private void initSearchItemList(String itemName) {
		// Builds search results: first the items whose name contains itemName, then in-bag
		// equipment whose name contains it. Items come first because the adapter maps every row
		// past the item count to equipment. Nothing is added unless both source lists exist.
		if (this.m_ItemDetailList == null) {
			this.m_ItemDetailList = new ArrayList<HashMap<String, Object>>();
		} else {
			this.m_ItemDetailList.clear();
		}
		List<Map> allInItemlist = new ArrayList<Map>();
		List<Map> allInEquiplist = new ArrayList<Map>();
		if (this.m_ItemInbagList == null) {
			this.m_ItemInbagList = new ArrayList<Item>();
		} else {
			this.m_ItemInbagList.clear();
		}
		if (this.m_EquipInbagList == null) {
			this.m_EquipInbagList = new ArrayList<Equip>();
		} else {
			this.m_EquipInbagList.clear();
		}
		List<Item> m_ItemList = userInfo.getItemlistVector();
		List<Equip> m_EquipList = userInfo.getEquiplistVector();
		if (m_ItemList != null && m_EquipList != null) {
			sortItemList(m_ItemList);
			sortEquipList(m_EquipList);
			for (int i = 0; i < m_ItemList.size(); i++) {
				if (m_ItemList.get(i).getNum() > 0) {

					int xmlId = m_ItemList.get(i).getXmlid();
					Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
					if (mapItem == null) {
						AbstractDataProvider.printfortest("额外的礼包");
						if (xmlId == 17002) {
							// The name is checked before the plist lookup, so a pack whose fixed
							// name does not contain the search text is skipped at once.
							if ("技能宝袋".indexOf(itemName) == -1) {
								continue;
							}
							mapItem = DownLoadPlist.getPlist().getItemMapByPlist(760);
							if (mapItem != null) {
								m_ItemInbagList.add(m_ItemList.get(i));
								mapItem.put("xmlId", "17002");
								mapItem.put("name", "技能宝袋");
								mapItem.put("description", "打开技能宝袋可以随机获得一个活动范围内的技能");
								if (mapItem.get("name").toString().contains(itemName)) {
									m_ItemDetailList.add((HashMap<String, Object>) mapItem);
								}
							}
						} else if (findQianggouLibao(xmlId)) {
							// Weekly packs are matched on their weekday name, not on the shared
							// 17013 entry's name.
							String qiangGouLibaoName = whichQianggouLibao(xmlId);
							if (qiangGouLibaoName.indexOf(itemName) == -1) {
								continue;
							}
							Map mapQiangGou = DownLoadPlist.getPlist().getItemMapByPlist(17013);
							if (mapQiangGou != null) {
								m_ItemInbagList.add(m_ItemList.get(i));
								mapQiangGou.put("xmlId", String.valueOf(xmlId));
								mapQiangGou.put("name", whichQianggouLibao(xmlId));
								mapQiangGou.put("description", "打开抢购礼包可以得到相应物品");
								if (mapQiangGou.get("name").toString().contains(itemName)) {
									m_ItemDetailList.add((HashMap<String, Object>) mapQiangGou);
								}
							}
						}

					} else {
						// An item with its own plist entry is matched on that entry's name.
						if (mapItem.get("name").toString().contains(itemName)) {
							m_ItemInbagList.add(m_ItemList.get(i));
							mapItem.put("xmlId", "" + xmlId);
							m_ItemDetailList.add((HashMap<String, Object>) mapItem);
						}
					}
					
				}
				AbstractDataProvider.printfortest("1大小" + m_ItemInbagList.size());
			}

			for (int i = 0; i < m_EquipList.size(); i++) {
				if (m_EquipList.get(i).getInbag() && m_EquipList.get(i).getXmlid() != 0) {

					int xmlId = m_EquipList.get(i).getXmlid();
					Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
					// Equipment is matched on its plist name; the enchanting text is built only
					// for the matches.
					if (mapItem.get("name").toString().contains(itemName)) {
						
						StringBuffer sb = new StringBuffer();
						for (int j = 0; j < m_EquipList.get(i).getEnchantingskillsCount(); j++) {
							int skillXml = m_EquipList.get(i).getEnchantingskills(j);
							String itemDatas_skill = DownLoadPlist.getPlist().getItemStringByPlist(skillXml);
							String[] itemDatas_skill_ = itemDatas_skill.split("\\|");
							if (j == 0) {
								sb.append("效果一:" + itemDatas_skill_[3] + "\n");
							} else if (j == 1) {
								sb.append("效果二:" + itemDatas_skill_[3] + "\n");
							}
						}

						m_EquipInbagList.add(m_EquipList.get(i));
						mapItem.put("xmlId", "" + xmlId);
						mapItem.put("enchanting_skill", sb);
						m_ItemDetailList.add((HashMap<String, Object>) mapItem);
					}
				}
			}
			// Both lists were filled in sorted order; the sort keeps them that way.
			sortItemList(m_ItemInbagList);
			sortEquipList(m_EquipInbagList);
		}
	}


	/**
	 * Called when the hosting screen resumes, so counts changed elsewhere show up.
	 */
	public void onResumeCallBack() {
		this.refreshBag();
	}


	/**
	 * Called when a started activity returns; the bag is rebuilt in case it used or gained items.
	 */
	public void onActivityResultCallBack(int requestCode, int resultCode,
			Intent data) {
		this.refreshBag();
	}

	/**
	 * Unlike loaddata, the rebuild runs inside myHandler rather than on the pool, so rebuilding
	 * the lists and redrawing the pages run in order on one thread.
	 */
	private void refreshBag() {
		// Rebuilds the current tab's lists on the UI thread. BACK_DATA then redraws only the
		// visible page and the one after it.
		myHandler.post(new Runnable() {
			
			@Override
			public void run() {
				switch (type) {
				case 0:
					initialItemList();
					break;
				case 1:
					initialList_zhuangbei();
					break;
				case 2:
					initialList_baowu();
					break;
				case 3:
					initialList_jineng();
					break;
				case 4:
					initialList_baoxiang();
					break;
				}
				myHandler.sendEmptyMessage(BACK_DATA);

			}
		});
	}
	/**
	 * 判断是不是抢购礼包
	 * @param xmlid
	 * @return
	 */
	private boolean findQianggouLibao(int xmlid) {
		// Linear search of the seven weekly pack ids.
		for (int i = 0; i < QIANGGOU_LIBAO.length; i++) {
			if (QIANGGOU_LIBAO[i] == xmlid) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 取得对应抢购礼包的名称
	 * @param xmlid
	 * @return
	 */
	private String whichQianggouLibao(int xmlid) {
		// The index of the id picks the weekday: 5126 sits at index 2, so it is named with weekday
		// 3. An id not in the array gives an empty string.
		for (int i = 0; i < QIANGGOU_LIBAO.length; i++) {
			if (QIANGGOU_LIBAO[i] == xmlid) {
				return "星期" + whichDate(i + 1) + "礼包";
			}
		}
		return "";
	}
	/**
	 * 抢购礼包名称中的星期
	 * @param current
	 * @return
	 */
	private String whichDate(int current) {
		// Maps 1 to 7 onto the weekday characters; any other value returns null.
		String date = null;
		switch (current) {
		case 1:
			date = "一";
			break;
		case 2:
			date = "二";
			break;
		case 3:
			date = "三";
			break;
		case 4:
			date = "四";
			break;
		case 5:
			date = "五";
			break;
		case 6:
			date = "六";
			break;
		case 7:
			date = "日";
			break;
		}
		return date;
	}
	/**
	 * 合成糖果
	 */
	private void getHeChengTangGuo(int xmlId) {
		// Sends compoundCandy with only the user id. On status "2" it reads num, subtracts num
		// from the first 312007 entry and from the first 312008 entry, and adds num to 312009,
		// creating that item if it is missing. Message 1113 then saves, refreshes and shows the
		// result. No spinner is shown, and a failure sends no message.
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId;
				JSONObject jsonobject = service.getPrivateData(
						"mobileSpecialService", "compoundCandy", parmer);
				AbstractDataProvider.printfortest("jsonobject =====" + jsonobject);
				if (jsonobject != null) {
					try {
						// Status "2" is the success value checked by every server call in this
						// panel.
						if (jsonobject.getString("status").equals("2")) {
							// 证明合成成功
							int num = jsonobject.getInt("num");
							for (int i = 0; i < userInfo.getItemlistCount(); i++) {
								Item item = userInfo.getItemlist(i);
								if (item.getXmlid() == 312007) {
									item.setNum(item.getNum() - num);
									break;
								}
							}

							for (int i = 0; i < userInfo.getItemlistCount(); i++) {
								Item item = userInfo.getItemlist(i);
								if (item.getXmlid() == 312008) {
									item.setNum(item.getNum() - num);
									break;
								}
							}
							boolean isHaveAwardItem = false;
							for (int i = 0; i < userInfo.getItemlistCount(); i++) {
								Item item = userInfo.getItemlist(i);
								if (item.getXmlid() == 312009) {
									item.setNum(item.getNum()+num);
									isHaveAwardItem = true;
									break;
								}
							}
							if (!isHaveAwardItem) {
								Item item = new Item();
								item.setNum(num);
								item.setXmlid(312009);
								userInfo.addItemlist(item);
							}
							myHandler.sendEmptyMessage(1113);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * 合成通行令牌
	 */
	private void getHeChengLingPai() {
		// Sends merge. On status "2" it takes one 121101 and one 121102, adds one 121103 (creating
		// it if needed), saves, and sends 1113, which saves again and refreshes.
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId;
				JSONObject jsonobject = service.getPrivateData(
						"hiddenDungeonService", "merge", parmer);
				if (jsonobject != null) {
					try {
						if (jsonobject.getString("status").equals("2")) {
							// 证明合成成功
							List<Item> m_ItemList = new ArrayList<Item>();
							m_ItemList = userInfo.getItemlistVector();
							int size = m_ItemList.size();
							for (int i = 0; i < size; i++) {
								Item item = m_ItemList.get(i);
								if (item.getXmlid() == 121101) {
									item.setNum(item.getNum() - 1);
									break;
								}
							}

							for (int i = 0; i < size; i++) {
								Item item = m_ItemList.get(i);
								if (item.getXmlid() == 121102) {
									item.setNum(item.getNum() - 1);
									break;
								}
							}
							boolean isHaveAwardItem = false;
							for (int i = 0; i < size; i++) {
								Item item = m_ItemList.get(i);
								if (item.getXmlid() == 121103) {
									item.setNum(item.getNum()+1);
									isHaveAwardItem = true;
									break;
								}
							}
							if (!isHaveAwardItem) {
								Item item = new Item();
								item.setNum(1);
								item.setXmlid(121103);
								userInfo.addItemlist(item);
							}
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							myHandler
									.sendEmptyMessage(1113);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * 用户使用经验倍增丹
	 */
	private void userJingYanBeiZengDan(final int xmlItemId) {
		// Shows the spinner, then sends useBagProp for the given item. Success needs status "2"
		// and userSettings.userDoubleFame set to true; then one item is taken and 1111 shows the
		// success dialog. Every other path, including JSON errors, sends 1112 so the spinner
		// stops.
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId + "&p1=" + xmlItemId;
				JSONObject jsonObject = service.getPrivateData("itemService",
						"useBagProp", parmer);

				if (jsonObject == null) {
					myHandler.sendEmptyMessage(1112);
				} else {
					try {
						if (jsonObject.getString("status").equals("2")) {
							JSONObject userSettingsObject = jsonObject
									.getJSONObject("userSettings");
							boolean isSuccess = userSettingsObject
									.getBoolean("userDoubleFame");
							if (isSuccess) {
								// 使用成功
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									Item item = userInfo.getItemlist(i);
									if (item.getXmlid() == xmlItemId) {
										item.setNum(item.getNum() - 1);
										break;
									}
								}
								myHandler.sendEmptyMessage(1111);
							} else {
								// 使用失败
								myHandler.sendEmptyMessage(1112);
							}

						} else {
							myHandler.sendEmptyMessage(1112);

						}
					} catch (JSONException e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(1112);
					}
				}
			}
		});
	}
	/**
	 * 经验丹
	 */
	private void userJingYanDan(final int xmlItemId) {
		// Uses an experience item through useBagProp. When addFame is above zero, one item is
		// taken (never below zero), the fame is added natively, a property-change notice is posted
		// and 1111 is sent.
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId + "&p1=" + xmlItemId;
				JSONObject jsonObject = service.getPrivateData("itemService",
						"useBagProp", parmer);

				if (jsonObject != null) {
					try {
						if (jsonObject.getString("status").equals("2")) {
							int num = jsonObject.getInt("addFame");
							if (num > 0) {
								// 证明可以使用;
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									Item item = userInfo.getItemlist(i);
									if (item.getXmlid() == xmlItemId) {
										int itemNum = item.getNum();
										if (itemNum > 0) {
											item.setNum(item.getNum() - 1);
										}
										break;
									}
								}
								Tool.addUserFameNative(num);
								SGNotificationCenter.defaultCenter()
										.postNotification(
												"USER_PROPERTY_CHANGE_NOTIFY");
								myHandler.sendEmptyMessage(1111);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Sent on every path, after 1111 on success. Messages are handled in order, so the
				// success dialog comes first and this only stops the spinner again.
				myHandler.sendEmptyMessage(1112);

			}
		});
	}
	/**
	 * 兵符
	 */
	private void usedBingFu(final int xmlItemId) {
		// Uses a soldier token through useBagProp. On status "2" it copies the awardSoldiers
		// fields into map and takes one token. SHOW_BING_FU_SUCCESS is sent on every non-null
		// reply; when map is null it only stops the spinner.
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId + "&p1=" + xmlItemId;
				JSONObject jsonObject = service.getPrivateData("itemService",
						"useBagProp", parmer);
				if (jsonObject == null) {
					myHandler.sendEmptyMessage(1112);
				} else {
					// Cleared first, so a failed reply leaves map null and no message text is
					// built.
					map = null;
					try {
						if (jsonObject.getString("status").equals("2")) {
							map = new HashMap<String, String>();
							JSONObject useBingFuJson = jsonObject
									.getJSONObject("awardSoldiers");
							map.put("awardType",
									useBingFuJson.getString("awardType"));
							map.put("soldierType",
									useBingFuJson.getString("soldierType"));
							map.put("num", useBingFuJson.getString("num"));
							map.put("itemXmlId",
									useBingFuJson.getString("itemXmlId"));
							map.put("xmlid", "" + xmlItemId);
							// Every entry with this id loses one and the user data is saved after
							// each change.
							for (int i = 0; i < m_AllItemList.size(); i++) {
								if (m_AllItemList.get(i).getXmlid() == xmlItemId) {
									((Item) userInfo.getItemlistVector().get(i))
											.setNum(m_AllItemList.get(i).getNum() - 1);
									com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					myHandler.sendEmptyMessage(SHOW_BING_FU_SUCCESS);
				}
			}
		});
	}
	
	/**
	 * 高级兵符
	 */
	private void usedGaoJiBingFu(final int xmlItemId) {
		// Opens an advanced soldier token through openJewel. Each pass over awardSoldiers replaces
		// map, so the success message describes the last soldier entry. One token is taken when
		// itemBag is present.
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId + "&p1=" + xmlItemId;
				JSONObject jsonObject = service.getPrivateData("userService",
						"openJewel", parmer);
				if (jsonObject == null) {
					myHandler.sendEmptyMessage(1112);
				} else {
					try {
						if (jsonObject.getString("status").equals("2")) {
							if (jsonObject.has("itemBag")) {
								JSONObject itembag = jsonObject
										.getJSONObject("itemBag");
								if (itembag.has("awardSoldiers")) {
									JSONArray useBingFuJson = itembag
											.getJSONArray("awardSoldiers");
									AbstractDataProvider.printfortest("===>size:"
											+ useBingFuJson.length());
									if (useBingFuJson.length() > 0) {
										for (int i = 0; i < useBingFuJson
												.length(); i++) {
											map = new HashMap<String, String>();
											map.put("awardType",
													useBingFuJson.getJSONObject(
															i).getString(
															"awardType"));
											map.put("soldierType",
													useBingFuJson.getJSONObject(
															i).getString(
															"soldierType"));
											map.put("num", useBingFuJson
													.getJSONObject(i)
													.getString("num"));
											map.put("itemXmlId",
													useBingFuJson.getJSONObject(
															i).getString(
															"itemXmlId"));
											map.put("xmlid", ""
													+ xmlItemId);
										}
									}
								}
								for (int i = 0; i < m_AllItemList.size(); i++) {
									if (m_AllItemList.get(i).getXmlid() == xmlItemId) {
										((Item) userInfo.getItemlistVector().get(i))
												.setNum(m_AllItemList.get(i).getNum() - 1);
										com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					myHandler.sendEmptyMessage(SHOW_BING_FU_SUCCESS);
				}
			}
		});
		
	}
	
	/**
	 * 排序，某种程度上也是为了复用
	 * 
	 * @param list
	 */
	private void sortItemList(List<Item> list) {
		// Sorts in place in ascending xmlId order. Collections.sort is stable, so entries with the
		// same id keep their order.
		Collections.sort(list, new Comparator<Item>() {
			public int compare(Item arg0, Item arg1) {
				if (arg0.getXmlid() == arg1.getXmlid()) {
					return 0;
				} else if (arg0.getXmlid() > arg1.getXmlid()) {
					return 1;
				} else if (arg0.getXmlid() < arg1.getXmlid()) {
					return -1;
				} else {
					return 0; // 大小相等
				}
			}
		});
	}
	/**
	 * 装备排序
	 * 
	 * @param list
	 */
	private void sortEquipList(List<Equip> list) {
		// Same ordering as sortItemList, for equipment.
		Collections.sort(list, new Comparator<Equip>() {
			public int compare(Equip arg0, Equip arg1) {
				if (arg0.getXmlid() == arg1.getXmlid()) {
					return 0;
				} else if (arg0.getXmlid() > arg1.getXmlid()) {
					return 1;
				} else if (arg0.getXmlid() < arg1.getXmlid()) {
					return -1;
				} else {
					return 0; // 大小相等
				}
			}
		});
	}
	
	/** 打开宝箱的对话框 */
	private void showOpenDialog(final int xmlId, final int num, final boolean isbox) {
		// Shows a box with its icon and count. Touching the icon calls openBox(xmlId) when num is
		// above zero and shows BAG_NO_NUMB otherwise. The touch handler calls this with 4101 for
		// item 4001 and with the touched id minus 5 for boxes 760 to 764. If the plist has no
		// entry for xmlId, no dialog is shown.
		reNameDialog = new Dialog(sango.sangoinstance, R.style.Transparent);
		LayoutInflater inflater1 = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater1.inflate(R.layout.bagpanel_open, null);

		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,//寬
				ViewGroup.LayoutParams.WRAP_CONTENT);//高
		reNameDialog.addContentView(reNameView, params1);
		final ImageView delButton = (ImageView) reNameView
				.findViewById(R.id.debutton_dialog);
		delButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		LinearLayout myView = (LinearLayout) reNameView
				.findViewById(R.id.bagpanel_layout);
		ImageView img_itemResource = (ImageView) myView
				.findViewById(R.id.bag_openedItem_img);
		TextView img_itemNum = (TextView) myView
				.findViewById(R.id.bag_item_num);
		Map object = DownLoadPlist.getPlist().getItemMapByPlist(xmlId);
		if (object != null) {
			// 17002 has no icon of its own, so a fixed drawable is used.
			if (xmlId == 17002) {
				img_itemResource.setBackgroundResource(R.drawable.jinengbaodai);
			} else {
				String icon = object.get("icon").toString();
				bxBitmap = ViewUtils.createImage("itemicon/" + icon, sango.sangoinstance);
				img_itemResource.setImageBitmap(bxBitmap);
			}

			// The listener acts on any touch event it gets, not only on release, and dismisses the
			// dialog before opening the box.
			img_itemResource.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (num > 0) {
						reNameDialog.dismiss();
						openBox(xmlId);
					} else {
						ShowDialogTool.showDialog(sango.sangoinstance, "", Tool
								.GetTool().getResourceString(
										R.string.BAG_NO_NUMB));
					}
					return false;
				}
			});
			img_itemNum.setText(String.valueOf(num));
			reNameDialog.show();
		}
	}
	/**
	 * 英雄旗帜 使用
	 */
	private void usedHeroFlag(final int xmlItemId) {
		// Uses the hero flag through useBagProp, with no spinner. On status "2" it takes one flag,
		// saves and sends SHOW_USE_HEROFLAG_SUCCESS. A null reply sends 1112, and JSON errors are
		// ignored.
		AbstractDataProvider.setContext(null);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId + "&p1=" + xmlItemId;
				JSONObject jsonObject = service.getPrivateData("itemService",
						"useBagProp", parmer);

				if (jsonObject == null) {
					myHandler.sendEmptyMessage(1112);
				} else {
					try {
						if (jsonObject.getString("status").equals("2")) {
							// 使用成功
							for (int i = 0; i < m_AllItemList.size(); i++) {
								if (m_AllItemList.get(i).getXmlid() == xmlItemId) {
									((Item) userInfo.getItemlistVector().get(i))
											.setNum(m_AllItemList.get(i).getNum() - 1);
									com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								}
							}
							myHandler.sendEmptyMessage(SHOW_USE_HEROFLAG_SUCCESS);
						}
					} catch (JSONException e) {

					}
				}
			}
		});
	}
	/**
	 * 宝石合成
	 * 
	 * @param xmlId
	 * @param num
	 */
	private void BaoShiHeCheng(final int xmlId, final int num) {
		// Sends levelUpGem with the gem id and the number of combines. On status "2" it adds num
		// to the levelUpGemId entry (creating it if missing) and subtracts costGemNum from the
		// source gem. Example: choosing 2 combines adds 2 to the higher gem and subtracts whatever
		// costGemNum the reply gives. It then saves, rebuilds the lists as the baowu tab and sends
		// SHOW_DATA.
		AbstractDataProvider.setContext(activity);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// The context is set again on the pool thread before the request.
				AbstractDataProvider.setContext(activity);
				String parmer = "?p0=" + NetWork.getUserIdNative() + "&p1="
						+ xmlId + "&p2=" + num;
				JSONObject jsobj = service.getWithoutMissionData("itemService",
						"levelUpGem", parmer);

				try {
					if (jsobj != null && jsobj.has("status")
							&& jsobj.getString("status").equals("2")) {
						// 合成成功
						// levelUpGemId 合成的宝石xmlid costGemNum消耗的等级低宝石数目
						int xmlid = jsobj.getInt("levelUpGemId");
						int normalnum2 = jsobj.getInt("costGemNum");
						boolean isNew = true;
						// Only the first matching entry gets the new gems, because of the break.
						for (int i = 0; i < m_AllItemList.size(); i++) {
							if (m_AllItemList.get(i).getXmlid() == xmlid) {
									((Item) userInfo.getItemlistVector()
											.get(i))
											.setNum(m_AllItemList.get(i).getNum() + num);
								isNew = false;
								break;
							}
						}
						if (isNew) {
							Item item = new Item();
							item.setNum(num);
							item.setXmlid(xmlid);
							userInfo.addItemlist(item);
						}
						// 消耗旧的
						for (int i = 0; i < m_AllItemList.size(); i++) {
							if (m_AllItemList.get(i).getXmlid() == xmlId) {
									((Item) userInfo.getItemlistVector()
											.get(i))
											.setNum(m_AllItemList.get(i).getNum() -
													normalnum2);
								break;
							}
						}
						// 保存
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						initialList_baowu();
						myHandler.sendEmptyMessage(SHOW_DATA);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 显示宝石合成的对话框
	 * @param xmlId
	 * @param num
	 */
	private void showBaoShiHeChengDialog(final int xmlId, final int num) {
		// One combine uses three gems, so 10 gems allow 3 and 2 gems allow 0, which disables the
		// confirm button below. Ids 1208010, 1208020 and 1208030 are the top of their series and
		// only show a message. Ids outside 1208001 to 1208030 do nothing.
		hecheng_num = num / 3;
		if (xmlId >= 1208001 && xmlId <= 1208030) {
			if (xmlId != 1208010 && xmlId != 1208020 && xmlId != 1208030) {
				// Level 1 to 9 from the id. Constants.bagPanelLvImage[level - 1] marks the source
				// gem and [level] marks the result, one level higher.
				int level = (xmlId - 1) % 10 + 1;
				// An open dialog is reused. Confirming sets reNameDialog to null, so the next open
				// builds a new one; the close button only dismisses it.
				if (reNameDialog == null) {
					reNameDialog = new Dialog(activity,
							R.style.FullScreenDialog);
				}
				reNameDialog.setContentView(R.layout.combine);
				reNameDialog.show();
				Button button = (Button) reNameDialog
						.findViewById(R.id.debutton);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						reNameDialog.dismiss();
					}
				});
				ImageView iv_baowu_1 = (ImageView) reNameDialog
						.findViewById(R.id.iv_baowu_1);
				ImageView iv_baowu_lv_1 = (ImageView) reNameDialog
						.findViewById(R.id.iv_baowu_lv_1);
				iv_baowu_lv_1
						.setBackgroundResource(Constants.bagPanelLvImage[level - 1]);
				TextView tv_name_1 = (TextView) reNameDialog
						.findViewById(R.id.tv_name_1);
				TextView tv_num = (TextView) reNameDialog
						.findViewById(R.id.tv_num);
				tv_num.setText("3");
				ImageView iv_baowu_2 = (ImageView) reNameDialog
						.findViewById(R.id.iv_baowu_2);
				ImageView iv_baowu_lv_2 = (ImageView) reNameDialog
						.findViewById(R.id.iv_baowu_lv_2);
				iv_baowu_lv_2
						.setBackgroundResource(Constants.bagPanelLvImage[level]);
				TextView tv_name_2 = (TextView) reNameDialog
						.findViewById(R.id.tv_name_2);
				btn_jianshao = (Button) reNameDialog
						.findViewById(R.id.btn_jianshao);
				// With one combine or fewer there is nothing to take away, so minus starts
				// disabled.
				if (hecheng_num <= 1) {
					btn_jianshao.setBackgroundResource(R.drawable.jianshaobutton1);
					btn_jianshao.setClickable(false);
				}
				tv_hecheng_num = (TextView) reNameDialog
						.findViewById(R.id.tv_hecheng_num);
				tv_hecheng_num.setText(String.valueOf(hecheng_num));
				btn_zengjia = (Button) reNameDialog
						.findViewById(R.id.btn_zengjia);
				// The count starts at its maximum, so plus always starts disabled.
				btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				btn_zengjia.setClickable(false);
				Button btn_queding = (Button) reNameDialog
						.findViewById(R.id.btn_queding);
				if (hecheng_num <= 0) {
					btn_queding
							.setBackgroundResource(R.drawable.quedingbutton3);
					btn_queding.setClickable(false);
				}
				String itemData = DownLoadPlist.getPlist()
						.getItemStringByPlist(xmlId);
				// The plist string is '|'-separated: field 0 is the name and field 1 is the icon
				// path used for both gem images.
				String[] itemDatas = itemData.split("\\|");
				tv_name_1.setText(itemDatas[0]);
				tv_name_2.setText(itemDatas[0]);
				iv_baowu_1.setImageBitmap(Tool.ZoomImage(Tool
						.getEquipIconByLevel(activity, level, itemDatas[1]),
						100, 100));
				iv_baowu_2.setImageBitmap(Tool.ZoomImage(Tool
						.getEquipIconByLevel(activity, level + 1,
								itemDatas[1]), 100, 100));
				btn_jianshao.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (hecheng_num > 1) {
							hecheng_num--;
							tv_hecheng_num
									.setText(String.valueOf(hecheng_num));
							btn_zengjia
									.setBackgroundResource(R.drawable.zengjiabuttonxml);
							btn_zengjia.setClickable(true);
							if (hecheng_num <= 1) {
								btn_jianshao
										.setBackgroundResource(R.drawable.jianshaobutton1);
								btn_jianshao.setClickable(false);
							}
						}
					}
				});
				btn_zengjia.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The upper bound is num / 3, taken from the count when the dialog opened;
						// plus becomes disabled when it is reached.
						if (hecheng_num < num / 3) {
							hecheng_num++;
							tv_hecheng_num
									.setText(String.valueOf(hecheng_num));
							btn_jianshao
									.setBackgroundResource(R.drawable.jianshaobuttonxml);
							btn_jianshao.setClickable(true);
							if (hecheng_num >= num / 3) {
								btn_zengjia
										.setBackgroundResource(R.drawable.zengjiabutton1);
								btn_zengjia.setClickable(false);
							}
						}
					}
				});
				btn_queding.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Sends the combine with the current count and then closes and drops the
						// dialog.
						BaoShiHeCheng(xmlId, hecheng_num);
						if (reNameDialog != null) {
							reNameDialog.cancel();
							reNameDialog = null;
						}
					}
				});
			} else {
				ShowDialogTool.showDialog(activity, "", "您的宝石已达到顶级。");
			}
		}
	}

	/**
	 * Uses ids 4 to 6, the only tokens that reach this branch, through useBagProp. JewelParser
	 * with false reads itemBag as a string holding an array. SHOW_USER_SUCCESS then shows the
	 * result and refreshes when isok is true.
	 */
	private void usedToken(final int xmlItemId) {

		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0=" + userId + "&p1=" + xmlItemId;
				JSONObject jsonObject = service.getPrivateData("itemService",
						"useBagProp", parmer);
				isok = JewelParser(jsonObject, false);
				myHandler.sendEmptyMessage(SHOW_USER_SUCCESS);
				if (!isok) {
					MyProgressDialog.stopbroadsword();
				}
			}

		});

	}
	
	/**
	 * Only acts on VIP_XMLID: it sends becomeToVip and, on status "2", takes one 754 item and
	 * sends SHOW_CHANGE_VIP. Any other reply only stops the spinner.
	 */
	private void openvip(final int xmlId) {
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				if (xmlId == VIP_XMLID) { // V卡
					String parmer = "?p0=" + userId;
					JSONObject jsonObject = service.getPrivateData("userService", "becomeToVip", parmer);
					try {
						if (jsonObject != null && jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {
							// 成功打开
							for (int i = 0; i < m_AllItemList.size(); i++) {
								if (m_AllItemList.get(i).getXmlid() == 754) { // 先找到对应的VIP道具
									((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
									com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								}
							}
							myHandler.sendEmptyMessage(SHOW_CHANGE_VIP);
						} else {
							MyProgressDialog.stopbroadsword();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		});
	}
	
	/**
	 * 打开勤过礼包
	 * 
	 * @param xmlId
	 */
	private void openQinGuoLiGao(final int xmlId) {
		// Only acts on QINGUO_LIBAO_XMLID. It opens the pack through openJewel, then
		// parseQinGuoLiBaoData in mode 1 adds the awarded officers and sends
		// SHOW_USE_QINGUO_LIBAO_SUCCESS. After that, one pack is taken.
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				if (xmlId == QINGUO_LIBAO_XMLID) { // 勤过宝箱
					String parmer = "?p0=" + userId + "&p1=" + xmlId;
					JSONObject jsonObject = service.getPrivateData("userService", "openJewel", parmer);
					try {
						if (jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {
							// 成功打开
							parseQinGuoLiBaoData(jsonObject, 1);
							for (int i = 0; i < m_AllItemList.size(); i++) {
								if (m_AllItemList.get(i).getXmlid() == xmlId) {
									((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
									com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								}
							}
						} else {
							MyProgressDialog.stopbroadsword();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		});
	}
	
	

	/**
	 * With type 1 (item 17001) it sends useStarOfficerProp; otherwise it opens the item through
	 * openJewel. Ids 17013, 414001, 121003 and 121004 are parsed as item rewards and send message
	 * 1, which opens JewelDialog. Any other id is parsed as an officer award in mode 0, which
	 * sends 18.
	 */
	private void openExchange_item(final int xmlId, final int type) {
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				JSONObject jsonObject;
				if (type == 1) {
					jsonObject = service.getPrivateData("innService", "useStarOfficerProp", "?p0=" + userId);
				} else {
					String parmer = "?p0=" + userId + "&p1=" + xmlId;
					jsonObject = service.getPrivateData("userService", "openJewel", parmer);
				}
				try {
					if (jsonObject != null && jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {
						if (xmlId == 17013 
								|| xmlId == 414001 
								|| xmlId == 121003 || xmlId == 121004) {
							// 判断是那种道具
							versionCheckXmlID = xmlId;
							isok = JewelParser(jsonObject, true);
							if (isok) {
								myHandler.sendEmptyMessage(1);
							}
						} else {
							parseQinGuoLiBaoData(jsonObject, 0);
						}
						// 成功打开
						for (int i = 0; i < m_AllItemList.size(); i++) {
							if (m_AllItemList.get(i).getXmlid() == xmlId) {
								((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							}
						}
					} else {
						MyProgressDialog.stopbroadsword();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 打开宝箱类道具
	 * 
	 * @param xmlId
	 */
	private void openBox(final int xmlId) {
		// Four request shapes, chosen by id. 17002, 312007, 19501 and the weekly packs request
		// their own id. 4101 requests 4001 and takes one of each. 33001 to 33999, 312011, 121105,
		// 121106 and 121301 request their own id. Every other id requests xmlId + 5 and takes one
		// of both ids. Message 1 is always sent at the end and opens JewelDialog only when isok is
		// true.
		this.versionCheckXmlID = xmlId;
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// isAwardOfficers is true here, so itemBag is read as an object and may carry
				// officers.
				if (xmlId == 17002 || xmlId == 312007 || xmlId == 19501 || findQianggouLibao(xmlId)) { // 技能包袋或者果仁
					String parmer = "?p0=" + userId + "&p1=" + xmlId;
					JSONObject jsonObject = service.getPrivateData("userService", "openJewel", parmer);
					isok = JewelParser(jsonObject, true);
					if (isok) {
						for (int i = 0; i < m_AllItemList.size(); i++) {
							if (m_AllItemList.get(i).getXmlid() == xmlId) {
								((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							}
						}
					} else {
						MyProgressDialog.stopbroadsword();
					}
				} else if (xmlId == 4101) {
					String parmer = "?p0=" + userId + "&p1=" + 4001;
					JSONObject jsonObject = service.getPrivateData("userService", "openJewel", parmer);
					isok = JewelParser(jsonObject, false);
					if (isok) {
						for (int i = 0; i < m_AllItemList.size(); i++) {
							if (m_AllItemList.get(i).getXmlid() == xmlId 
									|| m_AllItemList.get(i).getXmlid()== 4001) {
								((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							}
						}
					} else {
						MyProgressDialog.stopbroadsword();
					}
				} else if (xmlId >= 33001 && xmlId <= 33999 || xmlId == 312011 || xmlId >= 121105 && xmlId <= 121106 
						|| xmlId == 121301){
					String parmer = "?p0=" + userId + "&p1=" + xmlId;
					final JSONObject jsonObject = service.getPrivateData("userService", "openJewel", parmer);
					if (xmlId == 312011) {
						// With isok false, message 1 only stops the spinner; the reward dialog
						// comes from judgeparseJsonResultForDialog on the UI thread.
						isok = false;
						sango.sangoinstance.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Checked on the UI thread, so a failed reply leaves the counts as
								// they were.
								if (jsonObject == null || !"2".equals(jsonObject.optString("status"))) {
									return;
								}
								for (int i = 0; i < m_AllItemList.size(); i++) {
									if (m_AllItemList.get(i).getXmlid() == xmlId) {
										AbstractDataProvider.printfortest("m_ItemList  nub="+((Item) userInfo.getItemlistVector().get(i)).getNum());
										((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
										com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
									}
								}
								judgeparseJsonResultForDialog(jsonObject, sango.sangoinstance);
								myHandler.sendEmptyMessage(1111);
							}
						});
					} else {
						isok = JewelParser(jsonObject, true);
						// The item is taken whenever the reply has status "2", whatever
						// JewelParser returned.
						if (jsonObject != null && "2".equals(jsonObject.optString("status"))) {
							for (int i = 0; i < m_AllItemList.size(); i++) {
								if (m_AllItemList.get(i).getXmlid() == xmlId) {
									AbstractDataProvider.printfortest("m_ItemList  nub="+((Item) userInfo.getItemlistVector().get(i)).getNum());
									((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
									com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								}
							}
						}
					}
				} else {
					// Example: touching box 762 calls showOpenDialog(757), which calls
					// openBox(757). The request then carries 762 again, and both the 757 and 762
					// entries lose one.
					String parmer = "?p0=" + userId + "&p1=" + (xmlId + 5);
					JSONObject jsonObject = service.getPrivateData("userService", "openJewel", parmer);
					isok = JewelParser(jsonObject, false);
					if (isok) {
						for (int i = 0; i < m_AllItemList.size(); i++) {
							if (m_AllItemList.get(i).getXmlid() == xmlId || m_AllItemList.get(i).getXmlid() == xmlId + 5) {

								((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							}
						}
					} else {
						MyProgressDialog.stopbroadsword();
					}
				}
				myHandler.sendEmptyMessage(1);
			}
		});
	}
	/**
	 * 解析礼包中的将领数据
	 * @param jsonObject --- 
	 * @param awardOfficers -- 解析方式：3为直接解析将领，1为勤过礼包
	 */
	private void parseQinGuoLiBaoData(JSONObject jsonObject, int awardOfficers) {
		// Mode 3 reads awardOfficers straight from the given object, which JewelParser passes as
		// the itemBag. Every other mode reads itemBag.awardOfficers from the full reply, and a
		// reply without itemBag only stops the spinner. Each officer is added to userInfo and to
		// bagItemList for the reward dialog. After saving, mode 1 sends
		// SHOW_USE_QINGUO_LIBAO_SUCCESS and other modes send 18. An empty officer array sends
		// nothing.
		if (awardOfficers == 3) {
			try {
				if (jsonObject.has("awardOfficers")) {
					String awardOfficers_ = jsonObject.getString("awardOfficers");
					JSONArray OfficersArr = new JSONArray(awardOfficers_);
					bagItemList = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					if (OfficersArr.length() > 0) {
						for (int i = 0; i < OfficersArr.length(); i++) {

							JSONObject jo_officer = OfficersArr.getJSONObject(i);
							officer = TransferAPI.parseOfficer(jo_officer);
							userInfo.addOfficerlist(officer);

							hashMap = new HashMap<String, Object>();
							hashMap.put("type", "将领");
							hashMap.put("itemXmlId", Integer.parseInt(jo_officer.getString("xmlId")));
							// A star level is recorded only when officerStar is present and not
							// JSON null, which prints as "null".
							if (jo_officer.has("officerStar") && !jo_officer.get("officerStar").toString().equals("null")) {
								hashMap.put("Officer_starlvl", jo_officer.getJSONObject("officerStar").getInt("starLevel"));
							}

							bagItemList.add(hashMap);
						}
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						if (awardOfficers == 1) {
							myHandler.sendEmptyMessage(SHOW_USE_QINGUO_LIBAO_SUCCESS);
						} else {
							myHandler.sendEmptyMessage(18);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (jsonObject.has("itemBag")) {
			try {
				JSONObject jo_itembag = jsonObject.getJSONObject("itemBag");
				if (jo_itembag.has("awardOfficers")) {
					String awardOfficers_ = jo_itembag.getString("awardOfficers");
					JSONArray OfficersArr = new JSONArray(awardOfficers_);
					bagItemList = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					if (OfficersArr.length() > 0) {
						for (int i = 0; i < OfficersArr.length(); i++) {

							JSONObject jo_officer = OfficersArr.getJSONObject(i);
							officer = TransferAPI.parseOfficer(jo_officer);
							userInfo.addOfficerlist(officer);

							hashMap = new HashMap<String, Object>();
							hashMap.put("type", "将领");
							hashMap.put("itemXmlId", Integer.parseInt(jo_officer.getString("xmlId")));
							bagItemList.add(hashMap);
						}
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						if (awardOfficers == 1) {
							myHandler.sendEmptyMessage(SHOW_USE_QINGUO_LIBAO_SUCCESS);
						} else {
							myHandler.sendEmptyMessage(18);
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			MyProgressDialog.stopbroadsword();
		}
	}
	/** 奖励道具，解析jo中的itemBag **/
	public boolean JewelParser(JSONObject jsobj, boolean isAwardOfficers) {
		// A null reply returns false and sends no message, so the caller must stop its own
		// spinner.
		if (jsobj == null) {
			return false;
		}
		HashMap<String, String> hashMap;
		JSONArray jsobj2 = null;
		try {
			// On status "2" it starts a new m_getBoxItem and appends each reward both to the bag
			// lists and to userInfo. At the end it saves, posts a property-change notice and
			// returns true.
			if (jsobj.has("status") && jsobj.getString("status").toString().equals("2")) {
				m_getBoxItem = new ArrayList<Map<String, String>>();
				hashMap = new HashMap<String, String>();
				if (jsobj.has("itemBag")) {
					// With isAwardOfficers true, itemBag is an object holding awardItems,
					// awardOfficers or awardSoldiers, checked in that order. With false, itemBag
					// is a string holding an array of item rewards.
					if (isAwardOfficers) {
						// 之后的解析都基于itemBag
						jsobj = jsobj.getJSONObject("itemBag");
						if (jsobj.has("awardItems")) {
							jsobj2 = jsobj.getJSONArray("awardItems"); 
						} else {
							if (jsobj.has("awardOfficers")) {
								jsobj.getJSONArray("awardOfficers");
								// Officers are handled by parseQinGuoLiBaoData, which saves and
								// sends 18. Returning false here keeps message 1 from opening
								// JewelDialog as well.
								parseQinGuoLiBaoData(jsobj, 3);
								return false;
							} else {
								if (jsobj.has("awardSoldiers")) {
									jsobj2 = jsobj.getJSONArray("awardSoldiers");
								}
							}
						}
					} else {
						jsobj2 = new JSONArray(jsobj.getString("itemBag"));
					}
					for (int i = 0; jsobj2 != null && i < jsobj2.length(); i++) {
						boolean ifNew = true;
						Item item = new Item();
						JSONObject jsob = (JSONObject) jsobj2.get(i);
						item.setNum(Integer.parseInt(jsob.getString("num")));
						item.setXmlid(Integer.parseInt(jsob.getString("itemXmlId")));
						
						hashMap = new HashMap<String, String>();
						hashMap.put("itemXmlId", jsob.getString("itemXmlId"));
						hashMap.put("num", jsob.getString("num"));
						int num = Integer.parseInt(jsob.getString("num"));
						m_getBoxItem.add(hashMap);
						m_ItemInbagList.add(item);
						Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(Integer.valueOf(jsob.getString("itemXmlId")));
						if (mapItem != null) {
							mapItem.put("xmlId", "" + Integer.valueOf(jsob.getString("itemXmlId")));
							m_ItemDetailList.add((HashMap<String, Object>) mapItem);
						}
						// An existing entry gets num added to its count; every entry with the id
						// is updated.
						for (int x = 0; x < m_AllItemList.size(); x++) {
							if (m_AllItemList.get(x).getXmlid() == item.getXmlid()) {
									((Item) userInfo.getItemlistVector().get(x)).setNum(m_AllItemList.get(x).getNum() + item.getNum());
								ifNew = false;
							}
						}
						if (ifNew) {
							// Ids -1 and -5 are never stored as items. -5 adds num to honor when
							// no item entry has that id, and -1 adds num to gold.
							if (Integer.parseInt(jsob.getString("itemXmlId")) != -1 && Integer.parseInt(jsob.getString("itemXmlId")) != -5) {
								userInfo.addItemlist(item);
							}
						}
						if (ifNew && Integer.parseInt(jsob.getString("itemXmlId")) == -5) { // 代表声望
							int honor = userInfo.getUser().getUserproperty().getHonor(); // 声望
							userInfo.getUser().getUserproperty().setHonor(honor + num);
						} else if (Integer.parseInt(jsob.getString("itemXmlId")) == -1) {
							userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + Integer.parseInt(jsob.getString("num")));
						}
					}
				}
				// Each awarded equipment is parsed, listed for the reward dialog with its level,
				// given a bag row with enchanting text, and added to userInfo.
				if (jsobj.has("awardEquips")) {
					JSONArray jsa = new JSONArray(jsobj.getString("awardEquips"));
					JSONObject[] jo = new JSONObject[jsa.length()];
					
					for (int i = 0; i < jsa.length(); i++) {
						jo[i] = jsa.getJSONObject(i);
						Equip equip = TransferAPI.parseEquip(jo[i]);
						
						hashMap = new HashMap<String, String>();
						hashMap.put("itemXmlId", jo[i].getString("xmlId"));
						hashMap.put("level", jo[i].getString("level"));
						m_getBoxItem.add(hashMap);
						m_EquipInbagList.add(equip);

						Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(Integer.valueOf(jo[i].getString("xmlId")));
						if (mapItem != null) {
							StringBuffer sb = new StringBuffer();
							for (int j = 0; j < equip.getEnchantingskillsCount(); j++) {
								int skillXml = equip.getEnchantingskills(j);
								String itemData_skill = DownLoadPlist.getPlist().getItemStringByPlist(skillXml);
								String[] itemDatas_skill = itemData_skill.split("\\|");
								if (j == 0) {
									sb.append("效果一:" + itemDatas_skill[3] + "\n");

								} else if (j == 1) {
									sb.append("效果二:" + itemDatas_skill[3] + "\n");
								}
							}
							mapItem.put("xmlId", "" + jo[i].getString("xmlId"));
							mapItem.put("enchanting_skill", sb);
							m_ItemDetailList.add((HashMap<String, Object>) mapItem);
						}
						userInfo.addEquiplist(equip);
					}

				}

				// A propId reply takes one of that item and adds its plist changeQuantity to the
				// day fight count. A missing plist entry returns false before anything is saved.
				if (jsobj.has("propId")) {
					String xmlId = jsobj.getString("propId");
					Map object = DownLoadPlist.getPlist().getItemMapByPlist(Integer.parseInt(xmlId));
					if (object == null) {
						return false;
					}
					HashMap<String, String> mymap = (HashMap<String, String>) object;
					for (int i = 0; i < m_AllItemList.size(); i++) {
						if (m_AllItemList.get(i).getXmlid() == Integer.parseInt(xmlId)) {
							((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
						}
					}
					userInfo.setDayfightcount(userInfo.getDayfightcount() + Integer.parseInt(mymap.get("changeQuantity").toString()));
				}
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				SGNotificationCenter.defaultCenter().postNotification(
						"USER_PROPERTY_CHANGE_NOTIFY");
				return true;
			} else {
				// A reply without status shows SHOW_SERVICE_ERROR. Status "1" shows the text for
				// errorcode through the handler, because this runs off the UI thread.
				if (!jsobj.has("status")) {
					myHandler.sendEmptyMessage(SHOW_SERVICE_ERROR);
				} else if (jsobj.getString("status").toString().equals("1")) {
					final String errorCode = ErrorCode.getErrorStringByCode(Integer
							.parseInt(jsobj.getString("errorcode").toString()));
					myHandler.post(new Runnable() {

						@Override
						public void run() {
							ShowDialogTool.showDialog(sango.sangoinstance, "",
									errorCode);
						}
					});
				}
			}
		} catch (JSONException e) {
			myHandler.sendEmptyMessage(SHOW_SERVICE_ERROR);
			e.printStackTrace();
		}
		return false;

	}
	/**
	 * Picks the icon file by level: 1 and 2 keep the path, 3 and 4 turn "a.png" into "a_1.png", 5
	 * and 6 use "_2", and 7 and above use "_3". The bitmap then comes through the shared cache.
	 */
	public Bitmap getEquipIconByLevel(Context context, String path,
			int equipLevel) {
		// 按等级显示
		if (equipLevel >= 3 && equipLevel <= 4) {
			path = path.replace(".png", "_1.png");
		} else if (equipLevel >= 5 && equipLevel <= 6) {
			path = path.replace(".png", "_2.png");
		} else if (equipLevel >= 7) {
			path = path.replace(".png", "_3.png");
		}
		return ViewUtils.getBitMapUsedCache(asyncImageLoader, path, context);
	}
	/**
	 * Eager build, used when there are 7 pages or fewer: it adds a grid for every page in order,
	 * loading bitmaps for each page (and the one after it) first.
	 */
	public void TrendsLoad1(Context context) {
		if (context != null && mScrollLayout != null && m_ItemDetailList.size() >= 0) {
			for (int i = 0; i < PageCount; i++) {
				sysnBitMap(i);
				GridView mAppPage = new GridView(context);
				mAppPage.setNumColumns(5);
				mAppPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
				mAppPage.setVerticalSpacing(ViewUtils.dip2px(context, 5));
				MyAppAdapter adapter = new MyAppAdapter(
						context, m_ItemDetailList, i);
				mAppPage.setAdapter(adapter);
				mAppPage.setSelector(new ColorDrawable(0));
				mScrollLayout.addView(mAppPage);
			}
		}
	}
	/**
	 * 刷新当前页和下一页
	 */
	public void TrendsLoad(Context context, int current) {
		// Refreshes only page current and the page after it; other pages keep their grids and
		// bitmaps. Example: 4 pages with current 1 replaces children 1 and 2. The next page is
		// rebuilt only if a child already exists at that index.
		if (context != null && mScrollLayout != null && m_ItemDetailList.size() >= 0) {
			sysnBitMap(current);
			GridView mAppPage = new GridView(context);
			mAppPage.setNumColumns(5);
			mAppPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
			mAppPage.setVerticalSpacing(ViewUtils.dip2px(context, 5));
			MyAppAdapter adapter = new MyAppAdapter(
					context, m_ItemDetailList, current);
			mAppPage.setAdapter(adapter);
			mAppPage.setSelector(new ColorDrawable(0));
			// The new grid goes back at the same child index, so page order is kept. A missing
			// page is appended instead.
			if (mScrollLayout.getChildCount() > current) {
				mScrollLayout.removeViewAt(current);
			}
			mScrollLayout.addView(mAppPage, Math.min(current, mScrollLayout.getChildCount()));
			if (mScrollLayout.getChildCount() > current + 1) {
				sysnBitMap(current + 1);
				GridView mAppPageNext = new GridView(context);
				mAppPageNext.setNumColumns(5);
				mAppPageNext.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
				mAppPageNext.setVerticalSpacing(ViewUtils.dip2px(context, 5));
				MyAppAdapter adapterNext = new MyAppAdapter(
						context, m_ItemDetailList, current + 1);
				mAppPageNext.setAdapter(adapterNext);
				mAppPageNext.setSelector(new ColorDrawable(0));
				mScrollLayout.removeViewAt(current + 1);
				mScrollLayout.addView(mAppPageNext, current + 1);
			}
		}
	}
	/**
	 * Runs on the thread that built the panel. Pool threads report back through it, so every
	 * dialog, refresh and grid rebuild happens on that thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Opens JewelDialog only when parsing succeeded and no such dialog exists. The
				// listed ids also pass flagXmiID. The spinner stops in every case.
				if (isok) {
					Intent intent = new Intent(sango.sangoinstance, JewelDialog.class);
					if (versionCheckXmlID == 312007
							|| versionCheckXmlID == 17002
							|| versionCheckXmlID == 19501
							|| findQianggouLibao(versionCheckXmlID)
							|| versionCheckXmlID == 18101
							|| versionCheckXmlID == 18102
							|| versionCheckXmlID == 18103
							|| versionCheckXmlID == 18104
							|| versionCheckXmlID == 18105
							|| versionCheckXmlID == 18106
							|| versionCheckXmlID == 121003
							|| versionCheckXmlID == 121004) {
						intent.putExtra("flagXmiID", versionCheckXmlID);
					}
					if (sango.jewelDialog == null) {
						sango.jewelDialog = JewelDialog.create(sango.sangoinstance, intent);
						sango.PanleIndex = 23;
					}
				}
				MyProgressDialog.stopbroadsword();
				break;
			case SHOW_DATA:
				// Stays on the current screen. More than 7 pages use the lazy build of page 0 and
				// the next page; fewer build every page.
				initView(ScrollLayout.mCurScreen);
				if (PageCount > 7) {
					TrendsLoad(0, sango.sangoinstance);
				} else {
					TrendsLoad1(sango.sangoinstance);
				}
				break;
			case SHOW_SEARCH_DATA:
					// Search results always start from screen 0.
					initView(0);
					if (PageCount > 7) {
						TrendsLoad(0, sango.sangoinstance);
					} else {
						TrendsLoad1(sango.sangoinstance);
					}
				break;
			case SHOW_SERVICE_ERROR:
				ShowDialogTool.showDialog(sango.sangoinstance, "", Tool.GetTool()
						.getResourceString(R.string.SERVICE_DATA_ERROR1));
				break;
			case SHOW_USER_SUCCESS:
				// The success dialog and refresh need isok; the spinner stops in every case.
				if (isok) {
					ShowDialogTool.showDialog(sango.sangoinstance, "", Tool.GetTool()
							.getResourceString(R.string.SHOW_USER_SUCCESS));
					refreshBag();
				}
				MyProgressDialog.stopbroadsword();
				break;
			case BACK_DATA:
				// A refresh rebuilds only the page on screen and the one after it, in place. A
				// missing current page is appended.
				TrendsLoad(sango.sangoinstance, ScrollLayout.mCurScreen);
				break;
			case SHOW_BING_FU_SUCCESS: {
				// Builds the message from the item name (plist field 0), the num and the soldier
				// type shown in Chinese. A type not among the four is shown as sent.
				if (map != null) {
					AbstractDataProvider.printfortest("xmlid==" +map.get("xmlid"));
					String itemData = DownLoadPlist.getPlist().getItemStringByPlist(
							Integer.parseInt(map.get("xmlid")));
					String itemDatas[] = itemData.split("\\|");
					String daoJuName = itemDatas[0];
					String soldierType = map.get("soldierType");
					if (soldierType.equals("rider")) {
						soldierType = "骑兵" ;
					} else if (soldierType.equals("special")) {
						soldierType = "特种兵" ;
					} else if (soldierType.equals("archer")) {
						soldierType = "弓箭兵" ;
					} else if (soldierType.equals("footman")) {
						soldierType = "步兵" ;
					}
					String message = "您使用了" + daoJuName + "," + map.get("num") + "的" 
							+ soldierType + "已经成功编入了您的兵营";
					ShowDialogTool
							.showDialog(sango.sangoinstance, "", message);
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					refreshBag();
				}
				MyProgressDialog.stopbroadsword();
				break;
			}
			case SHOW_USE_HEROFLAG_SUCCESS: {
				String message = "您已成功使用英雄的旗帜！";
				ShowDialogTool.showDialog(sango.sangoinstance, "", message);
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				refreshBag();
				break;
			}
			case SHOW_USE_QINGUO_LIBAO_SUCCESS: {
				// Shows the officers parsed into bagItemList by parseQinGuoLiBaoData.
				ShowDialogTool.showRewardDialog(sango.sangoinstance, bagItemList);
				refreshBag();
				MyProgressDialog.stopbroadsword();
				break;
			}
			// Sent by parseQinGuoLiBaoData for modes other than 1; it refreshes and shows the
			// officers with a congratulation.
			case 18 : {
				refreshBag();
				ShowDialogTool.showRewardDialog(sango.sangoinstance, bagItemList);
				ShowDialogTool.showDialog(sango.sangoinstance, "", "恭喜您！你已经获得了如下将领！");
				MyProgressDialog.stopbroadsword();
				break;
			}
			case SHOW_CHANGE_VIP: {
				refreshBag();
				MyProgressDialog.stopbroadsword();
				ShowDialogTool.showDialog(sango.sangoinstance, "", "恭喜你，你已经成为vip!");
				break;
			}
			case 1111: {
				// Plain success: refresh, stop the spinner, show a short message.
				refreshBag();
				MyProgressDialog.stopbroadsword();
				ShowDialogTool.showDialog(sango.sangoinstance, "", "使用成功");
				break;
			}
			case 1112: {
				MyProgressDialog.stopbroadsword();
				break;
			}
			case 1113:
				// After a combine: saves the changed counts, refreshes and shows a message.
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				refreshBag();
				MyProgressDialog.stopbroadsword();
				ShowDialogTool.showDialog(sango.sangoinstance, "", "合成成功");
				break;
			}
		}
	};

	/**
	 * Applies an openJewel reply to a freshly loaded UserInfo and shows a reward dialog. Soldiers
	 * go into the barrack, officers and equipment are added, and Honor, Gold and ItemBag rewards
	 * change the user data. Fame is summed and added natively after saving. It shows a dialog, so
	 * callers run it on the UI thread. A reply with status "2" must carry itemBag; otherwise the
	 * JSONException is caught and nothing is saved.
	 */
	public static void judgeparseJsonResultForDialog(JSONObject jos, Context Context) {
		if (jos != null) {
			List<HashMap<String, Object>> m_getBoxItem = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			UserInfo userInfo1 = com.belrevex.sango.model.UserInfo.getUserInfo_();
			List<Item> m_ItemList = new ArrayList<Item>();
			m_ItemList = userInfo1.getItemlistVector();
			try {
				boolean isFame = false;
				int fame = 0;
				if (jos.has("status") && jos.getString("status").toString().equals("2")) {

					JSONObject jo = jos.getJSONObject("itemBag");
					if (jo.has("awardSoldiers")) {
						String awardSoldiers_ = jo.getString("awardSoldiers");
						JSONArray SoldiersArr = new JSONArray(awardSoldiers_);
						if (SoldiersArr.length() > 0) {
							JSONObject[] jo1 = new JSONObject[SoldiersArr
									.length()];
							for (int i = 0; i < SoldiersArr.length(); i++) {

								jo1[i] = SoldiersArr.getJSONObject(i);
								int nub = Integer.parseInt(jo1[i]
										.getString("num"));
								String type = jo1[i].getString("soldierType");

								// Each soldier type adds to its own barrack count: 50 riders added
								// to 120 give 170.
								if (type.equals("rider")) { // 骑兵
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "骑兵");
									hashMap.put("numb", nub);
									m_getBoxItem.add(hashMap);
									Barrack barrack = userInfo1.getBarrack();
									nub += userInfo1.getBarrack().getRidernum();
									barrack.setRidernum(nub); // 设置兵营数值
								} else if (type.equals("archer")) {
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "弓箭兵");
									hashMap.put("numb", nub);
									m_getBoxItem.add(hashMap);
									Barrack barrack = userInfo1.getBarrack();
									nub += userInfo1.getBarrack()
											.getArchernum();
									barrack.setArchernum(nub); // 设置兵营数值
								} else if (type.equals("special")) {
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "特种兵");
									hashMap.put("numb", nub);
									m_getBoxItem.add(hashMap);
									Barrack barrack = userInfo1.getBarrack();
									nub += userInfo1.getBarrack()
											.getSpecialnum();
									barrack.setSpecialnum(nub); // 设置兵营数值
								} else if (type.equals("footman")) {
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "步兵");
									hashMap.put("numb", nub);
									m_getBoxItem.add(hashMap);
									Barrack barrack = userInfo1.getBarrack();
									nub += userInfo1.getBarrack()
											.getFootmannum();
									barrack.setFootmannum(nub); // 设置兵营数值
								}
							}
						}
					}
					if (jo.has("awardOfficers")) {
						String awardOfficers_ = jo.getString("awardOfficers");
						JSONArray OfficersArr = new JSONArray(awardOfficers_);
						if (OfficersArr.length() > 0) {
							JSONObject[] jo1 = new JSONObject[OfficersArr
									.length()];
							for (int i = 0; i < OfficersArr.length(); i++) {
								jo1[i] = OfficersArr.getJSONObject(i);
								Officer officer = TransferAPI
										.parseOfficer(jo1[i]);
								userInfo1.addOfficerlist(officer);
								hashMap = new HashMap<String, Object>();
								hashMap.put("type", "将领");
								hashMap.put(
										"itemXmlId",
										Integer.parseInt(jo1[i]
												.getString("xmlId")));
								m_getBoxItem.add(hashMap);
							}
						}
					}

					if (jo.has("awardEquips")) {
						String awardEquips_ = jo.getString("awardEquips");
						JSONArray awardArr = new JSONArray(awardEquips_);
						if (awardArr.length() > 0) {
							JSONObject[] jo1 = new JSONObject[awardArr.length()];
							for (int i = 0; i < awardArr.length(); i++) {
								jo1[i] = awardArr.getJSONObject(i);
								Equip equip = TransferAPI.parseEquip(jo1[i]);
								hashMap = new HashMap<String, Object>();
								hashMap.put("type", "装备");
								hashMap.put("itemXmlId", Integer.parseInt(jo1[i].getString("xmlId")));
								userInfo1.addEquiplist(equip);
								m_getBoxItem.add(hashMap);
							}
						}
					}

					if (jo.has("awardItems")) {
						String awardItems_ = jo.getString("awardItems");
						JSONArray ItemsArr = new JSONArray(awardItems_);
						if (ItemsArr.length() > 0) {
							JSONObject[] jo1 = new JSONObject[ItemsArr.length()];
							for (int i = 0; i < ItemsArr.length(); i++) {
								boolean ifNew = true;
								jo1[i] = ItemsArr.getJSONObject(i);
								int nub = Integer.parseInt(jo1[i].getString("num"));
								String type = jo1[i].getString("awardType");
								if (type.equals("Honor")) {
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "功勋");
									hashMap.put("numb", nub);
									m_getBoxItem.add(hashMap);
									
									userInfo1.getUser().getUserproperty().setHonor(userInfo1.getUser().getUserproperty().getHonor() + nub);
								} else if (type.equals("Fame")) {
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "经验");
									hashMap.put("numb", nub);
									m_getBoxItem.add(hashMap);
									
									// Fame is only summed here and applied once, after the save.
									isFame = true;
									fame += nub;
								} else if (type.equals("Gold")) {
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "黄金");
									hashMap.put("numb", nub);
									m_getBoxItem.add(hashMap);
									
									userInfo1.getUser().getUserproperty().setGold(userInfo1.getUser().getUserproperty().getGold() + nub);
								} else if (type.equals("ItemBag")) {
									hashMap = new HashMap<String, Object>();
									hashMap.put("type", "物品");
									hashMap.put("numb", nub);
									hashMap.put("itemXmlId", Integer.parseInt(jo1[i].getString("itemXmlId")));
									m_getBoxItem.add(hashMap);
									
									Item item = new Item();
									item.setNum(nub);
									item.setXmlid(Integer.parseInt(jo1[i].getString("itemXmlId")));
									// Existing entries with the same id get nub added. A new id is
									// appended unless it is -1.
									for (int x = 0; x < m_ItemList.size(); x++) {
										if (m_ItemList.get(x).getXmlid() == item.getXmlid()) {
												((Item) userInfo1.getItemlistVector().get(x)).setNum(m_ItemList.get(x).getNum() + nub);
											ifNew = false;
										}
									}
									if (ifNew) {
										if (item.getXmlid() != -1) {
											userInfo1.addItemlist(item);
										}
									}
								}
							}
						}
					}

					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo1);
					if (isFame) {
						Tool.addUserFameNative(fame);
					}
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
					ShowDialogTool.showRewardDialog(Context, m_getBoxItem);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * True when any entry with this id has a count above zero.
	 */
	private boolean holdsItem(int xmlId) {
		for (int i = 0; i < m_AllItemList.size(); i++) {
			if (m_AllItemList.get(i).getXmlid() == xmlId && m_AllItemList.get(i).getNum() > 0) {
				return true;
			}
		}
		return false;
	}
	private boolean existsField(HashMap<String, Object> hashMaps, String field) {
		if (hashMaps.containsKey(field)) {
			return true;
		}
		return false;
	}
	/**
	 * 打开礼包，请求的道具编号为xmlId + 5
	 * 
	 * @param xmlId
	 */
	
	private void openBox(final int xmlId, final boolean isLeiTaiLibao) {
		// Called with the touched id minus 5 (18103 becomes 18098), so the request carries the
		// touched id again. With isLeiTaiLibao, itemBag is read as an object and only the touched
		// id loses one; otherwise both xmlId and xmlId + 5 lose one. versionCheckXmlID is set to
		// the touched id, so handler case 1 passes flagXmiID for ids 18101 to 18105.
		AbstractDataProvider.setContext(null);
		AbstractDataProvider.printfortest("versionCheckXmlID===" + versionCheckXmlID);
		this.versionCheckXmlID = xmlId + 5;
		MyProgressDialog.showbroadsword(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				String parmer = "?p0=" + userId + "&p1=" + (xmlId + 5);
				JSONObject jsonObject = service.getPrivateData("userService", "openJewel", parmer);
				isok = JewelParser(jsonObject, isLeiTaiLibao);
				if (isok) {
					for (int i = 0; i < m_AllItemList.size(); i++) {
						if (isLeiTaiLibao) {
							if (m_AllItemList.get(i).getXmlid() == xmlId + 5) {
								((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							}
						} else {
							if (m_AllItemList.get(i).getXmlid() == xmlId || m_AllItemList.get(i).getXmlid() == xmlId + 5) {
								((Item) userInfo.getItemlistVector().get(i)).setNum(m_AllItemList.get(i).getNum() - 1);
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							}
						}
					}
				} else {
					MyProgressDialog.stopbroadsword();
				}
				myHandler.sendEmptyMessage(1);
			}
		});
	}

	@Override
	public void initView() {
		// The order matters: userInfo, userId, service and the image cache must exist before
		// initPromptView and loaddata use them. The panel opens on tab 2.
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		userId = "" + NetWork.getUserIdNative();
		service = new SangoHkeeDataServiceImpl();
		asyncImageLoader = new BitMapUsedCache();
		initPromptView();
		type = 2;
		loaddata(type);
	}

	@Override
	public void initCrusade(String pageNo, int chater) {

	}
	
	@Override
	public void loadData() {
		
	}

	/**
	 * Returns the shared instance and builds a new one only when there is none or its activity is
	 * finishing; otherwise the context argument is not used.
	 */
	public static SangonBagPanel get(Context context) {
		if (view == null || view.activity.isFinishing()) {
			view = new SangonBagPanel(context);
		}
		return view;
	}

	/**
	 * One adapter per grid page. It holds a copy of that page's rows and maps each position to the
	 * global row mPage * 15 + position to find the matching Item or Equip.
	 */
	class MyAppAdapter extends BaseAdapter {
		private Context mContext;
		private List<HashMap<String, Object>> bagItemList;
		private int mPage;
		private int EquipInbagListPosition = 0;
		/**
		 * Time of the last ACTION_DOWN; a gem released less than 300 ms later opens the combine
		 * dialog.
		 */
		long start = 0;
		public MyAppAdapter(Context context,
				List<HashMap<String, Object>> m_bagItemList, int page) {
			this.mContext = context;
			this.bagItemList = new ArrayList<HashMap<String, Object>>();
			mPage = page;
			// Copies only this page's slice: rows page*15 through page*15+14, or fewer on the last
			// page. For example, page 2 of 40 rows holds rows 30..39.
			int i = page * APP_PAGE_SIZE;
			int iEnd = i + APP_PAGE_SIZE;
			while (i < m_bagItemList.size() && i < iEnd) {
				this.bagItemList.add(m_bagItemList.get(i));
				i++;
			}
		}

		public int getCount() {
			return bagItemList.size();
		}

		public Object getItem(int position) {
			return bagItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder appItem;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bagpanelview_item, null);
				appItem = new ViewHolder();
				appItem.mAppItemIcon = (ImageView) convertView
						.findViewById(R.id.bag_item_img);
				appItem.mAppItemPoli = (ImageView) convertView
						.findViewById(R.id.bag_item_poli);
				appItem.mAppItemText = (TextView) convertView
						.findViewById(R.id.bag_item_text);
				appItem.mAppItemnumb = (TextView) convertView
						.findViewById(R.id.bag_item_num);
				appItem.mAppItemlv = (ImageView) convertView
						.findViewById(R.id.bag_item_lv);
				appItem.img_fumo = (ImageView) convertView
						.findViewById(R.id.img_fumo);
				convertView.setTag(appItem);
			} else {
				appItem = (ViewHolder) convertView.getTag();
			}
			// Names of six characters or more are cut to their first two characters plus "...".
			if (bagItemList.get(position).get("name").toString().length() < 6) {
				appItem.mAppItemText.setText(bagItemList.get(position).get("name") + "");
			} else {
				appItem.mAppItemText.setText(bagItemList.get(position).get("name").toString().substring(0, 2) + "...");
			}

			String imageurl =  bagItemList.get(position).get("icon").toString();
			appItem.mAppItemIcon.setTag(imageurl);//标记下
			// Global row index: page 2, position 4 is row 34. Rows at or past the item count, or
			// any row in tab 1, are equipment.
			int myPosition = mPage*APP_PAGE_SIZE+position;
			if(type==1|| myPosition>=m_ItemInbagList.size()){
				if(type==1){
					EquipInbagListPosition = myPosition;
				}
				else {
					EquipInbagListPosition = myPosition-m_ItemInbagList.size();//排在物品之后
				}
				appItem.mAppItemnumb.setText("");
				appItem.mAppItemnumb.setVisibility(View.INVISIBLE);
				appItem.mAppItemlv.setVisibility(View.VISIBLE);
				int lv = m_EquipInbagList.get(EquipInbagListPosition).getLevel();
				// Durability of zero or less shows the poli overlay; an enchanting count above
				// zero shows the fumo mark.
				if(m_EquipInbagList.get(EquipInbagListPosition).getDurability()<=0){
					appItem.mAppItemPoli.setVisibility(View.VISIBLE);
				}
				else {
					appItem.mAppItemPoli.setVisibility(View.INVISIBLE);
				}
				if(m_EquipInbagList.get(EquipInbagListPosition).getEnchantingcount()>0){
					appItem.img_fumo.setVisibility(View.VISIBLE);
				}
				appItem.mAppItemIcon.setImageBitmap((Bitmap)bagItemList.get(position).get("bitMap"));
				// Levels outside the image table show no level badge.
				if (lv > 0 && lv <= Constants.bagPanelLvImage.length) {
					appItem.mAppItemlv.setImageResource(Constants.bagPanelLvImage[lv - 1]);
				}
			} else {
				int xmlId = m_ItemInbagList.get(myPosition).getXmlid();
				// 17002 uses a fixed drawable, and ids -7 to -10 share another; every other item
				// uses the bitmap sysnBitMap loaded.
				if (xmlId == 17002) {
					appItem.mAppItemIcon.setBackgroundResource(R.drawable.jinengbaodai);
				} else if (xmlId != -7 && xmlId != -8 && xmlId != -9 && xmlId != -10) {
					appItem.mAppItemIcon.setImageBitmap((Bitmap)bagItemList.get(position).get("bitMap"));
				} else {
					appItem.mAppItemIcon.setBackgroundResource(R.drawable.dailybuying_tezhongbing);
				}
				int num = 0;
				int length = m_ItemInbagList.size();
				// The count shown comes from the last entry in m_ItemInbagList with the same id.
				for (int i = 0; i < length; i++) {
					if (Integer.valueOf(bagItemList.get(position).get("xmlId").toString())== m_ItemInbagList.get(i).getXmlid()) {
						num = m_ItemInbagList.get(i).getNum();
					}
				}
				appItem.mAppItemnumb.setText(String.valueOf(num));
				
				int lv = 0;
				appItem.mAppItemlv.setVisibility(View.INVISIBLE);
				xmlId = Integer.parseInt(bagItemList.get(position).get("xmlId").toString());
				// Gem level from the id within its series of ten: 1208015 gives 5 and 1208023
				// gives 3.
				if (xmlId >= 1208001 && xmlId <= 1208010) {
					lv = xmlId - 1208000;
				} else if (xmlId >= 1208011 && xmlId <= 1208020) {
					lv = xmlId - 1208010;
				}  else if (xmlId >= 1208021 && xmlId <= 1208030) {
					lv = xmlId - 1208020;
				}
				if (lv > 0) {
					appItem.mAppItemlv.setVisibility(View.VISIBLE);
					appItem.mAppItemlv.setImageResource(Constants.bagPanelLvImage[lv - 1]);
				}
			}

			// The listener reads the row's xmlId on every touch, so the action always matches the
			// row at this position.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					final int xmlId = Integer.parseInt(bagItemList.get(position).get("xmlId").toString());

					int one = 0;
					int two = 0;
					// Moves the tooltip by column in the five-column grid. Columns 0 and 1
					// (positions 0, 1, 5, 6, 10, 11) get a left padding of 200 dp, columns 3 and 4
					// get 33 dp, and column 2 gets 3 dp.
					if(position ==0||position==1||position==5||position==6||position==10||position==11){
						one = ViewUtils.dip2px(sango.sangoinstance, 200f);
						two = ViewUtils.dip2px(sango.sangoinstance, 133f);
					}
				 	else if(position == 3||position==4|| position == 8|| position ==9||position ==13||position ==14){
						one = ViewUtils.dip2px(sango.sangoinstance, 33f);
						two = ViewUtils.dip2px(sango.sangoinstance, 100);
					}else {
						one = ViewUtils.dip2px(sango.sangoinstance, 3);
						two = ViewUtils.dip2px(sango.sangoinstance, 100);
					}
					// Boxes 760 to 764 open through showOpenDialog with the id minus 5.
					final boolean isbox = xmlId < 765 && xmlId > 759;
					final boolean isTaoZhuang = xmlId >= 121105 && xmlId <= 121106 || xmlId == 121301;
					final boolean isjingan = xmlId == 4001;
					final boolean isGaoJiBingFu = xmlId >= 18301 && xmlId <= 18307;
					final boolean isQiangGouLiBao = xmlId >= 33001 && xmlId <= 33999;
					// Tokens cover ids 4 to 6 and every item opened directly through openBox,
					// together with the VIP card, the jade mine, the hero flag and the QINGUO
					// pack.
					final boolean isToken = xmlId < 7 && xmlId > 3 || xmlId == 312011 || xmlId == 17002
							|| findQianggouLibao(xmlId) || isTaoZhuang || xmlId == BABAOJINHE__XMLID
							|| xmlId == 312007 || xmlId == 19501 || isQiangGouLiBao || xmlId == QINGUO_LIBAO_XMLID
							|| xmlId == VIP_XMLID || xmlId == JADE_MINE_XMLID || xmlId == HERO_FLAG_XMLID;
					final boolean isBingFu = xmlId <= 7016 && xmlId >= 7013;
					final boolean jingyandan = xmlId == 919; // 经验丹
					final boolean babaojinhe = xmlId == BABAOJINHE__XMLID;
					final boolean jingyanbeizengdan = xmlId == 922; // 经验倍增丹
					final boolean isWanShengJie = xmlId == 312007 || xmlId == 312008; // 万圣节的果仁
					final boolean isExchange = xmlId == 17013
							|| xmlId == 414001
							|| xmlId == 17000
							|| xmlId == 17001
							|| xmlId == 121003
							|| xmlId == 121004;
					// Arena packs are 18101 to 18105; 18106 is outside this range.
					final boolean isLeiTaiLibao = xmlId >= 18101 && xmlId < 18106; // 擂台礼包
					final boolean isBaoShi = xmlId >= 1208001 && xmlId <= 1208030;
					final boolean isTongXingLingPai = xmlId == 121101 || xmlId == 121102;

					// On release, an item with no use button hides the tooltip. A gem released
					// within 300 ms of the press opens the combine dialog instead. Items with a
					// use button keep the tooltip open so the button can be pressed.
					if (event.getAction() == MotionEvent.ACTION_UP) { // 手指抬起
						long end = System.currentTimeMillis();
						if (!isbox && !isToken && !isGaoJiBingFu && !isBingFu
								&& !jingyanbeizengdan && !isjingan && !jingyandan 
								&& !isWanShengJie && !isExchange && !isLeiTaiLibao 
								&& !isTongXingLingPai) {
							if (isBaoShi && (end - start < 300)) {
								tools.setVisibility(View.INVISIBLE);
								for (int i = 0; i < m_AllItemList.size(); i++) {
									if (m_AllItemList.get(i).getXmlid() == xmlId) {
										int num = m_AllItemList.get(i).getNum();

										showBaoShiHeChengDialog(xmlId, num);
										return true;
									}
								}
								return true;
							}
							tools.setVisibility(View.INVISIBLE);
						}
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						start = System.currentTimeMillis();
						tools.setVisibility(View.VISIBLE);
						bagPrompt1.setText(bagItemList.get(position)
								.get("name") + "");
						bagPrompt2
								.setText(bagItemList.get(position).get("instruction") + "");

						tools.setPadding(one, two, -2, -2);
						// Usable items show the use button. Its action is the first branch that
						// matches, so 312007, which is both a token and a candy part, goes to the
						// candy combine before the later openBox branch.
						if (isbox || isToken || isBingFu || isGaoJiBingFu || jingyanbeizengdan || isjingan
								|| jingyandan || isWanShengJie || isExchange || babaojinhe || isLeiTaiLibao
								|| isTongXingLingPai) {
							bagButton.setVisibility(View.VISIBLE);
							bagPrompt4.setVisibility(View.GONE);
							bagPrompt5.setVisibility(View.GONE);
							bagPrompt6.setVisibility(View.GONE);
							bagPrompt3.setText(bagItemList.get(position).get("description") + "");
							bagButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									if (xmlId == JADE_MINE_XMLID) {
										sango.sangoinstance.removePanel();
										sango.buildItem(JADE_MINE_XMLID);
									} else if (xmlId == HERO_FLAG_XMLID) {
										usedHeroFlag(HERO_FLAG_XMLID);
									} else if (isLeiTaiLibao) {
										AbstractDataProvider.printfortest("openLeiTaiLiBao");
										openBox(xmlId - 5, true);
									} else if (xmlId == QINGUO_LIBAO_XMLID) {
										openQinGuoLiGao(QINGUO_LIBAO_XMLID);
									} else if (xmlId == VIP_XMLID) {
										openvip(VIP_XMLID);
									} else if (isBingFu) {
										usedBingFu(xmlId);
									} else if (isGaoJiBingFu) { // 高级兵符
										usedGaoJiBingFu(xmlId);
									} else if (xmlId == BABAOJINHE__XMLID) {
										Intent intent = new Intent();
										intent.setClass(sango.sangoinstance, BaBaoJinHeActivity.class);
										if (sango.baBaoJinHeActivity == null) {
											sango.baBaoJinHeActivity = BaBaoJinHeActivity.create(sango.sangoinstance, intent);
											sango.PanleIndex = 24;
										}
									} else if (isWanShengJie) { // 道具是果仁
										// Both 312007 and 312008 must be held somewhere in
										// the bag.
										if (holdsItem(312008) && holdsItem(312007)) {
											getHeChengTangGuo(xmlId);
										} else {
											String message = null;
											if (xmlId == 312008) {
												message = "您没有糖纸，不能合成糖果";
											}
											if (xmlId == 312007) {
												message = "您没有果仁，不能合成糖果";
											}
											ShowDialogTool.showDialog(
													sango.sangoinstance,
													"",
													message + "");
										}
									} else if (jingyanbeizengdan) { // 经验倍增丹
										userJingYanBeiZengDan(xmlId);
									} else if (jingyandan) {
										userJingYanDan(xmlId);
									} else if (isExchange) {
										if (xmlId == 17013 
												|| xmlId == 414001 
												|| xmlId == 17000
												|| xmlId == 121003 
												|| xmlId == 121004) {
											openExchange_item(xmlId, 0);
										} else {
											openExchange_item(xmlId, 1);
										}

									} else if (isjingan) {

										int numb = 0;
										for (int i = 0; i < m_AllItemList.size(); i++) {
											if (m_AllItemList.get(i).getXmlid() 
													== 4101) {
												numb = m_AllItemList.get(i).getNum();
												break;
											}
										}
										showOpenDialog(4101, numb, false);
									} else if (isTongXingLingPai) {
										// 通行令牌合成
										int count = 0;
										int size = m_AllItemList.size();
										// Counts entries of 121101 or 121102 with a count above
										// zero; two such entries allow the merge.
										for (int i = 0; i < size && count < 2; i++) {
											if ((m_AllItemList.get(i).getXmlid() == 121101 || m_AllItemList
													.get(i).getXmlid() == 121102)
													&& m_AllItemList.get(i)
															.getNum() > 0) {
												count++;
											}
										}
										if (count >= 2) {
											//合成通行令牌
											getHeChengLingPai();
										} else {
											String message = "";
											if (xmlId == 121101) {
												message = "您没有残缺的令牌(右)，不能合成通行令牌";
											} else if (xmlId == 121102) {
												message = "您没有残缺的令牌(左)，不能合成通行令牌";
											}
											ShowDialogTool.showDialog(
													sango.sangoinstance, "",
													message);
										}
										
									} else if (!isToken) { // 打开对应的宝箱
										int numb = 0;
										for (int i = 0; i < m_AllItemList
												.size(); i++) {
											if (m_AllItemList.get(i).getXmlid() 
													== (xmlId - 5)) {
												numb = m_AllItemList.get(i).getNum();
												break;
											}
										}
										
										showOpenDialog(xmlId - 5, numb, true);
									} else if (xmlId == 17002
											|| xmlId == 312007
											|| xmlId == 19501
											|| findQianggouLibao(xmlId)
											|| babaojinhe
											|| isTaoZhuang
											|| xmlId == 312011
											|| isQiangGouLiBao) {
										openBox(xmlId);
									} else {
										usedToken(xmlId);
									}
									tools.setVisibility(View.INVISIBLE);
								}
							});
						} else { // その他
							// Equipment shows a bonus of value * (1 + 0.02 * lv * lv + 0.05 * lv)
							// + lv, cut to an int. Example: value 100 at level 5 gives 100 * 1.75
							// + 5 = 180. For a Horse the result is passed through Tool.mround with
							// 5f. Rows without a level entry leave the tooltip text unchanged.
							if (bagItemList.get(position).get("type").toString().equals("zhuangbei")) {
								AbstractDataProvider.printfortest("bagItemList==" + bagItemList.size() + "position==" + position);
								AbstractDataProvider.printfortest("11111==" + bagItemList.get(position).toString());
								if (existsField(((HashMap<String, Object>) bagItemList.get(position)), "level")) {
									int lv = Integer.parseInt(bagItemList.get(position).get("level").toString());
									int nub ;
									if (bagItemList.get(position).get("actor").equals("Horse")) {// 坐骑
										Tool.GetTool();
										nub = (int) Tool.mround((float) (Integer.parseInt(bagItemList.get(position).get("value").toString()) * (1.0 + 0.02 * lv * lv + 0.05 * lv) + lv), 5f);
										bagPrompt3.setText(bagItemList.get(position).get("description") + " " + nub + "");
									} else {
										nub = (int) (Integer.parseInt(bagItemList.get(position).get("value").toString()) * (1.0 + 0.02 * lv * lv + 0.05 * lv) + lv);
										bagPrompt3.setText( bagItemList.get(position).get("description") +" " + nub  + "");
									}
									bagButton.setVisibility(View.INVISIBLE);
									bagPrompt4.setVisibility(View.VISIBLE);
									bagPrompt5.setVisibility(View.VISIBLE);
									bagPrompt5.setTextColor(bagPage.getResources().getColor(R.color.myRed));
									bagPrompt6.setVisibility(View.VISIBLE);
									bagPrompt6.setTextColor(bagPage.getResources().getColor(R.color.myRed));
									bagPrompt4.setText( Tool.GetTool().getResourceString(R.string.NEED_OFFICE_LEVEL) + bagItemList.get(position).get("needOfficerLv"));
									bagPrompt4.setTextColor(bagPage.getResources().getColor(R.color.myRed));
									
									// The enchanting and gem lines are hidden when the row has no
									// such entry.
									if(bagItemList.get(position).get("enchanting_skill")==null){
										bagPrompt5.setVisibility(View.GONE);
									}
									if(bagItemList.get(position).get("GemDescribeInfo")==null){
										bagPrompt6.setVisibility(View.GONE);
									}
									bagPrompt5.setText("" + bagItemList.get(position).get("enchanting_skill"));
									bagPrompt6.setText("" + bagItemList.get(position).get("GemDescribeInfo"));
									
									int length = m_EquipInbagList.size();
									for (int i = 0; i < length; i++) {
										if (m_EquipInbagList.get(i).getXmlid() 
												== Integer.valueOf(bagItemList.get(position).get("xmlId").toString()).intValue()) {
											System.out.println("=======>" + m_EquipInbagList.get(i).getLeftexpirationtime());
											if (m_EquipInbagList.get(i).getLeftexpirationtime() > 0) {
												// Time left is in seconds, shown as whole days:
												// 200000 / 60 / 60 / 24 gives 2.
												bagPrompt2.setText(bagItemList.get(position).get("instruction") +"  剩余时间："+ m_EquipInbagList.get(i).getLeftexpirationtime() / 60 / 60 / 24 + "天");
											} else {
												bagPrompt2.setText( bagItemList.get(position).get("instruction") +"" );
											}
										}
									}	
								}
							} else {
								bagPrompt3.setText(bagItemList.get(position).get("description") + "");
								bagButton.setVisibility(View.INVISIBLE);
								bagPrompt4.setVisibility(View.GONE);
								bagPrompt5.setVisibility(View.GONE);
								bagPrompt6.setVisibility(View.GONE);
							}
						}
					}
					// Every touch is consumed, so the grid itself never receives it.
					return true;
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the cell's child views so a recycled cell skips the findViewById calls.
	 */
	class ViewHolder {
		ImageView mAppItemIcon;
		TextView mAppItemText;
		ImageView mAppItemPoli;
		TextView mAppItemnumb;
		ImageView mAppItemlv;
		ImageView img_fumo;
	}

}
