/*
 * Holds process-wide SDK state in static fields behind a lazily created singleton: the app
 * configuration, an OAuth consumer and provider, the test-environment and token flags, and an
 * Android Context. Callers must call setmContext, then getInstance and init, because init reads
 * the stored token and secret through the context, and the signing and request methods use the
 * consumer and the context. API calls go through requestActionAsync, which turns a parameter map
 * into a query string or a JSON body and passes it to AsyncHttpConnection along with a result
 * Handler. The preference getters and setters all read and write strings in the SharedPreferences
 * file named open_sdk_prefname.
 */
package com.tencent.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.android.sdk.common.CommonUtil;
import com.tencent.android.sdk.common.Logger;
import com.tencent.android.sdk.communicator.APNUtil;
import com.tencent.android.sdk.communicator.AsyncHttpConnection;

import java.util.HashMap;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class Tencent {
	private static final String TENCENT_SDK_VERSION = "1.0";
	/**
	 * Singleton reference; reset clears only this reference, so the next getInstance creates a new
	 * object and a new AppInfoConfig.
	 */
	private static Tencent mInstance = null;
	private static OAuthConsumer mOAuthConsumer = null;
	private static OAuthProvider mOAuthProvider = null;
	/**
	 * Set to true by setTokenAndSecret only when both the token and the secret are non-empty, and
	 * to false when either is empty.
	 */
	private static boolean isHasToken = false;
	private static AppInfoConfig mAppInfo = null;

	private static boolean isTestEnviroment = false;
	public static Context mContext = null;

	private static String sLoggerVersion = "ver";
	private static String sSdkVersion = "sver";
	private static String sGetUrlParam = "new";

	/**
	 * The first call also creates the AppInfoConfig and copies its test-environment flag into the
	 * static flag; later calls return the same object until reset is called.
	 */
	public static Tencent getInstance() {
		if (mInstance == null) {
			mInstance = new Tencent();
			mAppInfo = new AppInfoConfig();
			mInstance.setTestEnviroment(mAppInfo.getIsTestEnvironment());
		}
		return mInstance;
	}

	/**
	 * The consumer, provider, context and flags keep their values; only the instance is dropped.
	 */
	public static void reset() {
		mInstance = null;
	}

	/*
	 * 在 new 本类后调用 此函数，初始化 OAuthConsumer
	 */
	public void init() {
		// The sign methods take the same class lock, so a signing thread can't use the consumer
		// while it is being replaced here.
		synchronized (Tencent.class) {
		mOAuthConsumer = null;
		mOAuthProvider = null;
		// Needs mContext, because getTokenFromShare and getSecretFromShare read preferences; with
		// nothing stored, the consumer gets empty strings for both.
		final String consumerKey = mAppInfo.getConsumerKey();
		final String consumerSecret = mAppInfo.getConsumerSecret();
		System.out.println("consumerKey==" + consumerKey);
		mOAuthConsumer = new CommonsHttpOAuthConsumer(consumerKey,
				consumerSecret);
		// use the stored token and secret
		mOAuthConsumer.setTokenWithSecret(getTokenFromShare(),
				getSecretFromShare());

		// The endpoints are passed in the order the provider constructor takes them: request
		// token, access token, then authorize.
		mOAuthProvider = new CommonsHttpOAuthProvider(
				Domain.getOAUTH_REQUESTTOKEN_ENDPOINT(),
				Domain.getOAUTH_ACCESSTOK_ENENDPOINT(),
				Domain.getOAUTH_AUTHORIZE_ENDPOINT());
		}
	}

	public CommonsHttpOAuthConsumer getOAuthConsumer() {
		return (CommonsHttpOAuthConsumer) mOAuthConsumer;
	}

	public CommonsHttpOAuthProvider getOAuthProvider() {
		return (CommonsHttpOAuthProvider) mOAuthProvider;
	}

	public static int getTimeoutForHTTPConnection() {
		// Timeout in milliseconds: 10 seconds is 10000.
		return 10 * 1000;
	}

	public static Context getmContext() {
		// Logs an error and returns null until setmContext has been called.
		if (mContext == null) {
			Logger.error("请先通过Tencent.setmContext(context)设置上下文！");
			return null;
		}
		return mContext;
	}

	public static void setmContext(Context mContext) {
		Tencent.mContext = mContext;
	}

	public static String getHTTPUAString() {
		// Builds the value from the SDK version, the device model and the OS release; for example,
		// model X on release 4.4 gives ".../1.0 (X; Android 4.4)".
		return "TencentSDKApp/" + TENCENT_SDK_VERSION + " (" + Build.MODEL
				+ "; Android " + Build.VERSION.RELEASE + ")";
	}

	/**
	 * Both sign methods lock the class because they share one static consumer.
	 */
	public void signHttpGet(HttpGet aRequest)
			throws OAuthMessageSignerException,
			OAuthExpectationFailedException, OAuthCommunicationException {
		synchronized (Tencent.class) {
			mOAuthConsumer.sign(aRequest);
		}
	}

	public void signHttpPost(HttpPost aRequest)
			throws OAuthMessageSignerException,
			OAuthExpectationFailedException, OAuthCommunicationException {
		synchronized (Tencent.class) {
			mOAuthConsumer.sign(aRequest);
		}
	}

	public boolean requestActionAsync(final String aActionName, String aMethod,
			Map aParameters, Handler aHandler) {
		return requestActionAsync(aActionName, aMethod, aParameters, true,
				aHandler);
	}

	/**
	 * With no network, this only shows a toast and still goes on to send the request. The method
	 * name is compared case-insensitively; any value other than get or post sends nothing but
	 * still returns true. The public overload always passes postJson as true.
	 */
	private boolean requestActionAsync(final String aActionName, String aMethod,
			Map aParameters, boolean postJson, Handler aHandler) {
		if (!APNUtil.isNetworkAvailable(mContext)) {
			CommonUtil.showWaningToast(mContext, mContext
					.getString(R.string.network_failed));
		}
		if (aMethod.toLowerCase().equals("get")) {
			String aQueryParam = CommonUtil.generateQueryString(aParameters);
			// The GET URL is the API endpoint, then the action path, then "?" and the encoded
			// parameters.
			new AsyncHttpConnection(aHandler).get(Domain.getApiEndpoint()
					+ aActionName + "?" + aQueryParam);
		} else if (aMethod.toLowerCase().equals("post")) {
			String aQueryParam = CommonUtil.generateQueryJson(aParameters);
			new AsyncHttpConnection(aHandler, postJson).post(Domain
					.getApiEndpoint()
					+ aActionName, aQueryParam);
		}
		// The map has already been turned into a string, so clearing it can't change the request;
		// the caller's map comes back empty and must not be reused to read its entries.
		if (aParameters != null) {
			aParameters.clear();
		}
		return true;
	}

	/**
	 * 游戏下载
	 * 
	 * @param aHandler
	 */
	public boolean getGameDownLoadAsync(Handler aHandler) {
		// Raw HashMap with fixed values; the caller supplies no parameters for this request.
		HashMap aParaMap = new HashMap();
		aParaMap.put("apkVer", "0");
		aParaMap.put("terminalType", "0");

		// Forwards result codes 0, 1 and 3 unchanged to the caller's handler and reshapes code 2;
		// any other code is dropped. Message.obtain with the parent as its target makes
		// sendMessage deliver to that handler.
		InternalHandler anInternalHandler = new InternalHandler(aHandler) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					getParentHandler().sendMessage(
							Message.obtain(getParentHandler(),
									0, msg.obj));
					break;
				case 1:
					getParentHandler().sendMessage(
							Message.obtain(getParentHandler(),
									1, msg.obj));
					break;
				case 2:
					// forward only the second element of the result array
					String[] ret = (String[]) msg.obj;
					// Expects msg.obj to be a String array with at least two elements; anything
					// else throws on the handler's thread.
					getParentHandler()
							.sendMessage(
									Message.obtain(getParentHandler(),
											2,
											ret[1]));
					break;
				case 3:
					getParentHandler().sendMessage(
							Message.obtain(getParentHandler(),
									3, msg.obj));
					break;
				}
			}
		};
		return requestActionAsync("/game/download", "get", aParaMap,
				anInternalHandler);
	}

	/**
	 * 智能测网上报
	 * 
	 * @param reportId
	 * @param reportInfo
	 */
	public boolean doSmartReportAsync(String reportId, String reportInfo) {

		// Sent as a JSON POST with a null handler, so the outcome never reaches the caller, and
		// the method always returns true.
		HashMap aParaMap = new HashMap();
		aParaMap.put("appid", mAppInfo.getAppid());
		aParaMap.put("reportid", reportId);
		aParaMap.put("info", reportInfo);
		aParaMap.put("tt", "0");

		return requestActionAsync("/game/smartrp/@me/@self/@app", "post",
				aParaMap, null);
	}

	/**
	 * Inner, non-static handler that keeps the caller's handler so subclasses can relay messages
	 * to it; it also carries an SdkHandler through its accessors.
	 */
	class InternalHandler extends Handler {
		private Handler mParentHandler = null;
		private SdkHandler sdkHandler = null;

		public InternalHandler(Handler handler) {
			mParentHandler = handler;
		}

		public SdkHandler getSdkHandler() {
			return sdkHandler;
		}

		public void setSdkHandler(SdkHandler sdkHandler) {
			this.sdkHandler = sdkHandler;
		}

		public Handler getParentHandler() {
			return mParentHandler;
		}
	}

	public static String getVersion() {
		return TENCENT_SDK_VERSION;
	}

	public String getApplicationId() {
		return mAppInfo.getAppid();
	}

	public String getApplicationFullName() {
		String appName = null;
		// When the lookup yields null, a stack trace is printed from a locally thrown exception
		// and null is returned.
		appName = mContext.getString(R.string.app_name);
		if (appName == null) {
			try {
				throw new Exception(
						"You should set 'appName' in the string.xml file");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appName;
	}

	public String getAppPackageName() {
		String packageName = null;
		packageName = mContext.getPackageName();
		if (packageName == null) {
			Logger.error("Tencent.getAppPackageName() return null !!");
			return null;
		}
		return packageName;
	}

	public AppInfoConfig getAppInfoConfig() {
		return mAppInfo;
	}

	/**
	 * Sets the client's default proxy route to the APN proxy host and port only when the APN
	 * reports a proxy; otherwise the client's params are left untouched.
	 */
	public void checkProxySetting(HttpClient aHttpClient) {
		boolean useProxy = APNUtil.hasProxy(mContext);
		if (useProxy == true) {
			Logger.debug("need getApnProxy = " + APNUtil.getApnProxy(mContext));
			Logger
					.debug("need getApnPortInt = "
							+ APNUtil.getApnPortInt(mContext));
			HttpHost proxy = new HttpHost(APNUtil.getApnProxy(mContext),
					APNUtil.getApnPortInt(mContext));
			aHttpClient.getParams().setParameter("http.route.default-proxy",
					proxy);
		}
	}

	public boolean hasToken() {
		return isHasToken;
	}

	public void setHasToken(boolean isHasToken) {
		Tencent.isHasToken = isHasToken;
	}

	public boolean isTestEnviroment() {
		return isTestEnviroment;
	}

	public void setTestEnviroment(boolean isTestEnviroment) {
		Tencent.isTestEnviroment = isTestEnviroment;
	}

	/**
	 * 设置渠道号
	 * 
	 * @param gameHallChannel
	 */
	public void setGameHallChannel(String gameHallChannel) {
		// The empty-value message is a debug log only; the value is still processed and stored.
		if (CommonUtil.ckIsEmpty(gameHallChannel)) {
			Logger.debug("do you want clear gameHallChannel ?");
		}
		String tempStr = "";
		// Keeps the characters at indices 2 to 4, so "AB123XY" is stored as "123". Values shorter
		// than 5 characters, or empty ones, store "".
		if (!CommonUtil.ckIsEmpty(gameHallChannel) && gameHallChannel.length() >= 5) {
			tempStr = gameHallChannel.substring(2, 5);
		}
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("pref_gamehall_channel", tempStr);
		editor.commit();
	}

	/**
	 * 获取渠道号
	 * 
	 * @return
	 */
	public String getGameHallChannel() {
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		return prefer.getString("pref_gamehall_channel", "");
	}

	/**
	 * 设置a8信息
	 * 
	 * @param a8type
	 * @param a8enc
	 */
	public void setA8Info(String a8type, String a8enc) {
		// Joins the two parts with '#', so "t" and "x" give "t#x". If ckIsEmpty flags either part,
		// "" is stored instead.
		String a8info = a8type + "#" + a8enc;
		if (CommonUtil.ckIsEmpty(a8type) || CommonUtil.ckIsEmpty(a8enc)) {
			Logger.debug("do you want clear a8 or a8ctime ?");
			a8info = "";
		}
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("pref_a8", a8info);
		editor.commit();
	}

	/**
	 * 获取a8信息
	 * 
	 * @return
	 */
	public String getA8Info() {
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		return prefer.getString("pref_a8", "");
	}

	/**
	 * 设置代理ip列表
	 * 
	 * @param ipListStr
	 */
	public void setProxyIpList(String ipListStr) {

		// The stored value is expected to be a '#'-separated list, since getProxyIpList splits it
		// on '#'.
		if (CommonUtil.ckIsEmpty(ipListStr)) {
			Logger.debug("do you want clear ProxyIpList ?");
		}
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("pref_proxyip", ipListStr);
		editor.commit();
	}

	public String getProxyIpList() {
		String retIpStr = null;
		try {
			/** 获取SharedPreferences对象 */
			SharedPreferences prefer = mContext.getSharedPreferences("open_sdk_prefname",
					Context.MODE_PRIVATE);
			String proxyIp = prefer.getString("pref_proxyip", "");
			// The rotation index is kept as a string and defaults to "0".
			String ipIndex = prefer.getString("pref_proxyipindex", "0");
			String[] proxyIpArry = proxyIp.split("#");
			// rotate to the next ip of the list on every call
			int nextIpindex = (Integer.parseInt(ipIndex) + 1) % proxyIpArry.length;
			SharedPreferences.Editor editor = prefer.edit();
			editor.putString("pref_proxyipindex", String.valueOf(nextIpindex));
			editor.commit();
			retIpStr = proxyIpArry[nextIpindex];
		} catch (Exception e) {
			Logger.error("on Tencent.getProxyIpList exception,msg:" + e.getMessage());
		}

		return retIpStr;
	}

	public String getUserId() {
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		String token = prefer.getString("pref_openid", "");
		return token;
	}

	public void setUserId(String sUid) {
		if (CommonUtil.ckIsEmpty(sUid)) {
			Logger.debug("do you want clear userid ?");
		}
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("pref_openid", sUid);
		editor.commit();
	}

	public void setOpenKey(String sOpenKey) {
		if (CommonUtil.ckIsEmpty(sOpenKey)) {
			Logger.debug("do you want clear sOpenKey ?");
		}
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("pref_openkey", sOpenKey);
		editor.commit();
	}

	public String getOpenKey() {
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		String sOpenKey = prefer.getString("pref_openkey", "");
		return sOpenKey;
	}

	/**
	 * Requires init to have run, since getOAuthConsumer would otherwise return null and the call
	 * below would fail.
	 */
	public void setTokenAndSecret(String aTokenString, String aTokenSecretString) {
		if (CommonUtil.ckIsEmpty(aTokenString)
				|| CommonUtil.ckIsEmpty(aTokenSecretString)) {
			Logger.debug("do you want clear token or secret?");
		}
		// If either argument is null, nothing changes, neither the flag, the consumer nor the
		// preferences. Empty but non-null strings are still applied and stored, with hasToken set
		// to false.
		if (aTokenString == null || aTokenSecretString == null) {
			return;
		}
		if (!aTokenString.equals("") && !aTokenSecretString.equals("")) {
			this.setHasToken(true);
		} else {
			this.setHasToken(false);
		}
		getOAuthConsumer().setTokenWithSecret(aTokenString, aTokenSecretString);
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("pref_token", aTokenString);
		editor.putString("pref_tokensecret", aTokenSecretString);
		editor.commit();
	}

	public String getAppid() {
		return mAppInfo != null ? mAppInfo.getAppid() : null;
	}

	/**
	 * Returns "" when no token has been stored.
	 */
	public String getTokenFromShare() {
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		String token = prefer.getString("pref_token", "");
		Logger.debug("on Tencent.getToken");
		return token;
	}

	public String getSecretFromShare() {
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		String secret = prefer.getString("pref_tokensecret", "");
		Logger.debug("on Tencent.getTokenScret");
		return secret;
	}

	/**
	 * 设置支付渠道号
	 * 
	 * @param gameHallPayChannel
	 */
	public void setGameHallPayChannel(String gameHallPayChannel) {
		if (CommonUtil.ckIsEmpty(gameHallPayChannel)) {
			Logger.debug("do you want clear channel? gameHallPayChannel:"
					+ gameHallPayChannel);
		}
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("pref_gameHall_payChannel", gameHallPayChannel);
		editor.commit();
	}

	public String getGameHallPayChannel() {
		String gameHallPayChannel = "";
		SharedPreferences prefer = mContext.getSharedPreferences(
				"open_sdk_prefname", Context.MODE_PRIVATE);
		gameHallPayChannel = prefer.getString("pref_gameHall_payChannel",
				"");
		Logger.debug("on Tencent.gameHallPayChannel:" + gameHallPayChannel);
		return gameHallPayChannel;
	}

	/**
	 * Parses a "message&code" body into an exception. Worked examples: "bad&1002" gives code 1002
	 * with message "bad"; "bad&x" gives -1 with "bad"; "bad" gives -1 with "bad"; "&5" gives 5
	 * with an empty message. Parts after the second are ignored.
	 */
	protected SdkCallException parseErrRsp(int httpcode, String rsp) {

		SdkCallException e = null;
		if (rsp == null || rsp.length() == 0) {
			e = new SdkCallException(httpcode, -1, "");
		} else {
			// response is "message&code"
			String[] v = rsp.split("&");
			if (v.length > 1) {
				int code;
				try {
					code = Integer.valueOf(v[1]).intValue();
				} catch (NumberFormatException nfe) {
					code = -1;
				}
				e = new SdkCallException(httpcode, code, v[0]);
			} else if (v.length == 1) {
				e = new SdkCallException(httpcode, -1, v[0]);
			} else {
				e = new SdkCallException(httpcode, -1, "");
			}
		}
		return e;
	}
}
