/*
 * Extends the Tencent base SDK with a lazily created singleton that runs login, logout and a set
 * of open-platform HTTP requests. Login goes one of two ways: a broadcast to the game-hall app,
 * with a ReceiverManager registered to catch its reply, or Sdk2OpenSns, which is set up with OAuth
 * keys and its own result handler. Each request method fills a parameter map and passes it to
 * httpAsynSend. That method wraps the caller's SdkHandler in an InternalHandler for
 * requestActionAsync and sends each reply to onSuccess or onFailure based on its message code.
 * Replies flagged as login replies go through getTokenSucc, which stores the new credentials
 * before reporting success.
 */
package com.tencent.android.sdk;

import android.content.Intent;
import android.os.Message;

import com.tencent.android.sdk.common.CommonUtil;
import com.tencent.android.sdk.common.Logger;
import com.tencent.android.sdk.common.OpSdkParams;
import com.tencent.android.sdk.receiver.MsfOauthHelper;
import com.tencent.android.sdk.receiver.ReceiverGameHallHandler;
import com.tencent.android.sdk.receiver.ReceiverManager;
import com.tencent.android.sdk.receiver.ResultFromMiddleJar;
import com.tencent.sdk.snsjar.OauthKey;
import com.tencent.sdk.snsjar.Sdk2OpenSns;

import java.util.HashMap;

import oauth.signpost.OAuth;

/** 扩展接口SDK */
public class OpenApiSdk extends Tencent {

	/**
	 * 获取自己的信息url地址
	 * */
	private static String URL_PEOPLE_SELF   = "/people/@me/@self";

	/**
	 * 获取好友信息 URL地址
	 * */
	private static String URL_PEOPLE_FRIENDS  = "/people/@me/@friends";

	/**
	 * 邀请好友页面url地址
	 * */
	private static String URL_INVITE_FRIENDS = "/invitation/@me/@self/@app";



	/**
	 * 微博分享url地址
	 * */
	private static String URL_WEIBO_SHARE = "/weibo/display";

	/**
	 * 查询账号授权情况url地址
	 * */
	private static String URL_WEIBO_STATUS = "/weibo/openflag";

	/**
	 *检查Token是否有效的URL地址
	 * */
	private static String URL_CONNECT_VERIFY = "/oauth/connect";

	/**
	 *获取图形验证码URL地址
	 * */
	private static String URL_GET_VERIFY_PIC = "/util/piccode";

	/**
	 * 图形验证码验证URL地址
	 * */
	private static String URL_DO_VERIFY_PIC = "/util/verify";

	/**
	 * 通过A8授权信息获取新Token的url地址
	 * */
	private static String URL_GET_NEW_TOKENINFO = "/invitation/callback";

	/**
	 * 游戏下载地址
	 * */
	private static String URL_DO_GAME_DOWNLOAD = "/game/download";

	/**
	 * 上报自定义游戏数据的url
	 */
	private static String URL_DO_REPORT_DATA = "/game/report/@me/@self/@app";

	/**
	 * 上报分数的url
	 */
	private static String URL_DO_REPORT_SCORE = "/game/score/@me/@self/@app";
	
	/**
	 * 支付url
	 */
	private static String URL_DO_PAY_PROXY = "/payment/payproxy/";	
	
	//================= 基础接口 ==================================	
	/**
	 * 单例
	 * */
	private static OpenApiSdk mInnterInstance = null;

	/**
	 * Null until the first game-hall login. setMsgHandlerFromQQGameHall replaces it, unregistering
	 * the old one first; while it is null, register and unregister only log an error.
	 */
	private ReceiverManager receiverManager = null;
	
	/**
	 * Wraps the caller's handler for game-hall replies; it is set only when that handler is
	 * non-null.
	 */
	private ReceiverGameHallHandler receiverHandler = null;
	
	/**
	 * 获取实例，供外部调用获取<br>
	 */
	public static Tencent getInstance() {
		// Returns the same singleton as getInstance_2, typed as the base class.
		return getInstance_2();
	}

	/**
	 * 获取实例，内部使用<br>
	 * 
	 * */
	public static OpenApiSdk getInstance_2() {
		// Created once and kept until resetOpenApiSdk sets the field back to null; the base
		// instance is initialised right after creation.
		if (mInnterInstance == null) {
			mInnterInstance = new OpenApiSdk();
			Tencent.getInstance().init();
		}
		return mInnterInstance;
	}
	
	/**
	 * 登出后重置OpenApiSdk，内部使用
	 */
	public void resetOpenApiSdk(){
		// Unregisters the game-hall receiver while the manager is still reachable; after the field
		// is cleared below, the next getInstance_2 call builds and initialises a new instance.
		unregisterResultReceiver();
		Tencent.reset();
		mInnterInstance = null;
	}

	/**
	 * 请求登录 <br>
	 * @param sdkHandler
	 *            异步回调句柄，登录请求结果由此回传，不能为null
	 * 
	 * @param loginType
	 *            0：通过游戏大厅登录 <br />
	 *            1：通过登录器登录 <br />
	 * 
	 * @see com.tencent.android.sdk.SdkHandlerDefault
	 */
	public void doRequestLogin(SdkHandler sdkHandler, int loginType) {
		// A null handler only logs; nothing is thrown and no login starts.
		if(sdkHandler == null) {
			Logger.error("on doRequestLogin, SdkHandler can't be null ！！");
		}
		else if (loginType == 0) {
			// Order matters: this call creates the ReceiverManager, which registerResultReceiver
			// needs (otherwise it just logs), and the receiver is registered before the broadcast
			// goes out so the reply can be caught.
			setMsgHandlerFromQQGameHall(sdkHandler);//传递
			registerResultReceiver();
			doStartAppInGameHall();// 启动游戏大厅
		} else if (loginType == 1) {
			doLoginFromOldLogger(sdkHandler);//登录器
		} else {
			Logger.error("on doRequestLogin, loginType is invalid !! please check again!!");
		}

	}

	/**
	 * 请求重新登录
	 * 
	 * <p>
	 * 先清空当前的token，再按loginType重新获取<br>
	 * </p>
	 * @param sdkHandler
	 * 
	 * */
	public void doRequestReLogin(SdkHandler sdkHandler, int loginType) {
		// Logout runs before the argument checks, so even a call with a null handler or a bad
		// loginType clears the stored token and secret.
		doRequestLogout();
		if(sdkHandler == null) {
			Logger.error("on doRequestReLogin, SdkHandler can't be null ！！");
		}
		else if (loginType == 0) {
			// 走的是游戏大厅的帐号登录，用已有的A8信息换取新的token
			doGetNewAccessTokenInfo(sdkHandler, getA8Info(), getUserId());
		
		} else if (loginType == 1) {
			// 走的是登录器的帐号登录
			doLoginFromOldLogger(sdkHandler);//登录器
		} else {
			Logger.error("on doRequestReLogin, loginType is invalid !! please check again!!");
		}

	}

	/**
	 * 退出登录，对外接口，供中间层调用
	 * <p>
	 * 清空token和secret，并设置为非登录状态<br>
	 * </p>
	 * */
	public void doRequestLogout() {
		// 清空Token
		setTokenAndSecret("", "");
		//设置状态为非登录状态		
		setHasToken(false);
	}

	/**
	 * 进行充值
	 * */
	public void doRequestPay() {
		Sdk2OpenSns.getInstance().requestPayProxy();
	}

	/**
	 * 获取自己的信息 <br>
	 * 
	 * @param h
	 *            接口回调,
	 * @param fields
	 *            选择性字段，字段之间以","分割，为空时默认为"id,nickname"<br>
	 * @return 如果出现异常，则抛出异常SdkCallException（失败原因<br>
	 *         1. h或reqInfo参数为null<br>
	 * 
	 * */
	public boolean getSelf(SdkHandler h, String fields,RequestInfo reqInfo)
			throws SdkCallException {

		// Both the handler and reqInfo are required; a missing one throws SdkCallException with
		// codes -1 and -9000 before any request is made.
		if (h == null || reqInfo == null) {
			throw new SdkCallException(
					-1,
					-9000,
					SdkCallException.ERR_MSG_PARAMATER);
		}

		// A null or empty field list falls back to "id,nickname".
		if (fields == null || h == null || fields.length() == 0) {
			fields = "id,nickname";
		}

		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("fields", fields);
		// The app id is set on reqInfo before getParam is called, so getParam sees it when filling
		// the map.
		reqInfo.appId = this.getAppid();
		reqInfo.getParam(mapParams);
		// The final false means a 200/201 reply goes straight to the handler's onSuccess instead
		// of through getTokenSucc.
		return httpAsynSend(URL_PEOPLE_SELF, "get", mapParams, h, false);
	}

	/**
	 * 获取好友信息<br>
	 * 
	 * @param fields
	 *            选择性字段，字段之间以","分割，为空时默认为"id,nickname"<br>
	 * @param startIndex
	 *            起始位置，为null时默认为0
	 * @param count
	 *            获取个数，为null时默认为10
	 * @param ids
	 *            好友列表，选填，如果为null或空字符串则不传
	 * 
	 * @return 如果出现异常，则抛出异常SdkCallException（失败原因h或reqInfo为null）
	 */
	public boolean getFriendList(SdkHandler h, String fields,
			Integer startIndex, Integer count, RequestInfo reqInfo, String ids)
			throws SdkCallException {

		if (h == null || reqInfo == null) {
			throw new SdkCallException(
					-1,
					-9000,
					SdkCallException.ERR_MSG_PARAMATER);
		}

		if (fields == null || h == null || fields.length() == 0) {
			fields = "id,nickname";
		}
		// Null paging values get defaults, so a call with both null sends startIndex "0" and count
		// "10".
		if (startIndex == null) {
			startIndex = 0;
		}
		if (count == null) {
			count = 10;
		}

		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("fields", fields);
		mapParams.put("startIndex", startIndex.toString());
		mapParams.put("count", count.toString());

		// The friend id list is sent as fopenids only when non-empty.
		if (ids != null && ids.length() != 0) {
			mapParams.put("fopenids", ids);
		}
		reqInfo.appId = getAppid();
		reqInfo.getParam(mapParams);

		return httpAsynSend(URL_PEOPLE_FRIENDS, "get", mapParams, h, false);
	}
	
	/**
	 * 支付接口<br>
	 * goUrl为空时使用默认的回调地址
	 * */
	public boolean doPayProxy(SdkHandler h, String goUrl){
	     // Only the handler is checked; a null or empty goUrl is replaced below instead of
	     // rejected.
	     if (h == null ) {
	            throw new SdkCallException(
	                    -1,
	                    -9000,
	                    SdkCallException.ERR_MSG_PARAMATER);
	        }else{
	        	if(goUrl == null || goUrl.length() == 0){
	        		goUrl = "http://android-ret";
	        	}
	        }
	        HashMap<String, String> mapParams = new HashMap<String, String>();
	        //回调url
	        String encodeUrl = OAuth.percentEncode(goUrl);
	        mapParams.put("go_url", encodeUrl);
	        mapParams.put("tt", "0");
	        mapParams.put("sdk", "true");
	        mapParams.put("rchannel",getGameHallPayChannel());
	        String appId = getApplicationId();
	        // The application id is appended to the path, giving "/payment/payproxy/" followed by
	        // that id.
	        return httpAsynSend(URL_DO_PAY_PROXY+appId, "get", mapParams, h, false);
	    }

	 
	/**
	 * 获取图形验证码<br>
	 * 
	 * @param h
	 * @return 如果出现异常，则抛出异常（失败原因<br>
	 *         1. h或reqInfo参数为null<br>
	 */
	public boolean getVerifyPic(SdkHandler h, RequestInfo reqInfo)
			throws SdkCallException {

		if (h == null || reqInfo == null) {
			throw new SdkCallException(
					-1,
					-9000,
					SdkCallException.ERR_MSG_PARAMATER);
		}

		// Starts empty, so the request carries only what reqInfo's getParam adds.
		HashMap<String, String> mapParams = new HashMap<String, String>();

		reqInfo.appId = this.getAppid();
		reqInfo.getParam(mapParams);
		return httpAsynSend(URL_GET_VERIFY_PIC, "get", mapParams, h, false);
	}

	/**
	 * 提交图形验证码的验证<br>
	 * 
	 * @param h
	 * @param picValue
	 *            用户输入的验证码
	 * @param sessionId
	 *            验证码对应的session id
	 * @return 如果出现异常，则抛出异常（失败原因<br>
	 *         1. h或reqInfo参数为null<br>
	 */
	public boolean doVerifyPic(SdkHandler h, RequestInfo reqInfo, String picValue, String sessionId)
			throws SdkCallException {

		if (h == null || reqInfo == null) {
			throw new SdkCallException(
					-1,
					-9000,
					SdkCallException.ERR_MSG_PARAMATER);
		}

		HashMap<String, String> mapParams = new HashMap<String, String>();

		reqInfo.appId = this.getAppid();
		// The user's input and session id are placed on reqInfo before getParam, so they reach the
		// parameter map with the app id.
		reqInfo.picCode = picValue;
		reqInfo.picSid = sessionId;
		
		reqInfo.getParam(mapParams);
		return httpAsynSend(URL_DO_VERIFY_PIC, "get", mapParams, h, false);
	}

	/**
	 * 调用邀请好友接口
	 * 
	 * */
	public boolean doInviteFriends(SdkHandler h, String contenId)
			throws SdkCallException {		
		
		// No argument check is made here; cid carries contenId unchanged and userId carries the
		// stored user id.
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("tt", "0");// 终端类型
		mapParams.put("it", "1");// invite_type，
		mapParams.put("cid", contenId);// 邀请id		
		mapParams.put("userId", getUserId());// openid
		mapParams.put("pt", "html5");
		mapParams.put("go_url", "http://android-ret");
		return httpAsynSend(URL_INVITE_FRIENDS, "get", mapParams, h, false);
	}

	// ==================微博接口==================================

	/**
	 * 进行微博分享<br>
	 * 
	 * @param h
	 * @param content
	 *            分享内容
	 * @param appCbUrl
	 *            回调地址，选填
	 * @return 如果出现异常，则抛出异常SdkCallException异常<br>
	 *         1. h为null或content为空
	 * */
	public boolean doWeiboShare(SdkHandler h, String content, String appCbUrl)
			throws SdkCallException {

		// Content is required; the callback URL is optional and is sent as goUrl only when
		// non-empty.
		if (content == null || h == null || content.length() == 0) {
			throw new SdkCallException(
					-1,
					-9000,
					SdkCallException.ERR_MSG_PARAMATER);
		}
		HashMap<String, String> mapParams = new HashMap<String, String>();
		if (appCbUrl != null && appCbUrl.length() > 0) {
			mapParams.put("goUrl", appCbUrl);
		}
		mapParams.put("content", content);// 内容
		// cid is taken from the configured platform id.
		mapParams.put("cid", this.getAppInfoConfig().getPLATFORM_ID());
		mapParams.put("tt", "0");// 终端类型
		
		return httpAsynSend(URL_WEIBO_SHARE, "get", mapParams, h, false);
	}

	/**
	 * 查询微博帐号授权状态
	 * */
	public boolean getWeiboOpenFlag(SdkHandler h) throws SdkCallException {
		// Sends no parameters of its own.
		HashMap<String, String> mapParams = new HashMap<String, String>();
		return httpAsynSend(URL_WEIBO_STATUS, "get", mapParams, h, false);
	}

	// ==================游戏接口==================================

	/**
	 * 获取游戏下载地址<br>
	 * 
	 * @param h
	 * */
	public boolean doGameDownLoadAsync(SdkHandler h) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("tt", "0");// 终端类型
		// sver is read from R.string.sdkversion, unlike doConnectVerifyToken, which reads
		// R.string.version.
		mapParams.put("sver", getmContext().getString(R.string.sdkversion));// sdk版本

		return httpAsynSend(URL_DO_GAME_DOWNLOAD, "get", mapParams, h, false);
	}
	
	/**
     * 上报游戏数据到后台服务器<br>
     *  @param h
     *  @param dataType 
     *            数据类型
     *  @param dataValue 数据值   
     */
    public boolean doReportData(SdkHandler h, String dataType, String dataValue) {
        HashMap<String, String> mapParams = new HashMap<String, String>();

        // A fresh nonce is drawn for each report and sent with the request, so the hash below is
        // tied to that nonce.
        String nonce = CommonUtil.generateNonce();
        String openId = getUserId();
        String str = openId + nonce;
        // The hash is computed by CommonUtil.generateSignatureByKey from the user id followed by
        // the nonce, together with the value; String.valueOf turns a null value into "null".
        String hash = CommonUtil.generateSignatureByKey(str, String.valueOf(dataValue), true);
        mapParams.put("platform", "house");
        mapParams.put("nonce", nonce);
        mapParams.put("hash", hash);
        mapParams.put("value", dataValue);
        mapParams.put("datatype", dataType);
        // platform is sent both in the query string and in the posted body.
        return httpAsynSend(URL_DO_REPORT_DATA + "?platform=house", "post", mapParams, h, false);
    }

	
	/**
     * 上报分数到排行榜上去
     *  @param h
     *  @param category 
     *            排行的分类
     *  @param value 分数值       
     */
    public boolean doPostScore(SdkHandler h, String category, String value) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        String nonce = CommonUtil.generateNonce();
        String openId = getUserId();
        String str = openId + nonce;
        String hash = CommonUtil.generateSignatureByKey(str, String.valueOf(value), true);
        mapParams.put("nonce", nonce);
        mapParams.put("hash", hash);
        mapParams.put("score", value);
        mapParams.put("category", category);      
        // category is appended to the URL as-is, with no encoding, and is also sent in the body.
        String requestUrl = URL_DO_REPORT_SCORE+"?category="+category;
        return httpAsynSend(requestUrl, "post",mapParams, h, false);
    }
    
	/**
	 * 检查Token是否有效接口
	 * 
	 * */
	public boolean doConnectVerifyToken(SdkHandler h) throws SdkCallException {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("tt", "0");// 终端类型
		mapParams.put("sver", getmContext().getString(R.string.version));// sdk版本
		// The final true routes a 200/201 reply through getTokenSucc, which stores any new token
		// data it finds before calling onSuccess.
		return httpAsynSend(URL_CONNECT_VERIFY, "post", mapParams, h, true);
	}
	
	/**
	 * 使用获取的授权信息换取新的TokenInfo<br>
	 *    
	 * @param h
	 * @param a8Info
	 * @param uin
	 * @return true,false
	 */
	public boolean doGetNewAccessTokenInfo(SdkHandler h,String a8Info, String uin){	
		
		// Stays false when a8Info or uin is empty; in that case the handler is never called.
		boolean bRet = false;
		
		if (h == null) {
			throw new SdkCallException(
					-1,
					-9000,
					SdkCallException.ERR_MSG_PARAMATER);
		}
		
		if(CommonUtil.ckIsEmpty(a8Info) || CommonUtil.ckIsEmpty(uin)){
			Logger.error("on doGetNewAccessTokenInfo error, [a8Info,uin] at least oe empty !!");
			return bRet;
		}		
			
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("appId", getAppid());//应用id		
		mapParams.put("it", "4");// invite_type，
		mapParams.put("a8", a8Info);//授权信息
		mapParams.put("userId", uin);// openid
		
		mapParams.put("tt", "0");// 终端类型
		mapParams.put("sver", Tencent.getVersion());
		mapParams.put("gt", "0");
		mapParams.put("cid", getAppInfoConfig().getPLATFORM_ID());//邀请id
						
		// Sent as a login request, so a success reply updates the stored token, secret, user id,
		// proxy list and open key.
		bRet = httpAsynSend(URL_GET_NEW_TOKENINFO, "get", mapParams, h, true);		
		return bRet;
	}

	/**
	 * 启动游戏大厅
	 * 
	 * */
	private void doStartAppInGameHall() {

		// Any exception, such as a non-numeric app id or version string failing parseInt, is
		// logged and no broadcast is sent.
		try {

			// 通过广播请求游戏大厅登录
			Intent intent = new Intent(
					"com.tencent.qqgame.action.sdkreceiver");

			System.out
					.println("ACTION_SDK_RECEIVER==com.tencent.qqgame.action.sdkreceiver");

			// 传给游戏大厅的参数：
			// MSG_ID(int)、GAME_ID(int)、COMSUMER_KEY(String)、COMSUMER_SECRET(String)、
			// CP_CPID、CP_SEVID(分区标识)、SDK_VERSION(int)
			
			System.out.println("KEY_MSG_ID=MSG_IDMSG_ID_START_GAME2");
			intent.putExtra("MSG_ID", 2);// 启动游戏的消息id

			System.out
					.println("KEY_APP_ID==GAME_IDgetAppid==" + getAppInfoConfig().getAppid());
			// The configured app id must parse as an int, or the catch below ends the login.
			intent.putExtra("GAME_ID", Integer.parseInt(getAppInfoConfig().getAppid()));

			System.out
					.println("KEY_COMSUMER_KEY=COMSUMER_KEYgetConsumerKey="+ getAppInfoConfig().getConsumerKey());
			intent.putExtra("COMSUMER_KEY", getAppInfoConfig().getConsumerKey());// 回调使用

			System.out.println("KEY_COMSUMER_SECRET=COMSUMER_SECRETgetConsumerSecret==***");
			intent.putExtra("COMSUMER_SECRET", getAppInfoConfig().getConsumerSecret());// 回调使用

			System.out.println("KEY_CP_CPID==CP_CPIDgetCP_ID="+ getAppInfoConfig().getCP_ID());
			intent.putExtra("CP_CPID", getAppInfoConfig().getCP_ID());

			System.out.println("KEY_CP_SEVID+CP_SEVIDthis.getAppInfoConfig().getSERVER_ID()="+ (int) getAppInfoConfig().getSERVER_ID());
			intent.putExtra("CP_SEVID", getAppInfoConfig().getSERVER_ID());// 分区标识

			System.out
					.println("KEY_SDK_VERSION==SDK_VERSIONversion=="+ getmContext().getString(R.string.version));
			// The version string must also be a plain integer, since it is sent as an int extra.
			intent.putExtra("SDK_VERSION", Integer.parseInt(getmContext().getString(R.string.version)));// SDK版本号

			// Sent only after every extra has been added; the reply arrives through the receiver
			// registered in doRequestLogin.
			getmContext().sendBroadcast(intent);

		} catch (Exception e) {
			Logger.error("OpenApiSdk.doStartAppInGameHall() exception !! msg:"+ e.getMessage());			
			Logger.error("请检查strings.xml 文件里的配置是否正确...");			
			e.printStackTrace();
		}
	}
	
	/**
	 * 使用外部登录器登录
	 * 
	 * */
	private void doLoginFromOldLogger(SdkHandler sdkHanller){
		Logger.debug("ong doLoginFromOldLogger");		
		// Builds the OAuth key set from the app configuration plus the token and secret returned
		// by getTokenFromShare and getSecretFromShare.
		Sdk2OpenSns sdk2OpenSns = Sdk2OpenSns.getInstance();
		OauthKey oauth = new OauthKey();
		oauth.setAppId(getAppInfoConfig().getAppid());// appid		
		oauth.setConsumerKey(getAppInfoConfig().getConsumerKey());
		oauth.setConsumerScrect(getAppInfoConfig().getConsumerSecret());
		oauth.setTokenKey(Tencent.getInstance().getTokenFromShare());
		oauth.setTokenSecrect(Tencent.getInstance().getSecretFromShare());
		
		
		oauth.setPlatformId(getAppInfoConfig().getPLATFORM_ID());// 设置平台下的频道ID		
		
		// 登录界面的配置信息，未配置时默认为0
		
		String horizonalAndCustom = getAppInfoConfig().getLOGIN_SCREEN_INTENT();		
		// A missing login-screen setting defaults to "0"; a non-numeric one makes parseInt throw,
		// and this method does not catch it.
		if(horizonalAndCustom == null || horizonalAndCustom.length() == 0) {
			horizonalAndCustom = "0";
		}
		
		int iHorizonalAndCustom = Integer.parseInt(horizonalAndCustom);		
		sdk2OpenSns.init(getmContext(),isTestEnviroment(), getAppPackageName(),
				getmContext().getString(R.string.app_name),
				getmContext().getString(R.string.sdkversion),
				iHorizonalAndCustom,
				oauth);
		
		// The receiver and result handler are set up before the environment check, so its result
		// reaches ResultFromMiddleJar, which wraps the caller's handler.
		sdk2OpenSns.registerResultReceiver();
		sdk2OpenSns.setResultHandler(new ResultFromMiddleJar(sdkHanller));
		
		// If the login app is absent, a download dialog is shown instead of a request, and the
		// receiver registered above stays registered.
		boolean bFlag = Sdk2OpenSns.checkOpenSnsAppExist(this.getmContext());
		if (bFlag) {
			sdk2OpenSns.requestCheckEnvironment();
		} else {
			// 未安装登录器，提示下载
			Logger.debug("需要安装登录器...");
			CommonUtil.showDownloadLoggerDialog(getmContext());
		}
	}
	
	/**
	 * 使用MSF登录
	 * */
	private void doLoginFromMSF(SdkHandler sdkHandler){
		// Exceptions from login are only logged; the caller's handler is not told of the failure.
		MsfOauthHelper oAuthHelper = new MsfOauthHelper(sdkHandler);
		try{
			oAuthHelper.login();
		}catch(Exception ex){
			Logger.error("on doLoginFromMSF exception happened, msg:" + ex.getMessage());
		}
	}
	
	/**
	 * 子类可重写此方法,可根据需要复写SdkHandler
	 * @return Boolean true表示请求成功, 否则表示失败
	 */
	protected boolean httpAsynSend(String url, String httpMethod,
			HashMap<String, String> params, SdkHandler h, final boolean bLogin) {
		// Dispatches on message.what; codes 2 and 3 carry a String array holding the HTTP status
		// first and the body or error text second.
		InternalHandler anInternalHandler = new InternalHandler(null) {
			@Override
			public void handleMessage(Message message) {

				Logger.debug("message.what:" + message.what);

				switch (message.what) {
				// Only statuses 200 and 201 count as success; for example "201" with bLogin true
				// goes to getTokenSucc, and with bLogin false straight to onSuccess.
				case 2:
					String[] ret = (String[]) message.obj;
					Integer httpCode = Integer.valueOf(ret[0]);
					
					if(httpCode.intValue() == 200 || httpCode.intValue() == 201){
						if (bLogin) {							
							// 更新token数据
							OpenApiSdk.getInstance_2().getTokenSucc(this.getSdkHandler(), ret[1], httpCode);							
							return;
						} else {
							// 正常返回, 其中ret[1]是返回内容
							this.getSdkHandler().onSuccess(ret[1], httpCode);
							return;
						}
					}else{						
						//说明返回的错误原因
						this.getSdkHandler().onFailure(OpenApiSdk.this.parseErrRsp(httpCode,ret[1]));																						
						break;
					}
				// A general request failure is reported with codes -1 and -1.
				case 1:
					this.getSdkHandler().onFailure(
							new SdkCallException(-1, -1, "请求异常"));
					break;
				// If reading the array or parsing its status throws, the catch reports a 401
				// SdkCallException, so the handler is still called.
				case 3:
					try{	
						// first is error code, and next is error message
						String[] oauthErroRet = (String[]) message.obj;
						Integer httpErroCode = Integer.valueOf(oauthErroRet[0]);
						
						if(oauthErroRet == null || oauthErroRet.length < 2) {
							this.getSdkHandler().onFailure(
									new SdkCallException(401, -1, "请求异常"));
						}
						else {
							this.getSdkHandler().onFailure(OpenApiSdk.this.parseErrRsp(httpErroCode, oauthErroRet[1]));
						}
					}					
					catch(Exception ex){
						Logger.error("on httpAsynSend exception happened, msg:" + ex.getMessage());
						
						this.getSdkHandler().onFailure(
								new SdkCallException(401, -1, "请求异常"));
					}
					
					break;
				// Other codes are ignored, and the handler gets no callback.
				default:
					break;
				}

			}
		};
		// The caller's handler is attached before the request is queued; the return value comes
		// straight from requestActionAsync.
		anInternalHandler.setSdkHandler(h);
		return requestActionAsync(url, httpMethod, params, anInternalHandler);
	}

	/**
	 * 获取新的有效的Token成功，则保存token、secret、openid、代理ip和openkey，并回调onSuccess，
	 * 否则回调onFailure
	 */
	private void getTokenSucc(SdkHandler h, String rspContent, int retCode){
		
		Logger.debug("on getTokenSucc,rsp:" + rspContent);
		
		OpSdkParams opParam = null;
		
		// The body is parsed only when it contains "oauth_token"; otherwise opParam stays null and
		// the failure branch runs.
		if(rspContent != null && rspContent.contains("oauth_token")){
			opParam = CommonUtil.getParameters(rspContent);
		}		
			
		
		if (opParam != null) {
			Logger.debug("new token:" + opParam.getValue("oauth_token"));
			
			// Credentials are stored before onSuccess, so the handler already sees the new token,
			// user id, proxy list and open key.
			setTokenAndSecret(opParam.getValue("oauth_token"),
					opParam.getValue("oauth_token_secret"));
			setUserId(opParam.getValue("open_id"));
			setProxyIpList(opParam.getValue("proxy_ip"));
			setOpenKey(opParam.getValue("openkey"));
			
			// 回调成功
			h.onSuccess(rspContent, retCode);
		}else {
			// A body without token data is reported through parseErrRsp even when the HTTP status
			// was 200 or 201.
			h.onFailure(parseErrRsp(retCode, rspContent));
			Logger.error("on OpeApiSdk.getTokenSucc opParam is null !!");
		}
	}
	
	/**
     * QQGameHall：
     * 
     * @param selfHandler
     *            回调接口
     */
    private void setMsgHandlerFromQQGameHall(SdkHandler selfHandler){
		// The previous manager is unregistered before a new one replaces it, so repeated logins do
		// not leave older receivers registered.
		if(receiverManager != null) {
			receiverManager.unregisterResultReceiver();
		}
		receiverManager = new ReceiverManager(Tencent.getmContext());
		// With a null handler, the new manager is kept but has no result handler attached.
		if(selfHandler == null) {
			Logger.error("on setMsgHandlerFromQQGameHall, selfHandler is null.. please check again.. ");
		}
		else {
			receiverHandler = new ReceiverGameHallHandler(selfHandler);
			receiverManager.setResultHandler(receiverHandler);
		}		
	}
    
    private void registerResultReceiver(){
    	// Without a manager, nothing is registered and only an error is logged.
    	if(receiverManager == null) {
    		Logger.error("receiverManager is null !! please setMsgHandlerFromQQGameHall first..");
    	}
    	else {
    		receiverManager.registerResultReceiver();
    	}
    }
    
    public void unregisterResultReceiver(){
    	// Also reached from resetOpenApiSdk; with no manager it only logs.
    	if(receiverManager == null) {
    		Logger.error("receiverManager is null !! please setMsgHandlerFromQQGameHall first..");
    	}
    	else {
    		receiverManager.unregisterResultReceiver();
    	}
    }
}
