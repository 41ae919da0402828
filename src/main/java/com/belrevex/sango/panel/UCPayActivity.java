/*
 * Runs a UC SDK payment for the current user and then confirms it with the game server. The charge
 * button opens the SDK pay dialog with the user id in its custom info. A status-0 callback posts
 * the order to "ucCharge" on a pool thread and keeps the returned orderId. Results go back to the
 * UI thread as handler messages: 11 starts polling, 20 reports success and 21 reports failure.
 * Polling asks "getPayOrderInfo" about that orderId on a timer, and closeTimer resets the timer,
 * the task and the counter, including when the activity is destroyed.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UCPayActivity extends Activity {

	private SangoHkeeDataService service;

	private Timer timer;

	private String orderId = null;

	private TimerTask timerTask = null;

	private int numberRequestData = 0;

	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ucpayactivity);

		Tool.GetTool().getNewWork();
		// The user id is read once at creation and reused in the custom info and in both server
		// queries.
		userId = NetWork.getUserIdNative();
		if (service == null) {
			service = new SangoHkeeDataServiceImpl();
		}

		ImageButton back = (ImageButton) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UCPayActivity.this.finish();
			}
		});

		ImageButton goumaizhuanshi_id = (ImageButton) this
				.findViewById(R.id.jinruchongzhi_id);
		goumaizhuanshi_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1.调用纯充值接口;
				showDialogPay();
			}
		});
	}

	private void showDialogPay() {
		PaymentInfo pInfo = new PaymentInfo();
		// 允许用户连续充值设置
		pInfo.setAllowContinuousPay(true);
		// 按照接口要求设置cp自定义信息
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Concatenation turns the object into its JSON text, e.g. {"userId":7}, which the SDK
		// carries as custom info.
		pInfo.setCustomInfo(jsonObject + "");
		// 设置游戏服务器
		pInfo.setServerId(0);
		// 设置游戏角色
		pInfo.setRoleId("102");
		pInfo.setRoleName("dskhfhsj");
		// 设置角色等级
		pInfo.setGrade("2");

		try {
			UCGameSDK.defaultSDK().pay(this.getApplicationContext(), pInfo,
					new UCCallbackListener<OrderInfo>() {

						@Override
						public void callback(int statusCode, OrderInfo orderInfo) {
							// Only status 0 with a non-null order goes on to the server; -10 and
							// every other code end silently, without a toast.
							switch (statusCode) {
							case 0:
								// 表示支付成功,其中OrderInfo可以获取更多的支付信息
								if (orderInfo != null) {
									requestDataToService(orderInfo);
								}
								break;
							case -10:
								
								break;

							default:
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a query of the form "?p0=<userId>&p1=<SDK order id>&p2=<amount>" and sends it on a
	 * pool thread so the request stays off the UI thread; only handler messages touch the UI.
	 */
	private void requestDataToService(final OrderInfo orderInfo) {
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				String params1 = "?p0=" + userId + "&p1="
						+ orderInfo.getOrderId() + "&p2="
						+ orderInfo.getOrderAmount();
				JSONObject jsonobject = service.getPrivateData(
						"mobileSpecialService",
						"ucCharge", params1);
				try {
					String status = jsonobject.getString("status");
					// The orderId is saved before the status is checked, because the polling task
					// reads this field as p1 of its query.
					UCPayActivity.this.orderId = jsonobject.getString("orderId");
					// A missing field throws JSONException and is reported as failure (21), like
					// any status other than "2".
					if (status.equals("2")) {
						myHandler.sendEmptyMessage(11);
					} else {
						myHandler.sendEmptyMessage(21);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(21);
				}

			}
		});
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread even when worker threads send the messages.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				// The progress display opened here stays up until message 20 or 21 stops it.
				MyProgressDialog.showbroadsword(UCPayActivity.this);
				startTimer();
				break;
			case 20:
				//充值成功;
				MyProgressDialog.stopbroadsword();
				Toast.makeText(UCPayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
				break;
			case 21:
				MyProgressDialog.stopbroadsword();
				Toast.makeText(UCPayActivity.this, "支付失败",
						Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}

	};

	private void startTimer() {
		AbstractDataProvider.setContext(null);//不需要显示进度条;

		// A non-null task means polling is already running, so a second call starts no new timer.
		// closeTimer clears both fields and the counter so a later payment can poll again.
		if (timerTask == null) {
			timerTask = new TimerTask() {

				@Override
				public void run() {
					// The first run comes after 5 s and the next ones every 6 s; runs 1 to 15
					// query the server, and the 16th run, at 5 + 15 × 6 = 95 s, gives up and
					// reports failure.
					if (UCPayActivity.this.numberRequestData == 15) {
						UCPayActivity.this.numberRequestData = 0;
						if (timer != null) {
							closeTimer();
						}
						if (UCPayActivity.this.orderId != null) {
							UCPayActivity.this.orderId = null;
							
						}
						myHandler.sendEmptyMessage(21);
					} else {
						UCPayActivity.this.numberRequestData++;
						try {

							String parsers = "?p0=" + userId + "&p1="
									+ UCPayActivity.this.orderId;
							JSONObject jsonobject = service.getPrivateData(
									"mobileSpecialService",
									"getPayOrderInfo",
									parsers);
							// Only an outer status of "2" is examined; otherwise, and when
							// payOrderStatus is "1" or any other value, the run ends and the next
							// tick queries again.
							String statue = jsonobject.get("status").toString();
							String ordet = jsonobject.get("payOrderStatus")
									.toString();
							// 先判断status的值
							if (statue.equals("2")) {
								if ("4".equals(ordet)) {
									// 充值成功；
									if (timer != null) {
										closeTimer();
									}
									if (UCPayActivity.this.orderId != null) {
										UCPayActivity.this.orderId = null;
									}
									// The server's diamond count replaces the stored value, is
									// saved, and USER_PROPERTY_CHANGE_NOTIFY is posted so that
									// listeners can refresh.
									String diamond = jsonobject.get("diamond")
											.toString();
									if (diamond != null) {
										UserInfo userinfo = com.belrevex.sango.model.UserInfo
												.getUserInfo_();
										userinfo.getUser().getUserproperty()
												.setDiamond(
														Integer.parseInt(diamond));
										com.belrevex.sango.model.UserInfo.saveUserInfo_(userinfo);
										SGNotificationCenter.defaultCenter()
												.postNotification(
														"USER_PROPERTY_CHANGE_NOTIFY");
									}
									myHandler.sendEmptyMessage(20);
								} else if ("2".equals(ordet)) {
									// 充值失败；
									if (timer != null) {
										closeTimer();
									}
									if (UCPayActivity.this.orderId != null) {
										UCPayActivity.this.orderId = null;
									}
									myHandler.sendEmptyMessage(21);
								} else if ("1".equals(ordet)) {
									// 等待充值
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};
			timer = new Timer();
			// Delay of 5000 ms, then a period of 6000 ms.
			timer.schedule(timerTask, 5 * 1000, 6 * 1000);
		}
	}

	/**
	 * Cancelling stops further runs, and nulling timerTask lets startTimer schedule a fresh task
	 * for the next payment.
	 */
	private void closeTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
		numberRequestData = 0;
	}

	@Override
	protected void onDestroy() {
		// Stops polling when the activity goes away so that the task no longer queries or posts
		// messages for it.
		closeTimer();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
