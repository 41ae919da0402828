/*
 * Static entry points that each start an AsyncTask and return at once, with results arriving later
 * through the TaskCallback on the UI thread. Most build an SdkRequestPacket named by a method
 * string, attach a request object and give the URL and packet to SdkServerTask along with a
 * process code that comes back in the callback. charge and login use their own tasks instead.
 * Addresses come from ServerAddress: the ucid address for account calls, the pay address for
 * payment calls, and si and host URLs chosen by the debug flag. Since every method calls
 * AsyncTask.execute, each must be called on the main thread.
 */
package cn.uc.gamesdk.api;

import android.content.Context;

import cn.uc.gamesdk.config.ServerAddress;
import cn.uc.gamesdk.model.GameContext;
import cn.uc.gamesdk.model.SidInfo;
import cn.uc.gamesdk.model.request.BindVerifyRequest;
import cn.uc.gamesdk.model.request.ChargeParams;
import cn.uc.gamesdk.model.request.FriendsRequest;
import cn.uc.gamesdk.model.request.HostQueryRequest;
import cn.uc.gamesdk.model.request.LoginRequest;
import cn.uc.gamesdk.model.request.PaywayRequest;
import cn.uc.gamesdk.model.request.PaywayUsageRequest;
import cn.uc.gamesdk.model.request.RefreshLoginRequest;
import cn.uc.gamesdk.model.request.RegisterRequest;
import cn.uc.gamesdk.model.request.SdkRequestPacket;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.info.PaymentInfo;

public class SdkApi {
	private static final String API_TAG = "API";
	
	/**
	 * 计费接口
	 */
	public static void charge(Context cxt, TaskCallback taskHandler, float amount, String gameTitle, PaymentInfo pInfo){
		
		// charge takes no process code; CmwapChargeTask always reports with 9.
		CmwapChargeTask tsk = new CmwapChargeTask(cxt, taskHandler, amount, gameTitle, pInfo);
		tsk.execute();
	}
	
	/**
	 * 验证帐号绑定
	 */
	public static void verifyBind(Context cxt, TaskCallback taskHandler, String sid, int process){
		//构造请求信息包
		SdkRequestPacket requestPacket = new SdkRequestPacket(cxt, "ucid.bind.verify");
		
		//构造请求的实例体
		BindVerifyRequest ipvm = new BindVerifyRequest();
		// The session id is the only field set on the bind request.
		ipvm.setSid(sid);
		
		//添加实例体到请求信息包
		requestPacket.setData(ipvm);
		
		//异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt,taskHandler, process);
		// The caller's process code is handed back in its callbacks so it can tell this reply
		// apart.
		sst.execute(ServerAddress.getUcIdAddr(),requestPacket);
	}
	
	/**
	 * 账号登录
	 */
	public static void login(Context cxt, TaskCallback taskHandler, String userName, String password, int process){
		
		LoginTask tsk = new LoginTask(cxt, taskHandler, process);
		// LoginTask receives the user name and password as its execute parameters, in that order.
		tsk.execute(userName, password);
	}
	
	/**
	 * 帐号登录
	 * 
	 */
	public static void userLogin(Context cxt, TaskCallback taskHandler, LoginRequest loginRequest, int process) {
		// 构造请求信息包
		SdkRequestPacket reqPacket = new SdkRequestPacket(cxt,
				"ucid.user.login");

		// 构造请求的实例体
		reqPacket.setData(loginRequest);
		// 异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt, taskHandler, process);
		// Same pattern as verifyBind, but the caller supplies the whole request object.
		sst.execute(ServerAddress.getUcIdAddr(), reqPacket);
	}

	/**
	 * 帐号注册
	 * 
	 */
	public static void userRegister(Context cxt, TaskCallback taskHandler,
			RegisterRequest registerRequest, int process) {

		// 构造请求信息包
		SdkRequestPacket reqPacket = new SdkRequestPacket(cxt,
				"ucid.user.register");

		// 构造请求的实例体
		reqPacket.setData(registerRequest);
		// 异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt, taskHandler, process);
		// Posted to the same ucid address as login, differing only in the method name.
		sst.execute(ServerAddress.getUcIdAddr(), reqPacket);
	}
	
	/**
	 * 申请si
	 * 
	 */
	public static void applySi(Context cxt, TaskCallback taskHandler,
			int command, boolean isDebug) {
		// 构造请求信息包
		SdkRequestPacket reqPacket = new SdkRequestPacket(cxt, "si.apply");

		// 异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt, taskHandler, command);
		// applySi sends a packet with no data object, and the URL depends on isDebug.
		String url = ServerAddress.getSiUrl(isDebug);
		sst.execute(url, reqPacket);
	}

	public static void queryHost(Context cxt, TaskCallback taskHandler,
			int command, boolean isDebug) {
		//构造请求信息包
		SdkRequestPacket reqPacket = new SdkRequestPacket(cxt, "host.query");
		HostQueryRequest hostRequest = new HostQueryRequest();
		// The debug flag is sent in the request body and also picks the host URL below.
		hostRequest.setDebug(isDebug);
		FileLogger.debug(SdkApi.API_TAG,"debug mode:"+isDebug);
		reqPacket.setData(hostRequest);
		
		//异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt,taskHandler, command);
		sst.execute(ServerAddress.getHostUrl(isDebug, cxt),reqPacket);
	}

	public static void refreshLogin(Context cxt, TaskCallback taskHandler,SidInfo hModel){
		// With an invalid sid nothing is sent and no callback is ever called.
		if(hModel.isValid()){
			//构造请求信息包
			SdkRequestPacket reqPacket = new SdkRequestPacket(cxt, "ucid.user.refreshLogin");
			RefreshLoginRequest param = new RefreshLoginRequest();
			param.setSid(hModel.getSid());
			reqPacket.setData(param);
			
			//异步请求数据
			SdkServerTask sst = new SdkServerTask(cxt,taskHandler, 308);
			// Fixed process codes identify each request in callbacks: 308 refresh login, 305 card
			// pay, 307 payway usage, 306 payway list, 309 friends.
			sst.execute(ServerAddress.getUcIdAddr(),reqPacket);
		}
	}
	
	public static void cardPay(Context cxt,TaskCallback taskHandler, ChargeParams chargeParams){
		SdkRequestPacket reqPacket = new SdkRequestPacket(cxt, "pay.charge.card.pay");
		reqPacket.setData(chargeParams);
		//异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt,taskHandler, 305);
		// Card payment data is sent as given, with no checks here.
		sst.execute(ServerAddress.getPayAddr(),reqPacket);
		
	}
	
	public static void queryPaywayUsage(Context cxt,TaskCallback taskHandler, int analogPay){
		SdkRequestPacket reqPacket = new SdkRequestPacket(cxt, "pay.charge.config.paywayUsage");
		PaywayUsageRequest analogPayParam = new PaywayUsageRequest();
		// The chosen payway is the only value in this request.
		analogPayParam.setPayway(analogPay);
		reqPacket.setData(analogPayParam);
		//异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt,taskHandler, 307);
		sst.execute(ServerAddress.getPayAddr(),reqPacket);
	}
	
	public static void queryPayway(Context cxt,TaskCallback taskHandler){
		SdkRequestPacket reqPacket = new SdkRequestPacket(cxt, "pay.charge.config.payway");
		PaywayRequest param = new PaywayRequest();
		// The payway query sends an empty param.
		param.setParam("");
		reqPacket.setData(param);
		//异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt,taskHandler, 306);
		sst.execute(ServerAddress.getPayAddr(),reqPacket);
	}
	
	public static void getFriends(Context cxt, TaskCallback taskHandler,
			int pageNo, int pageSize,int sortFlag ) {
		// 构造请求信息包
		SdkRequestPacket requestPacket = new SdkRequestPacket(cxt,
				"ucid.sns.getFriends");
		// 构造请求的实例体
		FriendsRequest param = new FriendsRequest();
		// The sid is read from the GameContext singleton, not passed in as a parameter.
		param.setSid(GameContext.getInstance().getSidInfo().getSid());
		param.setType(sortFlag);
		param.setPageIndex(pageNo);
		param.setPageSize(pageSize);
		requestPacket.setData(param);
		// 异步请求数据
		SdkServerTask sst = new SdkServerTask(cxt, taskHandler, 309);
		// The page index, page size and sort type are passed through unchanged.
		sst.execute(ServerAddress.getUcIdAddr(), requestPacket);
	}
	
}
