/*
 * Runs a barracks panel with four soldier slots, indexed 0 to 3 and keyed footmanNum, riderNum,
 * archerNum and specialNum in list_barrack. Server calls run on a shared thread pool and report
 * back through myHandler message codes, so the view changes happen in the handler's cases. The
 * slot maps and the four countdown fields are the state shared by the loader, the Countdown tick
 * and the handler. initView wires the views and initDate loads the barracks; message INIT (1) then
 * fills the views and starts a one-second Timer whose task posts Countdown. showTrainDialog picks
 * a slot and an amount for trainPrivate, and a chosen speed-up item comes back through
 * onActivityResultCallBack into SavePuickenData, whose reply Countdown applies on its next tick.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.BarrackView;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.myDialog;
import com.belrevex.sango.view.myNewGuideView;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoldierActivity extends SangoBaseView {

	private final int INIT = 1;
	private static final int ERROR = 4;
	private static final int SPEED = 3;
	/**
	 * Set to the wall-clock time each time initDate's background load starts. It is static, so
	 * every instance shares it.
	 */
	public static long loga;
	private FrameLayout myFrameLayout;
	
	private FrameLayout guideFrameLayout;
	private RelativeLayout mynewguide;

	private SangoHkeeDataService service;

	private Button bt1_bubing, bt1_qibing, bt1_gongjianbing, bt1_tezhongbing,
			bt2_bubing, bt2_qibing, bt2_tezhongbing, bt2_gongjianbing,
			bt_train, bt_Cha, bt_jiasu, bt_trian_Cha;
	private TextView tv_money, tv_time, tv_num, tv_daojujiasu;

	private BarrackView barrack;

	private Button bt_max, bt_zengjia, bt_jianshao;

	private ImageView iv_left, iv, iv_right;

	private TextView bubing_lianbing_num, bubing_lianbing_time, bubing_num,
			qibing_lianbing_num, qibing_lianbing_time, qibing_num,
			gongjianbing_lianbing_num, gongjianbing_lianbing_time,
			gongjianbing_num, tezhongbing_lianbing_num,
			tezhongbing_lianbing_time, tezhongbing_num;

	private SeekBar seekbar;
	private Gallery gallery;
	/**
	 * Gallery position (0 to 3) of the slot last sent for training. Handler case 2 uses it to pick
	 * which slot's views and map to update.
	 */
	private int xunlian_bingzhong;
	/**
	 * Amount text copied from tv_num when training is requested; handler case 2 formats it into
	 * the slot's status line.
	 */
	private String xunlian_num;
	/**
	 * One-based slot number (1 to 4) sent as p1 by speedUpTraining. Each speed-up button sets it
	 * before the item dialog opens.
	 */
	private int bt_jiasu_suoyin;

	/**
	 * One map per slot from the getBarrack call, in the same order as the gallery positions.
	 * Countdown and the handler update "type", "num", "time" and the count keys in place.
	 */
	private ArrayList<HashMap<String, Object>> list_barrack;
	/**
	 * Item id returned by the item dialog, kept so that handler case SPEED can decrement the
	 * matching item.
	 */
	private int xmlId;

	/**
	 * Server replies: map_train comes from beginTraining and is read by handler case 2; map_speed
	 * comes from speedUpTraining and is applied and cleared by the next Countdown tick.
	 */
	private HashMap<String, Object> map_train = null, map_speed = null;

	private myDialog dlg;

	private Timer timer;

	private String getBarrackURLstr;

	/**
	 * Read once in initView. 1, 2 or 3 selects the bingzhongStr resource; any other value leaves
	 * bingzhongStr null.
	 */
	private int country;
	private String bingzhongStr;

	/**
	 * User rank read in initView; it enters the training-time divisor level*level + 3*level + 16.
	 */
	private int level;

	private int UserId;
	private static final int SETBUTTON = 99;
	private static final int DIALOG_TRUE = 5;
	private static final int DIALOG_FALSE = 6;

	/**
	 * Inflates the soldierr layout and wires everything through initView, which also starts the
	 * barracks load.
	 */
	public SoldierActivity(Context context) {
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.soldierr, null);
		initView();
	}

	/**
	 * Returns the cached instance and builds a new one only when none exists or the cached one's
	 * Activity is finishing. A new panel reloads barracks data; a reused one keeps its list and
	 * its timer.
	 */
	public static SoldierActivity get(Context context) {
		if (view == null || view.activity.isFinishing()) {
			view = new SoldierActivity(context);
		}
		return view;
	}

	private static SoldierActivity view;

	/**
	 * Fetches the barracks off the UI thread and stores the result in list_barrack. The handler
	 * then gets INIT (1) on success, or SETBUTTON (99) on null, which only re-enables the buttons
	 * and fills no views.
	 */
	private void initDate() {
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				loga = System.currentTimeMillis();
				
				list_barrack = service.getBarrack("buildingService", "getBarrack",
						getBarrack("" + UserId));
				
				if (list_barrack == null) {
					myHandler.sendEmptyMessage(99);
				} else {
					myHandler.sendEmptyMessage(1);
				}
			}
		});
	}

	/**
	 * Buttons are re-enabled whatever the result. Only request code 1 with non-null data is acted
	 * on: its "xmlID" extra is stored in xmlId and sent as the item for a speed-up.
	 */
	public void onActivityResultCallBack(int requestCode, Intent data) {
		setButton(false);
		// 道具加速
		if (data != null) {
			switch (requestCode) {
			case 1:
				xmlId = data.getExtras().getInt("xmlID");
				Log.e("xmlID", "" + xmlId);
				SavePuickenData(xmlId);
				break;
			}
		}
	}

	/**
	 * Posts SPEED only when the reply is non-null; a null reply sends nothing. The reply stays in
	 * map_speed until Countdown consumes it.
	 */
	private void SavePuickenData(final int xmlId) {
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				map_speed = service.saveQuickenData(
						"buildingService",
						"speedUpTraining",
						speedUpTraining("" + UserId, bt_jiasu_suoyin,
								xmlId));
				if (map_speed != null) {
					myHandler.sendEmptyMessage(SPEED);
				}
			}
		});
	}

	/**
	 * true disables and false enables the eight slot buttons and bt_train. bt_train is null until
	 * the train dialog has been built once, hence the null check.
	 */
	public void setButton(boolean cl) {
		if (cl) {
			bt1_bubing.setEnabled(false);
			bt1_qibing.setEnabled(false);
			bt1_gongjianbing.setEnabled(false);
			bt1_tezhongbing.setEnabled(false);
			bt2_bubing.setEnabled(false);
			bt2_qibing.setEnabled(false);
			bt2_tezhongbing.setEnabled(false);
			bt2_gongjianbing.setEnabled(false);
			
			if (null != bt_train)
				bt_train.setEnabled(false);
		} else {
			bt1_bubing.setEnabled(true);
			bt1_qibing.setEnabled(true);
			bt1_gongjianbing.setEnabled(true);
			bt1_tezhongbing.setEnabled(true);
			bt2_bubing.setEnabled(true);
			bt2_qibing.setEnabled(true);
			bt2_tezhongbing.setEnabled(true);
			bt2_gongjianbing.setEnabled(true);
			
			if (null != bt_train)
				bt_train.setEnabled(true);
		}
	}

	/**
	 * Seconds left per slot. -1 means no countdown is loaded, so Countdown reloads the value from
	 * the slot map while its type is "trainning". 0 means the countdown has ended and completion
	 * is handled on the next tick.
	 */
	private double bubing_time = -1, qibing_time = -1, gongjianbing_time = -1,
			tezhongbing_time = -1;

	/**
	 * For each slot whose type is "trainning", hides the bt1 button, shows the bt2 button, writes
	 * the count line and copies "time" into that slot's time field. Slots not training keep their
	 * current visibility and time. A null list disables every button instead.
	 */
	private void UPVIEW() {
		if (list_barrack != null) {
			bubing_num.setText("" + list_barrack.get(0).get("footmanNum"));
			qibing_num.setText("" + list_barrack.get(1).get("riderNum"));
			gongjianbing_num.setText("" + list_barrack.get(2).get("archerNum"));
			tezhongbing_num.setText(""
					+ list_barrack.get(3).get("specialNum"));

			if ("trainning".equals(list_barrack.get(0).get("type"))) {
				bt1_bubing.setVisibility(View.GONE);
				bt2_bubing.setVisibility(View.VISIBLE);
				bubing_lianbing_num.setText(String.format(Tool.GetTool()
						.getResourceString(R.string.RECRUITINGBUBING),
						list_barrack.get(0).get("num")));
				
				bubing_time = (Double) (list_barrack.get(0).get("time"));
			}

			if ("trainning".equals(list_barrack.get(1).get("type"))) {
				bt1_qibing.setVisibility(View.GONE);
				bt2_qibing.setVisibility(View.VISIBLE);
				qibing_lianbing_num.setText(String.format(Tool.GetTool()
						.getResourceString(R.string.RECRUITINGQIBING),
						list_barrack.get(1).get("num")));
				
				qibing_time = (Double) (list_barrack.get(1).get("time"));
			}

			if ("trainning".equals(list_barrack.get(2).get("type"))) {
				bt1_gongjianbing.setVisibility(View.GONE);
				bt2_gongjianbing.setVisibility(View.VISIBLE);
				gongjianbing_lianbing_num.setText(String.format(Tool
						.GetTool().getResourceString(
								R.string.RECRUITINGGONGJIANBING),
						list_barrack.get(2).get("num")));
				
				gongjianbing_time = (Double) (list_barrack.get(2)
						.get("time"));
			}

			if ("trainning".equals(list_barrack.get(3).get("type"))) {
				bt1_tezhongbing.setVisibility(View.GONE);
				bt2_tezhongbing.setVisibility(View.VISIBLE);
				// Slot 3's format string takes a second argument, bingzhongStr, which the other
				// three slots do not pass.
				tezhongbing_lianbing_num.setText(String.format(Tool
						.GetTool().getResourceString(R.string.RECRUITINGSOlDIER),
						list_barrack.get(3).get("num"), bingzhongStr));
				
				tezhongbing_time = (Double) (list_barrack.get(3)
						.get("time"));
			}
		} else {
			// 如果barrack 数据为空 将所有的button都为不可用
			setButton(true);
		}
	}

	/**
	 * Runs once a second on the UI thread, posted there by the Timer's task. It only changes the
	 * time fields and list_barrack and posts every view update to myHandler. For each slot (0
	 * footman, 1 rider, 2 archer, 3 special) it posts 100+slot with the remaining time on each
	 * tick, and 200+slot once when training ends.
	 */
	public void Countdown() {

		// The speed-up reply is applied before the per-slot checks, so the new time is counted
		// down in this same tick. "bingzhong" selects slot 0 to 3; any other value changes
		// nothing, but map_speed is cleared either way.
		if (map_speed != null) {
			int speed_bingzhong = (Integer) map_speed.get("bingzhong");
			if (speed_bingzhong == 0) {
				bubing_time = (Double) (map_speed.get("time"));
				list_barrack.get(0).put("time", map_speed.get("time"));
			} else if (speed_bingzhong == 1) {
				qibing_time = (Double) (map_speed.get("time"));
				list_barrack.get(1).put("time", map_speed.get("time"));
			} else if (speed_bingzhong == 2) {
				gongjianbing_time = (Double) (map_speed.get("time"));
				list_barrack.get(2).put("time", map_speed.get("time"));
			} else if (speed_bingzhong == 3) {
				tezhongbing_time = (Double) (map_speed.get("time"));
				list_barrack.get(3).put("time", map_speed.get("time"));
			}
			map_speed = null;
		}

		// Example for one slot starting at 2.0: tick one posts 100 with "00:00:01", tick two posts
		// "00:00:00", and tick three finds 0 with type "trainning", adds "num" to footmanNum,
		// marks the slot "free", resets the time to -1 and posts 200.
		if ("trainning".equals(list_barrack.get(0).get("type"))) {
			if (bubing_time < 0) {
				bubing_time = (Double) (list_barrack.get(0).get("time"));
			}
		}
		// Math.max stops fractional times from going below zero; 0.5 becomes 0, not -0.5, so
		// completion follows on the next tick.
		if (bubing_time > 0) {
			bubing_time = Math.max(0, bubing_time - 1);
			Message msg = myHandler.obtainMessage(100, ""
					+ caculateTime(bubing_time));
			myHandler.sendMessage(msg);
		} else if (bubing_time <= 0 && (("trainning").equals(list_barrack.get(0).get("type")))) {
			// 自动刷新
			bubing_time = -1;
			// The time is reset to -1 before the slot is marked "free". Because the reload above
			// only runs while the type is "trainning", the slot stays idle until new training sets
			// the type again.
			HashMap<String, Object> map = list_barrack.get(0);
			int num = (Integer) list_barrack.get(0).get("footmanNum");
			map.put("footmanNum",
					(Integer) list_barrack.get(0).get("num")
							+ num);
			list_barrack.get(0).put("type", "free");
			// The handler's 200-series cases do not read this time string.
			Message msg = myHandler.obtainMessage(200, ""
					+ caculateTime(bubing_time));
			myHandler.sendMessage(msg);
		}

		if ("trainning".equals(list_barrack.get(1).get("type"))) {
			if (qibing_time < 0) {
				qibing_time = (Double) (list_barrack.get(1).get("time"));
			}
		}
		// Same countdown and completion steps as slot 0, using riderNum and message codes 101 and
		// 201.
		if (qibing_time > 0) {
			qibing_time = Math.max(0, qibing_time - 1);
			Message msg = myHandler.obtainMessage(101, ""
					+ caculateTime(qibing_time));
			myHandler.sendMessage(msg);
		} else if (qibing_time <= 0
				&& (("trainning").equals(list_barrack.get(1)
						.get("type")))) {
			// 自动刷新
			qibing_time = -1;
			HashMap<String, Object> map = list_barrack.get(1);
			int num = (Integer) list_barrack.get(1).get("riderNum");
			map.put("riderNum",
					(Integer) list_barrack.get(1).get("num")
							+ num);
			list_barrack.get(1).put("type", "free");
			Message msg = myHandler.obtainMessage(201, ""
					+ caculateTime(qibing_time));
			myHandler.sendMessage(msg);
		}

		if ("trainning".equals(list_barrack.get(2).get("type"))) {
			if (gongjianbing_time < 0) {
				gongjianbing_time = (Double) (list_barrack.get(2)
						.get("time"));
			}
		}
		// Same steps for slot 2, using archerNum and message codes 102 and 202.
		if (gongjianbing_time > 0) {
			gongjianbing_time = Math.max(0, gongjianbing_time - 1);
			Message msg = myHandler.obtainMessage(102, ""
					+ caculateTime(gongjianbing_time));
			myHandler.sendMessage(msg);
		} else if (gongjianbing_time <= 0
				&& (("trainning").equals(list_barrack.get(2)
						.get("type")))) {
			// 自动刷新
			gongjianbing_time = -1;
			HashMap<String, Object> map = list_barrack.get(2);
			int num = (Integer) list_barrack.get(2)
					.get("archerNum");
			map.put("archerNum",
					(Integer) list_barrack.get(2).get("num")
							+ num);
			list_barrack.get(2).put("type", "free");
			Message msg = myHandler.obtainMessage(202, ""
					+ caculateTime(gongjianbing_time));
			myHandler.sendMessage(msg);
		}

		if ("trainning".equals(list_barrack.get(3).get("type"))) {
			if (tezhongbing_time < 0) {
				tezhongbing_time = (Double) (list_barrack.get(3)
						.get("time"));
			}
		}
		// Same steps for slot 3, using specialNum and message codes 103 and 203.
		if (tezhongbing_time > 0) {
			tezhongbing_time = Math.max(0, tezhongbing_time - 1);
			Message msg = myHandler.obtainMessage(103, ""
					+ caculateTime(tezhongbing_time));
			myHandler.sendMessage(msg);

		} else if (tezhongbing_time <= 0
				&& (("trainning").equals(list_barrack.get(3)
						.get("type")))) {
			// 自动刷新
			tezhongbing_time = -1;
			HashMap<String, Object> map = list_barrack.get(3);
			int num = (Integer) list_barrack.get(3).get("specialNum");
			map.put("specialNum", (Integer)list_barrack.get(3).get("num") + num);
			list_barrack.get(3).put("type", "free");
			Message msg = myHandler.obtainMessage(203, ""
					+ caculateTime(tezhongbing_time));
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Every case below touches views, so messages must be handled on the UI thread; the background
	 * tasks only send message codes here.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// obj is a time string only for the 100-series messages. The other messages are sent
			// empty, so time is null there and unused.
			String time = (String) msg.obj;
			switch (msg.what) {
			case INIT:
				UPVIEW();
				
				// The timer starts only when UPVIEW left at least one slot with time remaining.
				// The null check keeps a single timer, since the same task object is scheduled.
				if (bubing_time > 0 || qibing_time > 0 || gongjianbing_time > 0
						|| tezhongbing_time > 0) {
					if (timer == null) {
						timer = new Timer();
						timer.schedule(task, 0, 1000);// 开始倒计时
					}

				}
				break;
			case 2:
				// 开始训练成功
				if (xunlian_bingzhong == 0) {
					// Slot 0's view and map are updated only while MyHardGuide's xmlId is above 4;
					// the timer start and mission check below still run.
					if (MyHardGuide.getNewGuideHardView().xmlId > 4) {
						bt1_bubing.setVisibility(View.GONE);
						bt2_bubing.setVisibility(View.VISIBLE);
						bubing_lianbing_num.setText(String.format(Tool.GetTool()
								.getResourceString(R.string.RECRUITINGBUBING),
								xunlian_num));
						list_barrack.get(0).put("type", "trainning");
						Log.i("lianbinga", "num==" + map_train);
						Log.i("lianbinga", " map_train.get(num)==" + map_train.get("num"));
						// Copies the server's "num" and "time" into the slot map. Countdown picks
						// "time" up on its next tick whenever that slot's time field is below
						// zero.
						list_barrack.get(0).put("num", map_train.get("num"));
						list_barrack.get(0).put("time", map_train.get("time"));
					}
				} else if (xunlian_bingzhong == 1) {
					bt1_qibing.setVisibility(View.GONE);
					bt2_qibing.setVisibility(View.VISIBLE);
					qibing_lianbing_num.setText(String.format(Tool.GetTool()
							.getResourceString(R.string.RECRUITINGQIBING),
							xunlian_num));
					list_barrack.get(1).put("type", "trainning");
					Log.i("lianbinga", "num==" + map_train);
					Log.i("lianbinga", " map_train.get(num)==" + map_train.get("num"));
					list_barrack.get(1).put("num", map_train.get("num"));
					list_barrack.get(1).put("time", map_train.get("time"));
				} else if (xunlian_bingzhong == 2) {
					bt1_gongjianbing.setVisibility(View.GONE);
					bt2_gongjianbing.setVisibility(View.VISIBLE);
					gongjianbing_lianbing_num.setText(String.format(Tool.GetTool()
							.getResourceString(R.string.RECRUITINGGONGJIANBING),
							xunlian_num));
					list_barrack.get(2).put("type", "trainning");
					Log.i("lianbinga", "num==" + map_train);
					Log.i("lianbinga", " map_train.get(num)==" + map_train.get("num"));
					list_barrack.get(2).put("num", map_train.get("num"));
					list_barrack.get(2).put("time", map_train.get("time"));
				} else if (xunlian_bingzhong == 3) {
					bt1_tezhongbing.setVisibility(View.GONE);
					bt2_tezhongbing.setVisibility(View.VISIBLE);
					tezhongbing_lianbing_num.setText(String.format(Tool.GetTool()
							.getResourceString(R.string.RECRUITINGSOlDIER),
							xunlian_num, bingzhongStr));
					list_barrack.get(3).put("type", "trainning");
					Log.i("lianbinga", "num==" + map_train);
					Log.i("lianbinga", " map_train.get(num)==" + map_train.get("num"));
					list_barrack.get(3).put("num", map_train.get("num"));
					list_barrack.get(3).put("time", map_train.get("time"));
				}
				// Starts the tick if it was not already running, for example when INIT found no
				// slot training.
				if (timer == null) {
					timer = new Timer();
					timer.schedule(task, 0, 1000);
				}
				// judgeMissions reads the static mission JSON on AbstractDataProvider. A
				// JSONException is only printed, and the buttons are still re-enabled below.
				try {
					judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
					if (MyHardGuide.getNewGuideHardView().xmlId < 5 && dlg != null) {
						dlg.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setButton(false);
				break;
			// getSelectedItemPosition()+100 == 100 is the same as position 0, so tv_time in the
			// open dialog only follows the slot it shows.
			case 100:
				// 步兵
				bubing_lianbing_time.setText(time);
				if (dlg != null && gallery != null
						&& (gallery.getSelectedItemPosition()+100 == 100))
					tv_time.setText(time);
				break;
			case 101:
				// 骑兵
				qibing_lianbing_time.setText(time);
				if (dlg != null && gallery != null
						&& (gallery.getSelectedItemPosition()+100 == 101))
					tv_time.setText(time);
				break;
			case 102:
				// 弓箭兵
				gongjianbing_lianbing_time.setText(time);
				if (dlg != null && gallery != null
						&& (gallery.getSelectedItemPosition()+100 == 102))
					tv_time.setText(time);
				break;
			case 103:
				// 特种兵
				tezhongbing_lianbing_time.setText(time);
				if (dlg != null && gallery != null
						&& (gallery.getSelectedItemPosition()+100 == 103))
					tv_time.setText(time);
				break;

			// Completion: clears the slot's status lines, shows the bt1 button again and shows the
			// count that Countdown updated. If the dialog is on this slot, its controls return to
			// the state DIALOG_FALSE sets.
			case 200:

				bubing_lianbing_time.setText("");
				bubing_lianbing_num.setText("");
				bt1_bubing.setVisibility(View.VISIBLE);
				bt2_bubing.setVisibility(View.GONE);
				bubing_num
						.setText("" + list_barrack.get(0).get("footmanNum"));
				if (dlg != null){
					if( (gallery.getSelectedItemPosition()+200) == 200 ){
							tv_time.setText("00:00:00");
							bt_max.setEnabled(true);
							bt_zengjia.setEnabled(true);
							bt_jianshao.setEnabled(true);
							seekbar.setEnabled(true);
							tv_num.setText("0");
							bt_jiasu.setVisibility(View.GONE);
							bt_train.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 201:
				qibing_lianbing_time.setText("");
				qibing_lianbing_num.setText("");
				bt1_qibing.setVisibility(View.VISIBLE);
				bt2_qibing.setVisibility(View.GONE);
				qibing_num
						.setText("" + list_barrack.get(1).get("riderNum"));
				if (dlg != null){
					if( (gallery.getSelectedItemPosition()+200) == 201 ){
							tv_time.setText("00:00:00");
							bt_max.setEnabled(true);
							bt_zengjia.setEnabled(true);
							bt_jianshao.setEnabled(true);
							seekbar.setEnabled(true);
							tv_num.setText("0");
							bt_jiasu.setVisibility(View.GONE);
							bt_train.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 202:

				gongjianbing_lianbing_time.setText("");
				gongjianbing_lianbing_num.setText("");
				bt1_gongjianbing.setVisibility(View.VISIBLE);
				bt2_gongjianbing.setVisibility(View.GONE);
				gongjianbing_num.setText(""
						+ list_barrack.get(2).get("archerNum"));
				if (dlg != null){
					if( (gallery.getSelectedItemPosition()+200) == 202 ){
							tv_time.setText("00:00:00");
							bt_max.setEnabled(true);
							bt_zengjia.setEnabled(true);
							bt_jianshao.setEnabled(true);
							seekbar.setEnabled(true);
							tv_num.setText("0");
							bt_jiasu.setVisibility(View.GONE);
							bt_train.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 203:
				tezhongbing_lianbing_time.setText("");
				tezhongbing_lianbing_num.setText("");
				bt1_tezhongbing.setVisibility(View.VISIBLE);
				bt2_tezhongbing.setVisibility(View.GONE);
				tezhongbing_num.setText(""
						+ list_barrack.get(3).get("specialNum"));
				
				if (dlg != null){
					if( (gallery.getSelectedItemPosition()+200) == 203 ){
							tv_time.setText("00:00:00");
							bt_max.setEnabled(true);
							bt_zengjia.setEnabled(true);
							bt_jianshao.setEnabled(true);
							seekbar.setEnabled(true);
							tv_num.setText("0");
							bt_jiasu.setVisibility(View.GONE);
							bt_train.setVisibility(View.VISIBLE);
					}
				}
				
				break;
			
			// Shows 20 minus the user's speed-up training count. It then lowers by one every item
			// in the user's item list whose xmlid equals xmlId, and saves the list back.
			case SPEED:
				tv_daojujiasu
						.setText(""
								+ (20 - UserInfo.getUserInfo_OnlyReader()
										.getSpeeduptrainingcount()));

				com.belrevex.sango.model.proto.UserInfo user = UserInfo
						.getUserInfo_();

				for (int m = 0; m < user.getItemlistCount(); m++) {

					Item mItem = (Item) user.getItemlist(m);

					if (mItem.getXmlid() == xmlId) {
						mItem.setNum(mItem.getNum() - 1);
					}

				}

				UserInfo.saveUserInfo_(user);

				break;
			case ERROR:
				ShowDialogTool.showDialog(sango.sangoinstance,R.string.SYSTEM_ERROR);
				break;
			case SETBUTTON:
				setButton(false);
				break;
			// DIALOG_TRUE and DIALOG_FALSE are sent by the gallery's selection listener.
			// DIALOG_TRUE locks the amount controls and shows the slot's current "num" with the
			// speed-up button instead of the train button.
			case DIALOG_TRUE:
				bt_max.setEnabled(false);
				bt_zengjia.setEnabled(false);
				bt_jianshao.setEnabled(false);
				seekbar.setEnabled(false);
				bt_train.setVisibility(View.GONE);
				bt_jiasu.setVisibility(View.VISIBLE);
				tv_num.setText("" +list_barrack.get(gallery.getSelectedItemPosition())
							.get("num"));
				break;
			case DIALOG_FALSE:
				bt_max.setEnabled(true);
				bt_zengjia.setEnabled(true);
				bt_jianshao.setEnabled(true);
				seekbar.setEnabled(true);
				bt_train.setVisibility(View.VISIBLE);
				bt_jiasu.setVisibility(View.GONE);
				tv_num.setText("0");
				tv_time.setText("00:00:00");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs on the Timer's thread. Posting to myHandler makes each Countdown call run on the same
	 * thread as the handler cases that read and write the time fields and list_barrack.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			myHandler.post(new Runnable() {
				public void run() {
					Countdown();
				}
			});
		}
	};

	/**
	 * Dismisses the dialog, cancels the timer, drops view and service references, destroys the
	 * BarrackView and then requests a GC. service is assigned only in initView, so after this a
	 * new instance is needed for further server calls.
	 */
	private void destroyGC(){
		if(dlg!=null){
			dlg.dismiss();
			dlg = null;
		}
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		if(iv!=null){
			iv.destroyDrawingCache();
		}
		iv = null;
		if(gallery!=null){
			gallery.destroyDrawingCache();
			gallery=null;
		}
		
		bt_zengjia=null;
		bt_jianshao=null;
		bt_max=null;
		if(iv_left!=null){
			iv_left.destroyDrawingCache();
		}
		iv_left = null;
		if(iv_right!=null){
			iv_right.destroyDrawingCache();
		}
		iv_right=null;
		seekbar=null;
		
		service = null;
		
		map_train=null;
		map_speed=null;
		if(myFrameLayout!=null){
			myFrameLayout.destroyDrawingCache();
		}
		myFrameLayout=null;
		if(guideFrameLayout!=null){
			guideFrameLayout.destroyDrawingCache();
		}
		guideFrameLayout=null;
		tv_daojujiasu=null;
		barrack.destroy();
		barrack=null;
		
		System.gc();
	}

	/**
	 * Back key: returns true, consuming the key, only when sango.isWithinforAdaptive() holds and
	 * the guide xmlId is below 4, which shows the exit dialog. Otherwise it posts
	 * USER_PROPERTY_CHANGE_NOTIFY, re-enables the buttons and returns false. Other keys return
	 * false.
	 */
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (sango.isWithinforAdaptive()
					&& MyHardGuide.getNewGuideHardView().xmlId < 4) {
				sango.sangoinstance.showExitDialog(sango.sangoinstance);
				flag = true;
			} else {
				SGNotificationCenter.defaultCenter().postNotification(
						"USER_PROPERTY_CHANGE_NOTIFY");
				setButton(false);
			}
		}
		return flag;
	}
	/**
	 * One listener serves the close button and the eight slot buttons. Train buttons open the
	 * dialog on their slot; speed-up buttons open the item dialog.
	 */
	public class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AbstractDataProvider.setContext(sango.sangoinstance);
			switch (v.getId()) {

			case R.id.bt_delet:
				sango.sangoinstance.removePanel();

				break;

			// 步兵
			case R.id.bt_bubing_train:
				// Buttons stay disabled while the dialog is up; they return when the gold check
				// fails or when the dialog's dismiss listener runs. The threshold of 5 equals the
				// per-unit cost of slots 0 to 2 in the cost formula.
				setButton(true);
				if (UserInfo.getUserInfo_OnlyReader().getUser()
						.getUserproperty().getGold() < 5) {
					ShowDialogTool.showDialog(sango.sangoinstance,R.string.GOLD_NOT_ENOUGH);	
					setButton(false);
				}else{
					
					// Guide step 9 advances to 10, which showTrainDialog checks in order to show
					// the next guide overlay.
					if(MyHardGuide.getNewGuideHardView().currentMission==9){
						MyHardGuide.getNewGuideHardView().currentMission++;
					}
					
					showTrainDialog();
					// setSelection fires onItemSelected, which sets the slider maximum and posts
					// DIALOG_TRUE or DIALOG_FALSE for this slot.
					gallery.setSelection(0);
				}
				break;
			case R.id.bt_bubing_jiasu:
				setButton(true);
				// One-based slot used later as speedUpTraining's p1. Request code 1 is the one
				// onActivityResultCallBack handles. Among these list buttons, only this one checks
				// that no TreasureDialog is already open.
				bt_jiasu_suoyin = 1;
				Intent intent_jiasu = new Intent(sango.sangoinstance,
						TreasureDialog.class).putExtra("dialog", "training");
				if (null == sango.treasureDialog) {
					sango.treasureDialog = TreasureDialog.create(
							sango.sangoinstance, intent_jiasu, 1);
					sango.PanleIndex = 21;
				}
				break;

			// 骑兵
			case R.id.bt_qibing_train:
				setButton(true);
				if (UserInfo.getUserInfo_OnlyReader().getUser()
						.getUserproperty().getGold() < 5) {
					ShowDialogTool.showDialog(sango.sangoinstance,R.string.GOLD_NOT_ENOUGH);
					setButton(false);
				} else {
					showTrainDialog();
					gallery.setSelection(1);
				}
				break;
			case R.id.bt_qibing_jiasu:
				setButton(true);
				bt_jiasu_suoyin = 2;
				Intent intent_qibing_jiasu = new Intent(sango.sangoinstance,
						TreasureDialog.class).putExtra("dialog", "training");
				sango.treasureDialog = TreasureDialog.create(
						sango.sangoinstance, intent_qibing_jiasu, 1);
				sango.PanleIndex = 21;

				break;

			// 弓箭兵
			case R.id.bt_gongjianbing_train:
				setButton(true);
				if (UserInfo.getUserInfo_OnlyReader().getUser()
						.getUserproperty().getGold() < 5) {
					ShowDialogTool.showDialog(sango.sangoinstance,R.string.GOLD_NOT_ENOUGH);
					setButton(false);
				} else {
					showTrainDialog();
					gallery.setSelection(2);
				}
				break;
			case R.id.bt_gongjianbing_jiasu:
				setButton(true);
				bt_jiasu_suoyin = 3;
				Intent intent_gongjian_jiasu = new Intent(sango.sangoinstance,
						TreasureDialog.class).putExtra("dialog", "training");
				sango.treasureDialog = TreasureDialog.create(
						sango.sangoinstance, intent_gongjian_jiasu, 1);
				sango.PanleIndex = 21;

				break;

			// 特种兵
			case R.id.bt_tezhongbing_train:
				setButton(true);
				if (UserInfo.getUserInfo_OnlyReader().getUser()
						.getUserproperty().getGold() < 5) {
					ShowDialogTool.showDialog(sango.sangoinstance,R.string.GOLD_NOT_ENOUGH);
					setButton(false);
				} else {
					showTrainDialog();
					gallery.setSelection(3);
				}
				break;
			case R.id.bt_tezhongbing_jiasu:
				setButton(true);
				bt_jiasu_suoyin = 4;
				Intent intent_tezhong_jiasu = new Intent(sango.sangoinstance,
						TreasureDialog.class).putExtra("dialog", "training");
				sango.treasureDialog = TreasureDialog.create(
						sango.sangoinstance, intent_tezhong_jiasu, 1);
				sango.PanleIndex = 21;

				break;
			}

		}
	}

	/**
	 * Finds the panel views, reads the user's country, id and rank, and attaches the shared
	 * listener. Data loading comes last because the handler's INIT case writes to these views.
	 */
	@Override
	public void initView() {

		myFrameLayout = (FrameLayout) contentView
				.findViewById(R.id.myFrameLayout);
		
		mynewguide=(RelativeLayout) contentView.findViewById(R.id.mynewguide);
		
		// 创建已绑定的网络接口实例
		service = new SangoHkeeDataServiceImpl();

		com.belrevex.sango.model.proto.UserInfo userInfo = UserInfo
				.getUserInfo_OnlyReader();

		country = userInfo.getUser().getCountry();
		
		UserId = userInfo.getUser().getId();
		
		level = userInfo.getUser().getUserproperty().getRank();

		MyListener listener = new MyListener();
		
		barrack = (BarrackView) contentView.findViewById(R.id.barrackView);

		tv_daojujiasu = (TextView) contentView
				.findViewById(R.id.tv_daojujiasu);
		// Same "20 minus speed-up count" display that handler case SPEED refreshes.
		tv_daojujiasu.setText(""
				+ (20 - userInfo.getSpeeduptrainingcount()));

		barrack = (BarrackView) contentView.findViewById(R.id.barrackView);

		// 步兵
		bt1_bubing = (Button) contentView.findViewById(R.id.bt_bubing_train);
		bt1_bubing.setOnClickListener(listener);

		bt2_bubing = (Button) contentView.findViewById(R.id.bt_bubing_jiasu);
		bt2_bubing.setOnClickListener(listener);

		bubing_lianbing_num = (TextView) contentView
				.findViewById(R.id.bubing_lianbing_num);

		bubing_lianbing_time = (TextView) contentView
				.findViewById(R.id.bubing_lianbing_time);

		bubing_num = (TextView) contentView.findViewById(R.id.bubing_num);

		// 骑兵
		bt1_qibing = (Button) contentView.findViewById(R.id.bt_qibing_train);
		bt1_qibing.setOnClickListener(listener);

		bt2_qibing = (Button) contentView.findViewById(R.id.bt_qibing_jiasu);
		bt2_qibing.setOnClickListener(listener);

		qibing_lianbing_num = (TextView) contentView
				.findViewById(R.id.qibing_lianbing_num);

		qibing_lianbing_time = (TextView) contentView
				.findViewById(R.id.qibing_lianbing_time);

		qibing_num = (TextView) contentView.findViewById(R.id.qibing_num);

		// 弓箭兵
		bt1_gongjianbing = (Button) contentView
				.findViewById(R.id.bt_gongjianbing_train);
		bt1_gongjianbing.setOnClickListener(listener);

		bt2_gongjianbing = (Button) contentView
				.findViewById(R.id.bt_gongjianbing_jiasu);
		bt2_gongjianbing.setOnClickListener(listener);

		gongjianbing_lianbing_num = (TextView) contentView
				.findViewById(R.id.gongjianbing_lianbing_num);

		gongjianbing_lianbing_time = (TextView) contentView
				.findViewById(R.id.gongjianbing_lianbing_time);

		gongjianbing_num = (TextView) contentView
				.findViewById(R.id.gongjianbing_num);

		// 特种兵
		bt1_tezhongbing = (Button) contentView
				.findViewById(R.id.bt_tezhongbing_train);
		bt1_tezhongbing.setOnClickListener(listener);

		bt2_tezhongbing = (Button) contentView
				.findViewById(R.id.bt_tezhongbing_jiasu);
		bt2_tezhongbing.setOnClickListener(listener);

		tezhongbing_lianbing_num = (TextView) contentView
				.findViewById(R.id.tezhongbing_lianbing_num);

		tezhongbing_lianbing_time = (TextView) contentView
				.findViewById(R.id.tezhongbing_lianbing_time);

		tezhongbing_num = (TextView) contentView
				.findViewById(R.id.tezhongbing_num);

		// 获取国籍
		if (country == 2) {
			bingzhongStr = Tool.GetTool().getResourceString(R.string.SUPERMAN_SHU);
		} else if (country == 1) {
			bingzhongStr = Tool.GetTool().getResourceString(R.string.SUPERMAN_WEI);
		} else if (country == 3) {
			bingzhongStr = Tool.GetTool().getResourceString(R.string.SUPERMAN_WU);
		}

		// While the guide xmlId is below 14, any guide overlay is closed; step 8 advances to 9,
		// and step 9 shows its overlay over the panel frame.
		if(MyHardGuide.getNewGuideHardView().xmlId < 14) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			
			if(MyHardGuide.getNewGuideHardView().getCurrentMission()==8){
				MyHardGuide.getNewGuideHardView().currentMission++;
			}
			if (MyHardGuide.getNewGuideHardView().currentMission == 9) {
				MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, myFrameLayout, 9);
			}
		}
		bt_Cha = (Button) contentView.findViewById(R.id.bt_delet);
		bt_Cha.setOnClickListener(listener);
		
		// onResumeCallBack then picks the newer guide overlay and re-enables the buttons, even
		// before the barracks reply arrives.
		initDate();
		onResumeCallBack();
	}

	@Override
	public void loadData() {
	}

	/**
	 * Builds the query for getBarrack; user id 42 gives "?p0=42", which is also kept in
	 * getBarrackURLstr.
	 */
	private String getBarrack(String userIdStr) {
		getBarrackURLstr = "?p0=" + userIdStr;
		return getBarrackURLstr;

	}

	/**
	 * Example: user 42, slot 3 and item 7 give "?p0=42&p1=3&p2=7".
	 */
	private String speedUpTraining(String userIdStr, int soldierType,
			int itemId) {
		String speedUpTrainingURL = "?p0=" + userIdStr
				+ "&p1=" + soldierType
				+ "&p2=" + itemId;
		return speedUpTrainingURL;
	}

	/**
	 * Builds a fresh dialog on each call and overwrites the dialog-related fields, which the
	 * handler's 100, 200 and DIALOG cases then use.
	 */
	private void showTrainDialog() {
		dlg = new myDialog(sango.sangoinstance, R.style.TransparentPanel);
		View reNameView = inflater.inflate(R.layout.train, null);
		ViewGroup.LayoutParams xy = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		dlg.addContentView(reNameView, xy);
		dlg.show();
		guideFrameLayout = (FrameLayout)  reNameView.findViewById(R.id.guideFrameLayout);
		
		tv_num = (TextView) reNameView.findViewById(R.id.tv_num);

		bt_train = (Button) reNameView.findViewById(R.id.bt_train);

		iv = (ImageView) reNameView.findViewById(R.id.iv_zi);
		iv.setBackgroundResource(R.drawable.wenzixunlian1);

		gallery = (Gallery) reNameView.findViewById(R.id.Gallery01);
		gallery.setAdapter(new ImageAdapter(sango.sangoinstance));
		bt_jiasu = (Button) reNameView.findViewById(R.id.bt_jiasu);

		bt_zengjia = (Button) reNameView.findViewById(R.id.bt_zengjia);

		bt_jianshao = (Button) reNameView.findViewById(R.id.bt_jianshao);

		tv_time = (TextView) reNameView.findViewById(R.id.tv_time);

		tv_money = (TextView) reNameView.findViewById(R.id.tv_money);

		bt_max = (Button) reNameView.findViewById(R.id.bt_max);

		iv_left = (ImageView) reNameView.findViewById(R.id.iv_left1);
		iv_left.setVisibility(View.VISIBLE);

		iv_right = (ImageView) reNameView.findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(
				sango.sangoinstance, R.anim.jianbian);
		iv_left.startAnimation(animation);
		iv_right.startAnimation(animation);

		seekbar = (SeekBar) reNameView.findViewById(R.id.seekbar);

		// Initial values only; the gallery selection set by the caller runs onItemSelected, which
		// sets the slider maximum and resets it to 0.
		tv_num.setText("0");
		tv_time.setText( "0:0:0");
		tv_money.setText( "0");
		seekbar.setProgress(0);

		bt_trian_Cha = (Button) reNameView.findViewById(R.id.bt_delet);
		bt_trian_Cha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The arrows move the gallery selection by one, which fires onItemSelected for the
				// new slot.
				gallery.setSelection(gallery.getSelectedItemPosition() - 1);

			}
		});
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				gallery.setSelection(gallery.getSelectedItemPosition() + 1);
			}
		});

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The per-unit cost is bingzhong / 3 * 3 + 5 with integer division: 5 for slots 0
				// to 2 and 8 for slot 3. For example, 100 units of slot 3 cost 800.
				int bingzhong = gallery.getSelectedItemPosition();
				int train_num = (progress);
				// display the training cost on tv_money
				int train_money = train_num * (bingzhong / 3 * 3 + 5);
				tv_money.setText( "" + train_money);

				// displays the progress on the seekbar on tv_num
				tv_num.setText("" + train_num);

				// 招募需要的时间计算
				float time_1 = (float) (360 + (bingzhong / 3 * 90));
				float time_2 = (float) (level * level + level * 3 + 16);
				double train_time = (time_1 / time_2) * train_num;
				tv_time.setText(""+ caculateTime(train_time));

			}
		});

		bt_train.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The amount comes from tv_num, which mirrors the slider; "0" is refused with a
				// dialog and no request is sent.
				String train_num = tv_num.getText().toString();
				
				if (train_num.equals("0")) {
					ShowDialogTool.showDialog(sango.sangoinstance,R.string.HIER_CANNOT_LOWER);
				} else {
					setButton(true);
					// Adding 1 converts the gallery position into the 1-to-4 slot number sent as
					// beginTraining's p1.
					int bingzhong = gallery.getSelectedItemPosition() + 1;
					trainPrivate(bingzhong, train_num);

				}
				// Guide step 11 reports the click, dismisses the dialog, clears dlg and closes the
				// panel.
				if (MyHardGuide.getNewGuideHardView().currentMission == 11) {
					Tool.GetTool().sendRequest(
							"tutorial:xunlian:click_ok_jeiguo");
					Log.i("NewGuideHardView",
							"tutorial:xunlian:click_ok_jeiguo");
					if (dlg != null) {
						dlg.dismiss();
						dlg = null;
					}
					sango.sangoinstance.removePanel();
				}

				// Recorded for handler case 2, which uses these values when the training reply
				// arrives.
				xunlian_bingzhong = gallery.getSelectedItemPosition();

				xunlian_num = train_num;
				
				if(MyHardGuide.getNewGuideHardView().xmlId > 5){
					dlg.dismiss();
				}
				
			}
		});

		bt_jiasu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same one-based slot as the list's speed-up buttons. The dialog is dismissed only
				// when a new item dialog was opened.
				bt_jiasu_suoyin = gallery.getSelectedItemPosition() + 1;

				Intent intent_qibing_jiasu = new Intent(
						sango.sangoinstance, TreasureDialog.class)
						.putExtra("dialog", "training");
				if (null == sango.treasureDialog) {
					sango.treasureDialog = TreasureDialog.create(
							sango.sangoinstance, intent_qibing_jiasu, 1);
					sango.PanleIndex = 21;
					dlg.dismiss();
				}
			
			}
		});

		bt_zengjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Steps the amount by 100. SeekBar clamps progress to its range, so with a maximum
				// of 250 and 200 showing, the slider goes to 250.
				seekbar.setProgress(Integer.parseInt(tv_num.getText()
						.toString()) + 100);
				
				// Guide step 10 advances to 11 and shows the next overlay inside the dialog's
				// guide frame.
				if(MyHardGuide.getNewGuideHardView().currentMission==10){
					MyHardGuide.getNewGuideHardView().currentMission+=1;
					Tool.GetTool().sendRequest("tutorial:xunlian:click_number_button");
					Log.i("NewGuideHardView", "tutorial:xunlian:click_number_button");
					
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
				}
			}
		});

		bt_jianshao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				seekbar.setProgress(Integer.parseInt(tv_num.getText()
						.toString()) - 100);
			}
		});

		bt_max.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				seekbar.setProgress(seekbar.getMax());

			}
		});

		// On each selection: the amount controls are locked or unlocked through the handler, the
		// slider maximum is recomputed and reset to 0, and the arrows at the ends are hidden.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// 如果该兵种正在招兵 按钮为 招兵中
				if (arg2 == 0) {
					if (bubing_time > 0) {
						myHandler.sendEmptyMessage(DIALOG_TRUE);
					} else {
						myHandler.sendEmptyMessage(DIALOG_FALSE);
					}
				} else if (arg2 == 1) {
					if (qibing_time > 0) {
						myHandler.sendEmptyMessage(DIALOG_TRUE);
					} else {
						myHandler.sendEmptyMessage(DIALOG_FALSE);
					}
				} else if (arg2 == 2) {
					if (gongjianbing_time > 0) {
						myHandler.sendEmptyMessage(DIALOG_TRUE);
					} else {
						myHandler.sendEmptyMessage(DIALOG_FALSE);
					}
				} else if (arg2 == 3) {
					if (tezhongbing_time > 0) {
						myHandler.sendEmptyMessage(DIALOG_TRUE);
					} else {
						myHandler.sendEmptyMessage(DIALOG_FALSE);
					}
				}

				int money = UserInfo.getUserInfo_OnlyReader().getUser()
						.getUserproperty().getGold();
				// Maximum = gold / per-unit cost, capped at 50000. With 1000 gold, slot 3 allows
				// 1000/8 = 125; with 400000 gold, slot 0 gives 80000, which is capped to 50000.
				int max_num = money / (arg2 / 3 * 3 + 5);
				if (max_num > 50000) {
					max_num = 50000;
				}
				seekbar.setMax(max_num);
				seekbar.setProgress(0);

				// The left arrow is hidden at position 0, the right arrow at 3, and both are shown
				// for 1 and 2.
				if (arg2 == 0) {
					iv_left.setVisibility(View.GONE);
				} else if (arg2 == 3) {
					iv_right.setVisibility(View.GONE);
				} else {
					iv_left.setVisibility(View.VISIBLE);
					iv_right.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Every dismissal, whether from the close button, training or speed-up, re-enables the
		// panel's slot buttons.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			public void onDismiss(DialogInterface dialog) {
				setButton(false);
			}

		});
		
		// When the dialog opens at guide step 10, the click is reported and the overlay is shown
		// over the dialog's guide frame.
		if(MyHardGuide.getNewGuideHardView().currentMission==10){
			Tool.GetTool().sendRequest("tutorial:xunlian:click_xunlian_button");
			Log.i("NewGuideHardView", "tutorial:xunlian:click_xunlian_button");
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance, guideFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
		}
	}

	/**
	 * Example: user 42, slot 4 and amount "300" give "?p0=42&p1=4&p2=300".
	 */
	private String beginTraining(String userIdStr, int soldierType, String num) {
		String TrainURLString = "?p0=" + userIdStr
				+ "&p1=" + soldierType
				+ "&p2=" + num;
		return TrainURLString;
	}

	/**
	 * Success needs both the reply and list_barrack, because handler case 2 writes into the slot
	 * maps. On failure, while the guide xmlId is below 5, the award activity is shown; message 99
	 * then re-enables the buttons.
	 */
	private void trainPrivate(final int bingzhong, final String num) {
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				map_train = service.trainPrivate(
						"buildingService",
						"beginTraining",
						beginTraining("" + UserId, bingzhong, num));
				if (map_train != null && list_barrack != null) {
					myHandler.sendEmptyMessage(2);
				} else {
					if(MyHardGuide.getNewGuideHardView().xmlId < 5){
						Cocos2dxActivity.showReceiveAwardsActivity("3",1);
					}
					myHandler.sendEmptyMessage(99);
				}
			}
		});

	}

	/**
	 * Splits seconds into two-digit fields, dropping fractions. For example, 3725 gives h = 1, m =
	 * 125/60 = 2 and s = 125 % 60 = 5, so "01:02:05".
	 */
	private String caculateTime(double time) {
		int h = (int) ((time / 3600));
		int m = (int) (((time) % 3600) / 60);
		int s = (int) (((time) % 3600) % 60);
		String hh = h < 10 ? "0" + h : "" + h;
		String mm = m < 10 ? "0" + m : "" + m;
		String ss = s < 10 ? "0" + s : "" + s;
		return hh + ":" + mm + ":" + ss;
	}

	/**
	 * Shows the award activity with code 2 for each id in completeDailyTaskIds and for each daily
	 * mission whose "completed" is true. It then shows one mission award with code 1.
	 */
	private void judgeMissions(JSONObject jsonObjData) throws JSONException {
		if (jsonObjData.has("completeDailyTaskIds")) {
			JSONArray completeDailyTaskIds = new JSONArray(
					jsonObjData.get("completeDailyTaskIds").toString());
			for (int i = 0; i < completeDailyTaskIds.length(); i++) {
				Cocos2dxActivity.showReceiveAwardsActivity(
						completeDailyTaskIds.getInt(i) + "", 2);
			}
		}
		if (jsonObjData.has("dailyMissionList")) {
			JSONArray dailyMissionList = new JSONArray(
					jsonObjData.get("dailyMissionList").toString());
			for (int i = 0; i < dailyMissionList.length(); i++) {
				JSONObject obj = dailyMissionList.getJSONObject(i);
				// parseBoolean yields true only for the text "true", ignoring case; any other
				// value is skipped.
				Boolean bool = Boolean.parseBoolean(obj.getString("completed"));
				if (bool) {
					Cocos2dxActivity.showReceiveAwardsActivity(obj.getString("index"), 2);
				}
			}
		}
		if (jsonObjData.has("completeMissions")) {
			JSONArray arrCompleteMissions = new JSONArray(
					jsonObjData.getString("completeMissions"));
			// Only the first completed mission's xmlId is shown.
			if (arrCompleteMissions.length() > 0) {
				int xmlId = Integer.parseInt((arrCompleteMissions
						.getJSONObject(0)).getString("xmlId"));
				Cocos2dxActivity.showReceiveAwardsActivity(xmlId + "", 1);
			}
		} else if (jsonObjData.has("missions")) {
			JSONArray arrMissions = new JSONArray(
					jsonObjData.getString("missions"));
			if (arrMissions.length() > 0) {
				for (int i = 0; i < arrMissions.length(); i++) {
					JSONObject joMissions = arrMissions.getJSONObject(i);
					int totalCondition = Integer.parseInt(joMissions
							.getString("totalCondition"));
					int currentCondition = Integer.parseInt(joMissions
							.getString("currentCondition"));
					if (totalCondition == currentCondition) {
						int xmlId = Integer.parseInt(joMissions
								.getString("xmlId"));
						Cocos2dxActivity.showReceiveAwardsActivity(xmlId + "", 1);
						break;
					}
				}
			}
		}
	}
	/**
	 * Above guide xmlId 10, the overlay 37 is shown on mynewguide when ViewUtils.compareXmlid or
	 * the xmlId matches 12 or 11; otherwise it is closed. The buttons are re-enabled in every
	 * case.
	 */
	public void onResumeCallBack() {
		if(MyHardGuide.getNewGuideHardView().xmlId>10){
			if(ViewUtils.compareXmlid(12)||MyHardGuide.getNewGuideHardView().xmlId==12){
				myNewGuideView.getNewGuideHardView().closeAbout();
				myNewGuideView.getNewGuideHardView().showAboult(sango.sangoinstance,  mynewguide, 37);
			}
			else if (ViewUtils.compareXmlid(11)||MyHardGuide.getNewGuideHardView().xmlId==11) {
				myNewGuideView.getNewGuideHardView().closeAbout();
				myNewGuideView.getNewGuideHardView().showAboult(
						sango.sangoinstance,mynewguide, 37);
			} 
			else {
				myNewGuideView.getNewGuideHardView().closeAbout();
			}
		}else {
			myNewGuideView.getNewGuideHardView().closeAbout();
		}
		
		setButton(false);

	}
	
	/**
	 * Public entry point for teardown; it delegates to destroyGC.
	 */
	public void releaseResource() {
		destroyGC();
	}
	@Override
	public void initCrusade(String result, int chater) {
	}

}
