/*
 * Renders an officer details panel as one custom View and handles its touches. The panel shows the
 * skill and equipment icon grids, the body picture, the HP, attack and defence figures, troop
 * counts, the experience bar and the battle-tactic selector. A constructor runs initRes to load
 * bitmaps, then initLocation to size the static layout fields, then initData to parse plists and
 * build per-skill and per-equipment arrays and stats, then initGeneralBodyData to render the body
 * once. onDraw reads the press and tooltip state that onTouchEvent writes, and several of those
 * flags and every layout field are static, so all instances share them. A tactic change runs a
 * network call on a pool thread and comes back through myHandler, which updates the officer and
 * the saved user info; DestroyRes frees bitmaps and stops drawing.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoOfficerDetaisNetAPI;
import com.belrevex.sango.model.OfficerBodyBitmap;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.myNewGuideView;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.belrevex.widget.ExperienceProgresssbar;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.Vector;

/**
 * 将领详细信息界面。
 */
public class GeneralDetailsPanel extends View {

	private Officer general;// 将领实例

	private OfficerBodyBitmap general_body;// 将领身体数据

	private Paint mPaint;// 用于绘制的画笔

	private Bitmap kill_bg;// 背景图片

	private Bitmap kill_broder_gray;// 用于技能和装备牌子的底板（灰色）

	private Bitmap public_bg;// 除了技能框以外的背景框

	private Bitmap kill_text;// 技能资源图片

	private Bitmap repeart_kill_text_nor, repeart_kill_text_select;// 重修技能资源图片,默认与按下

	/**
	 * Loaded in initRes only when the officer's xmlid is 10 or more; drawDrawKillEquipDate
	 * overlays it beside the first skill row whenever it is non-null.
	 */
	private Bitmap tianshengjineng;

	private Bitmap equip_text;// 装备信息资源图片

	private Bitmap change_equip_text_nor;

	private Bitmap change_equip_text_select;// 更换装备资源图片, 按下与正常状态

	/**
	 * One of the four tactic label bitmaps; initRes also places it at index 0 of tiactics_items,
	 * and drawTicticsGeneral draws it for withdraw type 1.
	 */
	private Bitmap tactics_save;

	private Bitmap tactics_pofuchenzhou;// 破釜沉舟

	private Bitmap tactics_quanlichuji;// 全力出击

	private Bitmap tactics_wenzhongqiusheng;// 稳重求胜

	private Bitmap tactics_flag_yelow;// 黄色箭头,当前战斗策略标志

	private Bitmap war_tactics_text;// 战斗策略文字图片

	private Bitmap war_tactics_bg;// 战斗策略选择背景

	private Bitmap all_soldiers_text;// 总兵力文字图片

	private Bitmap kill_can_learn_text;// 点击技能图标学习技能

	/**
	 * Frame drawn in skill slots that hold no skill yet but are below getSkillnum(); its width
	 * becomes ICON_W when initLocation runs after initRes.
	 */
	private Bitmap can_learn_bg;

	/**
	 * The four tactic label bitmaps in menu order; row i of the open menu stands for tactic value
	 * i + 1 (SAVE_INDEX + i), which is the value onTouchEvent sends for that row.
	 */
	private Bitmap[] tiactics_items;

	/**
	 * Used only inside the worker task of resetOfficerWithdrawType; DestroyRes nulls it, so a task
	 * that has not started yet sends nothing.
	 */
	private SangoOfficerDetaisNetAPI service;
	/**
	 * The two-argument constructor casts its Context to Activity, so that constructor needs an
	 * Activity as its context.
	 */
	private Activity mcontext;

	/**
	 * Parsed from equips.plist in initData; passed to the body bitmap and to the Tool HP, attack
	 * and defence calculations.
	 */
	private Map equipActor;

	/**
	 * Parsed from equip4animation.plist; given to OfficerBodyBitmap before initOfficerRes when it
	 * is non-null.
	 */
	private Map equip4Animation;

	/**
	 * Skills plist keyed by the skill id as a string; an entry may carry an Integer "level", which
	 * initData copies into killLevel.
	 */
	private Map skillPlist;

	/**
	 * Shared scratch matrix: createImage and createImageByBitmap replace it and set it back to
	 * null on exit, so it holds nothing between calls.
	 */
	public Matrix matrix;

	/**
	 * Set true by DestroyRes; while true, onDraw draws nothing, so recycled bitmaps are not
	 * touched.
	 */
	private boolean isClose = false;

	/**
	 * Side length in pixels of every skill and equipment icon and of the broken-equipment overlay;
	 * the constructors' call order lets initLocation replace it with can_learn_bg's width before
	 * initData scales icons.
	 */
	private float ICON_W = 76.0f;

	/**
	 * Experience bar built in initData with a cap derived from the level; drawKillEquipDate draws
	 * it at GENERAL_PROGRESS_X/Y.
	 */
	private ExperienceProgresssbar general_progress;

	private int finalHpadd;// 计算后的将领生命加成

	private String nowSoldier_str;// 当前带兵数
	private int finalAttackAdd;// 计算后的将领攻击加成
	private int finalDefenceAdd;// 计算后的将领防御加成

	/**
	 * Parallel arrays indexed by position in the officer's skill vector: icon, tooltip text, and
	 * level read from skills.plist (1 makes a tap on that slot open the learn dialog).
	 */
	private Bitmap[] killLogos;
	private String[] killTips;
	private int[] killLevel;

	/**
	 * Parallel arrays indexed by position in the officer's equipment list: icon, level badge,
	 * durability, enchanting count and tooltip text.
	 */
	private Bitmap[] equipLogos;
	private Bitmap[] equipLevel;
	private int[] equipDurability;
	/**
	 * Enchanting count for each equipment slot; a value above 0 makes drawKillEquipDate overlay
	 * the fumo mark.
	 */
	private int[] fomo_log;
	private String[] equipTips;// 装备描述

	/**
	 * Which tooltip is shown: 1 reads killTips, 2 reads equipTips, 0 shows none.
	 */
	private int kill_equip_type;

	/**
	 * Item xmlids of three four-piece sets; drawKillEquipTip counts how many equipped items fall
	 * in each to decide whether the set bonus lines are lit.
	 */
	private int[] RIYUE_ARR = { 2717, 2727, 2737, 2747 };
	private int[] XIULUO_ARR = { 2719, 2729, 2739, 2749 };
	private int[] LIEKONG_ARR = { 2718, 2728, 2738, 2748 };

	/**
	 * Piece names for each set, matched against an item's first plist field; drawKillEquipTip lays
	 * out indexes 1 and 0 on one row and 3 and 2 on the next, and find_xiaoguo_type maps a name to
	 * its set.
	 */
	private String[] RIYUE_ARR_NAME = { "\u65e5\u795e\u957f\u621f", "\u65e5\u795e\u94e0\u7532", "\u65e5\u795e\u76d4",
			"\u65e5\u795e\u6218\u9a6c" };
	private String[] XIULUO_ARR_NAME = { "\u4fee\u7f57\u621f", "\u4fee\u7f57\u94e0\u7532", "\u4fee\u7f57\u76d4",
			"\u4fee\u7f57\u6218\u9a6c" };
	private String[] LIEKONG_ARR_NAME = { "\u88c2\u7a7a\u72fc\u7259\u68d2", "\u88c2\u7a7a\u94e0\u7532",
			"\u88c2\u7a7a\u76d4", "\u88c2\u7a7a\u6218\u9a6c" };

	/**
	 * Touch point and slot index of the shown tooltip; -1 in any of them means no tooltip.
	 */
	private int kill_equip_press_x = -1;
	private int kill_equip_press_y = -1;
	private int kill_equip_index = -1;

	private Bitmap fumo;// 附魔标志

	private Bitmap equip_polie;// 破裂

	/**
	 * Star badge for star levels 1 to 3, scaled to a fixed 48x45 pixels; its spot, HP_TEXT_X - 15
	 * and HP_TEXT_Y + 12, is also the 40x40 tap area for the star-skill toast.
	 */
	private Bitmap m_officerstarFlag = null;
	/**
	 * Fixed size that onMeasure reports; initLocation replaces these defaults with 480x323 dp
	 * scaled by ViewUtils.dip2px.
	 */
	private int measureWidht = 720;

	private int measureHeight = 484;

	/**
	 * The order matters: initRes loads equip_polie and can_learn_bg, initLocation then takes
	 * ICON_W from can_learn_bg, and initData scales every icon to that ICON_W and uses
	 * equip_polie.
	 */
	public GeneralDetailsPanel(Activity context, Officer mgeneral) {
		super(context);
		this.general = mgeneral;
		this.mcontext = context;
		initRes();
		initLocation();
		initData();
		initGeneralBodyData();
	}

	/**
	 * Inflation path: takes the officer from the current GeneralDetailsActivity; when there is no
	 * activity instance or no officer, nothing is loaded and even the layout fields keep their
	 * earlier values.
	 */
	public GeneralDetailsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontext = (Activity) context;
		if (GeneralDetailsActivity.get(sango.sangoinstance, null) != null) {
			this.general = GeneralDetailsActivity.get(sango.sangoinstance,
					null).getmGeneral();
			if (this.general != null) {
				initRes();
				initLocation();// 适配于不同分辨率下的面板显示坐标和尺寸
				initData();
				initGeneralBodyData();
			}
		}
	}

	/**
	 * Sets only the layout fields; no officer, bitmaps or data are loaded here.
	 */
	public GeneralDetailsPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLocation();
	}

	/**
	 * 适配于不同分辨率下的面板显示坐标和尺寸
	 */
	private void initLocation() {
		// Recomputes every static layout field from dp values through ViewUtils.dip2px; the static
		// defaults are about 1.5 times these dp numbers (444 dp against 666). Later lines build on
		// earlier ones, so the order of the assignments must stay.
		isClose = false;
		KILL_EQUIT_TEXT_BG_W = ViewUtils.dip2px(sango.sangoinstance, 133);
		KILL_EQUIT_TEXT_BG_H = ViewUtils.dip2px(sango.sangoinstance, 69);
		KILL_BG_X = ViewUtils.dip2px(sango.sangoinstance, 17);
		KILL_BG_Y = ViewUtils.dip2px(sango.sangoinstance, 35);
		KILL_BG_W = ViewUtils.dip2px(sango.sangoinstance, 444);
		KILL_BG_H = ViewUtils.dip2px(sango.sangoinstance, 264);
		KILL_TEXT_W = ViewUtils.dip2px(sango.sangoinstance, 36);
		KILL_TEXT_H = ViewUtils.dip2px(sango.sangoinstance, 25);
		// Depends on KILL_BG_X and KILL_TEXT_W set just above; the skill button sits 11 dp right
		// of the skill title picture.
		REPEARTKILL_BTN_X = KILL_BG_X + KILL_TEXT_W
				+ ViewUtils.dip2px(sango.sangoinstance, 11);
		REPEARTKILL_BTN_Y = ViewUtils.dip2px(sango.sangoinstance, 38);
		REPEARTKILL_BTN_W = ViewUtils.dip2px(sango.sangoinstance, 78);
		REPEARTKILL_BTN_H = ViewUtils.dip2px(sango.sangoinstance, 28);// 尺寸
		PUBLIC_GENERAL_BG_X = ViewUtils.dip2px(sango.sangoinstance, 163);
		PUBLIC_GENERAL_BG_Y = KILL_BG_Y + ViewUtils.dip2px(sango.sangoinstance, 27);
		PUBLIC_GENERAL_BG_W = ViewUtils.dip2px(sango.sangoinstance, 152);
		PUBLIC_GENERAL_BG_H = ViewUtils.dip2px(sango.sangoinstance, 155);// 尺寸
		EQUIP_TEXT_X = ViewUtils.dip2px(sango.sangoinstance, 338);
		WAR_TACTICS_TEXT_Y = KILL_BG_Y + KILL_BG_H - ViewUtils.dip2px(sango.sangoinstance, 73) + ViewUtils.dip2px(sango.sangoinstance, 3);// 高度
		// Centre of the officer picture frame; drawGeneralBodyInfo centres officer_suit on it,
		// shifted 30 pixels to the right.
		PUBLIC_RECT_CENTER_X = PUBLIC_GENERAL_BG_X + PUBLIC_GENERAL_BG_W / 2;
		PUBLIC_RECT_CENTER_Y = PUBLIC_GENERAL_BG_Y + PUBLIC_GENERAL_BG_H / 2;// 中心点
		TACTICS_BG_W = ViewUtils.dip2px(sango.sangoinstance, 117);
		TACTICS_BG_H = ViewUtils.dip2px(sango.sangoinstance, 41);// 尺寸
		NOR_TACTICS_W = ViewUtils.dip2px(sango.sangoinstance, 63);
		NOR_TACTICS_H = ViewUtils.dip2px(sango.sangoinstance, 21);// 尺寸
		NOR_TACTICS_X = EQUIP_TEXT_X + (TACTICS_BG_W - NOR_TACTICS_W) / 2;
		NOR_TACTICS_Y = WAR_TACTICS_TEXT_Y + NOR_TACTICS_H + ViewUtils.dip2px(sango.sangoinstance, 3) + (TACTICS_BG_H - NOR_TACTICS_H) / 2;// 位置
		TACTICS_SELECT__BG_W = ViewUtils.dip2px(sango.sangoinstance, 130);
		TACTICS_SELECT__BG_H = ViewUtils.dip2px(sango.sangoinstance, 143);// 尺寸
		TACTICS_SELECT__BG_X = EQUIP_TEXT_X + (TACTICS_BG_W - TACTICS_SELECT__BG_W) / 2;
		// The open tactic menu grows upward: its bottom edge ends 20 dp below the top of the
		// tactics title, so it covers the change-equipment button while open.
		TACTICS_SELECT__BG_Y = WAR_TACTICS_TEXT_Y - TACTICS_SELECT__BG_H + ViewUtils.dip2px(sango.sangoinstance, 20);// 位置
		TACTICS_SELECT_ITEM_H = ViewUtils.dip2px(sango.sangoinstance, 36);
		TACTICS_SELECT_ITEM_X = TACTICS_SELECT__BG_X + (TACTICS_SELECT__BG_W - NOR_TACTICS_W) / 2;
		// Vertical margin that centres a 21 dp label in a 36 dp menu row: (36 - 21) / 2 gives 7
		// dp, in pixels after scaling.
		TACTICS_SELECT_ITEM_BORDER_H = (TACTICS_SELECT_ITEM_H - NOR_TACTICS_H) / 2;// 条目边距
		CHANGE_EQUIP_TEXT_W = ViewUtils.dip2px(sango.sangoinstance, 78);
		CHANGE_EQUIP_TEXT_H = ViewUtils.dip2px(sango.sangoinstance, 28);
		CHANGE_EQUIP_TEXT_X = TACTICS_SELECT__BG_X + (TACTICS_SELECT__BG_W - CHANGE_EQUIP_TEXT_W) / 2;
		CHANGE_EQUIP_TEXT_Y = KILL_BG_Y + KILL_BG_H - ViewUtils.dip2px(sango.sangoinstance, 113) + (
				ViewUtils.dip2px(sango.sangoinstance, 37) - CHANGE_EQUIP_TEXT_H) / 2;// 尺寸和位置
		KILL_TEXT_TIP_Y = KILL_BG_Y + KILL_BG_H - ViewUtils.dip2px(sango.sangoinstance, 64) + ViewUtils.dip2px(sango.sangoinstance, 12);
		KILL_TEXT_TIP_X = KILL_BG_X + ViewUtils.dip2px(sango.sangoinstance, 17);// 可以学习技能
		// Centre line of the skill grid; left-column icons end at this x and right-column icons
		// start at it, as in drawKillEquipDate and onTouchEvent.
		KILL_LOGO_HELF_X = KILL_BG_X + TACTICS_SELECT__BG_W / 2;
		KILL_LOGO_START_Y = KILL_BG_Y + ViewUtils.dip2px(sango.sangoinstance, 35)
				+ ViewUtils.dip2px(sango.sangoinstance, 7);// 技能图标起始位置
		// Centre line of the equipment grid, built the same way as the skill grid but from the
		// tactic menu's x, so both grids share one width.
		EQUIP_LOGO_HELF_X = TACTICS_SELECT__BG_X + TACTICS_SELECT__BG_W / 2;
		EQUIP_LOGO_START_Y = KILL_BG_Y + ViewUtils.dip2px(sango.sangoinstance, 28)
				+ ViewUtils.dip2px(sango.sangoinstance, 7);// 装备显示的右边
		GENERAL_PROGRESS_X = ViewUtils.dip2px(sango.sangoinstance, 219);
		GENERAL_PROGRESS_Y = REPEARTKILL_BTN_Y;
		SOLDIERS_NUMBER_START_X = PUBLIC_GENERAL_BG_X + ViewUtils.dip2px(sango.sangoinstance, 3);
		SOLDIERS_NUMBER_Y = KILL_BG_Y + KILL_BG_H - ViewUtils.dip2px(sango.sangoinstance, 10);
		HP_TEXT_Y = PUBLIC_GENERAL_BG_Y + ViewUtils.dip2px(sango.sangoinstance, 13);
		HP_TEXT_X = PUBLIC_GENERAL_BG_X + ViewUtils.dip2px(sango.sangoinstance, 24);
		ATTACK_X = PUBLIC_GENERAL_BG_X + ViewUtils.dip2px(sango.sangoinstance, 67);
		DEFENCE_X = PUBLIC_GENERAL_BG_X + PUBLIC_GENERAL_BG_W - ViewUtils.dip2px(sango.sangoinstance, 45);// 位置
		KILL_RECT_X = KILL_BG_X + ViewUtils.dip2px(sango.sangoinstance, 7);
		KILL_RECT_Y = KILL_BG_Y + ViewUtils.dip2px(sango.sangoinstance, 33);
		KILL_RECT_W = ViewUtils.dip2px(sango.sangoinstance, 120);
		KILL_RECT_H = ViewUtils.dip2px(sango.sangoinstance, 167);// 技能区域范围
		EQUIP_RECT_W = ViewUtils.dip2px(sango.sangoinstance, 113);
		EQUIP_RECT_X = KILL_BG_X + KILL_BG_W - EQUIP_RECT_W - ViewUtils.dip2px(sango.sangoinstance, 7);
		EQUIP_RECT_Y = KILL_BG_Y + ViewUtils.dip2px(sango.sangoinstance, 27);
		EQUIP_RECT_H = ViewUtils.dip2px(sango.sangoinstance, 127);// 装备区域范围
		TIP_RECT_W = ViewUtils.dip2px(sango.sangoinstance, 185);
		TIP_RECT_H = ViewUtils.dip2px(sango.sangoinstance, 67);
		// These numbers win over the field defaults, so onMeasure reports 480x323 dp once this has
		// run.
		measureWidht = ViewUtils.dip2px(sango.sangoinstance, 480);
		measureHeight = ViewUtils.dip2px(sango.sangoinstance, 323);
		// can_learn_bg is set only after initRes has loaded images, so a call before initRes
		// leaves ICON_W at its earlier value.
		if (can_learn_bg != null) {
			ICON_W = can_learn_bg.getWidth();
		}
		hpAttackDefence_TextSize = ViewUtils.dip2px(sango.sangoinstance, 11);
		Tip_textSize = ViewUtils.dip2px(sango.sangoinstance, 9);
		Name_TextSize = ViewUtils.dip2px(sango.sangoinstance, 17);
	}

	/**
	 * Null when no officer was set or when the body render in initGeneralBodyData ran out of
	 * memory.
	 */
	public OfficerBodyBitmap getGeneralBodyInfo() {
		if (general_body != null) {
			return general_body;
		}
		return null;
	}

	/**
	 * Returns the pre-rendered, rescaled body bitmap, or null if none was made.
	 */
	public Bitmap getGeneralBodyBitmap() {
		if (officer_suit != null) {
			return officer_suit;
		}
		return null;
	}

	/**
	 * Builds an OfficerBodyBitmap with the parsed equipment maps and renders it once into a
	 * 240x187 dp ARGB_4444 bitmap, then rescales it to 173x133 dp; onDraw then draws only this
	 * cached bitmap.
	 */
	private void initGeneralBodyData() {
		if (general != null) {
			general_body = new OfficerBodyBitmap();
			general_body.general = general;
			general_body.mcontext = this.mcontext;
			// The maps are null when the plist parse in initData failed, so the setters are
			// skipped and the body uses its own defaults.
			if (equip4Animation != null)
				general_body.setEquip4Animation(equip4Animation);
			if (equipActor != null)
				general_body.setEquipActor(equipActor);
			general_body.initOfficerRes();
			// The previous body picture is freed before the new one is allocated, to lower peak
			// memory.
			if (officer_suit != null) {
				officer_suit.recycle();
				officer_suit = null;
			}
			System.gc();

			// Any OutOfMemoryError while allocating, drawing or zooming is caught below, leaving
			// no body data.
			try {
				// probably out of memory exception thrown
				officer_suit = Bitmap.createBitmap(ViewUtils.dip2px(
						sango.sangoinstance, 240), ViewUtils.dip2px(
						sango.sangoinstance, 187), Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(officer_suit);
				// The body is drawn around the canvas centre, 120 by 93 dp of the 240x187 dp
				// bitmap.
				Tool.drawGeneralBody(canvas,
						ViewUtils.dip2px(sango.sangoinstance, 120),
						ViewUtils.dip2px(sango.sangoinstance, 93), general_body);
				// 调整了比例。
				officer_suit = Tool.ZoomImage(officer_suit, ViewUtils.dip2px(
						sango.sangoinstance, 173), ViewUtils.dip2px(
						sango.sangoinstance, 133));

				// The part bitmaps are released once the composite exists, because only
				// officer_suit is drawn later.
				general_body.destroyBodyRes();
			} catch (java.lang.OutOfMemoryError e) {
				// general_body is cleared so getGeneralBodyInfo reports no body after a failed
				// render.
				general_body = null;
				System.gc();
			}
		}
	}

	/**
	 * Fills every per-officer display array and value: plist maps, experience bar, skill and
	 * equipment icons and tooltips, stats and troop text. It needs initRes first, because
	 * equip_polie is scaled here.
	 */
	private void initData() {
		// A failed parse is only logged, and each map keeps whatever it held before.
		try {
			equipActor = (Map) BasePlistParser.parse("equips.plist");
			equip4Animation = (Map) BasePlistParser
					.parse("equip4animation.plist");
			skillPlist = (Map) BasePlistParser.parse("skills.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (general != null) {
			UserInfo userInfo = com.belrevex.sango.model.UserInfo
					.getUserInfo_OnlyReader();
			// Seeds the static chosen tactic with the officer's current withdraw type, so a
			// request sent before the user picks one repeats it.
			now_tactics_index = (byte) general.getWithdrawtype();
			general_progress = new ExperienceProgresssbar(mcontext, 2);
			// Experience cap is 0.25L² + 11L + 17, passed to Tool.mround with step 5 below level
			// 31 and step 10 from 31; level 10 gives 25 + 110 + 17 = 152 before rounding with step
			// 5.
			int baseNum = (int) Tool.mround((float) (0.25 * general.getLevel() * general.getLevel() + general.getLevel() * 11 + 17.0), general.getLevel() < 31 ? 5 : 10);
			general_progress.setMaxNowProgress(baseNum);
			general_progress.setLevel(general.getLevel() + "");
			general_progress.setProgress(general.getExperience());
			general_progress.setXY(GENERAL_PROGRESS_X, GENERAL_PROGRESS_Y);
			matrix = new Matrix();
			// Scales the broken overlay to an ICON_W square so it covers an equipment icon
			// exactly; a 38-pixel overlay with ICON_W 76 is scaled by 2.
			matrix.postScale(ICON_W / equip_polie.getWidth(), ICON_W
					/ equip_polie.getHeight());
			equip_polie = Bitmap.createBitmap(equip_polie, 0, 0,
					equip_polie.getWidth(), equip_polie.getHeight(), matrix,
					true);
			if (general.getSkillsVector().size() >= 0) {
				killLogos = new Bitmap[general.getSkillsVector().size()];
				killTips = new String[general.getSkillsVector().size()];
				killLevel = new int[general.getSkillsVector().size()];
				// Each skill's plist string is split on '|': field 1 is the icon file under
				// itemicon/, and fields 0 and 3 make the two tooltip lines. The first line is
				// later matched by find_xiaoguo_type and isLieyanshou.
				for (int i = 0; i < general.getSkillsVector().size(); i++) {
					String itemData = DownLoadPlist.getPlist()
							.getItemStringByPlist(general.getSkills(i));
					String[] itemDatas = itemData.split("\\|");
					String path = itemDatas[1];
					killTips[i] = itemDatas[0] + "\n" + itemDatas[3];
					killLogos[i] = createImage("itemicon/" + path, ICON_W,
							ICON_W);
					// A skill missing from skills.plist, or an entry without "level", leaves its
					// level at 0, so tapping it never opens the learn dialog.
					Map skill = (Map) skillPlist.get(""
							+ general.getSkillsVector().get(i));
					if (skill != null) {
						if (!skill.containsKey("level")) {
							killLevel[i] = 0;
						} else {
							killLevel[i] = (Integer) skill.get("level");
						}
					}
				}
			}
			if (general.getEquiplistVector().size() >= 0) {
				equipLogos = new Bitmap[general.getEquiplistVector().size()];

				AbstractDataProvider
						.printfortest("general.getEquiplistVector().size()=="
								+ general.getEquiplistVector().size());

				equipTips = new String[general.getEquiplistVector().size()];
				equipLevel = new Bitmap[general.getEquiplistVector().size()];
				equipDurability = new int[general.getEquiplistVector().size()];
				fomo_log = new int[general.getEquiplistVector().size()];
				// Equipment plist fields used: 0 first tooltip line, 1 icon, 3 stat label, 4
				// required level, 5 base value, 6 stat type.
				for (int i = 0; i < general.getEquiplistCount(); i++) {
					String itemData = DownLoadPlist.getPlist()
							.getItemStringByPlist(
									general.getEquiplist(i).getXmlid());
					String[] itemDatas = itemData.split("\\|");
					equipDurability[i] = general.getEquiplist(i)
							.getDurability();
					fomo_log[i] = general.getEquiplist(i).getEnchantingcount();
					int equip_level = general.getEquiplist(i).getLevel();
					String value = itemDatas[5];
					String add = "";
					// captainShip equipment adds value × (1 + 0.02L² + 0.05L) + L, passed to
					// Tool.mround with step 5; a piece at durability 0 or less gives a quarter of
					// that. With value 100 and level 2: 100 × 1.18 + 2 = 120 intact, and 0.25 ×
					// 120 = 30 when worn out.
					if (itemDatas[6].equals("captainShip")) {
						if (general.getEquiplist(i).getDurability() <= 0) {
							add = (int) Tool.mround(
									0.25f
											* (Integer.parseInt(value)
													* (1f + 0.02f * equip_level
															* equip_level + 0.05f
															* equip_level) + equip_level),
									5) + "";
						} else {
							add = (int) Tool.mround(
									Integer.parseInt(value)
											* (1f + 0.02f * equip_level
													* equip_level + 0.05f * equip_level) + equip_level,
									5) + "";
						}

					} else {
						// Every other stat type takes its bonus from Tool.equipAdd with the base
						// value and level.
						add = Tool.equipAdd(Integer.parseInt(value),
								equip_level) + "";
					}
					StringBuffer sb = new StringBuffer();
					// Only the first two enchanting skills add a line, each with its own prefix,
					// and only the first ends with a newline; any further ones are left out of the
					// tooltip.
					for (int j = 0; j < general.getEquiplist(i)
							.getEnchantingskillsCount(); j++) {
						int skillXml = general.getEquiplist(i)
								.getEnchantingskills(j);
						String itemData_skill = DownLoadPlist.getPlist()
								.getItemStringByPlist(skillXml);
						String[] itemDatas_skill = itemData_skill.split("\\|");
						if (j == 0)
							sb.append("\u6548\u679c\u4e00:" + itemDatas_skill[3] + "\n");
						else if (j == 1)
							sb.append("\u6548\u679c\u4e8c:" + itemDatas_skill[3]);
					}
					equipTips[i] = itemDatas[0] + "\n" + itemDatas[3] + add
							+ "\n" + Tool.GetTool().getResourceString(R.string.xuyaodengji)
							+ itemDatas[4] + "\n" + sb + "\n" + Tool.getGemDescribeInfo(general.getEquiplist(i), userInfo);
					// Worn-out equipment gets one extra final line, so the set list moves one row
					// lower.
					if (general.getEquiplist(i).getDurability() <= 0) {
						equipTips[i] += "\n" + Tool.GetTool().getResourceString(R.string.mosun);
					}
					// The icon is picked by equipment level through Tool.getEquipIconByLevel, then
					// scaled to the ICON_W square.
					equipLogos[i] = createImageByBitmap(
							Tool.getEquipIconByLevel(mcontext, equip_level,
									itemDatas[1]), ICON_W, ICON_W);
					// Only levels 1 to 7 have a badge; any other level leaves a null entry and
					// drawKillEquipDate draws no badge.
					switch (equip_level) {
					case 1:
						equipLevel[i] = Tool.initResBitmap(mcontext,
								R.drawable.lv1);
						break;
					case 2:
						equipLevel[i] = Tool.initResBitmap(mcontext,
								R.drawable.lv2);
						break;
					case 3:
						equipLevel[i] = Tool.initResBitmap(mcontext,
								R.drawable.lv3);
						break;
					case 4:
						equipLevel[i] = Tool.initResBitmap(mcontext,
								R.drawable.lv4);
						break;
					case 5:
						equipLevel[i] = Tool.initResBitmap(mcontext,
								R.drawable.lv5);
						break;
					case 6:
						equipLevel[i] = Tool.initResBitmap(mcontext,
								R.drawable.lv6);
						break;
					case 7:
						equipLevel[i] = Tool.initResBitmap(mcontext,
								R.drawable.lv7);
						break;
					}
				}
			}
			// Runs after the equipment loop and reads the equipment map parsed above.
			acountHpAttackDefence();
			// Troop text is current total over capacity; 100 foot, 30 rider, 50 archer and 0
			// special give "180/" followed by Tool.captionOfOfficer's value.
			nowSoldier_str = (general.getArchernum() + general.getSpecialnum()
					+ general.getFootmannum() + general.getRidernum())
					+ "/"
					+ Tool.captionOfOfficer(general);
		}
	}

	/**
	 * 计算将领 生命值攻击值 防御值
	 */
	private void acountHpAttackDefence() {
		// Gets the displayed HP, attack and defence from Tool using the equipment map and a
		// read-only user info, and the growth factors from the officer's data string plus star
		// bonuses. The factors only choose the text colour in drawGeneralBodyInfo.
		UserInfo userInfo = com.belrevex.sango.model.UserInfo
				.getUserInfo_OnlyReader();
		finalHpadd = Tool.hpOfOfficer(general, equipActor, userInfo);
		finalAttackAdd = Tool.ActtackOfOfficer(general, equipActor, userInfo);
		finalDefenceAdd = Tool.DefenceOfOfficer(general, equipActor, userInfo);
		// Fields 2, 3 and 4 of the '|'-separated officer data are parsed as the HP, attack and
		// defence factors.
		String[] officerDatas = Tool.getOfficerDataByXmlIdNative(general.getXmlid()).split("\\|");
		hpadd = Float.parseFloat(officerDatas[2]);
		attackAdd = Float.parseFloat(officerDatas[3]);
		defenceAdd = Float.parseFloat(officerDatas[4]);
		if (general.getOfficerstar() == null) {
			Log.e("cxl", "####### null point of officerstar");
		}
		// Star bonuses are added to the factors, not to the displayed totals, so a star can change
		// only the colour of a number.
		if (general.getOfficerstar() != null) {
			attackAdd += general.getOfficerstar().getStarattackadd();
			defenceAdd += general.getOfficerstar().getStardefenceadd();
			hpadd += general.getOfficerstar().getStarhpadd();
		}
	}

	/**
	 * Always reports measureWidht x measureHeight whatever the parent's spec allows, so the panel
	 * has a fixed size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasure(widthMeasureSpec);
		setMeasuredDimension(measureWidht, measureHeight);
	}

	private void setMeasure(int widthMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		switch (mode) {
		case MeasureSpec.AT_MOST:
			Configuration config = getResources().getConfiguration();
			int orientation = config.orientation;
			break;
		}
	}

	/**
	 * Decodes a file through SGFileInputStream as purgeable ARGB_4444 and scales it to w x h; any
	 * exception, such as a missing file, returns null, and drawing skips null skill icons.
	 */
	private final Bitmap createImage(String path, float w, float h) {
		Bitmap bitmaptemp = null;
		matrix = new Matrix();
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// The decoded source is only passed to createBitmap here; the scaled copy is what gets
			// stored.
			Bitmap bitmap = BitmapFactory.decodeStream(
					new SGFileInputStream(path), null, opt);
			matrix.postScale(w / bitmap.getWidth(), h / bitmap.getHeight());
			bitmaptemp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clears the shared matrix field on every exit path, including after an exception.
		matrix = null;
		return bitmaptemp;
	}

	/**
	 * Scales an existing bitmap to w x h through a matrix; returns null if scaling throws, for
	 * example on a null source.
	 */
	private final Bitmap createImageByBitmap(Bitmap src, float w, float h) {
		Bitmap bitmaptemp = null;
		matrix = new Matrix();
		try {
			matrix.postScale(w / src.getWidth(), h / src.getHeight());
			bitmaptemp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		matrix = null;
		return bitmaptemp;
	}

	/**
	 * 计算经验条数值
	 */
	@SuppressWarnings("unused")
	private float countExperience(int mExperience, int level) {
		int baseNum = 0;
		if (baseNum <= 30) {
			baseNum = 5;
		} else {
			baseNum = 10;
		}
		float levelNum = (float) Math.round((level * level * 0.25 + level * 11 + 17.0) / baseNum * baseNum);
		return mExperience / levelNum;
	}

	/**
	 * Static press flags shared by all instances: the first two choose the pressed or normal
	 * button bitmap in drawBg, and the third marks an active tooltip.
	 */
	public static boolean change_equip_text_nor_press = false,
			repeart_kill_text_nor_press = false,
			kill_equip_nor_tip_press = false;

	/**
	 * Set true when this panel opens the re-learn or learn dialog; while either is true, the
	 * change-equipment button ignores taps, and each flag also stops its own dialog from opening
	 * twice.
	 */
	public static boolean repeart_kill_loading_baowu = false;
	public static boolean learn_kill_loading_baowu = false;
	/**
	 * Message codes myHandler receives from the tactic request: 1 for success, 2 for failure.
	 */
	public final static int OFFICERWITHDRAWTYPE_OK = 1;
	public final static int OFFICERWITHDRAWTYPE_ERROR = OFFICERWITHDRAWTYPE_OK + 1;

	/**
	 * Values of war_tactics_index: 1 shows only the current tactic, 2 also shows the open four-row
	 * menu.
	 */
	public final static int NOR_TACTICS = 0x01;// 标识默认 战斗策略

	public final static int SELECT_TACTICS = NOR_TACTICS + 1;// 标识选择 策略
	/**
	 * Tactic values 1 to 4, in menu order; sent as p2 and matched in drawTicticsGeneral's switch.
	 */
	public final static byte SAVE_INDEX = 1;
	public final static byte WENZHONGQIUSHENG_INDEX = SAVE_INDEX + 1;
	public final static byte QUANLICHUJI_INDEX = SAVE_INDEX + 2;
	public final static byte POFUCHENZHOU_INDEX = SAVE_INDEX + 3;
	/**
	 * Tactic picked in the menu, kept static between instances; 0 makes
	 * getOfficerWithdrawTypeParams fall back to the officer's own withdraw type.
	 */
	private static byte now_tactics_index = 0;

	/**
	 * Menu state shared by all instances; initRes resets it to closed.
	 */
	private static byte war_tactics_index = NOR_TACTICS;
	/**
	 * Static layout fields in pixels, shared by every instance; initLocation overwrites them, so
	 * the last call wins, and the defaults apply only until then.
	 */
	public static int KILL_EQUIT_TEXT_BG_W = 200;
	public static int KILL_EQUIT_TEXT_BG_H = 104;
	public static int KILL_BG_X = 25;
	public static int KILL_BG_Y = 52;
	public static int KILL_BG_W = 666;
	public static int KILL_BG_H = 396;
	public static int KILL_TEXT_W = 54;
	public static int KILL_TEXT_H = 37;
	public static int REPEARTKILL_BTN_X = KILL_BG_X + KILL_TEXT_W + 17;
	public static int REPEARTKILL_BTN_Y = 57;
	public static int REPEARTKILL_BTN_W = 117;
	public static int REPEARTKILL_BTN_H = 42;// 尺寸
	public static int PUBLIC_GENERAL_BG_X = 244;
	public static int PUBLIC_GENERAL_BG_Y = KILL_BG_Y + 40;
	public static int PUBLIC_GENERAL_BG_W = 228;
	public static int PUBLIC_GENERAL_BG_H = 233;// 尺寸
	public static int EQUIP_TEXT_X = 507;
	public static int WAR_TACTICS_TEXT_Y = KILL_BG_Y + KILL_BG_H - 110 + 5;// 高度
	public static int PUBLIC_RECT_CENTER_X = PUBLIC_GENERAL_BG_X
			+ PUBLIC_GENERAL_BG_W / 2;
	public static int PUBLIC_RECT_CENTER_Y = PUBLIC_GENERAL_BG_Y
			+ PUBLIC_GENERAL_BG_H / 2;// 中心点
	public static int TACTICS_BG_W = 176;
	public static int TACTICS_BG_H = 61;// 尺寸
	public static int NOR_TACTICS_W = 94;
	public static int NOR_TACTICS_H = 32;// 尺寸
	public static int NOR_TACTICS_X = EQUIP_TEXT_X
			+ (TACTICS_BG_W - NOR_TACTICS_W) / 2;
	public static int NOR_TACTICS_Y = WAR_TACTICS_TEXT_Y + NOR_TACTICS_H + 3
			+ (TACTICS_BG_H - NOR_TACTICS_H) / 2;// 位置
	public static int TACTICS_SELECT__BG_W = 195;
	public static int TACTICS_SELECT__BG_H = 214;// 尺寸
	public static int TACTICS_SELECT__BG_X = EQUIP_TEXT_X
			+ (TACTICS_BG_W - TACTICS_SELECT__BG_W) / 2;
	public static int TACTICS_SELECT__BG_Y = WAR_TACTICS_TEXT_Y
			- TACTICS_SELECT__BG_H + 30;// 位置
	public static int TACTICS_SELECT_ITEM_H = 54;
	public static int TACTICS_SELECT_ITEM_X = TACTICS_SELECT__BG_X
			+ (TACTICS_SELECT__BG_W - NOR_TACTICS_W) / 2;
	public static int TACTICS_SELECT_ITEM_BORDER_H = (TACTICS_SELECT_ITEM_H - NOR_TACTICS_H) / 2;// 条目边距
	public static int CHANGE_EQUIP_TEXT_W = 117;
	public static int CHANGE_EQUIP_TEXT_H = 42;
	public static int CHANGE_EQUIP_TEXT_X = TACTICS_SELECT__BG_X
			+ (TACTICS_SELECT__BG_W - CHANGE_EQUIP_TEXT_W) / 2;
	public static int CHANGE_EQUIP_TEXT_Y = KILL_BG_Y + KILL_BG_H - 170
			+ (56 - CHANGE_EQUIP_TEXT_H) / 2;// 尺寸和位置
	public static int KILL_TEXT_TIP_Y = KILL_BG_Y + KILL_BG_H - 96 + 18;
	public static int KILL_TEXT_TIP_X = KILL_BG_X + 26;// 可以学习技能
	public static int KILL_LOGO_HELF_X = KILL_BG_X + TACTICS_SELECT__BG_W / 2;
	public static int KILL_LOGO_START_Y = KILL_BG_Y + 53 + 10;// 技能图标起始位置
	public static int EQUIP_LOGO_HELF_X = TACTICS_SELECT__BG_X
			+ TACTICS_SELECT__BG_W / 2;
	public static int EQUIP_LOGO_START_Y = KILL_BG_Y + 42 + 10;// 装备显示的右边
	public static int GENERAL_PROGRESS_X = 328;
	public static int GENERAL_PROGRESS_Y = REPEARTKILL_BTN_Y;
	public static int SOLDIERS_NUMBER_START_X = PUBLIC_GENERAL_BG_X + 5;
	public static int SOLDIERS_NUMBER_Y = KILL_BG_Y + KILL_BG_H - 15;
	public static int HP_TEXT_Y = PUBLIC_GENERAL_BG_Y + 20;
	public static int HP_TEXT_X = PUBLIC_GENERAL_BG_X + 36;
	public static int ATTACK_X = PUBLIC_GENERAL_BG_X + 100;
	public static int DEFENCE_X = PUBLIC_GENERAL_BG_X + PUBLIC_GENERAL_BG_W
			- 67;// 位置
	public static int KILL_RECT_X = KILL_BG_X + 10;
	public static int KILL_RECT_Y = KILL_BG_Y + 50;
	public static int KILL_RECT_W = 180;
	public static int KILL_RECT_H = 250;// 技能区域范围
	public static int EQUIP_RECT_W = 170;
	public static int EQUIP_RECT_X = KILL_BG_X + KILL_BG_W - EQUIP_RECT_W - 10;
	public static int EQUIP_RECT_Y = KILL_BG_Y + 40;
	public static int EQUIP_RECT_H = 190;// 装备区域范围
	public static int TIP_RECT_W = 200;
	public static int TIP_RECT_H = 100;// 提示信息框尺寸
	/**
	 * Creates the paint, resets the menu, reads the user id and service, and loads each bitmap
	 * once per instance. The first officer passed decides the background, the star badge and, in
	 * read-only mode, the displayed name.
	 */
	private void initRes() {
		mPaint = new Paint();
		// Each new panel starts with the tactic menu closed, even though the flag is static.
		war_tactics_index = NOR_TACTICS;
		// User id kept as text for the p0 request parameter.
		userId = NetWork.getUserIdNative() + "";
		service = SangoOfficerDetaisNetAPI.getInstance();
		// Nothing loads without a context, and nothing reloads once kill_bg exists, so a later
		// setGeneral keeps the images chosen for the earlier officer.
		if (mcontext != null)
			if (kill_bg == null) {
				kill_bg = Tool.GetTool().getBitmapforDecodeStream(mcontext,
						R.drawable.jiangliangxinxidi);
				kill_broder_gray = BitmapFactory.decodeResource(
						mcontext.getResources(), R.drawable.huisejinengkuang);
				AbstractDataProvider
						.printfortest("555===>w:" + kill_broder_gray.getWidth()
								+ "h:" + kill_broder_gray.getHeight());
				// Officers with xmlid below 10 get the plain frame; others get the other frame
				// plus the tianshengjineng overlay.
				if (general.getXmlid() < 10)
					public_bg = Tool.GetTool().getBitmapforDecodeStream(
							mcontext, R.drawable.generaldetails_public_bg);
				else {
					public_bg = Tool.GetTool().getBitmapforDecodeStream(
							mcontext, R.drawable.generaldetails_super_bg);
					tianshengjineng = Tool.GetTool()
							.getBitmapforDecodeStream2(mcontext,
									R.drawable.tianshengjinengkuang);
				}
				if (general != null) {
					if (general.getOfficerstar() != null) {
						// Star levels 1 to 3 each pick their own badge, scaled to a fixed 48x45
						// pixels; any other level leaves m_officerstarFlag unchanged.
						if (general.getOfficerstar().getStarlevel() == 1) {
							m_officerstarFlag = Tool
									.GetTool()
									.getBitmapforDecodeStream(mcontext,
											R.drawable.star1);
							m_officerstarFlag = Bitmap
									.createScaledBitmap(m_officerstarFlag, 48,
											45, true);
						} else if (general.getOfficerstar().getStarlevel() == 2) {
							m_officerstarFlag = Tool
									.GetTool()
									.getBitmapforDecodeStream(mcontext,
											R.drawable.star2);
							m_officerstarFlag = Bitmap
									.createScaledBitmap(m_officerstarFlag, 48,
											45, true);
						} else if (general.getOfficerstar().getStarlevel() == 3) {
							m_officerstarFlag = Tool
									.GetTool()
									.getBitmapforDecodeStream(mcontext,
											R.drawable.star3);
							m_officerstarFlag = Bitmap
									.createScaledBitmap(m_officerstarFlag, 48,
											45, true);
						}
					} else {
						m_officerstarFlag = null;
					}
				}

				// In activity type 1, which onTouchEvent treats as read-only, the displayed name
				// is rebuilt: from Tool.getOfficerName below xmlid 10, otherwise from field 0 of
				// the officer data.
				if (GeneralDetailsActivity.get(sango.sangoinstance, null)
						.getType() == 1) {
					if (general.getXmlid() < 10)
						general.setName(Tool.getOfficerName(general.getXmlid(),
								general.getNameposition()));
					else {
						String[] officerDatas = Tool
								.getOfficerDataByXmlIdNative(
										general.getXmlid()).split("\\|");
						general.setName(officerDatas[0]);
					}
				}
				kill_text = Tool.GetTool().getBitmapforDecodeStream(mcontext,
						R.drawable.wenzijineng);
				all_soldiers_text = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.wenzizongbingli);
				equip_text = Tool.GetTool().getBitmapforDecodeStream(mcontext,
						R.drawable.wenzizhuangbei);

				change_equip_text_nor = Tool.GetTool()
						.getBitmapforDecodeStream(mcontext,
								R.drawable.genghuanzhuangbeibutton);
				change_equip_text_select = Tool.GetTool()
						.getBitmapforDecodeStream(mcontext,
								R.drawable.genghuanzhuangbeibutton2);
				repeart_kill_text_nor = Tool.GetTool()
						.getBitmapforDecodeStream(mcontext,
								R.drawable.chongxiujinengbutton);
				repeart_kill_text_select = Tool.GetTool()
						.getBitmapforDecodeStream(mcontext,
								R.drawable.chongxiujinengbutton2);
				tactics_save = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.wenzibaocunshili);
				tactics_pofuchenzhou = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.wenzipofuchenzhou);
				tactics_quanlichuji = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.wenziquanlichuji);
				tactics_wenzhongqiusheng = Tool.GetTool()
						.getBitmapforDecodeStream(mcontext,
								R.drawable.wenziwenzhongqiusheng);
				tactics_flag_yelow = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.jiantou_yellow);
				war_tactics_text = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.wenzizhandoucelue);
				war_tactics_bg = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.xuanzeceluedi);
				kill_can_learn_text = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.dianjijinengtubiaoxuexijineng);

				kill_now_border = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.tianshengjinengkuang);
				kill_equit_text_bg = Tool.GetTool().getBitmapforDecodeStream(
						mcontext, R.drawable.zhuangbeihejinengxinxitip);
				can_learn_bg = Tool.GetTool().getBitmapforDecodeStream2(
						mcontext, R.drawable.huisejinengkuang1);
				AbstractDataProvider.printfortest("666===>w:"
						+ can_learn_bg.getWidth() + "h:"
						+ can_learn_bg.getHeight());
				equip_polie = Tool.GetTool().getBitmapforDecodeStream2(
						mcontext, R.drawable.zhuangbeipolie);
				fumo = Tool.GetTool().getBitmapforDecodeStream(mcontext,
						R.drawable.fumo);
				// Built only once and in the order the tactic values follow, so menu row i matches
				// value i + 1.
				if (tiactics_items == null) {
					tiactics_items = new Bitmap[4];
					tiactics_items[0] = tactics_save;
					tiactics_items[1] = tactics_wenzhongqiusheng;
					tiactics_items[2] = tactics_quanlichuji;
					tiactics_items[3] = tactics_pofuchenzhou;
				}
			}
	}

	/**
	 * Draw order sets layering: background, then grids and tactics, then body and stats, then the
	 * tooltip last so it covers everything.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (!isClose) {
			drawBg(canvas);
			drawKillEquipDate(canvas);
			drawGeneralBodyInfo(canvas);
			drawKillEquipTip(canvas);
		}
		super.onDraw(canvas);
	}

	/**
	 * Draws the tooltip of the pressed skill or equipment slot, up-left of the touch. For a set
	 * piece it also lists the set's four pieces, lighting the worn ones, and the bonus lines lit
	 * only when four set items are worn.
	 */
	private void drawKillEquipTip(Canvas canvas) {
		// flag1 counts equipped items in RIYUE_ARR, flag2 in LIEKONG_ARR and flag3 in XIULUO_ARR;
		// each equipped item counts once for each id it matches.
		int flag1 = 0, flag2 = 0, flag3 = 0;
		Vector<Equip> list = general.getEquiplistVector();

		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < RIYUE_ARR.length; j++) {
				if (list.get(i).getXmlid() == RIYUE_ARR[j])
					flag1++;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < XIULUO_ARR.length; j++) {
				if (list.get(i).getXmlid() == XIULUO_ARR[j])
					flag3++;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < LIEKONG_ARR.length; j++) {
				if (list.get(i).getXmlid() == LIEKONG_ARR[j])
					flag2++;
			}
		}
		// Draws only while a press is active and a touch point is recorded; clearing the point to
		// -1 is enough to hide the tooltip.
		if (kill_equip_nor_tip_press) {
			if (kill_equip_press_x != -1 && kill_equip_press_y != -1) {
				int x = 0, y = 0;
				// The box goes up and left of the finger unless that would reach 0 or less on an
				// axis; with a press at x 150 and a box 200 wide, 150 - 200 is negative, so the
				// box starts at x 150.
				if (kill_equip_press_x - KILL_EQUIT_TEXT_BG_W > 0) {
					x = kill_equip_press_x - KILL_EQUIT_TEXT_BG_W;
				} else {
					x = kill_equip_press_x;
				}

				if (kill_equip_press_y - KILL_EQUIT_TEXT_BG_H > 0) {
					y = kill_equip_press_y - KILL_EQUIT_TEXT_BG_H;
				} else {
					y = kill_equip_press_y;
				}

				// The background is stretched 1.1 times wide and 1.7 times tall into a new bitmap
				// on every draw.
				Matrix matrix = new Matrix();
				matrix.postScale(1.1f, 1.7f);
				Bitmap dstbmp = Bitmap.createBitmap(kill_equit_text_bg, 0, 0,
						kill_equit_text_bg.getWidth(),
						kill_equit_text_bg.getHeight(), matrix, true);
				canvas.drawBitmap(dstbmp, x, y, mPaint);

				mPaint.setAntiAlias(true);
				mPaint.setStrokeWidth(1);
				mPaint.setColor(Color.BLACK);
				mPaint.setTextSize(Tip_textSize);
				String tip = null;
				// The index is checked against the array length, so a stale index after data
				// changes draws nothing.
				if (kill_equip_type == 1) {
					if (kill_equip_index != -1
							&& kill_equip_index < killTips.length)
						tip = killTips[kill_equip_index];

				} else if (kill_equip_type == 2) {
					if (kill_equip_index != -1
							&& kill_equip_index < equipTips.length)
						tip = equipTips[kill_equip_index];

				}
				if (tip != null) {
					mPaint.setTextAlign(Paint.Align.LEFT);
					Rect tip_rect = new Rect();
					// Lines split on newline; lines[0] is the item's first plist field, which
					// decides the set type and the special placement below.
					tips = tip.split("\n");
					int xiaoguo_type = 0;
					xiaoguo_type = find_xiaoguo_type(tips[0]);
					// Line i is drawn with its baseline at y + 5 + h + h × i, where h is that
					// line's own text bound height.
					for (int i = 0; i < tips.length; i++) {
						mPaint.getTextBounds(tips[i], 0, tips[i].length(),
								tip_rect);
						// The set block is drawn relative to the last line: piece names on rows i
						// + 1 and i + 2 at x + 7 and x + 70, and bonus text from row i + 3.
						if (i == tips.length - 1) {
							Paint mPaint_red = new Paint();
							mPaint_red.setAntiAlias(true);
							mPaint_red.setStrokeWidth(1);
							mPaint_red.setColor(Color.GREEN);
							// These paints use a fixed text size of 14 pixels, not the
							// dip2px-scaled Tip_textSize; mPaint_red is set to green.
							mPaint_red.setTextSize(14);

							Paint mPaint_gray = new Paint();
							mPaint_gray.setAntiAlias(true);
							mPaint_gray.setStrokeWidth(1);
							mPaint_gray.setColor(Color.GRAY);
							mPaint_gray.setTextSize(14);

							// Set type 1, 2 or 3 comes from find_xiaoguo_type on the first line; 0
							// draws no set block.
							switch (xiaoguo_type) {
							case 1:
								canvas.drawText(RIYUE_ARR_NAME[1], x + 7, y
										+ 5 + tip_rect.height()
										+ (i + 1) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(RIYUE_ARR_NAME[0], x + 70, y
										+ 5 + tip_rect.height()
										+ (i + 1) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(RIYUE_ARR_NAME[3], x + 7, y
										+ 5 + tip_rect.height()
										+ (i + 2) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(RIYUE_ARR_NAME[2], x + 70, y
										+ 5 + tip_rect.height()
										+ (i + 2) * tip_rect.height(),
										mPaint_gray);

								// Each piece name is first drawn gray, then drawn again in the
								// highlight paint for each equipped item whose first plist field
								// equals it.
								for (int j = 0; j < list.size(); j++) {
									String itemData = DownLoadPlist.getPlist()
											.getItemStringByPlist(
													list.get(j).getXmlid());
									if (itemData != null) {
										String[] itemDatas = itemData
												.split("\\|");
										if (itemDatas[0]
												.equals(RIYUE_ARR_NAME[1])) {
											canvas.drawText(RIYUE_ARR_NAME[1],
													x + 7, y + 5
															+ tip_rect.height()
															+ (i + 1)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(RIYUE_ARR_NAME[0])) {
											canvas.drawText(RIYUE_ARR_NAME[0],
													x + 70, y + 5
															+ tip_rect.height()
															+ (i + 1)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(RIYUE_ARR_NAME[3])) {
											canvas.drawText(RIYUE_ARR_NAME[3],
													x + 7, y + 5
															+ tip_rect.height()
															+ (i + 2)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(RIYUE_ARR_NAME[2])) {
											canvas.drawText(RIYUE_ARR_NAME[2],
													x + 70, y + 5
															+ tip_rect.height()
															+ (i + 2)
															* tip_rect
																	.height(),
													mPaint_red);
										}
									}
								}

								// More than 3 counted items, that is four items from the set,
								// lights the bonus lines; otherwise they are gray.
								if (flag1 > 3) {
									canvas.drawText(
											"\u5957\u88c5\u5c5e\u6027\uff084\u4ef6\uff09\uff1a",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 3)
													* tip_rect.height(),
											mPaint_red);
									canvas.drawText("\u5e26\u5175\u6570\u91cf\u63d0\u9ad85%\uff0c\u5177\u6709\u9690\u85cf\u5c5e\u6027",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 4)
													* tip_rect.height(),
											mPaint_red);
								} else {
									canvas.drawText(
											"\u5957\u88c5\u5c5e\u6027\uff084\u4ef6\uff09\uff1a",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 3)
													* tip_rect.height(),
											mPaint_gray);
									canvas.drawText("\u5e26\u5175\u6570\u91cf\u63d0\u9ad85%\uff0c\u5177\u6709\u9690\u85cf\u5c5e\u6027",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 4)
													* tip_rect.height(),
											mPaint_gray);
								}

								break;
							case 2:

								canvas.drawText(LIEKONG_ARR_NAME[1], x + 7, y
										+ 5 + tip_rect.height()
										+ (i + 1) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(LIEKONG_ARR_NAME[0], x + 70, y
										+ 5 + tip_rect.height()
										+ (i + 1) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(LIEKONG_ARR_NAME[3], x + 7, y
										+ 5 + tip_rect.height()
										+ (i + 2) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(LIEKONG_ARR_NAME[2], x + 70, y
										+ 5 + tip_rect.height()
										+ (i + 2) * tip_rect.height(),
										mPaint_gray);

								for (int j = 0; j < list.size(); j++) {
									String itemData = DownLoadPlist.getPlist()
											.getItemStringByPlist(
													list.get(j).getXmlid());
									if (itemData != null) {
										String[] itemDatas = itemData
												.split("\\|");
										if (itemDatas[0]
												.equals(LIEKONG_ARR_NAME[1])) {
											canvas.drawText(LIEKONG_ARR_NAME[1],
													x + 7, y + 5
															+ tip_rect.height()
															+ (i + 1)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(LIEKONG_ARR_NAME[0])) {
											canvas.drawText(LIEKONG_ARR_NAME[0],
													x + 70, y + 5
															+ tip_rect.height()
															+ (i + 1)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(LIEKONG_ARR_NAME[3])) {
											canvas.drawText(LIEKONG_ARR_NAME[3],
													x + 7, y + 5
															+ tip_rect.height()
															+ (i + 2)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(LIEKONG_ARR_NAME[2])) {
											canvas.drawText(LIEKONG_ARR_NAME[2],
													x + 70, y + 5
															+ tip_rect.height()
															+ (i + 2)
															* tip_rect
																	.height(),
													mPaint_red);
										}
									}
								}

								// The second set has three bonus lines, reaching row i + 5.
								if (flag2 > 3) {
									canvas.drawText(
											"\u5957\u88c5\u5c5e\u6027\uff084\u4ef6\uff09\uff1a",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 3)
													* tip_rect.height(),
											mPaint_red);
									canvas.drawText("\u5c06\u9886\u5bf9\u6218\u9636\u6bb5\u6709\u4e00\u5b9a\u51e0\u7387\u662f\u5bf9\u65b9\u65e0\u6cd5\u56de\u51fb",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 4)
													* tip_rect.height(),
											mPaint_red);
									canvas.drawText("\u5e26\u5175\u6570\u91cf\u63d0\u9ad88%\uff0c\u6709\u9690\u85cf\u5c5e\u6027",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 5)
													* tip_rect.height(),
											mPaint_red);
								} else {
									canvas.drawText(
											"\u5957\u88c5\u5c5e\u6027\uff084\u4ef6\uff09\uff1a",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 3)
													* tip_rect.height(),
											mPaint_gray);
									canvas.drawText("\u5c06\u9886\u5bf9\u6218\u9636\u6bb5\u6709\u4e00\u5b9a\u51e0\u7387\u662f\u5bf9\u65b9\u65e0\u6cd5\u56de\u51fb",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 4)
													* tip_rect.height(),
											mPaint_gray);
									canvas.drawText("\u5e26\u5175\u6570\u91cf\u63d0\u9ad88%\uff0c\u6709\u9690\u85cf\u5c5e\u6027",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 5)
													* tip_rect.height(),
											mPaint_gray);
								}
								break;
							case 3:

								canvas.drawText(XIULUO_ARR_NAME[1], x + 7, y
										+ 5 + tip_rect.height()
										+ (i + 1) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(XIULUO_ARR_NAME[0], x + 70, y
										+ 5 + tip_rect.height()
										+ (i + 1) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(XIULUO_ARR_NAME[3], x + 7, y
										+ 5 + tip_rect.height()
										+ (i + 2) * tip_rect.height(),
										mPaint_gray);
								canvas.drawText(XIULUO_ARR_NAME[2], x + 70, y
										+ 5 + tip_rect.height()
										+ (i + 2) * tip_rect.height(),
										mPaint_gray);

								for (int j = 0; j < list.size(); j++) {
									String itemData = DownLoadPlist.getPlist()
											.getItemStringByPlist(
													list.get(j).getXmlid());
									if (itemData != null) {
										String[] itemDatas = itemData
												.split("\\|");
										if (itemDatas[0]
												.equals(XIULUO_ARR_NAME[1])) {
											canvas.drawText(XIULUO_ARR_NAME[1],
													x + 7, y + 5
															+ tip_rect.height()
															+ (i + 1)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(XIULUO_ARR_NAME[0])) {
											canvas.drawText(XIULUO_ARR_NAME[0],
													x + 70, y + 5
															+ tip_rect.height()
															+ (i + 1)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(XIULUO_ARR_NAME[3])) {
											canvas.drawText(XIULUO_ARR_NAME[3],
													x + 7, y + 5
															+ tip_rect.height()
															+ (i + 2)
															* tip_rect
																	.height(),
													mPaint_red);
										}
										if (itemDatas[0]
												.equals(XIULUO_ARR_NAME[2])) {
											canvas.drawText(XIULUO_ARR_NAME[2],
													x + 70, y + 5
															+ tip_rect.height()
															+ (i + 2)
															* tip_rect
																	.height(),
													mPaint_red);
										}
									}
								}

								// Third set: uses flag3, the XIULUO_ARR count.
								if (flag3 > 3) {
									canvas.drawText(
											"\u5957\u88c5\u5c5e\u6027\uff084\u4ef6\uff09\uff1a",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 3)
													* tip_rect.height(),
											mPaint_red);
									canvas.drawText("\u5e26\u5175\u6570\u91cf\u63d0\u9ad810%\uff0c\u5177\u6709\u9690\u85cf\u5c5e\u6027",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 4)
													* tip_rect.height(),
											mPaint_red);
								} else {
									canvas.drawText(
											"\u5957\u88c5\u5c5e\u6027\uff084\u4ef6\uff09\uff1a",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 3)
													* tip_rect.height(),
											mPaint_gray);
									canvas.drawText("\u5e26\u5175\u6570\u91cf\u63d0\u9ad810%\uff0c\u5177\u6709\u9690\u85cf\u5c5e\u6027",
											x + 7,
											y + 5 + tip_rect.height()
													+ (i + 4)
													* tip_rect.height(),
											mPaint_gray);
								}
								break;
							}

						}
						// Lines from index 3 on are drawn in red at 14 pixels with a local Paint
						// that hides the field of the same name.
						if (i > 2) {
							Paint mPaint = new Paint();
							mPaint.setAntiAlias(true);
							mPaint.setStrokeWidth(1);
							mPaint.setColor(Color.RED);
							mPaint.setTextSize(14);
							canvas.drawText(tips[i], x + 7, y + 5
									+ tip_rect.height() + tip_rect.height()
									* (i), mPaint);
						} else {
							AbstractDataProvider.printfortest("tip_rect=="
									+ tip_rect.width());
							// Lines narrower than TIP_RECT_W are drawn in one call; wider ones are
							// wrapped character by character below.
							if (tip_rect.width() < TIP_RECT_W) {
								if (i == 2 && isLieyanshou(tips[0])) {
									canvas.drawText(
											tips[i],
											x + 7,
											y + 5 + tip_rect.height()
													+ tips.length
													* tip_rect.height(),
											mPaint);
								} else {
									canvas.drawText(tips[i], x + 7, y + 5
											+ tip_rect.height() + tip_rect.height()
											* (i), mPaint);
								}
							} else {
								// 超出提示框宽度时逐字换行绘制
								int line = 0;
								mPaint.measureText("\u4e00");
								float word_num_x = 7;
								// Each character advances x by its measured width; once x passes
								// TIP_RECT_W - 50 the next character starts a new row at x 7,
								// placed 2 pixels lower than an unwrapped line.
								for (int j = 0; j < tips[i].length(); j++) {
									canvas.drawText(
											tips[i].substring(j, j + 1),
											x + word_num_x,
											y + 5
													+ tip_rect.height()
													+ tip_rect.height()
													* line
													+ 2
													+ tip_rect.height()
													* (i), mPaint);
									word_num_x = word_num_x
											+ mPaint.measureText(tips[i]
													.substring(j, j + 1));
									if(word_num_x>TIP_RECT_W-50)
									{
										line = line + 1;
										word_num_x = 7;
									}
								}
							}
						}
					}
				}
				// The shared paint is reset because drawGeneralBodyInfo and drawKillEquipDate set
				// their own style on the same object.
				mPaint.reset();
			}
		}
	}

	private boolean isLieyanshou(String name) {
		if (name.equals("\u91d1\u89d2\u70c8\u7130\u517d(7\u5929\u6709\u6548)")) {
			return true;
		} else if (name.equals("\u94f6\u89d2\u70c8\u7130\u517d(7\u5929\u6709\u6548)")) {
			return true;
		} else if (name.equals("\u94dc\u89d2\u70c8\u7130\u517d(7\u5929\u6709\u6548)")) {
			return true;
		} else if (name.equals("\u91d1\u89d2\u70c8\u7130\u517d(\u6c38\u4e45)")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps a tooltip's first line to set 1, 2 or 3 by exact match against the name arrays, checked
	 * in that order; 0 when no set matches.
	 */
	private int find_xiaoguo_type(String name) {
		for (int i = 0; i < RIYUE_ARR_NAME.length; i++) {
			if (RIYUE_ARR_NAME[i].equals(name))
				return 1;
		}

		for (int i = 0; i < LIEKONG_ARR_NAME.length; i++) {
			if (LIEKONG_ARR_NAME[i].equals(name))
				return 2;
		}

		for (int i = 0; i < XIULUO_ARR_NAME.length; i++) {
			if (XIULUO_ARR_NAME[i].equals(name))
				return 3;
		}
		return 0;
	}

	/**
	 * Tooltip background, scaled again on each draw in drawKillEquipTip.
	 */
	private Bitmap kill_equit_text_bg;// 提示框背景

	private Bitmap kill_now_border;

	/**
	 * Body picture made once by initGeneralBodyData; null when rendering failed.
	 */
	private Bitmap officer_suit;// 将领身体

	/**
	 * Growth factors from acountHpAttackDefence; their ranges choose the colour of the matching
	 * number, and a negative value hides it.
	 */
	float hpadd = 0.0f;

	float attackAdd = 0.0f;

	float defenceAdd = 0.0f;

	/**
	 * Set in initRes; p0 of the tactic request.
	 */
	private String userId = null;

	/**
	 * Draws the body picture, the star badge, and the three stat totals centred in 33x13 dp boxes,
	 * each coloured by its growth factor.
	 */
	private void drawGeneralBodyInfo(Canvas canvas) {
		// Centred on the frame's centre point moved 30 pixels right.
		if (officer_suit != null)
			canvas.drawBitmap(officer_suit, PUBLIC_RECT_CENTER_X + 30
					- officer_suit.getWidth() / 2, PUBLIC_RECT_CENTER_Y
					- officer_suit.getHeight() / 2, mPaint);
		// Same spot as the 40x40 touch area that shows the star-skill toast in onTouchEvent.
		if(m_officerstarFlag!=null)
			canvas.drawBitmap(m_officerstarFlag, HP_TEXT_X-15, HP_TEXT_Y+12, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setTextSize(hpAttackDefence_TextSize);
		mPaint.setAntiAlias(true);
		// 根据系数指定颜色
		if (hpadd >= 0)
		{
			// HP colour bands: below 12 white, [12,13) green, [13,14) blue, [14,15) and [15,17)
			// the two hex colours, 17 and above black; a factor of 13.5 draws blue.
			if (hpadd < 12)
				mPaint.setColor(Color.WHITE);
			else if (hpadd >= 12 && hpadd < 13)
				mPaint.setColor(Color.GREEN);
			else if (hpadd >= 13 && hpadd < 14)
				mPaint.setColor(Color.BLUE);
			else if (hpadd >= 14 && hpadd < 15)
				mPaint.setColor(Color.parseColor("#986bbe"));
			else if (hpadd >= 15 && hpadd < 17)
				mPaint.setColor(Color.parseColor("#ee7621"));
			else if (hpadd >= 17)
				mPaint.setColor(Color.BLACK);
			String hp = finalHpadd + "";
			Rect rect_hp = new Rect();
			mPaint.getTextBounds(hp, 0, hp.length(), rect_hp);
			// Centred in a 33x13 dp box: a number 20 pixels wide in a 50-pixel box starts 15
			// pixels right of HP_TEXT_X.
			canvas.drawText(hp, HP_TEXT_X
					+ (ViewUtils.dip2px(sango.sangoinstance, 33) - rect_hp
							.width()) / 2, HP_TEXT_Y
					+ (ViewUtils.dip2px(sango.sangoinstance, 13) - rect_hp
							.height()) / 2, mPaint);
		}
		// Attack bands break at 4.5, 5, 5.5, 6 and 7, in the same colour order as HP.
		if (attackAdd >= 0)
		{
			if (attackAdd < 4.5)
				mPaint.setColor(Color.WHITE);
			else if (attackAdd >= 4.5 && attackAdd < 5)
				mPaint.setColor(Color.GREEN);
			else if (attackAdd >= 5 && attackAdd < 5.5)
				mPaint.setColor(Color.BLUE);
			else if (attackAdd >= 5.5 && attackAdd < 6)
				mPaint.setColor(Color.parseColor("#986bbe"));
			else if (attackAdd >= 6 && attackAdd < 7)
				mPaint.setColor(Color.parseColor("#ee7621"));
			else if (attackAdd >= 7)
				mPaint.setColor(Color.BLACK);
			String attack = finalAttackAdd + "";
			Rect rect_attack = new Rect();
			mPaint.getTextBounds(attack, 0, attack.length(), rect_attack);
			canvas.drawText(attack, ATTACK_X
					+ (ViewUtils.dip2px(sango.sangoinstance, 33) - rect_attack
							.width()) / 2, HP_TEXT_Y
					+ (ViewUtils.dip2px(sango.sangoinstance, 13) - rect_attack
							.height()) / 2, mPaint);
		}

		// Defence bands break at 2.5, 3, 3.5, 4 and 5, in the same colour order.
		if (defenceAdd >= 0)
		{
			if (defenceAdd < 2.5)
				mPaint.setColor(Color.WHITE);
			else if (defenceAdd >= 2.5 && defenceAdd < 3)
				mPaint.setColor(Color.GREEN);
			else if (defenceAdd >= 3 && defenceAdd < 3.5)
				mPaint.setColor(Color.BLUE);
			else if (defenceAdd >= 3.5 && defenceAdd < 4)
				mPaint.setColor(Color.parseColor("#986bbe"));
			else if (defenceAdd >= 4 && defenceAdd < 5)
				mPaint.setColor(Color.parseColor("#ee7621"));
			else if (defenceAdd >= 5)
				mPaint.setColor(Color.BLACK);
			String defence = finalDefenceAdd + "";
			Rect rect_defence = new Rect();
			mPaint.getTextBounds(defence, 0, defence.length(), rect_defence);
			canvas.drawText(defence, DEFENCE_X
					+ (ViewUtils.dip2px(sango.sangoinstance, 33) - rect_defence
							.width()) / 2, HP_TEXT_Y
					+ (ViewUtils.dip2px(sango.sangoinstance, 13) - rect_defence
							.height()) / 2, mPaint);
		}
		// Resets the shared paint after these style changes.
		mPaint.reset();

	}

	/**
	 * Draws the six-slot skill grid, the four-slot equipment grid with overlays, the tactic area,
	 * the experience bar, the name, the four troop counts and the troop total; onTouchEvent
	 * hit-tests with the same slot geometry.
	 */
	private void drawKillEquipDate(Canvas canvas) {
		if (canvas != null) {
			// 绘制技能部分
			int mx = 0;
			int my = 0;
			// Six skill slots in three rows of two: an even i starts row i / 2 in the left column,
			// an odd i stays on that row in the right column; i = 3 is row 1, right column.
			for (int i = 0; i < 6; i++) {
				if (i % 2 == 0) {
					my = KILL_LOGO_START_Y + i / 2
							* kill_broder_gray.getHeight();
					mx = KILL_LOGO_HELF_X - kill_broder_gray.getWidth();
				} else if (i % 2 == 1) {
					mx = KILL_LOGO_HELF_X;
				}
				// A slot with a learned skill shows its icon; a null icon, from a failed load,
				// leaves the slot empty.
				if (i < killLogos.length) {
					if (killLogos[i] != null)
						canvas.drawBitmap(killLogos[i], mx, my, mPaint);
				} else {
					// Slots past the learned skills but below getSkillnum() show the learnable
					// frame; the rest show the gray frame.
					if (i < general.getSkillnum()) {
						canvas.drawBitmap(can_learn_bg, mx, my, mPaint);
					} else
						canvas.drawBitmap(kill_broder_gray, mx, my, mPaint);
				}
			}
			// Drawn 2 pixels left of the grid centre and 8 pixels above the first row.
			if (tianshengjineng != null) {
				canvas.drawBitmap(tianshengjineng, KILL_LOGO_HELF_X
						- tianshengjineng.getWidth() - 2, KILL_LOGO_START_Y
						- 8, mPaint);
			}
			int kx = 0;
			int ky = 0;
			// Four equipment slots in two rows of two, rows spaced by slot height + 5 with a
			// further 5-pixel offset.
			for (int i = 0; i < 4; i++) {
				if (i % 2 == 0) {
					ky = EQUIP_LOGO_START_Y + i / 2
							* (kill_broder_gray.getHeight() + 5) + 5;
					kx = EQUIP_LOGO_HELF_X - kill_broder_gray.getWidth();
				} else if (i % 2 == 1) {
					kx = EQUIP_LOGO_HELF_X;
				}
				if (i < equipLogos.length) {
					if (equipLogos[i] != null) {
						canvas.drawBitmap(equipLogos[i], kx, ky,
								mPaint);
						// The level badge sits 4 pixels right of the icon, with its bottom 13
						// pixels below the icon's top edge.
						if (i < equipLevel.length && equipLevel[i] != null) {
							canvas.drawBitmap(equipLevel[i], kx + 4, ky
									- equipLevel[i].getHeight() + 13,
									mPaint);
						}
						// Broken overlay for durability 0 or less, then the enchant mark, both
						// over the icon.
						if (equipDurability[i] <= 0) {
							canvas.drawBitmap(equip_polie, kx, ky,
									mPaint);
						}
						if (fomo_log[i] > 0) {
							canvas.drawBitmap(fumo, kx, ky,
									mPaint);
						}

					}
				} else {
					canvas.drawBitmap(kill_broder_gray, kx, ky, mPaint);
				}
			}
			// Closed menu draws just the current tactic; the open menu draws its background and
			// four rows first, then the current tactic on top.
			if (war_tactics_index == NOR_TACTICS) {
				drawTicticsGeneral(canvas);
			} else if (war_tactics_index == SELECT_TACTICS) {
				// Row i's label top is TACTICS_SELECT__BG_Y + i × row height + the centring
				// margin, matching the row boxes onTouchEvent tests.
				canvas.drawBitmap(war_tactics_bg, TACTICS_SELECT__BG_X,
						TACTICS_SELECT__BG_Y, mPaint);
				if (tiactics_items != null) {
					for (int i = 0; i < tiactics_items.length; i++) {
						canvas.drawBitmap(tiactics_items[i],
								TACTICS_SELECT_ITEM_X, TACTICS_SELECT__BG_Y
										+ TACTICS_SELECT_ITEM_H * i
										+ TACTICS_SELECT_ITEM_BORDER_H,
								mPaint);
					}
				}
				drawTicticsGeneral(canvas);
			}
			if (general_progress != null)
				general_progress.draw(canvas);
			// 绘制名称
			if (general != null) {
				// The name is drawn from the picture frame's left edge with its baseline one text
				// height below the progress bar's top.
				if (general.getName() != null) {
					mPaint.setColor(Color.BLACK);
					mPaint.setTextSize(Name_TextSize);
					mPaint.setAntiAlias(true);
					Rect nameRect = new Rect();
					mPaint.getTextBounds(general.getName(), 0, general
							.getName().length(), nameRect);
					canvas.drawText(general.getName(), PUBLIC_GENERAL_BG_X,
							GENERAL_PROGRESS_Y + nameRect.height(), mPaint);
				}
			}
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setColor(Color.BLACK);
			mPaint.setStrokeWidth(1);
			mPaint.setTextSize(hpAttackDefence_TextSize);
			mPaint.setAntiAlias(true);
			// Counts are centred at 23, 53, 95 and 129 dp from SOLDIERS_NUMBER_START_X, in the
			// order foot, rider, archer, special.
			if (general.getFootmannum() >= 0) {
				String footNum = general.getFootmannum() + "";
				Rect rect_above = new Rect();
				mPaint.getTextBounds(footNum, 0, footNum.length(), rect_above);
				canvas.drawText(footNum, SOLDIERS_NUMBER_START_X
						+ ViewUtils.dip2px(sango.sangoinstance, 23)
						- rect_above.width() / 2, SOLDIERS_NUMBER_Y, mPaint);
			}
			if (general.getRidernum() >= 0) {
				String archerNum = general.getRidernum() + "";
				Rect rect_above = new Rect();
				mPaint.getTextBounds(archerNum, 0, archerNum.length(),
						rect_above);
				canvas.drawText(archerNum, SOLDIERS_NUMBER_START_X
						+ ViewUtils.dip2px(sango.sangoinstance, 53)
						- rect_above.width() / 2, SOLDIERS_NUMBER_Y, mPaint);
			}
			if (general.getArchernum() >= 0) {
				String riderNum = general.getArchernum() + "";
				Rect rect_above = new Rect();
				mPaint.getTextBounds(riderNum, 0, riderNum.length(), rect_above);
				canvas.drawText(riderNum, SOLDIERS_NUMBER_START_X
						+ ViewUtils.dip2px(sango.sangoinstance, 95)
						- rect_above.width() / 2, SOLDIERS_NUMBER_Y, mPaint);
			}
			if (general.getSpecialnum() >= 0) {
				String archerNum = general.getSpecialnum() + "";
				Rect rect_above = new Rect();
				mPaint.getTextBounds(archerNum, 0, archerNum.length(),
						rect_above);
				canvas.drawText(archerNum, SOLDIERS_NUMBER_START_X
						+ ViewUtils.dip2px(sango.sangoinstance, 129)
						- rect_above.width() / 2, SOLDIERS_NUMBER_Y, mPaint);
			}
			Rect rect_maxSoldier = new Rect();
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(ViewUtils.dip2px(sango.sangoinstance, 13));
			mPaint.getTextBounds(nowSoldier_str, 0, nowSoldier_str.length(),
					rect_maxSoldier);
			// The total text starts at the horizontal middle of the background; it is not centred
			// there.
			canvas.drawText(nowSoldier_str, KILL_BG_X + KILL_BG_W / 2,
					WAR_TACTICS_TEXT_Y
							+ ViewUtils.dip2px(sango.sangoinstance, 13),
					mPaint);
			mPaint.reset();

		}
	}

	/**
	 * Draws the yellow arrow centred above the label of the officer's current withdraw type.
	 */
	private void drawTicticsGeneral(Canvas canvas) {// 默认将领的战斗策略
		canvas.drawBitmap(tactics_flag_yelow, NOR_TACTICS_X
				+ (NOR_TACTICS_W - tactics_flag_yelow.getWidth()) / 2,
				NOR_TACTICS_Y - tactics_flag_yelow.getHeight(), null);
		// Reads the officer's stored type, not now_tactics_index, so a new choice shows only after
		// myHandler saves it; values outside 1 to 4 draw only the arrow.
		switch ((byte) general.getWithdrawtype()) {
		case 1:
			canvas.drawBitmap(tactics_save, NOR_TACTICS_X, NOR_TACTICS_Y,
					mPaint);
			break;
		case 2:
			canvas.drawBitmap(tactics_wenzhongqiusheng, NOR_TACTICS_X,
					NOR_TACTICS_Y, mPaint);
			break;
		case 3:
			canvas.drawBitmap(tactics_quanlichuji, NOR_TACTICS_X,
					NOR_TACTICS_Y, mPaint);
			break;
		case 4:
			canvas.drawBitmap(tactics_pofuchenzhou, NOR_TACTICS_X,
					NOR_TACTICS_Y, mPaint);
			break;
		}
	}

	/**
	 * Draws the static background pictures and buttons; the two static press flags pick the
	 * pressed images.
	 */
	private void drawBg(Canvas canvas) {
		canvas.drawBitmap(kill_bg, KILL_BG_X, KILL_BG_Y, mPaint);

		canvas.drawBitmap(kill_text, KILL_BG_X + 10, REPEARTKILL_BTN_Y + 2,
				mPaint);

		// The flag is static, so a press left set by another instance also shows here.
		if (repeart_kill_text_nor_press) {
			canvas.drawBitmap(repeart_kill_text_select, REPEARTKILL_BTN_X,
					REPEARTKILL_BTN_Y, mPaint);
		} else {
			canvas.drawBitmap(repeart_kill_text_nor, REPEARTKILL_BTN_X,
					REPEARTKILL_BTN_Y, mPaint);
		}

		canvas.drawBitmap(equip_text, EQUIP_TEXT_X + 5,
				REPEARTKILL_BTN_Y - 5, mPaint);

		canvas.drawBitmap(public_bg, PUBLIC_GENERAL_BG_X,
				PUBLIC_GENERAL_BG_Y, mPaint);

		canvas.drawBitmap(all_soldiers_text, PUBLIC_GENERAL_BG_X + 5,
				WAR_TACTICS_TEXT_Y, mPaint);

		canvas.drawBitmap(war_tactics_text, EQUIP_TEXT_X + 5,
				WAR_TACTICS_TEXT_Y, mPaint);

		if (change_equip_text_nor_press) {
			canvas.drawBitmap(change_equip_text_select, CHANGE_EQUIP_TEXT_X,
					CHANGE_EQUIP_TEXT_Y, mPaint);
		} else {
			canvas.drawBitmap(change_equip_text_nor, CHANGE_EQUIP_TEXT_X,
					CHANGE_EQUIP_TEXT_Y, mPaint);
		}

		canvas.drawBitmap(kill_can_learn_text, KILL_TEXT_TIP_X,
				KILL_TEXT_TIP_Y, mPaint);

	}

	/**
	 * These three sizes are replaced by dip2px values in initLocation.
	 */
	private int hpAttackDefence_TextSize = 16;// 生命，攻击，防御文字大小

	private int Tip_textSize = 16;// 提示文字大小
	
	private int Name_TextSize = 25;// 名称文字大小
	
	/** 手动回收界面 先回收资源后置空 */
	public void DestroyRes() {
		// Set first, so any onDraw that runs after this skips the recycled bitmaps.
		this.isClose = true;
		// These bitmaps are loaded together in initRes, so kill_bg being present stands for the
		// whole group.
		if (kill_bg != null) {
			kill_bg.recycle();
			kill_bg = null;

			kill_broder_gray.recycle();
			kill_broder_gray = null;

			public_bg.recycle();
			public_bg = null;

			kill_text.recycle();
			kill_text = null;

			all_soldiers_text.recycle();
			all_soldiers_text = null;

			equip_text.recycle();
			equip_text = null;

			change_equip_text_nor.recycle();
			change_equip_text_nor = null;

			change_equip_text_select.recycle();
			change_equip_text_select = null;

			repeart_kill_text_nor.recycle();
			repeart_kill_text_nor = null;

			repeart_kill_text_select.recycle();
			repeart_kill_text_select = null;

			tactics_save.recycle();
			tactics_save = null;

			tactics_pofuchenzhou.recycle();
			tactics_pofuchenzhou = null;

			tactics_quanlichuji.recycle();
			tactics_quanlichuji = null;

			tactics_wenzhongqiusheng.recycle();
			tactics_wenzhongqiusheng = null;

			tactics_flag_yelow.recycle();
			tactics_flag_yelow = null;

			war_tactics_text.recycle();
			war_tactics_text = null;

			war_tactics_bg.recycle();
			war_tactics_bg = null;

			kill_can_learn_text.recycle();
			kill_can_learn_text = null;
		}
		// The entries are the same four tactic bitmaps recycled just above.
		if (tiactics_items != null) {
			for (int i = 0; i < tiactics_items.length; i++) {
				tiactics_items[i].recycle();
				tiactics_items[i] = null;
			}
			tiactics_items = null;
		}
		if (tianshengjineng != null) {
			tianshengjineng.recycle();
			tianshengjineng = null;
		}
		if (equip4Animation != null)
			equip4Animation = null;

		if (officer_suit != null) {
			officer_suit.recycle();
			officer_suit = null;
		}
		if (kill_now_border != null) {
			kill_now_border.recycle();
			kill_now_border = null;
		}
		if (can_learn_bg != null) {
			can_learn_bg.recycle();
			can_learn_bg = null;
		}
		if (kill_equit_text_bg != null) {
			kill_equit_text_bg.recycle();
			kill_equit_text_bg = null;
		}
		if (equip_polie != null) {
			equip_polie.recycle();
			equip_polie = null;
		}
		// A tactic task that has not started yet sees a null service and sends nothing.
		service = null;
		matrix = null;
		// With general null, a late success message in myHandler skips its update.
		general = null;
		mcontext = null;
		mPaint = null;
		general_progress = null;
		equipActor = null;
		equip4Animation = null;
		skillPlist = null;
		int i = 0;
		if (killLogos != null) {
			for (i = 0; i < killLogos.length; i++) {
				if (killLogos[i] != null)
					killLogos[i].recycle();
				killLogos[i] = null;
			}
		}
		killLogos = null;
		if (equipLogos != null) {
			for (i = 0; i < equipLogos.length; i++) {
				if (equipLogos[i] != null)
					equipLogos[i].recycle();
				equipLogos[i] = null;
			}
		}
		equipLogos = null;
		if (equipLevel != null) {
			for (i = 0; i < equipLevel.length; i++) {
				if (equipLevel[i] != null) {
					equipLevel[i].recycle();
					equipLevel[i] = null;
				}
			}
		}
		equipLevel = null;
		equipDurability = null;
		System.gc();
	}

	/**
	 * Strict bounds, so edges do not count: for rx 10 and rw 20, x 10 and x 30 miss while x 11 and
	 * x 29 hit.
	 */
	public boolean containPiont(int x, int y, int rx, int ry, int rw, int rh) {
		return x > rx && x < rx + rw && y > ry && y < ry + rh;
	}

	/**
	 * Tests regions in order: star badge, which does not consume the event, then the equipment
	 * grid, then either the tactic label or the rest. Most handled regions return true and request
	 * a redraw; anything left falls through to View's default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Only star levels 2 and 3 have skill text; level 1 falls through to the later checks.
		if (containPiont(x, y, HP_TEXT_X - 15, HP_TEXT_Y + 12, 40, 40)) {
			if (general.getOfficerstar() != null&&(general.getOfficerstar().getStarlevel()==2||general.getOfficerstar().getStarlevel()==3))
			{
				AbstractDataProvider.printfortest("---------------");
				String tip = "";
				try {
					// Joins the "des" text of each star skill from starofficerskills.plist with
					// commas and drops the trailing comma, so "A" and "B" give "A,B"; if parsing
					// throws, the text built so far is kept.
					Map map = (Map) new SaxPlistParser(
							new SGFileInputStream("starofficerskills.plist"))
							.parse();
					for (int j = 0; j < general.getOfficerstar()
							.getStarskillsCount(); j++) {
						int xmlid = general.getOfficerstar().getStarskills(j);
						String s1 = ((Map) map.get(xmlid + "")).get("des")
								.toString()
								+ ",";
						tip += s1;
					}
					// The trailing comma is removed only when at least one description was added.
					if (tip != null && !tip.equals(""))
						tip = tip.substring(0, tip.length() - 1);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The layout is inflated on every event in this area, but the toast shows only on
				// ACTION_DOWN.
				LayoutInflater inflater = LayoutInflater.from(this.mcontext);
				View view = inflater.inflate(R.layout.treasure_showdialog,
						(ViewGroup) findViewById(R.id.llToast));
				// The toast text is set at an absolute size of 16 pixels and centred on screen.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					TextView textView = (TextView) view
							.findViewById(R.id.content);
					SpannableString ss = new SpannableString(tip);
					ss.setSpan(new AbsoluteSizeSpan(16), 0, tip.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					Toast toast = new Toast(this.mcontext);
					toast.setDuration(150);
					toast.setGravity(Gravity.CENTER, 0, 0);
					textView.setText(ss);
					toast.setView(view);
					toast.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					AbstractDataProvider
							.printfortest("ACTION_UP------------------");
				}
			}
		}
		// Equipment tooltips work only while the tactic menu is closed, because the open menu
		// covers this area.
		if (containPiont(x, y, EQUIP_RECT_X, EQUIP_RECT_Y, EQUIP_RECT_W,
				EQUIP_RECT_H)) {
			if (GeneralDetailsPanel.war_tactics_index == GeneralDetailsPanel.NOR_TACTICS) {
				int kx = 0;
				int ky = 0;
				for (int i = 0; i < 4; i++) {

					if (i % 2 == 0) {
						ky = EQUIP_LOGO_START_Y + i / 2
								* (kill_broder_gray.getHeight() + 5) + 5;
						kx = EQUIP_LOGO_HELF_X - kill_broder_gray.getWidth();
					} else if (i % 2 == 1) {
						ky = EQUIP_LOGO_START_Y + i / 2
								* (kill_broder_gray.getHeight() + 5) + 5;
						kx = EQUIP_LOGO_HELF_X;
					}
					// Same slot rectangles as the equipment grid drawing; a hit on any slot, even
					// an empty one, consumes the event.
					if (containPiont(x, y, kx, ky,
							kill_broder_gray.getWidth(),
							kill_broder_gray.getHeight())) {
						if (i < equipTips.length) {
							if (equipTips[i] != null) {
								// Down shows the tooltip as type 2 at the touch point; up clears
								// all of it.
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									kill_equip_nor_tip_press = true;
									kill_equip_type = 2;
									kill_equip_index = i;
									kill_equip_press_x = x;
									kill_equip_press_y = y;

								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									kill_equip_nor_tip_press = false;
									kill_equip_type = 0;
									kill_equip_index = -1;
									kill_equip_press_x = -1;
									kill_equip_press_y = -1;
								}
							}
						}
						// Any hit slot ends handling here, so the checks below never see this
						// touch.
						postInvalidate();
						return true;
					}
				}
			}
		}
		// Touches off the current-tactic label go to the menu area or the rest of the panel;
		// touches on it toggle the menu in the else branch.
		if (!containPiont(x, y, NOR_TACTICS_X, NOR_TACTICS_Y, NOR_TACTICS_W,
				NOR_TACTICS_H)) {
			if (containPiont(x, y, TACTICS_SELECT__BG_X, TACTICS_SELECT__BG_Y,
					TACTICS_SELECT__BG_W, TACTICS_SELECT__BG_H)) {
				// With the menu closed, this area holds only the change-equipment button; any
				// other touch here clears the tooltip and button press.
				if (GeneralDetailsPanel.war_tactics_index != GeneralDetailsPanel.SELECT_TACTICS) {
					if (containPiont(x, y, CHANGE_EQUIP_TEXT_X, CHANGE_EQUIP_TEXT_Y,
							CHANGE_EQUIP_TEXT_W, CHANGE_EQUIP_TEXT_H)) {// 更换装备

						// Activity type 1 is read-only: the button does nothing, and the same
						// check guards the skill actions and the tactic toggle.
						if (GeneralDetailsActivity.get(sango.sangoinstance, null).getType() == 1) {
							return true;
						}
						// Ignored while the re-learn or learn dialog is pending.
						if (repeart_kill_loading_baowu || learn_kill_loading_baowu) {
							return true;
						}
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							change_equip_text_nor_press = true;
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							change_equip_text_nor_press = false;
							// Only stations 1 and 2 may switch to the equipment panel; others get
							// an error dialog.
							if(general.getStation()==1||general.getStation()==2)
							{
								// Advances guide mission 32 to 33 before switching, so the guide
								// moves on when this step is done here.
								if(MyHardGuide.getNewGuideHardView().currentMission==32)
								{
									MyHardGuide.getNewGuideHardView().currentMission+=1;
								}
								GeneralDetailsActivity.get(sango.sangoinstance, null).changeType(2);
								GeneralDetailsActivity.get(sango.sangoinstance, null).switchPanel();
								GeneralDetailsActivity.get(sango.sangoinstance, null).removeGeneralDetailDialog();
							}
							else
							{
								ShowDialogTool.showDialog(mcontext, "", Tool.GetTool().getResourceString(
												R.string.OFFICER_CAN_NOT_CHANGE_EQUIP));
							}
						}
						// Clearing the point and index hides the tooltip, since drawKillEquipTip
						// needs both coordinates.
						if (kill_equip_nor_tip_press) {
							kill_equip_type = 0;
							kill_equip_index = -1;
							kill_equip_press_x = -1;
							kill_equip_press_y = -1;
						}
						postInvalidate();
						return true;
					}
					// A touch elsewhere in this area also releases a pressed button.
					if (change_equip_text_nor_press) {
						change_equip_text_nor_press = false;
					}
					if (kill_equip_nor_tip_press) {
						kill_equip_type = 0;
						kill_equip_index = -1;
						kill_equip_press_x = -1;
						kill_equip_press_y = -1;
					}
					postInvalidate();
					return true;
				}
				// Open menu: row i spans TACTICS_SELECT_ITEM_H from the menu top; lifting on it
				// picks value i + 1, sends the request and closes the menu. A touch at 1.5 rows
				// down picks WENZHONGQIUSHENG_INDEX (2).
				for (int i = 0; i < 4; i++) {
					if (containPiont(x, y, TACTICS_SELECT__BG_X,
							TACTICS_SELECT__BG_Y + TACTICS_SELECT_ITEM_H * i,
							TACTICS_SELECT__BG_W, TACTICS_SELECT_ITEM_H)) {
						// Only ACTION_UP commits; other actions on a row are consumed without
						// change.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							switch (i) {
							case 0:
								now_tactics_index = SAVE_INDEX;
								break;
							case 1:
								now_tactics_index = WENZHONGQIUSHENG_INDEX;
								break;
							case 2:
								now_tactics_index = QUANLICHUJI_INDEX;
								break;
							case 3:
								now_tactics_index = POFUCHENZHOU_INDEX;
								break;
							}
							resetOfficerWithdrawType();
							GeneralDetailsPanel.war_tactics_index = GeneralDetailsPanel.NOR_TACTICS;
							postInvalidate();
						}
						return true;
					} else {
						// Reached when row 3, the last row checked, also misses; a visible tooltip
						// is then cleared.
						if (kill_equip_nor_tip_press && i == 3) {
							kill_equip_type = 0;
							kill_equip_index = -1;
							kill_equip_press_x = -1;
							kill_equip_press_y = -1;
							postInvalidate();
							return true;
						}
					}
				}
			} else {
				// Re-learn button: read-only mode ignores it, and a touch on it also closes the
				// tactic menu.
				if (containPiont(x, y, REPEARTKILL_BTN_X, REPEARTKILL_BTN_Y,
						REPEARTKILL_BTN_W, REPEARTKILL_BTN_H)) {// 重修技能

					if (GeneralDetailsActivity.get(sango.sangoinstance, null).getType() == 1) {
						return true;
					}
					
					// Touching the button closes the menu before any press handling.
					if (GeneralDetailsPanel.war_tactics_index == GeneralDetailsPanel.SELECT_TACTICS) {
						GeneralDetailsPanel.war_tactics_index = GeneralDetailsPanel.NOR_TACTICS;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						repeart_kill_text_nor_press = true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						repeart_kill_text_nor_press = false;
						// The pending flag is set even when sango.treasureDialog already exists
						// and no new dialog is created.
						if (!repeart_kill_loading_baowu) {
							repeart_kill_loading_baowu = true;
							Intent intent_repeart = new Intent(mcontext,
									TreasureDialog.class);
							intent_repeart.putExtra("dialog", "hero_repart_kill");
							// The dialog is created only when none is open, and PanleIndex is set
							// to 21 together with it.
							if (sango.treasureDialog == null) {
								sango.treasureDialog = TreasureDialog.create(
										sango.sangoinstance, intent_repeart, 1);
								sango.PanleIndex = 21;
							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						if (repeart_kill_text_nor_press) {
							repeart_kill_text_nor_press = false;
						}
					}

					postInvalidate();
					return true;
				}
				// A touch outside the skill area resets the menu, both button presses and any
				// tooltip.
				if (!containPiont(x, y, KILL_RECT_X, KILL_RECT_Y, KILL_RECT_W,
						KILL_RECT_H)) {
					if (GeneralDetailsPanel.war_tactics_index == GeneralDetailsPanel.SELECT_TACTICS) {
						GeneralDetailsPanel.war_tactics_index = GeneralDetailsPanel.NOR_TACTICS;
					}
					if (repeart_kill_text_nor_press) {
						repeart_kill_text_nor_press = false;
					}
					if (change_equip_text_nor_press) {
						change_equip_text_nor_press = false;
					}
					if (kill_equip_nor_tip_press) {
						kill_equip_nor_tip_press = false;
						kill_equip_type = 0;
						kill_equip_index = -1;
						kill_equip_press_x = -1;
						kill_equip_press_y = -1;
					}
					postInvalidate();
					return true;
				}

				// 技能区域
				int mx = 0;
				int my = 0;
				// Same slot geometry as the skill grid drawing; both rows of a pair use row i / 2.
				for (int i = 0; i < 6; i++) {
					if (i % 2 == 0) {
						my = KILL_LOGO_START_Y + i / 2
								* kill_broder_gray.getHeight();
						mx = KILL_LOGO_HELF_X - kill_broder_gray.getWidth();
					} else if (i % 2 == 1) {
						my = KILL_LOGO_START_Y + i / 2
								* kill_broder_gray.getHeight();
						mx = KILL_LOGO_HELF_X;
					}
					// A learned skill shows its tooltip on down and hides it on up; at level 1 the
					// up also opens the learn dialog unless read-only or already pending.
					if (containPiont(x, y, mx, my, kill_broder_gray.getWidth(),
							kill_broder_gray.getHeight())) {
						if (i < killTips.length) {
							if (killTips[i] != null) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									kill_equip_nor_tip_press = true;
									kill_equip_type = 1;
									kill_equip_index = i;
									kill_equip_press_x = x;
									kill_equip_press_y = y;

								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									kill_equip_nor_tip_press = false;
									kill_equip_type = 0;
									kill_equip_index = -1;
									kill_equip_press_x = -1;
									kill_equip_press_y = -1;

									if (1 == killLevel[i]) {
										
										if (GeneralDetailsActivity.get(sango.sangoinstance,
												null).getType() == 1) {
											return true;
										}
										if (!learn_kill_loading_baowu) {
											learn_kill_loading_baowu = true;
											Intent intent_repeart = new Intent(
													mcontext, TreasureDialog.class);
											intent_repeart.putExtra("dialog",
													"hero_learn_kill");
											// Unlike the re-learn path, this replaces
											// sango.treasureDialog whether or not one exists.
											sango.treasureDialog = new TreasureDialog(
													sango.sangoinstance,
													intent_repeart,
													2);
											sango.PanleIndex = 21;
										}
									}

								}
							}
						} else {
							// An empty but learnable slot opens the learn dialog on up; a gray
							// locked slot does nothing but still consumes the event.
							if (event.getAction() == MotionEvent.ACTION_UP) {
								if (i < general.getSkillnum()) {// 表示空技能

									if (GeneralDetailsActivity.get(sango.sangoinstance,
													null).getType() == 1) {
										return true;
									}
									if (!learn_kill_loading_baowu) {
										learn_kill_loading_baowu = true;
										Intent intent_repeart = new Intent(mcontext,
												TreasureDialog.class);
										intent_repeart.putExtra("dialog",
												"hero_learn_kill");
										sango.treasureDialog = new TreasureDialog(
												sango.sangoinstance, intent_repeart,
												2);
										sango.PanleIndex = 21;
									}
									// Leaves the slot loop without the redraw below, so this touch
									// ends at View's default handling.
									break;
								}
							}
						}
						postInvalidate();
						return true;
					}
				}
			}
		} else {
			// 战斗策略按钮
			if(ViewUtils.getSmallXmlId()==9||MyHardGuide.getNewGuideHardView().xmlId==9)
			{
				myNewGuideView.getNewGuideHardView().closeAbout();
			}
			if (GeneralDetailsActivity.get(sango.sangoinstance, null).getType() == 1) {
				return true;
			}
			// On down the menu opens when closed and closes when open; other actions on the label
			// are consumed without change.
			if (GeneralDetailsPanel.war_tactics_index == GeneralDetailsPanel.NOR_TACTICS) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					GeneralDetailsPanel.war_tactics_index = GeneralDetailsPanel.SELECT_TACTICS;
					postInvalidate();
				}
				return true;
			}
			if (GeneralDetailsPanel.war_tactics_index == GeneralDetailsPanel.SELECT_TACTICS) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					GeneralDetailsPanel.war_tactics_index = GeneralDetailsPanel.NOR_TACTICS;
					postInvalidate();
				}
				return true;
			}
		}
		// Reached when no region claimed the touch, or after the learnable-slot break above.
		return super.onTouchEvent(event);
	}

	/**
	 * Lines of the tooltip drawn last, kept as a field by drawKillEquipTip.
	 */
	private String[] tips;

	/**
	 * Query pieces for the tactic request: user id, officer id, tactic value.
	 */
	private final static String KILL_TACTICS_URL = "?p0=",
			KILL_TACTICS_P1 = "&p1=", KILL_TACTICS_P2 = "&p2=";

	/**
	 * For user 123, officer 45 and chosen tactic 3, returns "?p0=123&p1=45&p2=3"; p2 falls back to
	 * the officer's own type when no tactic was picked.
	 */
	private String getOfficerWithdrawTypeParams() {
		return KILL_TACTICS_URL + userId + KILL_TACTICS_P1 + general.getId()
				+ KILL_TACTICS_P2
				+ (now_tactics_index != 0 ? now_tactics_index : general.getWithdrawtype());
	}
	/**
	 * Result of the last tactic request; written on the pool thread and not read again in this
	 * class.
	 */
	public boolean netDataOK = false;

	/**
	 * Sends the tactic change on Tool's thread pool and posts success or failure to myHandler, so
	 * all view and data updates happen on the handler's thread.
	 */
	private void resetOfficerWithdrawType() {
		AbstractDataProvider.setContext(mcontext);
		AbstractDataProvider.setContext(mcontext);
		// The params are built when the task runs, so they use now_tactics_index and userId as
		// they stand then.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if (service != null) {
					netDataOK = service.resetOfficerWithdrawType(
							"officerService",
							"resetOfficerWithdrawType",
							getOfficerWithdrawTypeParams(), 0);
					if (netDataOK) {
						myHandler.sendEmptyMessage(OFFICERWITHDRAWTYPE_OK);
					} else {
						myHandler.sendEmptyMessage(OFFICERWITHDRAWTYPE_ERROR);
					}
				}
			}
		});
	}

	/**
	 * Made with the no-argument Handler constructor, which binds to the creating thread's Looper;
	 * here that is the thread that builds the panel.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Closes guide step 9, stores the new tactic on the officer and on matching officers
			// in GeneralPanel's waiting list, then replaces that officer in the saved user info.
			case OFFICERWITHDRAWTYPE_OK:// 战斗策略设置成功
				if (general != null) {
					if(ViewUtils.getSmallXmlId() ==9||MyHardGuide.getNewGuideHardView().xmlId==9)
					{
						myNewGuideView.getNewGuideHardView().closeAbout();
						sango.getNewGuideXmlid();
					}
					// Only after this store does drawTicticsGeneral show the new tactic.
					general.setWithdrawtype(now_tactics_index);

					// Every matching officer in the waiting list is updated, not just the first.
					Vector<Officer> list = GeneralPanel
							.get(sango.sangoinstance).list_awaitorders;
					int length = list.size();
					for (int i = 0; i < length; i++) {
						if (list.get(i).getId() == general.getId()) {
							list.get(i).setWithdrawtype(now_tactics_index);
						}
					}

					UserInfo userInfo = com.belrevex.sango.model.UserInfo
							.getUserInfo_();
					// Stops at the first matching id and saves once; without a match nothing is
					// saved.
					for (int i = 0; i < userInfo.getOfficerlistCount(); i++) {
						if (userInfo.getOfficerlist(i).getId() == general
								.getId()) {
							// Remove then add at the same index keeps the list order while putting
							// this officer object in place.
							userInfo.getOfficerlistVector().remove(i);
							userInfo.getOfficerlistVector().add(i, general);
							com.belrevex.sango.model.UserInfo
									.saveUserInfo_(userInfo);
							break;
						}
					}
					postInvalidate();
				}
				break;
			// On failure the officer keeps its old tactic and an error dialog is shown.
			case OFFICERWITHDRAWTYPE_ERROR:// 设置将领战斗策略 错误 提示
				ShowDialogTool.showDialog(mcontext, "", Tool.GetTool().getResourceString( R.string.withdrawtype_error_tip));
				break;
			}
		}
	};

	/**
	 * Null after DestroyRes.
	 */
	public Officer getGeneral() {
		return general;
	}

	/**
	 * Reruns initRes, which keeps already loaded images, and initData; the layout and the body
	 * picture are not rebuilt, so officer_suit still shows the earlier officer.
	 */
	public void setGeneral(Officer general) {
		this.general = general;
		initRes();
		initData();
	}
}
