/*
 * Shows the player's station-1 officers in a paged four-column grid so one can be picked, either
 * for a training run in a building or, when the select type is 3, as the source officer for an
 * experience transfer onto an officer passed in the arguments. initView() reads the arguments and
 * loads data on the thread pool, then Handler message 2 or 3 builds the panel on the main thread.
 * A tap on a cell sets the selection and the gold cost; the OK button either sends the training
 * request or opens the transfer dialog. Both network calls run on the thread pool, update the
 * cached user record and, on success, post back to the same Handler, which closes the panel.
 * Selection state is shared through general_select_idx, piliang_off_list, gold_number and the four
 * marker views in mImageView.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoOfficerDetaisNetAPI;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Building;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.belrevex.widget.ExperienceProgresssbar;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SangoBaseView and uses its activity, inflater, contentView and getArgs(). It implements
 * the gesture listener so it can pass itself to the GestureDetector it builds.
 */
public class GeneralSelectPanel extends SangoBaseView implements
		GestureDetector.OnGestureListener {

	private GestureDetector mGestureDetector;
	private int mScreenWidth = 700;
	private LinearLayout bagpanelpage;
	/**
	 * Officers shown in the grid, kept in the order of the user's officer list. Every index held
	 * in general_select_idx and piliang_off_list is a global index into this vector.
	 */
	private Vector<Officer> list_awaitorders;// 数据
	private Bitmap can_learn_bg;
	private Bitmap can_learn_bg_moren;

	/**
	 * Single shared instance handed out by get(). releaseResource() leaves this reference in
	 * place.
	 */
	public static GeneralSelectPanel view;
	private Officer trainingOfficer;
	private int currentPage;
	/**
	 * Page that TrendsLoad last loaded.
	 */
	public static int generalcurrent = 0;
	private ImageView time4;
	private ImageView time8;
	/**
	 * false means 4 hours and true means 8. The value is sent as p4 of the training request.
	 */
	private boolean time_type;// 训练时间
	private TextView piliang_text;
	/**
	 * true while batch mode is on. In that mode a tap toggles the officer in piliang_off_list
	 * instead of moving general_select_idx.
	 */
	private boolean piliang_gou_type;
	private ImageView piliang_gou;// 钩
	/**
	 * Set to false once the message-2 setup finishes.
	 */
	private static boolean loading;
	private com.belrevex.sango.model.proto.UserInfo user;

	private MyAppAdapter myAppAdapter;
	/**
	 * Global index of the officer picked in single mode. It starts at 0, so OK works without a tap
	 * and sends the first officer.
	 */
	private int general_select_idx = 0;
	private int select_idx = 0;

	/**
	 * Argument key for the select type. Values 0, 1 and 2 choose training titles, 3 switches to
	 * the transfer flow, and a missing key reads as -1.
	 */
	public static final String generalSelect_type = "GENERALSELECT_TYPE";// 武将选择类型
	/**
	 * Argument key for the building id. A missing key reads as -1, which makes
	 * getStartTrainingParams return null.
	 */
	public static final String GENERALSELECT_BUIDLINGID = "GENERALSELECT_BUIDLINGID";// 建筑ID
	public Map equipActor;
	/**
	 * Officers per page and also the grid's column count, so each page is a single row.
	 */
	public static final int APP_PAGE_SIZE = 4;// 一行显示几个

	private int generalSelectType;
	private int buildingId;

	private ImageView save_button;
	private ImageView train_Gold;
	private ImageView train_tili_value;
	/**
	 * Counted in initGeneralListPanel. It caps how many officers batch mode can pick.
	 */
	private int dianjiang_count;// 可以批量训练的点将台数量
	/**
	 * Selection markers for the four cells of the visible page. They are indexed by the cell's
	 * position within the page, not by the global index.
	 */
	private ImageView[] mImageView = new ImageView[4];
	/**
	 * Head images for the grid, keyed by the png path from the officer data. sysnBitMap fills it
	 * before any adapter reads it.
	 */
	private HashMap<String, Object> general_image;// 图片集合
	/**
	 * Bitmaps keyed by asset path and held by soft reference, so the runtime may clear them under
	 * memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache;// 图片缓存
	public static MyPageControlView pageView;
	/**
	 * Page count set by initView(int): the ceiling of the officer count over APP_PAGE_SIZE.
	 */
	public static int PageCount;// 页数

	private ScrollLayout mScrollView;// Scoller
	private int pageNumber;
	/**
	 * Global indices picked in batch mode. Tap handling keeps its size at or below
	 * dianjiang_count.
	 */
	private ArrayList<Integer> piliang_off_list;// 批量训练将领数组

	private Dialog passDialog = null;
	/**
	 * Name and new level shown in the success dialog from Handler message 8. Both are set while
	 * the transfer dialog is built.
	 */
	private String officerName;// 传功结果信息
	private int officerLvl;// 传功结果信息

	/**
	 * Reuses the instance unless there is none or its activity is finishing, so a panel is not
	 * tied to a closed activity. When the instance is reused, the context passed in is ignored.
	 */
	public static GeneralSelectPanel get(Context context) {
		if (view == null || view.activity.isFinishing()) {
			view = new GeneralSelectPanel(context);
		}

		return view;
	}

	/**
	 * The context must be an Activity, or the cast throws. The layout is inflated with no parent;
	 * its views are looked up later in initView() and in the Handler setup steps.
	 */
	public GeneralSelectPanel(Context context) {
		super();
		this.activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.generalselectpanel, null);

	}

	/** 传功单休用数据处理方法 */
	protected void initCGGeneralListData() {
		// Runs on the thread pool from initView(). The target officer arrives serialized under
		// "Officer", and the transfer item's xmlid arrives as a string. Both stay in fields for
		// the dialog and the request.
		byte[] buffer = getArgs().getByteArray("Officer");
		xmlid = getArgs().getString("xmlid");// 得到传过来的传功单XML
		officer1 = Officer.fromBytes(buffer);
		list_awaitorders = new Vector<Officer>();
		user = UserInfo.getUserInfo_();
		if (null != user) {
			Vector<Officer> temp = user.getOfficerlistVector();
			if (null != temp) {
				for (int i = 0; i < temp.size(); i++) {
					// Keeps station-1 officers but leaves out the target itself, so an officer
					// cannot transfer onto itself.
					if (1 == temp.get(i).getStation()
							&& temp.get(i).getId() != officer1.getId()) {
						list_awaitorders.add(temp.get(i));
					}
				}
			}
		}
		return;
	}

	/**
	 * Digit bitmaps 0 to 9 that Tool.getBitmapByNumber uses to draw the gold cost.
	 */
	private Bitmap numBitmapYellow[] = new Bitmap[10];

	/**
	 * Each id is yellow0 plus the digit, so this relies on yellow0 to yellow9 having consecutive
	 * resource ids. It is called only in the training path.
	 */
	private void initRes() {
		for (int i = 0; i < numBitmapYellow.length; i++) {
			numBitmapYellow[i] = Tool.GetTool().getBitmapforDecodeStream(
					sango.sangoinstance, R.drawable.yellow0//训练数字
							+ i);
		}
	}

	/**
	 * Same station filter as initCGGeneralListData, without excluding a target. A missing user or
	 * officer list gives an empty grid.
	 */
	private void initGeneralListData() {
		list_awaitorders = new Vector<Officer>();
		user = UserInfo.getUserInfo_();
		if (null != user) {
			Vector<Officer> temp = user.getOfficerlistVector();
			if (null != temp) {
				for (int i = 0; i < temp.size(); i++) {
					if (1 == temp.get(i).getStation()) {
						list_awaitorders.add(temp.get(i));
					}
				}
			}
		}
	}

	/** 训练将领列表初始化UI */
	private void initGeneralListPanel() {
		// 确定按钮
		save_button = (ImageView) contentView
				.findViewById(R.id.general_select_ok);
		save_button.setVisibility(View.VISIBLE);
		save_button.setOnClickListener(myOnClickListener);

		// 训练花费的钻石
		train_Gold = (ImageView) contentView
				.findViewById(R.id.train_general_gold_id);

		RelativeLayout relative_layout = (RelativeLayout) contentView
				.findViewById(R.id.relative_layout);
		relative_layout.setVisibility(View.VISIBLE);

		mScrollView = (ScrollLayout) contentView
				.findViewById(R.id.generalpanel_layout01);
		// 图片数据实体
		can_learn_bg = Tool.GetTool().getBitmapforDecodeStream(
				sango.sangoinstance, R.drawable.general_list_canlearn);
		can_learn_bg_moren = Tool.GetTool().getBitmapforDecodeStream(
				sango.sangoinstance, R.drawable.bukeyongjinengkuang);

		mGestureDetector = new GestureDetector((android.view.GestureDetector.OnGestureListener) this);
		bagpanelpage = (LinearLayout) contentView
				.findViewById(R.id.generalselectpanelpage);

		piliang_gou = (ImageView) contentView.findViewById(R.id.piliang_gou);
		piliang_gou.setOnClickListener(myOnClickListener);
		piliang_text = (TextView) contentView.findViewById(R.id.piliang_text);
		LinearLayout piliang_layout = (LinearLayout) contentView
				.findViewById(R.id.piliang_layout);
		piliang_layout.setVisibility(View.VISIBLE);
		// dianjiang_count goes up by one for each building with xmlid 803 and an officerid below
		// 1. The label then shows that count.
		Vector<Building> build_List = user.getBuildinglistVector();
		int build_List_size = user.getBuildinglistCount();
		for (int i = 0; i < build_List_size; i++) {
			// 点将台可用
			if (build_List.get(i).getXmlid() == 803
					&& build_List.get(i).getOfficerid() < 1) {
				dianjiang_count++;
			}
		}
		piliang_text.setText("批量训练（空闲点将台：" + dianjiang_count + "）");

		time4 = (ImageView) contentView.findViewById(R.id.time4);
		time8 = (ImageView) contentView.findViewById(R.id.time8);
		time4.setOnClickListener(myOnClickListener);
		time8.setOnClickListener(myOnClickListener);
		train_tili_value = (ImageView) contentView
				.findViewById(R.id.train_tili_value_id);

		// With no officers, the cost image shows 0 instead of staying blank, and gold_number
		// becomes 0.
		if (list_awaitorders.size() == 0) {
			if (train_Gold != null) {
				gold_number = 0;
				train_Gold.setImageBitmap(Tool.getBitmapByNumber(
						numBitmapYellow, gold_number + ""));
			}
		}
		// The batch list is allocated only in this training setup. The transfer setup never uses
		// it.
		piliang_off_list = new ArrayList<Integer>();
	}

	/** 传功单初始化UI */
	private void initGeneralListPanel_chuangongdan() {
		// 确定按钮
		save_button = (ImageView) contentView
				.findViewById(R.id.general_select_ok);
		save_button.setVisibility(View.VISIBLE);
		save_button.setOnClickListener(myOnClickListener);

		RelativeLayout relative_layout = (RelativeLayout) contentView
				.findViewById(R.id.relative_layout);
		// Transfer mode hides relative_layout. The time, gold and batch fields are not looked up
		// in this path, so they stay null.
		relative_layout.setVisibility(View.GONE);
		bagpanelpage = (LinearLayout) contentView
				.findViewById(R.id.generalselectpanelpage);

		mScrollView = (ScrollLayout) contentView
				.findViewById(R.id.generalpanel_layout01);
		// 图片数据实体
		can_learn_bg = Tool.GetTool().getBitmapforDecodeStream(
				sango.sangoinstance, R.drawable.general_list_canlearn);
		can_learn_bg_moren = Tool.GetTool().getBitmapforDecodeStream(
				sango.sangoinstance, R.drawable.bukeyongjinengkuang);

		mGestureDetector = new GestureDetector(
				(android.view.GestureDetector.OnGestureListener) this);

		// Shows the marker for general_select_idx, which is 0 at this point, so the first officer
		// appears preselected to match OK's default.
		if (list_awaitorders.size() >= 1
				&& list_awaitorders.get(general_select_idx) != null) {
			mImageView[general_select_idx].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Gold cost of training one officer. The rounding step n is 10 up to level 11, 50 up to level
	 * 27 and 100 up to level 100.
	 */
	private int TrainCost(int level) {
		float n = 0;
		if (level <= 11) {
			n = 10;
		} else if (level <= 27) {
			n = 50;
		} else if (level <= 100) {
			n = 100;
		}

		// At level 10: 2*10*10 + 10*110 + 490 = 1790, which goes to Tool.mround with step 10.
		// Above level 100 no branch matches and the step stays 0.
		int cost = (int) Tool.mround((level * 2) * level + level * 110 + 490, n);
		return cost;
	}

	/**
	 * Builds the query string for startTrainingMultiOfficers. In single mode p1 is officerId
	 * alone. In batch mode p1 holds the ids of every pick joined by '|': picks at indices 0 and 2
	 * with ids 101 and 205 give "101|205". If the building id or the select type is -1, it returns
	 * null.
	 */
	public String getStartTrainingParams(int officerId) {
		int TrainingHour;
		if (time_type)
			TrainingHour = 8;
		else
			TrainingHour = 4;
		String params = null;
		StringBuffer params_officerId;

		if (piliang_gou_type) {
			params_officerId = new StringBuffer();
			for (int i = 0; i < piliang_off_list.size(); i++) {
				params_officerId
						.append(list_awaitorders.get(piliang_off_list.get(i)).getId()
								+ "|");
			}
			// 去掉最后一个"|"字符
			if (params_officerId.length() > 0) {
				params_officerId
						.deleteCharAt(params_officerId.length() - 1);
			}
			AbstractDataProvider.printfortest("=================>" + params_officerId);
		} else {
			params_officerId = new StringBuffer();
			params_officerId.append(officerId);
		}
		// p3 carries the select type, which is 0, 1 or 2 in this path.
		int SkillType = this.generalSelectType;

		if (this.buildingId != -1 && this.generalSelectType != -1) {
			params = "?p0=" + NetWork.getUserIdNative() + "&p1="
					+ params_officerId + "&p2=" + this.buildingId + "&p3="
					+ SkillType + "&p4=" + TrainingHour;
		}
		return params;
	}

	/** 发数据,开始训练 */
	private void startTraining(final int officerId) {
		// Sends the request on the thread pool and handles only status "2". For each positive id
		// in usedStageItemIds, the object under that id's string key holds the trained officer.
		// That officer is set on the matching building and replaces the same-id officer in the
		// user's list. A null result or any other status posts nothing, so the panel stays open.
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
						.publicNetIntface(
								"officerService",
								"startTrainingMultiOfficers",
								getStartTrainingParams(officerId),
								0);
				if (null != result) {
					String status = null;
					try {
						status = result.getString("status");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if ("2".equals(status)) {
						// 批量训练结果返回处理
						try {
							JSONArray buildingList = result
									.getJSONArray("usedStageItemIds"); // get train
																		// build
																		// ids
							for (int j = 0; j < buildingList.length(); j++) {
								if (buildingList.getInt(j) > 0) {
									Officer officer = TransferAPI
											.parseOfficer(result
													.getJSONObject(
															String.valueOf(buildingList
																	.getInt(j)))
													.getJSONObject(
															"trainingOfficer"));

									for (int i = 0; i < user
											.getBuildinglistCount(); i++) {
										// Buildings match on getId(). The first match is updated
										// and the search stops.
										if ((user.getBuildinglist(i).getId()) == (buildingList
												.getInt(j))) {
											user.getBuildinglist(i)
													.setOfficer(officer);
											user.getBuildinglist(i)
													.setOfficerid(
															officer.getId());
											user.getBuildinglist(i)
													.setTrainingtype(
															generalSelectType);
											break;
										}
									}

									// 将新的officer存入到user中
									for (int k = 0; k < user
											.getOfficerlistCount(); k++) {
										if ((user.getOfficerlist(k).getId()) == (officer
												.getId())) {
											user.getOfficerlistVector().set(k,
													officer);
											break;
										}
									}
								}
							}
							// 扣除训练花费的钻石
							if (gold_number != -1) {
								// gold_number of -1 means no cost has been computed yet, so no
								// gold is subtracted. In batch mode it is already the sum for all
								// the officers, so it is taken once.
								user.getUser()
										.getUserproperty()
										.setGold(
												user.getUser()
														.getUserproperty()
														.getGold()
														- gold_number);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Sent even if parsing threw partway, so message 1 saves whatever updates
						// were already applied and closes the panel.
						handler.sendEmptyMessage(1);
					}
				}
			}
		});
	}

	/**
	 * Clears the old pages and page indicator, then rebuilds the indicator. PageCount is the
	 * ceiling of officers / 4: 9 officers give 9/4 + 1 = 3 pages, 8 give 2 and 0 give 0.
	 */
	private void initView(int current) {
		// 清除之前的数据
		mScrollView.removeAllViews();
		// bigestPage is static on ScrollLayout, so it is reset before the new pages are added.
		ScrollLayout.bigestPage = 0;
		bagpanelpage.removeAllViews();
		// 初始化物品panel
		PageCount = ((list_awaitorders.size() % APP_PAGE_SIZE) == 0 ? (list_awaitorders
				.size() / APP_PAGE_SIZE) : (list_awaitorders.size()
				/ APP_PAGE_SIZE + 1));
		pageView = new MyPageControlView(sango.sangoinstance);
		pageView.pageNumber = PageCount;
		pageView.setCurrentPage(current);
		bagpanelpage.addView(pageView);
		bagpanelpage.postInvalidate();
		mScrollView.whitchActivity = 9;
	}

	/**
	 * Caches images for pages current and current+1, then adds grid pages. Page 0 is added only
	 * when current is 0, and page current+1 only when there are more than 4 officers. The Handler
	 * calls this with 0, which builds pages 0 and 1. myAppAdapter ends up pointing at the last
	 * adapter built.
	 */
	public void TrendsLoad(int current, final Context context) {
		sysnBitMap(current, list_awaitorders);
		if (context == null || list_awaitorders.size() < 0)
			return;
		if (current == 0) {
		
			GridView appPage = new GridView(context);
			appPage.setNumColumns(APP_PAGE_SIZE);
			appPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5.0f));
			appPage.setVerticalSpacing(0);
			myAppAdapter = new MyAppAdapter(context, list_awaitorders, current);
			appPage.setAdapter(myAppAdapter);
			appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mScrollView.addView(appPage);
		}

		if (list_awaitorders.size() > APP_PAGE_SIZE) {
			GridView appPage = new GridView(context);
			appPage.setNumColumns(APP_PAGE_SIZE);
			appPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5.0f));
			appPage.setVerticalSpacing(0);
			myAppAdapter = new MyAppAdapter(context, list_awaitorders,
					current + 1);
			appPage.setAdapter(myAppAdapter);
			appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mScrollView.addView(appPage);

		}

		generalcurrent = current;

	}

	/**
	 * Holds its own copy of one page's slice of the officer list, so later changes to
	 * list_awaitorders do not change the page's cell count.
	 */
	class MyAppAdapter extends BaseAdapter {
		long start = 0L;
		private Context mContext;
		private Vector<Officer> arrayListCurrent;
		private int mPage;

		public MyAppAdapter(Context context, Vector<Officer> arraylist,
				int page) {
			mContext = context;
			arrayListCurrent = new Vector<Officer>();
			mPage = page;
			// Copies indices page*4 to page*4+3 and stops at the end of the list. Page 1 of 6
			// officers holds indices 4 and 5.
			for (int i = page * APP_PAGE_SIZE, iEnd = i + APP_PAGE_SIZE; i < arraylist.size()
					&& i < iEnd; i++) {
				arrayListCurrent.add(arraylist.get(i));
			}

		}

		public int getCount() {
			return arrayListCurrent.size();
		}

		public Object getItem(int position) {
			return arrayListCurrent.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

                /**
                 * Binds one cell through a ViewHolder cached in the view's tag. Every per-officer
                 * field is set on each call because a recycled convertView still shows the
                 * previous officer.
                 */
                public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext)
						.inflate(
								R.layout.selectgeneralgrid_item,
								null);
				holder = new ViewHolder();
				holder.choiceGeneralsName = (TextView) convertView
						.findViewById(R.id.choiceGeneralsNameId);
				holder.choiceGeneralsImage = (ImageView) convertView
						.findViewById(R.id.choiceGeneralsImage);
				holder.choiceGeneralsProgressBar = (ExperienceProgresssbar) convertView
						.findViewById(R.id.choiceGeneralsProgress);
				holder.choiceGenerals_kill_1 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id1);
				holder.choiceGenerals_kill_2 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id2);
				holder.choiceGenerals_kill_3 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id3);
				holder.choiceGenerals_kill_4 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id4);
				holder.choiceGenerals_kill_5 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id5);
				holder.kill_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_power_id);
				holder.defense_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_kill_defense_id);
				holder.blood_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_hp_id);
				holder.left_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_left_id);
				holder.choiceGeneralsLayout = (RelativeLayout) convertView
						.findViewById(R.id.choiceGeneralsLayoutId);
				holder.officerStar_flag = (ImageView) convertView.findViewById(R.id.general_starflag_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Converts the in-page position to the global index used by general_select_idx and
			// piliang_off_list. Page 1, position 2 gives 6.
			final int myPosition = mPage * APP_PAGE_SIZE + position;

			final Officer officer = arrayListCurrent.get(position);
			if (null != officer) {
				String officerData = Tool.getOfficerDataByXmlIdNative(officer
						.getXmlid());
				// The officer data is a '|'-separated record. The code reads field 0 as the name,
				// 1 as the head image path, 2 as hp growth, 3 as attack growth and 4 as defence
				// growth.
				String[] officerDatas = officerData.split("\\|");
				String pngpath = officerDatas[1];

				// An xmlid below 10 takes its name from Tool.getOfficerName with the name
				// position; other xmlids use field 0. The name is written back onto the Officer.
				if (officer.getXmlid() < 10) {
					String officername = Tool.getOfficerName(
							officer.getXmlid(), officer.getNameposition());
					officer.setName(officername);
				} else {
					officer.setName(officerDatas[0]);
				}
				holder.choiceGeneralsName.setText(officer.getName());

				float attackAdd = Float.parseFloat(officerDatas[3]);
				float defenceAdd = Float.parseFloat(officerDatas[4]);
				float hpAdd = Float.parseFloat(officerDatas[2]);

				// Star bonuses are added to the growth values, which are used only to pick the
				// text colours below.
				if (officer.getOfficerstar() != null) {
					attackAdd += officer.getOfficerstar().getStarattackadd();
					defenceAdd += officer.getOfficerstar()
							.getStardefenceadd();
					hpAdd += officer.getOfficerstar().getStarhpadd();
				}

				// The bitmap must already be in general_image from sysnBitMap. A missing key sets
				// a null bitmap.
				holder.choiceGeneralsImage.setImageBitmap((Bitmap) general_image.get(pngpath));
				holder.choiceGeneralsImage.setAdjustViewBounds(true);

				// Slots are drawn in three layers. All five are reset to the locked frame, the
				// first getSkillnum() slots switch to the open frame, and each learned skill's
				// icon is drawn on top.
				if (can_learn_bg_moren != null) {
					holder.choiceGenerals_kill_1
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_2
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_3
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_4
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_5
							.setImageBitmap(can_learn_bg_moren);
				}
				int can_learn_num = officer.getSkillnum();
				if (can_learn_num >= 5) {
					if (can_learn_bg != null) {
						holder.choiceGenerals_kill_1
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_2
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_3
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_4
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_5
								.setImageBitmap(can_learn_bg);
					}
				} else {
					for (int j = 0; j < can_learn_num; j++) {
						switch (j) {
						case 0:
							holder.choiceGenerals_kill_1
									.setImageBitmap(can_learn_bg);
							break;
						case 1:
							holder.choiceGenerals_kill_2
									.setImageBitmap(can_learn_bg);
							break;
						case 2:
							holder.choiceGenerals_kill_3
									.setImageBitmap(can_learn_bg);
							break;
						case 3:
							holder.choiceGenerals_kill_4
									.setImageBitmap(can_learn_bg);
							break;
						case 4:
							holder.choiceGenerals_kill_5
									.setImageBitmap(can_learn_bg);
							break;
						default:
							break;
						}

					}
				}
				// 技能
				int k = officer.getSkillsVector().size();
				if (k <= 5) {
					for (int j = 0; j < k; j++) {
						String itemData = DownLoadPlist
								.getPlist()
								.getItemStringByPlist(
										Integer.parseInt(officer.getSkillsVector()
												.get(j).toString()));
						String[] itemDatas = itemData.split("\\|");
						String pngpath1 = "itemicon/" + itemDatas[1];

						if (TextUtils.isEmpty(pngpath1)) {
							continue;
						}

						switch (j) {
						case 0:
							holder.choiceGenerals_kill_1
									.setImageBitmap(Tool
											.initAssetBitmap(
													sango.sangoinstance,
													pngpath1));
							break;
						case 1:
							holder.choiceGenerals_kill_2
									.setImageBitmap(Tool
											.initAssetBitmap(
													sango.sangoinstance,
													pngpath1));
							break;
						case 2:
							holder.choiceGenerals_kill_3
									.setImageBitmap(Tool
											.initAssetBitmap(
													sango.sangoinstance,
													pngpath1));
							break;
						case 3:
							holder.choiceGenerals_kill_4
									.setImageBitmap(Tool
											.initAssetBitmap(
													sango.sangoinstance,
													pngpath1));
							break;
						case 4:
							holder.choiceGenerals_kill_5
									.setImageBitmap(Tool
											.initAssetBitmap(
													sango.sangoinstance,
													pngpath1));
							break;
						default:
							break;
						}

					}
				}

				// 根据将领类型设置背景
				if (officer.getXmlid() < 10) {
					holder.choiceGeneralsLayout
							.setBackgroundResource(R.drawable.xunliancaogenjianglingkuang);
				} else {
					holder.choiceGeneralsLayout
							.setBackgroundResource(R.drawable.xunlianmingjiangjianglingkuang);
				}
				// 设置星星
				if (officer.getOfficerstar() != null) {
					if (officer.getOfficerstar().getStarlevel() == 1) {
						holder.officerStar_flag.setImageResource(R.drawable.star1);
						holder.officerStar_flag.setVisibility(View.VISIBLE);
					} else if (officer.getOfficerstar().getStarlevel() == 2) {
						holder.officerStar_flag.setImageResource(R.drawable.star2);
						holder.officerStar_flag.setVisibility(View.VISIBLE);
					} else if (officer.getOfficerstar().getStarlevel() == 3) {
						holder.officerStar_flag.setImageResource(R.drawable.star3);
						holder.officerStar_flag.setVisibility(View.VISIBLE);
					} else {
						holder.officerStar_flag.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.officerStar_flag.setVisibility(View.INVISIBLE);
				}
				// Progress uses a scale of 10: the ratio from Tool.countExperience times 10,
				// truncated to int.
				holder.choiceGeneralsProgressBar.setMaxNowProgress(10);
				holder.choiceGeneralsProgressBar.setProgress((int) ((Tool
						.countExperience(officer.getExperience(),
								officer.getLevel())) * 10));
				holder.choiceGeneralsProgressBar.setLevel(officer.getLevel()
						+ "");
				holder.choiceGeneralsProgressBar.redraw();
				// 攻，防，血
				holder.kill_value.setText("" + officer.getAttack());
				// Colour bands by growth value. Attack 5.2 falls in [5.0, 5.5) and shows blue.
				// Defence and hp use their own thresholds with the same colour order.
				if (attackAdd < 4.5) {
					holder.kill_value.setTextColor(Color.WHITE);
				} else if (attackAdd >= 4.5 && attackAdd < 5.0) {
					holder.kill_value.setTextColor(Color.GREEN);
				} else if (attackAdd >= 5.0 && attackAdd < 5.5) {
					holder.kill_value.setTextColor(Color.BLUE);
				} else if (attackAdd >= 5.5 && attackAdd < 6.0) {
					holder.kill_value.setTextColor(Color.parseColor("#986bbe"));
				} else if (attackAdd >= 6.0 && attackAdd < 7) {
					holder.kill_value.setTextColor(Color.parseColor("#ee7621"));
				} else if (attackAdd >= 7) {
					holder.kill_value.setTextColor(Color.BLACK);
				}

				holder.defense_value.setText("" + officer.getDefence());
				if (defenceAdd < 2.5) {
					holder.defense_value.setTextColor(Color.WHITE);
				} else if (defenceAdd >= 2.5 && defenceAdd < 3.0) {
					holder.defense_value.setTextColor(Color.GREEN);
				} else if (defenceAdd >= 3.0 && defenceAdd < 3.5) {
					holder.defense_value.setTextColor(Color.BLUE);
				} else if (defenceAdd >= 3.5 && defenceAdd < 4.0) {
					holder.defense_value
							.setTextColor(Color.parseColor("#986bbe"));
				} else if (defenceAdd >= 4.0 && defenceAdd < 5) {
					holder.defense_value
							.setTextColor(Color.parseColor("#ee7621"));
				} else if (defenceAdd >= 5) {
					holder.defense_value.setTextColor(Color.BLACK);
				}

				holder.blood_value.setText("" + officer.getHp());
				if (hpAdd < 12) {
					holder.blood_value.setTextColor(Color.WHITE);
				} else if (hpAdd >= 12 && hpAdd < 13) {
					holder.blood_value.setTextColor(Color.GREEN);
				} else if (hpAdd >= 13 && hpAdd < 14) {
					holder.blood_value.setTextColor(Color.BLUE);
				} else if (hpAdd >= 14 && hpAdd < 15) {
					holder.blood_value.setTextColor(Color.parseColor("#986bbe"));
				} else if (hpAdd >= 15 && hpAdd < 17) {
					holder.blood_value.setTextColor(Color.parseColor("#ee7621"));
				} else if (hpAdd >= 17) {
					holder.blood_value.setTextColor(Color.BLACK);
				}

				// Shows the sum of the four troop counts.
				holder.left_value.setText(""
						+ (officer.getArchernum() + officer.getFootmannum()
								+ officer.getSpecialnum() + officer
								.getRidernum()));
				holder.left_value.setTextColor(Color.WHITE);

				// In single mode the tapped cell's marker is the only one shown, and the cost
				// becomes that officer's TrainCost.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (piliang_gou_type == false) {
							general_select_idx = myPosition;
							for (int i = 0; i < 4; i++) {
								if (position == i)
									mImageView[i].setVisibility(View.VISIBLE);
								else
									mImageView[i].setVisibility(View.INVISIBLE);
							}
							gold_number = TrainCost(list_awaitorders.get(
									general_select_idx).getLevel());
						} else {
							// In batch mode a tap toggles the officer. An officer already picked
							// is removed. A new one is added only while fewer than dianjiang_count
							// are picked; otherwise a dialog warns. With 2 free buildings and
							// picks {1, 3}, tapping 5 shows the dialog and tapping 3 leaves {1}.
							// The cost is then rebuilt as the sum of TrainCost over all picks.
							if (piliang_off_list.size() <= dianjiang_count) {
								if (find_list(myPosition)) {
									// The cast to Integer makes this remove the value, not the
									// element at that index.
									piliang_off_list.remove((Integer) myPosition);
								} else {
									if (piliang_off_list.size() < dianjiang_count) {
										piliang_off_list
												.add((Integer) myPosition);
									} else {
										ShowDialogTool
												.showDialog(sango.sangoinstance,
														"", "您没有多余的空闲点将台！");
									}
								}
								allInvisibleBut();
							}

							gold_number = 0;
							for (int i = 0; i < piliang_off_list.size(); i++) {
								gold_number += TrainCost(list_awaitorders.get(
										piliang_off_list.get(i)).getLevel());
							}
						}

						// Type 3 has no cost image, so it is not redrawn.
						if (generalSelectType != 3) {
							if (train_Gold != null) {
								train_Gold
										.setImageBitmap(Tool
												.getBitmapByNumber(
														numBitmapYellow,
														gold_number + ""));
							}
						}
					}
				});
			}
			return convertView;
		}

	}

	/**
	 * Linear search of the batch picks for a global index.
	 */
	private boolean find_list(int myPosition) {
		for (int i = 0; i < piliang_off_list.size(); i++) {
			if ((int) piliang_off_list.get(i) == myPosition) {
				return true;
			}
		}
		return false;
	}

	/** **********选中***************** */
	public void allInvisibleBut() {
		if (piliang_gou_type) {
			for (int j = 0; j < 4; j++) {
				mImageView[j].setVisibility(View.INVISIBLE);
				for (int i = 0; i < piliang_off_list.size(); i++) {
					if (ScrollLayout.mCurScreen * 4 <= piliang_off_list.get(i)
							&& (ScrollLayout.mCurScreen * 4 + 3) >= piliang_off_list
									.get(i)) {
						int time = piliang_off_list.get(i) % 4;
						switch (time) {
						case 0:
							mImageView[0].setVisibility(View.VISIBLE);
							break;
						case 1:
							mImageView[1].setVisibility(View.VISIBLE);
							break;
						case 2:
							mImageView[2].setVisibility(View.VISIBLE);
							break;
						case 3:
							mImageView[3].setVisibility(View.VISIBLE);
							break;

						default:
							break;
						}
					}
				}
			}
		} else {
			if (ScrollLayout.mCurScreen * 4 <= general_select_idx
					&& (ScrollLayout.mCurScreen * 4 + 3) >= general_select_idx) {
				int time = general_select_idx % 4;
				for (int i = 0; i < 4; i++) {
					if (time == i) {
						mImageView[i].setVisibility(View.VISIBLE);
					} else {
						mImageView[i].setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	// 全部隐藏
	public void allInvisible() {
		// Hides all four markers whatever the mode.
		for (int i = 0; i < 4; i++) {
			mImageView[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Views of one grid cell, kept in the cell's tag so recycled cells skip findViewById.
	 */
	public class ViewHolder {
		TextView choiceGeneralsName;
		ImageView choiceGeneralsImage;
		ExperienceProgresssbar choiceGeneralsProgressBar;
		ImageView choiceGenerals_kill_1;
		ImageView choiceGenerals_kill_2;
		ImageView choiceGenerals_kill_3;
		ImageView choiceGenerals_kill_4;
		ImageView choiceGenerals_kill_5;
		TextView kill_value;
		TextView defense_value;
		TextView blood_value;
		TextView left_value;
		RelativeLayout choiceGeneralsLayout;
		ImageView officerStar_flag;
	}

	/**
	 * @method 同步图
	 */
	private void sysnBitMap(int current, Vector<Officer> list_awaitorders) {
		// Caches names and head images for two pages starting at current: indices current*4 to
		// current*4+7, skipping any past the end of the list. Images are loaded from headicon/
		// through getBitMapUsedCache and stored in general_image by png path. The parameter
		// shadows the field, and callers pass the field itself.
		for (int i = current * APP_PAGE_SIZE, iEnd = i + APP_PAGE_SIZE * 2; i < iEnd; i++) {
			if (i < list_awaitorders.size()) {
				// 将领初始化。将所有课显示的将领的图片缓存
				Officer mGeneral = (Officer) list_awaitorders.get(i);
				String officerData = Tool
						.getOfficerDataByXmlIdNative(mGeneral.getXmlid());
				String[] officerDatas = officerData.split("\\|");
				String pngpath = officerDatas[1];
				if (mGeneral.getXmlid() < 10) {
					String officername = Tool.getOfficerName(
							mGeneral.getXmlid(), mGeneral.getNameposition());
					mGeneral.setName(officername);
				} else {
					mGeneral.setName(officerDatas[0]);
				}

				general_image.put(pngpath, getBitMapUsedCache("headicon/" + pngpath));
			}
		}
	}
	/** 从缓存中获取bitMap */
	public Bitmap getBitMapUsedCache(String imageUrl) {

		// Returns the cached bitmap while its soft reference still holds one. Otherwise it builds
		// the image again and replaces the entry, so a cleared reference costs one reload.
		Bitmap bitmap = null;
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			bitmap = (Bitmap) softReference.get();
			if (bitmap != null)
				return bitmap;
		}
		bitmap = ViewUtils.createImage(imageUrl, sango.sangoinstance);
		imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
		return bitmap;
	}

	/**
	 * 
	 * @Description: 读取装备数据
	 */
	private void loadPlist() {
		// 装备数据读取
		if (equipActor == null) {
			// Parses equips.plist once into equipActor. On failure equipActor stays null, and the
			// next call tries again.
			try {
				equipActor = (Map) BasePlistParser.parse("equips.plist");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * officer1 is the transfer target read from the arguments, officer2 is the source picked in
	 * the grid, and xmlid is the transfer item's id as a string.
	 */
	private Officer officer1 = null;
	private Officer officer2 = null;
	private String xmlid = null;
	/**
	 * Shows both officers and the outcome of the transfer. The views whose ids end in 2 show
	 * officer1, and those ending in 1 show officer2.
	 */
	private void createChuanggongdanDialog() {
		passDialog = new Dialog(sango.sangoinstance, R.style.MyTransparentPanel);
		passDialog.setContentView(R.layout.chuangongdan_dialog);
		passDialog.show();
		officerName = officer1.getName();

		TextView tv_officer_name1 = (TextView) passDialog
				.findViewById(R.id.cgofficer2_name);
		TextView tv_officer_des1 = (TextView) passDialog
				.findViewById(R.id.cgofficer2_des);
		ImageView tv_officer_head1 = (ImageView) passDialog
				.findViewById(R.id.cgofficer2_head);
		ExperienceProgresssbar progressbar1 = (ExperienceProgresssbar) passDialog
				.findViewById(R.id.cgofficer2_Progress);
		tv_officer_name1.setText(this.officer1.getName());

		String officerData = Tool.getOfficerDataByXmlIdNative(officer1
				.getXmlid());
		String[] officerDatas = officerData.split("\\|");
		String pngpath = officerDatas[1];
		AbstractDataProvider.printfortest("===>png:" + pngpath);
		tv_officer_head1.setImageBitmap(Tool.initAssetBitmap(
				sango.sangoinstance, "headicon/" + pngpath));

		tv_officer_des1.setText(officer2.getName() + "将退回至1级");
		progressbar1.setMaxNowProgress(10);
		progressbar1.setProgress((int) ((Tool.countExperience(
				officer1.getExperience(), officer1.getLevel())) * 10));
		progressbar1.setLevel("" + officer1.getLevel());
		progressbar1.redraw();

		TextView tv_officer_name2 = (TextView) passDialog
				.findViewById(R.id.cgofficer1_name);
		TextView tv_officer_des2 = (TextView) passDialog
				.findViewById(R.id.cgofficer1_des);
		ImageView tv_officer_head2 = (ImageView) passDialog
				.findViewById(R.id.cgofficer1_head);
		ExperienceProgresssbar progressbar2 = (ExperienceProgresssbar) passDialog
				.findViewById(R.id.cgofficer1_Progress);

		tv_officer_name2.setText(this.officer2.getName());
		// 升级后的等级
		int tempexp = Tool.findGivenExperience(officer2.getLevel())
				+ officer2.getExperience();
		// 设置计算
		if (xmlid.equals("916"))
			officerLvl = Tool.findGivenExperienceToLvl((int) (tempexp * 0.9),
					officer1.getLevel(), officer1.getExperience());
		else
			officerLvl = Tool.findGivenExperienceToLvl((int) (tempexp * 0.6),
					officer1.getLevel(), officer1.getExperience());
		// Officer2's total experience (the amount for its level plus its current experience) is
		// scaled by 0.9 for item "916" and by 0.6 otherwise. Tool.findGivenExperienceToLvl turns
		// that gain, added to officer1's level and experience, into a level. The result is capped
		// at three times the main city level: with a level 20 main city, anything above 60 becomes
		// 60.
		if (officerLvl > (user.getMaincity().getLevel() * 3)) {
			officerLvl = (user.getMaincity().getLevel() * 3);
		}

		tv_officer_des2.setText(officer1.getName() + "将升至" + officerLvl + "级");
		String officerData2 = Tool.getOfficerDataByXmlIdNative(officer2
				.getXmlid());
		String[] officerDatas2 = officerData2.split("\\|");
		String pngpath2 = officerDatas2[1];
		AbstractDataProvider.printfortest("===>png:" + pngpath2);
		tv_officer_head2.setImageBitmap(Tool.initAssetBitmap(
				sango.sangoinstance, "headicon/" + pngpath2));
		progressbar2.setMaxNowProgress(10);
		progressbar2.setProgress((int) ((Tool.countExperience(
				officer2.getExperience(), officer2.getLevel())) * 10));
		progressbar2.setLevel("" + officer2.getLevel());
		progressbar2.redraw();
		
		// 传功单的参数确定
		ImageButton btn_queding = (ImageButton) passDialog
				.findViewById(R.id.cgdan_queding);
		// Confirm sends the request. The dialog stays open until Handler message 8 dismisses it.
		btn_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendCGMessage();
			}
		});
		// 传功单的参数取消
		ImageButton btn_quxiao = (ImageButton) passDialog
				.findViewById(R.id.cgdan_quxiao);
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passDialog != null)
					passDialog.cancel();
			}
		});
	}

	/**
	 * Sends the transfer request on the thread pool.
	 */
	private void SendCGMessage() {
		AbstractDataProvider.setContext(sango.sangoinstance);
		// 发送使用传功单的请求
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// p1 is the target, p2 the source and p3 the item xmlid.
				String args = "?p0=" + NetWork.getUserIdNative() + "&p1="
						+ officer1.getId() + "&p2=" + officer2.getId() + "&p3="
						+ xmlid;
				JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
						.publicNetIntface(
								"officerService",
								"useChuanGongDan", args,
								0);

				AbstractDataProvider.printfortest("result:  " + result);
				boolean success = false;
				if (null != result) {
					if (result.has("status")) {
						try {
							// On status 2, both returned officers replace their same-id entries,
							// and one of the first held item whose xmlid matches is used up.
							if (result.getInt("status") == 2) {
								if (result.has("beShiftedOfficer")) {
									parseOfficerData(result
											.getJSONObject("beShiftedOfficer"));
								}
								if (result.has("shiftOfficer")) {
									parseOfficerData(result
											.getJSONObject("shiftOfficer"));
								}
								Vector<Item> itemList = user
										.getItemlistVector();
								for (int i = 0; i < user.getItemlistCount(); i++) {
									if (itemList.get(i).getXmlid() == Integer
											.valueOf(xmlid)) {
										user.getItemlistVector()
												.get(i)
												.setNum(
														itemList.get(i).getNum() - 1);
										break;
									}
								}
								success = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// The user is saved and the property notice is posted even when the request fails.
				// Only success closes the dialog and the panel, through message 8.
				UserInfo.saveUserInfo_(user);
				SGNotificationCenter.defaultCenter().postNotification(
						"USER_PROPERTY_CHANGE_NOTIFY");
				if (success) {
					handler.sendEmptyMessage(8);
				}
			}
		});
	}

	/**
	 * Replaces the first officer in the user's list that has the same id with the parsed one. A
	 * parsed officer whose id is not in the list is dropped.
	 */
	protected void parseOfficerData(JSONObject jsonObject) {
		if (null != jsonObject) {
			Officer temp = TransferAPI.parseOfficer(jsonObject);
			AbstractDataProvider.printfortest("改变好的将领:" + temp.getId() + "    "
					+ temp.getExperience());
			// 更新数据包里面将领数据
			int length = user.getOfficerlistCount();
			Vector<Officer> officerList = user.getOfficerlistVector();
			for (int i = 0; i < length; i++) {
				if ((officerList.get(i).getId() == temp.getId())) {
					AbstractDataProvider.printfortest("需要改变将领:"
							+ user.getOfficerlist(i).getId() + "    "
							+ user.getOfficerlist(i).getExperience());
					user.getOfficerlistVector().set(i, temp);
					break;
				}
			}
		}
	}

	/** 清空资源 **/
	public void releaseResource() {
		if (list_awaitorders != null) {
			list_awaitorders.clear();
			list_awaitorders = null;
			user = null;

			if (numBitmapYellow != null) {
				for (int i = 0; i < numBitmapYellow.length; i++) {
					numBitmapYellow[i].recycle();
					numBitmapYellow[i] = null;
				}
				numBitmapYellow = null;
			}
			if (can_learn_bg != null) {
				can_learn_bg.recycle();
				can_learn_bg = null;
			}
			if (can_learn_bg_moren != null) {
				can_learn_bg_moren.recycle();
				can_learn_bg_moren = null;
			}
			if (equipActor != null) {
				equipActor.clear();
				equipActor = null;
			}
			if (imageCache != null) {
				imageCache.clear();
				imageCache = null;
			}
			if (general_image != null) {
				general_image.clear();
				general_image = null;
			}
			if (mGestureDetector != null) {
				mGestureDetector = null;
			}
			if (save_button != null) {
				save_button.destroyDrawingCache();
				save_button = null;
			}
			if (bagpanelpage != null) {
				bagpanelpage.destroyDrawingCache();
				bagpanelpage = null;
			}
			if (mScrollView != null) {
				mScrollView.destroyDrawingCache();
				mScrollView = null;
			}
			if (officer1 != null) {
				officer1 = null;
			}
			if (officer2 != null) {
				officer2 = null;
			}
		}
		// With handler null, the background task in initView() skips its post.
		if (handler != null) {
			handler = null;
		}
	}

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * panel. Thread pool tasks post here to reach that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 保存数据
				UserInfo.saveUserInfo_(user);
				// Notices go out only when the saved user's id equals the current user id, and
				// they are posted on the Cocos2dx handler.
				if (user.getUser().getId() == NetWork.getCurrentUserNative()) {
					Cocos2dxActivity.handler.post(new Runnable() {
						public void run() {
							SGNotificationCenter.defaultCenter()
									.postNotification(
											"DIANJIANGTAI_CHANGED_NOTIFY");
							SGNotificationCenter.defaultCenter()
									.postNotification(
											"USER_PROPERTY_CHANGE_NOTIFY");
						}
					});
				}
				releaseResource();
				sango.sangoinstance.removePanel();
				break;
			// Training setup: binds the views, loads equips.plist, resets the scroller to the
			// start and builds pages 0 and 1.
			case 2:
				initGeneralListPanel();
				loadPlist();

				if (list_awaitorders.size() >= 0) {
					long startTime = System.currentTimeMillis();
					mScrollView.mScroller.startScroll(0, 0, 0, 0);
					initView(0);
					TrendsLoad(0, sango.sangoinstance);
					AbstractDataProvider.printfortest("需要时间是=="
							+ (System.currentTimeMillis() - startTime));
				}
				loading = false;
				break;
			// Transfer setup, the same as message 2 except for the view binding.
			case 3:
				initGeneralListPanel_chuangongdan();
				loadPlist();

				if (list_awaitorders.size() >= 0) {
					long startTime = System.currentTimeMillis();
					mScrollView.mScroller.startScroll(0, 0, 0, 0);
					initView(0);
					TrendsLoad(0, sango.sangoinstance);
					AbstractDataProvider.printfortest("需要时间是=="
							+ (System.currentTimeMillis() - startTime));
				}
				break;
			case 8:
				// Transfer succeeded: closes the dialog and panel, then reports the name and level
				// stored when the dialog was built.
				if (null != passDialog) {
					passDialog.dismiss();
				}
				sango.sangoinstance.removePanel();
				ShowDialogTool.showDialog(sango.sangoinstance, "", "传功成功！你的将领"
						+ officerName + "升至" + officerLvl + "级");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Cost of the current pick or picks. The cell click handler redraws it on the cost image.
	 */
	private int gold_number = -1;

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.general_select_ok:
				if (save_button != null)
					save_button.setImageResource(R.drawable.quedingbutton);
				// For types other than 3, OK trains the officer at general_select_idx. In single
				// mode the cost is recomputed here from that officer's level; in batch mode the
				// sum built from the taps is kept. Type 3 opens the transfer dialog instead.
				if (list_awaitorders.size() > 0) {
					if (list_awaitorders.get(general_select_idx) != null) {
						if (generalSelectType != 3) {
							trainingOfficer = list_awaitorders // 建筑将领
									.get(general_select_idx);
							if (!piliang_gou_type) {
								gold_number = TrainCost(trainingOfficer.getLevel());
							}
							startTraining(list_awaitorders.get(
									general_select_idx).getId());
						}
					}
				}
				if (generalSelectType == 3 && list_awaitorders.size() > 0) {
					officer2 = list_awaitorders.get(general_select_idx);
					createChuanggongdanDialog();
				}
				break;
			case R.id.time4:
				// Acts only when switching from 8 to 4 hours. A tap on the current choice does
				// nothing.
				if (time_type == true) {
					time_type = false;
					time8.setImageDrawable(null);
					time4.setImageResource(R.drawable.ngou);
					train_tili_value.setImageResource(R.drawable.bai2);
					ShowDialogTool
							.showDialog(sango.sangoinstance, "", "训练4小时，消耗体力2点");
				}
				break;
			// 选择8小时
			case R.id.time8:
				// The VIP check comes before the switch, so non-VIP users stay on 4 hours.
				if (user.getUser().getVip().getIsvip() == false) {
					ShowDialogTool.showDialog(sango.sangoinstance, "",
							"只有VIP用户才能选择8小时哦~");
					return;
				}
				if (time_type == false) {
					time_type = true;
					time4.setImageDrawable(null);
					time8.setImageResource(R.drawable.ngou);
					train_tili_value.setImageResource(R.drawable.bai4);
					ShowDialogTool
							.showDialog(sango.sangoinstance, "", "训练8小时，消耗体力4点");
				}
				break;
			case R.id.piliang_gou:
				// Turning batch mode on clears the markers and piliang_off_list and resets the cost
				// to 0. Turning it off leaves piliang_off_list as it was.
				if (piliang_gou_type == true) {
					piliang_gou_type = false;
					piliang_gou.setImageDrawable(null);
				} else {
					piliang_gou_type = true;
					piliang_gou.setImageResource(R.drawable.ngou);
					for (int i = 0; i < 4; i++) {
						mImageView[i].setVisibility(View.INVISIBLE);
					}
					gold_number = 0;
					piliang_off_list.clear();
					ShowDialogTool.showDialog(sango.sangoinstance, "",
							"您当前可以选择多个将领进行批量训练！");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Data loading happens in initView() instead.
	 */
	@Override
	public void loadData() {

	}

	/**
	 * Reads the arguments, sets the title per type, binds the four markers and allocates the image
	 * maps. It then loads officer data on the thread pool and posts message 3 for type 3, or 2
	 * otherwise. The maps are created first because sysnBitMap fills them during that setup.
	 */
	@Override
	public void initView() {
		ImageView generalSelect_title = (ImageView) contentView
				.findViewById(R.id.general_select_title_id);
		ImageView trainGeneral_Note = (ImageView) contentView
				.findViewById(R.id.general_select_tip_id);
		TextView trainGeneral_title = (TextView) contentView
				.findViewById(R.id.general_select_tip_texttitle);
		generalSelectType = getArgs().getInt(generalSelect_type, -1);
		buildingId = getArgs().getInt(GENERALSELECT_BUIDLINGID, -1);
		int[] itemIds = { R.id.ItemOfficer1, R.id.ItemOfficer2,
				R.id.ItemOfficer3, R.id.ItemOfficer4 };

		for (int i = 0; i < itemIds.length; i++) {
			mImageView[i] = (ImageView) contentView.findViewById(itemIds[i]);
		}
		// 日常
		if (generalSelectType == 0) {
			generalSelect_title.setImageResource(R.drawable.richangxunlian_text);
			trainGeneral_Note
					.setImageResource(R.drawable.wenzirichangxunlianjieguo);

		} else if (generalSelectType == 1) {// 钻研
			generalSelect_title.setImageResource(R.drawable.wenzizuanyanwuji);
			trainGeneral_Note
					.setImageResource(R.drawable.wenzizuanyanwujijieguo);

		} else if (generalSelectType == 2) {
			generalSelect_title.setImageResource(R.drawable.tongyuqianghua_text);
			trainGeneral_Note
					.setImageResource(R.drawable.wenziqianghuatongyujieguo);
		} else if (generalSelectType == 3) {
			generalSelect_title.setImageResource(R.drawable.wenzichuangong);
			trainGeneral_Note.setVisibility(View.GONE);
			trainGeneral_title.setVisibility(View.VISIBLE);
		}
		general_image = new HashMap<String, Object>();
		imageCache = new HashMap<String, SoftReference<Bitmap>>();

		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if (generalSelectType == 3) {
					initCGGeneralListData();
					if (handler != null) {
						handler.sendEmptyMessage(3);
					}
				} else {
					initRes();
					initGeneralListData();
					if (handler != null) {
						handler.sendEmptyMessage(2);
					}
				}

			}
		});

		// The close button removes the panel without calling releaseResource().
		Button button = (Button) contentView.findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sango.sangoinstance.removePanel();

			}
		});
	}

	/**
	 * Every gesture callback reports the event as not handled.
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	/**
	 * Has no effect in this panel.
	 */
	@Override
	public void initCrusade(String result, int chater) {

	}
}
