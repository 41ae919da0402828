/*
 * Builds the military screen, which has three entry images, and keeps one cached instance of it
 * that can be reused. Each entry needs two taps. The first tap selects the entry: it sets a
 * blinking overlay and fills the shared title and text area. The second tap opens the entry, as
 * long as the user's rank allows it. While the screen is built, one pool task calls three services
 * in turn, and resolvingData parses each reply. resolvingData then posts Messages to myHandler,
 * which updates the widgets on the thread that created the view. The panel's root FrameLayout is
 * static, so the static closeBattlefield and isBattlefieldShowing can work without holding an
 * instance.
 */
package com.belrevex.sango.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.ZhengZhanNewGuide;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMilitaryPlanView extends SangoBaseView {
	private sango act;
	private int userId;
	private UserInfo userInfo;
	/**
	 * Static so that closeBattlefield and isBattlefieldShowing can reach the most recently built
	 * panel; it stays null until the first instance runs initView.
	 */
	private static FrameLayout sangomilitary_parntView;
	private ImageView Mili_suo;
	private ImageView Mili_suo_leitai;
	private ImageView Mili_xiuyaodengji_leitai;
	private ImageView Mili_xiuyaodengji;
	private LinearLayout dijuanzhou_parent;
	private ImageView TitleImage;
	private LinearLayout Mili_notice;
	private ImageView military_ImageView1;
	private ImageView military_ImageView2;
	private ImageView military_ImageView3;
	private ImageView military_ImageView4;
	private ImageView military_ImageView5;
	private ImageView military_ImageView6;
	/**
	 * bmp1 to bmp3 are the normal images of the three entries and bmp4 to bmp6 their selected
	 * versions, all scaled in adaptScreen to one column size.
	 */
	private Bitmap bmp1;
	private Bitmap bmp2;
	private Bitmap bmp3;
	private Bitmap bmp4;
	private Bitmap bmp5;
	private Bitmap bmp6;

	private TextView military_textView1;
	private TextView military_textView2;
	private TextView military_textView3;
	private TextView military_textView4;
	private ImageView military_progress1;
	private ImageView military_progress2;
	private ImageView zhang;
	private ImageView dong;
	private ImageView yuanshang;
	private ImageView yuanxia;
	private ImageView wushang;
	private ImageView wuzhong;
	private ImageView wuxia;
	private ImageView shushang;
	private ImageView shuzhong;
	private ImageView shuxia;
	private ImageView weishang;
	private ImageView weizhong;
	private ImageView weixia;

	private LinearLayout fightProgress;
	/**
	 * Stays -1 until the first loadEnemies reply carries the field; showProgress reads it for
	 * chapter 12, and resolvingData uses it to decide the guide flag.
	 */
	public static int maxFightedRebelCityId = -1;
	/**
	 * When true, the second tap on the first entry starts the ZhengZhanNewGuide activity instead
	 * of the native layer.
	 */
	public static boolean m_isZhengZhanNewGuide = false;

	private LinearLayout weiKaiFang;
	private TextView levelCount;
	private TextView connectWin;
	private TextView connectWin_leitai; // 本周积分
	private LinearLayout mLinearLayout;

	private ImageView mili5;
	private ImageView mili10;
	private ImageView mili15;
	private ImageView mili20;
	private ImageView military_xinxin;

	private SangoHkeeDataService service;
	private int adaptScreen;
	/**
	 * Selection state of the three entries: 1 means the matching image was tapped once and is
	 * highlighted. Selecting one entry resets the other two to 0, so at most one is 1 after any
	 * first tap.
	 */
	private int yellowOnlickCount = 0;
	private int myOnlickCount = 0;
	private int myOnClickCount_leitai = 0;
	/**
	 * Message codes for myHandler; the weekly score is sent with the bare code 4, which
	 * handleMessage matches directly.
	 */
	private static final int SHOW_BATTLEFAFIELD_PROGRESS = 1;
	private static final int SHOW_BATTLEFAFIELD_LEVEL= 2;
	private static final int SHOW_ARNERN = 3;
	/**
	 * Cached instance returned by get; it is replaced only when it is null or its activity is
	 * finishing.
	 */
	public static MyMilitaryPlanView view;
	/**
	 * Reuses the cached view while its activity is alive. The counters, bitmaps and texts of a
	 * reused view therefore keep the state left by earlier taps.
	 */
	public static MyMilitaryPlanView get(Context context) {
		if (view == null || view.activity.isFinishing()) {
			view = new MyMilitaryPlanView(context);
		}
		return view;
	}

	/**
	 * 初始化征战天下界面，设定征天下为默认界面
	 */
	public MyMilitaryPlanView(Context context) {
		// The context must be the sango activity, because it is cast both to Activity and to
		// sango. initView must run before adaptScreen, since adaptScreen writes into the
		// ImageViews and the dijuanzhou_parent layout that initView looks up.
		activity = (Activity) context;
		act = (sango) activity;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.sangomilitary, null);

		initView();
		adaptScreen();
	}

	/**
	 * Decodes the six entry images and scales each one to a column one third of the screen width,
	 * minus a 17dp margin, and to the screen height minus 102dp. For example, on a 1280x720 screen
	 * where dip2px gives 25 and 153, that is (1280-25)/3 = 418 wide and 720-153 = 567 high.
	 */
	private void adaptScreen() {
		bmp1 = Tool.GetTool().getBitmapforDecodeStream2(sango.sangoinstance, R.drawable.zhengzhantianxiatu);
		bmp2 = Tool.GetTool().getBitmapforDecodeStream2(sango.sangoinstance, R.drawable.qhd_zhantu);
		bmp3 = Tool.GetTool().getBitmapforDecodeStream2(sango.sangoinstance, R.drawable.tianxialeitaitu);
		bmp4 = Tool.GetTool().getBitmapforDecodeStream2(sango.sangoinstance, R.drawable.zhengzhantianxiatu2);
		bmp5 = Tool.GetTool().getBitmapforDecodeStream2(sango.sangoinstance, R.drawable.qhd_zhantu2);
		bmp6 = Tool.GetTool().getBitmapforDecodeStream2(sango.sangoinstance, R.drawable.tianxialeitaitu2);
		int x = (Cocos2dxActivity.screenWidth - ViewUtils.dip2px(sango.sangoinstance, 17)) / 3;
		int y = Cocos2dxActivity.screenHeight - ViewUtils.dip2px(sango.sangoinstance, 102);

		bmp1 = ShowDialogTool.resizeImage(bmp1, x, y);
		bmp2 = ShowDialogTool.resizeImage(bmp2, x, y);
		bmp3 = ShowDialogTool.resizeImage(bmp3, x, y);
		bmp4 = ShowDialogTool.resizeImage(bmp4, x, y);
		bmp5 = ShowDialogTool.resizeImage(bmp5, x, y);
		bmp6 = ShowDialogTool.resizeImage(bmp6, x, y);
		dijuanzhou_parent.setBackgroundResource(R.drawable.dijuanzhou);
		// Views 1 to 3 show the normal images and views 4 to 6 the selected ones; a first tap puts
		// the selected bitmap on the overlay view and makes it blink.
		military_ImageView1.setImageBitmap(bmp1);
		military_ImageView2.setImageBitmap(bmp2);
		military_ImageView3.setImageBitmap(bmp3);
		military_ImageView4.setImageBitmap(bmp4);
		military_ImageView5.setImageBitmap(bmp5);
		military_ImageView6.setImageBitmap(bmp6);
	}
	@Override
	public void initView() {
		// Reads the current user once; the rank checks in showText and in the click listener all
		// go through this same userInfo object.
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		userId = userInfo.getUser().getId();
		dijuanzhou_parent = (LinearLayout) contentView
				.findViewById(R.id.dijuanzhou_parent);

		sangomilitary_parntView = (FrameLayout) contentView
				.findViewById(R.id.sangomilitary_parntView);
		sangomilitary_parntView.setVisibility(View.VISIBLE);
		Mili_notice = (LinearLayout) contentView.findViewById(R.id.mili_notice);
		mLinearLayout = (LinearLayout) contentView
				.findViewById(R.id.military_image);
		Mili_suo = (ImageView) contentView.findViewById(R.id.mili_suo);
		Mili_xiuyaodengji = (ImageView) contentView
				.findViewById(R.id.xiuyaodenji);
		Mili_suo_leitai = (ImageView) contentView
				.findViewById(R.id.mili_suo_leitai);
		Mili_xiuyaodengji_leitai = (ImageView) contentView
				.findViewById(R.id.xiuyaodenji_leitai);

		military_ImageView1 = (ImageView) contentView
				.findViewById(R.id.military_imageview1);
		military_ImageView2 = (ImageView) contentView
				.findViewById(R.id.military_imageview2);
		military_ImageView3 = (ImageView) contentView
				.findViewById(R.id.military_imageview3);
		military_ImageView4 = (ImageView) contentView
				.findViewById(R.id.military_imageview4);
		military_ImageView5 = (ImageView) contentView
				.findViewById(R.id.military_imageview5);

		military_ImageView4.clearAnimation();
		military_ImageView5.clearAnimation();

		military_ImageView6 = (ImageView) contentView
				.findViewById(R.id.military_imageview6);
		military_textView1 = (TextView) contentView
				.findViewById(R.id.myMili_text1);
		military_textView2 = (TextView) contentView
				.findViewById(R.id.myMili_text2);
		military_textView3 = (TextView) contentView
				.findViewById(R.id.myMili_text3);
		military_textView4 = (TextView) contentView
				.findViewById(R.id.myMili_text4);

		weiKaiFang = (LinearLayout) contentView.findViewById(R.id.weikaifang);
		levelCount = (TextView) contentView.findViewById(R.id.level_count);

		connectWin = (TextView) contentView.findViewById(R.id.connect_win);
		connectWin_leitai = (TextView) contentView
				.findViewById(R.id.connect_win_leitai);

		TitleImage = (ImageView) contentView.findViewById(R.id.titleImageView);

		// Only the three base images take taps. myOnClickListener is a field initializer, so it is
		// already set before the constructor body calls initView.
		military_ImageView1.setOnClickListener(myOnClickListener);
		military_ImageView2.setOnClickListener(myOnClickListener);
		military_ImageView3.setOnClickListener(myOnClickListener);

		service = new SangoHkeeDataServiceImpl();

		// Set while this screen is built; the first entry's second tap sets it back to false.
		MyFrameLayout.isStopEvent = true;

		military_progress1 = (ImageView) contentView
				.findViewById(R.id.military_progress1);
		military_progress2 = (ImageView) contentView
				.findViewById(R.id.military_progress2);
		zhang = (ImageView) contentView.findViewById(R.id.military_zhang);
		dong = (ImageView) contentView.findViewById(R.id.military_dong);
		yuanshang = (ImageView) contentView.findViewById(R.id.military_yuanshang);
		yuanxia = (ImageView) contentView.findViewById(R.id.military_yuanxia);


		wushang = (ImageView) contentView.findViewById(R.id.military_wushang);
		wuzhong = (ImageView) contentView.findViewById(R.id.military_wuzhong);
		wuxia = (ImageView) contentView.findViewById(R.id.military_wuxia);


		shushang = (ImageView) contentView.findViewById(R.id.military_shushang);
		shuzhong = (ImageView) contentView.findViewById(R.id.military_shuzhong);
		shuxia = (ImageView) contentView.findViewById(R.id.military_shuxia);

		weishang = (ImageView) contentView.findViewById(R.id.military_weishang);
		weizhong = (ImageView) contentView.findViewById(R.id.military_weizhong);
		weixia = (ImageView) contentView.findViewById(R.id.military_weixia);

		// Starts the background loads here, so the first entry's text and the rank locks are shown
		// as soon as the view is built.
		loadData();
		// In guide mission 32, the guide overlay is closed and shown again for this panel when
		// both xml ids 7 and 10 match, or when the newcomer flag is set.
		if ((MyHardGuide.getNewGuideHardView().currentMission == 32
				&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10))
				|| (MyHardGuide.getNewGuideHardView().currentMission == 32 && sango.Isnewcomerzhenzhantianxia)) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance,
					sango.buildLinearlayout,
					MyHardGuide.getNewGuideHardView().currentMission);
		}

		Button button = (Button) contentView.findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the panel only while it is visible, and not during mission 32 with xml
				// ids 7 and 10. In that guide step the button does nothing.
				if (isBattlefieldShowing()) {
					if (!(MyHardGuide.getNewGuideHardView().currentMission == 32
							&& ViewUtils.compareXmlid(7) && ViewUtils
								.compareXmlid(10))) {
						closeBattlefield();
						sango.showFriendListStatic(0);
						sango.sangoinstance.removePanel();
					}
				}
			}

		});
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.military_imageview1:// 征战天下

				// First tap: selects this entry, starts the 4.5 s alpha fade (repeat count -1
				// loops it forever) on the overlay, and restores the other two entries to their
				// normal bitmaps.
				if (yellowOnlickCount == 0) {
					showText(R.id.military_imageview1);
					yellowOnlickCount = yellowOnlickCount + 1;
					military_ImageView4.setImageBitmap(bmp4);
					AnimationSet animationSet = new AnimationSet(true);
					AlphaAnimation alpha = new AlphaAnimation(1, 0);
					alpha.setDuration(4500);
					alpha.setRepeatCount(-1);
					animationSet.addAnimation(alpha);
					military_ImageView4.startAnimation(animationSet);

					if (myOnlickCount == 1) {
						military_ImageView5.setImageBitmap(bmp2);
						military_ImageView5.clearAnimation();
						myOnlickCount = 0;
					}

					if (myOnClickCount_leitai == 1) {
						military_ImageView6.setImageBitmap(bmp3);
						military_ImageView6.clearAnimation();
						myOnClickCount_leitai = 0;
					}
				} else if (yellowOnlickCount == 1) {

					// Second tap: the guide flag set by resolvingData picks either the guide
					// activity or the native layer. The native call is queued through
					// Cocos2dxRenderer.postMessage rather than run directly in this click handler.
					if (m_isZhengZhanNewGuide) {
						Intent i = new Intent(sango.instance,
								ZhengZhanNewGuide.class);
						sango.instance.startActivity(i);
					} else {
						Cocos2dxRenderer.postMessage(new Runnable() {
							public void run() {
								showZhengZhanLayerNative();
							}

						});
					}
					// yellowOnlickCount is left at 1 here, so on a reused instance the next tap on
					// this image enters at once.
					sangomilitary_parntView.setVisibility(View.GONE);
					showText(R.id.military_imageview1);
					MyFrameLayout.isStopEvent = false;
					sango.showCollectDrawerStatic(1);
					sango.showHiddenDungeonStatic(0);
					sango.sangoinstance.removePanel();
				}

				break;
			case R.id.military_imageview2:// 群雄割据
				if (myOnlickCount == 0) {
					showText(R.id.military_imageview2);
					myOnlickCount = myOnlickCount + 1;
					military_ImageView5.setImageBitmap(bmp5);
					AnimationSet animationSet = new AnimationSet(true);
					AlphaAnimation alpha = new AlphaAnimation(1, 0);
					alpha.setDuration(4500);
					alpha.setRepeatCount(-1);
					animationSet.addAnimation(alpha);
					military_ImageView5.startAnimation(animationSet);

					if (yellowOnlickCount == 1) {
						military_ImageView4.setImageBitmap(bmp1);
						military_ImageView4.clearAnimation();
						yellowOnlickCount = 0;
					}

					if (myOnClickCount_leitai == 1) {
						military_ImageView6.setImageBitmap(bmp3);
						military_ImageView6.clearAnimation();
						myOnClickCount_leitai = 0;
					}
				} else if (myOnlickCount == 1) {
					showText(R.id.military_imageview2);
					// Rank above 3 is the same limit under which showText hides the first lock; at
					// rank 3 or below, a second tap only refreshes the text, and the counter stays
					// 1.
					if (userInfo.getUser().getUserproperty().getRank() > 3) {
						ZhanChangListView.showListDialog(act);
					}
				}
				break;
			case R.id.military_imageview3:// 天下擂台

				// Unlike the other two entries, this one sets its counter directly and uses a 3 s
				// fade.
				if (myOnClickCount_leitai == 0) {
					showText(R.id.military_imageview3);
					myOnClickCount_leitai = 1;

					if (yellowOnlickCount == 1) {

						military_ImageView4.setImageBitmap(bmp1);
						military_ImageView4.clearAnimation();
						yellowOnlickCount = 0;
					}

					if (myOnlickCount == 1) {
						military_ImageView5.setImageBitmap(bmp2);
						military_ImageView5.clearAnimation();
						myOnlickCount = 0;
					}
					military_ImageView6.setImageBitmap(bmp6);
					AnimationSet animationSet = new AnimationSet(true);
					AlphaAnimation alpha = new AlphaAnimation(1, 0);
					alpha.setDuration(3000);
					alpha.setRepeatCount(-1);
					animationSet.addAnimation(alpha);
					military_ImageView6.startAnimation(animationSet);

				} else if (myOnClickCount_leitai == 1) {
					// The counter is reset before the rank check, so a user below rank 6 returns
					// to the unselected state, and the next tap selects again.
					myOnClickCount_leitai = 0;
					// Rank 6 or above passes, matching the rank limit under which showText hides
					// the second lock. The panel is hidden and the arena dialog is shown first;
					// its enter button is adjusted later, when the lease reply arrives.
					if (userInfo.getUser().getUserproperty().getRank() >= 6) {
						sangomilitary_parntView.setVisibility(View.GONE);
						sango.sangoinstance.removePanel();
						ArenaEntranceView.getInstance().showArenaDialog(
								act, userInfo);

						// The lease request runs on the pool thread because it is a network call.
						// Its result reaches the dialog only through myHandler.
						Tool.GetTool().getThreadPool().execute(new Runnable() {
							@Override
							public void run() {
								int userRank = userInfo.getUser()
										.getUserproperty().getRank();
								JSONObject jsonObject = service
										.requestJsonData(
												"roomDispatchingService",
												"dispatchRoomLeaseFor", "?p0="
														+ userId + "&p1="
														+ userRank + "&p2=" + 1);
								// A null reply, a status other than 2, or a parse error sends no
								// message, so setEnterBtnByHours is not called for this tap.
								if (jsonObject != null) {
									try {
										int status = Integer.parseInt(jsonObject.get("status").toString());
										if (status == 2) {											
											String timestamp = jsonObject.getJSONObject("roomLease").get("timestamp").toString();
											// The lease timestamp is taken as seconds and
											// multiplied by 1000 for Date. The calendar uses the
											// device's default time zone, so the hour and day
											// depend on that zone. DAY_OF_WEEK follows Calendar,
											// where 1 is Sunday and 7 is Saturday.
											Date date = new Date(Long.parseLong(timestamp) * 1000);
											Calendar hours = new GregorianCalendar();
											hours.setTime(date);
											int time = hours.get(Calendar.HOUR_OF_DAY);
											int dayofweek = hours.get(Calendar.DAY_OF_WEEK);
											int dayofmonth = hours.get(Calendar.DAY_OF_MONTH);

											Message msg5 = new Message();
											msg5.what = SHOW_ARNERN;
											msg5.getData().putInt("hours",time);
											msg5.getData().putInt("dayofweek",dayofweek);
											msg5.getData().putInt("dayofmonth", dayofmonth);
											myHandler.sendMessage(msg5);
										} 										
									} catch (NumberFormatException e) {
										e.printStackTrace();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Built by a field initializer with the no-argument Handler, so it is bound to the Looper of
	 * the thread that constructs the view. Pool-thread results arrive here to touch widgets.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A chapter from loadEnemies, passed on to showProgress.
			case SHOW_BATTLEFAFIELD_PROGRESS:
				int chater = msg.getData().getInt("chapter");
				showProgress(chater);
				break;
			// The level and win count from the strongholdService reply.
			case SHOW_BATTLEFAFIELD_LEVEL:
				int level = msg.getData().getInt("level");
				int maxWin = msg.getData().getInt("maxWin");
				levelCount.setText(level + "");
				connectWin.setText(maxWin + "");
				break;
			// Passes the lease hour and day fields to the arena dialog's enter button.
			case SHOW_ARNERN:
				int time = msg.getData().getInt("hours");
				int dayofweek = msg.getData().getInt("dayofweek");
				int dayofmonth = msg.getData().getInt("dayofmonth");
				ArenaEntranceView.getInstance().setEnterBtnByHours(time, dayofweek, dayofmonth);
				break;
			// The weekly score from the worldArenaService reply, shown in the arena's score text.
			case 4:
				int curScore = msg.getData().getInt("curScores");
				connectWin_leitai.setText(curScore + "");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void loadData() {
		// Sets the first entry's text before any data arrives, so it is the default selection
		// text.
		showText(R.id.military_imageview1);
		AbstractDataProvider.setContext(act);
		// The three requests run one after another in a single task. Each reply goes to
		// resolvingData with an index telling which format to parse: 1 for loadEnemies, 2 for the
		// stronghold reply and 3 for the arena reply.
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				JSONObject battleJson = service.getWithoutMissionData(
						"suppressService", "loadEnemies", "?p0=" + userId);
				resolvingData(battleJson,1);
				AbstractDataProvider
						.printfortest("征战天下 " + battleJson);
				battleJson = service.getWithoutMissionData(
						"strongholdService", "getMaxWinNum", "?p0=" + userId);
				resolvingData(battleJson,2);

				battleJson = service.getWithoutMissionData(
						"worldArenaService", "getMaxWinNum", "?p0=" + userId);
				resolvingData(battleJson,3);
			}
		});
	}

	/**
	 * Refreshes the two lock overlays from the current rank, then fills the title and four text
	 * lines for the given entry id. For example, at rank 5 the first lock is hidden and the second
	 * is shown. An id other than the three entries changes only the locks.
	 */
	private void showText(int index) {
		AbstractDataProvider.printfortest("用户级别是=="
				+ userInfo.getUser().getUserproperty().getRank());
		if (userInfo.getUser().getUserproperty().getRank() < 4) {
			Mili_suo.setVisibility(View.VISIBLE);
			Mili_xiuyaodengji.setVisibility(View.VISIBLE);
		} else {
			Mili_suo.setVisibility(View.INVISIBLE);
			Mili_xiuyaodengji.setVisibility(View.INVISIBLE);
		}

		if (userInfo.getUser().getUserproperty().getRank() < 6) {
			Mili_suo_leitai.setVisibility(View.VISIBLE);
			Mili_xiuyaodengji_leitai.setVisibility(View.VISIBLE);
		} else {
			Mili_suo_leitai.setVisibility(View.INVISIBLE);
			Mili_xiuyaodengji_leitai.setVisibility(View.INVISIBLE);
		}

		if (index == R.id.military_imageview1) {
			TitleImage.setImageResource(R.drawable.huangjinqiyi);
			military_textView1.setVisibility(View.VISIBLE);
			military_textView1
					.setText(R.string.military_textView1);
			military_textView2
					.setText(R.string.military_textView2);
			military_textView3
					.setText(R.string.military_textView3);
			// The first entry has only three lines, so the fourth is cleared to remove text left
			// by another entry.
			military_textView4.setText("");
		} else if (index == R.id.military_imageview2) {
			TitleImage.setImageResource(R.drawable.qunxionggejuzi);
			military_textView1.setVisibility(View.VISIBLE);
			military_textView1
					.setText(R.string.military_textView4);
			military_textView2
					.setText(R.string.military_textView5);
			military_textView3
					.setText(R.string.military_textView6);
			military_textView4
					.setText(R.string.military_textView7);
		} else if (index == R.id.military_imageview3) {
			TitleImage.setImageResource(R.drawable.arenatitle);
			military_textView1.setVisibility(View.VISIBLE);
			military_textView1
					.setText(R.string.military_textView8);
			military_textView2
					.setText(R.string.military_textView9);
			military_textView3
					.setText(R.string.military_textView10);
			military_textView4
					.setText(R.string.military_textView11);
		}
	}

	/**
	 * Draws the campaign progress from the chapter number, using chater = chapter - 1. Chapter 1
	 * or below draws nothing. Values 1 to 6 cut the first bar to chater sixths of the decoded
	 * width; for example, a 600 px bar at chapter 4 gives 600/6*3 = 300. Division runs before
	 * multiplication, so a 605 px width at chater 2 gives 100*2 = 200.
	 */
	private void showProgress(int chater_1) {
		int chater = chater_1 - 1;
		if (chater > 0) {
			military_progress1.setVisibility(View.VISIBLE);
			// The bar is decoded twice: pro becomes the first bar and pro1 the second. The second
			// bar is drawn only when chater is above 7.
			Bitmap pro = Tool.GetTool().getBitmapforDecodeStream(sango.sangoinstance,R.drawable.jindutiao2);
			Bitmap pro1 = Tool.GetTool().getBitmapforDecodeStream(sango.sangoinstance,R.drawable.jindutiao2);

			if (chater == 1) {
				pro = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6, pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
			} else if (chater == 2) {
				zhang.setBackgroundResource(R.drawable.zhang2);       //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				pro = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 2, pro.getHeight());
			}else if (chater == 3) {
				pro = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 3, pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
			}else if (chater == 4) {
				pro = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 4, pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);                //袁术下
			}else if (chater == 5) {
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);                //袁术下
				wushang.setBackgroundResource(R.drawable.wushang);                //吴今天始
				pro = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 5, pro.getHeight());
			}else if (chater == 6) {
				pro = ShowDialogTool.resizeImage(pro, pro.getWidth() , pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);                //袁术下
				wushang.setBackgroundResource(R.drawable.wushang);                //吴今天始
				wuzhong.setBackgroundResource(R.drawable.wuzhong);                //吴中道
			}else if (chater == 7) {
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);                //袁术下
				wushang.setBackgroundResource(R.drawable.wushang);                //吴今天始
				wuzhong.setBackgroundResource(R.drawable.wuzhong);                //吴中道
				wuxia.setBackgroundResource(R.drawable.wuxia);                  //吴终天定
			}else if (chater == 8) {
				AbstractDataProvider
						.printfortest("pro.getWidth()--" + pro.getWidth()+"-7--"+pro.getWidth() / 7 * 2);
				pro1 = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 1, pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);                //袁术下
				wushang.setBackgroundResource(R.drawable.wushang);                //吴今天始
				wuzhong.setBackgroundResource(R.drawable.wuzhong);                //吴中道
				wuxia.setBackgroundResource(R.drawable.wuxia);                  //吴终天定
				shushang.setBackgroundResource(R.drawable.shushang);     //蜀分九州
			}else if (chater == 9) {
				pro1 = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 2, pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);                //袁术下
				wushang.setBackgroundResource(R.drawable.wushang);                //吴今天始
				wuzhong.setBackgroundResource(R.drawable.wuzhong);                //吴中道
				wuxia.setBackgroundResource(R.drawable.wuxia);                  //吴终天定
				shushang.setBackgroundResource(R.drawable.shushang);     //蜀分九州
				shuzhong.setBackgroundResource(R.drawable.shuzhong);                    //蜀终天隐
			}else if (chater == 10) {
				pro1 = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 3, pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);      //张今
				dong.setBackgroundResource(R.drawable.dong2);        //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);         //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);                //袁术下
				wushang.setBackgroundResource(R.drawable.wushang);                //吴今天始
				wuzhong.setBackgroundResource(R.drawable.wuzhong);                //吴中道
				wuxia.setBackgroundResource(R.drawable.wuxia);                  //吴终天定
				shushang.setBackgroundResource(R.drawable.shushang);     //蜀分九州
				shuzhong.setBackgroundResource(R.drawable.shuzhong);                    //蜀终天隐
				shuxia.setBackgroundResource(R.drawable.shuxia);                  //蜀天秘晚始
			}else if (chater == 11) {
				pro1 = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 4, pro.getHeight());
				zhang.setBackgroundResource(R.drawable.zhang2);           //张今
				dong.setBackgroundResource(R.drawable.dong2);             //董初
				yuanshang.setBackgroundResource(R.drawable.yuanshang);    //袁术上
				yuanxia.setBackgroundResource(R.drawable.yuanxia);        //袁术下
				wushang.setBackgroundResource(R.drawable.wushang);        //吴今天始
				wuzhong.setBackgroundResource(R.drawable.wuzhong);        //吴中道
				wuxia.setBackgroundResource(R.drawable.wuxia);            //吴终天定
				shushang.setBackgroundResource(R.drawable.shushang);      //蜀分九州
				shuzhong.setBackgroundResource(R.drawable.shuzhong);      //蜀终天隐
				shuxia.setBackgroundResource(R.drawable.shuxia);          //蜀天秘晚始
				weishang.setBackgroundResource(R.drawable.weishang);      //魏晚隐天下

			}else if (chater == 12) {
				// At chapter 12 the second bar is full only when maxFightedRebelCityId is above
				// 273; otherwise it is five sixths. The id comes from the same loadEnemies reply,
				// which is parsed before this message is posted.
				if (maxFightedRebelCityId > 273) {
					zhang.setBackgroundResource(R.drawable.zhang2);            //张今
					dong.setBackgroundResource(R.drawable.dong2);              //董初
					yuanshang.setBackgroundResource(R.drawable.yuanshang);     //袁术上
					yuanxia.setBackgroundResource(R.drawable.yuanxia);         //袁术下
					wushang.setBackgroundResource(R.drawable.wushang);         //吴今天始
					wuzhong.setBackgroundResource(R.drawable.wuzhong);         //吴中道
					wuxia.setBackgroundResource(R.drawable.wuxia);             //吴终天定
					shushang.setBackgroundResource(R.drawable.shushang);       //蜀分九州
					shuzhong.setBackgroundResource(R.drawable.shuzhong);       //蜀终天隐
					shuxia.setBackgroundResource(R.drawable.shuxia);           //蜀天秘晚始
					weishang.setBackgroundResource(R.drawable.weishang);       //魏晚隐天下
					weizhong.setBackgroundResource(R.drawable.weishang);        //魏晚隐天下
					pro1 = ShowDialogTool.resizeImage(pro, pro.getWidth() , pro.getHeight());

				} else {
					pro1 = ShowDialogTool.resizeImage(pro, pro.getWidth() / 6 * 5, pro.getHeight());
					zhang.setBackgroundResource(R.drawable.zhang2);            //张今
					dong.setBackgroundResource(R.drawable.dong2);              //董初
					yuanshang.setBackgroundResource(R.drawable.yuanshang);     //袁术上
					yuanxia.setBackgroundResource(R.drawable.yuanxia);         //袁术下
					wushang.setBackgroundResource(R.drawable.wushang);         //吴今天始
					wuzhong.setBackgroundResource(R.drawable.wuzhong);         //吴中道
					wuxia.setBackgroundResource(R.drawable.wuxia);             //吴终天定
					shushang.setBackgroundResource(R.drawable.shushang);       //蜀分九州
					shuzhong.setBackgroundResource(R.drawable.shuzhong);       //蜀终天隐
					shuxia.setBackgroundResource(R.drawable.shuxia);           //蜀天秘晚始
					weishang.setBackgroundResource(R.drawable.weishang);       //魏晚隐天下
					weizhong.setBackgroundResource(R.drawable.weishang);        //魏晚隐天下
				}
			}
			military_progress1.setImageBitmap(pro);
			if (chater > 7) {
				military_progress2.setVisibility(View.VISIBLE);
				military_progress2.setImageBitmap(pro1);
			}
		}
	}

	private static native void showBattlefield();

	private static native void showZhengZhanLayerNative();

	/**
	 * Does nothing before a view has been built, because the static panel is still null.
	 */
	public static void closeBattlefield() {
		if (sangomilitary_parntView != null) {
			sangomilitary_parntView.setVisibility(View.GONE);
			sango.sangoinstance.removePanel();
		}
	}

	/**
	 * Any visibility other than GONE counts as showing, so an INVISIBLE panel still returns true.
	 */
	public static boolean isBattlefieldShowing() {
		if (sangomilitary_parntView != null) {
			return sangomilitary_parntView.getVisibility() != View.GONE;
		}
		return false;
	}

	/**
	 * Runs on the pool thread. Only a reply whose status string equals "2" is used, and anything
	 * else is dropped without a message. Each index reads its own keys, and a missing or null key
	 * simply posts nothing for that part.
	 */
	private void resolvingData(JSONObject jsonObject, int index) {
		try {
			if (jsonObject != null && jsonObject.has("status")) {
				String status = jsonObject.getString("status").toString();
				if (status.equals("2")) {

					if (index == 1){
						if (!jsonObject.isNull("maxFightedRebelCityId")) {
							// Written on the pool thread into static fields that the UI thread
							// reads later in showProgress and on the second tap. If the key is
							// missing, both keep their previous values.
							maxFightedRebelCityId = Integer.parseInt(jsonObject.getString("maxFightedRebelCityId"));
							// The guide flag is true only while fewer than 5 rebel cities were
							// fought and the newcomer flag is set; for example, id 3 with the flag
							// gives true, and id 5 gives false.
							if (maxFightedRebelCityId < 5 && sango.Isnewcomerzhenzhantianxia) {
								m_isZhengZhanNewGuide = true;
							} else {
								m_isZhengZhanNewGuide = false;
							}
						}

						if (!jsonObject.isNull("chapter")) {
							int chapter = Integer.parseInt(jsonObject.getString("chapter"));
							AbstractDataProvider.printfortest("chapter===" + chapter);
							Message msg = new Message();
							msg.what = SHOW_BATTLEFAFIELD_PROGRESS;
							msg.getData().putInt("chapter",chapter);
							myHandler.sendMessage(msg);
						}
					}else if (index == 2) {
						if (!jsonObject.isNull("maxWin")) {
							// The stronghold reply nests its values: maxWin.level becomes the
							// level text and maxWin.number the win count.
							JSONObject jsonTmp = jsonObject.getJSONObject("maxWin");
							int level = Integer.parseInt(jsonTmp.get("level").toString());
							int maxWin = Integer.parseInt(jsonTmp.get("number").toString());
							Message msg2 = new Message();
							msg2.what = SHOW_BATTLEFAFIELD_LEVEL;
							msg2.getData().putInt("level", level);
							msg2.getData().putInt("maxWin", maxWin);
							myHandler.sendMessage(msg2);
						}
					}else if (index == 3) {
						if (!jsonObject.isNull("scoresInfo")) {
							// Reads scoresInfo.scoresOfWeek and posts it with code 4.
							int curScore = Integer.parseInt(jsonObject.getJSONObject("scoresInfo").get("scoresOfWeek").toString());
							Message msg2 = new Message();
							msg2.what = 4;
							msg2.getData().putInt("curScores", curScore);
							myHandler.sendMessage(msg2);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Left empty: this view takes no action on the crusade callback.
	 */
	@Override
	public void initCrusade(String crusader_result, int crusader_num) {

	}
}
