package com.belrevex.sango;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.service.impl.SangoServiceImpl;
import com.belrevex.sango.view.donwLoadApk;
import com.belrevex.sango.view.DonwLoadResure;
import com.belrevex.util.ErrorCode;
import com.belrevex.util.SGUpdateResource;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.ralnevan.android.Ralnevan;
import com.tencent.android.sdk.OpenApiSdk;
import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;

import fbsignin.FacebookSignIn;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * 登录界面: the launcher. It checks the resource pack and the app version, then signs the player
 * in through the platform, an own account or a trial, saves the login for sango and opens the
 * splash.
 */
public class LoginActivity extends Activity {
	static {
		System.loadLibrary("game");
	}

	public static LoginActivity Loadinginstance;
	/** 平台SDK不可用时为true, then no platform sign-in and no menu bar */
	public static boolean mengbaogu_isOut = false;
	/** A QQ login has just been made; sango then saves its tokens */
	public static boolean loginSucceed = false;
	/** UC SDK ids, set by packForSango.init */
	public static int cpid, gameid, channelid, serverid;
	public static int loginTypeForQQ = 0;
	public static String PakName = "gamedatahd.pak";
	private static String platformId = "";

	public EditText etx_zhanghao;
	public EditText etx_mima;
	public String mailbox = "";
	private int loginType = 1;
	private String versionReply;

	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				onResourceVersion();
				break;
			case 8:
				Cocos2dxActivity.nativeSetPaths(pakPath());
				checkVersion(Constants.checkVersionURL + "?version=" + versionName() + "-android", 9);
				break;
			case 9:
				onAppVersion();
				break;
			default:
				break;
			}
		}
	};

	private Ralnevan.PlatformListener platformListener = new Ralnevan.PlatformListener() {
		@Override
		public void onLoginComplete(String userId) {
			// Later checks of the platform session (the pay screen's) are not a new sign-in here.
			if (Ralnevan.getCurrentActivity() == LoginActivity.this) {
				loginType = 1;
				startGame(userId, "");
			}
		}

		@Override
		public void onLoginError(com.ralnevan.android.Error error) {
			Toast.makeText(LoginActivity.this, error.toJson().toString(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onLoginCancel() {
		}

		@Override
		public void onLoginRequired() {
		}

		@Override
		public void onSplashComplete() {
		}

		@Override
		public void onDashboardClose() {
		}

		@Override
		public void onSwitchAccount() {
		}
	};

	/**
	 * The QQ sign-in's answer: the SDK keeps the tokens, which sango hands to the engine. qqQzone
	 * takes only sango's stored login, so its tokens are kept in "logininfo", where that reads them.
	 */
	private SdkHandler qqLogin = new SdkHandler() {
		public void onSuccess(String response, int statusCode) {
			OpenApiSdk sdk = OpenApiSdk.getInstance_2();
			loginSucceed = !packForSango.channel.equals("qqQzone");
			if (!loginSucceed) {
				getSharedPreferences("logininfo", 0).edit().putString("userId", sdk.getUserId()).putString("token",
						sdk.getTokenFromShare()).putString("tokenSecret", sdk.getSecretFromShare()).commit();
			}
			startGame(sdk.getUserId(), "");
		}

		public void onFailure(SdkCallException e) {
			Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Loadinginstance = this;
		// The channel's server addresses (and the UC SDK's ids), before the launcher starts;
		// Constants reads its resources through Loadinginstance.
		packForSango.init();
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("type", 1) == 2) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		ErrorCode.getContext(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logindialog);
		etx_zhanghao = (EditText) findViewById(R.id.etx_zhanghao);
		etx_mima = (EditText) findViewById(R.id.etx_mima);
		findViewById(R.id.btn_denglu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				accountLogin();
			}
		});
		findViewById(R.id.btn_zhuce).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisteActivity.class));
			}
		});
		findViewById(R.id.btn_shiwan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginType = 2;
				// a trial account is the phone's: the HK login hands sango only the platform id
				platformId = deviceId();
				startGame(deviceId(), "");
			}
		});
		if (packForSango.channel.equals("sango_hk")) {
			findViewById(R.id.facebook_login).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.facebook_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FacebookSignIn.signIn(new FacebookSignIn.Listener() {
					public void onSignedIn(String userId, String accessToken) {
						// the other platform's login: sango wraps its token for didLoginforHK
						loginType = 3;
						platformId = userId;
						startGame(userId, accessToken);
					}
				});
			}
		});
		SharedPreferences use = getSharedPreferences("use_type_resource", 0);
		PakName = use.getInt("type", 48) == 48 ? "gamedatahd.pak" : "gamedatalc.pak";
		if (packForSango.channel.equals("sangoGameForUc")) {
			initUC();
		} else if (!mengbaogu_isOut) {
			Ralnevan.onCreate();
			initRalnevan(true, this);
		}
		if (packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqHall")
				|| packForSango.channel.equals("qqQzone")) {
			OpenApiSdk.setmContext(this);
			OpenApiSdk.getInstance_2().doRequestLogin(qqLogin, loginTypeForQQ);
		}
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String ver = new File(pakPath()).exists() ? SGUpdateResource.getVersion(pakPath()) : "0.0";
			checkVersion(Constants.checkVersionURL + "?version=" + ver + "-android-res-"
					+ (PakName.equals("gamedatahd.pak") ? "bigResource" : "smallResource"), 7);
		} else {
			// Without the card there is no resource pack: the game can only be left.
			ShowDialogTool.showDialog_callbak(this, "sd卡没有或者写保护了，请安装sd卡或打开sd卡，重新登入",
					new View.OnClickListener() {
				public void onClick(View v) {
					ShowDialogTool.closecallbakPrompt();
					finish();
				}
			});
		}
	}

	/**
	 * Joins the platform SDK to an activity. On the login screen the platform's sign-in then leads
	 * into the game.
	 */
	public void initRalnevan(boolean isShowSplash, Activity activity) {
		Ralnevan.setCurrentActivity(activity);
		if (isShowSplash) {
			Ralnevan.addPlatformListener(platformListener);
			Ralnevan.checkLoginStatus();
		}
	}

	/**
	 * The UC SDK's sign-in: init with the channel's ids, then the SDK's login screen, whose login
	 * leads into the game with the SDK's sid.
	 */
	private void initUC() {
		GameParamInfo ids = new GameParamInfo();
		ids.setCpId(cpid);
		ids.setGameId(gameid);
		ids.setChannelId(channelid);
		ids.setServerId(serverid);
		try {
			UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.ERROR, false, ids, new UCCallbackListener<String>() {
				public void callback(int code, String msg) {
					try {
						if (code == UCGameSDKStatusCode.SUCCESS) {
							UCGameSDK.defaultSDK().login(LoginActivity.this, new UCCallbackListener<String>() {
								public void callback(int code, String msg) {
									if (code == UCGameSDKStatusCode.SUCCESS) {
										startGame(UCGameSDK.defaultSDK().getSid(), "");
									}
								}
							});
						} else {
							Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
						}
					} catch (UCCallbackListenerNullException e) {
						// both listeners are given
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			// the listener is given
		}
	}

	/** The request header lines handed to the engine with every game request. */
	public static String getheader() {
		return "sangoversion: " + Constants.currentVersion + "\nmobilemodel: " + android.os.Build.MODEL
				+ "\nmobileos: " + android.os.Build.VERSION.RELEASE + "\nresolution: "
				+ Cocos2dxActivity.screenHeight + "*" + Cocos2dxActivity.screenWidth;
	}

	public static void setPlatformId(String id) {
		platformId = id;
	}

	private void accountLogin() {
		mailbox = etx_zhanghao.getText().toString();
		final String params = "?p0=" + android.net.Uri.encode(mailbox) + "&p1=" + Tool.GetTool().getMD5Str(etx_mima.getText().toString());
		AbstractDataProvider.setContext(this);
		AbstractDataProvider.setHandler(myHandler);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				final String authToken = new SangoServiceImpl().getAuthToken("mobileSpecialService", "login", params);
				if (authToken != null) {
					myHandler.post(new Runnable() {
						public void run() {
							loginType = 1;
							startGame(authToken, authToken);
						}
					});
				}
			}
		});
	}

	/** Saves the login for sango and opens the splash, which starts the game. */
	private void startGame(String sid, String authToken) {
		getSharedPreferences("logininfo", 0).edit().putInt("type", loginType).putString("platfromid", platformId)
				.putString("authToken", authToken).putString("sid", sid).putString("deviceId", deviceId())
				.putString("sessionId", "").putString("sangoURL", Constants.sangoURL).commit();
		startActivity(new Intent(this, LoadingForSangoActivity.class));
	}

	private void checkVersion(final String url, final int what) {
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					versionReply = httpclient.execute(new HttpGet(url), new BasicResponseHandler());
				} catch (Exception e) {
					versionReply = null;
				}
				myHandler.sendEmptyMessage(what);
			}
		});
	}

	/** The pack is downloaded when missing and patched when the server has a newer version. */
	private void onResourceVersion() {
		try {
			JSONObject jo = new JSONObject(versionReply);
			Constants.downloadurl = jo.getString("appUrl");
			if (!new File(pakPath()).exists()) {
				new File(pakPath()).getParentFile().mkdirs();
				MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(this, jo.getString("appUrl"), 1,
						PakName.equals("gamedatahd.pak") ? 48 : 32);
			} else if (jo.getBoolean("legacy")) {
				Cocos2dxActivity.nativeSetPaths(pakPath());
				DonwLoadResure.getDownLoader(myHandler).showdownLoad(jo.getString("updateUrl"));
			} else {
				myHandler.sendEmptyMessage(8);
			}
		} catch (Exception e) {
			Toast.makeText(this, "连接服务器失败，请按返回退出游戏", Toast.LENGTH_LONG).show();
		}
	}

	/** The game server's address comes with the version reply; an old app is offered the new one. */
	private void onAppVersion() {
		try {
			JSONObject jo = new JSONObject(versionReply);
			Constants.sangoURL = jo.getString("appUrl");
			if (!jo.getBoolean("available") || jo.getBoolean("legacy")) {
				final String updateUrl = jo.getString("updateUrl");
				ShowDialogTool.showDialog_callbak(this, jo.getBoolean("available") ? jo.getString("msg")
						: "当前版本过低，请下载最新的版本", new View.OnClickListener() {
					public void onClick(View v) {
						ShowDialogTool.closecallbakPrompt();
						donwLoadApk.getDownLoader(myHandler).showdownLoad(updateUrl,
								Environment.getExternalStorageDirectory() + "/belrevex/sango/sango_cn1.1.apk");
					}
				});
			}
		} catch (Exception e) {
			Toast.makeText(this, "连接服务器失败，请按返回退出游戏", Toast.LENGTH_LONG).show();
		}
	}

	private String pakPath() {
		return Environment.getExternalStorageDirectory() + "/belrevex/sango/data/" + PakName;
	}

	private String versionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "1.0";
		}
	}

	private String deviceId() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
