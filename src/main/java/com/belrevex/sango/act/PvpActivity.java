/*
 * Shows a full-screen dialog where the player spends PVP honor on up to five exchange rewards. The
 * constructor inflates the layout and starts loading. getPvpInfo fetches the event state on a pool
 * thread, fills BTN_OPEN_FLAG_ARR and curFightHonor, and posts SHOW_DATA so initButtons redraws on
 * the handler's thread. Pressing an open exchange button runs getPvpExchangeInfo, which merges the
 * awarded items and officers into the saved user info and posts SHOW_REWARD. That message
 * refetches the event state and shows the reward dialog.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PvpActivity {

	private Activity activty;

	private static final String TAG = "PvpActivity";
	
	private int resultCode;

	private Intent intent;

	private int BUTTON_NUM = 5;
	private Button[] btn_duihuan = new Button[BUTTON_NUM];
	private Button btn_close;
	/**
	 * One flag per exchange button, all false until the server reports otherwise, so buttons start
	 * locked; index i matches BTN_DUIHUAN_ID_ARR[i].
	 */
	private boolean[] BTN_OPEN_FLAG_ARR = new boolean[5];
	
	private TextView tv_honor;
	/**
	 * Honor total from the last successful getPvpInfo, shown as 0 until one succeeds.
	 */
	private int curFightHonor = 0;

	private int[] BTN_DUIHUAN_ID_ARR = { R.id.btn_duihuan_1,
			R.id.btn_duihuan_2, R.id.btn_duihuan_3, R.id.btn_duihuan_4,
			R.id.btn_duihuan_5 };
	
	private SangoHkeeDataService service;
	
	private Dialog activityDialog = null;

	private static final int SHOW_DATA = 0;
	private static final int SHOW_REWARD = 1;

	/**
	 * Exchange buttons pass their 1-based position as the task id, so btn_duihuan_3 requests
	 * exchange 3 from the server.
	 */
	private View.OnClickListener btn_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_close:
				sango.sangoinstance
						.removePvpActivity();
				break;
				
			case R.id.btn_duihuan_1:
				getPvpExchangeInfo(1);
				break;
				
			case R.id.btn_duihuan_2:
				getPvpExchangeInfo(2);
				break;
				
			case R.id.btn_duihuan_3:
				getPvpExchangeInfo(3);
				break;
				
			case R.id.btn_duihuan_4:
				getPvpExchangeInfo(4);
				break;
				
			case R.id.btn_duihuan_5:
				getPvpExchangeInfo(5);
				break;
				
			default:
				break;
			}
		}

	};
	
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * created this object; pool threads post here so that view updates happen off the worker
	 * threads.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_DATA:
				initButtons();
				break;
				
			case SHOW_REWARD:
				// Refetches flags and honor so the buttons redraw with the server's state after
				// the exchange.
				getPvpInfo();
				ShowDialogTool.showRewardDialog(activty, (List<HashMap<String, Object>>) msg.obj);
				break;
				
			default:
				break;
			}
		};
	};


	public PvpActivity(sango mcontext, Intent data) {
		if (mcontext != null) {
			activty = (Activity) mcontext;
			resultCode = this.resultCode;
			intent = data;

			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext,
						R.style.FullScreenDialog);
			}
			LayoutInflater clanLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = clanLayoutInflater.inflate(R.layout.pvp, null);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);

			initView();

			try {
				activityDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Consumes both the down and up events of the back key, so back never closes the
			// dialog; only the down event opens the exit dialog, so one press shows it once.
			activityDialog.setOnKeyListener(new Dialog.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean onKeyFlag = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下返回键
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							sango.sangoinstance
									.showExitDialog(sango.sangoinstance);
						}
						onKeyFlag = true;
					}
					return onKeyFlag;
				}
			});

		}
	}

	public static PvpActivity create(final sango mcontext, Intent data) {

		PvpActivity instance = new PvpActivity(mcontext, data);
		return instance;
	}

	/**
	 * Once the field is null, initButtons returns early, so a SHOW_DATA from a fetch still pending
	 * no longer touches the dismissed views.
	 */
	public void removeDialog() {
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}

	/**
	 * 初始化界面组件
	 */
	protected void initView() {
		service = new SangoHkeeDataServiceImpl();
		loaddata();
	}
	
	private void loaddata() {

		// getPvpInfo only queues its own task, and this SHOW_DATA is sent without waiting for it,
		// so the first draw uses the current flags and honor (all locked and 0 on a new dialog);
		// the fetch posts its own SHOW_DATA when it succeeds.
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				getPvpInfo();
				
				myHandler.sendEmptyMessage(SHOW_DATA);

			}
		});
	}
	
	
	
	
	private void initButtons() {
		if (activityDialog == null) {
			return;
		}
		btn_close = (Button) activityDialog.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);

		for (int i = 0; i < BUTTON_NUM; i++) {
			btn_duihuan[i] = (Button) activityDialog
					.findViewById(BTN_DUIHUAN_ID_ARR[i]);
			
			// A locked button is made unclickable; a listener set by an earlier draw stays
			// attached but gets no clicks.
			if (BTN_OPEN_FLAG_ARR[i]) { // open
				btn_duihuan[i]
						.setBackgroundResource(R.drawable.btn_duihuan);
				btn_duihuan[i].setOnClickListener(btn_click);
				btn_duihuan[i].setClickable(true);
				
			} else {
				btn_duihuan[i]
						.setBackgroundResource(R.drawable.duihuan1_jiangling);
				btn_duihuan[i].setClickable(false);
			}
		}

		tv_honor = (TextView) activityDialog.findViewById(R.id.tv_honor);
		tv_honor.setText("当前荣誉值：" + String.valueOf(curFightHonor));
	}
	
	
	private void getPvpExchangeInfo(final int taskId) {
		final int mTaskId = taskId;

		AbstractDataProvider.setContext(activty);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				JSONObject jSONObject = service
						.getWithoutMissionData(
								"mobileSpecialService",
								"exchangeFightHonor",
								"?p0=" + NetWork.getUserIdNative()
										+ "&p1=" + mTaskId);
												
				if (jSONObject != null) {
					Log.i(TAG, "getPvpExchangeInfo==" + jSONObject.toString());
					
					try {
						// Only status "2" is handled; a null reply or any other status gives no
						// reward dialog and no redraw.
						if (jSONObject.has("status")
								&& jSONObject.getString("status").equals("2")) {
							
							UserInfo userInfo = com.belrevex.sango.model.UserInfo
									.getUserInfo_();
							List<HashMap<String, Object>> mbagItemList = new ArrayList<HashMap<String, Object>>();
							List<Item> m_ItemList = userInfo.getItemlistVector();
							
							// The reward list is built here and handed to the reward dialog with
							// the SHOW_REWARD message.
							int x;
							if (jSONObject.has("awardItems")) {
								JSONArray ItemsArr = new JSONArray(jSONObject.getString("awardItems"));

								for (int i = 0; i < ItemsArr.length(); i++) {
									boolean ifNew = true;
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									JSONObject Jo_awartItem = ItemsArr
											.getJSONObject(i);
									Item awardItem = TransferAPI
											.parseItem(Jo_awartItem);

									hashMap.put("type", "物品");
									hashMap.put("numb", awardItem.getNum());
									hashMap.put("itemXmlId",
											awardItem.getXmlid());

									mbagItemList.add(hashMap);

									// The loop does not stop at the first match, so every bag
									// entry with the award's xmlid is increased: owning xmlid 7
									// with num 3 and receiving 2 leaves num 5 and nothing
									// appended, while an unowned xmlid 9 is appended below.
									for (x = 0; x < m_ItemList.size(); x++) {
										if (m_ItemList
												.get(x)
												.getXmlid() == awardItem
												.getXmlid()) {
											userInfo.getItemlistVector()
													.get(x)
													.setNum(m_ItemList.get(x).getNum() + awardItem.getNum());
											ifNew = false;
										}
									}

									// An award with xmlid -1 is still listed in the reward dialog
									// but is never added to the bag.
									if (ifNew && awardItem.getXmlid() != -1) {
										userInfo.addItemlist(awardItem);
									}
								}
								
							}
							
							// Each awarded officer is added to the user's list without a duplicate
							// check and listed in the dialog by its xmlId.
							if (jSONObject.has("awardOfficers")) {
								JSONArray OfficersArr = new JSONArray(jSONObject.getString("awardOfficers"));

								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								if (OfficersArr.length() > 0) {
									JSONObject[] jo1 = new JSONObject[OfficersArr
											.length()];
									for (int i = 0; i < OfficersArr.length(); i++) {
										
										jo1[i] = OfficersArr.getJSONObject(i);
										Officer officer = TransferAPI.parseOfficer(jo1[i]);
										
										userInfo.addOfficerlist(officer);

										hashMap = new HashMap<String, Object>();
										hashMap.put("type", "将领");
										hashMap.put("itemXmlId", jo1[i].getInt("xmlId"));
										mbagItemList.add(hashMap);
									}
								}
								
							}
							
							// Saved before SHOW_REWARD is posted, so the stored user info already
							// holds the awards when the dialog appears.
							com.belrevex.sango.model.UserInfo
									.saveUserInfo_(userInfo);
							
							myHandler.obtainMessage(SHOW_REWARD, mbagItemList).sendToTarget();

						}
					} catch (JSONException e) {
						// A malformed field skips the remaining awards; nothing is saved and no
						// reward dialog appears.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	
	private void getPvpInfo() {

		AbstractDataProvider.setContext(activty);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				JSONObject jSONObject = service
						.getWithoutMissionData(
								"eventsService",
								"getEvents",
								"?p0=" + NetWork.getUserIdNative()
										+ "&p1=PVP_HONOR");
				
				if (jSONObject != null) {
					Log.i(TAG, "getPvpInfo==" + jSONObject.toString());
					try {
						if (jSONObject.has("status")
								&& jSONObject.getString("status").equals("2")) {
							
							// getJSONObject throws when PVP_HONOR is missing, which lands in the
							// catch and skips the redraw.
							jSONObject = jSONObject.getJSONObject("PVP_HONOR");
							if (jSONObject != null && 
									jSONObject.getBoolean("isBetweenDate")){
								JSONArray jsonArray = jSONObject.getJSONArray("exchangeFlag");
								// Copies at most BUTTON_NUM flags; with a three-entry array only
								// the first three change and the last two keep their old values.
								for(int i=0; i<jsonArray.length() && i < BUTTON_NUM; i++){
									BTN_OPEN_FLAG_ARR[i] = jsonArray.getBoolean(i);
								}
								curFightHonor = jSONObject.getInt("fightHonor");
							}

							myHandler.sendEmptyMessage(SHOW_DATA);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

}
