/*
 * Shows a full-screen dialog of seven daily gift packs, fetches their data on a pool thread, and
 * lets the player buy the one the server marks as buyable. The constructor inflates the layout and
 * starts the fetch. The worker records the first buyable index in current and keeps the gift JSON,
 * then posts to myHandler. The handler passes through loaddata back to itself with SHOW_DATA,
 * which rebuilds the box views, fills them through initGiftIcon and enables one buy button.
 * Clicking that button opens MallBuyDialog for the pack recorded while the icons were filled, and
 * onResumeCallBack repeats the fetch from a cleared selection.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyBuyingActivity {

	private Button btn_close;

	// 返回的数据
	private SangoHkeeDataService service;
	private JSONObject jSONObject = null;
	private JSONObject liBaoObject = null;
	private JSONArray giftsDataList = null;
	/**
	 * Index of the buyable box, 0 to 6. The value 999 is above every box index, so SHOW_DATA
	 * enables no button and no pack is recorded for purchase until a fetch finds a true entry.
	 */
	private int current = 999;

	// 奖励类型
	public final static int TYPE_GOLD = -1;
	public final static int TYPE_JEWEL_BOX = -2;
	public final static int TYPE_FAME = -3;
	public final static int TYPE_SOLDIER = -4;
	public final static int TYPE_HONOR = -5;
	public final static int TYPE_DIAMOND = -6;
	public final static int TYPE_SOLDIER_FOOTMAN = -7;
	public final static int TYPE_SOLDIER_RIDER = -8;
	public final static int TYPE_SOLDIER_ARCHER = -9;
	public final static int TYPE_SOLDIER_SPECIAL = -10;

	private final static int MSG_USE_DIAMOND_SUCCESS = 3;

	private Dialog buyDialog = null;

	private static final int MSG_OPEN_WINDOW = 4;

	private static final int MSG_INIT_ERROR = 5;

	private static final String TAG = "DailyBuyingActivity";

	private static final int SHOW_DATA = 0;
	private static final int SHOW_REWARD = 1;

	private Activity activty;

	private int resultCode;

	private Intent intent;

	/**
	 * Keys of each giftsData element: element i holds its pack under key LI_ARR[i], so entry 0 is
	 * read under "1". The array's length fixes box_sum at 7, which sizes every per-box array
	 * below.
	 */
	private final String[] LI_ARR = new String[] { "1", "2", "3", "4", "5",
			"6", "7" };
	private final int box_sum = LI_ARR.length;

	/**
	 * Layout ids of the seven boxes in display order; box_id[i] is the container whose children
	 * fill index i of the view arrays below.
	 */
	private final int[] box_id = new int[] { R.id.ll_box_1, R.id.ll_box_2,
			R.id.ll_box_3, R.id.ll_box_4, R.id.ll_box_5, R.id.ll_box_6,
			R.id.ll_box_7 };

	/**
	 * Parallel per-box view arrays, indexed like box_id and looked up again by initButtons each
	 * time data is shown or an error is handled.
	 */
	private LinearLayout[] ll_box = new LinearLayout[box_sum];
	private ImageView[] iv_gift_1 = new ImageView[box_sum];
	private ImageView[] iv_gift_star_1 = new ImageView[box_sum];
	private TextView[] tv_gift_num_1 = new TextView[box_sum];
	private TextView[] tv_gift_add_1 = new TextView[box_sum];
	private ImageView[] iv_gift_2 = new ImageView[box_sum];
	private ImageView[] iv_gift_star_2 = new ImageView[box_sum];
	private TextView[] tv_gift_num_2 = new TextView[box_sum];
	private TextView[] tv_price = new TextView[box_sum];
	private TextView[] tv_discount = new TextView[box_sum];
	private Button[] btn_qianggou_1 = new Button[box_sum];
	private TextView[] tv_gift_dengyu = new TextView[box_sum];

	private Dialog activityDialog = null;

	public static DailyBuyingActivity create(sango mcontext, Intent intent) {
		return new DailyBuyingActivity(mcontext, intent);
	}

	/**
	 * Does nothing when mcontext is null. Otherwise the layout must be added to the dialog before
	 * initView, because initView looks up btn_close among the dialog's views.
	 */
	public DailyBuyingActivity(sango mcontext, Intent intent) {
		if (mcontext != null) {
			this.activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}

			// 通过xml文件获取一个view
			LayoutInflater factory = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View reNameView = (View) factory.inflate(R.layout.dailybuying, null);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);
			initView();
			// A failure to show is only printed, so construction still finishes and the key
			// listener is still installed.
			try {
				activityDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean flag = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						// The exit prompt opens only on the press, but both press and release of
						// Back are consumed, so Back never closes this dialog.
						if (event.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance
									.showExitDialog(sango.sangoinstance);
						flag = true;
						break;
					}
					return flag;
				}
			});
		}
	}

	// 关闭并释放对话框
	public void removeDialog() {
		// The null check and reset make a second call harmless.
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}

	/**
	 * The fetch starts before btn_close is looked up; its results come back through myHandler, so
	 * the view work runs on the handler's thread.
	 */
	protected void initView() {
		openDailyBuyingActivities();
		service = new SangoHkeeDataServiceImpl();
		btn_close = (Button) activityDialog.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);
	}

	public void onResumeCallBack() {
		// Clearing current first means that, if the new response has no true entry, no box stays
		// enabled from the previous fetch.
		current = 999;
		openDailyBuyingActivities();
	}

	private void loaddata() {
		// Posts SHOW_DATA (0) from a pool thread; the view work itself still happens in
		// handleMessage.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				myHandler.sendEmptyMessage(0);
			}

		});
	}

	/**
	 * Built by a field initializer, so it is bound to the looper of the thread running the
	 * constructor, which is also the thread that builds the dialog.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Looks up all box views again, which also resets every buy button to disabled with
			// the qianggou_2 background, then re-shows the award views before filling them.
			case SHOW_DATA:
				initButtons();
				for (int i = 0; i < box_sum; i++) {
					iv_gift_1[i].setVisibility(View.VISIBLE);
					tv_gift_num_1[i].setVisibility(View.VISIBLE);
					tv_gift_add_1[i].setVisibility(View.VISIBLE);
					iv_gift_2[i].setVisibility(View.VISIBLE);
					tv_gift_num_2[i].setVisibility(View.VISIBLE);
					tv_gift_dengyu[i].setVisibility(View.VISIBLE);
				}
				initGiftIcon(giftsDataList);
				// Only a valid selection enables a button. For example, canBuyGiftBag
				// [false,false,true,...] gives current 2, so the third box's button gets the
				// selector background and the click listener.
				if (current < 7) {
					btn_qianggou_1[current]
							.setBackgroundResource(R.drawable.qianggouselector);
					btn_qianggou_1[current].setOnClickListener(btn_click);
					btn_qianggou_1[current].setEnabled(true);
				}
				break;

			// The fetch succeeded; loaddata posts SHOW_DATA back to this handler.
			case MSG_OPEN_WINDOW:
				loaddata();
				break;
			// Sent when the service returned null. Buttons are reset to disabled and the award
			// views of all seven boxes are hidden, while price and discount texts stay as they
			// were.
			case MSG_INIT_ERROR:
				initButtons();
				for (int i = 0; i < 7; i++) {
					iv_gift_1[i].setVisibility(View.GONE);
					iv_gift_star_1[i].setVisibility(View.GONE);
					tv_gift_num_1[i].setVisibility(View.GONE);
					tv_gift_add_1[i].setVisibility(View.GONE);
					iv_gift_2[i].setVisibility(View.GONE);
					iv_gift_star_2[i].setVisibility(View.GONE);
					tv_gift_num_2[i].setVisibility(View.GONE);
					tv_gift_dengyu[i].setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * Each child is looked up inside its own box container, since all boxes use the same child
	 * ids.
	 */
	private void initButtons() {
		for (int i = 0; i < box_sum; i++) {
			ll_box[i] = (LinearLayout) activityDialog.findViewById(box_id[i]);
			iv_gift_1[i] = (ImageView) ll_box[i].findViewById(R.id.iv_gift_1);
			iv_gift_star_1[i] = (ImageView) ll_box[i].findViewById(R.id.item_starflag1);
			tv_gift_num_1[i] = (TextView) ll_box[i].findViewById(R.id.tv_gift_num_1);
			tv_gift_add_1[i] = (TextView) ll_box[i].findViewById(R.id.tv_gift_add_1);
			iv_gift_2[i] = (ImageView) ll_box[i].findViewById(R.id.iv_gift_2);
			iv_gift_star_2[i] = (ImageView) ll_box[i].findViewById(R.id.item_starflag2);
			tv_gift_num_2[i] = (TextView) ll_box[i].findViewById(R.id.tv_gift_num_2);
			tv_price[i] = (TextView) ll_box[i].findViewById(R.id.tv_price);
			tv_discount[i] = (TextView) ll_box[i].findViewById(R.id.tv_discount);
			btn_qianggou_1[i] = (Button) ll_box[i].findViewById(R.id.btn_qianggou_1);
			btn_qianggou_1[i].setBackgroundResource(R.drawable.qianggou_2);
			btn_qianggou_1[i].setEnabled(false);
			tv_gift_dengyu[i] = (TextView) ll_box[i].findViewById(R.id.tv_gift_dengyu);
		}

	}

	// 获取每日礼包数据
	private void openDailyBuyingActivities() {
		// Requests the SUPER_GIFT_BAG_OF_EVERY_DAY event for the current user on a pool thread.
		final SangoHkeeDataService mService = new SangoHkeeDataServiceImpl();
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				AbstractDataProvider.setContext(activty);
				JSONObject jSONObject = mService.getWithoutMissionData(
						"eventsService", "getEvents",
						"?p0=" + NetWork.getUserIdNative() + "&p1="
								+ "SUPER_GIFT_BAG_OF_EVERY_DAY");

				try {
					Message msg;
					if (jSONObject != null) {
						// Only status "2" with the event key present counts as data. Any other
						// non-null response sends no message, so the boxes keep their state, while
						// a null response sends MSG_INIT_ERROR.
						if (jSONObject.has("status")&& jSONObject.getString("status").equals("2") && jSONObject.has("SUPER_GIFT_BAG_OF_EVERY_DAY")) {
							JSONObject datajson = jSONObject.getJSONObject("SUPER_GIFT_BAG_OF_EVERY_DAY");
							JSONArray dataList = datajson.getJSONArray("canBuyGiftBag");
							// giftsDataList is assigned on the worker thread and read later by
							// SHOW_DATA on the handler thread.
							giftsDataList = datajson.getJSONArray("giftsData");
							Log.i(TAG, "dataList=" + dataList);

							// The first true entry wins and later entries are not read. If none is
							// true, current keeps its value (999 after onResumeCallBack), and the
							// window is still opened to show the packs.
							for (int i = 0; i < dataList.length(); i++) {
								if (dataList.getBoolean(i)) {
									current = i;
									msg = new Message();
									msg.what = MSG_OPEN_WINDOW;
									myHandler.sendMessage(msg);
									return;
								}
							}

							msg = new Message();
							msg.what = MSG_OPEN_WINDOW;
							myHandler.sendMessage(msg);
							return;
						}
					} else {
						msg = new Message();
						msg.what = MSG_INIT_ERROR;
						myHandler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设置礼包中物品的图片和数量
	 */
	private void initGiftIcon(JSONArray giftsDataList) {
		
		if (giftsDataList != null) {//从第一个盒子开始设置各个礼包的数据
			// i and j always advance together, so box i's views show pack i.
			for (int i = 0, j = 0; i < LI_ARR.length; i++, j++) {//i=外层时间表的数组下标，j = 内层所有控件的id数组下标

					JSONObject giftObject;
					try {
						// For i = 0 this reads giftsDataList[0]["1"]. Its awards array drives the
						// icon slots, and only the first two awards are displayed.
						giftObject = giftsDataList.getJSONObject(i).getJSONObject(LI_ARR[i]);
						JSONArray itemList = giftObject.getJSONArray("awards");
						int price = giftObject.getInt("price");
						int discount = giftObject.getInt("discount");
						// The pack of the enabled box is kept so the buy click can read its price
						// and xmlId.
						if (current == i) {
							liBaoObject = giftObject;// 扣钻石的时候用到
						}
						tv_price[j].setText(String.valueOf(price));// 依次设置礼包的价格
						tv_discount[j].setText(String.valueOf(discount)+ "折");// 依次设置礼包的折扣

						tv_gift_num_1[j].setText("x "+ String.valueOf(itemList.getJSONObject(0).getInt("num")));// 设置第一个图片物品的数量
						int xmlid1 = itemList.getJSONObject(0).getInt("itemXmlId");
						if (itemList.getJSONObject(0).getString("awardType").equals("ItemBag")) {// 如果是道具
							// If the item is missing from the plist, the rest of this box is
							// skipped: no second award is set, and the second-slot views keep what
							// they had.
							Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlid1);
							if (mapItem == null) {
								continue;
							}
							iv_gift_1[j].setImageBitmap(ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),this.activty));// 设置第一个图片物品的ICON
						} else if (itemList.getJSONObject(0).getString("awardType").equals("Officer")) {// 如果是武将
							// The native lookup returns a '|' separated record, and its second
							// field is used as the head icon file name.
							String pngpath = Tool.getOfficerDataByXmlIdNative(xmlid1).split("\\|")[1];
							iv_gift_1[j].setImageBitmap(ViewUtils.createImage("headicon/"+ pngpath, activty));
							//武将还显示星级
							if(itemList.getJSONObject(0).getInt("starLevel") != 0){//有星级
								if(itemList.getJSONObject(0).getInt("starLevel") == 1){
									iv_gift_star_1[j].setImageResource(R.drawable.star1);
									iv_gift_star_1[j].setVisibility(View.VISIBLE);
								}else if(itemList.getJSONObject(0).getInt("starLevel") == 2){
									iv_gift_star_1[j].setImageResource(R.drawable.star2);
									iv_gift_star_1[j].setVisibility(View.VISIBLE);
								}else if(itemList.getJSONObject(0).getInt("starLevel") == 3){
									iv_gift_star_1[j].setImageResource(R.drawable.star3);
									iv_gift_star_1[j].setVisibility(View.VISIBLE);
								}else{
									iv_gift_star_1[j].setVisibility(View.INVISIBLE);
								}
							}else{
								iv_gift_star_1[j].setVisibility(View.INVISIBLE);
							}
						} else if (itemList.getJSONObject(0).getString("awardType").equals("Soldier")) {// 如果是特种兵
							int specialnum = itemList.getJSONObject(0).getInt("num");
							// Soldier awards set a fixed background drawable instead of a bitmap,
							// and Honor awards set no picture.
							iv_gift_1[j].setBackgroundResource(R.drawable.dailybuying_tezhongbing);
						} else if (itemList.getJSONObject(0).getString("awardType").equals("Honor")) {// 如果是荣誉值

						}

						// A pack with one award hides the plus sign, the second icon and its
						// count; the second star view is left as it was.
						if (itemList.length() < 2) {// 如果只有一个图片奖励
							tv_gift_add_1[j].setVisibility(View.GONE);
							iv_gift_2[j].setVisibility(View.GONE);
							tv_gift_num_2[j].setVisibility(View.GONE);
							continue;
						}

						int xmlid2 = itemList.getJSONObject(1).getInt("itemXmlId");// 获取到了第二个物品的xmlId
						if (itemList.getJSONObject(1).getString("awardType").equals("ItemBag")) {// 如果是道具
							Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlid2);
							if (mapItem == null) {
								continue;
							}
							iv_gift_2[j].setImageBitmap(ViewUtils.createImage("itemicon/" + mapItem.get("icon").toString(),this.activty));// 设置第二个图片物品的ICON
						} else if (itemList.getJSONObject(1).getString("awardType").equals("Officer")) {// 如果是武将
							String pngpath = Tool.getOfficerDataByXmlIdNative(xmlid2).split("\\|")[1];
							iv_gift_2[j].setImageBitmap(ViewUtils.createImage("headicon/" + pngpath, activty));
							if(itemList.getJSONObject(1).getInt("starLevel") != 0){//有星级
								if(itemList.getJSONObject(1).getInt("starLevel") == 1){
									iv_gift_star_2[j].setImageResource(R.drawable.star1);
									iv_gift_star_2[j].setVisibility(View.VISIBLE);
								}else if(itemList.getJSONObject(1).getInt("starLevel") == 2){
									iv_gift_star_2[j].setImageResource(R.drawable.star2);
									iv_gift_star_2[j].setVisibility(View.VISIBLE);
								}else if(itemList.getJSONObject(1).getInt("starLevel") == 3){
									iv_gift_star_2[j].setImageResource(R.drawable.star3);
									iv_gift_star_2[j].setVisibility(View.VISIBLE);
								}else{
									iv_gift_star_2[j].setVisibility(View.INVISIBLE);
								}
							}else{
								iv_gift_star_2[j].setVisibility(View.INVISIBLE);
							}
						} else if (itemList.getJSONObject(1).getString("awardType").equals("Soldier")) {// 如果是特种兵
							int specialnum = itemList.getJSONObject(1).getInt("num");
							iv_gift_2[j].setBackgroundResource(R.drawable.dailybuying_tezhongbing);
						} else if (itemList.getJSONObject(1).getString("awardType").equals("Honor")) {// 如果是荣誉值
						
						}
						
							// The second count is set after the type checks, so it appears for
							// every award type, Honor included.
							tv_gift_num_2[j].setText("x "+ String.valueOf(itemList.getJSONObject(1).getInt("num")));// 设置第二个图片物品的数量
						

					} catch (JSONException e) {
						e.printStackTrace();
					}

			}
		}
	}

	/**
	 * All seven buy buttons share the btn_qianggou_1 id, but only the enabled one gets this
	 * listener, so that case always refers to current.
	 */
	private View.OnClickListener btn_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_close:
				sango.sangoinstance.removeDailyBuyingActivity();
				break;
			case R.id.btn_qianggou_1:
				Intent intent = new Intent(activty, MallBuyDialog.class);
				Bundle bundle = new Bundle();
				// For example, current 2 gives the name 星期三礼包.
				bundle.putString("name", "星期" + whichDate(current) + "礼包");
				bundle.putString("description", "");
				bundle.putString("instruction", "");
				try {
					bundle.putString("price",
							String.valueOf(liBaoObject.getInt("price")));
					bundle.putString("xmlId",
							String.valueOf(liBaoObject.getInt("xmlId")));
					// The icon comes from the pack's plist entry and falls back to
					// xingyunlibao.png when the plist has none.
					Map map = DownLoadPlist.getPlist().getItemMapByPlist(
							liBaoObject.getInt("xmlId"));
					if (map == null) {
						bundle.putString("icon", "xingyunlibao.png");
					} else {
						bundle.putString("icon", map.get("icon").toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				bundle.putString("honorPrice", "0");
				bundle.putInt("btn_index", 1);
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				// A purchase dialog is created only when none exists, so repeated taps while one
				// is open do nothing.
				if (sango.mallBuyDialog == null) {
					sango.mallBuyDialog = MallBuyDialog.create(
							sango.sangoinstance, intent);
				}

				break;
			}
		}
	};

	/**
	 * Maps a box index to its weekday character, from 0 to 一 (Monday) through 6 to 日 (Sunday). Any
	 * other index returns null, which is concatenated into the name as "null".
	 */
	private String whichDate(int current2) {
		String date = null;
		switch (current2) {
		case 0:
			date = "一";
			break;
		case 1:
			date = "二";
			break;
		case 2:
			date = "三";
			break;
		case 3:
			date = "四";
			break;
		case 4:
			date = "五";
			break;
		case 5:
			date = "六";
			break;
		case 6:
			date = "日";
			break;
		}
		return date;
	}
}
