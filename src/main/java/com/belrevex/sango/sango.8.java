package com.belrevex.sango;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.SGUpdateResource;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;

// This file holds one section of the sango activity class: the new-player guide
// logic, version and resource checking with downloads, and the update dialog.
// Members used here that are declared in other sections of the class:
//   public Handler myHandler
//   private void downloadAPK(String url)
//   public static boolean isWithinforAdaptive()
//   private static native void showNewGuide(int[] xmlid)
public class sango extends Cocos2dxActivity {
	public static FrameLayout buildLinearlayout;// 单例main_demo
	public static sango sangoinstance = null;// 单例实例
	public static boolean ishigh_end = true;// 高低端标志位
	public static int ScreenreSolution = 48;// 资源包的分辨率
	public static String PakName = "";// 用于区分下载是高低端
	public static boolean Isnewcomerzhenzhantianxia = false;
	private UserInfo userInfo;// userinfo单例
	private String resultVersion = "";// 存放返回版本的json
	private String resultVersion1 = "";
	private float sango_resource_version = 1.0f;// 游戏资源包当前版本

	class myDialog1 extends Dialog {// 定义一个自己的dialog类，主要为了重写keycode事件

		public myDialog1(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_MENU
					|| KeyEvent.KEYCODE_SEARCH == keyCode) {
				sangoinstance.finish();
				if (LoadingForSangoActivity.Loadinginstance != null) {
					LoadingForSangoActivity.Loadinginstance.finish();
				}

				if (LoginActivity.Loadinginstance != null) {
					LoginActivity.Loadinginstance.finish();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return super.onKeyDown(keyCode, event);
		}

	}

	public static void showNewGuide() {
		handler.post(new Runnable() {

			@Override
			public void run() {

				Log.e("test",
						"=============== sango.java MyHardGuide.getNewGuideHardView().xmlId ===="
								+ MyHardGuide.getNewGuideHardView().xmlId);
				Log.e("test",
						"=============== sango.java MyHardGuide.getNewGuideHardView().currentMission ===="
								+ MyHardGuide.getNewGuideHardView().currentMission);
				if (MyHardGuide.getNewGuideHardView().currentMission < 15) {
					UserInfo userInfo = com.belrevex.sango.model.UserInfo
							.getUserInfo_OnlyReader();
					Isnewcomerzhenzhantianxia = userInfo
							.getIsnewcomerzhenzhantianxia();
					AbstractDataProvider.printfortest("Isnewcomerzhenzhantianxia=="
							+ Isnewcomerzhenzhantianxia);
					if (MyHardGuide.getNewGuideHardView().getCurrentMission() == 1) {// 进入主场景（第一次导向信息）
						Tool.GetTool().sendRequest("tutorial:tutorial:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
						MyProgressDialog.stopbroadsword();
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 3) {// 招募
						Tool.GetTool().sendRequest("tutorial:zhaomu:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 8) {// 训练
						Tool.GetTool().sendRequest("tutorial:xunlian:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 14) {// 修复的劳
						Tool.GetTool().sendRequest("tutorial:shoufu:start");
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (MyHardGuide.getNewGuideHardView()
							.getCurrentMission() == 28) {
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					} else if (Isnewcomerzhenzhantianxia) {
						MyHardGuide.getNewGuideHardView().currentMission = 32;
						MyHardGuide.getNewGuideHardView().closeAbout();
						MyHardGuide.getNewGuideHardView().showAboult(
								sangoinstance,
								buildLinearlayout,
								MyHardGuide.getNewGuideHardView().currentMission);
					}

				} else if (MyHardGuide.getNewGuideHardView().currentMission == 25
						&& ViewUtils.compareXmlid(6)
						&& ViewUtils.compareXmlid(10)) {
					Tool.GetTool().sendRequest("tutorial:zhankai:start");
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sangoinstance,
							buildLinearlayout,
							MyHardGuide.getNewGuideHardView().currentMission);
				} else if (MyHardGuide.getNewGuideHardView().currentMission == 28
						&& ViewUtils.compareXmlid(6)
						&& ViewUtils.compareXmlid(10)) {
					Tool.GetTool().sendRequest("tutorial:zhankai:complete");
					Tool.GetTool().sendRequest("tutorial:zhaomu2:start");
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(sangoinstance,
							buildLinearlayout,
							28);// 提示招募
				} else if (MyHardGuide.getNewGuideHardView().currentMission == 32
						&& MyHardGuide.getNewGuideHardView().xmlId != 7
						&& !ViewUtils.compareXmlid(8)) {
					Tool.GetTool().sendRequest("tutorial:taofa:start");
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(sangoinstance,
							buildLinearlayout,
							32);
				} else if (MyMilitaryPlanView.maxFightedRebelCityId == 0
						&& MyHardGuide.getNewGuideHardView().currentMission == 23
						&& !Isnewcomerzhenzhantianxia) {
					MyHardGuide.getNewGuideHardView().currentMission = 50;
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sangoinstance,
							buildLinearlayout,
							MyHardGuide.getNewGuideHardView().currentMission);
				}
			}
		});
	}

	public static boolean isNewGuide() {
		return (MyHardGuide.getNewGuideHardView().xmlId < 7 || MyHardGuide
				.getNewGuideHardView().xmlId == 10);
	}

	public static boolean isClosedMenu() {
		AbstractDataProvider.printfortest("C++调用了");
		return (!isWithinforAdaptive()
				|| MyHardGuide.getNewGuideHardView().currentMission != 26
				|| !ViewUtils.compareXmlid(6) || !ViewUtils.compareXmlid(10));
	}

	public static void showMainGuide() {
		if (MyHardGuide.getNewGuideHardView().currentMission == 14) {
			Tool.GetTool().sendRequest("tutorial:shoufu:dianji_zhucheng");
		} else if (MyHardGuide.getNewGuideHardView().currentMission == 25
				&& ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10)) {
			Tool.GetTool().sendRequest("tutorial:zhankai:cilck_kuozhan_button");

		} else if (MyHardGuide.getNewGuideHardView().currentMission == 32
				&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10)) {
			Tool.GetTool().sendRequest("tutorial:taofa:click_junjiying_button");

		} else if (MyHardGuide.getNewGuideHardView().currentMission == 33
				&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10)) {
			Tool.GetTool().sendRequest("tutorial:taofa:click_chengchi_button");
		}
		if (MyHardGuide.getNewGuideHardView().currentMission == 14
				|| (MyHardGuide.getNewGuideHardView().currentMission == 25
						&& ViewUtils.compareXmlid(6) && ViewUtils.compareXmlid(10))
				|| (MyHardGuide.getNewGuideHardView().currentMission == 32
						&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10))
				|| (MyHardGuide.getNewGuideHardView().currentMission == 33
						&& ViewUtils.compareXmlid(7) && ViewUtils.compareXmlid(10))) {
			MyHardGuide.getNewGuideHardView().currentMission++;
			AbstractDataProvider.printfortest("方法被c++调用了=="
					+ "参数是"
					+ MyHardGuide.getNewGuideHardView().currentMission);
			handler.post(new Runnable() {

				@Override
				public void run() {
					MyHardGuide.getNewGuideHardView().closeAbout();
					MyHardGuide.getNewGuideHardView().showAboult(
							sangoinstance,
							buildLinearlayout,
							MyHardGuide.getNewGuideHardView().currentMission);
				}
			});

		}
	}

	/**
	 * @param xmlid
	 *            新手引导
	 */
	public static void showNewGuide1(final int xmlid[]) {
		Cocos2dxRenderer.postMessage(new Runnable() {
			@Override
			public void run() {
				showNewGuide(xmlid);
			}
		});
	}

	public static void zhengzhanProgress(int value) {
		if (value == 3)
			Tool.GetTool().sendRequest("ftue:zhengzhan:complete");
	}

	public static boolean isSoftNewGuide1() {
		return (MyHardGuide.getNewGuideHardView().xmlId <= 13);
	}

	public static boolean isHardNewGuide() {
		return (MyHardGuide.getNewGuideHardView().xmlId > 4);
	}

	public static boolean isOpenJunjiying() {
		return (MyHardGuide.getNewGuideHardView().xmlId < 6);
	}

	/****************************************************************************
	 * 
	 * 
	 * 资源包升级开始***
	 * 
	 * ***************************************************************************
	 * 
	 * **/
	private void checkResourceUpdate(final int type) {// 检测资源包更新
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String url = null;
				resultVersion = null;
				myHandler.sendEmptyMessage(22);
				if (new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedata.pak").exists()) {
					new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/gamedata.pak").delete();
				}
				if (new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedatahd.pak").length() < 34000000) {
					new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/gamedatahd.pak").delete();
				}
				if (new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedatalc.pak").length() > 34000000) {
					new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/gamedatalc.pak").delete();
				}
				if (type == 1) {// 资源包检测更新
					final SharedPreferences sharedPreferences = getSharedPreferences(
							"InstallInfo", 0);
					if (new File(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/" + PakName).exists()) {
						int ScreenreSolution = SGUpdateResource
								.getResolutionNative(Environment
										.getExternalStorageDirectory()
										+ "/belrevex/sango/data/" + PakName);
						if (ScreenreSolution == 48) {// 以为大分辨率为大标准
							if (new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName).length() < 22000000) {
								final SharedPreferences.Editor editor_1 = sharedPreferences
										.edit();
								editor_1.putString("installInfo",
										"unInstall_1");
								editor_1.commit();
							}

						} else {
							if (new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName).length() < 14500000) {
								final SharedPreferences.Editor editor_1 = sharedPreferences
										.edit();
								editor_1.putString("installInfo",
										"unInstall_1");
								editor_1.commit();
							}
						}
					}
					String installInfo = sharedPreferences.getString(
							"installInfo", "unInstall");
					AbstractDataProvider.printfortest("信息是=="
							+ installInfo);
					if (!installInfo.equals("Install_10")
							|| !(new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName))
									.exists()) {
						if (new File(Environment
								.getExternalStorageDirectory()
								+ "/belrevex/sango/data/" + PakName).exists())
							new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName)
									.delete();
						isSetPath = false;
						if (!new File(
								Environment.getExternalStorageDirectory()
										+ "/belrevex/sango/data/" + PakName)
								.exists()) {
							new File(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data").mkdirs();
							try {
								myHandler
										.sendEmptyMessage(20);
								InputStream buffer = null;
								FileOutputStream fos;
								BufferedOutputStream bos;
								BufferedInputStream bis;
								buffer = getClass().getResourceAsStream(
										"/assets/gamedata32.pak");
								if (buffer != null) {
									fos = new FileOutputStream(
											new File(
													Environment
															.getExternalStorageDirectory()
															+ "/belrevex/sango/data/"
															+ PakName));
									bos = new BufferedOutputStream(fos);
									bis = new BufferedInputStream(buffer);

									byte[] show = new byte[4096];

									int num = 0;
									while (true) {

										num = bis.read(show);
										if (num > 0) {
											bos.write(show, 0, num);
										} else
											break;
									}
									bos.flush();// 强制走出缓存
									bos.close();
									bis.close();
								}

							} catch (IOException e) {
								getSharedPreferences("InstallInfo", 0);
								final SharedPreferences.Editor editor = sharedPreferences
										.edit();
								editor.putString("installInfo", "Install_1");
								editor.commit();
								String installInfo1 = sharedPreferences
										.getString("installInfo", "unInstall");
								AbstractDataProvider.printfortest("installInfo1111111111111=="
										+ installInfo1);
								e.printStackTrace();
							}

						}
						if (!installInfo.equals("Install_10")) {
							getSharedPreferences("InstallInfo", 0);
							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("installInfo", "Install_10");
							editor.commit();
						}
					}
					AbstractDataProvider.printfortest("资源包=="
							+ SGUpdateResource.getResolutionNative(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName));
					AbstractDataProvider.printfortest("ver11=="
							+ SGUpdateResource.getVersion(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName));
					nativeSetPaths(Environment.getExternalStorageDirectory()
							+ "/belrevex/sango/data/" + PakName);
					AbstractDataProvider.printfortest("ver22=="
							+ SGUpdateResource.getVersion(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName));
					String ver = SGUpdateResource
							.getVersion(Environment
									.getExternalStorageDirectory()
									+ "/belrevex/sango/data/" + PakName);

					if (ver == null)
						ver = "1.1";
					if (ishigh_end) {
						url = Constants.checkVersionURL + "?version=" + ver
								+ "-android-res-bigResource";
					} else {
						url = Constants.checkVersionURL + "?version=" + ver
								+ "-android-res-smallResource";
					}
				} else if (type == 0) {
					PackageManager pm = getPackageManager();
					try {
						PackageInfo pi = pm
								.getPackageInfo(sangoinstance
										.getPackageName(), 0);
						String ver = pi.versionName;
						if (packForSango.channel.equals("qqQzone")) {
							url = Constants.checkVersionURL + "?version=" + ver
									+ "-android-qzone";
						} else if (packForSango.channel.equals("qqHall")) {
							url = Constants.checkVersionURL + "?version=" + ver
									+ "-android-hall";
						} else {
							url = Constants.checkVersionURL + "?version=" + ver
									+ "-android";
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				} else if (type == 2) {
					url = Constants.sangoResourceURL + "android-newest-version.jsp";
				}
				try {
					AbstractDataProvider.printfortest("url=="
							+ url);
					HttpClient httpclient = new DefaultHttpClient();
					HttpGet request = new HttpGet(url);
					if (type != 2) {
						resultVersion = (String) httpclient
								.execute(request, new BasicResponseHandler());
					} else {
						resultVersion1 = (String) httpclient
								.execute(request, new BasicResponseHandler());
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (type == 1) {
					myHandler.sendEmptyMessage(7);
				} else if (type == 0) {
					myHandler.sendEmptyMessage(9);
				} else if (type == 2) {
					if (resultVersion1 != null) {
						String version = resultVersion1.split("-")[0];
						sango_resource_version = Float.parseFloat(version);
					}
				}
			}
		});
	}

	private void showDialog(Context mcontext, String titles, String mess,
			final String url) {
		final myDialog1 reNameDialog = new myDialog1(mcontext,
				R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		TextView content = (TextView) reNameView.findViewById(R.id.text);
		content.setText(mess);
		ImageButton sure_statement = (ImageButton) reNameView
				.findViewById(R.id.tishikuang_bg);
		sure_statement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadAPK(url);
				reNameDialog.dismiss();
			}
		});

	}

	private int whichRecource() {
		SharedPreferences sharedPreferences1 = getSharedPreferences(
				"use_type_resource", 0);
		if (sharedPreferences1 != null) {
			if (sharedPreferences1.getInt("type", 32) == 48) {
				return 48;
			} else {
				return 32;
			}
		} else {
			if (ishigh_end) {
				return 48;
			} else {
				return 32;
			}
		}
	}
	/****************************************************************************
	 * 
	 * 
	 * 资源包下载结束***
	 * 
	 * ***************************************************************************
	 * 
	 * **/
}
