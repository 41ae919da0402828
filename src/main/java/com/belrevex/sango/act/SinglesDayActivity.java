/*
 * Runs one event screen where the player picks one of two camps and spends a stock of one bag
 * item, keyed by YUMI_XML_ID, to open a reward. onCreate reads the cached user record, counts that
 * item and calls initButtons, which enables or greys out the camp buttons by the stored faction
 * and the spend button by the count. Both network calls run on the shared thread pool and reach
 * the views only through myHandler, which redraws the buttons on the UI thread. A successful open
 * flows from loadDataThread to loadData to the SHOW_REWARD message, where
 * judgeparseJsonResultForDialog credits and saves the rewards before the handler takes one item
 * off the count and saves again.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglesDayActivity extends Activity {

	private static final String TAG = "SinglesDayActivity";

	/**
	 * Item id counted in the bag and sent as p1 to openJewel; the count, the spend button and the
	 * per-open decrement all key off it.
	 */
	private final int YUMI_XML_ID = 110501;
	private Button btn_close;
	private ImageButton ib_jiaruhongfang, ib_jiarulanfang;
	private Button btn_touzhiyumi;
	private TextView tv_yumi_num;
	private SangoHkeeDataService service;
	/**
	 * Cached count of that item, set in onCreate and lowered only by the SHOW_REWARD handler;
	 * initButtons reads it to choose the spend button state.
	 */
	private int yumi_num;
	private ImageView iv_rengyumi_anim;
	/**
	 * Holds the item list of userInfo from onCreate; the handler writes the new count back into
	 * it.
	 */
	private List<Item> m_ItemList;

	/**
	 * Message codes for myHandler: SHOW_DATA redraws the buttons after a camp is chosen,
	 * SHOW_REWARD carries an openJewel reply as msg.obj.
	 */
	private static final int SHOW_DATA = 0;
	private static final int SHOW_REWARD = 1;
	private static final int MSG_OPEN_WINDOW = 2;
	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlesday);
		service = new SangoHkeeDataServiceImpl();
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		m_ItemList = new ArrayList<Item>();
		m_ItemList = userInfo.getItemlistVector();
		// If several entries share the id, the last one's count wins; with none, yumi_num stays 0
		// and the spend button starts disabled.
		for (int i = 0; i < m_ItemList.size(); i++) {
			if (m_ItemList.get(i).getXmlid() == YUMI_XML_ID) {
				yumi_num = m_ItemList.get(i).getNum();
			}
		}
		// Must run after yumi_num is set, since it picks the spend button's image and clickability
		// from it.
		initButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private View.OnClickListener btn_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_close:
				finish();
				break;
			// The camp buttons send 1 and 2 as chooseFaction p1; the same number is later stored
			// as the faction, where 0 means none chosen.
			case R.id.ib_jiaruhongfang:
				chooseSinglesDayService(1);
				break;
			case R.id.ib_jiarulanfang:
				chooseSinglesDayService(2);
				break;
			case R.id.btn_touzhiyumi:
				// The spend image's background must be an AnimationDrawable or the cast throws;
				// stop then start replays it from the first frame, so a repeated click restarts it
				// instead of being ignored while it runs.
				AnimationDrawable anim = new AnimationDrawable();
				Drawable drawable = iv_rengyumi_anim.getBackground();
				anim = (AnimationDrawable) drawable;
				anim.stop();
				anim.start();
				// Each click queues its own request; the count drops once per successful reply,
				// not once per click.
				loadDataThread();
				break;
			}
		}
	};

	/**
	 * Rebuilds every control from current state and is called again by the handler after each
	 * change, looking the views up afresh each time.
	 */
	private void initButtons() {

		btn_close = (Button) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);

		ib_jiaruhongfang = (ImageButton) findViewById(R.id.ib_jiaruhongfang);
		ib_jiarulanfang = (ImageButton) findViewById(R.id.ib_jiarulanfang);

		// Faction 0 means no camp yet, so both buttons get their active images and listeners. Any
		// other value swaps in the _1 images and makes both unclickable; setClickable(false) must
		// follow any earlier setOnClickListener, which sets them clickable.
		if (userInfo.getEvents().getSinglesday().getFaction() == 0) {
			ib_jiaruhongfang.setImageResource(R.drawable.btn_jiaruhongfang);
			ib_jiarulanfang.setImageResource(R.drawable.btn_jiarulanfang);
			ib_jiaruhongfang.setOnClickListener(btn_click);
			ib_jiarulanfang.setOnClickListener(btn_click);
		} else {
			ib_jiaruhongfang.setImageResource(R.drawable.jiaruhongfang_1);
			ib_jiarulanfang.setImageResource(R.drawable.jiarulanfang_1);
			ib_jiaruhongfang.setClickable(false);
			ib_jiarulanfang.setClickable(false);
		}
		btn_touzhiyumi = (Button) findViewById(R.id.btn_touzhiyumi);
		// At a count of 0 the button shows touzhiyumi_2 and is made unclickable, which is how the
		// last open disables it.
		if (yumi_num > 0) {
			btn_touzhiyumi.setBackgroundResource(R.drawable.btn_touzhiyumi);
			btn_touzhiyumi.setOnClickListener(btn_click);
		} else {
			btn_touzhiyumi.setBackgroundResource(R.drawable.touzhiyumi_2);
			btn_touzhiyumi.setClickable(false);
		}
		tv_yumi_num = (TextView) findViewById(R.id.tv_yumi_num);

		tv_yumi_num.setText(String.valueOf(yumi_num));
		// Assigned here, so the spend click's animation relies on initButtons having run first.
		iv_rengyumi_anim = (ImageView) findViewById(R.id.iv_rengyumi_anim);

	}

	/**
	 * Waits 3000 ms on a pool thread while the click's animation plays, then calls loadData, which
	 * queues the request as a second pool task; the UI thread is never blocked.
	 */
	private void loadDataThread() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadData();
			}
		});
	}

	private void loadData() {
		// Set on the calling thread before the task is queued, so the data provider has this
		// activity as its context when the request runs.
		AbstractDataProvider.setContext(SinglesDayActivity.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// The response travels with the SHOW_REWARD message, so a later reply can't
				// replace it before the handler reads it.
				JSONObject jSONObject = service.getPrivateData("userService",
						"openJewel", "?p0=" + NetWork.getUserIdNative() + "&p1="
								+ YUMI_XML_ID);

				// A null reply, a missing status or any status other than 2 is dropped without a
				// message, leaving the count and buttons unchanged.
				if (jSONObject != null) {
					Log.i(TAG, "SinglesDayActivity==" + jSONObject.toString());
					try {
						if (jSONObject.has("status")
								&& jSONObject.getInt("status") == 2) {
							myHandler.sendMessage(myHandler.obtainMessage(SHOW_REWARD, jSONObject));
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Sends the chosen camp id; only on status 2 is it written to the cached user record, saved
	 * and announced, then SHOW_DATA redraws the buttons on the UI thread.
	 */
	private void chooseSinglesDayService(final int mCampId) {
		AbstractDataProvider.setContext(SinglesDayActivity.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				JSONObject jSONObject = service.getWithoutMissionData("singlesDayService",
						"chooseFaction",
						"?p0=" + NetWork.getUserIdNative() + "&p1=" + mCampId);
				if (jSONObject != null) {
					Log.i(TAG, "chooseSinglesDayService=="
							+ jSONObject.toString());
					try {
						if (jSONObject.has("status")
								&& jSONObject.getInt("status") == 2) {
							// These updates run on the pool thread; only the view work is passed
							// to the handler.
							userInfo.getEvents().getSinglesday()
									.setFaction(mCampId);
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							SGNotificationCenter.defaultCenter().postNotification(
									"USER_PROPERTY_CHANGE_NOTIFY");
							myHandler.sendEmptyMessage(SHOW_DATA);
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * messages run on the main looper and may touch views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_DATA:
				initButtons();
				break;
			case SHOW_REWARD:
				// Rewards are credited and saved inside judgeparseJsonResultForDialog before the
				// count changes; that method catches its own JSONException, so the decrement below
				// still runs after a parse failure.
				judgeparseJsonResultForDialog((JSONObject) msg.obj);
				for (int i = 0; i < m_ItemList.size(); i++) {
					if (m_ItemList.get(i).getXmlid() == YUMI_XML_ID) {

						// The guard keeps the count from going negative. Example: with 1 item and
						// one successful open, yumi_num becomes 0, the entry is set to 0, the
						// record is saved and initButtons shows 0 and disables the spend button.
						if (yumi_num > 0) {
							yumi_num = yumi_num - 1;
						}
						m_ItemList.get(i).setNum(yumi_num);
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						initButtons();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Applies one openJewel reply to the user record from getUserInfo_ and collects one map per
	 * reward for the dialog. Each of the four arrays under itemBag is optional, and a present but
	 * empty array adds nothing.
	 */
	private void judgeparseJsonResultForDialog(JSONObject jo) {
		if (jo != null) {
			List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
			UserInfo localUserInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
			List<Item> m_ItemList = new ArrayList<Item>();
			m_ItemList = localUserInfo.getItemlistVector();
			try {
				boolean isFame = false;
				int fame = 0;
				// A reply without itemBag throws JSONException here, which skips the save, the
				// notification and the dialog.
				JSONObject jsonObject = jo.getJSONObject("itemBag");
				if (jsonObject.has("awardSoldiers")) {
					JSONArray SoldiersArr = new JSONArray(jsonObject
							.getString("awardSoldiers"));
					if (SoldiersArr.length() > 0) {
						JSONObject[] jsonArr = new JSONObject[SoldiersArr
								.length()];
						for (int i = 0; i < SoldiersArr.length(); i++) {
							jsonArr[i] = SoldiersArr.getJSONObject(i);
							// num arrives as a string and is parsed; an unknown soldierType adds
							// neither troops nor a dialog entry. Example: rider with num "5" adds
							// 5 to the rider count and one entry.
							int nub = Integer.parseInt(jsonArr[i]
									.getString("num"));
							String type = jsonArr[i].getString("soldierType");
							if (type.equals("rider")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "骑兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								localUserInfo.getBarrack().setRidernum(
										localUserInfo.getBarrack().getRidernum() + nub);
							} else if (type.equals("archer")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "弓箭兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								localUserInfo.getBarrack().setArchernum(
										localUserInfo.getBarrack().getArchernum() + nub);
							} else if (type.equals("special")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "特种兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								localUserInfo.getBarrack().setSpecialnum(
										localUserInfo.getBarrack().getSpecialnum() + nub);
							} else if (type.equals("footman")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "步兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								localUserInfo.getBarrack().setFootmannum(
										localUserInfo.getBarrack().getFootmannum() + nub);
							}
						}
					}
				}
				if (jsonObject.has("awardOfficers")) {
					JSONArray OfficersArr = new JSONArray(jsonObject
							.getString("awardOfficers"));
					if (OfficersArr.length() > 0) {
						JSONObject[] jsonArr = new JSONObject[OfficersArr
								.length()];
						for (int i = 0; i < OfficersArr.length(); i++) {
							jsonArr[i] = OfficersArr.getJSONObject(i);
							// Each officer is parsed and appended whole; its dialog entry carries
							// only the xmlId.
							Officer officer = TransferAPI.parseOfficer(jsonArr[i]);
							localUserInfo.addOfficerlist(officer);
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "将领");
							hashMap.put("itemXmlId", jsonArr[i].getInt("xmlId"));
							bagItemList.add(hashMap);
						}
					}
				}

				if (jsonObject.has("awardEquips")) {
					JSONArray awardArr = new JSONArray(jsonObject
							.getString("awardEquips"));
					if (awardArr.length() > 0) {
						JSONObject[] jsonArr = new JSONObject[awardArr.length()];
						for (int i = 0; i < awardArr.length(); i++) {
							jsonArr[i] = awardArr.getJSONObject(i);
							Equip equip = TransferAPI.parseEquip(jsonArr[i]);
							localUserInfo.addEquiplist(equip);
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "装备");
							hashMap.put("itemXmlId", jsonArr[i].getInt("xmlId"));
							bagItemList.add(hashMap);
						}
					}
				}

				if (jsonObject.has("awardItems")) {
					JSONArray ItemsArr = new JSONArray(jsonObject
							.getString("awardItems"));
					if (ItemsArr.length() > 0) {
						JSONObject[] jsonArr = new JSONObject[ItemsArr.length()];
						boolean ifNew = true;
						for (int i = 0; i < ItemsArr.length(); i++) {
							jsonArr[i] = ItemsArr.getJSONObject(i);
							int nub = jsonArr[i].getInt("num");
							String type = jsonArr[i].getString("awardType");
							if (type.equals("Honor")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "功勋");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								localUserInfo.getUser().getUserproperty().setHonor(
										localUserInfo.getUser().getUserproperty().getHonor() + nub);
							} else if (type.equals("Fame")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "经验");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								// Fame is only summed here and applied once through
								// addUserFameNative after the save; for example, awards of 10 and
								// 15 give one call with 25.
								isFame = true;
								fame = fame + nub;
							} else if (type.equals("Gold")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "黄金");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								localUserInfo.getUser().getUserproperty().setGold(
										localUserInfo.getUser().getUserproperty().getGold() + nub);
							} else if (type.equals("ItemBag")) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "物品");
								hashMap.put("numb", nub);
								hashMap.put("itemXmlId",
										jsonArr[i].getInt("itemXmlId"));
								bagItemList.add(hashMap);
								Item item = new Item();
								item.setNum(nub);
								item.setXmlid(jsonArr[i].getInt("itemXmlId"));
								// each awarded item is new until found in the bag
								ifNew = true;
								// Matches by xmlid, reading index x from both m_ItemList and
								// localUserInfo's list, each taken from getItemlistVector.
								// Example: bag holds id 200 with 4, an award of 200 with num 2
								// makes it 6; an award of 300 with no bag entry appends a new Item
								// 300 with count 2.
								for (int x = 0; x < m_ItemList.size(); x++) {
									if (m_ItemList.get(x).getXmlid() == item
											.getXmlid()) {
										Item item_new = localUserInfo
												.getItemlistVector().get(x);
										item_new.setNum(m_ItemList.get(x)
												.getNum() + nub);
										ifNew = false;
									}
								}
								if (ifNew) {
									// An itemXmlId of -1 still shows in the dialog but is never
									// added to the bag.
									if (item.getXmlid() != -1) {
										localUserInfo.addItemlist(item);
									}
								}
							}
						}

					}
				}
				// Reached only after every array parsed without error; the notification then tells
				// listeners the user properties changed.
				com.belrevex.sango.model.UserInfo.saveUserInfo_(localUserInfo);
				if(isFame){
					Tool.addUserFameNative(fame);
					
				}
				SGNotificationCenter.defaultCenter().postNotification(
						"USER_PROPERTY_CHANGE_NOTIFY");
				// Logs each reward's type label to standard output.
				for (int i = 0; i < bagItemList.size(); i++) {
					System.out.println("开出来==" + bagItemList.get(i).get("type"));
				}
				// Each map holds "type" as the label to show, plus "numb" for counts and/or
				// "itemXmlId" for officers, equips and items.
				// A screen closed while the request ran keeps the rewards but shows no dialog.
				if (!isFinishing()) {
					ShowDialogTool.showRewardDialog(this, bagItemList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
