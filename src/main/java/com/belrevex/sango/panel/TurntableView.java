/*
 * Draws a ten-segment prize wheel for continuous-login rewards next to a panel that shows active
 * days, remaining spins, two award slots and a return button, and applies each won reward to the
 * locally held user model. The two-argument constructor loads user data, then bitmaps, then
 * screen-specific layout values; onDraw paints the panel with drawBg and the wheel with
 * drawTurntable. Releasing the spin button picks an award index and posts message 1, whose handler
 * builds a list of decreasing angles with getSpeed. Each later frame of drawTurntable consumes one
 * angle and requests another frame until the list is spent; it then applies the reward and fills
 * the next award slot. Layout values, several flags and the segment frame bitmaps are static, so
 * every instance reads and writes the same copies. The return button saves the user model, posts a
 * property-change notification and asks the main activity to remove the panel.
 */
package com.belrevex.sango.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoOfficerDetaisNetAPI;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class TurntableView extends View {

	private Context mcontext;

	private UserInfo user;
	private int activeDays;
	private int continuousLoginAwardCount;

	/**
	 * Layout defaults for the 800 by 480 arrangement. The derived positions below are computed
	 * once when the class loads and are rewritten later by initLocation720 or initLocation, which
	 * changes them for every instance.
	 */
	public static int TURN_CAN_ON_W = 90;
	public static int TURN_CAN_ON_H = 180;

	public static int CONTINUOUS_TEXT_W = 182;
	public static int CONTINUOUS_TEXT_H = 36;

	public static int TURNTABLEBG_X = 70;
	public static int TURNTABLEBG_Y = 110;
	public static int TURNTABLEBG_W = 325;
	public static int TURNTABLEBG_H = 318;

	public static int TURN_PART_W = 95;
	public static int TURN_PART_H = 151;

	public static int AWARD_TEXT_W = 227;
	public static int EQUIP_ITEM_W = 75;

	public static int BACK_GAME_BUTTON_W = 103;
	public static int BACK_GAME_BUTTON_H = 40;

	/**
	 * With the defaults this is 70 + 325 + 90 - 20 = 465, and the Y below is 110 + 30 + 36 + 195 =
	 * 371.
	 */
	public static int CONTINUOUS_LOGO_X = TURNTABLEBG_X + TURNTABLEBG_W
			+ TURN_CAN_ON_W - 20;
	public static int CONTINUOUS_LOGO_Y = TURNTABLEBG_Y + 30
			+ CONTINUOUS_TEXT_H + 195;
	public static int CONTINUOUS_LOGO_H = 65;
	/**
	 * Integer division matters here: AWARD_TEXT_W / 2 is 113, so with the defaults X = 480 + (113
	 * - 75) / 2 = 499 and Y = 110 + 20 + 36 + 65 = 231.
	 */
	public static int DAY_TREASURE_BG_X = TURNTABLEBG_X + TURNTABLEBG_W
			+ TURN_CAN_ON_W - 5 + (AWARD_TEXT_W / 2 - EQUIP_ITEM_W) / 2;
	public static int DAY_TREASURE_BG_Y = TURNTABLEBG_Y + 20
			+ CONTINUOUS_TEXT_H + CONTINUOUS_LOGO_H;
	/**
	 * The second slot sits half the award-text width to the right of the first: 480 + 113 + 19 =
	 * 612 with the defaults.
	 */
	public static int DAY_TREASURE_BG_2_X = TURNTABLEBG_X + TURNTABLEBG_W
			+ TURN_CAN_ON_W - 5 + AWARD_TEXT_W / 2
			+ (AWARD_TEXT_W / 2 - EQUIP_ITEM_W) / 2;
	/**
	 * Centres the button under the award text: X is 480 + (227 - 103) / 2 = 542, and Y is 110 + 30
	 * + 41 + 65 + 75 + 10 = 331.
	 */
	public static int BACK_GAME_BUTTON_X = TURNTABLEBG_X + TURNTABLEBG_W
			+ TURN_CAN_ON_W - 5 + (AWARD_TEXT_W - BACK_GAME_BUTTON_W) / 2;
	public static int BACK_GAME_BUTTON_Y = TURNTABLEBG_Y + 30 + 41 + 65
			+ EQUIP_ITEM_W + 10;
	public static int DAY_TREASURE_BG_H = 74;

	/**
	 * Wheel pivot. The default Y uses the width, giving 70 + 162 = 232 and 110 + 162 = 272, while
	 * both initLocation methods use the height for Y.
	 */
	public static int TURNTABLE_CENTER_X = TURNTABLEBG_X + TURNTABLEBG_W / 2;
	public static int TURNTABLE_CENTER_Y = TURNTABLEBG_Y + TURNTABLEBG_W / 2;
	/**
	 * The spin button overlaps the wheel's right edge by 30 pixels and is centred vertically on
	 * it: X is 365 and Y is 110 + (318 - 180) / 2 = 179.
	 */
	public static int TURN_CAN_ON_X = TURNTABLEBG_X + TURNTABLEBG_W - 30;
	public static int TURN_CAN_ON_Y = TURNTABLEBG_Y
			+ (TURNTABLEBG_H - TURN_CAN_ON_H) / 2;

	public static float CONTINUOUS_FLAG_X = CONTINUOUS_LOGO_X + 59.5f;
	public static float CONTINUOUS_FLAG_2_X = CONTINUOUS_LOGO_X + 112.5f;
	public static int CONTINUOUS_FLAG_Y = CONTINUOUS_LOGO_Y + 15;
	public static int CONTINUOUS_FLAG_W = 34;
	private static int CONTINUOUS_TEXT_X = TURNTABLEBG_X + TURNTABLEBG_W
			+ TURN_CAN_ON_W;
	private static int CONTINUOUS_TEXT_Y = TURNTABLEBG_Y + 30;

	/**
	 * True while at least one spin is allowed; it selects which spin-button bitmap is drawn and
	 * gates press handling in onTouchEvent.
	 */
	public static boolean day_turn_can = false;

	/**
	 * Set when a spin starts and cleared when its animation finishes; onTouchEvent ignores the
	 * spin button while it is set, so a second spin cannot start mid-animation.
	 */
	private static boolean turning = false;
	/**
	 * Spins left. It starts at the award count, drops by one as each animation ends, and is drawn
	 * as the remaining-spins number.
	 */
	private int timeNumber;

	/**
	 * Static so the nested ItemSprite can build every segment from the same frame bitmaps; it must
	 * be loaded before any sprite is built.
	 */
	private static Bitmap shanxing_base;
	public static Bitmap shanxing_select;

	private Bitmap turnTableBg, turnIdx, turnIdxBg, turn_can_on, turn_can_off,
			turn_no_can, continuous_text, award_text, day_treasure_bg,
			day_treasure_bg_2, back_game, back_game_select, text_trunTitle,
			continuous_logo, continuous_flag_green,
			continuous_flag_gray;

	private int TEXT_TRUNTITLE_X = 330;
	private int TEXT_TRUNTITLE_Y = 8;

	private static int textSize = 24;

	private Bitmap[] dayItemIcon;
	private String[] dayItemNames, dayItemNumbers;

	public static boolean back_game_visible;

	private Paint paint = new Paint();

	private int measureWidht = 800, measureHeight = 480;

	/**
	 * Parallel per-segment tables: index i gives segment i's count and icon. They must stay
	 * aligned with itemNames in updateItemBitmap and with the cases of updateItem, which grant the
	 * same amounts.
	 */
	int[] itemCounts = { 5, 10, 1, 20000, 1, 1, 50, 1, 5000, 1 };
	int[] itemPath = { R.drawable.lantianyu, R.drawable.baowu_gongxun,
			R.drawable.mojiacanjuan, R.drawable.huangjin, R.drawable.zhenchashu,
			R.drawable.lantianyu, R.drawable.baowu_gongxun,
			R.drawable.mojiacanye, R.drawable.huangjin, R.drawable.dahuandan };
	private ItemSprite[] table_item = new ItemSprite[10];
	private int fullCircleDegrees;
	private int angleStep;
	private float friction;
	/**
	 * Segment index chosen for the current spin; updateItem and updateItemBitmap read it once the
	 * animation ends.
	 */
	private int awardIndex;
	private float initialSpeed;
	/**
	 * Current wheel rotation in degrees, unbounded. After a spin it keeps the last animation
	 * angle, so the wheel stays where it stopped.
	 */
	private float mRotate = 0;
	/**
	 * Position in startwaypointArray of the next angle to show; it counts down from the last entry
	 * to 0.
	 */
	private int startwaypointIndex = 0;
	private int waypoint;
	public static boolean turn_press;
	private ArrayList<Float> startwaypointArray;

	/**
	 * True while the spin animation runs; drawTurntable advances one angle per frame and keeps
	 * requesting frames only while it is set.
	 */
	private boolean mDoTiming;
	public static boolean back_game_press;

	/**
	 * Stores the context only; it prepares none of the data, bitmaps or layout that drawing relies
	 * on.
	 */
	public TurntableView(Context context) {
		super(context);
		mcontext = context;
	}

	/**
	 * The order is required: initRes reads the award count loaded by initData to choose slot
	 * bitmaps, and the location methods read sizes from bitmaps loaded by initRes.
	 */
	public TurntableView(Context context, AttributeSet attr) {
		super(context, attr);

		mcontext = context;
		initData();
		initRes();
		// Screens 720 or 800 pixels high use the large layout and other low-end devices use the
		// small one; high-end devices at other heights keep the static defaults.
		if ((Cocos2dxActivity.screenHeight == 720)
				|| (Cocos2dxActivity.screenHeight == 800)) {
			initLocation720();
		} else if (!sango.ishigh_end) {
			initLocation();
		}

	}

	/**
	 * Large layout: a 1056 by 633 view with positions rebuilt from the loaded bitmap sizes and
	 * scaled offsets. A size whose bitmap is null keeps its previous value.
	 */
	private void initLocation720() {
		measureWidht = 1056;
		measureHeight = 633;
		TURNTABLEBG_X = 92;
		TURNTABLEBG_Y = 145;
		if (turnTableBg != null) {
			TURNTABLEBG_W = turnTableBg.getWidth();
			TURNTABLEBG_H = turnTableBg.getHeight();
		}

		if (turn_no_can != null) {
			TURN_CAN_ON_W = turn_no_can.getWidth();
			TURN_CAN_ON_H = turn_no_can.getHeight();
		}

		CONTINUOUS_TEXT_W = 240;
		CONTINUOUS_TEXT_H = 47;

		TURNTABLE_CENTER_X = TURNTABLEBG_X + TURNTABLEBG_W / 2;
		TURNTABLE_CENTER_Y = TURNTABLEBG_Y + TURNTABLEBG_H / 2;

		if (shanxing_base != null) {
			TURN_PART_W = shanxing_base.getWidth();
			TURN_PART_H = shanxing_base.getHeight();
		}
		if (award_text != null) {
			AWARD_TEXT_W = award_text.getWidth();
		}

		EQUIP_ITEM_W = 99;
		if (back_game != null) {
			BACK_GAME_BUTTON_W = back_game.getWidth();
			BACK_GAME_BUTTON_H = back_game.getHeight();
		}

		CONTINUOUS_LOGO_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 26;
		CONTINUOUS_LOGO_Y = TURNTABLEBG_Y + 39 + CONTINUOUS_TEXT_H + 257;
		CONTINUOUS_LOGO_H = 85;

		DAY_TREASURE_BG_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 5
				+ (AWARD_TEXT_W / 2 - EQUIP_ITEM_W) / 2;
		DAY_TREASURE_BG_Y = TURNTABLEBG_Y + 26 + CONTINUOUS_TEXT_H
				+ CONTINUOUS_LOGO_H;

		DAY_TREASURE_BG_2_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W
				- 5 + AWARD_TEXT_W / 2
				+ (AWARD_TEXT_W / 2 - EQUIP_ITEM_W) / 2;
		BACK_GAME_BUTTON_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 5
				+ (AWARD_TEXT_W - BACK_GAME_BUTTON_W) / 2;
		BACK_GAME_BUTTON_Y = TURNTABLEBG_Y + 192 + EQUIP_ITEM_W;

		DAY_TREASURE_BG_H = 97;

		TURN_CAN_ON_X = TURNTABLEBG_X + TURNTABLEBG_W - 39;
		TURN_CAN_ON_Y = TURNTABLEBG_Y + (TURNTABLEBG_H - TURN_CAN_ON_H) / 2;

		CONTINUOUS_FLAG_X = CONTINUOUS_LOGO_X + 78.54f;
		CONTINUOUS_FLAG_2_X = CONTINUOUS_LOGO_X + 148.5f;
		CONTINUOUS_FLAG_Y = CONTINUOUS_LOGO_Y + 22;
		CONTINUOUS_FLAG_W = 44;
		CONTINUOUS_TEXT_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 5;
		CONTINUOUS_TEXT_Y = TURNTABLEBG_Y + 39;
		textSize = 30;
		TEXT_TRUNTITLE_X = 435;
		TEXT_TRUNTITLE_Y = 10;

	}

	/**
	 * Small layout: a 480 by 320 view, built the same way as initLocation720 but with smaller
	 * offsets, flag size and text size.
	 */
	private void initLocation() {
		measureWidht = 480;
		measureHeight = 320;
		TURNTABLEBG_X = 46;
		TURNTABLEBG_Y = 73;
		if (turnTableBg != null) {
			TURNTABLEBG_W = turnTableBg.getWidth();
			TURNTABLEBG_H = turnTableBg.getHeight();
		}

		if (turn_no_can != null) {
			TURN_CAN_ON_W = turn_no_can.getWidth();
			TURN_CAN_ON_H = turn_no_can.getHeight();
		}

		CONTINUOUS_TEXT_W = 121;
		CONTINUOUS_TEXT_H = 24;

		TURNTABLE_CENTER_X = TURNTABLEBG_X + TURNTABLEBG_W / 2;
		TURNTABLE_CENTER_Y = TURNTABLEBG_Y + TURNTABLEBG_H / 2;

		if (shanxing_base != null) {
			TURN_PART_W = shanxing_base.getWidth();
			TURN_PART_H = shanxing_base.getHeight();
		}
		if (award_text != null) {
			AWARD_TEXT_W = award_text.getWidth();
		}

		EQUIP_ITEM_W = 50;
		if (back_game != null) {
			BACK_GAME_BUTTON_W = back_game.getWidth();
			BACK_GAME_BUTTON_H = back_game.getHeight();
		}

		CONTINUOUS_LOGO_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 18;
		CONTINUOUS_LOGO_Y = TURNTABLEBG_Y + 20 + CONTINUOUS_TEXT_H + 130;
		CONTINUOUS_LOGO_H = 43;
		DAY_TREASURE_BG_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 5
				+ (AWARD_TEXT_W / 2 - EQUIP_ITEM_W) / 2;
		DAY_TREASURE_BG_Y = TURNTABLEBG_Y + 17 + CONTINUOUS_TEXT_H
				+ CONTINUOUS_LOGO_H;

		DAY_TREASURE_BG_2_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W
				- 5 + AWARD_TEXT_W / 2
				+ (AWARD_TEXT_W / 2 - EQUIP_ITEM_W) / 2;
		BACK_GAME_BUTTON_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 5
				+ (AWARD_TEXT_W - BACK_GAME_BUTTON_W) / 2;
		BACK_GAME_BUTTON_Y = TURNTABLEBG_Y + 90 + EQUIP_ITEM_W + 10;

		DAY_TREASURE_BG_H = 50;

		TURN_CAN_ON_X = TURNTABLEBG_X + TURNTABLEBG_W - 20;
		TURN_CAN_ON_Y = TURNTABLEBG_Y + (TURNTABLEBG_H - TURN_CAN_ON_H) / 2;

		CONTINUOUS_FLAG_X = CONTINUOUS_LOGO_X + 39.6f;
		CONTINUOUS_FLAG_2_X = CONTINUOUS_LOGO_X + 75.0f;
		CONTINUOUS_FLAG_Y = CONTINUOUS_LOGO_Y + 10;
		CONTINUOUS_FLAG_W = 22;
		CONTINUOUS_TEXT_X = TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 5;
		CONTINUOUS_TEXT_Y = TURNTABLEBG_Y + 20;
		textSize = 18;
		TEXT_TRUNTITLE_X = 180;
		TEXT_TRUNTITLE_Y = 8;

	}

	/**
	 * Takes the award count from the shared user model; the count sets the size of the award-slot
	 * arrays and the starting number of spins.
	 */
	private void initData() {
		user = com.belrevex.sango.model.UserInfo.getUserInfo_();
		startwaypointArray = new ArrayList<Float>();
		continuousLoginAwardCount = user.getContinuousloginawardcount();
		// A count of zero disables spinning and shows the return button at once. A positive count
		// enables spinning and leaves back_game_visible at its current static value.
		if (continuousLoginAwardCount == 0) {
			day_turn_can = false;
			back_game_visible = true;
		}
		if (continuousLoginAwardCount > 0) {
			day_turn_can = true;
		}
		dayItemNames = new String[continuousLoginAwardCount];
		dayItemIcon = new Bitmap[continuousLoginAwardCount];
		dayItemNumbers = new String[continuousLoginAwardCount];
		timeNumber = continuousLoginAwardCount;
		activeDays = user.getUser().getActivedays();
		// 36 degrees per segment gives ten segments per full turn.
		angleStep = 36;
		fullCircleDegrees = 360;
		// A factor above 1 makes each step in getSpeed larger than the last. Drawing reads the
		// steps in reverse, so they shrink and the wheel slows to a stop.
		friction = 1.15f;
		initialSpeed = 0.4f;
	}

	/**
	 * Ignores the parent's constraints and always reports the fixed size chosen by the layout
	 * methods: 800 by 480 by default, otherwise 1056 by 633 or 480 by 320.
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
		default:
			break;
		}
	}

	/**
	 * Loads every bitmap and builds the ten wheel segments; the segment sprites need shanxing_base
	 * and shanxing_select to be loaded first.
	 */
	private void initRes() {
		turnTableBg = Tool.initResBitmap(mcontext, R.drawable.zhuanpan);
		turnIdx = Tool.initResBitmap(mcontext, R.drawable.zhizhen);
		turnIdxBg = Tool.initResBitmap(mcontext, R.drawable.zhuanpanzhizhendi);
		turn_no_can = Tool.initResBitmap(mcontext, R.drawable.zhuan1);
		turn_can_on = Tool.initResBitmap(mcontext, R.drawable.zhuan2);
		turn_can_off = Tool.initResBitmap(mcontext, R.drawable.zhuan3);
		continuous_text = Tool.initResBitmap(mcontext,
				R.drawable.ninyijinglianxudenglu);
		award_text = Tool
				.initResBitmap(mcontext, R.drawable.jintianhaikeyichoujiang);
		continuous_logo = Tool.initResBitmap(mcontext, R.drawable.cishubiaoshi);
		continuous_flag_green = Tool
				.initResBitmap(mcontext, R.drawable.tianshudi);
		continuous_flag_gray = Tool
				.initResBitmap(mcontext, R.drawable.tianshudi2);
		// Slot backgrounds are chosen only for counts 0, 1 and 2. The slot for each available spin
		// gets the wenhaokuang bitmap and the remaining slots get the grey one.
		if (continuousLoginAwardCount == 1) {
			day_treasure_bg = Tool.initResBitmap(mcontext,
					R.drawable.wenhaokuang);
			day_treasure_bg_2 = Tool.initResBitmap(mcontext,
					R.drawable.daojukuanghuise);
		} else if (continuousLoginAwardCount == 2) {
			day_treasure_bg = Tool.initResBitmap(mcontext,
					R.drawable.wenhaokuang);
			day_treasure_bg_2 = Tool.initResBitmap(mcontext,
					R.drawable.wenhaokuang);
		} else if (continuousLoginAwardCount == 0) {
			day_treasure_bg = Tool.initResBitmap(mcontext,
					R.drawable.daojukuanghuise);
			day_treasure_bg_2 = Tool.initResBitmap(mcontext,
					R.drawable.daojukuanghuise);
		}
		back_game = Tool.initResBitmap(mcontext, R.drawable.fanhuiyouxibutton);
		back_game_select = Tool.initResBitmap(mcontext,
				R.drawable.fanhuiyouxibutton2);

		shanxing_select = Tool.initResBitmap(mcontext, R.drawable.zhuanpan3);
		shanxing_base = Tool.initResBitmap(mcontext, R.drawable.zhuanpan2);

		text_trunTitle = Tool.initResBitmap(mcontext,
				R.drawable.wenzihoolaidazhuanpan);
		Canvas canvas = new Canvas();
		for (int i = 0; i < table_item.length; i++) {
			table_item[i] = new ItemSprite();
			table_item[i].type_select = 1;
			table_item[i].baowu = Tool.initResBitmap(mcontext, itemPath[i]);
			// 20000 is labelled with the ten-thousand unit as "2万"; every other count is shown as
			// its decimal digits.
			table_item[i].number = itemCounts[i] == 20000 ? "2万" : ""
					+ itemCounts[i];
			table_item[i].submitSprite();
		}
	}

	/**
	 * The panel is painted first and the wheel second, so the wheel lies above the panel where
	 * they overlap.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBg(canvas);
		drawTurntable(canvas);
	}

	/**
	 * Recycles every bitmap and drops the user model and angle list; the view must not be drawn
	 * afterwards, because drawing reads the released bitmaps.
	 */
	public void Destroy() {
		turnTableBg.recycle();
		turnTableBg = null;
		turnIdx.recycle();
		turnIdx = null;
		turnIdxBg.recycle();
		turnIdxBg = null;
		turn_can_on.recycle();
		turn_can_on = null;
		turn_can_off.recycle();
		turn_can_off = null;
		turn_no_can.recycle();
		turn_no_can = null;
		continuous_text.recycle();
		continuous_text = null;
		award_text.recycle();
		award_text = null;
		day_treasure_bg.recycle();
		day_treasure_bg = null;
		day_treasure_bg_2.recycle();
		day_treasure_bg_2 = null;
		back_game.recycle();
		back_game = null;
		back_game_select.recycle();
		back_game_select = null;
		shanxing_base.recycle();
		shanxing_base = null;
		shanxing_select.recycle();
		shanxing_select = null;
		continuous_logo.recycle();
		continuous_logo = null;
		continuous_flag_green.recycle();
		continuous_flag_green = null;
		continuous_flag_gray.recycle();
		continuous_flag_gray = null;
		text_trunTitle.recycle();
		text_trunTitle = null;

		for (int i = 0; i < dayItemIcon.length; i++) {
			if (dayItemIcon[i] != null) {
				dayItemIcon[i].recycle();
				dayItemIcon[i] = null;
			}
		}
		for (int i = 0; i < table_item.length; i++) {
			table_item[i].destory();
		}
		user = null;
		startwaypointArray = null;

	}

	/**
	 * Applies the reward for awardIndex to the user model. Item rewards go through insertItemList,
	 * while honor and gold are added to the user's properties. Amounts match itemCounts; for
	 * example, index 3 adds 20000 gold and index 8 adds 5000. An index outside 0 to 9 changes
	 * nothing.
	 */
	private void updateItem() {
		if (user == null) {
			return;
		}
		switch (awardIndex) {
		case 0:
			Item model1 = new Item();
			model1.setXmlid(770);
			model1.setNum(5);
			insertItemList(model1);
			break;
		case 1:
			int honor = user.getUser().getUserproperty().getHonor() + 10;
			user.getUser().getUserproperty().setHonor(honor);
			break;
		case 2:
			Item model = new Item();
			model.setXmlid(102);
			model.setNum(1);
			insertItemList(model);
			break;
		case 3:
			int gold = user.getUser().getUserproperty().getGold() + 20000;
			user.getUser().getUserproperty().setGold(gold);
			break;
		case 4:
			Item model2 = new Item();
			model2.setXmlid(3);
			model2.setNum(1);
			insertItemList(model2);
			break;
		case 5:
			Item model3 = new Item();
			model3.setXmlid(770);
			model3.setNum(1);
			insertItemList(model3);
			break;
		case 6:
			user.getUser()
					.getUserproperty()
					.setHonor(
							user.getUser().getUserproperty().getHonor() + 50);
			break;
		case 7:
			Item model4 = new Item();
			model4.setXmlid(101);
			model4.setNum(1);
			insertItemList(model4);
			break;
		case 8:
			user.getUser()
					.getUserproperty()
					.setGold(
							user.getUser().getUserproperty().getGold() + 5000);
			break;
		case 9:
			Item model5 = new Item();
			model5.setXmlid(751);
			model5.setNum(1);
			insertItemList(model5);
			break;
		}

	}

	/**
	 * Merges by xmlid: the first held item with the same xmlid gains the model's count, otherwise
	 * the model itself is appended. For example, holding 3 of xmlid 770 and winning index 0 leaves
	 * 8.
	 */
	private void insertItemList(Item model) {
		if (user == null) {
			return;
		}
		boolean isExist = false;
		for (int i = 0; i < user.getItemlistCount(); i++) {
			if (model.getXmlid() == user.getItemlist(i).getXmlid()) {
				user.getItemlist(i).setNum(
						user.getItemlist(i).getNum() + model.getNum());
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			user.addItemlist(model);
		}
	}

	/**
	 * Draws the spin button state, the wheel background, the ten rotated segments and the pointer,
	 * and advances the spin animation by one angle per call.
	 */
	private void drawTurntable(Canvas canvas) {
		// The pressed state shows turn_can_off, the idle state shows turn_can_on, and turn_no_can
		// appears once spinning is disabled.
		if (day_turn_can) {
			if (turn_press) {
				canvas.drawBitmap(turn_can_off, TURN_CAN_ON_X, TURN_CAN_ON_Y,
						paint);
			} else {
				canvas.drawBitmap(turn_can_on, TURN_CAN_ON_X, TURN_CAN_ON_Y,
						paint);
			}
		} else {
			canvas.drawBitmap(turn_no_can, TURN_CAN_ON_X, TURN_CAN_ON_Y, paint);
		}
		canvas.drawBitmap(turnTableBg, TURNTABLEBG_X, TURNTABLEBG_Y, paint);
		canvas.save();
		Matrix mMatrix = new Matrix();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// Angles are read from the end of the list toward the front. The call that follows the one
		// showing index 0 finishes the spin instead of drawing a new angle.
		if (mDoTiming) {
			if (startwaypointIndex >= 0) {
				mRotate = startwaypointArray.get(startwaypointIndex);
				startwaypointIndex--;
			} else if (startwaypointIndex < 0) {
				// Finishing order: stop the animation, count the spin, grant the reward, then fill
				// the award slot. Filling the slot relies on the decremented timeNumber to pick
				// which slot.
				startwaypointIndex = 0;
				startwaypointArray.clear();
				mDoTiming = false;
				turning = false;
				timeNumber--;
				updateItem();
				updateItemBitmap();
				if (timeNumber <= 0) {
					back_game_visible = true;
				}
				invalidate();

			}
		}
		for (int i = 0; i < table_item.length; i++) {
			// Segment i sits 36 * i degrees counter-clockwise of the current rotation. The folding
			// below maps that angle into about -180 to 180 so the segment under the pointer can be
			// found.
			float c = 36 * (-i) + mRotate;
			int r = (int) c;
			// Java's % keeps the sign, so negatives take the second branch: -36 gives 360 + 36 =
			// 396 and then 36, while 0 gives 360 and then 0. A spin that ends on index 7 leaves
			// mRotate at 2411.54; for i = 7, c is 2159.54 and r is 2159 % 360 = 359, which folds
			// to -1, so that segment is highlighted.
			if (r > 0) {
				r = r % 360;
			} else {
				r = 360 - r % 360;
			}
			if (r > 180) {
				r = r - 360;
			}
			// A sprite is re-rendered only when its state changes, so frames in which the segment
			// under the pointer stays the same redraw no sprite.
			if (r > -18 && r <= 18) {
				if (table_item[i].type_select != 2) {
					table_item[i].type_select = 2;
					table_item[i].changeSprite();
				}
			} else {
				if (table_item[i].type_select != 1) {
					table_item[i].type_select = 1;
					table_item[i].submitSprite();
				}
			}
			// Moves the segment's bottom centre to the origin, rotates it there, then places it at
			// the wheel centre, so every segment radiates from the centre and angle 0 points
			// straight up.
			mMatrix.reset();
			mMatrix.postTranslate(-TURN_PART_W / 2, -TURN_PART_H);
			mMatrix.postRotate(c);
			mMatrix.postTranslate(TURNTABLE_CENTER_X, TURNTABLE_CENTER_Y);
			canvas.drawBitmap(table_item[i].itembg, mMatrix, paint);
		}
		canvas.restore();
		// Requests the next frame while animating; together with the angle step above, this forms
		// the animation loop.
		if (mDoTiming) {
			postInvalidate();
		}
		canvas.drawBitmap(turnIdxBg,
				TURNTABLE_CENTER_X - turnIdxBg.getWidth() / 2,
				TURNTABLE_CENTER_Y - turnIdxBg.getHeight() / 2, paint);
		// The pointer is centred horizontally on the wheel, and its lower part overlaps the centre
		// by 17 or 26 pixels depending on the device class.
		if (!sango.ishigh_end) {
			canvas.drawBitmap(turnIdx, TURNTABLE_CENTER_X - turnIdx.getWidth()
					/ 2, TURNTABLE_CENTER_Y - turnIdx.getHeight() + 17, paint);
		} else {
			canvas.drawBitmap(turnIdx, TURNTABLE_CENTER_X - turnIdx.getWidth()
					/ 2, TURNTABLE_CENTER_Y - turnIdx.getHeight() + 26, paint);
		}
	}

	/**
	 * After a spin ends, copies the won segment's icon, name and count into an award slot and
	 * switches that slot's background. The slot follows from spins already used: with two awards,
	 * the first spin leaves timeNumber at 1 and 2 - 1 = 1 picks slot 0, while the second leaves 0
	 * and picks slot 1. The icon is the same Bitmap object as the segment's icon, and the count is
	 * the raw number, so 20000 shows as "20000".
	 */
	private void updateItemBitmap() {
		String[] itemNames = { "蓝田玉", "功勋", "墨家残卷", "黄金", "侦察术", "蓝田玉",
				"功勋", "墨家残页", "黄金", "大还丹" };
		if (continuousLoginAwardCount - timeNumber == 1) {
			if (table_item[awardIndex].baowu != null
					&& itemNames[awardIndex] != null) {
				dayItemIcon[0] = table_item[awardIndex].baowu;
				dayItemNames[0] = itemNames[awardIndex];
				dayItemNumbers[0] = itemCounts[awardIndex] + "";
			}
			day_treasure_bg = Tool.initResBitmap(mcontext,
					R.drawable.daojukuang);
		} else {
			if (table_item[awardIndex].baowu != null
					&& itemNames[awardIndex] != null) {
				dayItemIcon[1] = table_item[awardIndex].baowu;
				dayItemNames[1] = itemNames[awardIndex];
				dayItemNumbers[1] = itemCounts[awardIndex] + "";
			}
			day_treasure_bg_2 = Tool.initResBitmap(mcontext,
					R.drawable.daojukuang);
		}

	}

	/**
	 * Draws the title, the active-day and remaining-spin numbers, the day flags, both award slots,
	 * the return button and the slot contents. Positions differ between low-end screens, 720/800
	 * high-end screens and other high-end screens.
	 */
	private void drawBg(Canvas canvas) {
		canvas.drawBitmap(text_trunTitle, TEXT_TRUNTITLE_X, TEXT_TRUNTITLE_Y,
				paint);
		canvas.drawBitmap(continuous_text, CONTINUOUS_TEXT_X,
				CONTINUOUS_TEXT_Y, paint);
		// Reset so settings left by earlier drawing do not carry into the text.
		paint.reset();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		if (!sango.ishigh_end) {
			// Numbers are centred in a fixed-width box: x = left + (box width - text width) / 2.
			// With a 26 pixel box and text 10 pixels wide, the text starts 8 pixels in.
			canvas.drawText(
					activeDays + "",
					TURNTABLEBG_X
							+ TURNTABLEBG_W
							+ TURN_CAN_ON_W
							+ 75
							+ (26f - paint.measureText(activeDays + "")) / 2,
					TURNTABLEBG_Y + 36,
					paint);
			canvas.drawBitmap(award_text,
					TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 10,
					TURNTABLEBG_Y + 20 + continuous_text.getHeight(), paint);
			canvas.drawText(
					timeNumber + "",
					TURNTABLEBG_X
							+ TURNTABLEBG_W
							+ TURN_CAN_ON_W
							+ 81
							+ (23f - paint.measureText(timeNumber + ""))
							/ 2,
					TURNTABLEBG_Y + 40 + continuous_text.getHeight(), paint);
			canvas.drawBitmap(continuous_logo, CONTINUOUS_LOGO_X,
					CONTINUOUS_LOGO_Y, paint);
			// Two awards light both day flags, numbered 1 and 2; one award lights the first flag
			// and greys the second; zero awards draw no flags.
			if (continuousLoginAwardCount == 2) {
				canvas.drawBitmap(continuous_flag_green, CONTINUOUS_FLAG_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawBitmap(continuous_flag_green, CONTINUOUS_FLAG_2_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawText("1", CONTINUOUS_FLAG_X + (CONTINUOUS_FLAG_W - paint.measureText("1")) / 2, CONTINUOUS_FLAG_Y + 16,
						paint);
				canvas.drawText("2", CONTINUOUS_FLAG_2_X + (CONTINUOUS_FLAG_W - paint.measureText("1")) / 2, CONTINUOUS_FLAG_Y + 16,
						paint);
			} else if (continuousLoginAwardCount == 1) {
				canvas.drawBitmap(continuous_flag_green, CONTINUOUS_FLAG_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawBitmap(continuous_flag_gray, CONTINUOUS_FLAG_2_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawText("1", CONTINUOUS_FLAG_X + (CONTINUOUS_FLAG_W - paint.measureText("1")) / 2, CONTINUOUS_FLAG_Y + 16,
						paint);
			}
		} else {

			if ((Cocos2dxActivity.screenHeight == 720)
					|| (Cocos2dxActivity.screenHeight == 800)) {
				canvas.drawText(
						activeDays + "",
						TURNTABLEBG_X
								+ TURNTABLEBG_W
								+ TURN_CAN_ON_W
								+ 168
								+ (40f - paint.measureText(activeDays + ""))
								/ 2,
						TURNTABLEBG_Y + 68,
								paint);
				canvas.drawText(
						timeNumber + "",
						TURNTABLEBG_X
								+ TURNTABLEBG_W
								+ TURN_CAN_ON_W
								+ 178
								+ (35f - paint
										.measureText(timeNumber + ""))
								/ 2,
						TURNTABLEBG_Y + 65 + continuous_text.getHeight(), paint);
			} else {
				canvas.drawText(
						activeDays + "",
						TURNTABLEBG_X
								+ TURNTABLEBG_W
								+ TURN_CAN_ON_W
								+ 120
								+ (40f - paint.measureText(activeDays + ""))
								/ 2,
						TURNTABLEBG_Y + 55,
						paint);
				canvas.drawText(
						timeNumber + "",
						TURNTABLEBG_X
								+ TURNTABLEBG_W
								+ TURN_CAN_ON_W
								+ 130
								+ (35f - paint
										.measureText(timeNumber + ""))
								/ 2,
						TURNTABLEBG_Y + 57 + continuous_text.getHeight(), paint);
			}
			canvas.drawBitmap(award_text,
					TURNTABLEBG_X + TURNTABLEBG_W + TURN_CAN_ON_W - 5,
					TURNTABLEBG_Y + 30 + continuous_text.getHeight(), paint);
			canvas.drawBitmap(continuous_logo, CONTINUOUS_LOGO_X,
					CONTINUOUS_LOGO_Y, paint);
			if (continuousLoginAwardCount == 2) {
				canvas.drawBitmap(continuous_flag_green, CONTINUOUS_FLAG_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawBitmap(continuous_flag_green, CONTINUOUS_FLAG_2_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawText("1", CONTINUOUS_FLAG_X + (CONTINUOUS_FLAG_W - paint.measureText("1")) / 2, CONTINUOUS_FLAG_Y + 25,
						paint);
				canvas.drawText("2", CONTINUOUS_FLAG_2_X + (CONTINUOUS_FLAG_W - paint.measureText("1")) / 2, CONTINUOUS_FLAG_Y + 25,
						paint);
			} else if (continuousLoginAwardCount == 1) {
				canvas.drawBitmap(continuous_flag_green, CONTINUOUS_FLAG_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawBitmap(continuous_flag_gray, CONTINUOUS_FLAG_2_X,
						CONTINUOUS_FLAG_Y, paint);
				canvas.drawText("1", CONTINUOUS_FLAG_X + (CONTINUOUS_FLAG_W - paint.measureText("1")) / 2, CONTINUOUS_FLAG_Y + 25,
						paint);
			}
		}
		// Both slot backgrounds are drawn unconditionally, so they must have been assigned by
		// initRes or updateItemBitmap.
		canvas.drawBitmap(day_treasure_bg, DAY_TREASURE_BG_X,
				DAY_TREASURE_BG_Y, paint);
		canvas.drawBitmap(day_treasure_bg_2, DAY_TREASURE_BG_2_X,
				DAY_TREASURE_BG_Y, paint);
		if (back_game_visible) {
			if (back_game_press) {
				canvas.drawBitmap(back_game_select, BACK_GAME_BUTTON_X,
						BACK_GAME_BUTTON_Y, paint);
			} else {
				canvas.drawBitmap(back_game, BACK_GAME_BUTTON_X,
						BACK_GAME_BUTTON_Y, paint);
			}
		}

		// 绘制文本
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setTextSize(20f);
		paint.setColor(Color.BLACK);
		// Only slots with a name, number and icon set are drawn. Slot i is offset by i *
		// (DAY_TREASURE_BG_H + AWARD_TEXT_W / 2 - EQUIP_ITEM_W); with the defaults that is 74 + 38
		// = 112, which puts slot 1 at 611, one pixel from DAY_TREASURE_BG_2_X.
		for (int i = 0; i < dayItemNames.length; i++) {
				if (dayItemNames[i] == null || dayItemNumbers[i] == null
						|| dayItemIcon[i] == null) {
					continue;
				}
				paint.setTextSize(15f);
				if (!sango.ishigh_end) {
					paint.setTextSize(12f);
				}
				paint.getTextBounds(dayItemNumbers[i], 0,
						dayItemNumbers[i].length(), dayItemName_Rect);
				// The count's baseline is the slot's top edge, so the count sits just above the
				// box; the name goes below the box, one text height past its bottom.
				canvas.drawText(
						dayItemNumbers[i],
						DAY_TREASURE_BG_X
								+ (DAY_TREASURE_BG_H + (AWARD_TEXT_W / 2 - EQUIP_ITEM_W))
								* i
								+ (DAY_TREASURE_BG_H - dayItemName_Rect.width())
								/ 2, DAY_TREASURE_BG_Y, paint);
				canvas.drawBitmap(dayItemIcon[i],
						DAY_TREASURE_BG_X
								+ (DAY_TREASURE_BG_H + (AWARD_TEXT_W / 2 - EQUIP_ITEM_W))
								* i + (EQUIP_ITEM_W - dayItemIcon[i].getWidth())
								/ 2, DAY_TREASURE_BG_Y
								+ (DAY_TREASURE_BG_H - dayItemIcon[i].getHeight())
								/ 2, paint);
				paint.getTextBounds(dayItemNames[i], 0,
						dayItemNames[i].length(), dayItemName_Rect);
				canvas.drawText(
						dayItemNames[i],
						DAY_TREASURE_BG_X
								+ (DAY_TREASURE_BG_H + (AWARD_TEXT_W / 2 - EQUIP_ITEM_W))
								* i
								+ (DAY_TREASURE_BG_H - dayItemName_Rect.width())
								/ 2, DAY_TREASURE_BG_Y + DAY_TREASURE_BG_H
								+ dayItemName_Rect.height(), paint);
		}

	}

	/**
	 * Hit-tests the spin button first, then the return button. Any other point counts as leaving
	 * both buttons, which cancels a pending press.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean toReturn = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (Tool.containPiont(x, y, TURN_CAN_ON_X, TURN_CAN_ON_Y, TURN_CAN_ON_W,
				TURN_CAN_ON_H)) {
			// Touches on the spin button are consumed but ignored while a spin animates.
			if (turning) {
				return toReturn;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (day_turn_can) {
					if (!turn_press) {
						turn_press = true;
					}
					postInvalidate();
				}
				toReturn = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (day_turn_can) {
					if (turn_press) {
						turn_press = false;
						// Spinning stays enabled only if a spin remains after this one: timeNumber
						// 2 keeps it enabled, timeNumber 1 turns it off.
						if (timeNumber - 1 > 0) {
							day_turn_can = true;
						} else {
							day_turn_can = false;
						}
						// The award is fixed at index 7 here. The message makes the handler build
						// the angle list and start the animation.
						if (!mDoTiming && timeNumber > 0) {
							turning = true;
							setAwardItem("7");
							Handler.sendEmptyMessage(1);
						}

					}
					postInvalidate();
				}
				toReturn = true;
			} else {
				// Other actions on the spin button, such as moves, are reported as not handled.
				toReturn = false;
			}
		} else if (Tool.containPiont(x, y, BACK_GAME_BUTTON_X,
				BACK_GAME_BUTTON_Y, BACK_GAME_BUTTON_W, BACK_GAME_BUTTON_H)) {
			// Touches are ignored until the button is visible. On release, the animation is
			// stopped and the user model is saved before the change notification is posted and the
			// panel is removed.
			if (back_game_visible) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					back_game_press = true;
					postInvalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					back_game_press = false;
					mDoTiming = false;
					postInvalidate();
					com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
					SGNotificationCenter.defaultCenter().postNotification(
							"USER_PROPERTY_CHANGE_NOTIFY");
					sango.sangoinstance.removeTurntablePanelActivity();
				}
			}
			toReturn = true;
		} else {
			if (back_game_press) {
				back_game_press = false;
				postInvalidate();
			}
			// Moving off the buttons clears the spin press; when no spins are left, it also
			// disables spinning and shows the return button.
			if(timeNumber <= 0){
				if (day_turn_can) {
					if (turn_press) {
						turn_press = false;
						day_turn_can = false;
						back_game_visible = true;
					}
					postInvalidate();
				}
			}else{
				turn_press = false;
				postInvalidate();
			}

			toReturn = true;
		}
		return toReturn;
	}

	private Rect dayItemName_Rect = new Rect();

	/**
	 * Builds the animation angles by subtracting a step that grows by the friction factor each
	 * time, starting from waypoint, until the value reaches zero or below. For waypoint 2412, the
	 * steps 0.46, 0.529 and so on sum to 3.0667 * (1.15^n - 1), which passes 2412 at n = 48. The
	 * animation therefore runs 48 frames and ends at 2412 - 0.46 = 2411.54.
	 */
	private void getSpeed() {
		startwaypointArray.clear();
		float startSpeed = initialSpeed;
		float startwaypoint = waypoint;
		while (startwaypoint > 0) {
			startSpeed = startSpeed * friction;
			startwaypoint = startwaypoint - startSpeed;
			startwaypointArray.add(startwaypoint);
		}
		startwaypointIndex = startwaypointArray.size() - 1;
	}

	/**
	 * Created on the thread that builds the view, so message 1 runs getSpeed and starts the
	 * animation on that thread. getSpeed must run before mDoTiming is set, because drawing reads
	 * the list as soon as the flag is set.
	 */
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				getSpeed();
				mDoTiming = true;
				postInvalidate();
				break;
			}
		}
	};

	/**
	 * Parses the index and sets the total rotation to six full turns plus the segment offset:
	 * index 7 gives 360 * 6 + 36 * 7 = 2412 degrees. A non-numeric string throws
	 * NumberFormatException.
	 */
	private void setAwardItem(String indx) {
		awardIndex = Integer.parseInt(indx);
		waypoint = fullCircleDegrees * 6 + angleStep * awardIndex;
	}

	/**
	 * Requests the award from the server on a pool thread. When the reply's status is "2", it
	 * takes the award index from the reply and posts message 1 to start the spin; a missing field
	 * is logged and starts no spin.
	 */
	private void getContinuousLoginAward() {
		AbstractDataProvider.setContext(mcontext);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {

				JSONObject jo = SangoOfficerDetaisNetAPI.getInstance()
						.publicNetIntface(
								"userService",
								"getContinuousLoginAward",
								"?p0=" + NetWork.getUserIdNative(),
								0);
				if (jo != null) {
					try {
						if (jo.getString("status").equals("2")) {
							setAwardItem(jo.getString("index"));
							Handler.sendEmptyMessage(1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * One wheel segment: a frame plus the prize icon and an "X" count label, rendered into its own
	 * bitmap itembg, which drawTurntable rotates into place.
	 */
	public static class ItemSprite {
		public String number;
		public Bitmap baowu;
		public int type_select;
		public Bitmap itembg;
		// 由type_select 1表示普通背景框 2表示选中背景框
		private static Canvas canvas_Sprite = new Canvas();
		/**
		 * Shared by all sprites: each redraw points the single canvas at its own bitmap, so
		 * redraws must not run concurrently.
		 */
		private static Paint paint_Sprite = new Paint();

		/**
		 * Recycles the icon and the rendered segment; the sprite cannot be drawn afterwards.
		 */
		public void destory() {
			baowu.recycle();
			baowu = null;
			itembg.recycle();
			itembg = null;
		}

		/**
		 * Renders the normal or selected frame, then the icon 16 pixels from the top and the count
		 * label, both centred on the frame's width. The bitmap is created on first use with the
		 * frame's size and cleared to transparent on later calls.
		 */
		public void submitSprite() {
			if (itembg == null) {
				if (shanxing_base != null) {
					itembg = Bitmap.createBitmap(shanxing_base.getWidth(),
							shanxing_base.getHeight(), Bitmap.Config.ARGB_8888);
				}
			} else {
				itembg.eraseColor(0);
			}
			canvas_Sprite.setBitmap(itembg);
			if (type_select == 1) {
				canvas_Sprite.drawBitmap(shanxing_base, 0, 0, null);
			} else if (type_select == 2) {
				canvas_Sprite.drawBitmap(shanxing_select, 0, 0, null);
			}
			// The label's baseline is 15 pixels below the icon's bottom: icon height + 16 + 15.
			canvas_Sprite.drawBitmap(baowu,
					(shanxing_base.getWidth() - baowu.getWidth()) / 2, 16, null);
			paint_Sprite.setAntiAlias(true);
			paint_Sprite.setStrokeWidth(1);
			paint_Sprite.setTextSize(16);
			paint_Sprite.setColor(Color.BLACK);
			if (!sango.ishigh_end) {
				paint_Sprite.setTextSize(10f);
			}
			canvas_Sprite.drawText("X" + number,
					(shanxing_base.getWidth() - paint_Sprite.measureText("X"
							+ number)) / 2, baowu.getHeight() + 16 + 15,
					paint_Sprite);
		}

		/**
		 * Redraws the sprite for the selected state. It clears an existing bitmap, so submitSprite
		 * must have created itembg first; with type_select other than 2, only the icon and label
		 * are drawn.
		 */
		public void changeSprite() {
			itembg.eraseColor(0);
			canvas_Sprite.setBitmap(itembg);
			if (type_select == 2) {
				canvas_Sprite.drawBitmap(shanxing_select, 0, 0, null);
			}
			canvas_Sprite.drawBitmap(baowu,
					(shanxing_base.getWidth() - baowu.getWidth()) / 2, 16, null);
			paint_Sprite.setAntiAlias(true);
			paint_Sprite.setStrokeWidth(1);
			paint_Sprite.setTextSize(16);
			if (!sango.ishigh_end) {
				paint_Sprite.setTextSize(10f);
			}
			paint_Sprite.setColor(Color.BLACK);
			canvas_Sprite.drawText("X" + number,
					(shanxing_base.getWidth() - paint_Sprite.measureText("X"
							+ number)) / 2, baowu.getHeight() + 16 + 15,
					paint_Sprite);
		}
	}
}
