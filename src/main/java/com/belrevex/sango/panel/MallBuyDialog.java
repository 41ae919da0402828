/*
 * Shows a full-screen purchase dialog for one mall item whose details arrive in the Intent extras,
 * lets the player choose a quantity, sends the purchase from a pool thread and then shows a
 * confirmation dialog. The constructor inflates the layout and calls initView, which reads the
 * player's balances and promotion lists and picks the currency (honor, gold or diamond) kept in
 * index along with unit_price. Quantity changes go from the touch and long-click listeners into
 * judgeEnough and setText, or arrive as timer messages on handler. sureBuy picks a service
 * endpoint from the channel, type and index, then posts MALL_BUY so that handler, when the static
 * errorCode is 1, closes this dialog through removeDialog and opens the confirmation built by
 * showBuySureDialog.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.ConsumeGiveGift;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.service.impl.SangoServiceImpl;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallBuyDialog {

	/**
	 * The sango activity passed to the constructor; used as the context for both dialogs, for
	 * AbstractDataProvider and for the uncaught-exception handler.
	 */
	private Activity activty;

	private TextView tv_name;
	private TextView tv_description;
	private TextView tv_instrucion;
	private TextView tv_price;
	private TextView tv_price_vip;
	private TextView tv_canornot;
	private TextView tv_number;
	private TextView tv_fun;

	private ImageView img_icon;
	private ImageView img_priceIcon;
	private ImageView img_priceIcon_vip;

	private ImageButton btn_back;
	private ImageButton btn_confirm;
	private ImageButton btn_zengjia;
	private ImageButton btn_jianshao;
	private ImageButton btn_goumaizhuanshi;

	/**
	 * Price string from the extras; in the diamond branch it is replaced by the 0.8-discounted
	 * value when the user is VIP.
	 */
	private String price;

	/**
	 * Taken from the extras; the value 4 selects honor pricing in initialButtons.
	 */
	private int btn_index;

	/**
	 * Cost of one unit in the chosen currency; every displayed total and affordability check is
	 * num * unit_price.
	 */
	private int unit_price;
	private int user_gold;
	/**
	 * On the three special channels this comes from sango.sangoinstance.qqnub rather than the user
	 * property.
	 */
	private int user_diamod;
	private int user_honor;
	private String name;
	private String honorPrice;
	private String iconPath;
	/**
	 * Static and set from the extras on each open, so it holds the value of the dialog opened most
	 * recently; it picks the icon folder and the endpoint used in sureBuy.
	 */
	public static int type = 1;

	/**
	 * Selected quantity; the buttons keep it between 1 and 99.
	 */
	private int num;

	/**
	 * Set only in the diamond branch, when itemXmlId appears in the matching promotion list.
	 */
	private boolean is_buy1give1 = false;
	private boolean is_buy5give2 = false;
	private boolean is_buy5give4 = false;

	private List<Integer> list_buy1give1;
	private List<Integer> list_buy5give2;
	private List<Integer> list_buy5give4;

	private SangoService service;

	Handler handler0;
	/**
	 * Currency selector: 0 is gold, 1 is diamond, 2 is honor; judgeEnough switches on it and
	 * getMallBuyData sends it as p3.
	 */
	private int index;
	UserInfo userInfo;
	/**
	 * Started in doUncaughtException and quit in releaseResource.
	 */
	MyHandlerThread localHandlerThread;

	private int itemXmlId;
	// 界面弹出窗口
	private Dialog activityDialog = null;
	private Dialog buysureDialog = null;
	private Intent intent;

	/**
	 * Recreated on every long press; its repeating task keeps posting quantity ticks to handler
	 * until cancelled.
	 */
	private Timer timer;
	TimerTask task;

	private LinearLayout mall_price_vip;

	/**
	 * Discounted diamond price; stays null outside the diamond branch, which is why setText checks
	 * it.
	 */
	private String price_vip;

	private final static int MALL_BUY = 1;

	Bundle mBundle;

	private int resultCode;

	/**
	 * Static and not written in this class; the success path in handler runs only when it equals
	 * 1.
	 */
	public static int errorCode = 0;

	/**
	 * When mcontext is null nothing is built, and activityDialog and every view field stay null.
	 */
	public MallBuyDialog(sango mcontext, Intent intent) {
		if (mcontext != null) {
			this.activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;

			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}

			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 调用View视图
			View reNameView = mLayoutInflater.inflate(R.layout.mallbuydialog,
					null);
			// 设置View的大小
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 重命名View视图添加
			activityDialog.addContentView(reNameView, params);
			// 初始化View控件
			initView();

			// Shown only after initView, so every view is bound and the price is computed before
			// the dialog appears.
			activityDialog.show();

			// On ACTION_DOWN the back key opens the exit dialog; both down and up return true, so
			// back never closes this dialog by itself.
			activityDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent arg2) {
					boolean flag = false;
					if(keyCode == KeyEvent.KEYCODE_BACK){
						if(arg2.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance.showExitDialog(sango.sangoinstance);
						flag = true;
					}
					return flag;
				}
			});
		}
	}

	public static MallBuyDialog create(sango mcontext, Intent intent) {
		MallBuyDialog mdb = new MallBuyDialog(mcontext, intent);
		return mdb;
	}

	/**
	 * After dismissing and releasing, refreshes the panel that opened the dialog, chosen by
	 * sango.PanleIndex 24, 25, 31 or 6; any other value refreshes nothing.
	 */
	public void removeDialog() {
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}

		releaseResource();

		if (sango.PanleIndex == 24) {
			sango.baBaoJinHeActivity.onResumeCallBack();
		} else if (sango.PanleIndex == 25) {
			sango.dailyBuyingActivity.onResumeCallBack();
		} else if (sango.PanleIndex == 31) {
			sango.newActivity.onResumeCallBack();
		} else if (sango.PanleIndex == 6) {
			sango.sangoBlacksmithActivity.onResumeCallBack();
		}

	}

	/**
	 * userInfo must be loaded before initialButtons, which reads the balances and promotion lists
	 * from it; mBundle is created here so handler can fill it after the purchase.
	 */
	protected void initView() {
		// 获取当前用户的个人数据
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		mBundle = new Bundle();

		initialButtons();
		// 添加异常处理
		doUncaughtException();
	}

	/**
	 * Cancels any earlier timer and starts a daemon timer that sends tick 2 (decrease) or 3
	 * (increase); names containing "礼包" get no ticks. Returning false lets the touch listener
	 * still see ACTION_UP, which cancels the task.
	 */
	public View.OnLongClickListener num_LongClickListener = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer(true);
			switch (v.getId()) {
			case R.id.mallbuy_jianshao:
				if (!name.contains("礼包")) {
					initTimer(2);
				}
				break;
			case R.id.mallbuy_zengjia:
				if (!name.contains("礼包")) {
					initTimer(3);
				}
				break;
			}
			return false;
		}
	};

	// 处理购买结果和长按计时器的消息
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Case 0 falls through into case 1; cases 2 and 3 are the 100 ms long-press ticks
			// scheduled by initTimer.
			switch (msg.what) {
			case 0:
				Tool.GetTool().getJosnParser().setHandler(handler);
				Log.e("MallBuy", Tool.GetTool().getNewWork().getResult());
				// 继续执行case 1
			case 1:
				// MALL_BUY arrives after the service call returns; with any errorCode other than 1
				// the dialog stays open and nothing else happens.
				if (errorCode == 1) {
					
					if(packForSango.channel.equals("qqHall") || packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqQzone")){
						sango.sangoinstance.getQQMoney();
					}

					// Later matches overwrite zengsong_type: buy1give1 needs num > 0 and the
					// five-based offers need num > 4. For an item in both buy1give1 and buy5give2,
					// num 3 keeps buy1give1 while num 6 ends with buy5give2.
					mBundle.putInt("num", num);
					if (is_buy1give1) {
						for (int i = 0; i < list_buy1give1.size(); i++) {
							if (list_buy1give1.get(i) == itemXmlId && num > 0) {

								mBundle.putInt("zengsong_type",
										R.string.act_entry_buy1give1);

							}
						}
					}
					if (is_buy5give2) {
						for (int i = 0; i < list_buy5give2.size(); i++) {
							if (list_buy5give2.get(i) == itemXmlId && num > 4) {

								mBundle.putInt("zengsong_type",
										R.string.act_entry_buy5give2);

							}
						}
					}

					if (is_buy5give4) {
						for (int i = 0; i < list_buy5give4.size(); i++) {
							if (list_buy5give4.get(i) == itemXmlId && num > 4) {

								mBundle.putInt("zengsong_type",
										R.string.act_entry_buy5give4);

							}
						}
					}
					mBundle.putString("name", name);
					// removeDialog clears the promotion lists, so the bundle is filled before it
					// runs; the confirmation reads only the bundle.
					removeDialog();
					showBuySureDialog(mBundle);

				}

				break;

			// Each tick lowers num by one; starting from 4 the ticks give 3, 2, 1 and the next
			// tick cancels the task.
			case 2:

				if (num > 1) {
					if (!name.contains("礼包")) {
						tv_canornot.setVisibility(4);
						num = num - 1;
						btn_zengjia
								.setBackgroundResource(R.drawable.zengjiabuttonxml);
						setText();
					}
				} else if (num == 1) {
					task.cancel();

				}
				break;
			// judgeEnough stops raising num at the balance limit or at 99 but does not cancel the
			// task; it keeps ticking until ACTION_UP.
			case 3:
				judgeEnough();
				if (num > 1)
					btn_jianshao
							.setBackgroundResource(R.drawable.jianshaobuttonxml);
				break;
			}
		}
	};

	/**
	 * Acts only on ACTION_UP and otherwise returns false, so the long-click detection on the same
	 * buttons still runs.
	 */
	private View.OnTouchListener num_OnClickListener = new View.OnTouchListener() {
		public boolean onTouch(View arg0, MotionEvent arg1) {

			switch (arg0.getId()) {
			case R.id.btn_back:
				if (arg1.getAction() == MotionEvent.ACTION_UP) {
					sango.sangoinstance.removeMallBuyDialog();
					return true;
				}
				break;
			case R.id.mallbuy_goumai:

				if (arg1.getAction() == MotionEvent.ACTION_UP) {
					sango.showChinaPaymentDialog();
					return true;
				}
				break;
			// Releasing the button ends any long-press task; at quantity 1 the decrease button
			// switches to its jianshaobutton1 drawable.
			case R.id.mallbuy_jianshao:
				if (!name.contains("礼包")) {
					if (arg1.getAction() == MotionEvent.ACTION_UP) {
						if (timer != null) {
							task.cancel();
						}
						if (num > 1) {
							num = num - 1;
							tv_canornot.setVisibility(4);
							btn_zengjia
									.setBackgroundResource(R.drawable.zengjiabuttonxml);
						}
						if (num == 1) {
							if (task != null)
								task.cancel();
							btn_jianshao
									.setBackgroundResource(R.drawable.jianshaobutton1);
						}

						setText();

					}
				}

				break;
			// A single release also steps the quantity once through judgeEnough, with the same
			// limits as the long-press ticks.
			case R.id.mallbuy_zengjia:
				if (!name.contains("礼包")) {
					if (arg1.getAction() == MotionEvent.ACTION_UP) {
						if (timer != null) {
							task.cancel();
						}

						judgeEnough();

						if (num > 1)
							btn_jianshao
									.setBackgroundResource(R.drawable.jianshaobuttonxml);

					}
				}

				break;

			// The context is set before sureBuy, which sets it again on the calling thread.
			case R.id.mallbuy_queding:
				if (arg1.getAction() == MotionEvent.ACTION_UP) {

					AbstractDataProvider.setContext(activty);

					sureBuy();

				}
				break;
			}
			return false;
		}
	};

	/**
	 * Needs activityDialog to already hold the inflated layout, since every view is found through
	 * it.
	 */
	private void initialButtons() {
		btn_back = (ImageButton) activityDialog.findViewById(R.id.btn_back);
		btn_back.setOnTouchListener(num_OnClickListener);

		btn_goumaizhuanshi = (ImageButton) activityDialog
				.findViewById(R.id.mallbuy_goumai);
		btn_goumaizhuanshi.setOnTouchListener(num_OnClickListener);

		service = new SangoServiceImpl();
		btn_jianshao = (ImageButton) activityDialog
				.findViewById(R.id.mallbuy_jianshao);
		btn_zengjia = (ImageButton) activityDialog
				.findViewById(R.id.mallbuy_zengjia);
		tv_canornot = (TextView) activityDialog
				.findViewById(R.id.mallbuy_canornot);
		btn_jianshao.setOnLongClickListener(num_LongClickListener);
		btn_zengjia.setOnLongClickListener(num_LongClickListener);

		// Balances are read once when the dialog opens and are not refreshed while it stays open.
		user_honor = userInfo.getUser().getUserproperty().getHonor();
		user_gold = userInfo.getUser().getUserproperty().getGold();
		if (packForSango.channel.equals("qqHall") || packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqQzone")) {
			user_diamod = sango.sangoinstance.qqnub;
		} else {
			user_diamod = userInfo.getUser().getUserproperty().getDiamond();
		}

		list_buy1give1 = userInfo.getPromotionb1G1IdsVector();
		list_buy5give2 = userInfo.getPromotionidsVector();
		list_buy5give4 = userInfo.getPromotionb5G4IdsVector();

		tv_name = (TextView) activityDialog.findViewById(R.id.mallbuy_wupinming);
		tv_description = (TextView) activityDialog.findViewById(R.id.mallbuy_miaoshu);
		tv_instrucion = (TextView) activityDialog.findViewById(R.id.mallbuy_jieshao);
		mall_price_vip = (LinearLayout) activityDialog.findViewById(R.id.mall_price_vip);
		
		tv_price = (TextView) activityDialog.findViewById(R.id.mallbuy_jiage);
		tv_price_vip = (TextView) activityDialog.findViewById(R.id.mallbuy_jiage_vip);
		img_icon = (ImageView) activityDialog.findViewById(R.id.mallbuy_icon);

		img_priceIcon = (ImageView) activityDialog.findViewById(R.id.mallbuy_huafeizhonglei);
		img_priceIcon_vip = (ImageView) activityDialog.findViewById(R.id.mallbuy_huafeizhonglei_vip);

		btn_confirm = (ImageButton) activityDialog.findViewById(R.id.mallbuy_queding);
		tv_number = (TextView) activityDialog.findViewById(R.id.mallbuy_number);
		tv_fun = (TextView) activityDialog.findViewById(R.id.mall_img_fun);
		// The starting quantity is the layout's own text in tv_number, so that text must parse as
		// an integer.
		num = Integer.parseInt(tv_number.getText().toString());

		btn_jianshao.setOnTouchListener(num_OnClickListener);
		btn_zengjia.setOnTouchListener(num_OnClickListener);
		btn_confirm.setOnTouchListener(num_OnClickListener);

		if (num == 1) {
			btn_jianshao.setBackgroundResource(R.drawable.jianshaobutton1);
		}

		Bundle bundle = intent.getExtras();

		name = bundle.getString("name");
		tv_name.setText(name);
		// Names containing "礼包" cannot change quantity: the increase button uses the
		// zengjiabutton1 drawable and the long-press and touch steps skip them.
		if (name.contains("礼包")) {
			btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
		}

		tv_instrucion.setText(bundle.getString("description").toString());

		bundle.getString("instruction").toString();
		tv_description.setText(bundle.getString("instruction").toString());
		if (name.contains("礼包")) {
			tv_description.setVisibility(View.GONE);
		}
		price = bundle.getString("price");
		honorPrice = bundle.getString("honorPrice");
		btn_index = bundle.getInt("btn_index");

		iconPath = bundle.getString("icon");
		type = bundle.getInt("type");

		if (type == 1) {
			img_icon.setImageBitmap(createImage("itemicon/" + iconPath));
		} else if (type == 2) {
			img_icon.setImageBitmap(createImage("headicon/" + iconPath));
		} else {
			img_icon.setImageBitmap(createImage("itemicon/" + iconPath));
		}

		// xmlId arrives as a string and must parse as an integer; it is matched against the
		// promotion lists and sent as p1.
		itemXmlId = Integer.parseInt(bundle.getString("xmlId"));
		// Honor pricing: honorPrice is shown and parsed as unit_price, and index becomes 2.
		if (btn_index == 4) {
			// 动态设置功勋图标
			img_priceIcon.setBackgroundResource(R.drawable.gongxun);

			tv_price.setText(honorPrice);
			unit_price = Integer.parseInt(tv_price.getText()
					.toString());

			tv_canornot.setText(Tool.GetTool().getResourceString(
					R.string.Honor_NO_Full));
			// 动态设置功勋资源是否充足
			this.index = 2;

			if (unit_price > user_honor) {

				tv_canornot.setVisibility(View.VISIBLE);
				btn_zengjia.setEnabled(true);
				btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				btn_confirm.setBackgroundResource(R.drawable.quedingbutton3);
				btn_confirm.setEnabled(false);
			}
			// Greys the increase button when one more unit would not be affordable; with num 1,
			// unit 50 and honor 80, 2 * 50 = 100 > 80.
			if ((num + 1) * unit_price > user_honor) {
				btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
			}
		} else {
			// The four named items are priced in gold with index 0; every other item falls to
			// diamond pricing.
			if (name.equals(Tool.GetTool().getResourceString(R.string.yajiaoqiang))
					|| name.equals(Tool.GetTool().getResourceString(R.string.cansiyi))
					|| name.equals(Tool.GetTool().getResourceString(R.string.hanxuema))
					|| name.equals(Tool.GetTool().getResourceString(R.string.fanmao))) {
				img_priceIcon.setBackgroundResource(R.drawable.yuanbao);
				tv_price.setText(price);

				tv_canornot.setText(Tool.GetTool().getResourceString(
						R.string.Gold_NO_Full));

				index = 0;
				AbstractDataProvider.printfortest("00000");

				unit_price = Integer.parseInt(tv_price.getText()
						.toString());
				if (unit_price > user_gold) {

					btn_confirm.setBackgroundResource(R.drawable.quedingbutton3);
					btn_confirm.setEnabled(false);
					tv_canornot.setVisibility(View.VISIBLE);
					btn_zengjia.setEnabled(true);
					btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				}

				if ((num + 1) * unit_price > user_gold) {
					btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				}
			} else {
				// Diamond pricing shows an extra VIP price row and is the only branch that reads
				// the promotion lists.
				mall_price_vip.setVisibility(View.VISIBLE);
				// 动态设置钻石
				img_priceIcon.setBackgroundResource(R.drawable.zuanshi);
				// 用来显示vip折扣
				price_vip = String.valueOf((int) (Integer.valueOf(price) * 0.8));// 这里取整
				// 用来进行显示和计算
				if (userInfo.getUser().getVip().getIsvip()) {
					// For a VIP user the working price is also discounted; with price "25",
					// (int)(25 * 0.8) gives 20 for both rows, while a non-VIP user sees 25 and 20.
					price = String.valueOf((int) (Integer.valueOf(price) * 0.8));
					tv_price.setText(price);
				} else {
					tv_price.setText(price);
				}
				img_priceIcon_vip.setBackgroundResource(R.drawable.zuanshi);
				tv_price_vip.setText(price_vip);

				tv_canornot.setText(Tool.GetTool().getResourceString(
						R.string.Gem_NO_Full));

				index = 1;
				AbstractDataProvider.printfortest("11111");
				// Parsed from price rather than from the text view, so a VIP user is charged and
				// checked at the discounted unit.
				unit_price = Integer.parseInt(price);
				if (unit_price > user_diamod) {
					btn_confirm.setBackgroundResource(R.drawable.quedingbutton3);
					btn_confirm.setEnabled(false);
					btn_goumaizhuanshi.setVisibility(View.VISIBLE);
					tv_canornot.setVisibility(View.VISIBLE);
					btn_zengjia.setEnabled(true);
					btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				}

				if ((num + 1) * unit_price > user_diamod) {
					btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				}

				// 显示买一送一、买五送二或买五送四

				for (int i = 0; i < list_buy1give1.size(); i++) {
					// The three loops run in order, so tv_fun shows the last offer that matches:
					// buy5give4 overrides buy5give2, which overrides buy1give1.
					if (list_buy1give1.get(i) == itemXmlId) {
						tv_fun.setText(Tool.GetTool().getResourceString(
								R.string.act_entry_buy1give1));
						is_buy1give1 = true;
					}

				}

				for (int i = 0; i < list_buy5give2.size(); i++) {
					if (list_buy5give2.get(i) == itemXmlId) {
						tv_fun.setText(Tool.GetTool().getResourceString(
								R.string.act_entry_buy5give2));
						is_buy5give2 = true;
					}
				}

				for (int i = 0; i < list_buy5give4.size(); i++) {
					if (list_buy5give4.get(i) == itemXmlId) {
						tv_fun.setText(Tool.GetTool().getResourceString(
								R.string.act_entry_buy5give4));
						is_buy5give4 = true;
					}
				}

			}
		}
	}

	/**
	 * timer must already exist, which the long-click listener ensures; the first tick comes after
	 * 100 ms and then every 100 ms, each posted through handler so views change on handler's
	 * thread.
	 */
	public void initTimer(final int id) {
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = id;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 100, 100);

	}

	/**
	 * The service call runs on the shared pool rather than the UI thread; only the MALL_BUY
	 * message returns to handler.
	 */
	private void sureBuy() {
		AbstractDataProvider.setContext(activty);

		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				if (packForSango.channel.equals("qqHall")
						|| packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqQzone")) {

					// On the three special channels, a type 1 diamond item uses buyItem with
					// getMallBuyData1(1), other type 1 items use buyItemBag, and types 2 and
					// others use limitTimePromotionBuyItem with flag 2 or 1.
					if (type == 1) {
						if (index == 1) {

							service.sureBuy("mobileSpecialService", "buyItem",
									getMallBuyData1(1));

						} else {
							service.sureBuy("itemService", "buyItemBag",
									getMallBuyData());

						}
					} else if (type == 2) {

						service.sureBuy("mobileSpecialService",
								"limitTimePromotionBuyItem",
								getMallBuyData1(2));
					} else {
						service.sureBuy("mobileSpecialService",
								"limitTimePromotionBuyItem",
								getMallBuyData1(3));
					}

				} else {
					// On other channels type 1 buys through buyItemBag and every other type
					// through promotionBuyOfficer, both with getMallBuyData.
					if (type == 1)
						service.sureBuy("itemService", "buyItemBag",
								getMallBuyData());
					else
						service.sureBuy("itemService", "promotionBuyOfficer",
								getMallBuyData());
				}
				// Posted only after service.sureBuy returns, so handler reads errorCode after the
				// call has finished.
				handler.sendEmptyMessage(MALL_BUY);

			}
		});
	}

	/**
	 * Builds the confirmation text from the bundle: the bought count and name, the promotion gift
	 * count, and any consume-gift rewards.
	 */
	private void showBuySureDialog(Bundle mBundle) {
		// 界面弹出窗口
		if (buysureDialog == null) {
			buysureDialog = new Dialog(activty, R.style.FullScreenDialog);
		}
		LayoutInflater mLayoutInflater = (LayoutInflater) activty
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 调用View视图
		View reNameView = mLayoutInflater.inflate(R.layout.mallbuymakesure,
				null);
		// 设置View的大小
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 重命名View视图添加
		buysureDialog.addContentView(reNameView, params);

		// 初始化View控件
		TextView tv_tishi = (TextView) buysureDialog
				.findViewById(R.id.sure_tishi);
		TextView tv_zengsong = (TextView) buysureDialog
				.findViewById(R.id.sure_zengsong);

		ImageButton img_sure = (ImageButton) buysureDialog
				.findViewById(R.id.mallbuy_queding);

		String name = mBundle.getString("name");
		int num = mBundle.getInt("num");
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		tv_tishi.setText(String.format(
				Tool.GetTool().getResourceString(R.string.BUY_SOMETHING), num,
				name));
		StringBuffer sb = new StringBuffer();
		String zengson;
		int zensonnub;
		// Without zengsong_type getInt gives 0, which matches no case. buy1give1 gives num, so 3
		// gives 3; buy5give2 gives num / 5 * 2, so 7 gives 2; buy5give4 gives num / 5 * 4, so 12
		// gives 8.
		switch (mBundle.getInt("zengsong_type")) {
		case R.string.act_entry_buy1give1:
			zensonnub = num;
			zengson = String.format(
					Tool.GetTool().getResourceString(R.string.SEND_SOMETHING),
					zensonnub, name);
			sb.append(zengson);
			break;
		case R.string.act_entry_buy5give2:
			zensonnub = num / 5 * 2;
			zengson = String.format(
					Tool.GetTool().getResourceString(R.string.SEND_SOMETHING),
					zensonnub, name);
			sb.append(zengson);
			break;
		case R.string.act_entry_buy5give4:
			zensonnub = num / 5 * 4;
			zengson = String.format(
					Tool.GetTool().getResourceString(R.string.SEND_SOMETHING),
					zensonnub, name);
			sb.append(zengson);
			break;

		}
		AbstractDataProvider.printfortest("userInfo==" + userInfo);
		AbstractDataProvider.printfortest("userInfo==" + userInfo.getEvents());
		// Extra rewards are listed only while the givebingfugift event is within its dates and the
		// gift list is non-empty.
		if (userInfo.getEvents().getGivebingfugift() != null
				&& userInfo.getEvents().getGivebingfugift().getIsbetweendate()) {
			// 兵符活动赠送，可以用来做消费送礼
			ConsumeGiveGift consumeGiveGift = ConsumeGiveGift
					.getConsumeGiveGift();
			if (consumeGiveGift != null) {
				if (consumeGiveGift.getConsumeGiveGiftList() != null
						&& consumeGiveGift.getConsumeGiveGiftList().size() > 0) {
					String s = "";
					List<ConsumeGiveGift> list = consumeGiveGift
							.getConsumeGiveGiftList();
					for (int i = 0; i < list.size(); i++) {
						int num2 = list.get(i).getNum();
						int xmlid = list.get(i).getXmlID();
						DownLoadPlist localPlistDate = DownLoadPlist
								.getPlist();
						String itemData = localPlistDate
								.getItemStringByPlist(xmlid);
						// The item name is the first "|"-separated field of the plist string for
						// that xmlId.
						String[] itemDatas = itemData.split("\\|");
						String name2 = itemDatas[0];
						s += num2 + "个" + name2 + ",";
					}
					sb.append("额外获得了" + s);
				}
			}
		}
		tv_zengsong.setText(sb.toString());
		// This runs on any touch action; it posts the property-change notification, shows mission
		// awards, closes both dialogs and refreshes panel 18 or the mall panel.
		img_sure.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) {
				SGNotificationCenter.defaultCenter().postNotification(
						"USER_PROPERTY_CHANGE_NOTIFY");
				try {
					// Mission data is read from the static
					// AbstractDataProvider.jsonObjectDataForMission, not from this dialog's own
					// state.
					judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (buysureDialog != null) {
					buysureDialog.dismiss();

					buysureDialog = null;
				}
				sango.sangoinstance.removeMallBuyDialog();

				if (sango.PanleIndex == 18) {
					if (sango.transfersoldiersActivity != null) {
						sango.transfersoldiersActivity.onResumeCallback();
					}
				} else {
					SangoMallPanel.get(sango.sangoinstance)
							.onResumeCallBack();
				}
				
				return false;
			}
		});
		buysureDialog.show();
	}

	/**
	 * @category 添加签到和任务点击购买
	 * @param jsonObjData
	 * @throws JSONException
	 */
	private void judgeMissions(JSONObject jsonObjData) throws JSONException {
		// Every id in completeDailyTaskIds and every dailyMissionList entry whose completed is
		// "true" opens an award view with kind 2.
		if (jsonObjData.has("completeDailyTaskIds")) {
			JSONArray completeDailyTaskIds = new JSONArray(jsonObjData.get(
					"completeDailyTaskIds").toString());
			for (int j = 0; j < completeDailyTaskIds.length(); j++) {

				Cocos2dxActivity.showReceiveAwardsActivity(completeDailyTaskIds.getInt(j) + "",
						2);
			}

		}

		if (jsonObjData.has("dailyMissionList")) {
			JSONArray dailyMissionList = new JSONArray(jsonObjData.get(
					"dailyMissionList").toString());
			for (int i = 0; i < dailyMissionList.length(); i++) {
				JSONObject obj = dailyMissionList.getJSONObject(i);
				Boolean completed = Boolean.parseBoolean(obj
						.getString("completed"));
				if (completed) {
					String dailyMissionId = obj.getString("index");
					Cocos2dxActivity.showReceiveAwardsActivity(dailyMissionId, 2);
				}
			}
		}

		// completeMissions takes priority over missions, and only its first entry opens an award
		// view with kind 1.
		if (jsonObjData.has("completeMissions")) {

			JSONArray arrCompleteMissions = new JSONArray(
					jsonObjData.getString("completeMissions"));
			if (arrCompleteMissions.length() > 0) {
				JSONObject jo = arrCompleteMissions.getJSONObject(0);
				int missionId = Integer.parseInt(jo.getString("xmlId"));
				Cocos2dxActivity.showReceiveAwardsActivity(missionId + "", 1);
			}

		} else if (jsonObjData.has("missions")) {

			JSONArray arrMissions = new JSONArray(
					jsonObjData.getString("missions"));
			if (arrMissions.length() > 0) {
				// Only the first mission whose currentCondition equals totalCondition opens an
				// award view; the early return skips the rest.
				for (int i = 0; i < arrMissions.length(); i++) {

					JSONObject joMissions = arrMissions.getJSONObject(i);
					int totalCondition = Integer.parseInt(joMissions
							.getString("totalCondition"));
					int currentCondition = Integer.parseInt(joMissions
							.getString("currentCondition"));

					if (totalCondition == currentCondition) {
						int missionId = Integer.parseInt(joMissions
								.getString("xmlId"));
						Cocos2dxActivity.showReceiveAwardsActivity(missionId + "", 1);
						return;
					}
				}
			}
		}
	}

	/**
	 * Builds the query for the itemService endpoints; the three special channels and type 1 send
	 * user id, item id, quantity, currency index and session key as p0 to p4.
	 */
	private String getMallBuyData() {

		int currentType = index;
		int userId = 0;
		Tool.GetTool().getNewWork();
		userId = NetWork.getUserIdNative();

		String sessionKey = "";

		String str = "";
		if (packForSango.channel.equals("qqHall")
				|| packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqQzone")) {

			str = "?p0=" + userId + "&p1=" + itemXmlId + "&p2=" + num
					+ "&p3=" + currentType + "&p4=" + sessionKey;
		} else {

			if (type == 1) {
				str = "?p0=" + userId + "&p1=" + itemXmlId + "&p2=" + num
						+ "&p3=" + currentType + "&p4=" + sessionKey;
			} else {
				// Other types send only three fields; user id 7, item 1001 and num 3 give
				// "?p0=7&p1=1001&p2=3".
				str = "?p0=" + userId + "&p1=" + itemXmlId + "&p2=" + num;
			}
		}

		return str;

	}

	/**
	 * 需要获取API，购买物品时会带一些参数
	 * 
	 * @param type
	 *            购买类型
	 * @return
	 */
	private String getMallBuyData1(int type) {
		int userId = 0;
		Tool.GetTool().getNewWork();
		userId = NetWork.getUserIdNative();
		// Only the three special channels set str; sureBuy calls this method only on those
		// channels.
		String str = "";
		if (packForSango.channel.equals("qqHall")
				|| packForSango.channel.equals("qqGame")) {

			// Two of the special channels send token and tokenSecret as p1 and p2, then item and
			// quantity; types 2 and 3 add p5 as "2" or "1".
			if (type == 1) {
				str = "?p0=" + userId + "&p1=" + sango.sangoinstance.token
						+ "&p2=" + sango.sangoinstance.tokenSecret + "&p3="
						+ itemXmlId + "&p4=" + num;
			} else if (type == 2) {
				str = "?p0=" + userId + "&p1=" + sango.sangoinstance.token
						+ "&p2=" + sango.sangoinstance.tokenSecret + "&p3="
						+ itemXmlId + "&p4=" + num + "&p5=" + "2";
			} else
				str = "?p0=" + userId + "&p1=" + sango.sangoinstance.token
						+ "&p2=" + sango.sangoinstance.tokenSecret + "&p3="
						+ itemXmlId + "&p4=" + num + "&p5=" + "1";
		} else if (packForSango.channel.equals("qqQzone")) {
			// The remaining special channel inserts p1=1, so every later field moves up one place
			// and the flag is sent as p6.
			if (type == 1) {
				str = "?p0=" + userId + "&p1=1&p2=" + sango.sangoinstance.token
						+ "&p3=" + sango.sangoinstance.tokenSecret + "&p4="
						+ itemXmlId + "&p5=" + num;
			} else if (type == 2) {
				str = "?p0=" + userId + "&p1=1&p2=" + sango.sangoinstance.token
						+ "&p3=" + sango.sangoinstance.tokenSecret + "&p4="
						+ itemXmlId + "&p5=" + num + "&p6=2";
			} else {
				str = "?p0=" + userId + "&p1=1&p2=" + sango.sangoinstance.token
						+ "&p3=" + sango.sangoinstance.tokenSecret + "&p4="
						+ itemXmlId + "&p5=" + num + "&p6=1";
			}
		}
		return str;

	}

	/**
	 * Checks the current total first: if it already exceeds the balance the warning shows;
	 * otherwise num rises only when one more unit fits and num is below 99. With unit 30, gold 100
	 * and num 3, 4 * 30 = 120 > 100, so num stays 3.
	 */
	private void judgeEnough() {
		switch (index) {
		case 0:
			if (num * unit_price > user_gold) {
				tv_canornot.setVisibility(View.VISIBLE);
				btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
			} else {
				if ((num + 1) * unit_price > user_gold || num == 99) {
					btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				} else {
					num = num + 1;

					setText();
				}
			}
			break;
		case 1:
			if (num * unit_price > user_diamod) {
				tv_canornot.setVisibility(View.VISIBLE);
				btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
			} else {
				if ((num + 1) * unit_price > user_diamod || num == 99) {
					btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				} else {
					num = num + 1;

					setText();
				}
			}
			break;
		case 2:
			if (num * unit_price > user_honor) {
				tv_canornot.setVisibility(View.VISIBLE);
				btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
			} else {
				if ((num + 1) * unit_price > user_honor || num == 99) {
					btn_zengjia.setBackgroundResource(R.drawable.zengjiabutton1);
				} else {
					num = num + 1;

					setText();
				}
			}
			break;
		}
	}

	/**
	 * Totals come from num times the unit; num 3 at unit 20 shows "60", and the VIP row uses
	 * price_vip the same way.
	 */
	public void setText() {

		tv_number.setText("" + num);

		tv_price.setText("" + num * unit_price);
		if (price_vip != null)
			tv_price_vip.setText("" + num
					* Integer.valueOf(price_vip).intValue());
	}

	/**
	 * Decodes the icon as ARGB_4444 with purgeable options to save memory; an IOException is
	 * printed and null is returned.
	 */
	private Bitmap createImage(String path) {
		Bitmap bitmaptemp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			bitmaptemp = BitmapFactory.decodeStream(
					new SGFileInputStream(path), null, opt);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmaptemp;
	}

	/**
	 * Cancels the long-press timer and quits the handler thread started in doUncaughtException;
	 * the promotion lists are cleared and dropped.
	 */
	public void releaseResource() {
		if (list_buy1give1 != null) {
			list_buy1give1.clear();
			list_buy1give1 = null;
		}
		if (list_buy5give2 != null) {
			list_buy5give2.clear();
			list_buy5give2 = null;
		}
		if (list_buy5give4 != null) {
			list_buy5give4.clear();
			list_buy5give4 = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		if (localHandlerThread != null) {
			localHandlerThread.quit();
		}

	}

	/**添加异常处理
	 * 
	 */
	private void doUncaughtException() {
		// The extra thread gets its own Looper, and handler0 posts to it.
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());
		
		// Replaces the process-wide default uncaught-exception handler each time a dialog opens.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(activty));
	}
}
