/*
 * Shows how many skill bags the current user can claim and how many more diamonds they must spend,
 * and lets them claim a bag. Each resume queries an events service on a pool thread, stores
 * needConsume and giftNum in fields, then posts a message so myHandler updates the labels and
 * enables or greys out the give button. Tapping give sends a claim request on a pool thread, and
 * its response goes through myHandler to a result dialog, followed by a fresh count query. The
 * destroyed flag, set in onDestroy, is read by myHandler because pool tasks may finish after the
 * screen is gone.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花钻送技能书活动
 */
public class GiveSkillActivity extends Activity {

	private static final String TAG = "GiveSkillActivity";

	private ImageButton ib_back;

	private TextView tv_bag_num;
	private TextView tv_need_num;

	private ImageButton ib_give;

	/**
	 * Message codes that myHandler switches on: one refreshes the counts, the other shows the
	 * claim response.
	 */
	private static final int MSG_GET_SKILL_BAG_NUM = 1;
	private static final int MSG_GET_SKILL_BAG = 2;

	private SangoHkeeDataService service;

	/**
	 * Written by the event query task; a successful event query replaces it with the nested
	 * event object.
	 */
	private JSONObject jSONObject = null;

	/**
	 * Set in onDestroy and read in myHandler; it picks the dialog host and stops the re-query.
	 */
	private boolean destroyed = false;

	/**
	 * Diamonds still to spend; 0 clears the prompt text.
	 */
	private int needNum = 0;
	/**
	 * Bags claimable now; 0 greys out the give button and removes its listener.
	 */
	private int bagNum = 0;

	private Dialog getSkillBagDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xiaofeisongjineng);

		tv_bag_num = (TextView) findViewById(R.id.tv_bag_num);
		tv_need_num = (TextView) findViewById(R.id.tv_need_num);
		ib_give = (ImageButton) findViewById(R.id.ib_give);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		// Only the back button is wired here; the give button gets its listener from myHandler
		// once a count query succeeds.
		ib_back.setOnClickListener(btn_click);

		service = new SangoHkeeDataServiceImpl();

	}

	@Override
	protected void onResume() {

		// Runs on every resume, so the counts refresh after returning to this screen.
		getSkillBagNum();

		super.onResume();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		destroyed = true;
		if (getSkillBagDialog != null) {
			getSkillBagDialog.dismiss();
			getSkillBagDialog = null;
		}

		super.onDestroy();
	}

	/**
	 * 查询事件系统，获取钻石信息
	 */
	private void getSkillBagNum() {
		AbstractDataProvider.setContext(GiveSkillActivity.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				AbstractDataProvider.setContext(GiveSkillActivity.this);
				// p0 is the user id and p1 the event key; a null result sends no message and
				// leaves the labels unchanged.
				jSONObject = service.getWithoutMissionData("eventsService", "getEvents", "?p0=" + NetWork.getUserIdNative()
						+ "&p1=CONSUME_GIVE_SKILL_BAG");
				if (jSONObject != null) {
					try {

						Log.i(TAG, "getSkillBagNum=" + jSONObject.toString());

						// Only status "2" is handled; if the event key is absent, the message
						// still goes out with the counts from the last query (0 and 0 at first).
						if (jSONObject.has("status") && jSONObject.getString("status").equals("2")) {
							if (jSONObject.has("CONSUME_GIVE_SKILL_BAG")) {
								jSONObject = jSONObject.getJSONObject("CONSUME_GIVE_SKILL_BAG");
								needNum = Integer.parseInt(jSONObject.getString("needConsume"));
								bagNum = Integer.parseInt(jSONObject.getString("giftNum"));
							}

							// The counts were written on the pool thread just above; the handler
							// reads them after this send.
							Message msg = new Message();
							msg.what = MSG_GET_SKILL_BAG_NUM;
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
	 * 领取礼包
	 */
	private void getSkillBag() {
		AbstractDataProvider.setContext(GiveSkillActivity.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				AbstractDataProvider.setContext(GiveSkillActivity.this);
				JSONObject result = service.getWithoutMissionData("mobileSpecialService", "getGiftBag", "?p0=" + NetWork.getUserIdNative()
						+ "&p1=CONSUME_GIVE_SKILL_BAG");
				if (result != null) {
					Log.i(TAG, "getSkillBag=" + result.toString());
				}
				// Sent even when result is null, so the dialog tool receives whatever came back.
				Message msg = new Message();
				msg.what = MSG_GET_SKILL_BAG;
				msg.obj = result;
				myHandler.sendMessage(msg);
			}
		});
	}

	private View.OnClickListener btn_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.ib_give:

				getSkillBag();

				break;
			default:
				break;
			}
		}
	};

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_GET_SKILL_BAG_NUM:
				tv_bag_num.setText(String.valueOf(bagNum));
				// With needNum 30 the prompt asks for 30 more diamonds; with 0 it is blank.
				if (needNum == 0)
					tv_need_num.setText("");
				else
					tv_need_num.setText("您还需消费" + needNum + "颗钻石即可领取");
				
				// Removing the listener at 0 means taps on the grey button start no claim request.
				if (bagNum == 0) {
					ib_give.setBackgroundResource(R.drawable.lingqubuttonhuise);
					ib_give.setOnClickListener(null);
				} else {
					ib_give.setBackgroundResource(R.drawable.lingqu_button);
					ib_give.setOnClickListener(btn_click);
				}
				break;
			case MSG_GET_SKILL_BAG:
				// Reads the response carried by the claim request, then re-queries because a claim
				// changes the counts. After the screen is gone the reward is still applied, and
				// shown over the main screen.
				ShowDialogTool.judgeparseJsonResultForDialog((JSONObject) msg.obj, destroyed ? sango.sangoinstance : GiveSkillActivity.this);
				if (!destroyed)
					getSkillBagNum();

				break;
			default:
				break;
			}
		}
	};
}
