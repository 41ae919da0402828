/*
 * Shows a full-screen monthly check-in dialog and keeps it in step with a check-in service.
 * Network calls run on a worker pool; each parses the reply into shared fields and then posts a
 * message code to myHandler, which redraws the views on the handler's thread. Fields written by
 * parserCheckInStatus are read later by refreshView and by the click listeners, so parsing must
 * finish before the message is sent. A status load starts the flow: it installs the click
 * listeners, and later calls handle today's check-in, re-checking a past day, and the 10, 20 and
 * full-month streak awards.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.adapter.RegisterAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.MySeekBar;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Android Activity; it wraps a Dialog that it builds and shows in its own constructor.
 */
public class RegisterDataActivity {

	/**
	 * Message code posted after the first status load; it draws the view and installs the click
	 * listeners.
	 */
	private final int REGISTER_DATA = 10110;
	/**
	 * Same value as the 10111 case in myHandler, which handles a successful check-in for today.
	 */
	private final int TODAY_REGISTER = 10111;
	private RegisterAdapter registerAdapter;
	private GridView timegridview;
	private Activity activty;
	private int resultCode;
	private Intent intent;
	private TextView registertime;
	private ImageButton todayregister;
	private ImageButton repairregister;
	private MySeekBar seekbar;
	private TextView reNumId;
	private RelativeLayout qiandao_shitian_id_layout;
	private RelativeLayout qiandao_ershitian_id_layout;
	private RelativeLayout qiandao_sanshitian_id_layout;
	private ImageButton qiandao_shitian_id;
	private ImageButton qiandao_ershitian_id;
	private ImageButton qiandao_sanshitian_id;
	private Dialog activityDialog = null;
	private SangoHkeeDataService service;
	private UserInfo userinfo;
	private int userId;
	/**
	 * Re-check attempts left this month, computed as 3 minus the days already re-checked;
	 * refreshView shows it clamped at 0.
	 */
	int numberText = 0;
	JSONObject jsonobject;
	int lastCheckInDay; // 上一次签到的日
	int currentDay; // 当前日期
	/**
	 * Days of this month that were filled in by re-checking; its size is compared against the
	 * monthly limit of 3.
	 */
	ArrayList<Integer> reCheckedInDaysArrayList;
	int continueCheckedInDays; // 一共连续签到多少天
	boolean hasContinue10daysAward; // 10天连续奖励是否已经领取
	boolean hasContinue20daysAward; // 20天连续奖励是否已经领取
	boolean hasContinue30daysAward; // 30天连续奖励是否已经领取
	/**
	 * Days of this month already checked in; a past day found here cannot be re-checked.
	 */
	ArrayList<Integer> checkedInDaysArrayList;
	int daysOfFirstWeek; // 当月第一天是星期几
	int daysOfThisMonth; // 当月天数
	int reCheckedInDay; // 上一次补签日期
	int diamond;
	String currtime;
	/**
	 * Day of the month for the last grid cell tapped; the re-check request reads it later, so it
	 * must stay unchanged between the confirm prompt and that request.
	 */
	int dayNum = 0;
	/**
	 * Award items from the last check-in or re-check reply, each a map with "xmlId" and "num",
	 * shown by ShowRegisterAwardsDialog.
	 */
	List<HashMap<String, String>> list;

	/**
	 * Messages with this code must carry the tapped grid position as an Integer in obj.
	 */
	public static final int GridItem_TODAY_REGISTER = 10112;

	/*
	 * 创建RegisterDataActivity对象
	 */

	public static RegisterDataActivity create(sango mcontext, Intent intent) {

		// Building the object also shows the dialog and starts the status request.
		return new RegisterDataActivity(mcontext, intent);
	}

	/*
	 * 构建RegisterDataActivity对象
	 */

	public RegisterDataActivity(sango mcontext, Intent intent) {

		// A null context skips everything, leaving a bare object with no dialog and no views.
		if (mcontext != null) {
			this.activty = mcontext;
			resultCode = resultCode;

			this.intent = intent;

			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}
			LayoutInflater inflater0 = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater0.inflate(
					R.layout.show_registration_dialog, null);
			android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);

			// initView needs the inflated content in the dialog for its findViewById calls, and it
			// ends by starting the status request.
			initView();

			// show() can throw if the host window is no longer valid; the exception is printed and
			// construction goes on.
			try {
				activityDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			activityDialog.setOnKeyListener(new Dialog.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean is;
					// Back is always consumed, on both key down and key up, so the dialog never
					// closes on Back; only ACTION_DOWN opens the exit prompt, which keeps it from
					// showing twice per press.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (event.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance
									.showExitDialog(sango.sangoinstance);
						is = true;
					} else {
						is = false;
					}

					return is;

				}

			});
		}

	}

	/*
	 * 窗口消失方法
	 */
	public void removeDialog() {
		// Nulling the reference makes a second call do nothing.
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}

	/*
	 * 实例化
	 */
	protected void initView() {

		// Looks up every view in the dialog's layout, wires the close button, loads the current
		// user and starts the first status request.
		registertime = (TextView) activityDialog.findViewById(R.id.registertime);
		todayregister = (ImageButton) activityDialog
				.findViewById(R.id.todayregister);

		repairregister = (ImageButton) activityDialog
				.findViewById(R.id.repairregister);

		// The bar only shows streak progress; refreshView sets the real value once the status
		// arrives.
		seekbar = (MySeekBar) activityDialog.findViewById(R.id.seekbar);
		seekbar.setProgress(100);

		seekbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		// Returning true consumes every touch, so the user cannot drag the bar.
		seekbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// 签到天数表关于日期表
		timegridview = (GridView) activityDialog.findViewById(R.id.timegridview);

		// 签到 补签数量
		reNumId = (TextView) activityDialog.findViewById(R.id.reNumId);
		// 签到 10天
		qiandao_shitian_id_layout = (RelativeLayout) activityDialog
				.findViewById(R.id.qiandao_shitian_id_layout);
		// 签到 20天
		qiandao_ershitian_id_layout = (RelativeLayout) activityDialog
				.findViewById(R.id.qiandao_ershitian_id_layout);
		// 签到 30天
		qiandao_sanshitian_id_layout = (RelativeLayout) activityDialog
				.findViewById(R.id.qiandao_sanshitian_id_layout);
		// 签到 10 20 30天 奖励
		qiandao_shitian_id = (ImageButton) activityDialog
				.findViewById(R.id.qiandao_shitian_id);
		qiandao_ershitian_id = (ImageButton) activityDialog
				.findViewById(R.id.qiandao_ershitian_id);
		qiandao_sanshitian_id = (ImageButton) activityDialog
				.findViewById(R.id.qiandao_sanshitian_id);
		// 返回主界面按钮
		ImageView break_dialog = (ImageView) activityDialog
				.findViewById(R.id.break_dialog);
		break_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sango.sangoinstance.removeRegisterDataActivity();

			}
		});

		// userId is read once here and reused by every later request.
		userinfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		userId = userinfo.getUser().getId();
		service = new SangoHkeeDataServiceImpl();

		// FLAG_GET_STATUS leads to REGISTER_DATA, the only message that installs the button
		// listeners.
		getRegisterData(FLAG_GET_STATUS, 0);
	}

	private static final int FLAG_GET_STATUS = 0;

	/**
	 * A Handler built with no Looper is bound to the thread that creates this object, so work
	 * posted from the pool thread reaches the views on that thread.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Shows the awards saved in list; it is reached when the user confirms the "re-check
			// done" prompt.
			case 10018:
				ShowDialogTool.ShowRegisterAwardsDialog(activty, list);
				break;
			case REGISTER_DATA: // 初次进入签到
				refreshView();
				// setOnClickListener replaces any earlier listener, so repeated REGISTER_DATA
				// messages never stack handlers.
				todayregister.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 如果今天已经签到
						if (lastCheckInDay == currentDay) {
							showDialog(activty, "", "今日已签到", myHandler, 0);
						} else {
							getRegisterData(FLAG_TODAY_STATUS, 0);
						}
					}
				});
				// The listeners are set when the status is first loaded. Each one tests its
				// threshold against the current status when clicked.
					qiandao_shitian_id_layout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 如果累计签到的天数达到10天 且没有领取
									if (continueCheckedInDays >= 10
											&& !hasContinue10daysAward) {
										// 去服务器领取 点击10天 告诉服务器
										getRegisterData(
												FLAG_getContinueCheckinAward,
												10);
									}

								}
							});
					qiandao_ershitian_id_layout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (continueCheckedInDays >= 20 // 如果累计达到20天
											&& !hasContinue20daysAward) {
										getRegisterData(
												FLAG_getContinueCheckinAward,
												20);
									}

								}
							});
					qiandao_sanshitian_id_layout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									System.out
											.println("-----------30Layou t--------------");
									// Unlike the 10 and 20 day awards, this one needs a streak
									// equal to the month's length, e.g. 28 in a 28-day month.
									if (continueCheckedInDays == daysOfThisMonth // 如果当月每天都已签到
											&& !hasContinue30daysAward) {
										getRegisterData(
												FLAG_getContinueCheckinAward,
												30);
									}

								}
							});

				break;
			case GridItem_TODAY_REGISTER:
				// The cases below convert the grid position into a day of the month using the
				// weekday of the 1st; for example, with daysOfFirstWeek 3, position 5 gives day 3.
				int position = (Integer) msg.obj;
				switch (daysOfFirstWeek) {
				case 1:
					dayNum = position;

					break;
				case 2:
					dayNum = position - 1;
					break;
				case 3:
					dayNum = position - 2;
					break;
				case 4:
					dayNum = position - 3;
					break;
				case 5:
					dayNum = position - 4;
					break;
				case 6:
					dayNum = position - 5;
					break;
				case 7:
					dayNum = position + 1;
					break;
				}
				// 当前点击的
				if (dayNum == currentDay) {
					// Tapping today only sends the check-in when today is not yet checked in; past
					// days fall through to the re-check test below.
					if (lastCheckInDay != currentDay) {
						getRegisterData(FLAG_TODAY_STATUS, 0);
					}
				} else if (dayNum < currentDay
						&& !checkedInDaysArrayList.contains(dayNum)) {
					// 查询本月剩余补签次数
					if (reCheckedInDaysArrayList != null
							&& reCheckedInDaysArrayList.size() < 3) {
						// 如果小于3次 那需要弹出消耗20钻石补签
						String s = "补签需要消耗20钻石，是否补签？";

						ShowDialogTool.showMessageClearDialog(activty, s,
								myHandler);

					} else {
						myHandler.sendEmptyMessage(10115);
					}
				}
				break;
			// A check-in succeeded: the status and the award list were parsed on the pool thread
			// before this message was sent.
			case 10111:
				// 签到成功
				MyProgressDialog.stopbroadsword();
				refreshView();
				ShowDialogTool.ShowRegisterAwardsDialog(activty, list);
				break;
			// A streak award was claimed: jsonobject holds the full reply that the result dialog
			// reads.
			case 10116:
				// 领取连续签到奖励
				MyProgressDialog.stopbroadsword();

				refreshView();

				ShowDialogTool.judgeparseJsonResultForDialog(jsonobject,
						activty);

				break;
			case 10117:
				MyProgressDialog.stopbroadsword();
				refreshView();
				// Type 10018 makes the OK button post 10018, so the awards dialog appears only
				// after this prompt is confirmed.
				showDialog(activty, "", "补签成功", myHandler, 10018);
				break;
			case 10115:

				showDialog(activty, "", "本月剩余补签次数为0", myHandler, 0);
				break;
			// Checks the user's diamond balance before sending the re-check request for dayNum.
			case 4:
				// 点击补签 告诉服务器
				int diamond;
				// For the three QQ channels the balance comes from sango.sangoinstance.qqnub, for
				// all others from the stored user property.
				if (packForSango.channel.equals("qqHall")
						|| packForSango.channel.equals("qqGame")
						|| packForSango.channel.equals("qqQzone"))
					diamond = sango.sangoinstance.qqnub;

				else
					diamond = userinfo.getUser().getUserproperty().getDiamond();

				// 20 matches the cost shown in the confirm prompt; with exactly 20 diamonds the
				// request is still sent.
				if (diamond >= 20) {

					getRegisterData(FLAG_reCheckedIn, 0);

				} else {
					showDialog(activty, "", "您的钻石不足，无法补签", myHandler, 0);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Request kinds for getRegisterData; value 0 (FLAG_GET_STATUS) is declared above.
	 */
	private static final int FLAG_reCheckedIn = 1;
	private static final int FLAG_TODAY_STATUS = 2;
	private static final int FLAG_getContinueCheckinAward = 4;

	/*
	 * 更新界面
	 */
	private void refreshView() {
		// Redraws everything from the parsed status fields; it is called on the handler thread
		// after each successful reply.
		if (lastCheckInDay == currentDay) {
			todayregister.setBackgroundResource(R.drawable.yiqiandaobutton);
		} else {
			todayregister.setBackgroundResource(R.drawable.jinriqiandao_img);
		}
		if (numberText <= 0) {
			numberText = 0;
		}
		reNumId.setText(numberText + " ");
		registertime.setText(currtime);
		// The grid adapter is rebuilt on every refresh from the current lists and receives
		// myHandler so that taps on cells come back as messages.
		timegridview.setNumColumns(7);
		registerAdapter = new RegisterAdapter(activty, daysOfThisMonth,
				daysOfFirstWeek, checkedInDaysArrayList,
				reCheckedInDaysArrayList, currentDay, myHandler);
		timegridview.setAdapter(registerAdapter);

		int progres = 0;
		// Progress counts down as the streak grows, e.g. 10 days gives 100-10-5=85, 15 gives 66,
		// 20 gives 57, 25 in a 30-day month gives 41 and a full 30-day month gives 0.
		if (continueCheckedInDays <= 10) {
			progres = 100 - continueCheckedInDays - 5;
		} else if (continueCheckedInDays < 20 && continueCheckedInDays > 10) {
			progres = 100 - continueCheckedInDays - 19;
		} else if (continueCheckedInDays == 20) {
			progres = 100 - continueCheckedInDays - 23;
		} else if (continueCheckedInDays < daysOfThisMonth
				&& continueCheckedInDays > 20) {
			progres = 100 - continueCheckedInDays - 34;
		} else if (continueCheckedInDays == daysOfThisMonth) {
			progres = 100 - continueCheckedInDays - 70;
		}
		seekbar.setProgress(progres);

		// Reached thresholds change the layout backgrounds; the claimed-award checks below run
		// later and overwrite them.
		if (continueCheckedInDays >= 10) {
			qiandao_shitian_id_layout
					.setBackgroundResource(R.drawable.qiandao10_img);
		}
		if (continueCheckedInDays >= 20) {

			qiandao_ershitian_id_layout
					.setBackgroundResource(R.drawable.qiandao20_img);
		}
		if (continueCheckedInDays == daysOfThisMonth) {

			qiandao_sanshitian_id_layout
					.setBackgroundResource(R.drawable.qiandao30_img);
		}

		if (hasContinue10daysAward) {
			qiandao_shitian_id.setBackgroundResource(R.drawable.jinlibao2);
			qiandao_shitian_id_layout
					.setBackgroundResource(R.drawable.shitian);
		}
		if (hasContinue20daysAward) {
			qiandao_ershitian_id.setBackgroundResource(R.drawable.lvlibao2);
			qiandao_ershitian_id_layout
					.setBackgroundResource(R.drawable.ershitian);
		}
		if (hasContinue30daysAward) {
			qiandao_sanshitian_id.setBackgroundResource(R.drawable.lanlibao2);
			qiandao_sanshitian_id_layout
					.setBackgroundResource(R.drawable.sanshitian);
		}
	}

	/*
	 * 解析签到信息
	 */

	private void parserCheckInStatus(JSONObject jsonobjects) {
		// Copies every field of a checkInStatus object into the shared state; if a JSONException
		// occurs partway, the fields read before it keep their new values and the rest stay as
		// they were.
		try {
			daysOfThisMonth = jsonobjects.getInt("daysOfThisMonth");
			daysOfFirstWeek = jsonobjects.getInt("daysOfFirstWeek");
			lastCheckInDay = jsonobjects.getInt("lastCheckInDay");
			currentDay = jsonobjects.getInt("currentDay");
			// Both day lists are replaced with new ones, not cleared, so the adapter from the last
			// refresh keeps its own lists.
			reCheckedInDaysArrayList = new ArrayList<Integer>();
			JSONArray jsonarray2 = jsonobjects.getJSONArray("reCheckedInDays");
			for (int j = 0; j < jsonarray2.length(); j++) {

				// The cast assumes each array element is an int; any other type throws
				// ClassCastException, which the catch below does not handle.
				int reCheckedInDays = (Integer) jsonarray2.get(j);
				reCheckedInDaysArrayList.add(reCheckedInDays);
			}
			continueCheckedInDays = jsonobjects
					.getInt("continueCheckedInDays");
			hasContinue10daysAward = jsonobjects
					.getBoolean("hasContinue10daysAward");
			hasContinue20daysAward = jsonobjects
					.getBoolean("hasContinue20daysAward");
			hasContinue30daysAward = jsonobjects
					.getBoolean("hasContinue30daysAward");
			int currentMonth = jsonobjects.getInt("currentMonth");
			int currentYear = jsonobjects.getInt("currentYear");
			checkedInDaysArrayList = new ArrayList<Integer>();
			JSONArray jsonarray = jsonobjects.getJSONArray("checkedInDays");
			for (int j = 0; j < jsonarray.length(); j++) {
				int weigui = (Integer) jsonarray.get(j);
				checkedInDaysArrayList.add(weigui);
			}
			// reCheckedInDay and diamond are optional in the reply and keep their old values when
			// absent.
			if (jsonobjects.has("reCheckedInDay")) {
				reCheckedInDay = jsonobjects.getInt("reCheckedInDay");
			}
			if (jsonobjects.has("diamond")) {
				diamond = jsonobjects.getInt("diamond");
			}

			// Builds the date label from year, month and day with the Chinese unit signs.
			currtime = currentYear + "年" + currentMonth + "月" + currentDay + "日";
			if (reCheckedInDaysArrayList != null) {
				// For example, two re-checked days leave 3-2=1 attempt.
				numberText = 3 - reCheckedInDaysArrayList.size();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 网络获取数据
	 */
	private void getRegisterData(final int flag, final int checkDay) {

		// Runs one request on the shared thread pool; flag picks the service method, and checkDay
		// is used only for the award request.
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String parmer = null;

				// Today's check-in: on status "2" it builds the award list, parses the new status
				// and posts 10111.
				if (flag == FLAG_TODAY_STATUS) {
					parmer = "?p0=" + userId;
					jsonobject = service.getPrivateData("checkInService",
							"todayCheckIn", parmer);

					if (jsonobject == null) {
						myHandler.sendEmptyMessage(10114);
					} else {

						try {
							// Only status "2" leads to a result; any other status posts no message
							// at all.
							if (jsonobject.getString("status").equals("2")) {
								JSONArray processResult = jsonobject
										.getJSONArray("processResult");
								// The award list is rebuilt before the status is parsed and the
								// message sent, so message 10111 or 10018 always sees the awards
								// from this reply.
								list = new ArrayList<HashMap<String, String>>();
								for (int i = 0; i < processResult.length(); i++) {

									JSONObject jsonObject_pro = (JSONObject) processResult
											.opt(i);

									JSONArray awardItems = jsonObject_pro
											.getJSONArray("awardItems");
									for (int j = 0; j < awardItems.length(); j++) {
										JSONObject jsonObject_award = (JSONObject) awardItems
												.opt(j);
										HashMap<String, String> map_ = new HashMap<String, String>();

										map_.put(
												"xmlId",
												jsonObject_award
														.getString("itemXmlId"));
										map_.put("num",
												jsonObject_award
														.getString("num"));
										list.add(map_);
									}
								}
								JSONObject jsonobj = jsonobject
										.getJSONObject("checkInStatus");
								parserCheckInStatus(jsonobj);
								myHandler.sendEmptyMessage(10111);
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else if (flag == FLAG_reCheckedIn) {

					// The QQ channels also send the session token and secret; p2 is 0 for qqHall
					// and qqGame and 1 for qqQzone.
					if (packForSango.channel.equals("qqHall")
							|| packForSango.channel.equals("qqGame")) {
						parmer = "?p0=" + userId + "&p1=" + dayNum + "&p2=0"
								+ "&p3=" + sango.sangoinstance.token + "&p4="
								+ sango.sangoinstance.tokenSecret;

					} else if (packForSango.channel.equals("qqQzone")) {
						parmer = "?p0=" + userId + "&p1=" + dayNum + "&p2=1"
								+ "&p3=" + sango.sangoinstance.token + "&p4="
								+ sango.sangoinstance.tokenSecret;
					} else {
						parmer = "?p0=" + userId + "&p1=" + dayNum;
					}

					// This local jsonobject is used only in this branch; message 10116 reads the
					// field instead.
					JSONObject jsonobject = service.getPrivateData("checkInService",
							"reCheckedIn", parmer);

					AbstractDataProvider.printfortest("jsonobject===="
							+ jsonobject);
					if (jsonobject == null) {
						myHandler.sendEmptyMessage(10114);

					} else {
						AbstractDataProvider
								.printfortest("补签签到数据===" + jsonobject);
						try {

							if (jsonobject.getString("status").equals("2")) {
								JSONArray processResult = jsonobject
										.getJSONArray("processResult");
								list = new ArrayList<HashMap<String, String>>();
								for (int i = 0; i < processResult.length(); i++) {

									JSONObject jsonObject_pro = (JSONObject) processResult
											.opt(i);

									JSONArray awardItems = jsonObject_pro
											.getJSONArray("awardItems");
									for (int j = 0; j < awardItems.length(); j++) {
										JSONObject jsonObject_award = (JSONObject) awardItems
												.opt(j);
										HashMap<String, String> map_ = new HashMap<String, String>();

										// Here the award keys are optional, so an item may lack
										// xmlId or num, while today's branch requires both.
										if (jsonObject_award.has("itemXmlId")) {
											map_.put(
													"xmlId",
													jsonObject_award
															.getString("itemXmlId"));
										}
										if (jsonObject_award.has("num")) {
											map_.put("num",
													jsonObject_award
															.getString("num"));
										}
										list.add(map_);
									}
								}
								JSONObject jsonobj = jsonobject
										.getJSONObject("checkInStatus");
								parserCheckInStatus(jsonobj);
								// These two channels take the new balance from the reply, save it
								// and post USER_PROPERTY_CHANGE_NOTIFY; other channels refetch it
								// through getQQMoney.
								if (packForSango.channel
										.equals("communityGame")
										|| packForSango.channel
												.equals("sango_hk")) {

									if (jsonobject.has("diamond")) {
										userinfo.getUser()
												.getUserproperty()
												.setDiamond(
														jsonobject
																.getInt("diamond"));
										com.belrevex.sango.model.UserInfo
												.saveUserInfo_(userinfo);
										SGNotificationCenter
												.defaultCenter()
												.postNotification(
														"USER_PROPERTY_CHANGE_NOTIFY");
									}

								} else {
									sango.sangoinstance.getQQMoney();
								}

								// Sent last, after the list, the status and the balance have all
								// been updated.
								myHandler.sendEmptyMessage(10117);

								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else if (flag == FLAG_GET_STATUS) {
					// Initial load: only this branch leads to REGISTER_DATA and so to the
					// listeners being installed.
					parmer = "?p0=" + userId;
					jsonobject = service.getPrivateData("checkInService",
							"findCheckInStatus", parmer);

					if (jsonobject == null) {
						myHandler.sendEmptyMessage(10114);

					} else {

						try {
							if (jsonobject.getString("status").equals("2")) {
								JSONObject jsonobj = jsonobject
										.getJSONObject("checkInStatus");
								parserCheckInStatus(jsonobj);
								myHandler.sendEmptyMessage(REGISTER_DATA);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						AbstractDataProvider.printfortest("jsonobject=="
								+ jsonobject);
					}
				} else if (flag == FLAG_getContinueCheckinAward) {
					// checkDay is 10, 20 or 30, coming from the award layout that was tapped.
					parmer = "?p0=" + userId + "&p1=" + checkDay;
					jsonobject = service.getPrivateData("checkInService",
							"getContinueCheckinAward", parmer);

					if (jsonobject == null) {

						myHandler.sendEmptyMessage(10114);
					} else {

						try {
							if (jsonobject.getString("status").equals("2")) {
								jsonobject.getInt("getContinueDaysAward");
								JSONObject jsonObjects = jsonobject
										.getJSONObject("checkInStatus");
								parserCheckInStatus(jsonObjects);

								myHandler.sendEmptyMessage(10116);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/*
	 * 消息弹窗
	 */

	private Dialog reNameDialog = null;

	/**
	 * Shows a one-button message dialog; if one is already showing, the call instead dismisses it
	 * and shows nothing new.
	 */
	public void showDialog(final Context mcontext, String titles,
			String mess, final Handler myHandler, final int type) {
		if (mcontext != null) {
			if (reNameDialog == null) {
				reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);

				LayoutInflater inflater0 = (LayoutInflater) mcontext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View reNameView = inflater0.inflate(
						R.layout.custom_dialog_activity, null);
				android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				reNameDialog.addContentView(reNameView, params);
				// Cancel by any means clears the field, so the next call builds a new dialog
				// instead of dismissing.
				reNameDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// The identity check keeps a dialog cancelled late from clearing a newer
						// one.
						if (reNameDialog == dialog) {
							reNameDialog = null;
						}
					}
				});

				try {
					reNameDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				TextView content = (TextView) reNameView.findViewById(R.id.text);
				content.setText(mess);

				ImageButton sure_statement = (ImageButton) reNameView
						.findViewById(R.id.tishikuang_bg);
				// Each tap closes the dialog; only type 10018 also posts a message to the handler.
				sure_statement.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (10018 == type) {
							myHandler.sendEmptyMessage(type);
							if (reNameDialog != null) {
								reNameDialog.cancel();
								reNameDialog = null;
							}
						} else {
							if (reNameDialog != null) {
								reNameDialog.cancel();
								reNameDialog = null;
							}

						}
					}
				});

			} else {
				// Reached when the method is called while a dialog is open; mess and type from
				// this call are not shown.
				reNameDialog.dismiss();
				reNameDialog = null;
			}
		}
	}

}
