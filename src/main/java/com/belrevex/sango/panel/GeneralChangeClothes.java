/*
 * Shows one officer's four equipped slots beside a paged grid of bag equipment, lets the player
 * swap items by tapping, previews the outfit, and saves the result to the server. Construction
 * loads bitmaps and the bag list (initRes), rescales the static layout to dip (initLocation), then
 * builds lists of icons, tooltips, levels, durability and enchant counts that run parallel to the
 * two equipment vectors (initDate, loadPlist). Each swap edits the slot arrays and bag lists
 * together, copies the slots into mGeneral, recomputes the stats and redraws the body preview.
 * Saving posts the four equip ids from a worker thread; the Handler then writes the officer back
 * into the shared user data and closes the dialog.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoOfficerDetaisNetAPI;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.OfficerBodyBitmap;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.myNewGuideView;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is its own GestureDetector listener, so fling and scroll callbacks below run inside the
 * onTouchEvent call that fed the detector.
 */
public final class GeneralChangeClothes extends View implements GestureDetector.OnGestureListener {

	/**
	 * Cast from the constructor's Context; used for resource loading, icon lookup and the level
	 * warning dialog.
	 */
	private Activity mContext;

	private Bitmap current_equip_bg;// 当前武将装备背景
	private Bitmap change_equip_text;// 换装备 文字
	private Bitmap equip_bg;// 武将换装 右边背景
	private Bitmap save_button_nor;// 保存按钮 选取前
	private Bitmap save_button_select;// 保存按钮 选取后
	private Bitmap general_super_bg;// 武将换装背景
	/**
	 * Seven level badges, filled from Constants.bagPanelLvImage; drawEquipLevel picks badge
	 * value-1 for levels 1 to 7.
	 */
	private Bitmap[] equip_level = new Bitmap[7];// 装备等级

	/**
	 * Drawn over any slot or bag cell whose durability is 0 or less; initDate scales it to ICON_W
	 * square.
	 */
	private Bitmap equip_polie;//装备破裂的情况
	/**
	 * Drawn over any slot or bag cell whose enchanting count is above zero.
	 */
	private Bitmap fumo;//附魔
	/**
	 * These three arrays run parallel to general_EquipList: slot 0 holds the helmet, 1 the armor,
	 * 2 the weapon ("Arm") and 3 the horse, matching the actor checks in onTouchEvent.
	 */
	private Bitmap [] general_EquipLogos;
	private String[] general_EquipTips;
	private String[] general_EquipXmlid;
	
	/**
	 * Lines of the tooltip being drawn, split on newline in drawEquipTip.
	 */
	private String[] tips;
	//装备的耐久为0的时候，表示破裂
	private Bitmap equit_Tip_text_bg;//装备提示文字背景
	/**
	 * Latest non-null reply to the save request; written on the worker thread before the Handler
	 * is messaged, then read by the Handler for the skill enhance rate.
	 */
	private JSONObject resultGeneral = null;
	private GestureDetector mGestureDetector;
	private Paint mPaint = new Paint();
	/**
	 * Shared scratch matrix: initDate and createImage each build a new one, and createImage sets
	 * it to null when done.
	 */
	public Matrix matrix;

	/**
	 * Working copy of the officer; every swap rebuilds its equip list from general_EquipList so
	 * stats and the save request see the unsaved outfit.
	 */
	private Officer mGeneral;// 武将的信息
	/**
	 * Both maps come from plist files parsed in initDate; equipActor is keyed by the xmlid as a
	 * string, and each value map has an "actor" entry naming the slot kind.
	 */
	private Map equip4Animation;// plist
	private Map equipActor;// plist
	/**
	 * general_body paints the officer into officer_suit; zoomOfficer_suit is the scaled copy that
	 * drawbg actually shows.
	 */
	private OfficerBodyBitmap general_body;
	private Bitmap officer_suit;
	private Bitmap zoomOfficer_suit;

	// 武将背景
	public static int BG_W = 724;
	/**
	 * The pixel defaults below are overwritten with dip-based values by initLocation; the fields
	 * are static, so every instance shares and resets them.
	 */
	public static int BG_H = 484;

	// 当前装备背景区域
	public static int CURRENT_EQUIP_BG_W = 283;
	public static int CURRENT_EQUIP_BG_H = 125;

	public static int CURRENT_EQUIP_BG_X = 26;
	/**
	 * With the defaults this is 484 - 125 - 50 = 309, so the current-equipment panel ends 50px
	 * above the background's bottom edge.
	 */
	public static int CURRENT_EQUIP_BG_Y = BG_H - CURRENT_EQUIP_BG_H - 50;

	// 选择要更换的装备背景区域
	public static int EQUIP_W = 324;
	public static int EQUIP_H = 371;

	/**
	 * The bag panel starts halfway across the background: 724 / 2 = 362 with the defaults.
	 */
	public static int EQUIP_X = BG_W / 2;
	public static int EQUIP_Y = BG_H - EQUIP_H - 50;

	public static int CHANGE_EQUIP_TEXT_W = 231;
	public static int CHANGE_EQUIP_TEXT_H = 42;

	/**
	 * Centres the title over the bag panel: 362 + (324 - 231) / 2 = 408 with the defaults.
	 */
	public static int CHANGE_EQUIP_TEXT_X = EQUIP_X
			+ (EQUIP_W - CHANGE_EQUIP_TEXT_W) / 2;
	public static int CHANGE_EQUIP_TEXT_Y = EQUIP_Y + 5;

	// 保存按钮
	public static int SAVE_BUTTON_W = 83;
	public static int SAVE_BUTTON_H = 37;

	/**
	 * Centred on the background then pulled 23px left: (724 - 83) / 2 - 23 = 297 with integer
	 * division.
	 */
	public static int SAVE_BUTTON_X = (BG_W - SAVE_BUTTON_W) / 2 - 23;
	public static int SAVE_BUTTON_Y = BG_H - SAVE_BUTTON_H - 40;

	// 武将形象背景区域
	public static int SUPER_BG_W = 285;
	public static int SUPER_BG_H = 293;

	public static int SUPER_BG_X = CURRENT_EQUIP_BG_X;
	public static int SUPER_BG_Y = EQUIP_Y - 5;

	// 武将中心位置
	public static int SUPER_CENTER_X = SUPER_BG_X + SUPER_BG_W / 2;
	/**
	 * Centre of the portrait area; drawbg offsets the scaled body from this point.
	 */
	public static int SUPER_CENTER_Y = SUPER_BG_Y + SUPER_BG_H / 2;

	public static int CURRENT_EQUIP_START_X = CURRENT_EQUIP_BG_X + 5;
	public static int CURRENT_EQUIP_START_Y = EQUIP_Y + SUPER_BG_H;
	/**
	 * Serves as icon cell width and height in hit tests and as the horizontal stride of the four
	 * officer slots.
	 */
	public static int EQUIP_ITEM_W = 68;

	/**
	 * HP, attack and defence numbers share one baseline row near the top of the portrait
	 * background.
	 */
	public static int HP_TEXT_Y = SUPER_BG_Y + 22;
	public static int HP_TEXT_X = SUPER_BG_X + 68;
	
	public static int ATTACK_X = HP_TEXT_X + 87;
	public static int DEFENCE_X = SUPER_BG_X + SUPER_BG_W - 52;

	public static int TIP_RECT_W = 200;
	public static int TIP_RECT_H = 100;
	public static int EQUIT_TEXT_BG_W = 200;
	public static int EQUIT_TEXT_BG_H = 104;

	public static int EQUIP_RECT_W = 324;
	public static int EQUIP_RECT_H = 371;

	public static int EQUIP_RECT_X = EQUIP_X + 11;
	/**
	 * Origin of the bag grid and the hit area for grid taps, flings and drags.
	 */
	public static int EQUIP_RECT_Y = EQUIP_Y + 42 + 20;

	public static int CURRENT_EQUIP_RECT_W = 283;
	public static int CURRENT_EQUIP_RECT_H = 76;

	public static int CURRENT_EQUIP_RECT_X = CURRENT_EQUIP_BG_X;
	public static int CURRENT_EQUIP_RECT_Y = CURRENT_EQUIP_START_Y;

	/**
	 * drawEquip and the tap test add a further 10 to the vertical spacing, so a row stride is
	 * VERTICAL_SPACEING + 10 + EQUIP_ITEM_W.
	 */
	public static int EUIPQ_ITEM_HORIZONTAL_SPACEING = 10;
	public static int EUIPQ_ITEM_VERTICAL_SPACEING = 20;

	/**
	 * Set by onScroll while a drag stays inside the grid; an ACTION_UP in the grid clears it and
	 * discards that release as a tap.
	 */
	public static boolean scrolling = false;
	/**
	 * equipList holds bag items with a nonzero xmlid that are flagged in bag, sorted by xmlid;
	 * general_EquipList holds the officer's slots with a nonzero xmlid.
	 */
	private Vector<Equip> equipList;
	private Vector<Equip> general_EquipList;

	/**
	 * Shared user record taken from GeneralDetailsActivity; the Handler edits it in place and
	 * saves it.
	 */
	private com.belrevex.sango.model.proto.UserInfo user;
	/**
	 * The bag lists below run parallel to equipList by index but may hold only a leading part of
	 * it, as loadBagPlist and loadPageData load pages on demand.
	 */
	private ArrayList<Bitmap> EquipLogos;

	private ArrayList<String>EquipXmlid;
	private ArrayList<String>EquipActor;
	private ArrayList<Integer>EquipLevel;
	private ArrayList<Integer>EquipNeedOfficerLv;
	private ArrayList<String> EquipName;
	private ArrayList<Integer>equipDurability;
	private ArrayList<Integer>equipfumo;

	private ArrayList<String>EquipTips;
	/**
	 * pageView exists only when the bag has more than one item; equip_pageNumber is the zero-based
	 * page shown in the grid.
	 */
	private PageControlView pageView;// 分页控件
	private int equip_pageNumber;// 显示当前的页码

	/**
	 * Arrays parallel to general_EquipList, rebuilt by loadGeneralPlist and updated entry by entry
	 * during swaps.
	 */
	private int[] general_equipLevel;//武将身上装备的等级
	private int[] general_equipDurability;//武将身上装备的耐久
	private int[] fomo_log;

	// 换装保存成功后，同步武将、背包和建筑中的数据
	private Handler handler = new Handler() {
		// Created on the constructing thread, so SendChangeEquipMessage's worker can post here and
		// the sync runs on the UI thread; only what == 1 does any work.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Order matters: slots are copied into mGeneral and their matching user items
				// marked out of the bag first, the enhance rate is applied, and then every item
				// still in equipList is marked back in the bag.
				if (general_EquipList != null && general_EquipList.size() > 0) {
					mGeneral.getEquiplistVector().clear();
					for (int i = 0; i < general_EquipList.size(); i++) {
						mGeneral.addEquiplist(general_EquipList.get(i));
						for (int j = 0; j < user.getEquiplistCount(); j++) {
							if (general_EquipList.get(i).getEquipid() == user
									.getEquiplist(j).getEquipid()) {
								user.getEquiplist(j).setInbag(false);
								break;
							}
						}
					}
					// resultGeneral is the reply that triggered this message, assigned just before
					// it was sent.
					if (resultGeneral.has("officer")) {
						try {
							JSONObject skillEnhance = resultGeneral
									.getJSONObject("officer").getJSONObject(
											"skillEnhance");
							float enhance = (float) skillEnhance
									.getDouble("captainShipEnhanceRate");
							mGeneral.getSkillenhance()
									.setCaptainshipenhancerate(enhance);
							AbstractDataProvider.printfortest("NNNNNNNNNNNN"
									+ skillEnhance);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Items unequipped during this session are in equipList, so this pass returns
					// them to the bag in the user record.
					for (int j = 0; j < equipList.size(); j++) {
						for (int k = 0; k < user.getEquiplistCount(); k++) {
							if (equipList.get(j).getEquipid() == user
									.getEquiplist(k).getEquipid()) {
								user.getEquiplist(k).setInbag(true);
								break;
							}
						}
					}
				}
				// The edited officer object replaces the user's officer entry and any building
				// entry with the same id, so other panels read the new equipment.
				if (mGeneral != null && user != null) {
					if (user.getOfficerlistVector() != null) {
						for (int i = 0; i < user.getOfficerlistCount(); i++) {
							if (user.getOfficerlist(i).getId() == mGeneral.getId()) {
								user.getOfficerlistVector().set(i, mGeneral);
								break;
							}
						}
					}
					for (int m = 0; m < user.getBuildinglistCount(); m++) {
						if (user.getBuildinglist(m).getOfficerid() == mGeneral
								.getId()) {
							user.getBuildinglist(m).setOfficer(mGeneral);
							break;
						}
					}
					// Unlike the two loops above this one does not stop at the first match, so
					// every waiting entry with this id is replaced.
					Vector<Officer> list = GeneralPanel.get(sango.sangoinstance).list_awaitorders;
					int length = list.size();
					for (int j = 0; j < length; j++) {
						if (list.get(j).getId() == mGeneral.getId()) {
							list.set(j, mGeneral);
						}
					}
					// Saved only after the officer, bag flags and buildings have all been updated.
					UserInfo.saveUserInfo_(user);
					// Station 2 triggers a change notification for listeners of that station.
					if (mGeneral.getStation() == 2) {
						SGNotificationCenter.defaultCenter().postNotification(
								"DIANJIANGTAI_CHANGED_NOTIFY");
					}
					GeneralDetailsActivity.get(sango.sangoinstance, null)
							.setmGeneral(mGeneral);
				}
				// After a successful save the details activity switches back to panel type 1 and
				// removes this dialog, then mission progress is checked.
				GeneralDetailsActivity.get(sango.sangoinstance, null).changeType(1);
				GeneralDetailsActivity.get(sango.sangoinstance, null).switchPanel();
				GeneralDetailsActivity.get(sango.sangoinstance, null)
						.removeChangeClothesDialog();
				ViewUtils.judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
				break;
			default:
				break;
			}
		}
	};

	 
	/**
	 * Repaints the body preview after a slot changes, using the same three resolution branches as
	 * initGeneralBodyData. It does nothing when officer_suit or general_body is null, which is the
	 * case for the two-argument constructor, since that one never calls initGeneralBodyData. The
	 * previous zoomed bitmap is recycled before it is replaced.
	 */
	public void changeClothes() {
		if (officer_suit != null && general_body != null) {
			// Clears to transparent so the old outfit does not show under the new one.
			officer_suit.eraseColor(0);
			Canvas canvas = new Canvas(officer_suit);
			
			// The low-end 32 branch and the default branch reuse the existing officer_suit; only
			// the high 48 branch allocates a new 240x217 dip bitmap.
			if (!sango.ishigh_end && sango.ScreenreSolution == 32) {
				canvas = new Canvas(officer_suit);
				Tool.drawGeneralBody(canvas, ViewUtils
						.dip2px(sango.sangoinstance, 120), ViewUtils.dip2px(
						sango.sangoinstance, 80), general_body);
				if(zoomOfficer_suit!=null)
				{
					zoomOfficer_suit.recycle();
					zoomOfficer_suit = null;
				}
				zoomOfficer_suit = Tool.ZoomImage(officer_suit,
						ViewUtils.dip2px(sango.sangoinstance, 216), ViewUtils
								.dip2px(sango.sangoinstance, 188));
				
			} else if (sango.ishigh && sango.ScreenreSolution == 48) {
				// Recycled before being replaced so its memory is released at once.
				officer_suit.recycle();
				officer_suit = Bitmap.createBitmap(ViewUtils.dip2px(
						sango.sangoinstance, 240), ViewUtils.dip2px(
						sango.sangoinstance, 217), Bitmap.Config.ARGB_4444);
				canvas = new Canvas(officer_suit);
				Tool.drawGeneralBody(canvas, ViewUtils
						.dip2px(sango.sangoinstance, 120), ViewUtils.dip2px(
						sango.sangoinstance, 160), general_body);
				if(zoomOfficer_suit!=null)
				{
					zoomOfficer_suit.recycle();
					zoomOfficer_suit = null;
				}
				zoomOfficer_suit = Tool.ZoomImage(officer_suit,
						ViewUtils.dip2px(sango.sangoinstance, 216), ViewUtils
								.dip2px(sango.sangoinstance, 198));
				
			} else {
				canvas = new Canvas(officer_suit);
				Tool.drawGeneralBody(canvas, ViewUtils
						.dip2px(sango.sangoinstance, 120), 
						ViewUtils.dip2px(sango.sangoinstance, 100), 
						general_body);
				if(zoomOfficer_suit!=null)
				{
					zoomOfficer_suit.recycle();
					zoomOfficer_suit = null;
				}
				zoomOfficer_suit = Tool.ZoomImage(officer_suit, 
						ViewUtils.dip2px(sango.sangoinstance, 216), 
						ViewUtils.dip2px(sango.sangoinstance, 168));
			}
		}
		 
	}

	/**
	 * Builds the OfficerBodyBitmap for mGeneral, passes it the plist maps when they loaded, and
	 * renders the first preview. Each branch pairs a canvas height, a vertical body offset and a
	 * zoom height: 207/80/188 dip for low-end 32, 217/160/198 for high 48, and 187/100/168
	 * otherwise, all at 240 wide, x offset 120 and zoomed width 216. It needs initDate to have run
	 * first, as that is where the maps are loaded.
	 */
	private void initGeneralBodyData() {
		if (mGeneral != null) {
			general_body = new OfficerBodyBitmap();
			general_body.general = mGeneral;
			general_body.mcontext = mContext;
			if (equip4Animation != null)
				general_body.setEquip4Animation(equip4Animation);
			if (equipActor != null)
				general_body.setEquipActor(equipActor);
			general_body.initOfficerRes();
			if (!sango.ishigh_end && sango.ScreenreSolution == 32) {
				officer_suit = Bitmap.createBitmap(ViewUtils.dip2px(
						sango.sangoinstance, 240), ViewUtils.dip2px(
						sango.sangoinstance, 207), Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(officer_suit);
				Tool.drawGeneralBody(canvas, ViewUtils
						.dip2px(sango.sangoinstance, 120), ViewUtils.dip2px(
						sango.sangoinstance, 80), general_body);
				zoomOfficer_suit = Tool.ZoomImage(officer_suit,
						ViewUtils.dip2px(sango.sangoinstance, 216), ViewUtils
								.dip2px(sango.sangoinstance, 188));
			} else if (sango.ishigh && sango.ScreenreSolution == 48) {
				officer_suit = Bitmap.createBitmap(ViewUtils.dip2px(
						sango.sangoinstance, 240), ViewUtils.dip2px(
						sango.sangoinstance, 217), Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(officer_suit);
				Tool.drawGeneralBody(canvas, ViewUtils
						.dip2px(sango.sangoinstance, 120), ViewUtils.dip2px(
						sango.sangoinstance, 160), general_body);
				zoomOfficer_suit = Tool.ZoomImage(officer_suit,
						ViewUtils.dip2px(sango.sangoinstance, 216), ViewUtils
								.dip2px(sango.sangoinstance, 198));
			} else {
				officer_suit = Bitmap.createBitmap(ViewUtils.dip2px(
						sango.sangoinstance, 240), ViewUtils.dip2px(
						sango.sangoinstance, 187), Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(officer_suit);
				Tool.drawGeneralBody(canvas, ViewUtils
						.dip2px(sango.sangoinstance, 120), ViewUtils.dip2px(
						sango.sangoinstance, 100), general_body);
				zoomOfficer_suit = Tool.ZoomImage(officer_suit,
						ViewUtils.dip2px(sango.sangoinstance, 216), ViewUtils
								.dip2px(sango.sangoinstance, 168));
			}
		}
	}

	/**
	 * Defaults before initLocation replaces them with 480x323 dip.
	 */
	private int measureWidht = 720;
	private int measureHeight = 484;

	/**
	 * Reports the size held in measureWidht and measureHeight whatever width and height specs the
	 * parent passes.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasure(widthMeasureSpec);
		setMeasuredDimension(measureWidht, measureHeight);
	}

	private void setMeasure(int widthMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		switch (widthMode) {

		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.AT_MOST:
			// 横竖屏各适配
			Configuration con = getResources().getConfiguration();
			int orientation = con.orientation;

			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		}
	}

	/**
	 * Target size for every equipment icon in createImage; initLocation sets it to 45 dip.
	 */
	private float ICON_W = 68f;
	/**
	 * Set by DestroyRes so onDraw stops painting released bitmaps.
	 */
	private boolean isClose = false;

	public Officer getmGeneral() {
		return mGeneral;
	}

	public void setmGeneral(Officer mGeneral) {
		this.mGeneral = mGeneral;
	}

	/**
	 * Press position used to place the tooltip; -1 in either coordinate means no tooltip is shown.
	 */
	private int equip_press_x = -1;
	private int equip_press_y = -1;

	/**
	 * equip_index is a slot index when equip_type is 1 (officer row) or a cell index within the
	 * current page when it is 2 (bag grid); type 0 means cleared.
	 */
	private int equip_index = -1;
	private int equip_type;

	/**
	 * Layout-inflated path. The officer is decoded from the "TYPE" bytes of the details activity,
	 * then takes its withdraw type, skills and equip list from the activity's current officer.
	 * initRes must run first (it needs mGeneral and fills equipList), initLocation next (it sets
	 * ICON_W), then initDate (it scales with ICON_W and loads the maps), and initGeneralBodyData
	 * last because it uses those maps.
	 */
	public GeneralChangeClothes(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = (Activity) context;

		setFocusable(true);
		mGestureDetector = new GestureDetector(this);

		byte[] buffer = GeneralDetailsActivity.get(sango.sangoinstance, null)
				.data.getByteArray("TYPE");
		mGeneral = Officer.fromBytes(buffer);
		Officer temp = GeneralDetailsActivity.get(sango.sangoinstance, null)
				.getmGeneral();
		mGeneral.setWithdrawtype(temp.getWithdrawtype());
		mGeneral.setSkillsVector(temp.getSkillsVector());
		mGeneral.setSkillnum(temp.getSkillnum());
		// Cleared first so the slots mirror the activity's officer exactly instead of adding to
		// the decoded list.
		mGeneral.getEquiplistVector().clear();
		for (int i = 0; i < temp.getEquiplistCount(); i++) {
			mGeneral.addEquiplist(temp.getEquiplist(i));
		}

		if (mGeneral != null) {
			initRes();
			initLocation();
			initDate();
		}
		initGeneralBodyData();
	}

	private int Tip_TextSize = 16;

	/**
	 * Replaces every static layout value with a dip-scaled one; each derived value is computed
	 * after its inputs, for example EQUIP_Y after BG_H and EQUIP_H, so the bag panel's bottom sits
	 * 33 dip above the background's bottom.
	 */
	private void initLocation() {
		
		isClose = false;
		// The measured size matches the background size set just below.
		measureWidht = ViewUtils.dip2px(sango.sangoinstance, 480);
		measureHeight = ViewUtils.dip2px(sango.sangoinstance, 323);
		// 武将背景
		BG_W = ViewUtils.dip2px(sango.sangoinstance, 480);
		BG_H = ViewUtils.dip2px(sango.sangoinstance, 323);

		// 当前装备背景区域
		CURRENT_EQUIP_BG_W = ViewUtils.dip2px(sango.sangoinstance, 189);
		CURRENT_EQUIP_BG_H = ViewUtils.dip2px(sango.sangoinstance, 83);

		CURRENT_EQUIP_BG_X = ViewUtils.dip2px(sango.sangoinstance, 17);
		CURRENT_EQUIP_BG_Y = BG_H - CURRENT_EQUIP_BG_H
				- ViewUtils.dip2px(sango.sangoinstance, 33);

		// 选择要更换的装备背景区域
		EQUIP_W = ViewUtils.dip2px(sango.sangoinstance, 216);
		EQUIP_H = ViewUtils.dip2px(sango.sangoinstance, 247);

		EQUIP_X = BG_W / 2;
		// Recomputed here because EQUIP_X and EQUIP_Y feed the text, grid, portrait and save
		// button positions that follow.
		EQUIP_Y = BG_H - EQUIP_H - ViewUtils.dip2px(sango.sangoinstance, 33);

		CHANGE_EQUIP_TEXT_W = ViewUtils.dip2px(sango.sangoinstance, 154);
		CHANGE_EQUIP_TEXT_H = ViewUtils.dip2px(sango.sangoinstance, 28);

		CHANGE_EQUIP_TEXT_X = EQUIP_X
				+ (EQUIP_W - CHANGE_EQUIP_TEXT_W) / 2;
		CHANGE_EQUIP_TEXT_Y = EQUIP_Y + ViewUtils.dip2px(sango.sangoinstance, 3);

		// 保存按钮
		SAVE_BUTTON_W = ViewUtils.dip2px(sango.sangoinstance, 55);
		SAVE_BUTTON_H = ViewUtils.dip2px(sango.sangoinstance, 25);

		// Same rule as the default: centred on the background width, then shifted 15 dip left.
		SAVE_BUTTON_X = (BG_W - SAVE_BUTTON_W) / 2
				- ViewUtils.dip2px(sango.sangoinstance, 15);
		SAVE_BUTTON_Y = BG_H - SAVE_BUTTON_H
				- ViewUtils.dip2px(sango.sangoinstance, 27);

		// 武将形象背景区域
		SUPER_BG_W = ViewUtils.dip2px(sango.sangoinstance, 190);
		SUPER_BG_H = ViewUtils.dip2px(sango.sangoinstance, 169);

		SUPER_BG_X = CURRENT_EQUIP_BG_X;
		SUPER_BG_Y = EQUIP_Y - ViewUtils.dip2px(sango.sangoinstance, 3);

		// 武将中心位置
		SUPER_CENTER_X = SUPER_BG_X + SUPER_BG_W / 2;
		SUPER_CENTER_Y = SUPER_BG_Y + SUPER_BG_H / 2;

		CURRENT_EQUIP_START_X = CURRENT_EQUIP_BG_X
				+ ViewUtils.dip2px(sango.sangoinstance, 3);
		// The officer slot row starts 25 dip below the portrait area.
		CURRENT_EQUIP_START_Y = EQUIP_Y + SUPER_BG_H
				+ ViewUtils.dip2px(sango.sangoinstance, 25);
		EQUIP_ITEM_W = ViewUtils.dip2px(sango.sangoinstance, 45);

		HP_TEXT_Y = SUPER_BG_Y + ViewUtils.dip2px(sango.sangoinstance, 15);
		HP_TEXT_X = SUPER_BG_X + ViewUtils.dip2px(sango.sangoinstance, 45);
		ATTACK_X = HP_TEXT_X + ViewUtils.dip2px(sango.sangoinstance, 58);
		DEFENCE_X = SUPER_BG_X + SUPER_BG_W
				- ViewUtils.dip2px(sango.sangoinstance, 35);

		TIP_RECT_W = ViewUtils.dip2px(sango.sangoinstance, 185);
		TIP_RECT_H = ViewUtils.dip2px(sango.sangoinstance, 67);
		EQUIT_TEXT_BG_W = ViewUtils.dip2px(sango.sangoinstance, 133);
		EQUIT_TEXT_BG_H = ViewUtils.dip2px(sango.sangoinstance, 69);

		EQUIP_RECT_W = ViewUtils.dip2px(sango.sangoinstance, 216);
		EQUIP_RECT_H = ViewUtils.dip2px(sango.sangoinstance, 247);

		EQUIP_RECT_X = EQUIP_X + ViewUtils.dip2px(sango.sangoinstance, 7);
		EQUIP_RECT_Y = EQUIP_Y + ViewUtils.dip2px(sango.sangoinstance, 41);

		CURRENT_EQUIP_RECT_W = ViewUtils.dip2px(sango.sangoinstance, 189);
		CURRENT_EQUIP_RECT_H = ViewUtils.dip2px(sango.sangoinstance, 51);

		CURRENT_EQUIP_RECT_X = CURRENT_EQUIP_BG_X;
		CURRENT_EQUIP_RECT_Y = CURRENT_EQUIP_START_Y;

		EUIPQ_ITEM_HORIZONTAL_SPACEING = ViewUtils.dip2px(sango.sangoinstance,
				7);
		EUIPQ_ITEM_VERTICAL_SPACEING = ViewUtils.dip2px(sango.sangoinstance,
				13);

		// Text sizes and icon size are scaled with the layout so they keep their proportion on
		// every density.
		ICON_W = ViewUtils.dip2px(sango.sangoinstance, 45);
		Tip_TextSize = ViewUtils.dip2px(sango.sangoinstance, 9);
		hpAttackDefence_TextSize = ViewUtils.dip2px(sango.sangoinstance, 10);
	}

	/**
	 * Takes the officer directly and skips initGeneralBodyData, so no body preview is built and
	 * changeClothes does nothing for this instance.
	 */
	public GeneralChangeClothes(Activity context, Officer general) {
		super(context);
		mContext = context;
		mGeneral = general;
		setFocusable(true);
		mGestureDetector = new GestureDetector(this);
		initRes();
		initLocation();
		initDate();

	}

	/**
	 * Static, so every instance shares whether a tooltip is open; touch, fling and scroll handlers
	 * reset it together with the press fields.
	 */
	public static boolean equip_nor_tip_press;
	/**
	 * Chooses the pressed or normal save button image in drawbg.
	 */
	private boolean save_nor_press = false;
	// 血量
	private float hpadd = 0.00f;
	/**
	 * Growth values from the officer record plus star bonuses; drawbg uses them only to pick a
	 * colour for each number.
	 */
	private float attackAdd = 0.00f;
	private float defenceAdd = 0.00f;
	/**
	 * Totals shown as numbers, computed by Tool from the officer's current equipment.
	 */
	private int finalHpadd;
	private int finalDefenceAdd;
	private int finalAttackAdd;
	private int hpAttackDefence_TextSize = 15;
	/**
	 * Scales the broken overlay to ICON_W square, parses both plists, then computes stats and
	 * loads the icon and tooltip lists. A parsing failure is only logged, leaving the maps null.
	 */
	private void initDate() {
		matrix = new Matrix();
		// With ICON_W at 45 dip and a 90px source, the scale factor is 45dip / 90 on each axis.
		matrix.postScale(ICON_W / equip_polie.getWidth(), ICON_W
				/ equip_polie.getHeight());
		equip_polie = Bitmap.createBitmap(equip_polie, 0, 0, equip_polie
				.getWidth(), equip_polie.getHeight(), matrix, true);
		try {
			equipActor = (Map) BasePlistParser.parse("equips.plist");
			equip4Animation = (Map) BasePlistParser
					.parse("equip4animation.plist");
		} catch (Exception e) {

			e.printStackTrace();
		}
		acountHpAttackDefence();
		loadPlist();
	}
	 
	/**
	 * Recomputes the three totals and the three growth values; called after every swap so the
	 * numbers match the unsaved outfit.
	 */
	private void acountHpAttackDefence() {
		 finalHpadd = Tool.hpOfOfficer(mGeneral, equipActor, user);
		finalAttackAdd = Tool.ActtackOfOfficer(mGeneral, equipActor, user);
		finalDefenceAdd = Tool.DefenceOfOfficer(mGeneral, equipActor, user);
	   // The officer record is '|' separated; fields 2, 3 and 4 are HP, attack and defence growth.
	   // Fields 12.5, 5 and 3 would later be drawn green, blue and blue.
	   String [] officerDatas = 	 Tool.getOfficerDataByXmlIdNative(mGeneral.getXmlid()).split("\\|");
	   hpadd = Float.parseFloat(officerDatas[2]);
	   attackAdd = Float.parseFloat(officerDatas[3]);
	   defenceAdd = Float.parseFloat(officerDatas[4]);
	   // Star bonuses raise the growth values and can push a number into a higher colour band.
	   if(mGeneral.getOfficerstar()!=null)
	   {
		   attackAdd=attackAdd+mGeneral.getOfficerstar().getStarattackadd();
		   defenceAdd=defenceAdd+mGeneral.getOfficerstar().getStardefenceadd();
		   hpadd=hpadd+mGeneral.getOfficerstar().getStarhpadd();
	   }

	}

	/**
	 * Officer slots first, then fresh bag lists, then the first bag pages into those lists.
	 */
	private void loadPlist() {
		loadGeneralPlist();
		EquipXmlid =  new ArrayList<String>();
		EquipLogos = new ArrayList<Bitmap>();
		EquipTips = new ArrayList<String>();
		EquipName =  new ArrayList<String>();
		EquipActor =  new ArrayList<String>();
		EquipLevel =  new ArrayList<Integer>();
		EquipNeedOfficerLv =  new ArrayList<Integer>();
		equipDurability = new  ArrayList<Integer>();
		equipfumo = new  ArrayList<Integer>();
		loadBagPlist();

	}

	/**
	 * Clears all bag lists and reloads from index 0. With fewer than 24 items everything loads;
	 * otherwise page 0 loads 24 and page p from 1 up loads min((p + 2) * 12, size), which covers
	 * the page after the current one that drawEquip shows during a drag. With 50 items on page 1
	 * that is 36 entries, and on page 3 it is 60, capped to 50. An empty bag leaves the lists
	 * untouched.
	 */
	private void loadBagPlist() {
		if (equipList != null && equipList.size() >= 1) {
			EquipXmlid.clear();
			EquipLogos.clear();
			EquipTips.clear();
			EquipName.clear();
			EquipActor.clear();
			EquipLevel.clear();
			EquipNeedOfficerLv.clear();
			equipDurability.clear();
			equipfumo.clear();
			if (equipList.size() < 24) {
				loadEquipPlist(equipList.size());
			} else if (equipList.size() >= 24) {
				// 分页加载
				if (equip_pageNumber == 0) {
					loadEquipPlist(24);
				} else if (equip_pageNumber == 1) {
					int step;
					if ((equip_pageNumber + 2) * 12 < equipList.size()) {
						step = (equip_pageNumber + 2) * 12;
					} else {
						step = equipList.size();
					}
					loadEquipPlist(step);
				} else if (equip_pageNumber > 1) {
					int step;
					if ((equip_pageNumber + 2) * 12 < equipList.size()) {
						step = (equip_pageNumber + 2) * 12;
					} else {
						step = equipList.size();
					}
					loadEquipPlist(step);
				}
			}
		}
	}

	/**
	 * Appends one entry to each bag list for equipList items 0 to length-1; callers clear the
	 * lists first and pass at most equipList.size(). Item records are '|' separated: field 0 is
	 * the name, 1 the type used to pick the icon, 3 the stat label, 4 the required officer level,
	 * 5 the base value, 6 the subtype.
	 */
	public void loadEquipPlist(int length) {

		for (int i = 0; i < length; i++) {
			String XmlIdString = new StringBuilder(String.valueOf(equipList.get(
					i).getXmlid())).toString();
			EquipLevel.add(equipList.get(i).getLevel());
			equipDurability.add(equipList.get(i).getDurability());
			equipfumo.add(equipList.get(i).getEnchantingcount());
			EquipXmlid.add(XmlIdString);
			// The actor string ("Arm", "Armor", "Horse" or "Helmet") decides which slot the item
			// fits when tapped.
			Map equipPlistMap = ((Map) equipActor.get(XmlIdString));

			EquipActor.add(equipPlistMap.get("actor").toString());

			String itemData = DownLoadPlist.getPlist().getItemStringByPlist(
					Integer.parseInt(XmlIdString));
			// EquipLevel.get(i) below reads the level appended a few lines up; that index only
			// matches because the lists were cleared before this loop.
			String[] itemDatas = itemData.split("\\|");
			String backType = itemDatas[1];
			int needLev = Integer.parseInt(itemDatas[4]);
			
			String backSubType = itemDatas[6];
			String add5;
			
			// For "captainShip" the value is base * (1 + 0.02L² + 0.05L) + L for level L,
			// quartered when durability is 0 or less, then passed to Tool.mround with 5. Base 100
			// at level 2 gives 100 * 1.18 + 2 = 120, or 30 when worn out.
			if(backSubType.equals("captainShip"))
			{
				if (equipList.get(i).getDurability() <= 0) {
					add5 = ""
							+ (int) Tool
									.mround(
											(float) ((float) Integer
													.parseInt(itemDatas[5])
													* (1 + 0.02f
															* EquipLevel.get(i)
																	.intValue()
															* EquipLevel.get(i)
																	.intValue() + 0.05f
															* EquipLevel.get(i)
																	.intValue()) + (float) EquipLevel
													.get(i).intValue())
													* (float) 0.25, 5.0f);
				} else {
					add5 = ""
							+ (int) Tool
									.mround(
											(float) ((float) Integer
													.parseInt(itemDatas[5])
													* (1 + 0.02f
															* EquipLevel.get(i)
																	.intValue()
															* EquipLevel.get(i)
																	.intValue() + 0.05f
															* EquipLevel.get(i)
																	.intValue()) + (float) EquipLevel
													.get(i).intValue()), 5.0f);
				}

			}else{
			// Every other subtype gets its value from Tool.equipAdd using the base and the level.
			add5 = ""
					+ Tool.equipAdd(Integer.parseInt(itemDatas[5]), EquipLevel
							.get(i).intValue());}

			StringBuffer sb = new StringBuffer();
			// Only the first two enchant skills get a line, taken from field 3 of each skill's
			// record.
			for (int j = 0; j < equipList.get(i).getEnchantingskillsCount(); j++) {
				int itemid = equipList.get(i).getEnchantingskills(j);
				String itemData_skill = DownLoadPlist.getPlist()
						.getItemStringByPlist(itemid);
				String[] itemDatas_skill = itemData_skill.split("\\|");
				if (j == 0) {
					sb.append("效果一:" + itemDatas_skill[3] + "\n");
				} else if (j == 1) {
					sb.append("效果二:" + itemDatas_skill[3]);
				}
			}

			String name = itemDatas[0];

			String tip = name
					+ "\n"
					+ itemDatas[3]
					+ add5
					+ "\n"
					+ Tool.GetTool().getResourceString(R.string.xuyaodengji)
					+ needLev + "\n" + sb + "\n"
					+ Tool.getGemDescribeInfo(equipList.get(i), user);
			// Worn-out items get one more line with the R.string.mosun text.
			if (equipList.get(i).getDurability() <= 0) {
				tip = tip
						+ "\n"
						+ Tool.GetTool().getResourceString(
								R.string.mosun);
			}
			EquipName.add(name);
			EquipTips.add(tip);
			EquipNeedOfficerLv.add(needLev);
			// createImage recycles the icon returned by getEquipIconByLevel and keeps only the
			// scaled copy.
			EquipLogos.add(createImage(Tool.getEquipIconByLevel(mContext,
					equipList.get(i).getLevel(), itemDatas[1]), ICON_W, ICON_W));
		}
	}

	/**
	 * Rebuilds the six slot arrays at general_EquipList's size with the same value formula and
	 * tooltip layout as loadEquipPlist; used at start-up and after an unequip replaces a slot with
	 * a placeholder.
	 */
	private void loadGeneralPlist() {
		if (general_EquipList.size() >= 0) {
			general_EquipLogos = new Bitmap[general_EquipList.size()];
			general_EquipTips = new String[general_EquipList.size()];
			general_EquipXmlid = new String[general_EquipList.size()];
			// Level, durability and enchant count are cached here so drawing and swapping need not
			// reach back into the Equip objects.
			general_equipLevel = new int[general_EquipList.size()];
			general_equipDurability = new int[general_EquipList.size()];
			fomo_log = new int[general_EquipList.size()];
			for (int i = 0; i < general_EquipList.size(); i++) {
				general_equipDurability[i] = general_EquipList.get(i).getDurability();
				fomo_log[i] =  general_EquipList.get(i).getEnchantingcount();
				general_EquipXmlid[i] = new StringBuilder(String
						.valueOf(general_EquipList.get(i).getXmlid()))
						.toString();
				general_equipLevel[i] =  general_EquipList.get(i).getLevel();
				String itemData = DownLoadPlist.getPlist()
						.getItemStringByPlist(
								Integer.parseInt(general_EquipXmlid[i]));
				String[] itemDatas = itemData.split("\\|");
				String backType = itemDatas[1];
				String backSubType = itemDatas[6];

				String add;
				// Same "captainShip" rule as loadEquipPlist: base * (1 + 0.02L² + 0.05L) + L,
				// quartered when worn out, rounded by Tool.mround with 5.
				if(backSubType.equals("captainShip"))
				{
					if (general_EquipList.get(i).getDurability() <= 0) {
						add = ""
								+ (int) Tool
										.mround(
												(float) ((float) Integer
														.parseInt(itemDatas[5])
														* (1 + 0.02f
																* general_equipLevel[i]
																* general_equipLevel[i] + 0.05f
																* general_equipLevel[i]) + (float) general_equipLevel[i])
														* (float) 0.25, 5.0f);
					} else {
						add = ""
								+ (int) Tool
										.mround(
												(float) ((float) Integer
														.parseInt(itemDatas[5])
														* (1 + 0.02f
																* general_equipLevel[i]
																* general_equipLevel[i] + 0.05f
																* general_equipLevel[i]) + (float) general_equipLevel[i]), 5.0f);
					}
				}else
					
				add = ""
						+ Tool.equipAdd(Integer.parseInt(itemDatas[5]),
								general_equipLevel[i]);

				StringBuffer sb = new StringBuffer();
				for (int j = 0; j < general_EquipList.get(i)
						.getEnchantingskillsCount(); j++) {
					int itemid = general_EquipList.get(i).getEnchantingskills(j);
					String itemData_skill = DownLoadPlist.getPlist()
							.getItemStringByPlist(itemid);
					String[] itemDatas_skill = itemData_skill.split("\\|");
					if (j == 0) {
						sb.append("效果一:" + itemDatas_skill[3] + "\n");
					} else if (j == 1) {
						sb.append("效果二:" + itemDatas_skill[3]);
					}
				}

				general_EquipTips[i] = itemDatas[0]
						+ "\n"
						+ itemDatas[3]
						+ add
						+ "\n"
						+ Tool.GetTool()
								.getResourceString(R.string.xuyaodengji)
						+ itemDatas[4] + "\n" + sb
						+ "\n"
						+ Tool.getGemDescribeInfo(general_EquipList.get(i),
								user);
				AbstractDataProvider.printfortest("==========tip======="+general_EquipTips[i]);
				if (general_EquipList.get(i).getDurability() <= 0) {
					general_EquipTips[i] = general_EquipTips[i]
							+ "\n"
							+ Tool.GetTool().getResourceString(
									R.string.mosun);
				}
				// Placeholder slots carry a negative equipid, so they get the level-0 icon for
				// their type.
				if (general_EquipList.get(i).getEquipid() > 0)
					general_EquipLogos[i] = createImage(Tool
							.getEquipIconByLevel(mContext, general_EquipList.get(i)
									.getLevel(), itemDatas[1]), ICON_W, ICON_W);
				else
					general_EquipLogos[i] = createImage(Tool
							.getEquipIconByLevel(mContext, 0, itemDatas[1]), ICON_W,
							ICON_W);

			}
		}
	}

	/**
	 * Scales src to w by h and recycles src whatever happens, so callers must not touch src
	 * afterwards. If scaling throws, the error is logged and null is returned. The shared matrix
	 * field is left null.
	 */
	public final Bitmap createImage(Bitmap src, float w, float h) {
		Bitmap bitmaptemp = null;
		matrix = new Matrix();
		try {
			matrix.postScale(w / src.getWidth(), h / src.getHeight());
			bitmaptemp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src
					.getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		matrix = null;
		src.recycle();
		return bitmaptemp; // 返回

	}

	/**
	 * Loads the frame bitmaps and overlays, then builds both equipment vectors from the user
	 * record and the officer. The page control uses EQUIP_X, EQUIP_Y and the panel size as they
	 * stand when this runs.
	 */
	private void initRes() {

		current_equip_bg = Tool.initResBitmap(mContext,
				R.drawable.current_equip_bg);
		change_equip_text = Tool.initResBitmap(mContext,
				R.drawable.change_equip_text);
		equip_bg = Tool.initResBitmap(mContext, R.drawable.change_equip_bg);

		save_button_nor = Tool.initResBitmap(mContext,
				R.drawable.save_button_nor);

		save_button_select = Tool.initResBitmap(mContext,
				R.drawable.save_button_select);
        equip_polie = Tool.GetTool().getBitmapforDecodeStream2(mContext, R.drawable.zhuangbeipolie);
        fumo = Tool.GetTool().getBitmapforDecodeStream(mContext, R.drawable.fumo);
		
		// Officer xmlids below 10 get one portrait background and all others the other.
		if (mGeneral.getXmlid() < 10)
			general_super_bg = Tool.initResBitmap(mContext,
					R.drawable.caogenjianglingbeijing);
		else
			general_super_bg = Tool.initResBitmap(mContext,
					R.drawable.mingjiangjianglingbeijing);

		// One badge per entry of equip_level, so bagPanelLvImage must have at least seven ids.
		for (int i = 0; i < equip_level.length; i++) {
			equip_level[i] = Tool.initResBitmap(mContext,
					Constants.bagPanelLvImage[i]);
		}

		equit_Tip_text_bg = Tool.GetTool().getBitmapforDecodeStream(mContext,
				R.drawable.zhuangbeihejinengxinxitip);

		// The user record is shared with GeneralDetailsActivity, not copied, so bag flag edits in
		// the Handler show up there.
		user = GeneralDetailsActivity.get(sango.sangoinstance, null).user;
		equipList = new Vector<Equip>();
		Vector<Equip> temp = user.getEquiplistVector();

		// Only items with a nonzero xmlid still flagged in the bag are offered for equipping.
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getXmlid() != 0 && temp.get(i).getInbag())
				equipList.add(temp.get(i));

		}
		sortEquipList(equipList);
		AbstractDataProvider.printfortest("equipList==="+equipList.size());
		general_EquipList = new Vector<Equip>();
		Vector<Equip> officerEquipList = mGeneral.getEquiplistVector();

		// Slots with xmlid 0 are dropped, so general_EquipList can hold fewer than four entries.
		for (int i = 0; i < officerEquipList.size(); i++) {
			if (officerEquipList.get(i).getXmlid() != 0)
				general_EquipList.add(officerEquipList.get(i));
		}

		// Page count is (n - 1) / 12 + 1: 25 items give 24 / 12 + 1 = 3 pages, 12 items give 1.
		if (equipList != null && equipList.size() > 1) {
			pageView = new PageControlView(mContext);
			pageView.pageNumber = (equipList.size() - 1) / 12 + 1;
			equip_pageNumber = 0;
			pageView.setCurrentPage(0);
			pageView.setPageView_type(1);
			pageView.setReight_x(EQUIP_X + EQUIP_W);
			pageView.setLeft_x(EQUIP_X);
			pageView.setBg_y(EQUIP_Y + EQUIP_H
					- ViewUtils.dip2px(sango.sangoinstance, 24f));

		}
	}

	/**
	 * Sorts ascending by xmlid; equal xmlids compare as 0, and Collections.sort is stable, so
	 * equal items keep their current order.
	 */
	private void sortEquipList(List<Equip> list) {

		Collections.sort(list, new Comparator<Equip>() {
			public int compare(Equip o1, Equip o2) {
				if (o1.getXmlid() == o2.getXmlid())
					return 0;
				else if (o1.getXmlid() > o2.getXmlid())
					return 1;
				else if (o1.getXmlid() < o2.getXmlid())
					return -1;
				else
					return 0;
			}
		});

	}

	/**
	 * Drawn back to front: frames and portrait, then item icons, then the tooltip on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isClose) {
			drawbg(canvas);
			drawEquip(canvas);
			drawEquipTip(canvas);
		}
	}

	/**
	 * Places the tooltip up and left of the press point when there is room: a press at x = 150
	 * with a 133-wide background starts it at 17, while a press at x = 100 keeps it at 100. It
	 * looks up the tooltip in the slot array for type 1, or at page * 12 + index in EquipTips for
	 * type 2.
	 */
	private void drawEquipTip(Canvas canvas) {
		if (equip_nor_tip_press) {
			if (equip_press_x != -1 && equip_press_y != -1) {
				int left = EQUIT_TEXT_BG_W;
				int top = EQUIT_TEXT_BG_H;

				int x = equip_press_x - left > 0 ? equip_press_x - left
						: equip_press_x;
				int y = equip_press_y - top > 0 ? equip_press_y - top
						: equip_press_y;
				canvas.drawBitmap(equit_Tip_text_bg, x, y, mPaint);

				mPaint.setAntiAlias(true);
				mPaint.setColor(Color.BLACK);
				mPaint.setStrokeWidth(1);
				mPaint.setTextSize(Tip_TextSize);
				String tip = null;
				
					// Both lookups are bounds-checked, so a stale index after a swap draws the
					// background with no text.
					if (equip_type == 1) {
						if (equip_index != -1 && equip_index < general_EquipTips.length) {
							tip = general_EquipTips[equip_index];

						}
					} else if (equip_type == 2) {
						if(equip_index!=-1&&equip_pageNumber * 12 + equip_index < EquipTips.size()){
						tip = EquipTips.get(equip_pageNumber * 12 + equip_index);
					}}
				

				if (tip != null) {
					mPaint.setTextAlign(Paint.Align.LEFT);
					Rect tip_rect = new Rect();

					tips = tip.split("\n");
					for (int i = 0; i < tips.length; i++) {
						mPaint.getTextBounds(tips[i], 0, tips[i].length(),
								tip_rect);
						if (i > 2) {
							Paint mPaint = new Paint();
							mPaint.setAntiAlias(true);
							mPaint.setStrokeWidth(1);
							mPaint.setColor(Color.RED);
							mPaint.setTextSize(11);
							canvas.drawText(tips[i], x + 7, y + 5
									+ tip_rect.height() + tip_rect.height() * i,
									mPaint);
						} else {
							if (tip_rect.width() < TIP_RECT_W) {
								if (i == 2 && isLieyanshou(tips[0]))
									canvas
											.drawText(
													tips[i],
													x + 7,
													y + 5 + tip_rect.height()
															+ tips.length
															* tip_rect.height(),
													mPaint);
								else
									canvas
											.drawText(
													tips[i],
													x + 7,
													y + 5 + tip_rect.height()
															+ tip_rect.height()
															* i, mPaint);

							} else {
								// 过长的行逐字绘制并自动换行
								mPaint.measureText("一");
								// Over-wide lines are drawn one character at a time, starting a
								// new row once the x offset passes TIP_RECT_W - 50.
								float word_num_x = 7;
								int line = 0;
								for (int j = 0; j < tips[i].length(); j++) {
									canvas
											.drawText(
													tips[i].substring(j, j + 1),
													x + word_num_x,
													y
															+ 5
															+ tip_rect.height()
															+ tip_rect.height()
															* line
															+ 2
															+ tip_rect.height()
															* i, mPaint);
									word_num_x += mPaint.measureText(tips[i]
											.substring(j, j + 1));
									if (word_num_x > TIP_RECT_W - 50) {
										line++;
										word_num_x = 7;
									}
								}
							}

						}

					}

				}
				// Reset so drawbg on the next frame starts from default paint settings.
				mPaint.reset();
			}
		}
	}

	/**
	 * Exact string match against four item names; any other name returns false.
	 */
	private boolean isLieyanshou(String string) {
		if (string.equals("金角烈焰兽(7天有效)")) {
			return true;
		} else if (string.equals("银角烈焰兽(7天有效)")) {
			return true;
		} else if (string.equals("铜角烈焰兽(7天有效)")) {
			return true;
		} else if (string.equals("金角烈焰兽(永久)")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Draws the officer row and the bag grid. Slot i sits at CURRENT_EQUIP_START_X + i *
	 * EQUIP_ITEM_W with its level badge 16px above. Bag cell j sits in column j % 4 and row j / 4,
	 * so cell 5 is column 1, row 1.
	 */
	private void drawEquip(Canvas canvas) {
		// 单个武将装备栏
		for (int i = 0; i < general_EquipLogos.length; i++) {
			if (general_EquipLogos[i] != null) {
				canvas
						.drawBitmap(general_EquipLogos[i],
								CURRENT_EQUIP_START_X + EQUIP_ITEM_W * i,
								CURRENT_EQUIP_START_Y, mPaint);
				// Broken and enchant overlays stack over the icon in that order.
				if (general_equipDurability[i] <= 0) {
					
					canvas.drawBitmap(equip_polie, CURRENT_EQUIP_START_X + EQUIP_ITEM_W
							* i, CURRENT_EQUIP_START_Y,
							mPaint);
				}
				if(fomo_log[i]>0){
					canvas.drawBitmap(fumo, CURRENT_EQUIP_START_X + EQUIP_ITEM_W
							* i, CURRENT_EQUIP_START_Y,
							mPaint);}

				drawEquipLevel(canvas, general_equipLevel[i],
						CURRENT_EQUIP_START_X + EQUIP_ITEM_W * i + 1,
						CURRENT_EQUIP_START_Y - 16);
			}
		}

		// The grid is clipped to the bag panel so pages shifted sideways by a drag do not spill
		// outside it.
		if (equipList != null && equipList.size() >= 1) {

			// 分页
			if (pageView != null)
				pageView.draw(canvas);

			// 装备栏
			canvas.save();
			canvas.clipRect(EQUIP_RECT_X - 11, EQUIP_RECT_Y - 16, EQUIP_RECT_X
					+ EQUIP_RECT_W - 12, EQUIP_RECT_Y + EQUIP_RECT_H);
			// Fewer than 12 items fit one page, so all are drawn without paging or drag offset.
			if (equipList.size() < 12) {
				for (int i = 0; i < equipList.size(); i++) {

					int mx = EQUIP_RECT_X + (i % 4)
							* ((EUIPQ_ITEM_HORIZONTAL_SPACEING + EQUIP_ITEM_W));
					int my = EQUIP_RECT_Y + (i / 4)
							* ((EUIPQ_ITEM_VERTICAL_SPACEING + 10 + EQUIP_ITEM_W));
					canvas.drawBitmap(EquipLogos.get(i), mx, my, mPaint);
					if (equipDurability.get(i) <= 0) {
						
						canvas.drawBitmap(equip_polie, mx, my,
								mPaint);
					}
					if (equipfumo.get(i) > 0) 
						{
						
						canvas.drawBitmap(fumo, mx, my,
								mPaint);
					}

					drawEquipLevel(canvas, EquipLevel.get(i), mx + 1, my - 16);
				}
			} else if (equipList.size() >= 12) {
				// Pages are drawn relative to the current one: 0 and +1 on the first page, -1, 0
				// and +1 after it, each shifted by EQUIP_RECT_W per page plus scrollX, so a drag
				// slides neighbouring pages into view.
				int m = 0;
				int n = 0;
				if (equip_pageNumber == 0) {
					m = 0;
					n = 2;
				} else if (equip_pageNumber > 0) {
					m = -1;
					n = 2;
				}
				for (int i = m; i < n; i++) {
					
					for (int j = 0; j < 12; j++) {
						int mx = EQUIP_RECT_X + (j % 4)
								* ((EUIPQ_ITEM_HORIZONTAL_SPACEING + EQUIP_ITEM_W));
						mx += EQUIP_RECT_W * i;
						mx += scrollX;
						int my = EQUIP_RECT_Y
								+ (j / 4)
								* ((EUIPQ_ITEM_VERTICAL_SPACEING + 10 + EQUIP_ITEM_W));
						// Skips cells beyond the loaded lists, such as page -1 on the first page
						// or items not yet loaded by loadPageData.
						if((equip_pageNumber+i)*12+j<EquipLogos.size())
						{
						canvas.drawBitmap(EquipLogos.get((equip_pageNumber + i) * 12 + j),
								mx, my, mPaint);
						if (equipDurability
								.get((equip_pageNumber + i) * 12 + j) <= 0) {
							
							canvas.drawBitmap(
							equip_polie,
									mx, my, mPaint);
						}
						if(equipfumo
								.get((equip_pageNumber + i) * 12 + j)>0){
							canvas.drawBitmap(
									fumo,
											mx, my, mPaint);
							}

						drawEquipLevel(canvas, EquipLevel
								.get((equip_pageNumber + i) * 12 + j), mx + 1,
								my - 16);}
					}
				}

			}
			canvas.restore();

		}

	}

	/**
	 * Levels 1 to 7 draw badge value-1; 0 or any value out of that range draws nothing.
	 */
	private void drawEquipLevel(Canvas canvas, Integer value, int x, int y) {

		if (value != 0 && value >= 1 && value <= 7 && equip_level != null) {

			canvas.drawBitmap(equip_level[value - 1], x, y, mPaint);
		}
	}

	/**
	 * Horizontal drag offset in pixels, negative when dragging left; set by onScroll and reset to
	 * 0 by flings and by the release that ends a drag.
	 */
	private int scrollX = 0;

	/**
	 * Draws the panels, the scaled body preview, the save button in its current state and the
	 * three stat numbers.
	 */
	private void drawbg(Canvas canvas) {
		canvas.drawBitmap(current_equip_bg, CURRENT_EQUIP_BG_X,
				CURRENT_EQUIP_BG_Y, mPaint);

		canvas.drawBitmap(change_equip_text, CHANGE_EQUIP_TEXT_X,
				CHANGE_EQUIP_TEXT_Y, mPaint);

		canvas.drawBitmap(equip_bg, EQUIP_X, EQUIP_Y, mPaint);

		canvas.drawBitmap(general_super_bg, SUPER_BG_X, SUPER_BG_Y, mPaint);

		// The preview is placed 35px right of centre and with its bottom edge 125px below the
		// portrait centre.
		if (zoomOfficer_suit != null) {
			canvas
					.drawBitmap(
							zoomOfficer_suit,
							SUPER_CENTER_X - zoomOfficer_suit.getWidth() / 2 + 35,
							SUPER_CENTER_Y - zoomOfficer_suit.getHeight() + 125,
							mPaint);

		}

		if (save_nor_press) {
			canvas.drawBitmap(save_button_select, SAVE_BUTTON_X,
					SAVE_BUTTON_Y, mPaint);

		} else
			canvas.drawBitmap(save_button_nor, SAVE_BUTTON_X, SAVE_BUTTON_Y,
					mPaint);
		 
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setTextSize(hpAttackDefence_TextSize);
		mPaint.setAntiAlias(true);
		// HP colour bands by growth: below 12 white, 12 up to 13 green, 13 up to 14 blue, 14 up to
		// 15 purple, 15 up to 17 orange, 17 or more black. A negative growth skips drawing the
		// number.
		if(hpadd>=0)
       {
		if (hpadd < 12) {
			mPaint.setColor(Color.WHITE);
		} else if (hpadd >= 12 && hpadd < 13) {
			mPaint.setColor(Color.GREEN);

		} else if (hpadd >= 13 && hpadd < 14) {
			mPaint.setColor(Color.BLUE);

		} else if (hpadd >= 14 && hpadd < 15) {
			mPaint.setColor(Color.parseColor("#986bbe"));

		} else if (hpadd >= 15 && hpadd < 17) {
			mPaint.setColor(Color.parseColor("#ee7621"));

		} else if (hpadd >= 17) {
			mPaint.setColor(Color.BLACK);

		}
		String hp = finalHpadd+"";
		Rect rect_hp = new Rect();
		mPaint.getTextBounds(hp, 0, hp.length(), rect_hp);
		 // Centres the text in a box whose size comes from ViewUtils.px2dip: x gets half of box
		 // width minus text width, y gets half of box height minus text height.
		 canvas.drawText(hp,
				HP_TEXT_X
						+ (ViewUtils.px2dip(sango.sangoinstance, 43) - rect_hp
								.width()) / 2,
				HP_TEXT_Y
						+ (ViewUtils.px2dip(sango.sangoinstance, 17) - rect_hp
								.height()) / 2, mPaint);
       }

		 // Attack bands use 4.5, 5, 5.5, 6 and 7 as cut points, in the same colour order as HP.
		 if(attackAdd>=0){
		if (attackAdd < 4.5) {
			mPaint.setColor(Color.WHITE);
		} else if (attackAdd >= 4.5 && attackAdd < 5) {
			mPaint.setColor(Color.GREEN);

		} else if (attackAdd >= 5 && attackAdd < 5.5) {
			mPaint.setColor(Color.BLUE);

		} else if (attackAdd >= 5.5 && attackAdd < 6) {
			mPaint.setColor(Color.parseColor("#986bbe"));

		} else if (attackAdd >= 6 && attackAdd < 7) {
			mPaint.setColor(Color.parseColor("#ee7621"));

		} else if (attackAdd >= 7) {
			mPaint.setColor(Color.BLACK);

		}
		String attack =finalAttackAdd + "";
		Rect rect_attack = new Rect();
		mPaint.getTextBounds(attack, 0, attack.length(), rect_attack);

		canvas.drawText(attack, ATTACK_X
				+ (ViewUtils.px2dip(sango.sangoinstance, 40) - rect_attack
						.width()) / 2, HP_TEXT_Y
				+ (ViewUtils.px2dip(sango.sangoinstance, 17) - rect_attack
						.height()) / 2, mPaint);
		 }
		 // Defence bands use 2.5, 3, 3.5, 4 and 5 as cut points, in the same colour order.
		 if(defenceAdd>=0){
		if (defenceAdd < 2.5) {
			mPaint.setColor(Color.WHITE);
		} else if (defenceAdd >= 2.5 && defenceAdd < 3) {
			mPaint.setColor(Color.GREEN);

		} else if (defenceAdd >= 3 && defenceAdd < 3.5) {
			mPaint.setColor(Color.BLUE);

		} else if (defenceAdd >= 3.5 && defenceAdd < 4) {
			mPaint.setColor(Color.parseColor("#986bbe"));

		} else if (defenceAdd >= 4 && defenceAdd < 5) {
			mPaint.setColor(Color.parseColor("#ee7621"));

		} else if (defenceAdd >= 5) {
			mPaint.setColor(Color.BLACK);

		}
		String defence = finalDefenceAdd + "";
		Rect rect_defence = new Rect();
		mPaint.getTextBounds(defence, 0, defence.length(), rect_defence);

		canvas.drawText(defence, DEFENCE_X
				+ (ViewUtils.px2dip(sango.sangoinstance, 23) - rect_defence
						.width()) / 2, HP_TEXT_Y
				+ (ViewUtils.px2dip(sango.sangoinstance, 17) - rect_defence
						.height()) / 2, mPaint);
		 }
		// Reset because the stroke style and colour set here would otherwise carry into the next
		// frame's tooltip text.
		mPaint.reset();
	}

	/**
	 * Gives the gesture detector first look; when it does not consume the event, hit tests run in
	 * order: officer row, bag grid, save button, then empty space. Every path returns true so the
	 * view keeps getting the rest of the touch sequence.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// After DestroyRes the detector is null, so touches are consumed without touching released
		// fields.
		if (mGestureDetector != null && event != null) {
			// onDown and onSingleTapUp return false, so presses and taps reach the hit tests; only
			// drags and flings inside the grid are consumed here.
			if (mGestureDetector.onTouchEvent(event))
				return true;
			else {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Officer row: ACTION_DOWN opens that slot's tooltip, ACTION_UP on a real item
				// (equipid above 0) unequips it.
				if (Tool.containPiont(x, y, CURRENT_EQUIP_RECT_X,
						CURRENT_EQUIP_RECT_Y, CURRENT_EQUIP_RECT_W,
						CURRENT_EQUIP_RECT_H)) {
					for (int i = 0; i < general_EquipLogos.length; i++) {
						if (Tool.containPiont(x, y, CURRENT_EQUIP_START_X
								+ EQUIP_ITEM_W * i, CURRENT_EQUIP_START_Y,
								EQUIP_ITEM_W, EQUIP_ITEM_W)) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
							
									equip_nor_tip_press = true;
									equip_type = 1;
									equip_index = i;
									equip_press_x = x;
									equip_press_y = y;
								
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								// The index check covers officers with fewer than four non-empty
								// slots.
								if (general_EquipList != null && i<general_EquipList.size()) {
									Equip equip = general_EquipList.get(i);
									// Unequip: the item goes back into equipList, which is
									// resorted and reloaded, and the slot gets a placeholder with
									// a negative equipid, so tapping it again does nothing.
									if (equip.getEquipid() > 0) {// 卸下武将身上的装备，放回背包

										equipList.add(equip);
										if (pageView != null)
											pageView.pageNumber = (equipList
															.size() - 1)
															/ 12 + 1;
										sortEquipList(equipList);
										loadBagPlist();
										Equip newEquip = new Equip();
										// Each slot's placeholder takes the xmlid also given to
										// the matching general_body setter at level 0, and its own
										// negative equipid from -1 to -4.
										switch (i) {
										
										case 0:

											newEquip(newEquip, 2300, -1,1);
											if (general_body != null)
												general_body
														.setHelmetWithXMLId(
																"2300", 0);
											break;
										case 1:
											newEquip(newEquip, 2100, -2, 1);
											if (general_body != null)
												general_body
														.setArmorWithXMLId(
																"2100", 0);
											break;
										case 2:
											newEquip(newEquip, 2000, -3, 1);
											if (general_body != null)
												general_body
														.setWeaponWithXMLId(
																"2000", 0);
											break;
										case 3:
											newEquip(newEquip, 2200, -4, 1);
											if (general_body != null)
												general_body
														.setHorseWithXMLId(
																"2200", 0);
											break;
										default:
											break;
										}
										// loadGeneralPlist rebuilds the slot arrays, giving the
										// placeholder the level-0 icon, before the preview is
										// redrawn.
										general_EquipList.set(i, newEquip);
										loadGeneralPlist();
										changeClothes();
									}
								}
								if (save_nor_press)
									save_nor_press = false;
								equip_nor_tip_press = false;
								equip_type = 0;
								equip_index = -1;
								equip_press_x = -1;
								equip_press_y = -1;
								// mGeneral's equip list is rebuilt from the slots before the stats
								// are recomputed, so the numbers follow the change at once.
								mGeneral.getEquiplistVector().clear();
								for (int j = 0; j < general_EquipList.size(); j++) {
									mGeneral.addEquiplist(general_EquipList
											.get(j));
								}
								 
								acountHpAttackDefence();

							}
							if (save_nor_press)
								save_nor_press = false;
							postInvalidate();
							return true;
						}

					}
					// A touch in the row that misses every slot only releases the save button
					// highlight.
					if (save_nor_press) {
						save_nor_press = false;
						postInvalidate();
					}
					return true;
				}

				// Bag grid: a release that ends a drag only snaps the pages back; otherwise the
				// touch is tested against the visible cells.
				if (Tool.containPiont(x, y, EQUIP_RECT_X, EQUIP_RECT_Y,
						EQUIP_RECT_W, EQUIP_RECT_H)) {
					// A drag that ends without a fling reaches here instead of onFling, so scrollX
					// must be cleared here.
					if (event.getAction() == MotionEvent.ACTION_UP && scrolling) {
						scrolling = false;
						scrollX = 0;
						postInvalidate();
						return true;
					}

					// Cells on the page: 12 when the page is below size / 12, else size % 12. For
					// 30 items, page 1 has 12 cells and page 2 has 30 % 12 = 6.
					int current_show_page_num = 0;
					if (equip_pageNumber < equipList.size() / 12) {
						current_show_page_num = 12;
					} else {
						current_show_page_num = equipList.size() % 12;
					}
					// Hit boxes use the same column and row stride as drawEquip without the drag
					// offset, since drags end before a tap is handled.
					for (int j = 0; j < current_show_page_num; j++) {
						int mx = (j % 4)
								* ((EUIPQ_ITEM_HORIZONTAL_SPACEING + EQUIP_ITEM_W));
						int my = (j / 4)
								* ((EUIPQ_ITEM_VERTICAL_SPACEING + 10 + EQUIP_ITEM_W));
						mx = EQUIP_RECT_X + mx;
						my = EQUIP_RECT_Y + my;

						if (Tool.containPiont(x, y, mx, my, EQUIP_ITEM_W,
								EQUIP_ITEM_W)) {
							
							// ACTION_DOWN opens the tooltip; equip_index is the cell within the
							// page, not the index in equipList.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								 
									equip_nor_tip_press = true;
									equip_type = 2;
									equip_index = j;
									equip_press_x = x;
									equip_press_y = y;
								 
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
												
								
								String actor = null;
								// Converts the cell to its index in equipList and the bag lists:
								// cell 3 on page 2 is 2 * 12 + 3 = 27.
								int k_indx = equip_pageNumber * 12 + j;
								// actor stays null when that index is not loaded yet, and the swap
								// below is skipped.
								if(k_indx<EquipActor.size())
								{
								 actor = EquipActor.get(k_indx);}
								
								for (int i = 0; i < EquipActor.size(); i++) {
									AbstractDataProvider.printfortest("EquipActor===="+EquipActor.get(i));
								}
								for (int i = 0; i < equipList.size(); i++) {
									AbstractDataProvider.printfortest("装备的id=="+equipList.get(i).getXmlid()+".....+"+equipList.get(i).getEquipid());
								}
								AbstractDataProvider.printfortest("k_indx=="+k_indx);
								AbstractDataProvider.printfortest("equipListsize==" + equipList.size()+"EquipActor+++size=="+EquipActor.size());						
								if (equipList != null
										&& ( k_indx)< equipList.size()
										&& actor != null) {
									
									Equip equip = equipList.get( k_indx );
									// The officer's level must reach the item's required level;
									// otherwise a dialog names both.
									if(mGeneral.getLevel()>= EquipNeedOfficerLv.get(k_indx)){
									
										// The actor decides the slot: "Arm" goes to slot 2,
										// "Armor" to 1, "Horse" to 3, "Helmet" to 0; any other
										// actor changes nothing.
										if (actor.equals("Arm")) {
										// When the slot holds a real item the two trade places:
										// the bag keeps its length and the old item's icon,
										// tooltip, level, durability and enchant count move into
										// cell k_indx.
										if (general_EquipList.get(2).getEquipid() > 0) {
													equipList.set(k_indx, general_EquipList.get(2));
													general_EquipList.set(2,
													equip);
													Bitmap temp = general_EquipLogos[2];
													String  tip_str = general_EquipTips[2];
													general_EquipLogos[2] = EquipLogos
													.get(k_indx);
													general_EquipTips[2] = EquipTips
													.get(k_indx);
											int durability =general_equipDurability[2];
											general_equipDurability[2] =  equipDurability
											.get(k_indx);

											int fumo_nub =fomo_log[2];
											fomo_log[2] = equipfumo
											.get(k_indx);
											
											int equip_level = general_equipLevel[2];
											general_equipLevel[2] =  EquipLevel
											.get(k_indx);
									
													EquipLogos.set(k_indx, temp);
													EquipTips.set(k_indx, tip_str);
													EquipLevel.set(k_indx, equip_level);
													equipDurability.set(k_indx, durability);
													
													equipfumo.set(k_indx, fumo_nub);
													if (general_body != null)
														general_body.setWeaponWithXMLId(
														new StringBuilder(
																String.valueOf(equip
																		.getXmlid()))
																.toString(), equip
																.getLevel());
											} else {
												// When the slot holds a placeholder the item moves
												// in, and k_indx is removed from equipList and every
												// bag list, so all stay aligned by index.
												general_equipDurability[2] =equipDurability
														.get(k_indx);
												
												fomo_log[2] = equipfumo
												.get(k_indx);
												general_EquipLogos[2] = EquipLogos
														.get(k_indx);
												general_EquipTips[2] = EquipTips
														.get(k_indx);
												general_equipLevel[2] =EquipLevel
														.get(k_indx);
												general_EquipList.set(2, equip);
												// The placeholder is not put back in equipList; it
												// is simply overwritten in the slot.
												equipList.remove(k_indx);
												equipfumo.remove(k_indx);
												
												equipDurability.remove(k_indx);
												EquipLogos.remove(k_indx);
												EquipTips.remove(k_indx);
												EquipLevel.remove(k_indx);
												EquipName.remove(k_indx);
												EquipXmlid.remove(k_indx);
												EquipActor.remove(k_indx);
												EquipNeedOfficerLv.remove(k_indx);
										
												if (general_body != null)
													general_body.setWeaponWithXMLId(
													new StringBuilder(
															String.valueOf(equip
																	.getXmlid()))
															.toString(), equip
															.getLevel());
											}
										} else if (actor.equals("Armor")) {
											// Armor follows the same swap-or-move rule as the
											// weapon, on slot 1.
											if (general_EquipList.get(1)
													.getEquipid() > 0) {
													equipList.set(k_indx, general_EquipList.get(1));
													general_EquipList.set(1,
													equip);
											Bitmap temp = general_EquipLogos[1];
											String tip_str = general_EquipTips[1];
										
											general_EquipLogos[1] = EquipLogos
													.get(k_indx);
											general_EquipTips[1] = EquipTips
													.get(k_indx);
											int equip_level = general_equipLevel[1];
											general_equipLevel[1] = EquipLevel.get(k_indx);
											int durability = general_equipDurability[1];
											general_equipDurability[1] = equipDurability.get(k_indx);
											int fumo_nub = fomo_log[1];
											fomo_log[1] = equipfumo.get(k_indx);
											EquipLogos.set(k_indx, temp);
											EquipTips.set(k_indx, tip_str);
											equipDurability.set(k_indx, durability);
											equipfumo.set(k_indx, fumo_nub);
											EquipLevel.set(k_indx, equip_level);
										
											if (general_body != null)
												general_body
														.setArmorWithXMLId(
																new StringBuilder(
																		String
																				.valueOf(equip
																						.getXmlid()))
																		.toString(),
																equip
																		.getLevel());
										} else {
											// Move path for armor: durability and enchant entries
											// are read and removed first, then the rest of the
											// lists at the same index.
											general_equipDurability[1] =equipDurability
											.get(k_indx);
											equipDurability
											.remove(k_indx);
											
											fomo_log[1] = equipfumo
											.get(k_indx);
											equipfumo.remove(k_indx);
									
										general_EquipLogos[1] = EquipLogos
												.get(k_indx);
										general_EquipTips[1] = EquipTips
												.get(k_indx);
										general_equipLevel[1] = EquipLevel
												.get(k_indx);
										general_EquipList.set(1, equip);
										equipList.remove(k_indx);
										EquipLogos.remove(k_indx);
										EquipTips.remove(k_indx);
										EquipName
												.remove(k_indx);
										EquipXmlid
												.remove(k_indx);
										EquipActor
										.remove(k_indx);
										EquipLevel.remove(k_indx);										
										EquipNeedOfficerLv
												.remove(k_indx);
										if (general_body != null)
											general_body
													.setArmorWithXMLId(
															new StringBuilder(
																	String
																			.valueOf(equip
																					.getXmlid()))
																	.toString(),
															equip
																	.getLevel());
										}
									} else if (actor
											.equals("Horse")) {
										if (general_EquipList.get(3)
												.getEquipid() > 0) {
												equipList.set(k_indx, general_EquipList.get(3));
												general_EquipList.set(3,
												equip);
												
												Bitmap temp = general_EquipLogos[3];
												String  tip_str = general_EquipTips[3];
												general_EquipLogos[3] = EquipLogos
												.get(k_indx);
												general_EquipTips[3] = EquipTips
												.get(k_indx);
												int equip_level=general_equipLevel[3];
												general_equipLevel[3] =      EquipLevel.get(k_indx);
												int durability = general_equipDurability[3];
												general_equipDurability[3] = equipDurability.get(k_indx);
												equipDurability.set(k_indx, durability);
												int fumo_nub = fomo_log[3];
												fomo_log[3] = equipfumo.get(k_indx);
												equipfumo.set(k_indx, fumo_nub);
												EquipLogos.set(k_indx, temp);
												EquipTips.set(k_indx, tip_str);
												EquipLevel.set(k_indx, equip_level);
												if (general_body != null)
												general_body.setHorseWithXMLId(
														new StringBuilder(
																String.valueOf(equip
																		.getXmlid()))
																.toString(), equip
																.getLevel());
										} else {
											general_EquipLogos[3] = EquipLogos
													.get(k_indx);
											general_EquipTips[3] = EquipTips
													.get(k_indx);
											general_equipLevel[3] = EquipLevel
													.get(k_indx);
										
											general_equipDurability[3] =equipDurability
											.get(k_indx);
											equipDurability
											.remove(k_indx);
											fomo_log[3] = equipfumo
											.get(k_indx);
											equipfumo.remove(k_indx);
												
											 general_EquipList.set(3,
											equip);
											equipList.remove(k_indx);
											EquipLogos.remove(k_indx);
											EquipTips.remove(k_indx);
											EquipName
													.remove(k_indx);
											EquipXmlid
													.remove(k_indx);
											EquipActor.remove(k_indx);
											EquipLevel.remove(k_indx);										
											EquipNeedOfficerLv.remove(k_indx);
											if (general_body != null)
												general_body
														.setHorseWithXMLId(
																new StringBuilder(
																		String
																				.valueOf(equip
																						.getXmlid()))
																		.toString(),
																equip
																		.getLevel());
										}
									} else if (actor
											.equals("Helmet")) {
										if (general_EquipList.get(0)
												.getEquipid() > 0) {
												equipList.set(k_indx, general_EquipList.get(0));
												general_EquipList.set(0,
												equip);
												
												Bitmap temp = general_EquipLogos[0];
												String  tip_str = general_EquipTips[0];
												general_EquipLogos[0] = EquipLogos
												.get(k_indx);
												general_EquipTips[0] = EquipTips
												.get(k_indx);
												int equip_level=general_equipLevel[0];
												general_equipLevel[0] =      EquipLevel.get(k_indx);
												int durability = general_equipDurability[0];
												general_equipDurability[0] = equipDurability.get(k_indx);
												equipDurability.set(k_indx, durability);
												int fumo_nub = fomo_log[0];
												fomo_log[0] = equipfumo.get(k_indx);
												equipfumo.set(k_indx, fumo_nub);
												EquipLogos.set(k_indx, temp);
												EquipTips.set(k_indx, tip_str);
												EquipLevel.set(k_indx, equip_level);
											if (general_body != null)
												general_body
														.setHelmetWithXMLId(
																new StringBuilder(
																		String
																				.valueOf(equip
																						.getXmlid()))
																		.toString(),
																equip
																		.getLevel());
										} else {
											general_EquipLogos[0] = EquipLogos
													.get(k_indx);
											general_EquipTips[0] = EquipTips
													.get(k_indx);
											general_equipLevel[0] = EquipLevel
													.get(k_indx);
											general_equipDurability[0] =equipDurability
											.get(k_indx);
											equipDurability
											.remove(k_indx);
											fomo_log[0] = equipfumo
											.get(k_indx);
											equipfumo.remove(k_indx);

											general_EquipList.set(0,
											equip);
											equipList.remove(k_indx);
											EquipLogos.remove(k_indx);
											EquipTips.remove(k_indx);
											EquipName
													.remove(k_indx);
											EquipXmlid
													.remove(k_indx);
											EquipActor.remove(k_indx);
											EquipLevel.remove(k_indx);										
											EquipNeedOfficerLv
													.remove(k_indx);
											if (general_body != null)
												general_body
														.setHelmetWithXMLId(
																new StringBuilder(
																		String
																				.valueOf(equip
																						.getXmlid()))
																		.toString(),
																equip
																		.getLevel());
										}
									}
									}
									else
									{
										// Level too low: the format string gets the required level
										// first and the item name second.
										String str  = String.format(Tool.GetTool().getResourceString(R.string.OfficerCannotEquip), EquipNeedOfficerLv.get(k_indx),EquipName.get(k_indx));
										  ShowDialogTool.showDialog(mContext, "", str);	
									}
								}
									 
								// Runs for every release on a cell, equipped or not: closes the
								// tooltip and rebuilds mGeneral's equip list from the slots.
								equip_nor_tip_press = false;
								equip_type = 0;
								equip_index = -1;
								equip_press_x = -1;
								equip_press_y = -1;
								mGeneral.getEquiplistVector().clear();
								for (int k = 0; k < general_EquipList.size(); k++) {
									mGeneral.addEquiplist(general_EquipList
											.get(k));
									
								}
								
								AbstractDataProvider.printfortest("equipListsize==" + equipList.size()+"EquipActor+++size=="+EquipActor.size());						
								
								// Page count is recomputed because a move removes an item from the
								// bag.
								if (pageView != null)
									pageView.pageNumber = (equipList.size() - 1)
													/ 12 + 1;
								// loadBagPlist clears and reloads every bag list from equipList,
								// so entries a swap left unchanged (name, xmlid, actor, required
								// level) are refreshed too.
								loadBagPlist();
								acountHpAttackDefence();
								changeClothes();
								
									// 新手引导到换装步骤时，显示下一步引导
									if(ViewUtils.getSmallXmlId() + 27 == 34){
										myNewGuideView.getNewGuideHardView().closeAbout();
										myNewGuideView.getNewGuideHardView().showAboult(mContext, GeneralDetailsActivity.myFrameLayout2,  34);
									}
							}
							if (save_nor_press)
								save_nor_press = false;
							postInvalidate();
							return true;
						}
					}
					if (save_nor_press) {
						save_nor_press = false;
						postInvalidate();
					}
					return true;

				} else if (Tool.containPiont(x, y, SAVE_BUTTON_X,
						SAVE_BUTTON_Y, SAVE_BUTTON_W, SAVE_BUTTON_H)) {
					// ACTION_DOWN highlights the button; ACTION_UP inside it sends the save
					// request, with or without a preceding press.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!save_nor_press)
							save_nor_press = true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						if (save_nor_press)
							save_nor_press = false;
						// Sends the working officer, whose equip list already reflects every swap
						// made in this dialog.
						SendChangeEquipMessage(mGeneral);

					}

					postInvalidate();
				} else {
					// A touch outside all regions closes any open tooltip and drops the button
					// highlight.
					if (equip_nor_tip_press) {
						equip_nor_tip_press = false;
						equip_type = 0;
						equip_index = -1;
						equip_press_x = -1;
						equip_press_y = -1;
						postInvalidate();
					}

					if (save_nor_press)
						save_nor_press = false;
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Runs the changeEquip request on Tool's thread pool so the UI thread does not block. A null
	 * reply does nothing, leaving the dialog open. Status "2" sends message 1; status "1" sends
	 * the reply's errorcode as the message code, and the Handler acts only on code 1.
	 */
	private void SendChangeEquipMessage(final Officer general) {
		AbstractDataProvider.setContext(mContext);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Parameters are built on the worker thread from the officer passed in, so touches
				// made after the save are not included.
				JSONObject result = SangoOfficerDetaisNetAPI.getInstance().changeEquip(
						"officerService",
						"changeEquip",
						GeneralChangeClothes.this.getChangeEquipParams(general), 0);
				if (result != null) {

					// Stored before any message is sent, so the Handler reads this reply.
					resultGeneral = result;
					String status = null;
					try {
						status = result.getString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (status.equals("1")) {
						try {
							String errorcode = result.getString("errorcode");
							handler.sendEmptyMessage(Integer
									.parseInt(errorcode));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (status.equals("2")) {
						// Status "2" is the only status that always leads to the sync in the
						// Handler.
						handler.sendEmptyMessage(1);
					}

				}
			}
		});
	}

	/**
	 * Builds the query string "?p0=<user id>&p1=<officer id>&p2=<slot 0>,<slot 1>,<slot 2>,<slot
	 * 3>" from equip ids, so the officer's list must hold at least four entries. Placeholders send
	 * their negative ids, for example "&p2=15,-2,33,-4" when armor and horse are empty.
	 */
	private String getChangeEquipParams(Officer general) {
		String params = null;
		if (general != null) {

			// Returns null when general is null.
			params = "?p0="
					+ NetWork.getUserIdNative()
					+ "&p1="
					+ general.getId()
					+ "&p2="
					+ general.getEquiplist(0).getEquipid()
					+ ","
					+ general.getEquiplist(1).getEquipid()
					+ ","
					+ general.getEquiplist(2).getEquipid()
					+ ","
					+ general.getEquiplist(3).getEquipid();
		}
		return params;
	}

	/**
	 * Fills a placeholder for an empty slot: out of the bag, level 0, the given xmlid, negative
	 * equipid and durability.
	 */
	private void newEquip(Equip newEquip, int Xmlid, int equipid, int durability) {
		newEquip.setXmlid(Xmlid);
		newEquip.setEquipid(equipid);
		newEquip.setDurability(durability);
		newEquip.setInbag(false);
		newEquip.setLevel(0);
		newEquip.setXposition(0);
		newEquip.setDurabilityrevertat(0.00);
	}

	/**
	 * Releases the bitmaps and drops references when the dialog closes. isClose is set first so an
	 * onDraw after this paints nothing, and nulling mGestureDetector makes onTouchEvent ignore
	 * further touches.
	 */
	public void DestroyRes() {
		// Set before any bitmap is recycled so a pending draw cannot paint a recycled bitmap.
		isClose = true;
		current_equip_bg.recycle();
		current_equip_bg = null;
		change_equip_text.recycle();
		change_equip_text = null;
		equit_Tip_text_bg.recycle();
		equit_Tip_text_bg = null;

		if (general_body != null) {
			general_body.destroyBodyRes();
			general_body = null;
		}
		mGeneral = null;
		mContext = null;
		mPaint = null;
		equipActor = null;
		equip4Animation = null;

		if (pageView != null)
			pageView = null;
		matrix = null;
		if (officer_suit != null) {
			officer_suit.recycle();
			officer_suit = null;
		}
		if (zoomOfficer_suit != null) {
			zoomOfficer_suit.recycle();
			zoomOfficer_suit = null;
		}
		equip_bg.recycle();
		equip_bg = null;

		save_button_nor.recycle();
		save_button_nor = null;
		
		save_button_select.recycle();
		save_button_select = null;
		
		general_super_bg.recycle();
		general_super_bg = null;
		
		for (int i = 0; i < equip_level.length; i++) {
			equip_level[i].recycle();
			equip_level[i] = null;
		}
		equip_level = null;

		for (int i = 0; i < general_EquipLogos.length; i++){
			general_EquipLogos[i].recycle();
			general_EquipLogos[i] = null;
		}
		general_EquipLogos = null;
		general_EquipTips = null;
		general_EquipXmlid = null;
		

		user = null;
		equipList = null;
		general_EquipList = null;

		for (int i = 0; i < EquipLogos.size(); i++) {
			if(EquipLogos.get(i)!=null)
			EquipLogos.get(i).recycle();
		}
		if(equip_polie!=null){
		equip_polie.recycle();
		equip_polie = null;}
		EquipLogos = null;
		EquipTips = null;
		
		EquipName = null;
		EquipXmlid = null;
		EquipActor = null;
		EquipLevel = null;
		
		EquipNeedOfficerLv = null;
		equipDurability = null;

		mGestureDetector = null;

		tips = null;

		// Requests a collection after releasing the bitmaps.
		System.gc();
	}

	/**
	 * Returning false lets ACTION_DOWN fall through to onTouchEvent's own hit tests.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Turns a horizontal fling that starts in the bag grid into a page change, and closes any
	 * tooltip. With fewer than 12 items there is only one page, so the fling is consumed without
	 * effect. A fling starting outside the grid returns false and is handled as a normal touch.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (equip_nor_tip_press) {
			equip_nor_tip_press = false;
			equip_type = 0;
			equip_index = -1;
			equip_press_x = -1;
			equip_press_y = -1;
			postInvalidate();
		}
		// The page control exists whenever this point is reached, since 12 or more items is more
		// than one.
		if (equipList.size() < 12)
			return true;
		else {
			int e1_x = (int) e1.getX();
			int e1_y = (int) e1.getY();

			int e2_x = (int) e2.getX();
			int e2_y = (int) e2.getY();

			// Only the start point has to be in the grid; the end point can lie anywhere.
			if (Tool.containPiont(e1_x, e1_y, EQUIP_RECT_X, EQUIP_RECT_Y,
					EQUIP_RECT_W, EQUIP_RECT_H)) {
				// Moving left (e1 right of e2) goes forward a page; equal x changes nothing but
				// still redraws.
				if (e1_x - e2_x >= 0) {
					if (e1_x - e2_x > 0) {
						equip_pageNumber++;
						pageView.setCurrentPage(equip_pageNumber);
						// Clamps to the last page, pageNumber - 1; 50 items give 5 pages, so the
						// last index is 4.
						if (equip_pageNumber >= pageView.pageNumber-1) {
							pageView.setCurrentPage(pageView.pageNumber-1);
							equip_pageNumber = pageView.pageNumber-1;
						}
						// Loads the page after the new one if the lists stop at or before its
						// start. With 50 items, reaching page 2 with 36 loaded appends items 36 to
						// 47, and reaching page 3 appends 48 and 49.
						int next_page_start = (equip_pageNumber+1)*12;
						if(equipList.size()>next_page_start){
							// A zero size means nothing was loaded, and loadPageData would then
							// attach entries to the wrong indices.
							if(EquipLogos.size()!=0&&EquipLogos.size()<=next_page_start){
								loadPageData(equip_pageNumber+1);//把新页数据加载出来
							}
						}
					}
					postInvalidate();
					scrollX = 0;
					return true;

				} else if (e1_x - e2_x <= 0) {
					// Moving right goes back a page, clamped at page 0.
					if (e2_x - e1_x > 0) {
						equip_pageNumber--;
						pageView.setCurrentPage(equip_pageNumber);
						if (equip_pageNumber < 0) {
							pageView.setCurrentPage(0);
							equip_pageNumber = 0;
						}
					}
					postInvalidate();
					scrollX = 0;
					return true;
				}

				return true;
			} else {
				postInvalidate();
				scrollX = 0;
				return false;
			}
		}
	}

	/**
	 * Appends page newPageNumber's items, 12 or the rest of the bag, to the end of every bag list.
	 * It assumes the lists already hold exactly the items before newPageNumber * 12, so the new
	 * entries land at the same indices as in equipList.
	 */
	private void loadPageData(int newPageNumber) {
		int current_start_index = newPageNumber*12;
		int add_item_number = 0;
		// Example: page 4 of 50 items starts at 48, and 50 is below 60, so 50 - 48 = 2 items are
		// added.
		if(equipList.size()>=(newPageNumber+1)*12){
			add_item_number = 12;
		} else{
			add_item_number = equipList.size() - current_start_index;
		}
		String add = "";
		for (int i = current_start_index; i < current_start_index+add_item_number; i++) {
			String XmlIdString = new StringBuilder(String.valueOf(equipList.get(
					i).getXmlid())).toString();
			EquipLevel.add(equipList.get(i).getLevel());
			equipDurability.add(equipList.get(i).getDurability());
			equipfumo.add(equipList.get(i).getEnchantingcount());
			EquipXmlid.add(XmlIdString);
			Map equipPlistMap = ((Map) equipActor.get(XmlIdString));

			EquipActor.add(equipPlistMap.get("actor").toString());

			String itemData = DownLoadPlist.getPlist().getItemStringByPlist(
					Integer.parseInt(XmlIdString));
			String[] itemDatas = itemData.split("\\|");
			String backType = itemDatas[1];
			int needLev = Integer.parseInt(itemDatas[4]);
		
			String backSubType = itemDatas[6];
		
			if(backSubType.equals("captainShip")){
				
				if ( equipList.get(i).getDurability() <= 0) {
					// EquipLevel already holds index i here because its entry was appended at the
					// top of this pass.
					if(i<EquipLevel.size()){
					add = ""
							+ (int) Tool
									.mround(
											(float) ((float) Integer
													.parseInt(itemDatas[5])
													* (1 + 0.02f
															* EquipLevel.get(i)
																	.intValue()
															* EquipLevel.get(i)
																	.intValue() + 0.05f
															* EquipLevel.get(i)
																	.intValue()) + (float) EquipLevel
													.get(i).intValue())
													* (float) 0.25, 5.0f);
				}} else {
					if(i<EquipLevel.size()){
					add = ""
							+ (int) Tool
									.mround(
											(float) ((float) Integer
													.parseInt(itemDatas[5])
													* (1 + 0.02f
															* EquipLevel.get(i)
																	.intValue()
															* EquipLevel.get(i)
																	.intValue() + 0.05f
															* EquipLevel.get(i)
																	.intValue()) + (float) EquipLevel
													.get(i).intValue()), 5.0f);
				}}

			}else{
			if(i<EquipLevel.size()){
			add = ""
					+ Tool.equipAdd(Integer.parseInt(itemDatas[5]), EquipLevel
							.get(i).intValue());}
			}

			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < equipList.get(i).getEnchantingskillsCount(); j++) {
				int itemid = equipList.get(i).getEnchantingskills(j);
				String itemData_skill = DownLoadPlist.getPlist()
						.getItemStringByPlist(itemid);
				String[] itemDatas_skill = itemData_skill.split("\\|");
				if (j == 0) {
					sb.append("效果一:" + itemDatas_skill[3] + "\n");
				} else if (j == 1) {
					sb.append("效果二:" + itemDatas_skill[3]);
				}
			}

			String name = itemDatas[0];

			String tip = name
					+ "\n"
					+ itemDatas[3]
					+ add
					+ "\n"
					+ Tool.GetTool().getResourceString(
							R.string.xuyaodengji)
					+ needLev
					+ "\n"
					+ sb
					+ "\n"
					+ Tool.getGemDescribeInfo(equipList.get(i),
							user);
			if (equipList.get(i).getDurability() <= 0) {
				tip = tip
						+ "\n"
						+ Tool.GetTool().getResourceString(
								R.string.mosun);
			}
			EquipName.add(name);

			EquipTips.add(tip);
			EquipNeedOfficerLv.add(needLev);
			EquipLogos.add(createImage(Tool.getEquipIconByLevel(mContext,
					equipList.get(i).getLevel(), itemDatas[1]), ICON_W, ICON_W));

		}
	
	}

	/**
	 * Long presses are not used; a held press leaves its tooltip open until release.
	 */
	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * While a drag stays in the bag grid, scrollX follows the finger so drawEquip shifts all pages
	 * by the same offset. Returning true makes onTouchEvent stop after the detector, so no cell is
	 * tapped mid-drag.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (equip_nor_tip_press) {
			equip_nor_tip_press = false;
			equip_type = 0;
			equip_index = -1;
			equip_press_x = -1;
			equip_press_y = -1;
			postInvalidate();
		}
		int e1_x = (int) e1.getX();
		int e1_y = (int) e1.getY();

		int e2_x = (int) e2.getX();
		int e2_y = (int) e2.getY();

		// Both the start point and the current point must be inside the grid; a drag that leaves
		// it is no longer consumed here.
		if (Tool.containPiont(e1_x, e1_y, EQUIP_RECT_X, EQUIP_RECT_Y,
				EQUIP_RECT_W, EQUIP_RECT_H)
				&& Tool.containPiont(e2_x, e2_y, EQUIP_RECT_X, EQUIP_RECT_Y,
						EQUIP_RECT_W, EQUIP_RECT_H)) {
			scrolling = true;
			if (e1_x - e2_x >= 0) {
			
				// The offset is the signed distance from where the drag began, negative for a
				// leftward drag, and is not the per-event distance in distanceX.
				scrollX = e2_x - e1_x;
				postInvalidate();
				return true;
			} else if (e1_x - e2_x <= 0) {
					
				scrollX = e2_x - e1_x;
				postInvalidate();
				return true;
			}

			return true;
		}
		else{
		return false;}
	}

	/**
	 * The press highlight comes from onTouchEvent's own ACTION_DOWN handling instead of this
	 * callback.
	 */
	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Returning false lets the release of a tap reach onTouchEvent, where swaps and saves happen.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
