/*
 * Runs a seven-task event screen whose state comes from the game server. onResume starts a
 * background request; its reply fills the task list, day counters and per-task diamond prices, and
 * a Handler message then wires the seven board buttons. Tapping an open board fetches that task's
 * reward definitions and shows a detail dialog with a reward preview grid. From the dialog the
 * player can leave to do the task, pay diamonds to complete it, or claim the gift. Every network
 * call runs on a pool thread, writes its reply into a shared field and posts a message code to
 * myHandler, which updates dialogs, the saved user data and the board on the UI thread.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.adapter.MyAppAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.GuoGuanZhanJiangInfo;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiWuZhaoQin extends Activity {

	static private final String TAG = "BiWuZhaoQin";
	private ImageButton ib_back;
	private SangoHkeeDataService service;

	/**
	 * Message codes that pool threads post to myHandler; each code picks one branch in
	 * handleMessage.
	 */
	private static final int MSG_GET_GIFT = 2;
	private static final int MSG_GET_AWARD_INFO = 5;
	private static final int MSG_USE_DIAMOND_PASS = 1;
	private static final int MSG_SEND_FIGHT = 3;
	private static final int MSG_OPEN_WINDOW = 4;

	/**
	 * Each dialog is created on first use and then reused. Closing it through its own cancel
	 * button, a handled reply or onDestroy sets the field back to null.
	 */
	private Dialog zhengchengDialog = null, passDialog = null;

	/**
	 * Reset in onCreate and set to true only when the player leaves through a detail dialog's
	 * go-now button, just before the activity finishes; it is public and static, so it can be read
	 * after this screen is gone.
	 */
	public static boolean isguoguan = false;
	/**
	 * Replaced with a new single-page indicator each time a detail dialog with a reward grid is
	 * built.
	 */
	public static MyPageControlView pageView;
	private UserInfo userInfo;

	/**
	 * begin_days is the server's "currentDay" and limits which boards can open; finish_day_num is
	 * its "current" count of finished tasks and gates the detail dialog.
	 */
	private int begin_days = 0, finish_day_num = 0;
	/**
	 * Slot i holds the board button for task i + 1; setMupaiListener fills it.
	 */
	private Button[] btn_mupai = new Button[7];

	/**
	 * Null until the first getEvents reply is parsed; position i describes task i + 1.
	 */
	private ArrayList<GuoGuanZhanJiangInfo> g5z6List = null;
	
	/**
	 * Reward preview for the task whose dialog is being opened. parseJsonForAwards refills it and
	 * the dialog's grid adapter reads it.
	 */
	private List<HashMap<String, Object>> bagList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Diamond price per task, read by position taskId - 1 in showPassDialog.
	 */
	private JSONArray diamantArr;
	/**
	 * Shared reply holder: a pool thread writes the server response here and the handler branches
	 * read it after the message arrives.
	 */
	private JSONObject jSONObject = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biwuzhaoqin);

		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(btn_click);

		// Used for the player's rank in task texts, the user id sent to the general panel and the
		// diamond balance check before a purchase.
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		isguoguan = false;

		service = new SangoHkeeDataServiceImpl();
	}

	@Override
	protected void onResume() {
		// Reloads the event state each time the screen comes to the front. The board buttons get
		// listeners only after the reply arrives through MSG_OPEN_WINDOW.
		openBiWuZhaoQinActivities();
		super.onResume();

	}

	/**
	 * Re-evaluates all seven boards against the current begin_days, finish_day_num and g5z6List.
	 * It runs only from handler branches reached after g5z6List was set to a non-null list.
	 */
	private void loaddata() {
		setMupaiListener(1, R.id.btn_mupai_1);
		setMupaiListener(2, R.id.btn_mupai_2);
		setMupaiListener(3, R.id.btn_mupai_3);
		setMupaiListener(4, R.id.btn_mupai_4);
		setMupaiListener(5, R.id.btn_mupai_5);
		setMupaiListener(6, R.id.btn_mupai_6);
		setMupaiListener(7, R.id.btn_mupai_7);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Dismisses any open dialog so its window does not outlive the activity.
		if (passDialog != null) {
			passDialog.dismiss();
			passDialog = null;
		}
		if (zhengchengDialog != null) {
			zhengchengDialog.dismiss();
			zhengchengDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Binds one board button and decides whether it can be tapped. Ids outside 1..7 are ignored. A
	 * board that cannot be tapped gets a locked background and is made unclickable, so calling
	 * this again after progress can also lock a board that was open before.
	 */
	private void setMupaiListener(int mupaiId, int viewId) {
		if (mupaiId > 0 && mupaiId <= 7) {
			this.btn_mupai[mupaiId - 1] = (Button) this.findViewById(viewId);
			// A board opens when its index is within the current day and its task is not marked
			// done. For example, with begin_days = 2, boards 1 to 3 qualify and board 4 is locked.
			// The list is read only when the day test passes.
			if (mupaiId - 1 <= begin_days && g5z6List.get(mupaiId - 1).getGoType() <= 0) {
				btn_mupai[mupaiId - 1].setOnClickListener(btn_click);
			} else {
				// Boards 4 and 5 use a different locked background from the others.
				if (mupaiId == 4 || mupaiId == 5) {
					btn_mupai[mupaiId - 1].setBackgroundResource(R.drawable.youmupai1);
				} else {
					btn_mupai[mupaiId - 1].setBackgroundResource(R.drawable.mupai1);
				}
				btn_mupai[mupaiId - 1].setClickable(false);
			}
		}
	}

	/**
	 * Shows either a short notice or the full task dialog for a task from 1 to 7. It is called
	 * from the handler after parseJsonForAwards has refilled bagList.
	 */
	private void showZhengChengDialog(int taskId) {
		final int mTaskId = taskId;
		// The dialog object is reused; setContentView below replaces its layout, so old views and
		// listeners are dropped on each call.
		if (zhengchengDialog == null) {
			zhengchengDialog = new Dialog(BiWuZhaoQin.this,
					R.style.FullScreenDialog);
		}
		ImageButton ib_back;
		// Only the task right after the finished ones, or an earlier one, gets the full dialog.
		// With finish_day_num = 2, task 4 gives 3 < 4 and shows the notice, while task 3 gives 3 <
		// 3, which is false, and opens the details.
		if (finish_day_num + 1 < taskId) {
			this.zhengchengDialog.setContentView(R.layout.custom_dialog_activity);
			this.zhengchengDialog.show();
			TextView text1;
			// A task already marked with a positive go type is reported as done; otherwise the
			// notice names the next task to finish, here finish_day_num + 1.
			if (g5z6List.get(taskId - 1).getGoType() > 0) {
				text1 = ((TextView) this.zhengchengDialog.findViewById(R.id.text));
				text1.setText("您已完成该任务");
			} else {
				text1 = ((TextView) this.zhengchengDialog.findViewById(R.id.text));
				text1.setText("请先完成第" + (finish_day_num + 1) + "个关卡！");
			}
			ib_back = (ImageButton) this.zhengchengDialog.findViewById(R.id.tishikuang_bg);
		} else {
			this.zhengchengDialog.setContentView(R.layout.zhengcheng);
			this.zhengchengDialog.show();
			Button btn_title = (Button) this.zhengchengDialog.findViewById(R.id.btn_title);// 战略名
			TextView tv_explain = (TextView) this.zhengchengDialog.findViewById(R.id.tv_explain);// 战略说明
			TextView tv_progress = (TextView) this.zhengchengDialog.findViewById(R.id.tv_progress);// 战略进度
			RelativeLayout[] rl_box = new RelativeLayout[3];

			rl_box[0] = (RelativeLayout) this.zhengchengDialog.findViewById(R.id.rl_box_1);
			rl_box[1] = (RelativeLayout) this.zhengchengDialog.findViewById(R.id.rl_box_2);
			rl_box[2] = (RelativeLayout) this.zhengchengDialog.findViewById(R.id.rl_box_3);
			// 立即前往
			ImageButton ib_confirm = (ImageButton) this.zhengchengDialog.findViewById(R.id.ib_confirm);
			// 钻石完成
			ImageButton ib_pass = (ImageButton) this.zhengchengDialog.findViewById(R.id.ib_pass);
			// 领取奖励
			ImageButton ib_get_gift = (ImageButton) this.zhengchengDialog.findViewById(R.id.ib_get_gift);
			// 叉叉
			ib_back = (ImageButton) this.zhengchengDialog.findViewById(R.id.ib_back);

			// When the task is not marked done and its progress has reached its goal, only the
			// claim button stays visible; otherwise the go and pay buttons stay and the claim
			// button is hidden.
			if(g5z6List.get(mTaskId - 1).getGoType()==0 && g5z6List.get(mTaskId - 1).getCurrent() >= g5z6List.get(mTaskId - 1).getDest()) {
				ib_confirm.setVisibility(View.GONE);
				ib_pass.setVisibility(View.GONE);
			} else {
				ib_get_gift.setVisibility(View.GONE);
			}
			// Two texts scale with rank. At rank 5, task 2 asks for 2500 troops and task 3 asks
			// for level 2 cities; at rank 3 or below, task 3 uses level 1.
			int userRank = userInfo.getUser().getUserproperty().getRank();
			String[] BTN_TITLE_ARR = new String[] { "1.展现实力", "2.壮大兵力",
					"3.击败黄巾军", "4.小试牛刀", "5.财源滚滚", "6.击败夏侯惇", "7.美女我要" };
			String[] TV_EXPLAIN_ARR = new String[] { "占领4次陌生人主城",
					"训练至少" + (500 * userRank) + "特种兵",
					"成功挑战5次" + (userRank - 3 > 0 ? userRank - 3 : 1) + "级以上的征战天下城池",
					"曹洪带兵", "主城收税两次", "夏侯惇带兵", "貂蝉单挑" };

			// Both title and explanation arrays have seven entries, so mTaskId must be from 1 to
			// 7.
			btn_title.setText(BTN_TITLE_ARR[mTaskId - 1]);
			tv_explain.setText(TV_EXPLAIN_ARR[mTaskId - 1]);
			// Progress is shown as current over goal, for example "3/5".
			tv_progress.setText(new StringBuilder().append(
					g5z6List.get(mTaskId - 1).getCurrent()).append("/")
					.append(g5z6List.get(mTaskId - 1).getDest()).toString());// 战略进度
			rl_box[0].setVisibility(View.GONE);
			rl_box[1].setVisibility(View.GONE);
			rl_box[2].setVisibility(View.GONE);

			// Rebuilds the reward preview as one page holding a four-column grid backed by
			// bagList.
			if (bagList != null) {
				for (int i = 0; i < bagList.size(); i++) {
					Log.i(TAG, "bagList" + i + "=" + bagList.get(i).toString());
					}
				
				ScrollLayout mScrollLayout = (ScrollLayout) this.zhengchengDialog.findViewById(R.id.ScrollLayoutTest);
				mScrollLayout.removeAllViews();

				LinearLayout bagPage = (LinearLayout) this.zhengchengDialog.findViewById(R.id.bagpanelpage);
				bagPage.removeAllViews();

				// The indicator is fixed at one page, and the first page is selected.
				pageView = new MyPageControlView(this);
				pageView.pageNumber = 1;
				pageView.setCurrentPage(0);
				bagPage.addView(pageView);
				bagPage.postInvalidate();

				GridView appPage = new GridView(this);
				appPage.setNumColumns(4);
				appPage.setHorizontalSpacing(ViewUtils.dip2px(this, 10));
				appPage.setAdapter(new MyAppAdapter(this, bagList, 0));
				appPage.setSelector(new ColorDrawable(0));
				mScrollLayout.addView(appPage);
				mScrollLayout.whitchActivity = 8;
			}

			// Tasks 4, 6 and 7 open the general panel with their own id. Every task then sets
			// isguoguan and closes this screen so the player can carry out the task elsewhere.
			ib_confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					switch (mTaskId) {
					case 4:
						openGeneralPanel(13);
						break;
					case 6:
						openGeneralPanel(14);
						break;
					case 7:
						openGeneralPanel(9);
						break;
					case 1:
					case 2:
					case 3:
					case 5:
					default:
						break;
					}
					isguoguan = true;
					finish();
				}
			});

			// Paying with diamonds goes through a separate confirmation dialog that holds the
			// price.
			ib_pass.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showPassDialog(mTaskId);
				}
			});

			ib_get_gift.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getBiWuZhaoQinGift(mTaskId);
				}
			});
		}

		// In both layouts this button cancels the detail dialog and clears the field, so the next
		// call builds a new dialog.
		ib_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (zhengchengDialog != null) {
					zhengchengDialog.cancel();
					zhengchengDialog = null;
				}
			}
		});
	}

	/**
	 * Packs the values the panel reads into a bundle, including the player's own id as the target
	 * and npcId under "kongDiID", then asks the game to add panel 10.
	 */
	private void openGeneralPanel(int npcId) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("TYPE", 5);
		mBundle.putInt("CITYID", -100);
		mBundle.putString("generalList_target", "m");
		mBundle.putString("GENERAL_TARGETUSERID", String.valueOf(userInfo
				.getUser().getId()));
		mBundle.putInt("kongDiID", npcId);

		// Only the first two entries of the native array are passed on.
		int[] data = TransfersoldiersActivity.getPlistDataNative();
		mBundle.putInt("plistTarget", data[0]);
		mBundle.putInt("plistTarget2", data[1]);
		sango.addPanelView(10, mBundle);
	}

	/**
	 * Shared by the back button and the seven boards; board n requests the reward definitions for
	 * task n.
	 */
	OnClickListener btn_click = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_mupai_1:
				getAwardsInfo(1);
				break;
			case R.id.btn_mupai_2:
				getAwardsInfo(2);
				break;
			case R.id.btn_mupai_3:
				getAwardsInfo(3);
				break;
			case R.id.btn_mupai_4:
				getAwardsInfo(4);
				break;
			case R.id.btn_mupai_5:
				getAwardsInfo(5);
				break;
			case R.id.btn_mupai_6:
				getAwardsInfo(6);
				break;
			case R.id.btn_mupai_7:
				getAwardsInfo(7);
				break;
			case R.id.ib_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Looks up the task's diamond price and asks for confirmation. If diamantArr has no number at
	 * taskId - 1, the price stays 0.
	 */
	private void showPassDialog(int taskId) {
		final int diamantNum;
		int Num = 0;
		// For example, with moneys [10, 20, 30, ...], task 2 costs 20.
		try {
			Num = diamantArr.getInt(taskId - 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		diamantNum = Num;
		// Reused like the detail dialog; setContentView gives fresh buttons on each call.
		if (passDialog == null) {
			passDialog = new Dialog(BiWuZhaoQin.this, R.style.FullScreenDialog);
		}
		passDialog.setContentView(R.layout.zhengcheng_dialog);
		passDialog.show();

		TextView tv_text_content = (TextView) passDialog
				.findViewById(R.id.tv_text_content);// 文字内容
		tv_text_content.setText(new StringBuilder().append("你确定花费")
				.append(diamantNum).append("颗钻石直接完成此项任务吗？").toString());
		ImageButton ib_confirm = (ImageButton) passDialog
				.findViewById(R.id.ib_confirm);// 确定
		ImageButton ib_back = (ImageButton) passDialog
				.findViewById(R.id.ib_cancel);// 取消
		ib_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int Diamond = 0;
				// The three QQ channels check a balance kept by the game instance; other channels
				// check the diamond property in userInfo, which judgeparseJsonResultForDialog
				// keeps up to date after a purchase.
				if (packForSango.channel.equals("qqHall")
						|| packForSango.channel.equals("qqGame")
						|| packForSango.channel.equals("qqQzone")) {
					Diamond = sango.sangoinstance.qqnub;
				} else {
					Diamond = userInfo.getUser().getUserproperty().getDiamond();
				}
				// The confirm button is disabled before the request, so repeated taps cannot send
				// a second purchase while the first is running.
				if (Diamond >= diamantNum) {
					arg0.setEnabled(false);
					useDiamondPassCurrentTask();
				} else {
					ShowDialogTool.showDialog(BiWuZhaoQin.this, "", "你拥有的钻石不够"
							+ diamantNum + "颗");
				}
			}
		});
		ib_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (passDialog != null) {
					passDialog.cancel();
					passDialog = null;
				}
			}
		});
	}

	/**
	 * Buys completion of the current task on a pool thread. The request carries only the event
	 * name, not a task number, and the handler marks the task at finish_day_num.
	 */
	private void useDiamondPassCurrentTask() {
		AbstractDataProvider.setContext(BiWuZhaoQin.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				AbstractDataProvider.setContext(BiWuZhaoQin.this);
				// qqHall and qqGame call buyG5Z6Events with p2=0 and the session token pair.
				// qqQzone uses the same call with p2=1 and a blank p1. Every other channel calls
				// buyEvents in eventsService.
				if (packForSango.channel.equals("qqHall")
						|| packForSango.channel.equals("qqGame")) {
					Tool.GetTool().getNewWork();
					jSONObject = service
							.getWithoutMissionData(
									"mobileSpecialService",
									"buyG5Z6Events",
									"?p0="
											+ NetWork.getUserIdNative()
											+ "&p1=0&p2=0&p3="	
											+ sango.sangoinstance.token
											+ "&p4="
											+ sango.sangoinstance.tokenSecret
											+ "&p5=BI_WU_ZHAO_QIN");
				} else if (packForSango.channel.equals("qqQzone")) {
					Tool.GetTool().getNewWork();
					jSONObject = service
							.getWithoutMissionData(
									"mobileSpecialService",
									"buyG5Z6Events",
									"?p0="
											+ NetWork.getUserIdNative()
											+ "&p1= &p2=1&p3="
											+ sango.sangoinstance.token
											+ "&p4="
											+ sango.sangoinstance.tokenSecret
											+ "&p5=BI_WU_ZHAO_QIN");
				} else
					jSONObject = service
							.getWithoutMissionData("eventsService",
									"buyEvents", "?p0="
											+ NetWork.getUserIdNative()
											+ "&p1=BI_WU_ZHAO_QIN&p2=");
				// Only status "2" counts as success. Any other reply, or a null one, posts no
				// message, so the dialogs stay open with the confirm button disabled.
				if (jSONObject != null) {
					try {
						if (jSONObject.has("status")
								&& jSONObject.getString("status").equals("2")) {
							Message msg = new Message();
							msg.what = MSG_USE_DIAMOND_PASS;
							myHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	/**
	 * Claims the event gift on a pool thread and posts MSG_GET_GIFT on status "2". The taskId
	 * argument does not take part in the request.
	 */
	private void getBiWuZhaoQinGift(int taskId) {
		AbstractDataProvider.setContext(BiWuZhaoQin.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				AbstractDataProvider.setContext(BiWuZhaoQin.this);
				jSONObject = service
						.getWithoutMissionData("mobileSpecialService",
								"getGiftBag", "?p0=" + NetWork.getUserIdNative()
										+ "&p1=BI_WU_ZHAO_QIN");
				try {
					if (jSONObject != null&& jSONObject.has("status") && jSONObject.getString("status").equals("2")) {
							// The loop reassigns jSONObject, so after it the field holds the last
							// entry of processResult; the handler applies that entry. If the key
							// is missing or the array is empty, the whole reply is applied.
							if (jSONObject.has("processResult")) {
								JSONArray SoldiersArr = new JSONArray(jSONObject.getString("processResult"));
								for (int i = 0; i < SoldiersArr.length(); i++) {
									jSONObject = SoldiersArr.getJSONObject(i);
								} 
							}
						Message msg = new Message();
						msg.what = MSG_GET_GIFT;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Fetches the reward definitions for the event and passes only the entry for this task to the
	 * handler. Nothing is posted unless the status is "2" and the reply has "awards".
	 */
	public void getAwardsInfo(int taskId) {
		final int mTaskId = taskId;
		
		AbstractDataProvider.setContext(BiWuZhaoQin.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				AbstractDataProvider.setContext(BiWuZhaoQin.this);
				jSONObject = service
						.getWithoutMissionData("eventsService",
								"getEventsAwards", "?p0=" + NetWork.getUserIdNative()
										+ "&p1=BI_WU_ZHAO_QIN");
				if (jSONObject != null) {
					try {
						if (jSONObject.has("status")
								&& jSONObject.getString("status").equals("2")) {
							// Path through the reply: awards → awardDefs (an array held as a
							// string) → entry at mTaskId - 1.
							if (jSONObject.has("awards")) {
								jSONObject = jSONObject.getJSONObject("awards");
								Log.i(TAG,"jSONObject="+jSONObject.toString());
								JSONArray awardArr = new JSONArray(jSONObject.getString("awardDefs"));
								// Task 1 maps to index 0. A shorter array throws JSONException
								// here, which is only printed, so no dialog opens.
								jSONObject = awardArr.getJSONObject(mTaskId - 1);
								Log.i(TAG,"AwardsArr="+jSONObject.toString());
								// bagList is filled on the UI thread from message.obj, right
								// before the dialog's grid adapter reads it.
								Message message = new Message();
								message.what = MSG_GET_AWARD_INFO;
								message.arg1 = mTaskId;
								message.obj = jSONObject;
								myHandler.sendMessage(message);
							} 
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
			}
		});
	
		
	}
	
	/**
	 * Loads the event state on a pool thread and posts MSG_OPEN_WINDOW once the state is usable.
	 * It runs on each resume and again after a gift is claimed.
	 */
	private void openBiWuZhaoQinActivities() {
		// This method keeps its own service and a local reply object, so it does not write the
		// shared jSONObject field.
		final SangoHkeeDataService mService = new SangoHkeeDataServiceImpl();
		AbstractDataProvider.setContext(BiWuZhaoQin.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				AbstractDataProvider.setContext(BiWuZhaoQin.this);
				JSONObject jSONObject = mService
						.getWithoutMissionData("eventsService", "getEvents",
								"?p0=" + NetWork.getUserIdNative()
										+ "&p1=BI_WU_ZHAO_QIN");
				if (jSONObject != null) {
					try {
						Log.i("caiwei", "jSONObject=" + jSONObject.toString());
						if (jSONObject.has("status")
								&& jSONObject.getString("status").equals("2")) {
							JSONObject jSONObject1 = new JSONObject(
									jSONObject.getString("BI_WU_ZHAO_QIN"));

							// Everything is read from the BI_WU_ZHAO_QIN object: "currentDay" and
							// "current" are numeric strings, and "moneys" holds the price array.
							if (jSONObject1.has("currentDay")) {
								begin_days = Integer.parseInt(jSONObject1
										.getString("currentDay"));
								finish_day_num = Integer.parseInt(jSONObject1
										.getString("current"));
								g5z6List = GuoGuanZhanJiang
										.getG5Z6EventParser(jSONObject1);
								diamantArr = new JSONArray(jSONObject1.getString("moneys"));
								// The board is wired only when the task list parsed and the day is
								// not negative; otherwise the buttons keep no listeners.
								if (g5z6List != null && begin_days >= 0) {
									Message message = new Message();
									message.what = MSG_OPEN_WINDOW;
									myHandler.sendMessage(message);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Created with the activity, so its messages are handled on the UI thread. Each branch here is
	 * the only place its pool-thread result touches views.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// After a paid completion both dialogs close, the reward is applied, the next
			// unfinished task is marked done with go type 2, the counter moves on and the boards
			// are re-evaluated.
			case MSG_USE_DIAMOND_PASS:
				if (BiWuZhaoQin.this.passDialog != null) {
					passDialog.dismiss();
					passDialog = null;
				}
				if (BiWuZhaoQin.this.zhengchengDialog != null) {
					zhengchengDialog.dismiss();
					zhengchengDialog = null;
				}
				judgeparseJsonResultForDialog(jSONObject);
				// This uses finish_day_num as the index. For example, with 2 tasks finished, entry
				// 2, task 3, is marked and the counter becomes 3.
				g5z6List.get(finish_day_num).setGoType(2);
				finish_day_num++;
				loaddata();

				break;
			// After a claim the reward is applied and the whole event state is fetched again, so
			// the boards reflect the server.
			case MSG_GET_GIFT:
				if (zhengchengDialog != null) {
					zhengchengDialog.dismiss();
					zhengchengDialog = null;
				}
				judgeparseJsonResultForDialog(jSONObject);
				openBiWuZhaoQinActivities();
				break;
			// Applies the stored reply and closes the screen.
			case MSG_SEND_FIGHT:
				judgeparseJsonResultForDialog(jSONObject);
				finish();
				break;
			case MSG_OPEN_WINDOW:
				loaddata();
				break;
			// arg1 carries the task number and obj carries its award definition; the preview list
			// must be filled before the dialog reads it.
			case MSG_GET_AWARD_INFO:
				parseJsonForAwards((JSONObject) msg.obj);
				showZhengChengDialog(msg.arg1);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Applies a reward or purchase reply to the stored user data and shows what was gained. A null
	 * reply does nothing.
	 */
	@SuppressWarnings("rawtypes")
	private void judgeparseJsonResultForDialog(JSONObject jo) {
		if (jo != null) {
			// Collects one entry per reward for the reward dialog; each entry has a "type" label
			// and either a "numb" count or an "itemXmlId".
			List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
			UserInfo userInfo1 = com.belrevex.sango.model.UserInfo.getUserInfo_();
			List<Item> m_ItemList = userInfo1.getItemlistVector();
			// Any JSONException skips everything after it, including the save, the fame update,
			// the notification and the dialog.
			try {
				// Fame is only summed here and applied once after saving, through the native call.
				boolean isFame=false;
				int fame = 0;
				// Spent diamonds are taken from userInfo1, the copy saved below.
				if (jo.has("consumeDomaind")) {
					userInfo1.getUser()
							.getUserproperty()
							.setDiamond(
									userInfo1.getUser().getUserproperty()
											.getDiamond()
											- Integer.parseInt(jo
													.getString("consumeDomaind")));
					// The screen's own copy follows, for its check before the next purchase.
					userInfo.getUser().getUserproperty().setDiamond(userInfo1.getUser().getUserproperty().getDiamond());
				}
				// Each soldier reward adds its "num" to the matching barrack count. A soldierType
				// other than the four handled adds nothing and gets no dialog entry.
				if (jo.has("awardSoldiers")) {
					JSONArray SoldiersArr = new JSONArray(jo.getString("awardSoldiers"));
					if (SoldiersArr.length() > 0) {
						JSONObject[] jo1 = new JSONObject[SoldiersArr.length()];
						for (int i = 0; i < SoldiersArr.length(); i++) {
							jo1[i] = SoldiersArr.getJSONObject(i);
							int nub = Integer.parseInt(jo1[i].getString("num"));
							String type = jo1[i].getString("soldierType");
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							if (type.equals("rider")) {
								hashMap.put("type", "骑兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								userInfo1
										.getBarrack()
										.setRidernum(
												userInfo1.getBarrack()
														.getRidernum() + nub);
							} else if (type.equals("archer")) {
								hashMap.put("type", "弓箭兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								userInfo1
										.getBarrack()
										.setArchernum(
												userInfo1.getBarrack()
														.getArchernum() + nub);
							} else if (type.equals("special")) {
								hashMap.put("type", "特种兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								userInfo1
										.getBarrack()
										.setSpecialnum(
												userInfo1.getBarrack()
														.getSpecialnum() + nub);
							} else if (type.equals("footman")) {
								hashMap.put("type", "步兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								userInfo1
										.getBarrack()
										.setFootmannum(
												userInfo1.getBarrack()
														.getFootmannum() + nub);
							}
						}
					}
				}
				// Each officer is parsed from its JSON and added to the user data; the dialog
				// entry shows its xmlId.
				if (jo.has("awardOfficers")) {
					JSONArray OfficersArr = new JSONArray(jo.getString("awardOfficers"));
					if (OfficersArr.length() > 0) {
						JSONObject[] jo1 = new JSONObject[OfficersArr.length()];
						for (int i = 0; i < OfficersArr.length(); i++) {
							jo1[i] = OfficersArr.getJSONObject(i);
							Officer officer = TransferAPI.parseOfficer(jo1[i]);
							userInfo1.addOfficerlist(officer);
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "将领");
							hashMap.put("itemXmlId",Integer.parseInt(jo1[i].getString("xmlId")));
							bagItemList.add(hashMap);
						}
					}
				}
				// Same pattern as officers, for equipment.
				if (jo.has("awardEquips")) {
					JSONArray awardArr = new JSONArray(jo.getString("awardEquips"));
					if (awardArr.length() > 0) {
						JSONObject[] jo1 = new JSONObject[awardArr.length()];
						for (int i = 0; i < awardArr.length(); i++) {
							jo1[i] = awardArr.getJSONObject(i);
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "装备");
							hashMap.put("itemXmlId",Integer.parseInt(jo1[i].getString("xmlId")));
							bagItemList.add(hashMap);
							Equip equip = TransferAPI.parseEquip(jo1[i]);
							userInfo1.addEquiplist(equip);
						}
					}
				}
				// Honor and Gold are added to the user properties, Fame is summed, and ItemBag
				// merges into the bag. Other award types are skipped.
				if (jo.has("awardItems")) {
					JSONArray ItemsArr = new JSONArray(jo.getString("awardItems"));
					
					if (ItemsArr.length() > 0) {
						JSONObject[] jo1 = new JSONObject[ItemsArr.length()];
						for (int i = 0; i < ItemsArr.length(); i++) {
							jo1[i] = ItemsArr.getJSONObject(i);
							int nub = Integer.parseInt(jo1[i].getString("num"));
							String type = jo1[i].getString("awardType");
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							if (type.equals("Honor")) {
								hashMap.put("type", "功勋");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								userInfo1
										.getUser()
										.getUserproperty()
										.setHonor(
												userInfo1.getUser()
														.getUserproperty()
														.getHonor() + nub);
							} else if (type.equals("Fame")) {
								hashMap.put("type", "经验");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
							     isFame=true;
							     fame += nub;
							} else if (type.equals("Gold")) {
								hashMap.put("type", "黄金");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);

								userInfo1
										.getUser()
										.getUserproperty()
										.setGold(
												userInfo1.getUser()
														.getUserproperty()
														.getGold() + nub);
							} else if (type.equals("ItemBag")) {
								hashMap.put("type", "物品");
								hashMap.put("numb", nub);
								hashMap.put("itemXmlId",Integer.parseInt(jo1[i].getString("itemXmlId")));
								bagItemList.add(hashMap);

								// Built only to carry the count and xml id, and added to the bag
								// only when no entry with that id exists.
								Item item = new Item();
								item.setNum(nub);
								item.setXmlid(Integer.parseInt(jo1[i].getString("itemXmlId")));

								// whether this item is not yet in the bag
								boolean ifNew = true; 
								// Every bag entry with the same xml id gets the count added; the
								// loop does not stop at the first match. For example, an entry
								// with id 301 and count 2 plus a reward of 3 becomes 5.
								for (int x = 0; x < m_ItemList.size(); x++) {
									if (m_ItemList.get(x).getXmlid() == item.getXmlid()) {
										userInfo1.getItemlistVector().get(x).setNum(m_ItemList.get(x).getNum()+ nub);
										ifNew = false;
									}
								}
								// An xml id of -1 is never added as a new item.
								if (ifNew && item.getXmlid() != -1) {
									userInfo1.addItemlist(item);
								}
							}
						}
					}
				}
				// Saving, the fame update, the property notification and the reward dialog all
				// run for every response, so soldier, officer, equip and diamond changes made
				// above are saved too.
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo1);
				if(isFame){
					Tool.addUserFameNative(fame);
				}
				// Lets other parts of the app that listen for this notification refresh the
				// player's properties.
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				for(int j=0;j<bagItemList.size();j++)System.out.println("开出来=="+bagItemList.get(j).get("type"));
				// Shown even when bagItemList is empty, for example after a reply that only
				// subtracted diamonds.
				ShowDialogTool.showRewardDialog(this, bagItemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Rebuilds bagList from one task's award definition. If "awardDefs" is missing, the list stays
	 * empty; if it is an empty array, the object itself is parsed as a single definition.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void parseJsonForAwards(JSONObject jo) {
		if(jo!=null){
			// The old preview is dropped first, so entries from a previously opened task do not
			// carry over.
			if (!bagList.isEmpty()) {
				bagList.clear();
			}
			try {
				if (jo.has("awardDefs")) {
					JSONArray awardDefsArr = new JSONArray(jo.getString("awardDefs"));
					if(awardDefsArr.length()>0){
						for(int j=0;j<awardDefsArr.length();j++){
							parseJsonForAwards1(awardDefsArr.getJSONObject(j));
						}
					}else{
						parseJsonForAwards1(jo);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Adds one preview entry per award in the definition. "type" is required whenever "awards" is
	 * present; a missing key throws to the caller.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void parseJsonForAwards1(JSONObject jo) throws JSONException{
		if (jo.has("awards")) {
			String type = jo.getString("type");
			JSONArray ItemsArr = new JSONArray(jo.getString("awards"));
			if (ItemsArr.length() > 0) {
				JSONObject[] jo1 = new JSONObject[ItemsArr.length()];
				for (int i = 0; i < ItemsArr.length(); i++) {
					jo1[i] = ItemsArr.getJSONObject(i);
					int nub = Integer.parseInt(jo1[i].getString("num"));
					String awardType = jo1[i].getString("awardType");
					// An award type that matches none of the branches still adds an empty map to
					// bagList.
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					if (awardType.equals("Honor")) {
						hashMap.put("type", "功勋");
						hashMap.put("numb", nub);
					} else if (awardType.equals("Fame")) {
						hashMap.put("type", "经验");
						hashMap.put("numb", nub);
					} else if (awardType.equals("Gold")) {
						hashMap.put("type", "黄金");
						hashMap.put("numb", nub);
					} else if (awardType.equals("ItemBag")) {
						hashMap.put("type", "物品");
						hashMap.put("numb", nub);
						// Here the id is kept as a string, whereas judgeparseJsonResultForDialog
						// stores an Integer.
						hashMap.put("itemXmlId",jo1[i].getString("itemXmlId"));
					}else if(awardType.equals("Officer")){

						int xmlId = Integer.parseInt(jo1[i].getString("itemXmlId"));
						// Only ids from 501 to 506 with a "Random" definition collapse into one
						// entry; 500 itself or a non-Random definition is shown with its own id.
						if(xmlId >500 && xmlId<=506 && type.equals("Random"))
						{
							hashMap.put("type", "将领");
							hashMap.put("numb", nub);
							//显示500号 表示从501到506中随机一个将领
							hashMap.put("itemXmlId","500");
							bagList.add(hashMap);
							// This returns from the whole method, so awards that come later in
							// this definition are not added.
							return;
						}
						hashMap.put("type", "将领");
						hashMap.put("numb", nub);
						hashMap.put("itemXmlId",jo1[i].getString("itemXmlId"));
					}
					bagList.add(hashMap);
				}
			}
		} 
	}

}
