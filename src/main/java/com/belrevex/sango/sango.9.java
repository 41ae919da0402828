package com.belrevex.sango;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.ShowRandomFriendActivity;
import com.belrevex.sango.service.FileService;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.view.CrusadeView;
import com.belrevex.sango.view.DonwLoadResure;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.donwLoadApk;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.tencent.android.sdk.Tencent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxDialog;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sango extends Cocos2dxActivity {
	class myDialog2 extends Dialog {
		public myDialog2(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH:
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	public static String platformID = null;
	public static sango sangoinstance = null;
	public static ViewFlipper mainContentView;
	public static boolean ishigh_end = true; // 专门判断当前手机是低分辨率还是高分辨率的
	public static boolean ishigh = true; // 专门判断当前资源包是低分辨率还是高分辨率的
	public static int ScreenreSolution = 48;// 默认是高分辨率
	private String resultVersion = "";
	public static byte GlSurfaceView_type = 0; // 对于不同的panel显示不同的glsufaceview
	public static String PakName = ""; // 专门用来记录现在应该采用的资源包的名字
	public static int userId; // 保存UserId
	private JSONObject jo = null;
	public String token = null;
	public String tokenSecret = null;
	public int qqnub;
	public static String isRobbed = "false";
	private static int chapter = 0;
	public static int PanleIndex = -1; // 用来标记当前的panel

	private JSONObject collectObj = null;
	private static SangoService service;
	private SangoHkeeDataService Dataservice;
	private SangoHkeeDataService cdKeyService;
	private UserInfo userInfo;
	private JSONObject userObj;
	private int categoryItemId = 0;
	private static ImageButton sango_addfriends; // 加为好友按钮

	private void updateRecourceName() {
		SharedPreferences sharePre;
		sharePre = getSharedPreferences("use_type_resource", 0);
		if (sharePre == null) {
			int ScreenreSolution;
			if (packForSango.channel.equals("qqHall")
					|| packForSango.channel.equals("qqGame")
					|| packForSango.channel.equals("qqQzone")) {
				ScreenreSolution = 32;
			} else {
				ScreenreSolution = 48;
			}

			if ((ScreenreSolution == 48 && ishigh_end) || ishigh)
				PakName = "gamedatahd.pak";
			else
				PakName = "gamedatalc.pak";
		} else {
			// 这里重新检测一次
			if (sharePre.getInt("type", 0) == 48 && ishigh_end) {
				PakName = "gamedatahd.pak";
			} else {
				PakName = "gamedatalc.pak";
			}

			/**
			 * 如果该资源包不存在，改为默认的
			 */
			File pakType = new File(Environment.getExternalStorageDirectory()
					+ "/belrevex/sango/data/" + PakName);
			if (!pakType.exists()) {
				int ScreenreSolution;
				if (packForSango.channel.equals("qqHall")
						|| packForSango.channel.equals("qqGame")
						|| packForSango.channel.equals("qqQzone")) {
					ScreenreSolution = 32;
				} else {
					ScreenreSolution = 48;
				}
				if ((ScreenreSolution == 48 && ishigh_end) || ishigh)
					PakName = "gamedatahd.pak";
				else
					PakName = "gamedatalc.pak";
			}
		}
		// 保存资源包类型
		SharedPreferences.Editor edit = sharePre.edit();
		if (PakName.equals("gamedatahd.pak"))
			edit.putInt("type", 48);
		else
			edit.putInt("type", 32);
		edit.commit();
	}

	private void resourceIsError(final String url) {
		final myDialog2 reNameDialog = new myDialog2(sangoinstance,
				R.style.FullScreenDialog);
		LayoutInflater in = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = in.inflate(R.layout.message_clear, null);
		ViewGroup.LayoutParams reNameDialogParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, reNameDialogParams);
		reNameDialog.show();

		// 设置内容
		TextView text = (TextView) reNameView.findViewById(R.id.tishi_cont);
		text.setText("\u68c0\u6d4b\u5230\u4f60\u7684\u8d44\u6e90\u5305\u7248\u672c\u548c\u624b\u673a\u7684\u5206\u8fa8\u7387\u4e0d\u4e00\u81f4\uff0c\u8fdb\u5165\u6e38\u620f\u4f1a\u5bfc\u81f4\u754c\u9762\u663e\u793a\u4e0d\u6b63\u786e\uff0c\u5efa\u8bae\u4e0b\u8f7d\u9002\u5408\u7684\u8d44\u6e90\u5305");

		ImageButton no = (ImageButton) reNameView
				.findViewById(R.id.message_clear_no);
		ImageButton yes = (ImageButton) reNameView
				.findViewById(R.id.message_clear_sure);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				File res = new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/" + PakName);
				res.delete();
				FileService fs = new FileService(sango.sangoinstance);
				fs.delete(url);
				// 重新下载资源
				MulThreadDownloaderActivity.getDownLoader(myHandler)
						.juadeIsFinish(sango.sangoinstance, url, 1,
								whichRecource());
			}
		});

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				finish();

				if (LoginActivity.Loadinginstance != null) {
					LoginActivity.Loadinginstance.finish(); // 将loadLogin销毁
				}
				if (LoadingForSangoActivity.Loadinginstance != null)
					LoadingForSangoActivity.Loadinginstance.finish();
			}
		});
	}

	private void downloadAPK(final String url) {
		donwLoadApk
				.getDownLoader(myHandler)
				.showdownLoad(
						url,
						Environment.getExternalStorageDirectory()
								+ "/belrevex/sango/sango_cn1.1.apk");
	}

	private void downloadResource(final String url) {
		AbstractDataProvider.printfortest("urlurl===" + url);
		DonwLoadResure.getDownLoader(myHandler).showdownLoad(url);
	}

	private void checkAPKUpdate() {
		resultVersion = null;
		HttpURLConnection huc;
		OutputStream os;
		DataOutputStream dos;
		InputStream is;
		InputStreamReader isr;
		StringBuffer sb = new StringBuffer();
		try {
			// 当前版本名
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			String ver = pi.versionName;

			String urlstr = "http://update.example/check-version/?version="
					+ ver + "-jp";
			URL url = new URL(urlstr);
			huc = (HttpURLConnection) url.openConnection();

			huc.setDoOutput(true); // 允许向外写数据
			huc.setRequestMethod("POST");
			huc.setUseCaches(false); // 不需要缓存
			huc.setRequestProperty("connection", "keep-alive");
			os = huc.getOutputStream();
			dos = new DataOutputStream(os);

			is = huc.getInputStream();
			isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			resultVersion = sb.toString();

			dos.flush();
			dos.close();
			os.close();
			is.close();
			isr.close();
			reader.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		myHandler.sendMessage(myHandler.obtainMessage(9));
	}

	/**
	 * 判断是否显示添加好友按钮
	 * 
	 * @param type
	 *            int
	 */
	public static void showAddFriendsImageView(final int type) {
		AbstractDataProvider.printfortest("type111111111111111==" + type);
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (type == 0) {

					sango_addfriends.setVisibility(View.INVISIBLE);
				} else {
					sango_addfriends.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 显示建筑面板 C++
	 */
	public static void showBuild() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				addPanelView(0, null);
			}
		});
	}

	/**
	 * 把第几个建筑传过来
	 */
	public static void buildItem(int xmlid) {
		Cocos2dxRenderer.postMessage(new EnterBuildingModeTask(xmlid));
	}

	/**
	 * 战场c++
	 */
	public static void showBattlefield() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				addPanelView(1, null);
				showFriendListStatic(View.GONE);

			}
		});
	}

	/**
	 * 远征c++
	 */
	public static void showCrusade(final String result, final int chater) {
		GlSurfaceView_type = 1;
		handler.post(new Runnable() {
			public void run() {
				SangoBaseView contentView = CrusadeView.get(sangoinstance);
				contentView.initCrusade(result, chater);
				PanleIndex = 2;
				View curView = contentView.getView(true);
				mainContentView.addView(curView);
				showFriendListStatic(View.GONE);
			}
		});
	}

	/**
	 * 编辑远征
	 */
	public static void editCrusadeTitle(final String title) {
		handler.post(new Runnable() {
			public void run() {
				CrusadeView.setTitle(title);
			}
		});
	}

	/**
	 * 刷新善业币
	 */
	public void getQQMoney() {
		/**
		 * 主界面刷新qq的善业币
		 */
		AbstractDataProvider.printfortest("getQQMoney==" + Cocos2dxDialog.isOpenMessagePanel);

		if (!packForSango.channel.equals("qqQzone")) {
			if (packForSango.channel.equals("qqHall")
					|| packForSango.channel.equals("qqGame")) {
				AbstractDataProvider.printfortest("Tencent==" + Tencent.getInstance().getOAuthConsumer());

				Tool.GetTool().getNewWork();
				JSONObject obj = Dataservice.getPrivateData(
						"mobileSpecialService", "getQQGameBalance",
						"?p0=" + NetWork.getUserIdNative() + "&p1=" + token
								+ "&p2=" + tokenSecret);
				if (obj != null) {
					JewelParser(obj);
				} else {
					myHandler.sendEmptyMessage(99);
				}
			}
		}
	}

	/**
	 * 是否存在这个好友ID
	 */
	public boolean isFriendIds() {
		UserInfo userInfo = com.belrevex.sango.model.UserInfo
				.getUserInfo_OnlyReader();
		int x = userInfo.getFriendidsCount();
		for (int i = 0; i < x; i++) {
			AbstractDataProvider.printfortest("getFriendids==" + userInfo.getFriendids(i));
			AbstractDataProvider.printfortest("getCurrentUserNative==" + NetWork.getCurrentUserNative());
			if (userInfo.getFriendids(i) == NetWork.getCurrentUserNative()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得拥有该收集品的用户信息(传的是收集品全局ID)
	 * 
	 * @param categoryItemId
	 */
	private void getUsersHaveThisItem(final int categoryItemId) {
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (service != null) {
					userObj = Dataservice.getPrivateData("collectService",
							"assistUsers", "?p0=" + userId + "&p1="
									+ categoryItemId + "&p2=" + isRobbed);
					myHandler.sendEmptyMessage(15);
				}
			}
		});
	}

	/**
	 * 处理拥有该收集品的用户信息
	 */
	private void parseUsersHaveThisItem() {
		AbstractDataProvider.printfortest(userObj.toString());
		try {
			if (userObj.has("status")) {
				String status = userObj.getString("status");
				if (status.equals("2")) {
					JSONArray userObjArr = userObj.getJSONArray("users");
					if (userObjArr.length() > 0) {
						Bundle bundle = new Bundle();
						bundle.putInt("categoryid", categoryItemId);
						Intent it = new Intent(sangoinstance,
								ShowRandomFriendActivity.class);
						it.putExtras(bundle);
						startActivity(it);
						closeCollectDrawerStatic();
					} else {
						ShowDialogTool.getShowDialogToolSingleton();
						ShowDialogTool.showDialog(sangoinstance,
								R.string.NO_USER_HAVE_THIS_COLLECT_ITEM);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求加为好友
	 */

	private void requestAddFriends() {
		AbstractDataProvider.setContext(sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonObject = cdKeyService.getPrivateData(
						"mobileSpecialService", "applyNewFriend",
						"?p0=" + userId + "&p1="
								+ NetWork.getCurrentUserNative());
				if (jsonObject != null) {
					try {
						if (jsonObject.has("status")) {
							if (jsonObject.get("status").toString()
									.equals("2")) {
								myHandler.sendEmptyMessage(190);
							} else {
								myHandler.sendEmptyMessage(290);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void getCollectItemData() {
		AbstractDataProvider.setContext(getParent());
		// 获得收集品
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (service != null) {
					collectObj = Dataservice.getPrivateData("collectService",
							"getCategorys", "?p0=" + userId + "&p1=" + chapter);
					if (collectObj == null) {
						collectObj = new JSONObject();
					}
					myHandler.sendEmptyMessage(12);
				}
			}
		});
	}

	/**
	 * 记录platformID
	 * 
	 * @param platformId
	 *            String
	 */
	public static void setPlatformId(String platformId) {
		AbstractDataProvider.printfortest("setPlatformId==" + platformId);
		platformID = platformId;
		Tool.GetTool().sendRequest1();
	}

	/**
	 * 解析善业币数据
	 * 
	 * @param jsonObject
	 */
	private void JewelParser(JSONObject jsonObject) {
		try {
			if (jsonObject != null) {
				if (jsonObject.has("status")) {
					String status = jsonObject.getString("status").toString();
					if (status.equals("2")) {
						AbstractDataProvider.printfortest("jsonObject==" + jsonObject);
						qqnub = Integer.parseInt(jsonObject.getString(
								"userBalance").toString());
						if (qqnub == -1) {
							myHandler.sendEmptyMessage(99);
							qqnub = 0;
						}
						UserInfo userInfo = com.belrevex.sango.model.UserInfo
								.getUserInfo_();
						userInfo.getUser().getUserproperty()
								.setDiamond(qqnub);
						com.belrevex.sango.model.UserInfo
								.saveUserInfo_(userInfo);

						SGNotificationCenter.defaultCenter().postNotification(
								"USER_PROPERTY_CHANGE_NOTIFY");
						AbstractDataProvider.printfortest("qqnub==" + qqnub);
					} 
				}
			}
		} catch (JSONException e) {
			AbstractDataProvider.printfortest("xxxxxxxxxxxx11111111111"); 
			myHandler.sendEmptyMessage(99);
		}
	}

	private void saveIMEI() {
		Tool.GetTool().getNewWork();
		int userId = NetWork.getUserIdNative();

		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String DeviceId = tm.getDeviceId();
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				Dataservice.getWithoutMissionData(
						"mobileSpecialService",
						"saveIMIE",
						"?p0=" + userId
								+ "&p1=" + DeviceId);
			}
		});

	}

	public static void showFriendListStatic(final int visible) {
		sangoinstance.showFriendList(visible);
	}

	public static void postNotification(final String name) {

		SGNotificationCenter.defaultCenter().postNotification(name);

	}

	public static void GeneralSelect(int selecttype, int itemID) {
		Log.e("building", itemID + "");
		Bundle mBundle = new Bundle();
		mBundle.putInt("GENERALSELECT_TYPE", selecttype);
		mBundle.putInt("GENERALSELECT_BUIDLINGID", itemID);
		addPanelView(12, mBundle); 
	}

	public static void playFightingMovie(final String replay, final int type) {
		Cocos2dxRenderer.postMessage(new Runnable() {

			@Override
			public void run() {
				playFightingMovieNative(replay, type);
			}
		});
	}

	public static void fightingMovieEnded(final String replay, final int type,
			final int state) {
		if (!isPanelOn) {
			isPanelOn = true;
			handler.post(new Runnable() {
				public void run() {
					JSONObject jo;
					try {
						jo = new JSONObject(replay);
						if (!jo.getJSONObject("battleResult").getString(
								"battleType").equals("ARENASTRONGHOLD")) {
							ShowDialogTool.showBattleResultDialog(
									sangoinstance, jo, type, state, true);
						} else {
							try {
								ShowDialogTool.showLeiTaiFightingDialog(
										sangoinstance, jo, type, state, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static void fightingResultQueDing(final int state, final int type) {
		Log.d("queding", "state=" + type);
		Cocos2dxRenderer.postMessage(new Runnable() {

			@Override
			public void run() {
				fightingResultNative(state, type);
				switch (type) {
				case 6:
					
					showFriendListStatic(View.GONE);
					break;
				case 32:
					showFriendListStatic(View.GONE);
				case 33:
					showFriendListStatic(View.GONE);
					break;
				case 113:
				case 111: {
					showMessagePanel(111);
					break;
				}
				case 112: {
					showMessagePanel(112);
					showFriendListStatic(View.GONE);
					break;
				}
				default:
					break;
				}
			}
		});
	}

	public void logout() {
		logoutNative();
	}

	public static void showCommuntiyDialog() {
		ShowDialogTool.showCommunity(sangoinstance);
	}

	public void sangoLogout() {
		Cocos2dxRenderer.postMessage(new Runnable() {

			@Override
			public void run() {
				try {
					MyHardGuide.getNewGuideHardView().currentMission = 0;
					logout(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void setChapter(final int mChapter) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				chapter = mChapter;
			}
		});
	}

	/*************************************************************************
	 * c++
	 * 
	 *************************************************************************/
	/**
	 * 是否高分辨率,还是低分辨率
	 */
	public static boolean ishigh_Screen() {
		AbstractDataProvider.printfortest("ishigh_end==" + ishigh_end);
		return ishigh_end;
	}

	/**
	 * header的一些东西
	 */
	public static String getheader() {
		return LoginActivity.getheader();
	}
	/**
	 * 返回分辨率大小 C++
	 */
	public static int getSCKARDPath() {
		AbstractDataProvider.printfortest("getSCKARDPath===c++" + ScreenreSolution);
		return ScreenreSolution;
	}

}
