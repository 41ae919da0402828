/*
 * Runs the inn panel, which has three tabs. The hall tab lists up to three lodge officers that can
 * be recruited, the kezhanange_page tab shows one officer drawn with an item, and the rebirth tab
 * merges a chosen main officer and a chosen second officer into a new one. Every network call runs
 * on Tool's thread pool, stores its reply in a shared field such as resultLodgeOfficerList or
 * officerCompound, and then posts a message code to myHandler. The handler swaps that data in and
 * redraws through addView, addAnGeView or setCompoundOfficerBackground. Officer choices come back
 * through onActivityCallback, and a one-second Timer drives the refresh countdown text. The guide
 * step counter in MyHardGuide is read and advanced at many points as the user moves through the
 * panel.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.Inn;
import com.belrevex.sango.model.LodgeOfficer;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.service.impl.SangoServiceImpl;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.belrevex.widget.ExperienceProgresssbar;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SangoBaseView, which supplies the activity, inflater and contentView fields that the
 * constructor fills; initView is the base hook and is called straight from the constructor, so the
 * panel is fully bound and its first fetch is already started when the constructor returns.
 */
public class InnPanel extends SangoBaseView {
	/**
	 * Static, so every InnPanel instance shares it. initView replaces it with a new empty list and
	 * releaseResource clears and nulls it; no other code in this class reads it.
	 */
	private static List<LodgeOfficer> MyOfficerList;
	private String userId;
	private String friendUserId;
	private String secretKey;
	private SangoService service;
	/**
	 * Message code posted by compoundGeneral after a successful merge. Its value 5 has to stay
	 * distinct from the other codes myHandler switches on (1, 3, 4, 10, 11 and 101), or a merge
	 * result would be handled as a different event.
	 */
	private final int COMPOUND_OFFICER = 5;
	private AbsoluteLayout mLayoutOfficer;
	private LinearLayout tv_numLeft;
	private ImageButton btn_refresh;
	private TextView tv_timer;
	/**
	 * Holds the list that addView draws and that recruit clicks and tooltips index into by card
	 * tag. Worker threads never assign it; only myHandler moves resultLodgeOfficerList into it.
	 */
	private List<LodgeOfficer> lodgeOfficerList;
	/**
	 * Written by the worker threads in getReGeneral, getAnGeGeneral, getRecruitGeneral and
	 * getInnOfficers, never left null by them (a null reply becomes an empty list). myHandler then
	 * moves it into lodgeOfficerList or angeOfficer, so the list shown changes only on the
	 * handler's thread.
	 */
	private List<LodgeOfficer> resultLodgeOfficerList;

	/**
	 * The single officer on the ange tab, taken from the first entry of resultLodgeOfficerList in
	 * the GET_INN_ANGE_GENERAL case. A successful recruit there sets it back to null, which makes
	 * addAnGeView draw an empty card in its place.
	 */
	private LodgeOfficer angeOfficer;

	/**
	 * loaddata fills both lists with six arrays each, and findCaoGenName indexes them by
	 * officerXmlId - 1, so the list for xmlId n sits at position n - 1.
	 */
	private List<String[]> officerSurnames;
	private List<String[]> officerNames;
	/**
	 * COUNT_DOWN carries the seconds left in arg1 from Countdown to myHandler, which formats it
	 * into tv_timer.
	 */
	private final int COUNT_DOWN = 101;
	private final int COUNT_END = 102;
	/**
	 * One tooltip layout shared by every case of inn_onTouchListener; each case rewrites its text
	 * and position before showing it, so nothing from an earlier tooltip is kept.
	 */
	private RelativeLayout mLayoutToast = null;
	/**
	 * Static result flag read by myHandler: the recruit and item draw workers set it to 1 before
	 * their request, and the handler treats the reply as a success only when it reads 0.
	 */
	public static int errorcode = 1;
	

	/**
	 * Countdown timer, created once in addView and cancelled in releaseResource or on the back
	 * key; it runs task every 1000 ms.
	 */
	private Timer timer;

	/**
	 * Views of one officer card. A new holder is built per card and captured by that card's click
	 * listener, so the listener can disable its own recruit button without touching the other
	 * cards.
	 */
	public final class ViewHolder {
		public RelativeLayout layout_officer;
		public ImageView img_head;
		public ImageView img_skill;
		public TextView tv_name;
		public TextView tv_attack;
		public TextView tv_defence;
		public TextView tv_hp;
		public TextView tv_forceNum;
		public TextView tv_price;
		public ImageButton btn_recruit;

	}

	/**
	 * Seconds left until the next refresh; addView copies it from Inn.GetInn() on every redraw,
	 * and task decrements it once per second on the timer thread.
	 */
	private int nextRefreshLeftTime;
	// 当前用户等级；
	private int currentUserLevel = 0;

	/**
	 * Luck value shown as "n/100" and as a bar scaled to n percent of the jindutiao bitmap width;
	 * this class only reads it.
	 */
	public static int luck_numb = 0;

	private FrameLayout guideFrameLayout;

	private boolean ange_flag = false; // 是否正在执行的英 英勇：true 普通：false
	/**
	 * getInnOfficers increments this on the first ange fetch, so later visits to the ange tab
	 * redraw the held angeOfficer through addAnGeView instead of fetching again.
	 */
	private int ange_time = 0; // 第一次刷出英勇武将执行的次数！只定义一次；
	private Button button;
	/**
	 * Local game state, reloaded from UserInfo.getUserInfo_() at several points and written back
	 * with saveUserInfo_ whenever item counts or the officer list change here.
	 */
	UserInfo userInfo;
	// metempsychosis
	public final static int Main_CHIOCE_FLAG = 12;
	/**
	 * Both choice flags serve as the request codes passed to startActivityForResult and are
	 * matched again as resultCode in onActivityCallback; their values 12 and 13 must not clash
	 * with the item draw codes 1 and 10.
	 */
	public final static int Legatus_CHIOCE_FLAG = 13;
	/** 主将头像 **/
	private RelativeLayout mainLayoutBackground;
	private RelativeLayout heChengOfficerLayout;
	private RelativeLayout mainGeneralsLayout;
	private RelativeLayout lieutenantLayout;
	private RelativeLayout lieutenantBackground;
	private ImageButton lieutenantChioseButton;
	private ImageButton zhuanshengButton;
	private ImageView officerStar_flag;
	/** 主将选择按钮 **/
	private ImageButton choiceMainGeneralsButtonId;
	private View metempsychosisview;
	private ImageView reincarnation_stone_imageview;
	/**
	 * Skill slot bitmaps for the rebirth tab, decoded each time that tab is opened and recycled in
	 * releaseResource. can_learn_bg marks the first skillnum slots of an officer and boren_bg
	 * fills the remaining slots in the main and second officer boxes.
	 */
	private Bitmap can_learn_bg;
	private Bitmap boren_bg;
	/**
	 * Selections for the merge, set from ChoiceGeneralsActivity results. compoundGeneral reads
	 * both ids, and the COMPOUND_OFFICER case clears them only after it has used them to find the
	 * two source officers.
	 */
	private Officer mainOfficer;
	private Officer legatusOfficer;
	private ImageView heChengOfficer_kill_id1;
	private ImageView heChengOfficer_kill_id2;
	private ImageView heChengOfficer_kill_id3;
	private ImageView heChengOfficer_kill_id4;
	private ImageView heChengOfficer_kill_id5;
	private TextView heChengOfficerName;
	private TextView heChengOfficer_power;
	private TextView heChengOfficer_kill_defense;
	private TextView heChengOfficer_hp;
	private TextView heChengOfficer_left;
	private ExperienceProgresssbar heChengOfficerProgressBar;
	private ImageView heChengOfficerImage;

	private ImageButton userReincarnationStoneButton;
	/**
	 * Toggled by the stone button only while the user holds an item 772 with a count above zero.
	 * When it is true at merge time, case 4 asks compoundGeneral to send p3=772.
	 */
	private boolean userReincarnationStoneFlag = false;
	// 统领将领转生后结果将领！！
	private Officer officerCompound;

	/**
	 * Instance returned by get(); it is replaced only when it is null or its activity is
	 * finishing.
	 */
	public static InnPanel view;

	/**
	 * Set false before each item draw. While it is true, getReGeneral only re-enables the continue
	 * button, and getAnGeGeneral posts nothing.
	 */
	public static boolean ismingjiang = false;
	/**
	 * Set true at the end of initView and of onResumeCallBack; this class never sets it back to
	 * false.
	 */
	public static boolean isonpen = false;
	
	private ImageView luck_view;
	private RelativeLayout luck_bar;
	private ImageView current_progress_view;
	private TextView current_progress;
	private ImageButton angeButton;
	private ImageButton stationHallButton;
	private ImageButton metempsychosisButton;
	private LinearLayout stationHallImageView;
	private ImageView stationHallTimeImageView;
	private TextView stationHallTimeTextView;
	// 刷新的类型；
	public final static int GET_INN_GENERAL = 1;
	/**
	 * These codes have two roles: 1 and 10 are resultCode values switched on in
	 * onActivityCallback, and 1, 3, 10 and 11 are message codes for myHandler. GET_INN_GENERAL
	 * therefore names both an incoming item draw request and the message that redraws the hall.
	 */
	public final static int RECRUIT_GENERAL = 3;
	public final static int GET_INN_ANGE_GENERAL = 10;
	public final static int RECRUIT_GENERAL_ANGE = 11;
	private int netType;
	private ImageView item_image;
	private TextView item_numb;
	/**
	 * Strip with the item icon and held count for a repeated draw; showContinuation shows it and
	 * closeContinuation hides it.
	 */
	private LinearLayout continaution_view;
	private ImageButton continaution_but;
	private RelativeLayout ange_renwu;

	/**
	 * Returns the shared panel and builds a new one when none exists or when the activity it was
	 * built with is finishing. This keeps views inflated for a finishing activity from being
	 * handed to a caller.
	 */
	public static InnPanel get(Context context) {
		if (view == null || view.activity.isFinishing()) {
			view = new InnPanel(context);
		}
		return view;
	}

	/**
	 * Inflates innpanel and runs initView at once, which binds the views, draws three empty cards
	 * and starts the first lodge fetch. The context must be an Activity, or the cast on the first
	 * line throws.
	 */
	public InnPanel(Context context) {
		this.activity = (Activity) context;
		this.inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.innpanel, null);
		initView();
	}

	/**
	 * Cancels the timer, empties the card layout, clears the lists and recycles the bitmaps.
	 * Afterwards mLayoutOfficer and the lists are null, so in both places that call it (the close
	 * button and a failed guided recruit) it is the last call made on the panel, right after
	 * removePanel.
	 */
	private void releaseResource() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mLayoutOfficer != null) {
			mLayoutOfficer.removeAllViews();
			mLayoutOfficer = null;
		}

		if (lodgeOfficerList != null) {
			lodgeOfficerList.clear();
			lodgeOfficerList = null;
		}

		if (resultLodgeOfficerList != null) {
			resultLodgeOfficerList.clear();
			resultLodgeOfficerList = null;
		}

		if (angeOfficer != null) {
			angeOfficer = null;
		}

		if (MyOfficerList != null) {
			MyOfficerList.clear();
			MyOfficerList = null;
		}

		if (officerSurnames != null) {
			officerSurnames.clear();
			officerSurnames = null;
		}

		if (officerNames != null) {
			officerNames.clear();
			officerNames = null;
		}

		// The bitmaps are recycled and not only dereferenced, which frees their pixel memory at
		// once; the rebirth tab click decodes new ones the next time it is opened.
		if (can_learn_bg != null) {
			can_learn_bg.recycle();
			can_learn_bg = null;
		}

		if (boren_bg != null) {
			boren_bg.recycle();
			boren_bg = null;
		}
	}

	/**
	 * Replaces the officer cards with the rebirth layout, binds every rebirth view field to this
	 * new inflation, and resets the stone choice and both selections, so reopening the tab always
	 * starts an empty merge. setMainOfficer, setLegatusOfficer and setCompoundOfficerBackground
	 * look up views in metempsychosisview, so this must have run before any of them.
	 */
	private void addViewReincarnation() {
		mLayoutOfficer.removeAllViews();
		metempsychosisview = (View) inflater.inflate(R.layout.metempsychosisview, null);
		mLayoutOfficer.addView(metempsychosisview);
		mainGeneralsLayout = (RelativeLayout) metempsychosisview.findViewById(R.id.mainGeneralsLayoutId);
		heChengOfficerLayout = (RelativeLayout) metempsychosisview.findViewById(R.id.heChengOfficerLayoutId);
		lieutenantLayout = (RelativeLayout) metempsychosisview.findViewById(R.id.lieutenantLayoutId);
		officerStar_flag = (ImageView) metempsychosisview.findViewById(R.id.heChengOfficer_starflag_id);
		mainLayoutBackground = (RelativeLayout) metempsychosisview.findViewById(R.id.mainLayoutBackgroundId);
		choiceMainGeneralsButtonId = (ImageButton) metempsychosisview.findViewById(R.id.ChoiceMainGeneralsButton);
		lieutenantBackground = (RelativeLayout) metempsychosisview.findViewById(R.id.lieutenantBackgroundId);
		zhuanshengButton = (ImageButton) metempsychosisview.findViewById(R.id.zhuanshengButtonId);
		zhuanshengButton.setVisibility(View.VISIBLE);
		lieutenantChioseButton = (ImageButton) metempsychosisview.findViewById(R.id.LieutenantChioseId);
		heChengOfficer_kill_id1 = (ImageView) metempsychosisview.findViewById(R.id.heChengOfficer_kill_id1);
		heChengOfficer_kill_id2 = (ImageView) metempsychosisview.findViewById(R.id.heChengOfficer_kill_id2);
		heChengOfficer_kill_id3 = (ImageView) metempsychosisview.findViewById(R.id.heChengOfficer_kill_id3);
		heChengOfficer_kill_id4 = (ImageView) metempsychosisview.findViewById(R.id.heChengOfficer_kill_id4);
		heChengOfficer_kill_id5 = (ImageView) metempsychosisview.findViewById(R.id.heChengOfficer_kill_id5);
		heChengOfficerName = (TextView) metempsychosisview.findViewById(R.id.heChengOfficerNameId);
		heChengOfficerImage = (ImageView) metempsychosisview.findViewById(R.id.heChengOfficerImage);
		heChengOfficerProgressBar = (ExperienceProgresssbar) metempsychosisview
				.findViewById(R.id.heChengOfficerProgress);
		heChengOfficer_power = (TextView) metempsychosisview.findViewById(R.id.heChengOfficer_power_id);
		heChengOfficer_kill_defense = (TextView) metempsychosisview.findViewById(R.id.heChengOfficer_kill_defense_id);
		heChengOfficer_hp = (TextView) metempsychosisview.findViewById(R.id.heChengOfficer_hp_id);
		heChengOfficer_left = (TextView) metempsychosisview.findViewById(R.id.heChengOfficer_left_id);
		reincarnation_stone_imageview = (ImageView) metempsychosisview
				.findViewById(R.id.reincarnation_stone_imageview_id);
		userReincarnationStoneButton = (ImageButton) metempsychosisview.findViewById(R.id.user_reincarnation_stone_button);
		choiceMainGeneralsButtonId.setOnClickListener(myOnClick);
		zhuanshengButton.setOnClickListener(myOnClick);
		lieutenantChioseButton.setOnClickListener(myOnClick);
		// The stone button and its image use the touch listener, not the click listener: the
		// button toggles the stone choice on ACTION_DOWN, and the image shows the item tooltip
		// only while it is pressed.
		userReincarnationStoneButton.setOnTouchListener(inn_onTouchListener);
		reincarnation_stone_imageview.setOnTouchListener(inn_onTouchListener);

		userReincarnationStoneFlag = false;
		mainOfficer = null;
		legatusOfficer = null;

	}
	
	/**
	 * Runs at the start of every click in myOnClick and resets the rebirth result box to its empty
	 * look. The null checks cover clicks made before the rebirth tab was ever opened, when these
	 * fields are still unset. At rank 6 or above with a merge result held, it also hides that
	 * result's detail views.
	 */
	private void refreshZhuanShenView() {
		//将领转生按钮
		if (zhuanshengButton != null) {
			zhuanshengButton.setVisibility(View.VISIBLE);
		}
		
		//将领生成结果show cancel
		if (officerStar_flag != null) {
			officerStar_flag.setVisibility(View.INVISIBLE);
		}
		
		//转生将领描述text
		if (heChengOfficerLayout != null) {
			heChengOfficerLayout.setBackgroundResource(R.drawable.zhuansrebornofficerbg);
		}
		
		if(userInfo.getUser().getUserproperty() != null && userInfo.getUser().getUserproperty().getRank() >= 6 && officerCompound != null) {
			setCompoundOfficerBackground(null);
		}
	}

	/**
	 * Fills the name tables, creates the service and starts the async lodge fetch. The order of
	 * the add calls fixes the lookup index used by findCaoGenName: surNamesA and namesA serve
	 * xmlId 1, and surNamesF and namesF serve xmlId 6.
	 */
	private void loaddata() {

		officerSurnames.add(Constants.surNamesA);
		officerSurnames.add(Constants.surNamesB);
		officerSurnames.add(Constants.surNamesC);
		officerSurnames.add(Constants.surNamesD);
		officerSurnames.add(Constants.surNamesE);
		officerSurnames.add(Constants.surNamesF);
		officerNames.add(Constants.namesA);
		officerNames.add(Constants.namesB);
		officerNames.add(Constants.namesC);
		officerNames.add(Constants.namesD);
		officerNames.add(Constants.namesE);
		officerNames.add(Constants.namesF);
		service = new SangoServiceImpl();
		getInnOfficers();
	}

	private String getOfficersParams() {
		// Query string for getLodgeRecords. p0 is the user id, p1 the id from
		// NetWork.getCurrentUserNative, and p2 the secret key. p1 differs from p0 when the panel
		// is opened for another user, which is also when refresh and the ange tab are hidden.
		String str = "?p0=" + userId + "&p1=" + friendUserId + "&p2=" + secretKey;
		return str;
	}

	/**
	 * Redraws the hall tab. It updates the free-slot number, places one card per lodge officer
	 * from left to right, pads the row with empty cards up to three, resets the countdown and
	 * starts the timer on first use. isHardGuideOnClick disables every recruit button; the handler
	 * passes true while the guide is at step 5.
	 */
	private void addView(final boolean isHardGuideOnClick) {
		if (userInfo != null) {
			// Free slots are rank * 3 minus officers owned. For example, rank 4 with 10 officers
			// gives 12 - 10 = 2, and any negative result is shown as 0.
			int numLeft = userInfo.getUser().getUserproperty().getRank() * 3 - userInfo.getOfficerlistCount();
			// When the count view is null this returns before anything else is drawn, so the cards
			// are not rebuilt either.
			if (tv_numLeft == null) {
				return;
			}
			if (numLeft >= 0) {
				ViewUtils.setWhiteNumbImage(tv_numLeft, "" + numLeft, Constants.yellowNumb, sango.sangoinstance);
			} else {
				ViewUtils.setWhiteNumbImage(tv_numLeft, "0", Constants.yellowNumb, sango.sangoinstance);
			}

		}

		mLayoutOfficer.removeAllViews();
		int x = 0;

		// 判断拥有的将领个数大于三个空的将领模板
		if (lodgeOfficerList.size() > 0) {
			for (int i = 0; i < lodgeOfficerList.size(); i++) {
				if (inflater == null)
					return;
				View view;
				// A 480 by 540 screen selects the innpanelofficer96 card layout; every other size
				// uses innpanelofficer.
				if (ViewUtils.getWide1() == 480 && ViewUtils.getHigh1() == 540) {
					view = inflater.inflate(R.layout.innpanelofficer96, null);
				} else {
					view = inflater.inflate(R.layout.innpanelofficer, null);
				}
				final ViewHolder holder = new ViewHolder();
				holder.layout_officer = (RelativeLayout) view.findViewById(R.id.innpanel_officerlayout);
				holder.img_head = (ImageView) view.findViewById(R.id.innpanel_officer_head);
				holder.img_skill = (ImageView) view.findViewById(R.id.innpanel_officer_skill);
				holder.tv_attack = (TextView) view.findViewById(R.id.innpanel_officer_attack);
				holder.tv_defence = (TextView) view.findViewById(R.id.innpanel_officer_defence);
				holder.tv_forceNum = (TextView) view.findViewById(R.id.innpanel_officer_forceNum);
				holder.tv_hp = (TextView) view.findViewById(R.id.innpanel_officer_hp);
				holder.tv_name = (TextView) view.findViewById(R.id.innpanel_officer_name);
				holder.tv_price = (TextView) view.findViewById(R.id.innpanel_officer_price);
				holder.btn_recruit = (ImageButton) view.findViewById(R.id.innpanel_officer_recruit);
				// The tag stores the card's index into lodgeOfficerList. The click handler reads
				// it back to choose the officer, and the head and skill tooltips read the same
				// index from their own tags.
				holder.btn_recruit.setTag(i);
				if (isHardGuideOnClick) {
					holder.btn_recruit.setEnabled(false);
				}

				holder.btn_recruit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button disables itself at once, so a second tap cannot send a second
						// recruit request. It is enabled again only when addView builds new cards.
						holder.btn_recruit.setEnabled(false);
						if (lodgeOfficerList.size() > 0) {
							String officerPosition = lodgeOfficerList.get(Integer.parseInt(v.getTag().toString())).lodgeRecordId
									+ "";

							// Level is read from getArgs() under the key "level" and defaults to 0
							// when absent.
							currentUserLevel = getArgs().getInt("level", 0);

							// Recruiting needs rank and the level argument both at 4 or above, or
							// userId equal to friendUserId. Because && binds tighter than ||, rank
							// 2 still passes whenever the two ids match.
							if (userInfo.getUser().getUserproperty().getRank() >= 4 && currentUserLevel >= 4
									|| userId.equals(friendUserId)) {
								// Guide step 4 advances to 5 before the request. If the reply is
								// null, getRecruitGeneral steps it back to 4, and the
								// RECRUIT_GENERAL case treats step 5 as the guided recruit.
								if (MyHardGuide.getNewGuideHardView().currentMission == 4) {
									Tool.GetTool().sendRequest("tutorial:zhaomu:click_ok");
									MyHardGuide.getNewGuideHardView().currentMission += 1;

								}
								if (MyHardGuide.getNewGuideHardView().currentMission == 31) {
									MyHardGuide.getNewGuideHardView().currentMission += 1;
								}
								AbstractDataProvider
										.printfortest("xinshouyindao------------------" + MyHardGuide.getNewGuideHardView().currentMission);
								getRecruitGeneral(officerPosition);
							} else {
								ShowDialogTool.showDialog(sango.sangoinstance, "",
										Tool.GetTool().getResourceString(R.string.LOW_LEVEL_CAN_NOT_RECRUIT));
							}
						}
					}
				});
				holder.tv_attack.setText(lodgeOfficerList.get(i).attack + "");
				holder.tv_defence.setText(lodgeOfficerList.get(i).defence + "");
				holder.tv_hp.setText(lodgeOfficerList.get(i).hp + "");
				holder.tv_forceNum.setText("0");
				// Officers with xmlId 6 and below get the caogenjianglingkuang frame, a price of
				// 600 and a generated name. Higher ids get the mingjiangkuang frame, a price of
				// 1500, the name from their record, a skill icon and tooltips.
				if (lodgeOfficerList.get(i).officerXmlId <= 6) {
					holder.layout_officer.setBackgroundResource(R.drawable.caogenjianglingkuang);
					holder.tv_price.setText("600");
				} else {
					holder.layout_officer.setBackgroundResource(R.drawable.mingjiangkuang);
					holder.tv_price.setText("1500");
				}
				// The officer record is split on '|'. Field 0 is set as the display name, field 1
				// is the head icon file under headicon/, and fields 2, 3 and 4 are the hp, attack
				// and defence values that choose the text colours below.
				String officerData = Tool.getOfficerDataByXmlIdNative(lodgeOfficerList.get(i).officerXmlId);
				String[] officerDatas = officerData.split("\\|");

				if (lodgeOfficerList.get(i).officerXmlId > 6) {
					holder.tv_name.setText(officerDatas[0]);
				}
				final float hpadd = Float.parseFloat(officerDatas[2]);
				final float attackAdd = Float.parseFloat(officerDatas[3]);
				final float defenceAdd = Float.parseFloat(officerDatas[4]);
				holder.img_head.setImageBitmap(ViewUtils.createImage("headicon/" + officerDatas[1], sango.sangoinstance));

				// Each stat is coloured by band. For example, attack 5.2 falls in the 5.0 to 5.5
				// band and is blue. Attack bands step by 0.5 from 4.5, defence by 0.5 from 2.5 and
				// hp by 1.0 from 12, and the top bands (attack 7, defence 5, hp 17 and up) are
				// black.
				if (attackAdd < 4.5f) {
					holder.tv_attack.setTextColor(Color.WHITE);
				} else if (attackAdd >= 4.5f && attackAdd < 5.0f) {
					holder.tv_attack.setTextColor(Color.GREEN);
				} else if (attackAdd >= 5.0f && attackAdd < 5.5f) {
					holder.tv_attack.setTextColor(Color.BLUE);
				} else if (attackAdd >= 5.5f && attackAdd < 6.0f) {
					holder.tv_attack.setTextColor(Color.parseColor("#986bbe"));
				} else if (attackAdd >= 6.0f && attackAdd < 7f) {
					holder.tv_attack.setTextColor(Color.parseColor("#fbe422"));
				} else if (attackAdd >= 7) {
					holder.tv_attack.setTextColor(Color.BLACK);
				}
				if (defenceAdd < 2.5f) {
					holder.tv_defence.setTextColor(Color.WHITE);
				} else if (defenceAdd >= 2.5f && defenceAdd < 3.0f) {
					holder.tv_defence.setTextColor(Color.GREEN);
				} else if (defenceAdd >= 3.0f && defenceAdd < 3.5f) {
					holder.tv_defence.setTextColor(Color.BLUE);
				} else if (defenceAdd >= 3.5f && defenceAdd < 4.0f) {
					holder.tv_defence.setTextColor(Color.parseColor("#986bbe"));
				} else if (defenceAdd >= 4.0f && defenceAdd < 5f) {
					holder.tv_defence.setTextColor(Color.parseColor("#fbe422"));
				} else if (defenceAdd >= 5) {
					holder.tv_defence.setTextColor(Color.BLACK);
				}
				if (hpadd < 12.0f) {
					holder.tv_hp.setTextColor(Color.WHITE);
				} else if (hpadd >= 12.0f && hpadd < 13.0f) {
					holder.tv_hp.setTextColor(Color.GREEN);
				} else if (hpadd >= 13.0f && hpadd < 14.0f) {
					holder.tv_hp.setTextColor(Color.BLUE);
				} else if (hpadd >= 14.0f && hpadd < 15.0f) {
					holder.tv_hp.setTextColor(Color.parseColor("#986bbe"));
				} else if (hpadd >= 15.0f && hpadd < 17f) {
					holder.tv_hp.setTextColor(Color.parseColor("#fbe422"));
				} else if (hpadd >= 17) {
					holder.tv_hp.setTextColor(Color.BLACK);
				}

				// Only higher-id officers get touch tooltips; the card itself also takes the touch
				// listener, which returns true and so consumes touches on the card's background.
				if (lodgeOfficerList.get(i).officerXmlId > 6) {
					view.setOnTouchListener(inn_onTouchListener);
					int officerXmlId = lodgeOfficerList.get(i).officerXmlId;
					holder.img_head.setOnTouchListener(inn_onTouchListener);
					holder.img_skill.setOnTouchListener(inn_onTouchListener);
					holder.img_head.setTag(i);
					holder.img_skill.setTag(i);
					// The skill icon file is field 1 of the item plist record for the officer's
					// inbornSkillId.
					String itemData = DownLoadPlist.getPlist().getItemStringByPlist(lodgeOfficerList.get(i).inbornSkillId);
					String[] itemDatas = itemData.split("\\|");
					holder.img_skill.setVisibility(View.VISIBLE);
					holder.img_skill.setImageBitmap(ViewUtils.createImage("itemicon/" + itemDatas[1], sango.sangoinstance));
				} else {
					// Common officers take their name from the six name tables through
					// findCaoGenName, using the officer's namePosition.
					holder.tv_name.setText(findCaoGenName(lodgeOfficerList.get(i).officerXmlId, lodgeOfficerList.get(i).namePosition));
				}
				AbstractDataProvider.printfortest("x==" + ViewUtils.px2dip(sango.sangoinstance, 176f));
				AbstractDataProvider.printfortest("yy==" + ViewUtils.px2dip(sango.sangoinstance, 334f));
				AbstractDataProvider.printfortest("x====))))==" + ViewUtils.px2dip(sango.sangoinstance, 220f));
				// Cards are 117 by 222 dp at position x, and x then grows by 147 dp, leaving a 30
				// dp gap. The first card sits at 0, the second at 147 dp and the third at 294 dp.
				AbsoluteLayout.LayoutParams lp = new android.widget.AbsoluteLayout.LayoutParams(
						ViewUtils.dip2px(sango.sangoinstance, 117), ViewUtils.dip2px(sango.sangoinstance, 222), x, 0);
				x += ViewUtils.dip2px(sango.sangoinstance, 147f);

				mLayoutOfficer.addView(view, lp);
			}
		}

		// Pads the row to three cards. With one lodge officer, 3 - 1 = 2 empty innnoofficer cards
		// follow it; with three or more officers none are added.
		if (lodgeOfficerList.size() <= 2) {
			for (int i = 0; i < 3 - lodgeOfficerList.size(); i++) {
				final View view = (View) inflater.inflate(R.layout.innnoofficer, null);
				AbsoluteLayout.LayoutParams lp = new android.widget.AbsoluteLayout.LayoutParams(
						ViewUtils.dip2px(sango.sangoinstance, 117), ViewUtils.dip2px(sango.sangoinstance, 223), x, 0);
				x += ViewUtils.dip2px(sango.sangoinstance, 147f);
				mLayoutOfficer.addView(view, lp);
			}
		}
		// Refresh is hidden whenever userId and friendUserId differ.
		if (!userId.equals(friendUserId)) {
			btn_refresh.setVisibility(View.INVISIBLE);
		}
		// 第一次加载界面时自动的获取一下所需要激活的时间！
		nextRefreshLeftTime = Inn.GetInn().nextRefreshLeftTime;
		// Every addView resets the countdown from Inn, but the timer is created only once. A
		// TimerTask can be scheduled only once, so the null check keeps task from being scheduled
		// a second time while the timer exists. The task fires at once and then every 1000 ms.
		if (timer == null) {
			if (task != null) {
				timer = new Timer();
				timer.schedule(task, 0, 1000);
			}
		}
		// At guide step 4 with guide xmlId 2, the step 4 hint is shown again over the new cards.
		// At step 28, with compareXmlid(6) and compareXmlid(10) both true, it reports the hotel
		// click and moves to step 29.
		if (MyHardGuide.getNewGuideHardView().currentMission == 4 && MyHardGuide.getNewGuideHardView().xmlId == 2) {
			sango.clickCommuntiydownload = true;
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout,
					MyHardGuide.getNewGuideHardView().currentMission);
		} else if (MyHardGuide.getNewGuideHardView().currentMission == 28 && ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10)) {
			Tool.GetTool().sendRequest("tutorial:zhaomu2:click_hotel");
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().currentMission += 1;
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, 29);

		}
	}

	/**
	 * Draws the ange tab. It hides the continue strip, updates the free-slot number the same way
	 * addView does, and shows a single card in the third slot at x = 2 * 147 dp. The card is empty
	 * when angeOfficer is null and shows the officer otherwise. Its tooltip tags are fixed at 1,
	 * and the touch listener reads angeOfficer rather than a list index while ange_flag is set.
	 */
	private void addAnGeView() {
		closeContinuation();
		if (userInfo != null) {
			int numLeft = userInfo.getUser().getUserproperty().getRank() * 3 - userInfo.getOfficerlistCount();
			if (tv_numLeft == null) {
				return;
			}
			if (numLeft >= 0) {
				ViewUtils.setWhiteNumbImage(tv_numLeft, "" + numLeft, Constants.yellowNumb, sango.sangoinstance);
			} else {
				ViewUtils.setWhiteNumbImage(tv_numLeft, "0", Constants.yellowNumb, sango.sangoinstance);
			}

		}

		mLayoutOfficer.removeAllViews();
		int x = 0;
		if (angeOfficer == null) {
			final View view_ange = (View) inflater.inflate(R.layout.innnoofficer, null);
			x = (ViewUtils.dip2px(sango.sangoinstance, 147) * 2);
			AbsoluteLayout.LayoutParams lp_no = new android.widget.AbsoluteLayout.LayoutParams(
					ViewUtils.dip2px(sango.sangoinstance, 117), ViewUtils.dip2px(sango.sangoinstance, 223), x, 0);
			mLayoutOfficer.addView(view_ange, lp_no);
		}
		if (angeOfficer != null) {
			if (inflater == null)
				return;
			View view;
			if (ViewUtils.getWide1() == 480 && ViewUtils.getHigh1() == 540) {
				view = inflater.inflate(R.layout.innpanelofficer96, null);
			} else {
				view = inflater.inflate(R.layout.innpanelofficer, null);
			}
			final ViewHolder holder = new ViewHolder();
			holder.layout_officer = (RelativeLayout) view.findViewById(R.id.innpanel_officerlayout);
			holder.img_head = (ImageView) view.findViewById(R.id.innpanel_officer_head);
			holder.img_skill = (ImageView) view.findViewById(R.id.innpanel_officer_skill);
			holder.tv_attack = (TextView) view.findViewById(R.id.innpanel_officer_attack);
			holder.tv_defence = (TextView) view.findViewById(R.id.innpanel_officer_defence);
			holder.tv_forceNum = (TextView) view.findViewById(R.id.innpanel_officer_forceNum);
			holder.tv_hp = (TextView) view.findViewById(R.id.innpanel_officer_hp);
			holder.tv_name = (TextView) view.findViewById(R.id.innpanel_officer_name);
			holder.tv_price = (TextView) view.findViewById(R.id.innpanel_officer_price);
			holder.btn_recruit = (ImageButton) view.findViewById(R.id.innpanel_officer_recruit);

			holder.btn_recruit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.btn_recruit.setEnabled(false);
					// Recruiting here needs a free slot (rank * 3 minus officers owned above 0)
					// and ange_flag still set; otherwise a message is shown. Unlike the hall, no
					// rank or level argument is checked.
					int numLeft = userInfo.getUser().getUserproperty().getRank() * 3 - userInfo.getOfficerlistCount();
					String officerPosition = angeOfficer.lodgeRecordId + "";
					if (numLeft > 0 && ange_flag) {
						getRecruitGeneral(officerPosition);
					} else {
						ShowDialogTool.showDialog(sango.sangoinstance, "", "您已经不能再招募更多将领！！！");
					}
				}
			});
			holder.tv_attack.setText(angeOfficer.attack + "");
			holder.tv_defence.setText(angeOfficer.defence + "");
			holder.tv_hp.setText(angeOfficer.hp + "");
			holder.tv_forceNum.setText("0");
			if (angeOfficer.officerXmlId <= 6) {
				holder.layout_officer.setBackgroundResource(R.drawable.caogenjianglingkuang);
				holder.tv_price.setText("600");
			} else {
				holder.layout_officer.setBackgroundResource(R.drawable.mingjiangkuang);
				holder.tv_price.setText("1500");
			}
			String officerData = Tool.getOfficerDataByXmlIdNative(angeOfficer.officerXmlId);
			String[] officerDatas = officerData.split("\\|");

			if (angeOfficer.officerXmlId > 6) {
				holder.tv_name.setText(officerDatas[0]);
			}
			final float hpadd = Float.parseFloat(officerDatas[2]);
			final float attackAdd = Float.parseFloat(officerDatas[3]);
			final float defenceAdd = Float.parseFloat(officerDatas[4]);
			holder.img_head.setImageBitmap(ViewUtils.createImage("headicon/" + officerDatas[1], sango.sangoinstance));
			holder.img_head.setTag(1);
			// Same bands as addView up to 6.0, but with no black top band: attack 6.0 and up,
			// defence 4.0 and up and hp 15.0 and up all use #fbe422.
			if (attackAdd < 4.5f) {
				holder.tv_attack.setTextColor(Color.WHITE);
			} else if (attackAdd >= 4.5f && attackAdd < 5.0f) {
				holder.tv_attack.setTextColor(Color.GREEN);
			} else if (attackAdd >= 5.0f && attackAdd < 5.5f) {
				holder.tv_attack.setTextColor(Color.BLUE);
			} else if (attackAdd >= 5.5f && attackAdd < 6.0f) {
				holder.tv_attack.setTextColor(Color.parseColor("#986bbe"));
			} else if (attackAdd >= 6.0f) {
				holder.tv_attack.setTextColor(Color.parseColor("#fbe422"));
			}
			if (defenceAdd < 2.5f) {
				holder.tv_defence.setTextColor(Color.WHITE);
			} else if (defenceAdd >= 2.5f && defenceAdd < 3.0f) {
				holder.tv_defence.setTextColor(Color.GREEN);
			} else if (defenceAdd >= 3.0f && defenceAdd < 3.5f) {
				holder.tv_defence.setTextColor(Color.BLUE);
			} else if (defenceAdd >= 3.5f && defenceAdd < 4.0f) {
				holder.tv_defence.setTextColor(Color.parseColor("#986bbe"));
			} else if (defenceAdd >= 4.0f) {
				holder.tv_defence.setTextColor(Color.parseColor("#fbe422"));
			}
			if (hpadd < 12.0f) {
				holder.tv_hp.setTextColor(Color.WHITE);
			} else if (hpadd >= 12.0f && hpadd < 13.0f) {
				holder.tv_hp.setTextColor(Color.GREEN);
			} else if (hpadd >= 13.0f && hpadd < 14.0f) {
				holder.tv_hp.setTextColor(Color.BLUE);
			} else if (hpadd >= 14.0f && hpadd < 15.0f) {
				holder.tv_hp.setTextColor(Color.parseColor("#986bbe"));
			} else if (hpadd >= 15.0f) {
				holder.tv_hp.setTextColor(Color.parseColor("#fbe422"));
			}
			if (angeOfficer.officerXmlId > 6) {
				view.setOnTouchListener(inn_onTouchListener);
				int officerXmlId = angeOfficer.officerXmlId;
				holder.img_head.setOnTouchListener(inn_onTouchListener);
				holder.img_skill.setOnTouchListener(inn_onTouchListener);
				holder.img_skill.setTag(1);
				String itemData = DownLoadPlist.getPlist().getItemStringByPlist(angeOfficer.inbornSkillId);
				String[] itemDatas = itemData.split("\\|");
				holder.img_skill.setVisibility(View.VISIBLE);
				holder.img_skill.setImageBitmap(ViewUtils.createImage("itemicon/" + itemDatas[1], sango.sangoinstance));
			} else {
				holder.tv_name.setText(findCaoGenName(angeOfficer.officerXmlId, angeOfficer.namePosition));
			}
			x = (ViewUtils.dip2px(sango.sangoinstance, 147) * 2);
			AbsoluteLayout.LayoutParams lp = new android.widget.AbsoluteLayout.LayoutParams(
					ViewUtils.dip2px(sango.sangoinstance, 117), ViewUtils.dip2px(sango.sangoinstance, 222), x, 0);

			mLayoutOfficer.addView(view, lp);
		}
	}

	/**
	 * Runs on the timer thread, so it only posts a message, and myHandler changes the text on its
	 * own thread. Values of 0 or below post nothing, so the text stays at its last value once the
	 * countdown passes zero.
	 */
	private void Countdown(int nextRefreshLeftTime) {
		if (nextRefreshLeftTime > 0) {
			if (nextRefreshLeftTime == 0) {
				Message msg = new Message();
				msg.what = COUNT_END;

				myHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = COUNT_DOWN;
				msg.arg1 = nextRefreshLeftTime;

				myHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Sends mergeOfficer on the thread pool with the main and second officer ids. When
	 * isUserProperty is true it adds p3=772 and, on success, takes one item 772 off the local
	 * count, saves userInfo and reloads it. A "status" of "2" counts as success: the merged
	 * officer is parsed into officerCompound and COMPOUND_OFFICER is posted. Any other status, a
	 * null reply or a JSONException posts nothing, so no result is shown.
	 */
	private void compoundGeneral(final boolean isUserProperty) {
		AbstractDataProvider.setContext(sango.sangoinstance);
		final SangoHkeeDataService serviceHK = new SangoHkeeDataServiceImpl();
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (isUserProperty) {
					String parmer2 = "?p0=" + userInfo.getUser().getId() + "&p1=" + mainOfficer.getId() + "&p2="
							+ legatusOfficer.getId() + "&p3=772";
					JSONObject jsonobject2 = serviceHK.getPrivateData("innService", "mergeOfficer", parmer2);
					if (jsonobject2 != null) {
						try {
							if (jsonobject2.getString("status").equals("2")) {
								JSONObject mergeResult = (JSONObject) jsonobject2.getJSONObject("mergeResult");
								officerCompound = TransferAPI.parseOfficer(mergeResult);
								// Only the first item entry with xmlId 772 is decremented, by
								// exactly one.
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									Item item = userInfo.getItemlist(i);
									if (item.getXmlid() == 772) {
										item.setNum(item.getNum() - 1);
										break;
									}
								}
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
								myHandler.sendEmptyMessage(COMPOUND_OFFICER);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					if (mainOfficer == null && legatusOfficer == null)
						return;
					String parmer2 = "?p0=" + userInfo.getUser().getId() + "&p1=" + mainOfficer.getId() + "&p2="
							+ legatusOfficer.getId();
					JSONObject jsonobject2 = serviceHK.getPrivateData("innService", "mergeOfficer", parmer2);
					if (jsonobject2 != null) {
						try {
							if (jsonobject2.getString("status").equals("2")) {
								JSONObject mergeResult = (JSONObject) jsonobject2.getJSONObject("mergeResult");
								officerCompound = TransferAPI.parseOfficer(mergeResult);
								myHandler.sendEmptyMessage(COMPOUND_OFFICER);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	/**
	 * Marks the panel as index 4 and moves the guide on: step 6 jumps to 7, step 31 shows hint 31
	 * again, and step 50 shows hint 51 and becomes 51. The same block runs at the end of initView.
	 */
	public void onResumeCallBack() {
		sango.PanleIndex = 4;
		AbstractDataProvider.printfortest("currentMission==" + MyHardGuide.getNewGuideHardView().currentMission);
		if (MyHardGuide.getNewGuideHardView().currentMission == 6) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().currentMission = 7;
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, 7);
		} else if (MyHardGuide.getNewGuideHardView().currentMission == 31
				&& ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10)) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, 31);
		} else if (MyHardGuide.getNewGuideHardView().currentMission == 50) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, 51);
			MyHardGuide.getNewGuideHardView().currentMission += 1;
		}

		isonpen = true;
	}


	/**
	 * Handles results from the item draw and from ChoiceGeneralsActivity by switching on
	 * resultCode. Refresh is enabled again first, whatever the result; with null data nothing else
	 * happens. Item results carry an item xmlId string under "xmlId" and start a hall draw (1) or
	 * an ange draw (10). Choice results carry an Officer as bytes under "officer".
	 */
	public void onActivityCallback(int resultCode, Intent data) {
		btn_refresh.setEnabled(true);
		if (data != null) {
			switch (resultCode) {
			case GET_INN_GENERAL:
				String xmlId = data.getExtras().getString("xmlId");
				ismingjiang = false;
				getReGeneral(xmlId);
				onResumeCallBack();
				break;

			case GET_INN_ANGE_GENERAL:
				String xmlId2 = data.getExtras().getString("xmlId");
				ismingjiang = false;
				getAnGeGeneral(xmlId2);
				break;
			case Main_CHIOCE_FLAG:// 选择主将；
				byte[] buffer = data.getByteArrayExtra("officer");
				mainOfficer = null;
				mainOfficer = Officer.fromBytes(buffer);
				// Choosing a main officer draws it in the main box and moves the guide from step
				// 52 to 53; choosing a second officer does the same for its box and moves step 53
				// to 54.
				setMainOfficer(mainOfficer);
				if (MyHardGuide.getNewGuideHardView().currentMission == 52) {
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sango.sangoinstance, guideFrameLayout,
							53);
					MyHardGuide.getNewGuideHardView().currentMission += 1;
				}

				break;
			case Legatus_CHIOCE_FLAG:// 选择统领将领；
				byte[] bufferLegatus = data.getByteArrayExtra("officer");
				legatusOfficer = null;
				legatusOfficer = Officer.fromBytes(bufferLegatus);
				setLegatusOfficer(legatusOfficer);
				if (MyHardGuide.getNewGuideHardView().currentMission == 53) {
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sango.sangoinstance, guideFrameLayout,
							54);
					MyHardGuide.getNewGuideHardView().currentMission += 1;
				}
				break;
			}
		}
	}

	/** OnClickListener **/
	private View.OnClickListener myOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Every click, whatever the button, first resets the rebirth result box.
			refreshZhuanShenView();
			if(v.getId() == R.id.stationHallId){
				// Hall tab: drops the rebirth selections, restores the hall controls and redraws
				// the held lodgeOfficerList without a new fetch.
				mainOfficer = null;
				legatusOfficer = null;
				stationHallButton.setBackgroundResource(R.drawable.zhuanshenggeinnhallbtn_press);
				angeButton.setBackgroundResource(R.drawable.kezhananjian);
				metempsychosisButton.setBackgroundResource(R.drawable.rebornpavilion);
				stationHallImageView.setVisibility(View.VISIBLE);
				stationHallTimeImageView.setVisibility(View.VISIBLE);
				stationHallTimeTextView.setVisibility(View.VISIBLE);
				btn_refresh.setBackgroundResource(R.drawable.innpanel_refreshxml);
				btn_refresh.setVisibility(View.VISIBLE);
				luck_bar.setVisibility(View.VISIBLE);
				tv_timer.setVisibility(View.VISIBLE);
				ange_renwu.setVisibility(View.GONE);
				ange_flag = false;
				addView(false);
			}else if(v.getId() == R.id.kezhanange_page){
				// Ange tab: ange_flag is set before anything else, so getInnOfficers picks the
				// ange request on the first visit (ange_time 0). Later visits redraw the held
				// angeOfficer.
				ange_flag = true;
				stationHallButton.setBackgroundResource(R.drawable.zhuanshenggeinnhallbtn);
				angeButton.setBackgroundResource(R.drawable.kezhananjian2);
				metempsychosisButton.setBackgroundResource(R.drawable.rebornpavilion);
				stationHallImageView.setVisibility(View.VISIBLE);
				btn_refresh.setBackgroundResource(R.drawable.innpanel_juxianxiwen);
				btn_refresh.setVisibility(View.VISIBLE);
				ange_renwu.setVisibility(View.VISIBLE);
				tv_timer.setVisibility(View.VISIBLE);
				stationHallTimeImageView.setVisibility(View.GONE);
				stationHallTimeTextView.setVisibility(View.GONE);
				luck_bar.setVisibility(View.GONE);
				if (ange_time == 0) {
					getInnOfficers();
				} else {
					addAnGeView();
				}
				
			}else if(v.getId() == R.id.metempsychosisId){
				// Rebirth tab: the skill slot bitmaps are decoded after the layout is built and
				// before any officer is drawn, because setMainOfficer and setLegatusOfficer read
				// them.
				addViewReincarnation();				
				can_learn_bg = Tool.GetTool().getBitmapforDecodeStream(sango.sangoinstance,
						R.drawable.general_list_canlearn);
				boren_bg = Tool.GetTool().getBitmapforDecodeStream(sango.sangoinstance,
						R.drawable.bukeyongjinengkuang);
				stationHallButton.setBackgroundResource(R.drawable.zhuanshenggeinnhallbtn);
				angeButton.setBackgroundResource(R.drawable.kezhananjian);
				metempsychosisButton.setBackgroundResource(R.drawable.rebornpavilion_press);
				stationHallImageView.setVisibility(View.GONE);
				stationHallTimeImageView.setVisibility(View.GONE);
				stationHallTimeTextView.setVisibility(View.GONE);
				luck_bar.setVisibility(View.GONE);
				btn_refresh.setVisibility(View.GONE);
				ange_renwu.setVisibility(View.GONE);
				tv_timer.setVisibility(View.GONE);
				ange_flag = false;
				if(MyHardGuide.getNewGuideHardView().currentMission == 51){
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sango.sangoinstance, guideFrameLayout,
							52);
					MyHardGuide.getNewGuideHardView().currentMission += 1;
				}
			}else if(v.getId() == R.id.innpanel_refresh){
				// Refresh opens a TreasureDialog whose inn_type is "ange" or "dating" depending on
				// the tab. If sango.treasureDialog is already set, nothing opens. Guide step 29
				// becomes 30 here.
				if (MyHardGuide.getNewGuideHardView().currentMission == 29) {
					MyHardGuide.getNewGuideHardView().currentMission += 1;
				}
				AbstractDataProvider.setContext(sango.sangoinstance);
				netType = 1;

				Bundle mBundle = new Bundle();
				mBundle.putString("dialog", "inn");
				if (ange_flag) {
					mBundle.putString("inn_type", "ange");
				} else {
					mBundle.putString("inn_type", "dating");
				}

				Intent i = new Intent(sango.sangoinstance, TreasureDialog.class);
				i.putExtras(mBundle);
				if (sango.treasureDialog == null) {
					sango.treasureDialog = TreasureDialog
							.create(sango.sangoinstance, i, 1);
					sango.PanleIndex = 21;
				}

			}else if(v.getId() == R.id.ChoiceMainGeneralsButton){
				// Picking a new main officer while one is held also clears the second officer,
				// because the second officer's chooser is given the main officer's bytes and so
				// depends on that choice.
				setCompoundOfficerBackground(null);
				if(mainOfficer == null){
					Intent i = new Intent(sango.sangoinstance,ChoiceGeneralsActivity.class);
					i.putExtra("choiceOfficer", "mainOfficer");
					sango.sangoinstance.startActivityForResult(i, Main_CHIOCE_FLAG);
				}else{
					mainOfficer = null;
					legatusOfficer = null;
					setLegatusOfficer(null);
					Intent i = new Intent(sango.sangoinstance,ChoiceGeneralsActivity.class);
					i.putExtra("choiceOfficer", "mainOfficer");
					sango.sangoinstance.startActivityForResult(i, Main_CHIOCE_FLAG);
				}
			}else if(v.getId() == R.id.zhuanshengButtonId){
				// Rebirth needs both officers. The confirm dialog gets myHandler, and the merge
				// itself starts in the handler's case 4. When the main officer has a star record,
				// its star level goes into the message along with its name.
				if(mainOfficer != null && legatusOfficer != null){
					if(mainOfficer.getOfficerstar() != null){
						String mess = String.format(Tool.GetTool().getResourceString(R.string.zhuangsheng_text_2), mainOfficer.getOfficerstar().getStarlevel(), mainOfficer.getName());
						ShowDialogTool.showMessageClearDialog(sango.sangoinstance,mess,myHandler);
					}else{
						String mess = String.format(sango.sangoinstance.getResources().getText(R.string.zhengsheng_text).toString(), mainOfficer.getName());
						ShowDialogTool.showMessageClearDialog(sango.sangoinstance,mess,myHandler);
					}
				}else if(mainOfficer == null || legatusOfficer == null){
					ShowDialogTool.showDialog(sango.sangoinstance, "",sango.sangoinstance.getResources().getText(R.string.chioseLegatusOfficerText).toString());
				}
				
			}else if(v.getId() == R.id.LieutenantChioseId){
				// The second officer can only be chosen after the main officer, whose bytes are
				// passed to the chooser as "OfficerLieutenant".
				if(mainOfficer == null){
					setCompoundOfficerBackground(null);
					ShowDialogTool.showDialog(sango.sangoinstance, "",sango.sangoinstance.getResources().getText(R.string.chioseMainOfficerText).toString());
				}else{
					Intent i = new Intent(sango.sangoinstance,ChoiceGeneralsActivity.class);
					i.putExtra("OfficerLieutenant", mainOfficer.toBytes());
					i.putExtra("choiceOfficer", "legatusOfficer");
					sango.sangoinstance.startActivityForResult(i, Legatus_CHIOCE_FLAG);
				}
			}
			else if (v.getId() == R.id.continaution_but) {
				// Continue repeats a hall draw with the item id stored under continuation_id, with
				// 0 when none is stored. The button stays disabled until getReGeneral or the
				// GET_INN_GENERAL case enables it again.
				continaution_but.setEnabled(false);
				ismingjiang = false;
				SharedPreferences sharedPreferencess = sango.sangoinstance
						.getSharedPreferences("continuation", 0);
				
				int xmlId = (int) sharedPreferencess.getInt("continuation_id",
						0);

				getReGeneral(xmlId + "");
			} else if (v.getId() == R.id.debutton) {

				// Close: guide xmlId 3 or step 32 resumes the main guide, and step 7 closes its
				// hint. continuation_id is then cleared so no chained draw continues, the panel is
				// removed, and only after that are its resources released.
				if (MyHardGuide.getNewGuideHardView().xmlId == 3
						|| (MyHardGuide.getNewGuideHardView().currentMission == 32)) {
					sango.showNewGuide();
				}
				if (MyHardGuide.getNewGuideHardView().currentMission == 7) {
					MyHardGuide.getNewGuideHardView().closeAbout();
				}

				SharedPreferences sharedPreferencess = sango.sangoinstance
						.getSharedPreferences("continuation", 0);
				SharedPreferences.Editor editor = sharedPreferencess.edit();
				
				editor.putInt("continuation_id", 0);
				editor.commit();
				sango.PanleIndex = 4;
				sango.sangoinstance.removePanel();
				releaseResource();
			}
		}
	};
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * built the panel. All worker results and timer ticks arrive here, and the views are changed
	 * only in these cases.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case COUNT_DOWN:
				// 剩余时间显示；
				tv_timer.setText(Tool.GetTool().caculateTime(msg.arg1));
				break;

			// Ange recruit success empties the ange card. Success is read from the static
			// errorcode, and the lodgeOfficerList check skips the redraw once releaseResource has
			// nulled the list.
			case RECRUIT_GENERAL_ANGE:
				if (errorcode == 0 && lodgeOfficerList != null) {
					ShowDialogTool.showDialog(sango.sangoinstance, "", "招募成功!");
					angeOfficer = null;
					// 刷新数据
					addAnGeView();
				}
				break;
			case RECRUIT_GENERAL:
				// Hall recruit success: the server's new list replaces the shown one. At guide
				// step 5 the cards are drawn with buttons disabled and no success dialog; after
				// that, completed missions in the last reply are offered for reward.
				if (errorcode == 0 && lodgeOfficerList != null) {
					lodgeOfficerList.clear();
					// 刷新数据
					lodgeOfficerList = resultLodgeOfficerList;
					if (MyHardGuide.getNewGuideHardView().currentMission == 5) {
						addView(true);
					} else {
						addView(false);
					}

					if (MyHardGuide.getNewGuideHardView().currentMission != 5) {
						ShowDialogTool.showSuccessDialog(sango.sangoinstance, R.string.HIRE_SUCCESS);
					}

					try {
						judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// On failure during the early guide (step below 6, or step 32 with
					// compareXmlid(10)), the panel is closed and its resources released.
					if (MyHardGuide.getNewGuideHardView().currentMission < 6
							|| (MyHardGuide.getNewGuideHardView().currentMission == 32 && ViewUtils.compareXmlid(10))) {
						sango.getNewGuideXmlid();
						sango.sangoinstance.removePanel();
						releaseResource();
					}

				}
				break;
			case GET_INN_GENERAL:
				// Hall data from the first fetch or an item draw: the list is swapped in, the row
				// is redrawn and refresh is enabled again. The luck bar is the jindutiao bitmap
				// resized to luck_numb percent of its width; for example, 200 px at luck 30 gives
				// 200 / 100.0 * 30 = 60 px. Below 1, the bar image is hidden instead.
				if (errorcode == 0 && lodgeOfficerList != null) {
					if (lodgeOfficerList.size() > 0) {
						lodgeOfficerList.clear();
					}
					lodgeOfficerList = resultLodgeOfficerList;
					addView(false);
					btn_refresh.setEnabled(true);
					current_progress.setText(luck_numb+"/100");
					if(luck_numb < 1){
						current_progress_view.setVisibility(View.INVISIBLE);
					}else{
						current_progress_view.setVisibility(View.VISIBLE);
						Bitmap pro = Tool.GetTool().getBitmapforDecodeStream(sango.sangoinstance, R.drawable.jindutiao);
						pro = ShowDialogTool.resizeImage(pro,(int)((pro.getWidth()/100.0)*luck_numb),pro.getHeight());
						current_progress_view.setImageBitmap(pro);
					}
					
					// A non-zero continuation_id starts another draw of the same item right away,
					// so draws chain. The chain stops when the item runs out (getReGeneral shows
					// the empty-bag dialog and posts nothing), when ismingjiang is set, or when
					// the id goes back to 0; this class only ever writes 0 there.
					SharedPreferences sharedPreferencess = sango.sangoinstance
							.getSharedPreferences("continuation", 0);
					int continuation_id = (int) sharedPreferencess.getInt(
							"continuation_id", 0);
					continaution_but.setEnabled(true);
					if (continuation_id != 0) {
						showContinuation(continuation_id);
						continaution_but.setEnabled(false);
						getReGeneral(continuation_id + "");
					}
				}
				break;
			// Starts the merge. Both officer boxes are cleared first, but mainOfficer and
			// legatusOfficer keep their values because compoundGeneral reads their ids. p3=772 is
			// sent only when the stone is chosen and the item list still has an entry with xmlId
			// 772.
			case 4:
				// 开始转生，选中并拥有转生石时一并使用
				setMainOfficer(null);
				setLegatusOfficer(null);
				if (userReincarnationStoneFlag) {
					boolean hasTempStone = false;
					List<Item> m_ItemList = userInfo.getItemlistVector();
					for (int i = 0; i < m_ItemList.size(); i++) {
						int xmlId = m_ItemList.get(i).getXmlid();
						if (xmlId == 772) {
							hasTempStone = true;
							break;
						}
					}
					compoundGeneral(hasTempStone);
				} else {
					compoundGeneral(false);
				}
				break;
			// Ange data: the first officer of the result becomes angeOfficer, and an empty result
			// keeps the previous one before the redraw.
			case GET_INN_ANGE_GENERAL:
				if (!resultLodgeOfficerList.isEmpty()) {
					angeOfficer = null;
					angeOfficer = resultLodgeOfficerList.get(0);
				}
				addAnGeView();
				break;
			// Shows the merge result. It resets the stone choice and art, builds a message from
			// the new officer's star record, replaces the two source officers in userInfo with the
			// merged one, saves, and draws the result in the result box.
			case COMPOUND_OFFICER:
				if (officerCompound != null) {
					String mess = null;
					userReincarnationStoneFlag = false;
					Bitmap iconPath = Tool.GetTool().getBitmapforDecodeStream(
							sango.sangoinstance, R.drawable.daojukuang);
					userReincarnationStoneButton
							.setBackgroundResource(R.drawable.user_reincarnation_stone);
					reincarnation_stone_imageview.setImageBitmap(iconPath);
					if (officerCompound.getOfficerstar() != null) {
						int starLevel = officerCompound.getOfficerstar()
								.getStarlevel();
						String starattr = officerCompound.getOfficerstar()
								.getStarattr();
						// starattr is replaced by a localised label for "attack", "defence" or
						// "HP"; any other value is shown as it arrives.
						if (starattr.equals("attack")) {
							starattr = sango.sangoinstance.getResources()
									.getText(R.string.gongjili).toString();
						} else if (starattr.equals("defence")) {
							starattr = sango.sangoinstance.getResources()
									.getText(R.string.fangyuli).toString();
						} else if (starattr.equals("HP")) {
							starattr = sango.sangoinstance.getResources()
									.getText(R.string.zhuangsheng_xueliang)
									.toString();
						}

						// Skill descriptions come from starofficerskills.plist, whose map is keyed
						// by skill id as a string with the text under "des". Each description gets
						// a trailing comma and the last one is cut, so "A,B," becomes "A,B". Any
						// exception here leaves mess as null.
						String s = "";
						try {
							Map map = null;
							SaxPlistParser parser = new SaxPlistParser(
									new SGFileInputStream(
											"starofficerskills.plist"));
							map = (Map) parser.parse();
							for (int j = 0; j < officerCompound
									.getOfficerstar().getStarskillsCount(); j++) {
								int xmlid = officerCompound.getOfficerstar()
										.getStarskills(j);
								String s1 = ((Map) map.get(xmlid + ""))
										.get("des").toString() + ",";
								s += s1;
							}
							if (s != null && !s.equals("")) {
								s = s.substring(0, s.length() - 1);
							}
							// Message choice: if either source officer was star level 3 and the
							// result is level 3, string _1 lists only the skills. A level 3 result
							// otherwise uses _3 with attribute, level and skills, and any other
							// level uses _2 with attribute and level.
							if (((mainOfficer != null && mainOfficer.getOfficerstar() != null && mainOfficer
									.getOfficerstar().getStarlevel() == 3) || (legatusOfficer != null && legatusOfficer.getOfficerstar() != null && legatusOfficer
									.getOfficerstar().getStarlevel() == 3))
									&& officerCompound != null
									&& officerCompound.getOfficerstar()
											.getStarlevel() == 3) {
								mess = String.format(sango.sangoinstance.getResources().getText(R.string.jianglingzhuanshengchenggong_1).toString(),
										s);
							} else if (officerCompound != null
									&& officerCompound.getOfficerstar() != null
									&& officerCompound.getOfficerstar().getStarlevel() == 3) {
								mess = String.format(Tool.GetTool().getResourceString(R.string.jianglingzhuanshengchenggong_3),
										starattr,starLevel,s);
							} else {
								mess = String.format(Tool.GetTool().getResourceString(R.string.jianglingzhuanshengchenggong_2),starattr,starLevel);
							}

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// A result with no star record gets this fixed message instead.
						mess = "将领转生成功，攻击力成长上升，";
					}
					// Removes the main officer and then the second officer from the officer
					// Vector. Only entries with station 1 and xmlId above 10 are compared, a match
					// needs both xmlId and id equal, and only the first match is removed. current
					// is assigned temp, so both removals and the add act on the one Vector
					// returned by getOfficerlistVector.
					Vector<Officer> temp = userInfo.getOfficerlistVector();
					Vector<Officer> current = new Vector<Officer>();
					for (int i = 0; i < temp.size(); i++) {
						if(temp.get(i).getStation() == 1 && temp.get(i).getXmlid() > 10){
							Officer officer = temp.get(i);
							int id = officer.getId();
							if (officer.getXmlid() == mainOfficer.getXmlid() && id == mainOfficer.getId()) {
								temp.remove(i);
								break;
							}
						}
					}
					current = temp;
					for (int i = 0; i < current.size(); i++) {
						if(current.get(i).getStation() == 1 && current.get(i).getXmlid() > 10){
							Officer officer = current.get(i);
							int id = officer.getId();
							if (officer.getXmlid() == legatusOfficer.getXmlid() && id == legatusOfficer.getId()) {
								current.remove(i);
								break;
							}
						}
					}
					current.add(officerCompound);
					
					userInfo.setOfficerlistVector(current);
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					// Guide step 54 ends here: the hint closes, the step moves to 55, and the
					// guide-finished dialog appears before the result message.
					if (MyHardGuide.getNewGuideHardView().currentMission == 54) {
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().currentMission+=1;
						ShowDialogTool.showDialog1(sango.sangoinstance, "", sango.sangoinstance.getResources().getString(R.string.FINISH_HARD_GUIDE));
					}

					ShowDialogTool.showDialog(sango.sangoinstance, "", mess);
					
					// The selections are cleared only after the result is drawn and the officer
					// list is saved, because the removal loops above read their ids.
					setCompoundOfficerBackground(officerCompound);
					legatusOfficer = null;
					mainOfficer = null;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fills or hides the main officer box of the rebirth layout; null hides every field and
	 * restores the empty background. Views are looked up in metempsychosisview on each call, so
	 * addViewReincarnation must have run first. The method also writes a display name into the
	 * Officer: xmlId below 10 gets Tool.getOfficerName from its nameposition, and any other xmlId
	 * gets field 0 of its record.
	 */
	private void setMainOfficer(Officer officer) {
		ImageView mainGenerals_kill_1 = (ImageView) metempsychosisview.findViewById(R.id.mainGenerals_kill_id1);
		ImageView mainGenerals_kill_2 = (ImageView) metempsychosisview.findViewById(R.id.mainGenerals_kill_id2);
		ImageView mainGenerals_kill_3 = (ImageView) metempsychosisview.findViewById(R.id.mainGenerals_kill_id3);
		ImageView mainGenerals_kill_4 = (ImageView) metempsychosisview.findViewById(R.id.mainGenerals_kill_id4);
		ImageView mainGenerals_kill_5 = (ImageView) metempsychosisview.findViewById(R.id.mainGenerals_kill_id5);
		TextView mainGeneralsName = (TextView) metempsychosisview.findViewById(R.id.mainGeneralsNameId);
		ImageView mainGeneralsImage = (ImageView) metempsychosisview.findViewById(R.id.mainGeneralsImage);
		ImageView officerStar_flag = (ImageView) metempsychosisview.findViewById(R.id.mainGenerals_starflag_id);
		ExperienceProgresssbar mainGeneralsProgressBar = (ExperienceProgresssbar) metempsychosisview.findViewById(R.id.mainGeneralsProgress);
		TextView mainGenerals_power = (TextView) metempsychosisview.findViewById(R.id.mainGenerals_power_id);
		TextView mainGenerals_kill_defense = (TextView) metempsychosisview.findViewById(R.id.mainGenerals_kill_defense_id);
		TextView mainGenerals_hp = (TextView) metempsychosisview.findViewById(R.id.mainGenerals_hp_id);
		TextView mainGenerals_left = (TextView) metempsychosisview.findViewById(R.id.mainGenerals_left_id);

		ImageView[] views = { mainGenerals_kill_1, mainGenerals_kill_2, mainGenerals_kill_3, mainGenerals_kill_4,
				mainGenerals_kill_5 };
		TextView[] views1 = { mainGenerals_power, mainGenerals_kill_defense, mainGenerals_hp, mainGenerals_left };
		if (officer != null) {
			mainGenerals_kill_1.setVisibility(View.VISIBLE);
			mainGenerals_kill_2.setVisibility(View.VISIBLE);
			mainGenerals_kill_3.setVisibility(View.VISIBLE);
			mainGenerals_kill_4.setVisibility(View.VISIBLE);
			mainGenerals_kill_5.setVisibility(View.VISIBLE);
			mainGeneralsName.setVisibility(View.VISIBLE);
			mainGeneralsImage.setVisibility(View.VISIBLE);
			mainGeneralsProgressBar.setVisibility(View.VISIBLE);
			mainGenerals_power.setVisibility(View.VISIBLE);
			mainGenerals_kill_defense.setVisibility(View.VISIBLE);
			mainGenerals_hp.setVisibility(View.VISIBLE);
			mainGenerals_left.setVisibility(View.VISIBLE);
			mainGeneralsLayout.setVisibility(View.VISIBLE);
			officerStar_flag.setVisibility(View.VISIBLE);

			String officerData = Tool.getOfficerDataByXmlIdNative(officer.getXmlid());

			String[] officerDatas = officerData.split("\\|");

			String pngpath = officerDatas[1];
			
			if(officer.getXmlid() < 10){
				officer.setName(Tool.getOfficerName(officer.getXmlid(), officer.getNameposition()));
			}else{
				officer.setName(officerDatas[0]);
			}
			
			mainGeneralsName.setText(officer.getName());

			 float attackAdd = Float.parseFloat(officerDatas[3]);
			 float defenceAdd = Float.parseFloat(officerDatas[4]);
			 float hpAdd = Float.parseFloat(officerDatas[2]);

			// Star bonuses are added to the base values before colouring. For example, base attack
			// 5.3 plus a star bonus of 0.4 gives 5.7, which is coloured #986bbe instead of blue.
			if (officer.getOfficerstar() != null) {
				AbstractDataProvider.printfortest(" officer.getOfficerstar().getStardefenceadd()==="
						+ officer.getOfficerstar().getStardefenceadd());

				attackAdd += officer.getOfficerstar().getStarattackadd();
				defenceAdd += officer.getOfficerstar().getStardefenceadd();
				hpAdd += officer.getOfficerstar().getStarhpadd();
			}
			if (!TextUtils.isEmpty(pngpath)) {
				mainGeneralsImage.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, "headicon/" + pngpath));
				mainGeneralsImage.setAdjustViewBounds(true);
			}
			// Skill slots are drawn in three layers: all five get boren_bg, then the first
			// skillnum slots get can_learn_bg, then learned skills put their icons over the first
			// slots. For example, skillnum 3 with one skill shows an icon in slot 1, can_learn_bg
			// in slots 2 and 3, and boren_bg in slots 4 and 5.
			if (boren_bg != null) {
				mainGenerals_kill_1.setImageBitmap(boren_bg);
				mainGenerals_kill_2.setImageBitmap(boren_bg);
				mainGenerals_kill_3.setImageBitmap(boren_bg);
				mainGenerals_kill_4.setImageBitmap(boren_bg);
				mainGenerals_kill_5.setImageBitmap(boren_bg);
			}
			int can_learn_num = officer.getSkillnum();
			AbstractDataProvider.printfortest("can_learn_num ===" + can_learn_num);
			if (can_learn_num >= 5) {
				if (can_learn_bg != null) {
					mainGenerals_kill_1.setImageBitmap(can_learn_bg);
					mainGenerals_kill_2.setImageBitmap(can_learn_bg);
					mainGenerals_kill_3.setImageBitmap(can_learn_bg);
					mainGenerals_kill_4.setImageBitmap(can_learn_bg);
					mainGenerals_kill_5.setImageBitmap(can_learn_bg);
				}
			} else {
				for (int j = 0; j < can_learn_num; j++) {
					switch (j) {
					case 0:
						mainGenerals_kill_1.setImageBitmap(can_learn_bg);
						break;
					case 1:
						mainGenerals_kill_2.setImageBitmap(can_learn_bg);
						break;
					case 2:
						mainGenerals_kill_3.setImageBitmap(can_learn_bg);
						break;
					case 3:
						mainGenerals_kill_4.setImageBitmap(can_learn_bg);
						break;
					case 4:
						mainGenerals_kill_5.setImageBitmap(can_learn_bg);
						break;
					}
				}
			}
			// 获得将领的技能
			int k = 0;
			k = officer.getSkillsVector().size();
			// Icons are drawn only when the officer has five or fewer skills; with more, the slots
			// keep only the frames set above.
			if (k <= 5) {
				for (int j = 0; j < k; j++) {

					// Each skill id is read through toString and parsed, and field 1 of its item
					// record names the icon under itemicon/.
					String itemData = DownLoadPlist.getPlist().getItemStringByPlist(
							Integer.parseInt(officer.getSkillsVector().get(j).toString()));
					String[] itemDatas = itemData.split("\\|");
					String pngpath1 = "itemicon/" + itemDatas[1];

					if (!TextUtils.isEmpty(pngpath1)) {
						switch (j) {
						case 0:
							mainGenerals_kill_1.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 1:
							mainGenerals_kill_2.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 2:
							mainGenerals_kill_3.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 3:
							mainGenerals_kill_4.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 4:
							mainGenerals_kill_5.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						}
					}
				}
			}

			// Star levels 1 to 3 pick star1 to star3; any other level, or no star record, hides
			// the marker.
			if (officer.getOfficerstar() != null) {
				if (officer.getOfficerstar().getStarlevel() == 1) {
					officerStar_flag.setImageResource(R.drawable.star1);
					officerStar_flag.setVisibility(View.VISIBLE);
				} else if (officer.getOfficerstar().getStarlevel() == 2) {
					officerStar_flag.setImageResource(R.drawable.star2);
					officerStar_flag.setVisibility(View.VISIBLE);
				} else if (officer.getOfficerstar().getStarlevel() == 3) {
					officerStar_flag.setImageResource(R.drawable.star3);
					officerStar_flag.setVisibility(View.VISIBLE);
				}else {
					officerStar_flag.setVisibility(View.INVISIBLE);
				}
			}else{
				officerStar_flag.setVisibility(View.INVISIBLE);
			}

			mainGeneralsLayout.setBackgroundResource(R.drawable.rebornkaung);
			// Progress is out of 10: countExperience times 10, cast to int. For example, 0.47
			// gives 4.
			mainGeneralsProgressBar.setMaxNowProgress(10);
			mainGeneralsProgressBar.setProgress((int) (Tool.countExperience(officer.getExperience(), officer.getLevel()) * 10));
			mainGeneralsProgressBar.setLevel(officer.getLevel() + "");
			mainGeneralsProgressBar.redraw();
			mainGenerals_power.setText(officer.getAttack() + "");
			// Same bands as addView, except that the 6.0 to 7.0 attack band, the 4.0 to 5.0
			// defence band and the 15 to 17 hp band use #ee7621.
			if (attackAdd < 4.5f) {
				mainGenerals_power.setTextColor(Color.WHITE);
			} else if (attackAdd >= 4.5f && attackAdd < 5.0f) {
				mainGenerals_power.setTextColor(Color.GREEN);
			} else if (attackAdd >= 5.0f && attackAdd < 5.5f) {
				mainGenerals_power.setTextColor(Color.BLUE);
			} else if (attackAdd >= 5.5f && attackAdd < 6.0f) {
				mainGenerals_power.setTextColor(Color.parseColor("#986bbe"));
			} else if (attackAdd >= 6.0f && attackAdd < 7f) {
				mainGenerals_power.setTextColor(Color.parseColor("#ee7621"));
			} else if (attackAdd >= 7) {
				mainGenerals_power.setTextColor(Color.BLACK);
			}
			mainGenerals_kill_defense.setText(officer.getDefence() + "");
			if (defenceAdd < 2.5f) {
				mainGenerals_kill_defense.setTextColor(Color.WHITE);
			} else if (defenceAdd >= 2.5f && defenceAdd < 3.0f) {
				mainGenerals_kill_defense.setTextColor(Color.GREEN);
			} else if (defenceAdd >= 3.0f && defenceAdd < 3.5f) {
				mainGenerals_kill_defense.setTextColor(Color.BLUE);
			} else if (defenceAdd >= 3.5f && defenceAdd < 4.0f) {
				mainGenerals_kill_defense.setTextColor(Color.parseColor("#986bbe"));
			} else if (defenceAdd >= 4.0f && defenceAdd < 5f) {
				mainGenerals_kill_defense.setTextColor(Color.parseColor("#ee7621"));
			} else if (defenceAdd >= 5) {
				mainGenerals_kill_defense.setTextColor(Color.BLACK);
			}
			mainGenerals_hp.setText(officer.getHp() + "");
			if (hpAdd < 12.0f) {
				mainGenerals_hp.setTextColor(Color.WHITE);
			} else if (hpAdd >= 12.0f && hpAdd < 13.0f) {
				mainGenerals_hp.setTextColor(Color.GREEN);
			} else if (hpAdd >= 13.0f && hpAdd < 14.0f) {
				mainGenerals_hp.setTextColor(Color.BLUE);
			} else if (hpAdd >= 14.0f && hpAdd < 15.0f) {
				mainGenerals_hp.setTextColor(Color.parseColor("#986bbe"));
			} else if (hpAdd >= 15.0f && hpAdd < 17f) {
				mainGenerals_hp.setTextColor(Color.parseColor("#ee7621"));
			} else if (hpAdd >= 17) {
				mainGenerals_hp.setTextColor(Color.BLACK);
			}
			// The last figure is the sum of the archer, footman, special and rider counts.
			mainGenerals_left.setText((officer.getArchernum() + officer.getFootmannum() + officer.getSpecialnum() + officer.getRidernum()) + "");
			mainGenerals_left.setTextColor(Color.WHITE);
		} else {
			mainGenerals_kill_1.setVisibility(View.GONE);
			mainGenerals_kill_2.setVisibility(View.GONE);
			mainGenerals_kill_3.setVisibility(View.GONE);
			mainGenerals_kill_4.setVisibility(View.GONE);
			mainGenerals_kill_5.setVisibility(View.GONE);
			mainGeneralsName.setVisibility(View.GONE);
			mainGeneralsImage.setVisibility(View.GONE);
			mainGeneralsProgressBar.setVisibility(View.GONE);
			mainGenerals_power.setVisibility(View.GONE);
			mainGenerals_kill_defense.setVisibility(View.GONE);
			mainGenerals_hp.setVisibility(View.GONE);
			mainGenerals_left.setVisibility(View.GONE);
			mainGeneralsLayout.setVisibility(View.GONE);
			officerStar_flag.setVisibility(View.GONE);
			mainLayoutBackground.setBackgroundResource(R.drawable.zhuanszhujiang);
		}

	}

	/**
	 * Does for the second officer's box what setMainOfficer does for the main box, using the
	 * Lieutenant views, and restores the zhuanshenggefujiang background when given null. It also
	 * renames the Officer it is given, in the same way.
	 */
	private void setLegatusOfficer(Officer officer) {
		ImageView lieutenant_kill_id1 = (ImageView) metempsychosisview.findViewById(R.id.Lieutenant_kill_id1);
		ImageView lieutenant_kill_id2 = (ImageView) metempsychosisview.findViewById(R.id.Lieutenant_kill_id2);
		ImageView lieutenant_kill_id3 = (ImageView) metempsychosisview.findViewById(R.id.Lieutenant_kill_id3);
		ImageView lieutenant_kill_id4 = (ImageView) metempsychosisview.findViewById(R.id.Lieutenant_kill_id4);
		ImageView lieutenant_kill_id5 = (ImageView) metempsychosisview.findViewById(R.id.Lieutenant_kill_id5);
		TextView lieutenantName = (TextView) metempsychosisview.findViewById(R.id.LieutenantNameId);
		ImageView lieutenantImage = (ImageView) metempsychosisview.findViewById(R.id.LieutenantImage);
		ExperienceProgresssbar lieutenantProgressBar = (ExperienceProgresssbar) metempsychosisview.findViewById(R.id.LieutenantProgress);
		TextView lieutenant_power = (TextView) metempsychosisview.findViewById(R.id.Lieutenant_power_id);
		TextView lieutenant_kill_defense = (TextView) metempsychosisview.findViewById(R.id.Lieutenant_kill_defense_id);
		TextView lieutenant_hp = (TextView) metempsychosisview.findViewById(R.id.Lieutenant_hp_id);
		TextView lieutenant_left = (TextView) metempsychosisview.findViewById(R.id.Lieutenant_left_id);
		ImageView officerStar_flag = (ImageView) metempsychosisview.findViewById(R.id.lieutenantOfficer_starflag_id);

		if (officer != null) {
			lieutenant_kill_id1.setVisibility(View.VISIBLE);
			lieutenant_kill_id2.setVisibility(View.VISIBLE);
			lieutenant_kill_id3.setVisibility(View.VISIBLE);
			lieutenant_kill_id4.setVisibility(View.VISIBLE);
			lieutenant_kill_id5.setVisibility(View.VISIBLE);
			lieutenantName.setVisibility(View.VISIBLE);
			lieutenantImage.setVisibility(View.VISIBLE);
			lieutenantProgressBar.setVisibility(View.VISIBLE);
			lieutenant_power.setVisibility(View.VISIBLE);
			lieutenant_kill_defense.setVisibility(View.VISIBLE);
			lieutenant_hp.setVisibility(View.VISIBLE);
			lieutenant_left.setVisibility(View.VISIBLE);
			lieutenantLayout.setVisibility(View.VISIBLE);
			officerStar_flag.setVisibility(View.VISIBLE);
			String officerData = Tool.getOfficerDataByXmlIdNative(officer.getXmlid());

			String[] officerDatas = officerData.split("\\|");

			String pngpath = officerDatas[1];
			if(officer.getXmlid() < 10){
				officer.setName(Tool.getOfficerName(officer.getXmlid(), officer.getNameposition()));
			}else{
				officer.setName(officerDatas[0]);
			}
			lieutenantName.setText(officer.getName());

			float attackAdd = Float.parseFloat(officerDatas[3]);
			float defenceAdd = Float.parseFloat(officerDatas[4]);
			 float hpAdd = Float.parseFloat(officerDatas[2]);

			if (officer.getOfficerstar() != null) {

				attackAdd += officer.getOfficerstar().getStarattackadd();
				defenceAdd += officer.getOfficerstar().getStardefenceadd();
				hpAdd += officer.getOfficerstar().getStarhpadd();
			}
			if (!TextUtils.isEmpty(pngpath)) {
				lieutenantImage.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, "headicon/" + pngpath));
				lieutenantImage.setAdjustViewBounds(true);
			}
			if (boren_bg != null) {
				lieutenant_kill_id1.setImageBitmap(boren_bg);
				lieutenant_kill_id2.setImageBitmap(boren_bg);
				lieutenant_kill_id3.setImageBitmap(boren_bg);
				lieutenant_kill_id4.setImageBitmap(boren_bg);
				lieutenant_kill_id5.setImageBitmap(boren_bg);
			}
			int can_learn_num = officer.getSkillnum();
			AbstractDataProvider.printfortest("can_learn_num ===" + can_learn_num);
			if (can_learn_num >= 5) {
				if (can_learn_bg != null) {
					lieutenant_kill_id1.setImageBitmap(can_learn_bg);
					lieutenant_kill_id2.setImageBitmap(can_learn_bg);
					lieutenant_kill_id3.setImageBitmap(can_learn_bg);
					lieutenant_kill_id4.setImageBitmap(can_learn_bg);
					lieutenant_kill_id5.setImageBitmap(can_learn_bg);
				}
			} else {
				for (int j = 0; j < can_learn_num; j++) {
					switch (j) {
					case 0:
						lieutenant_kill_id1.setImageBitmap(can_learn_bg);
						break;
					case 1:
						lieutenant_kill_id2.setImageBitmap(can_learn_bg);
						break;
					case 2:
						lieutenant_kill_id3.setImageBitmap(can_learn_bg);
						break;
					case 3:
						lieutenant_kill_id4.setImageBitmap(can_learn_bg);
						break;
					case 4:
						lieutenant_kill_id5.setImageBitmap(can_learn_bg);
						break;
					}
				}
			}
			// 获得将领的技能
			int k = 0;
			k = officer.getSkillsVector().size();
			if (k <= 5) {
				for (int j = 0; j < k; j++) {

					String itemData = DownLoadPlist.getPlist().getItemStringByPlist(
							Integer.parseInt(officer.getSkillsVector().get(j).toString()));
					String[] itemDatas = itemData.split("\\|");
					String pngpath1 = "itemicon/" + itemDatas[1];

					if (!TextUtils.isEmpty(pngpath1)) {
						switch (j) {
						case 0:
							lieutenant_kill_id1.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 1:
							lieutenant_kill_id2.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 2:
							lieutenant_kill_id3.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 3:
							lieutenant_kill_id4.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 4:
							lieutenant_kill_id5.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						}
					}
				}
			}

			if (officer.getOfficerstar() != null) {
				if (officer.getOfficerstar().getStarlevel() == 1) {
					officerStar_flag.setImageResource(R.drawable.star1);
					officerStar_flag.setVisibility(View.VISIBLE);
				} else if (officer.getOfficerstar().getStarlevel() == 2) {
					officerStar_flag.setImageResource(R.drawable.star2);
					officerStar_flag.setVisibility(View.VISIBLE);
				} else if (officer.getOfficerstar().getStarlevel() == 3) {
					officerStar_flag.setImageResource(R.drawable.star3);
					officerStar_flag.setVisibility(View.VISIBLE);
				}else {
					officerStar_flag.setVisibility(View.INVISIBLE);
				}
			}else{
				officerStar_flag.setVisibility(View.INVISIBLE);
			}

			lieutenantLayout.setBackgroundResource(R.drawable.rebornkaung);
			lieutenantProgressBar.setVisibility(View.VISIBLE);
			lieutenantProgressBar.setMaxNowProgress(10);
			lieutenantProgressBar.setProgress((int) (Tool.countExperience(officer.getExperience(), officer.getLevel()) * 10));
			lieutenantProgressBar.setLevel(officer.getLevel() + "");
			lieutenantProgressBar.redraw();
			lieutenant_power.setText(officer.getAttack() + "");
			if (attackAdd < 4.5f) {
				lieutenant_power.setTextColor(Color.WHITE);
			} else if (attackAdd >= 4.5f && attackAdd < 5.0f) {
				lieutenant_power.setTextColor(Color.GREEN);
			} else if (attackAdd >= 5.0f && attackAdd < 5.5f) {
				lieutenant_power.setTextColor(Color.BLUE);
			} else if (attackAdd >= 5.5f && attackAdd < 6.0f) {
				lieutenant_power.setTextColor(Color.parseColor("#986bbe"));
			} else if (attackAdd >= 6.0f && attackAdd < 7f) {
				lieutenant_power.setTextColor(Color.parseColor("#ee7621"));
			} else if (attackAdd >= 7) {
				lieutenant_power.setTextColor(Color.BLACK);
			}
			lieutenant_kill_defense.setText(officer.getDefence() + "");
			if (defenceAdd < 2.5f) {
				lieutenant_kill_defense.setTextColor(Color.WHITE);
			} else if (defenceAdd >= 2.5f && defenceAdd < 3.0f) {
				lieutenant_kill_defense.setTextColor(Color.GREEN);
			} else if (defenceAdd >= 3.0f && defenceAdd < 3.5f) {
				lieutenant_kill_defense.setTextColor(Color.BLUE);
			} else if (defenceAdd >= 3.5f && defenceAdd < 4.0f) {
				lieutenant_kill_defense.setTextColor(Color.parseColor("#986bbe"));
			} else if (defenceAdd >= 4.0f && defenceAdd < 5f) {
				lieutenant_kill_defense.setTextColor(Color.parseColor("#ee7621"));
			} else if (defenceAdd >= 5) {
				lieutenant_kill_defense.setTextColor(Color.BLACK);
			}
			lieutenant_hp.setText(officer.getHp() + "");
			if (hpAdd < 12.0f) {
				lieutenant_hp.setTextColor(Color.WHITE);
			} else if (hpAdd >= 12.0f && hpAdd < 13.0f) {
				lieutenant_hp.setTextColor(Color.GREEN);
			} else if (hpAdd >= 13.0f && hpAdd < 14.0f) {
				lieutenant_hp.setTextColor(Color.BLUE);
			} else if (hpAdd >= 14.0f && hpAdd < 15.0f) {
				lieutenant_hp.setTextColor(Color.parseColor("#986bbe"));
			} else if (hpAdd >= 15.0f && hpAdd < 17f) {
				lieutenant_hp.setTextColor(Color.parseColor("#ee7621"));
			} else if (hpAdd >= 17) {
				lieutenant_hp.setTextColor(Color.BLACK);
			}
			lieutenant_left.setText((officer.getArchernum() + officer.getFootmannum() + officer.getSpecialnum() + officer.getRidernum())
					+ "");
			lieutenant_left.setTextColor(Color.WHITE);
		} else {
			lieutenant_kill_id1.setVisibility(View.GONE);
			lieutenant_kill_id2.setVisibility(View.GONE);
			lieutenant_kill_id3.setVisibility(View.GONE);
			lieutenant_kill_id4.setVisibility(View.GONE);
			lieutenant_kill_id5.setVisibility(View.GONE);
			lieutenantName.setVisibility(View.GONE);
			lieutenantImage.setVisibility(View.GONE);
			lieutenantProgressBar.setVisibility(View.GONE);
			lieutenant_power.setVisibility(View.GONE);
			lieutenant_kill_defense.setVisibility(View.GONE);
			lieutenant_hp.setVisibility(View.GONE);
			lieutenant_left.setVisibility(View.GONE);
			lieutenantLayout.setVisibility(View.GONE);
			officerStar_flag.setVisibility(View.GONE);
			lieutenantBackground.setBackgroundResource(R.drawable.zhuanshenggefujiang);
		}

	}

	/**
	 * Hall draw by using an item, run on the thread pool. It reads the held count of the item
	 * whose xmlId equals officerXmlId, reloading userInfo first if its item list is empty. With a
	 * count above 0 and ismingjiang false, it sends useProp and posts GET_INN_GENERAL, with an
	 * empty list when the reply is null. A count of 0 enables continue again and shows the
	 * empty-bag message on the UI thread.
	 */
	private void getReGeneral(final String officerXmlId) {
		AbstractDataProvider.setContext(sango.sangoinstance);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				int i, item_numb = 0;
				String parmer = null;
				if(userInfo.getItemlistCount() == 0){
					userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
				}
				for (i = 0; i < userInfo.getItemlistCount(); i++) {
					if (userInfo.getItemlist(i).getXmlid() == Integer.parseInt(officerXmlId)) {
						item_numb = userInfo.getItemlist(i).getNum();
						break;
					}
				}
				if (item_numb > 0) {
					if (!ismingjiang) {
						
						// The decrement goes into a freshly fetched UserInfo held in a local that
						// shadows the field, and it happens only when a list came back; the field
						// keeps the count it had.
						UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
						// Reset before the request so that only a 0 written during this request
						// reads as success in the handler.
						errorcode = 1;
						parmer = "?p0=" + userId + "&p1=" + officerXmlId;
						resultLodgeOfficerList = service.getLodgeList("innService", "useProp", parmer,
								1);

						if(resultLodgeOfficerList != null){
							for (i = 0; i < userInfo.getItemlistCount(); i++) {
								if ((userInfo.getItemlist(i).getXmlid() + "").equals(officerXmlId)) {
									userInfo.getItemlist(i).setNum(userInfo.getItemlist(i).getNum() - 1);
									break;
								}
							}
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						}else{
							resultLodgeOfficerList = new ArrayList<LodgeOfficer>();
						}
						myHandler.sendEmptyMessage(GET_INN_GENERAL);

					} else {

						sango.sangoinstance.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								continaution_but.setEnabled(true);

							}
						});
					}

				} else {

					sango.sangoinstance.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							continaution_but.setEnabled(true);
							ShowDialogTool.showDialog(sango.sangoinstance, "",
									Tool.GetTool().getResourceString(R.string.BAG_NO_NUMB));
						}
					});

				}
			}
		});

	}

	/**
	 * Ange draw by using an item. It makes the same count check as getReGeneral but calls
	 * useCabinetProp with list type 2, decrements the count in the field userInfo whether or not a
	 * list came back, saves, and posts GET_INN_ANGE_GENERAL. With ismingjiang set it posts nothing
	 * and sends no request.
	 */
	private void getAnGeGeneral(final String propID) {
		AbstractDataProvider.setContext(sango.sangoinstance);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				int i, item_numb = 0;
				for (i = 0; i < userInfo.getItemlistCount(); i++) {
					if (userInfo.getItemlist(i).getXmlid() == Integer.parseInt(propID)) {
						item_numb = userInfo.getItemlist(i).getNum();
						break;
					}
				}
				if (item_numb > 0) {
					if (!ismingjiang) {
						String parmer1 = "?p0=" + userId + "&p1=" + propID;
						resultLodgeOfficerList = service.getLodgeList("innService", "useCabinetProp", parmer1, 2);
						if (resultLodgeOfficerList == null) {
							resultLodgeOfficerList = new ArrayList<LodgeOfficer>();
						}
						int count = userInfo.getItemlistCount();
						for (i = 0; i < count; i++) {
							if ((userInfo.getItemlist(i).getXmlid() + "").equals(propID)) {
								userInfo.getItemlist(i).setNum(userInfo.getItemlist(i).getNum() - 1);
								break;
							}
						}
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						myHandler.sendEmptyMessage(GET_INN_ANGE_GENERAL);
						return;
					}

				} else {
					sango.sangoinstance.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ShowDialogTool.showDialog(sango.sangoinstance, "",
									Tool.GetTool().getResourceString(R.string.BAG_NO_NUMB));
						}
					});
				}
			}
		});

	}

	/**
	 * Sends recruitOfficer with the card's lodgeRecordId as p2. It posts the ange or hall recruit
	 * message according to ange_flag as read after the reply. A null reply becomes an empty list,
	 * and guide step 5 goes back to 4 so the guided recruit can run again.
	 */
	private void getRecruitGeneral(final String officerPosition) {

		AbstractDataProvider.setContext(sango.sangoinstance);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				String parmer = null;
				errorcode = 1;
				parmer = "?p0=" + userId + "&p1=" + friendUserId + "&p2=" + officerPosition;
				resultLodgeOfficerList = service.getRecruitGgeneral("innService", "recruitOfficer", parmer);
				if (resultLodgeOfficerList == null) {
					if (MyHardGuide.getNewGuideHardView().currentMission == 5) {
						MyHardGuide.getNewGuideHardView().currentMission -= 1;
					}
					resultLodgeOfficerList = new ArrayList<LodgeOfficer>();
				}
				if (ange_flag) {
					myHandler.sendEmptyMessage(RECRUIT_GENERAL_ANGE);
				} else {
					myHandler.sendEmptyMessage(RECRUIT_GENERAL);
				}
			}
		});

	}

	/**
	 * Fetches getLodgeRecords with getOfficersParams. The first fetch made while on the ange tab
	 * uses list type 2, increments ange_time and posts GET_INN_ANGE_GENERAL; every other fetch
	 * uses type 1 and posts GET_INN_GENERAL. No request is sent until loaddata has created the
	 * service.
	 */
	private void getInnOfficers() {

		AbstractDataProvider.setContext(sango.sangoinstance);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (service != null) {
					// 判断是不是刚进英勇宾馆！！如果是刚进入就刷出对应将领；刷上一次的将领过度一下；
					if (ange_time == 0 && ange_flag) {
						resultLodgeOfficerList = service.getLodgeList("innService", "getLodgeRecords",
								getOfficersParams(), 2);
					} else {
						resultLodgeOfficerList = service.getLodgeList("innService", "getLodgeRecords",
								getOfficersParams(), 1);
					}

					
					if (resultLodgeOfficerList == null) {
						resultLodgeOfficerList = new ArrayList<LodgeOfficer>();
					}
					// The same ange check is repeated after the reply, so ange_time counts only
					// fetches whose reply has arrived.
					if (ange_time == 0 && ange_flag) {
						ange_time++;
						myHandler.sendEmptyMessage(GET_INN_ANGE_GENERAL);
					} else {
						myHandler.sendEmptyMessage(GET_INN_GENERAL);
					}

				}
			}
		});

	}

	/**
	 * Builds a common officer's name from the tables at xmlId - 1. The surname index is
	 * namePosition >> 4 and the given-name index is namePosition & 7. For example, namePosition 35
	 * (0x23) gives surname index 2 and given-name index 3; bit 3 of the value is used by neither.
	 */
	private String findCaoGenName(int xmlId, int namePosition) {
		return officerSurnames.get(xmlId - 1)[(namePosition >> 4)] + officerNames.get(xmlId - 1)[(namePosition & 7)];
	}

	public void closeContinuation() {
		if (continaution_view != null)
			continaution_view.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the continue strip for item xmlId, with the icon from field 1 of its item record and
	 * the held count from userInfo, which is 0 when the item is not held.
	 */
	public void showContinuation(int xmlId) {
		if (continaution_view != null) {
			continaution_view.setVisibility(View.VISIBLE);
			String itemData = DownLoadPlist.getPlist().getItemStringByPlist(xmlId);
			String[] itemDatas = itemData.split("\\|");
			AbstractDataProvider.printfortest("itemDatas==" + itemDatas);
			String item_bug = itemDatas[1];
			int item_nub = 0;
			item_image.setImageBitmap(ViewUtils.createImage("itemicon/" + item_bug, sango.sangoinstance));

			int i = 0;
			for (i = 0; i < userInfo.getItemlistCount(); i++) {

				if (userInfo.getItemlist(i).getXmlid() == xmlId) {
					item_nub = userInfo.getItemlist(i).getNum();
					break;
				}
			}

			item_numb.setText("剩:" + item_nub);

		}

	}

	/**
	 * Offers rewards from the mission data of the last reply. Every id in completeDailyTaskIds and
	 * every completed entry in dailyMissionList is shown as type 2. Then, if completeMissions
	 * exists, only its first entry is shown as type 1; otherwise only the first entry in missions
	 * whose currentCondition equals totalCondition is shown. An absent key skips its part, and an
	 * empty array returns early.
	 */
	private void judgeMissions(JSONObject jsonObjData) throws JSONException {
		if (jsonObjData != null) {

			int i = 0;
			if (jsonObjData.has("completeDailyTaskIds")) {
				JSONArray completeDailyTaskIds = new JSONArray(jsonObjData.get("completeDailyTaskIds").toString());
				for (i = 0; i < completeDailyTaskIds.length(); i++) {
					Cocos2dxActivity.showReceiveAwardsActivity(completeDailyTaskIds.getInt(i) + "", 2);
				}
			}
			if (jsonObjData.has("dailyMissionList")) {
				JSONArray dailyMissionList = new JSONArray(jsonObjData.get("dailyMissionList").toString());
				for (i = 0; i < dailyMissionList.length(); i++) {
					JSONObject obj = dailyMissionList.getJSONObject(i);
					// "completed" is read as a string, so only "true", in any letter case, counts
					// as done.
					Boolean completed = Boolean.parseBoolean(obj.getString("completed"));
					if (completed) {
						Cocos2dxActivity.showReceiveAwardsActivity(obj.getString("index"), 2);
					}
				}
			}
			if (jsonObjData.has("completeMissions")) {
				JSONArray arrCompleteMissions = new JSONArray(jsonObjData.getString("completeMissions"));

				if (arrCompleteMissions.length() <= 0) {
					return;
				} else {
					int xmlId = Integer.parseInt(arrCompleteMissions.getJSONObject(0).getString("xmlId"));
					Cocos2dxActivity.showReceiveAwardsActivity(xmlId + "", 1);
				}

			} else if (jsonObjData.has("missions")) {

				JSONArray arrMissions = new JSONArray(jsonObjData.getString("missions"));
				if (arrMissions.length() <= 0) {
					return;
				} else {
					for (int i1 = 0; i1 < arrMissions.length(); i1++) {

						JSONObject joMissions = arrMissions.getJSONObject(i1);

						int totalCondition = Integer.parseInt(joMissions.getString("totalCondition"));
						int currentCondition = Integer.parseInt(joMissions.getString("currentCondition"));
						if (totalCondition == currentCondition) {
							int xmlId = Integer.parseInt(joMissions.getString("xmlId"));
							Cocos2dxActivity.showReceiveAwardsActivity(xmlId + "", 1);
							break;
						}
					}

				}

			}
		}

	}
	
	/**
	 * Fills or hides the result box. Unlike the main and second boxes, its slots get the
	 * bukeyongjinengkuang background resource instead of the boren_bg bitmap. Showing a result
	 * hides the rebirth button, and null shows it again.
	 */
	private void setCompoundOfficerBackground(Officer officer){
		if(officer != null){
			heChengOfficer_kill_id1.setVisibility(View.VISIBLE);
			heChengOfficer_kill_id2.setVisibility(View.VISIBLE);
			heChengOfficer_kill_id3.setVisibility(View.VISIBLE);
			heChengOfficer_kill_id4.setVisibility(View.VISIBLE);
			heChengOfficer_kill_id5.setVisibility(View.VISIBLE);
			heChengOfficerName.setVisibility(View.VISIBLE);
			heChengOfficerImage.setVisibility(View.VISIBLE);
			heChengOfficerProgressBar.setVisibility(View.VISIBLE);
			heChengOfficer_power.setVisibility(View.VISIBLE);
			heChengOfficer_kill_defense.setVisibility(View.VISIBLE);
			heChengOfficer_hp.setVisibility(View.VISIBLE);
			heChengOfficer_left.setVisibility(View.VISIBLE);
			officerStar_flag.setVisibility(View.VISIBLE);
			zhuanshengButton.setVisibility(View.GONE);
			
			// The result officer is renamed the same way as in setMainOfficer, so an id below 10
			// gets a generated name.
			String officerData = Tool.getOfficerDataByXmlIdNative(officer.getXmlid());
			String[] officerDatas = officerData.split("\\|");
			String pngpath = officerDatas[1];
			
			if(officer.getXmlid() < 10){
				officer.setName(Tool.getOfficerName(officer.getXmlid(), officer.getNameposition()));
			}else{
				officer.setName(officerDatas[0]);
			}
			
			heChengOfficerName.setText(officer.getName());

			float attackAdd = Float.parseFloat(officerDatas[3]);
			float defenceAdd = Float.parseFloat(officerDatas[4]);
			float hpAdd = Float.parseFloat(officerDatas[2]);

			if (officer.getOfficerstar() != null) {

				attackAdd += officer.getOfficerstar().getStarattackadd();
				defenceAdd += officer.getOfficerstar().getStardefenceadd();
				hpAdd += officer.getOfficerstar().getStarhpadd();
			}
			if (!TextUtils.isEmpty(pngpath)) {
				heChengOfficerImage.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, "headicon/" + pngpath));
				heChengOfficerImage.setAdjustViewBounds(true);
			}
			heChengOfficer_kill_id1.setBackgroundResource(R.drawable.bukeyongjinengkuang);
			heChengOfficer_kill_id2.setBackgroundResource(R.drawable.bukeyongjinengkuang);
			heChengOfficer_kill_id3.setBackgroundResource(R.drawable.bukeyongjinengkuang);
			heChengOfficer_kill_id4.setBackgroundResource(R.drawable.bukeyongjinengkuang);
			heChengOfficer_kill_id5.setBackgroundResource(R.drawable.bukeyongjinengkuang);
			int can_learn_num = officer.getSkillnum();
			if (can_learn_num >= 5) {
				if (can_learn_bg != null) {
					heChengOfficer_kill_id1.setImageBitmap(can_learn_bg);
					heChengOfficer_kill_id2.setImageBitmap(can_learn_bg);
					heChengOfficer_kill_id3.setImageBitmap(can_learn_bg);
					heChengOfficer_kill_id4.setImageBitmap(can_learn_bg);
					heChengOfficer_kill_id5.setImageBitmap(can_learn_bg);
				}
			} else {
				for (int j = 0; j < can_learn_num; j++) {
					switch (j) {
					case 0:
						heChengOfficer_kill_id1.setImageBitmap(can_learn_bg);
						break;
					case 1:
						heChengOfficer_kill_id2.setImageBitmap(can_learn_bg);
						break;
					case 2:
						heChengOfficer_kill_id3.setImageBitmap(can_learn_bg);
						break;
					case 3:
						heChengOfficer_kill_id4.setImageBitmap(can_learn_bg);
						break;
					case 4:
						heChengOfficer_kill_id5.setImageBitmap(can_learn_bg);
						break;
					}
				}
			}
			// 获得将领的技能
			int k = 0;
			k = officer.getSkillsVector().size();
			if (k <= 5){
				for (int j = 0; j < k; j++) {

					String itemData = DownLoadPlist.getPlist().getItemStringByPlist(
							Integer.parseInt(officer.getSkillsVector().get(j).toString()));
					String[] itemDatas = itemData.split("\\|");
					String pngpath1 = "itemicon/" + itemDatas[1];

					if (!TextUtils.isEmpty(pngpath1)) {
						switch (j) {
						case 0:
							heChengOfficer_kill_id1.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 1:
							heChengOfficer_kill_id2.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 2:
							heChengOfficer_kill_id3.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 3:
							heChengOfficer_kill_id4.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						case 4:
							heChengOfficer_kill_id5.setImageBitmap(Tool.initAssetBitmap(sango.sangoinstance, pngpath1));
							break;
						}
					}
				}
			}

			if (officer.getOfficerstar() != null) {
				if (officer.getOfficerstar().getStarlevel() == 1) {
					officerStar_flag.setImageResource(R.drawable.star1);
					officerStar_flag.setVisibility(View.VISIBLE);
				} else if (officer.getOfficerstar().getStarlevel() == 2) {
					officerStar_flag.setImageResource(R.drawable.star2);
					officerStar_flag.setVisibility(View.VISIBLE);
				} else if (officer.getOfficerstar().getStarlevel() == 3) {
					officerStar_flag.setImageResource(R.drawable.star3);
					officerStar_flag.setVisibility(View.VISIBLE);
				}else {
					officerStar_flag.setVisibility(View.INVISIBLE);
				}
			}else{
				officerStar_flag.setVisibility(View.INVISIBLE);
			}

			// The box background changes from zhuansrebornofficerbg to rebornkaung while a result
			// is shown; refreshZhuanShenView and the null branch set it back.
			heChengOfficerLayout.setBackgroundResource(R.drawable.rebornkaung);
			heChengOfficerProgressBar.setVisibility(View.VISIBLE);
			heChengOfficerProgressBar.setMaxNowProgress(10);
			heChengOfficerProgressBar.setProgress((int) (Tool.countExperience(officer.getExperience(), officer.getLevel()) * 10));
			heChengOfficerProgressBar.setLevel(officer.getLevel() + "");
			heChengOfficerProgressBar.redraw();
			heChengOfficer_power.setText(officer.getAttack() + "");
			if (attackAdd < 4.5f) {
				heChengOfficer_power.setTextColor(Color.WHITE);
			} else if (attackAdd >= 4.5f && attackAdd < 5.0f) {
				heChengOfficer_power.setTextColor(Color.GREEN);
			} else if (attackAdd >= 5.0f && attackAdd < 5.5f) {
				heChengOfficer_power.setTextColor(Color.BLUE);
			} else if (attackAdd >= 5.5f && attackAdd < 6.0f) {
				heChengOfficer_power.setTextColor(Color.parseColor("#986bbe"));
			} else if (attackAdd >= 6.0f && attackAdd < 7f) {
				heChengOfficer_power.setTextColor(Color.parseColor("#ee7621"));
			} else if (attackAdd >= 7) {
				heChengOfficer_power.setTextColor(Color.BLACK);
			}
			heChengOfficer_kill_defense.setText(officer.getDefence() + "");
			if (defenceAdd < 2.5f) {
				heChengOfficer_kill_defense.setTextColor(Color.WHITE);
			} else if (defenceAdd >= 2.5f && defenceAdd < 3.0f) {
				heChengOfficer_kill_defense.setTextColor(Color.GREEN);
			} else if (defenceAdd >= 3.0f && defenceAdd < 3.5f) {
				heChengOfficer_kill_defense.setTextColor(Color.BLUE);
			} else if (defenceAdd >= 3.5f && defenceAdd < 4.0f) {
				heChengOfficer_kill_defense.setTextColor(Color.parseColor("#986bbe"));
			} else if (defenceAdd >= 4.0f && defenceAdd < 5f) {
				heChengOfficer_kill_defense.setTextColor(Color.parseColor("#ee7621"));
			} else if (defenceAdd >= 5) {
				heChengOfficer_kill_defense.setTextColor(Color.BLACK);
			}
			heChengOfficer_hp.setText(officer.getHp() + "");
			if (hpAdd < 12.0f) {
				heChengOfficer_hp.setTextColor(Color.WHITE);
			} else if (hpAdd >= 12.0f && hpAdd < 13.0f) {
				heChengOfficer_hp.setTextColor(Color.GREEN);
			} else if (hpAdd >= 13.0f && hpAdd < 14.0f) {
				heChengOfficer_hp.setTextColor(Color.BLUE);
			} else if (hpAdd >= 14.0f && hpAdd < 15.0f) {
				heChengOfficer_hp.setTextColor(Color.parseColor("#986bbe"));
			} else if (hpAdd >= 15.0f && hpAdd < 17f) {
				heChengOfficer_hp.setTextColor(Color.parseColor("#ee7621"));
			} else if (hpAdd >= 17) {
				heChengOfficer_hp.setTextColor(Color.BLACK);
			}
			heChengOfficer_left.setText((officer.getArchernum() + officer.getFootmannum() + officer.getSpecialnum() + officer.getRidernum())
					+ "");
			heChengOfficer_left.setTextColor(Color.WHITE);
		}else{
			heChengOfficer_kill_id1.setVisibility(View.GONE);
			heChengOfficer_kill_id2.setVisibility(View.GONE);
			heChengOfficer_kill_id3.setVisibility(View.GONE);
			heChengOfficer_kill_id4.setVisibility(View.GONE);
			heChengOfficer_kill_id5.setVisibility(View.GONE);
			heChengOfficerName.setVisibility(View.GONE);
			heChengOfficerImage.setVisibility(View.GONE);
			heChengOfficerProgressBar.setVisibility(View.GONE);
			heChengOfficer_power.setVisibility(View.GONE);
			heChengOfficer_kill_defense.setVisibility(View.GONE);
			heChengOfficer_hp.setVisibility(View.GONE);
			heChengOfficer_left.setVisibility(View.GONE);
			officerStar_flag.setVisibility(View.GONE);
			zhuanshengButton.setVisibility(View.VISIBLE);
			heChengOfficerLayout.setBackgroundResource(R.drawable.zhuansrebornofficerbg);
		}

	}

	/**
	 * Handles the back key; returning true means the key was used here. An exit dialog is shown,
	 * and true returned, in the early guide states and at guide steps 51 to 54. Guide xmlId 3 or
	 * step 32 resumes the main guide, step 7 closes its hint, and any other state clears
	 * continuation_id. Whenever false is returned, the countdown timer is cancelled.
	 */
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Each part also needs sango.isWithinforAdaptive(): guide xmlId below 3, or step 29 or
			// 31 with compareXmlid(6) and compareXmlid(10) both true.
			if ((sango.isWithinforAdaptive() && MyHardGuide.getNewGuideHardView().xmlId < 3)||
					(sango.isWithinforAdaptive() && MyHardGuide.getNewGuideHardView().currentMission == 29 && ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10))||
					(sango.isWithinforAdaptive() && MyHardGuide.getNewGuideHardView().currentMission == 31 && ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10))) {
				sango.sangoinstance.showExitDialog(sango.sangoinstance);
				flag = true;
			} else if ((MyHardGuide.getNewGuideHardView().xmlId == 3)||(MyHardGuide.getNewGuideHardView().currentMission == 32)) {
				sango.showNewGuide();
				flag = false;
			} else if(MyHardGuide.getNewGuideHardView().currentMission == 7){
				MyHardGuide.getNewGuideHardView().closeAbout();
			} else if(MyHardGuide.getNewGuideHardView().currentMission  >= 51 && MyHardGuide.getNewGuideHardView().currentMission <= 54){
				sango.sangoinstance.showExitDialog(sango.sangoinstance);
				flag = true;
			} else {
				SharedPreferences sharedPreferencess = sango.sangoinstance
						.getSharedPreferences("continuation", 0);
				SharedPreferences.Editor editor = sharedPreferencess.edit();
				
				editor.putInt("continuation_id", 0);
				editor.commit();
			}
			if (!flag && timer != null) {
				timer.cancel();
				timer = null;
			}

		}
		return flag;
	}

	/**
	 * Binds the views, creates empty lists, reads the ids and key, and decides which tabs show.
	 * The lists must exist before loaddata fills officerSurnames, and addView(false) then draws
	 * three empty cards and starts the timer while the fetch runs. continuation_id is cleared so
	 * no chained draw carries over from an earlier visit.
	 */
	@Override
	public void initView() {
		Cocos2dxActivity.isPanelOn = false;
		current_progress = (TextView) contentView.findViewById(R.id.current_progress);
		luck_bar = (RelativeLayout) contentView.findViewById(R.id.luck_bar);
		current_progress_view = (ImageView) contentView.findViewById(R.id.current_progress_view);
		luck_view = (ImageView) contentView.findViewById(R.id.luck_view);
		luck_view.setOnTouchListener(inn_onTouchListener);
		guideFrameLayout = (FrameLayout) contentView.findViewById(R.id.guideFrameLayout);
		tv_timer = (TextView) contentView.findViewById(R.id.innpanel_tv_time);
		tv_numLeft = (LinearLayout) contentView.findViewById(R.id.innpanel_tv_numLeft);
		btn_refresh = (ImageButton) contentView.findViewById(R.id.innpanel_refresh);
		mLayoutToast = (RelativeLayout) contentView.findViewById(R.id.general_dialog);
		lodgeOfficerList = new ArrayList<LodgeOfficer>();
		resultLodgeOfficerList = new ArrayList<LodgeOfficer>();
		MyOfficerList = new ArrayList<LodgeOfficer>();
		officerSurnames = new ArrayList<String[]>();
		officerNames = new ArrayList<String[]>();
		mLayoutOfficer = (AbsoluteLayout) contentView.findViewById(R.id.innpanel_layout01);
		mLayoutOfficer.setOnTouchListener(inn_onTouchListener);
		userId = "" + NetWork.getUserIdNative();
		friendUserId = "" + NetWork.getCurrentUserNative();
		secretKey = NetWork.getSecretKeyNative();
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		continaution_view = (LinearLayout) contentView.findViewById(R.id.continaution_view);
		continaution_but = (ImageButton) contentView.findViewById(R.id.continaution_but);
		continaution_but.setOnClickListener(myOnClick);
		item_image = (ImageView) contentView.findViewById(R.id.item_image);
		item_numb = (TextView) contentView.findViewById(R.id.item_numb);
		continaution_view.setVisibility(View.INVISIBLE);
		stationHallImageView = (LinearLayout) contentView.findViewById(R.id.stationHallTextId);
		stationHallTimeImageView = (ImageView) contentView.findViewById(R.id.stationHallTimeId);
		// Bound to the same id as tv_timer (innpanel_tv_time), so showing or hiding either field
		// affects the one countdown text view.
		stationHallTimeTextView = (TextView) contentView.findViewById(R.id.innpanel_tv_time);
		ange_renwu = (RelativeLayout) contentView.findViewById(R.id.ange_laoyeye);
		ange_renwu.setVisibility(View.GONE);
		stationHallButton = (ImageButton) contentView.findViewById(R.id.stationHallId);
		angeButton = (ImageButton) contentView.findViewById(R.id.kezhanange_page);
		// The ange tab is offered only when userId equals friendUserId.
		if (!userId.equals(friendUserId)) {
			angeButton.setVisibility(View.GONE);
		} else {
			angeButton.setVisibility(View.VISIBLE);
		}
		metempsychosisButton = (ImageButton) contentView.findViewById(R.id.metempsychosisId);
		// The rebirth tab shows only when the user has a property record with rank above 2.
		if (userInfo.getUser().getUserproperty() != null && userInfo.getUser().getUserproperty().getRank() > 2) {
			metempsychosisButton.setVisibility(View.VISIBLE);
		} else {
			metempsychosisButton.setVisibility(View.GONE);
		}
		stationHallButton.setOnClickListener(myOnClick);
		angeButton.setOnClickListener(myOnClick);
		metempsychosisButton.setOnClickListener(myOnClick);
		btn_refresh.setOnClickListener(myOnClick);
		loaddata();
		addView(false);
		button = (Button) contentView.findViewById(R.id.debutton);
		button.setOnClickListener(myOnClick);
		SharedPreferences sharedPreferencess = sango.sangoinstance
				.getSharedPreferences("continuation", 0);
		SharedPreferences.Editor editor = sharedPreferencess.edit();
		editor.putInt("continuation_id", 0);
		editor.commit();
		AbstractDataProvider.printfortest("currentMission==" + MyHardGuide.getNewGuideHardView().currentMission);
		if (MyHardGuide.getNewGuideHardView().currentMission == 6) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().currentMission = 7;
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, 7);
		} else if (MyHardGuide.getNewGuideHardView().currentMission == 31
				&& ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10)) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, 31);
		} else if (MyHardGuide.getNewGuideHardView().currentMission == 50) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, 51);
			MyHardGuide.getNewGuideHardView().currentMission += 1;
		}
		isonpen = true;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void initCrusade(String result, int chater) {


	}

	/**
	 * Shared touch handler. It returns true for every view, so those views use up their touches
	 * and get no click. The tooltip cases show mLayoutToast on ACTION_DOWN and hide it on
	 * ACTION_UP.
	 */
	private View.OnTouchListener inn_onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			int id = view.getId();
			switch (id) {
			case R.id.luck_view:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mLayoutToast.setVisibility(View.INVISIBLE);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mLayoutToast.setVisibility(View.VISIBLE);
					TextView skill = (TextView) mLayoutToast.findViewById(R.id.tv_generaltip);
					skill.setText("亲爱的君主，幸运值越高您刷出名将领的几率就越高,达到100时下一次刷新必定出现名将。");
					if (!sango.ishigh_end) {
						skill.setTextSize(10);
					}
					
					int leftMargin = ViewUtils.dip2px(sango.sangoinstance, 100);
					int topMargin = ViewUtils.dip2px(sango.sangoinstance, 140);
					// The tooltip is positioned through the padding of mLayoutToast: 100 dp from
					// the left and 140 dp from the top.
					mLayoutToast.setPadding(leftMargin, topMargin, -2, -2);
				}
				break;
			case R.id.innpanel_officer_skill:

				if (event.getAction() == MotionEvent.ACTION_UP) {
					mLayoutToast.setVisibility(View.INVISIBLE);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mLayoutToast.setVisibility(View.VISIBLE);
					TextView skill = (TextView) mLayoutToast.findViewById(R.id.tv_generaltip);
					int inbornSkillId;
					// On the ange tab the single card's officer is used; otherwise the view's tag
					// gives the lodgeOfficerList index. The text is fields 0 and 3 of the skill's
					// item record, on two lines.
					if (ange_flag) {
						inbornSkillId = angeOfficer.inbornSkillId;
					} else {
						inbornSkillId = lodgeOfficerList.get(Integer.parseInt(view.getTag().toString())).inbornSkillId;
					}
					String itemData = DownLoadPlist.getPlist().getItemStringByPlist(inbornSkillId);
					String[] itemDatas = itemData.split("\\|");
					skill.setText(itemDatas[0] +"\n" + itemDatas[3]);
					int leftMargin, topMargin;
					// Tag "1" puts the tooltip 33 dp from the left and any other tag 153 dp; the
					// ange card always carries tag 1.
					if (view.getTag().toString().equals("1")) {
						leftMargin = ViewUtils.dip2px(sango.sangoinstance, 33);
						topMargin = ViewUtils.dip2px(sango.sangoinstance, 140);
					} else {
						leftMargin = ViewUtils.dip2px(sango.sangoinstance, 153);
						topMargin = ViewUtils.dip2px(sango.sangoinstance, 140);
					}
					mLayoutToast.setPadding(leftMargin, topMargin, -2, -2);

				}
				break;
			case R.id.innpanel_officer_head:

				if (event.getAction() == MotionEvent.ACTION_UP) {
					mLayoutToast.setVisibility(View.INVISIBLE);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mLayoutToast.setVisibility(View.VISIBLE);
					TextView skill = (TextView) mLayoutToast.findViewById(R.id.tv_generaltip);
					int officerXmlId;
					if (ange_flag) {
						officerXmlId = angeOfficer.officerXmlId;
					} else {
						officerXmlId = lodgeOfficerList.get(Integer.parseInt(view.getTag().toString())).officerXmlId;
					}
					String officerData = Tool.getOfficerDataByXmlIdNative(officerXmlId);
					String[] officerDatas = officerData.split("\\|");
					Log.e("Inn",officerDatas[5]);
					// Field 5 of the officer record is the text shown for a head press.
					skill.setText(officerDatas[5]);
					int leftMargin, topMargin;
					if (view.getTag().toString().equals("1")) {
						leftMargin = ViewUtils.dip2px(sango.sangoinstance, 33);
						topMargin = ViewUtils.dip2px(sango.sangoinstance, 140);
					} else {
						leftMargin = ViewUtils.dip2px(sango.sangoinstance, 153);
						topMargin = ViewUtils.dip2px(sango.sangoinstance, 140);
					}
					mLayoutToast.setPadding(leftMargin, topMargin, -2, -2);
				}
				break;

			case R.id.reincarnation_stone_imageview_id:

				if (event.getAction() == MotionEvent.ACTION_UP) {
					mLayoutToast.setVisibility(View.GONE);
					mLayoutToast.setVisibility(View.INVISIBLE);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The stone tooltip appears only while the stone is chosen, and it moves the
					// toast through layout params at 150 and 200 px. A null item record leaves the
					// name and description empty.
					if (userReincarnationStoneFlag) {
						mLayoutToast.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						mLayoutToast.setPadding(20, 20, -2, -2);
						TextView skill = (TextView) mLayoutToast.findViewById(R.id.tv_generaltip);
						TextView skill_name = (TextView) mLayoutToast.findViewById(R.id.tv_generaltitle);
						String itemData = DownLoadPlist.getPlist().getItemStringByPlist(772);
						String name = "";
						String description = "";
						if (itemData != null) {
							String[] itemDatas = itemData.split("\\|");
							name = itemDatas[0];
							description = itemDatas[3];
							// 如果传进去的物品编号错误，也不会出现崩溃
						}
						skill.setText(description + "");
						skill_name.setText(name + "");
						lpBottom.leftMargin = 150;
						lpBottom.topMargin = 200;
						mLayoutToast.setLayoutParams(lpBottom);
					}
				}
				break;
			case R.id.user_reincarnation_stone_button:
				if (event.getAction() == MotionEvent.ACTION_UP) {

				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Each press reloads userInfo and then toggles the stone choice, but only when
					// an item 772 entry has a count above 0. Otherwise the choice is forced off
					// and a message is shown. The image and button art then follow the new state.
					userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
					List<Item> m_ItemList = userInfo.getItemlistVector();
					boolean isHasZhuanShengShi = false;
					for (int i = 0; i < m_ItemList.size(); i++) {
						int xmlId = m_ItemList.get(i).getXmlid();
						if (xmlId == 772 && m_ItemList.get(i).getNum() > 0) {
							isHasZhuanShengShi = true;
							if (userReincarnationStoneFlag) {
								userReincarnationStoneFlag = false;
							} else
								userReincarnationStoneFlag = true;
							break;
						}
					}
					if (isHasZhuanShengShi) {
						if (userReincarnationStoneFlag) {
							String itemData = DownLoadPlist.getPlist().getItemStringByPlist(772);
							if (itemData != null) {
								String[] itemDatas = itemData.split("\\|");
								String imageurl = "itemicon/"+itemDatas[1];
								reincarnation_stone_imageview.setImageBitmap(ViewUtils.createImage(imageurl, sango.sangoinstance));
							}
							userReincarnationStoneButton
									.setBackgroundResource(R.drawable.cancel_reincarnation_ston);
						} else {

							Bitmap iconPath = Tool.GetTool().getBitmapforDecodeStream(
									sango.sangoinstance, R.drawable.daojukuang);
							userReincarnationStoneButton
									.setBackgroundResource(R.drawable.user_reincarnation_stone);
							reincarnation_stone_imageview.setImageBitmap(iconPath);
						}

					} else {
						Bitmap iconPath = Tool.GetTool().getBitmapforDecodeStream(
								sango.sangoinstance, R.drawable.daojukuang);
						userReincarnationStoneButton
								.setBackgroundResource(R.drawable.user_reincarnation_stone);
						reincarnation_stone_imageview.setImageBitmap(iconPath);
						ShowDialogTool.showDialog(sango.sangoinstance, "", sango.sangoinstance.getResources()
								.getText(R.string.userReincarnationStone).toString());
						userReincarnationStoneFlag = false;
					}
				}
				break;
			}

			return true;
		}
	};

	/**
	 * Runs every second on the timer thread; it decrements the shared countdown there and hands
	 * the new value to Countdown.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			nextRefreshLeftTime = nextRefreshLeftTime - 1;
			Countdown(nextRefreshLeftTime);
		}
	};

}
