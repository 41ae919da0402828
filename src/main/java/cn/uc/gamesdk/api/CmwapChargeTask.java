/*
 * Runs a phone-bill charge on a background thread and reports the outcome to a TaskCallback.
 * runCharge first tries the saved KUL state: if initKul succeeds it logs in and charges at once.
 * Otherwise queryKul decides between failing, starting a separate download thread that fetches
 * fresh state and then logs in and charges, or setting default state and logging in directly. Each
 * path fills a string map with opflag, chargestatus and message, which notifyResult turns into
 * onSuccess or onError with code 9 on the UI thread. The cmwap update time kept in AccountPrefs is
 * shared between runs and blocks a second download within fifteen minutes.
 */
package cn.uc.gamesdk.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.config.ErrorMessages;
import cn.uc.gamesdk.model.CallbackHolder;
import cn.uc.gamesdk.handler.CmWapChargeHandler;
import cn.uc.gamesdk.handler.CmWapDownloadSimulator;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.log.AccountPrefs;
import cn.uc.gamesdk.log.AmountFormatter;
import cn.uc.gamesdk.log.DeviceInfo;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.ui.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 移动cmwap充值任务
 */
public class CmwapChargeTask extends AsyncTask<Void, Void, HashMap<String, String>>{
	
	private static final String LOG_TAG = "APICmwapTask";
	private Context context;
	private TaskCallback taskHandler;
	/**
	 * Amount passed to charge and shown in the user messages followed by the yuan sign.
	 */
	private float amount;
	private String gameName;
	private PaymentInfo paymentInfo;
	private String pendingOrderId;
	
	
	@Override
	protected HashMap<String, String> doInBackground(Void... params) {
		// Runs on the AsyncTask worker thread, so all network steps of the charge happen off the
		// UI thread.
		return runCharge(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		// Runs on the UI thread with the map returned by runCharge.
		notifyResult(result);
	}
	
	public CmwapChargeTask(Context context, TaskCallback taskHandler, float amount, String gameName, PaymentInfo paymentInfo) {
		this.context = context;
		this.taskHandler = taskHandler;
		this.amount = amount;
		this.gameName = gameName;
		this.paymentInfo = paymentInfo;
	}

	

	/**
	 * The defaults put first mean any path that adds nothing else returns opflag fail,
	 * chargestatus fail and an empty message, which notifyResult reports as an error.
	 */
	protected HashMap<String, String> runCharge(Void ... param){
		//返回值字符串
		HashMap<String, String> retHashMap = new HashMap<String, String>();
		
		//操作过程是否成功
		retHashMap.put("opflag", "fail");
		
		//充值是否请求成功
		retHashMap.put("chargestatus", "fail");
		
		//返回消息文本
		retHashMap.put("message", "");
		
		//初始化KUL类实例
		final CmWapChargeHandler ccHandler = new CmWapChargeHandler(context);
		
		//通过初始化获取KUL，-1表示成功
		int initKULStatus = ccHandler.initKul();
		// initKul, login and download all use -1 for success, not 0.
		if(initKULStatus == -1){
			//表明初始化成功，则登录短代服务器
			int loginRet = ccHandler.login();
			// opflag becomes success once login works, even if the charge itself then fails; the
			// charge outcome is carried only in chargestatus.
			if(loginRet == -1){
				//表明已经登录成功
				//提交充值请求
				retHashMap.put("opflag", "success");
				
				//获取充值返回值
				String chargeRet = ccHandler.charge(this.amount,this.paymentInfo);
				
				//返回ORDER_SUCCESS_SUBMIT，表明充值请求提交成功
				if(chargeRet == "ORDER_SUCCESS_SUBMIT"){
					// Only this branch adds orderid, sdkrspcode and sdkrspmsg, each set to an
					// empty string when the handler has no value; on other results those keys are
					// absent.
					retHashMap.put("chargestatus", "success");
					//记录委托流水号
					if(ccHandler.getOrderId() != null){
						retHashMap.put("orderid", ccHandler.getOrderId());
					}else{
						retHashMap.put("orderid", "");
					}
					
					//记录短代响应码
					if(ccHandler.getResponseCode() != null){
						retHashMap.put("sdkrspcode", ccHandler.getResponseCode());
					}else{
						retHashMap.put("sdkrspcode", "");
					}
					
					//记录短代响应内容
					if(ccHandler.getResponseMessage() != null){
						retHashMap.put("sdkrspmsg", ccHandler.getResponseMessage());
					}else{
						retHashMap.put("sdkrspmsg", "");
					}
				}else{
					retHashMap.put("chargestatus", "fail");
				}
				
				// Message choice: a code known to ErrorMessages maps to its text, any other
				// non-empty result is URL-decoded as UTF-8 text, and an empty result gives the
				// generic network message.
				if((ErrorMessages.messages).containsKey(chargeRet)){
					retHashMap.put("message", ErrorMessages.messages.get(chargeRet));
				}else if(chargeRet.length() > 0){
					try {
						retHashMap.put("message", URLDecoder.decode(chargeRet, "utf-8"));
					} catch (UnsupportedEncodingException e) {
					}
				}else{
					//unexpected error!!!
					retHashMap.put("message", "连接失败，请检查当前网络后再试");
				}
			}else{
				//登录失败，可能使用保存的KUL有问题
				retHashMap.put("message", "充值失败，请稍候再次尝试");
				String errMsg = "提示信息：充值失败，请稍候再次尝试。\r\n";
				errMsg += "失败步骤：成功获取已保存KUL信息后，登陆步骤。\r\n";
				// Writes the failure step to the file log; opflag stays fail, so the caller gets
				// onError with the message set just above.
				FileLogger.logError(LOG_TAG, errMsg, this.context);
				
			}
		}else{
			//查询KUL：0成功，1验证失败，-1需重新设置后登录
			int queryResult = ccHandler.queryKul();
			// queryKul codes: 1 fails here, 0 starts the background download path, -1 sets default
			// state and logs in directly.
			if(queryResult == 1){
				retHashMap.put("message", "充值失败，请稍候再次尝试");
				String errMsg = "提示信息：充值失败，请稍候再次尝试。\r\n";
				errMsg += "失败步骤：调用查询接口时验证失败或者查询接口网络出现问题。\r\n";
				FileLogger.logError(LOG_TAG, errMsg, this.context);
			}else if(queryResult == 0){
				// The thread is built now but only started below when no download started in the
				// last fifteen minutes. Its outcome reaches the user only as a toast, because
				// runCharge has already returned chargestatus charging by then.
				Thread cmwapThread = new Thread(new Runnable(){

					@Override
					public void run() {
						HashMap<String, String> retHashMap = new HashMap<String, String>();
						//更新最近下载cmwap后台程序的时间，设置为当前值
						AccountPrefs.setCmwapUpdateTime(context, System.currentTimeMillis());
						
						//构造下载模拟器
						CmWapDownloadSimulator cgds = new CmWapDownloadSimulator(ccHandler.getState().getDownUrl(),
								context, ccHandler.getState().getReferUrl(), ccHandler.getState().getMobileNum());
						
						// The simulator works on the handler's current state; after a good
						// download that state is copied back and saved so later runs can use it.
						cgds.setState(ccHandler.getState());
						
						String errMsg = "提示信息：充值失败，请稍候再次尝试。\r\n";
						
						String chargeFailMsg = "非常抱歉，您的本次充值失败，请您稍后再次尝试（游戏名称：" + gameName + ",充值" 
								+ String.valueOf(amount) + "元）";
						
						//获取最新的KUL等信息，-1表示成功
						int downResult = cgds.download();
						// On any other value the number is written into the log as the failing
						// step.
						if(downResult == -1){
							//表示成功获取了KUL
							
							ccHandler.setState(cgds.getState());
							
							//将获取的内容保存到文件
							ccHandler.saveState();
							
							//等待指定的秒数后再登录
							try {
								// getDelayLogin is in seconds; for example, 5 gives 5000 ms. An
								// interrupt ends the wait early and login goes ahead.
								Thread.sleep(ccHandler.getState().getDelayLogin() * 1000);
							} catch (InterruptedException e) {
								
							}
							
							// Login waits until after the delay so it uses the newly saved state.
							int loginRet = ccHandler.login();
							if(loginRet == -1){
								//表明验证成功
								String chargeRet = ccHandler.charge(CmwapChargeTask.this.amount,CmwapChargeTask.this.paymentInfo);
								retHashMap.put("opflag", "success");
								if(chargeRet == "ORDER_SUCCESS_SUBMIT"){
									retHashMap.put("chargestatus", "success");
									chargeFailMsg = "您的充值请求已提交，正在处理中。请2-3分钟后查看游戏帐户（游戏名称：" + gameName + ",充值" 
											+ AmountFormatter.format(amount) + "元）";
									
									// The pay listener is told only of a submitted charge, with
									// code 0, pay type 1021 and the handler's order id.
									if(CallbackHolder.getPayListener() != null){
										OrderInfo oi = new OrderInfo();
										oi.setOrderAmount(CmwapChargeTask.this.amount);
										oi.setPayType(1021);
										oi.setPayTypeName("中国移动手机话费充值");
										oi.setOrderId(ccHandler.getOrderId());
										CallbackHolder.getPayListener().callback(0, oi);
									}
								}else{
									retHashMap.put("chargestatus", "fail");
									chargeFailMsg = "非常抱歉，您的本次充值失败，请您稍后再次尝试（游戏名称：" + gameName + ",充值" 
											+ AmountFormatter.format(amount) + "元）";
								}
							}else{
								//登录失败，可能使用保存的KUL有问题
								errMsg += "失败步骤：成功获取已保存KUL信息后，登陆步骤。\r\n";
								FileLogger.logError(LOG_TAG, errMsg, context);
								
								chargeFailMsg = "非常抱歉，您的本次充值失败，请您稍后再次尝试（游戏名称：" + gameName + ",充值" 
										+ AmountFormatter.format(amount) + "元）";
							}
						}else{
							errMsg += "出错步骤：下载鉴权出错，出错的具体步骤为：" + downResult + "\r\n";
							FileLogger.logError(LOG_TAG, errMsg, context);
							
							chargeFailMsg = "非常抱歉，您的本次充值失败，请您稍后再次尝试（游戏名称：" + gameName + ",充值" 
									+ AmountFormatter.format(amount) + "元）";
						}
						//完成，不记录当前正在运行的任务标志
						AccountPrefs.setCmwapUpdateTime(context, -1L);
						
						// Shows the toast on the main thread, so this worker thread can end.
						final String toastMsg = chargeFailMsg;
						// Posting to the main looper lets the toast be shown from this worker
						// thread.
						new Handler(Looper.getMainLooper()).post(new Runnable(){
							@Override
							public void run() {
								DialogUtil.showToast(toastMsg, context);
							}
						});
					}
					
				});
				
				//获取最新下载cmwap后台程序任务的时间
				long lastUpdateCmwapBg = AccountPrefs.getCmwapUpdateTime(context);
				
				//是否重复提交
				boolean bRepeatSubmit = false;
				
				//如果距上次提交超过指定时间，则继续，否则则认为不该重复提交
				if(lastUpdateCmwapBg > 0){
					//计算两次提交的间隔时间
					long timeInterval = System.currentTimeMillis() - lastUpdateCmwapBg; 
					
					//距上次提交的间隔时间超过15分钟，则认为允许提交
					if(timeInterval > 15 * 60 * 1000){
						// Example: a stamp set 20 minutes ago gives 1,200,000 ms, above 900,000,
						// so the download starts; at 10 minutes, 600,000 ms, it counts as a
						// repeat.
						cmwapThread.start();
					}else{
						//不允许提交
						bRepeatSubmit = true;
					}
				}else{
					// A stored value of zero or less, such as -1 after a finished download, lets
					// the download start at once.
					cmwapThread.start();
				}
				
				// opflag is success even for a repeat, so the caller always gets onSuccess here
				// and must read chargestatus, which is fail or charging.
				retHashMap.put("opflag", "success");
				if(bRepeatSubmit){
					retHashMap.put("message", "充值提交失败。上次充值正在处理中，请不要重复提交。建议您15分钟后再次尝试。");
					retHashMap.put("chargestatus", "fail");
				}else{
					retHashMap.put("message", "充值过程可能需要1-2分钟，请您稍候。您可以返回游戏，但暂时不要退出游戏，避免充值失败。\n"
							+ "如充值成功，您将收到短信扣费通知。请以短信扣费结果为准。");
					retHashMap.put("chargestatus", "charging");
				}
				
				
			}else if(queryResult == -1){
				//先获取机器手机号
				String phoneString = DeviceInfo.getPhoneNumber(context);
				// The stored mobile number is only replaced when the device reports a non-empty
				// one.
				if(phoneString != null && phoneString.length() > 0){
					ccHandler.getState().setMobileNum(phoneString);
				}
				
				//设置超时的默认值
				ccHandler.getState().setConnectTimeout(30);
				// Timeouts are set and saved before login, so login runs with these values.
				ccHandler.getState().setReadTimeout(30);
				
				//保存当前状态
				ccHandler.saveState();
				
				//登录短代服务器
				int loginRet = ccHandler.login();
				if(loginRet == -1){
					//表明已经登录成功
					//提交充值请求
					retHashMap.put("opflag", "success");
					
					//获取充值返回值
					String chargeRet = ccHandler.charge(this.amount,this.paymentInfo);
					
					//返回ORDER_SUCCESS_SUBMIT，表明充值请求提交成功
					if(chargeRet == "ORDER_SUCCESS_SUBMIT"){
						// Unlike the first login path, this one records no sdkrspmsg key.
						retHashMap.put("chargestatus", "success");
						//记录委托流水号
						if(ccHandler.getOrderId() != null){
							retHashMap.put("orderid", ccHandler.getOrderId());
						}else{
							retHashMap.put("orderid", "");
						}
						
						//记录短代响应码
						if(ccHandler.getResponseCode() != null){
							retHashMap.put("sdkrspcode", ccHandler.getResponseCode());
						}else{
							retHashMap.put("sdkrspcode", "");
						}
					}else{
						retHashMap.put("chargestatus", "fail");
					}
					
					// Same message rules as the first login path.
					if((ErrorMessages.messages).containsKey(chargeRet)){
						retHashMap.put("message", ErrorMessages.messages.get(chargeRet));
					}else if(chargeRet.length() > 0){
						try {
							retHashMap.put("message", URLDecoder.decode(chargeRet, "utf-8"));
						} catch (UnsupportedEncodingException e) {
						}
					}else{
						//unexpected error!!!
						retHashMap.put("message", "连接失败，请检查当前网络后再试");
					}
				}else{
					//登录失败，可能获取的KUL有问题
					retHashMap.put("message", "充值失败，请稍候再次尝试");
					String errMsg = "提示信息：充值失败，请稍候再次尝试。\r\n";
					errMsg += "失败步骤：通过查询接口成功获取KUL信息后，登陆步骤。\r\n";
					// Logs that login failed after the query returned -1; opflag stays fail.
					FileLogger.logError(LOG_TAG, errMsg, context);
					
				}
			}
			
		}
		
		return retHashMap;
	}
	
	/**
	 * Reports to taskHandler with code 9; opflag alone picks onSuccess or onError, whatever
	 * chargestatus holds.
	 */
	protected void notifyResult(HashMap<String, String> result){
		super.onPostExecute(result);
		if(result.get("opflag").equalsIgnoreCase("success")){
			taskHandler.onSuccess(9, result);
		}else{
			String errMessage = "连接失败，请检查当前网络后再试";
			// An empty or missing message falls back to the generic network message so onError
			// never gets empty text.
			if(result.containsKey("message") && result.get("message").length() > 0){
				errMessage = result.get("message");
			}
			
			taskHandler.onError(9, errMessage);
		}
	}

}
