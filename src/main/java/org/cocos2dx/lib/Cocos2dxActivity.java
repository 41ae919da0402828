package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belrevex.sango.sango;

import java.io.File;
import java.io.IOException;

/**
 * Java side of the engine: screen size, the UI handler, background music, the pak path handed to
 * the engine, and the static requests that go on to Cocos2dxDialog on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
	private static final String TAG = "Cocos2dxActivity";

	public static int screenWidth;
	public static int screenHeight;
	public static Handler handler;
	public static Cocos2dxActivity instance;
	/**
	 * Cleared by Java once a panel is shown or refused; read by the engine.
	 */
	public static boolean isPanelOn = false;
	/**
	 * True once the engine has been given the pak path.
	 */
	protected static boolean isSetPath = false;
	private static String packageName;
	private static Cocos2dxDialog dialog;
	private static MediaPlayer backgroundMusicPlayer;

	public static native void nativeSetPaths(String pakPath);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		instance = this;
		handler = new Handler();
		dialog = new Cocos2dxDialog(this);
		Cocos2dxDialog.setHandler(handler);
	}

	/**
	 * Hands the engine the game's pak when it is installed.
	 */
	protected void setPackageName(String packageName) {
		Cocos2dxActivity.packageName = packageName;
		String pak = Environment.getExternalStorageDirectory() + "/belrevex/sango/data/" + sango.PakName;
		if (new File(pak).exists()) {
			nativeSetPaths(pak);
			isSetPath = true;
		}
	}

	public static void playBackgroundMusic(String path, boolean isLoop) {
		stopBackgroundMusic();
		AssetFileDescriptor afd = null;
		try {
			afd = instance.getAssets().openFd(path);
			backgroundMusicPlayer = new MediaPlayer();
			backgroundMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			backgroundMusicPlayer.setLooping(isLoop);
			backgroundMusicPlayer.prepare();
			backgroundMusicPlayer.start();
		} catch (Exception e) {
			Log.e(TAG, "playBackgroundMusic: " + path, e);
			if (backgroundMusicPlayer != null) {
				backgroundMusicPlayer.release();
			}
			backgroundMusicPlayer = null;
		} finally {
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static void stopBackgroundMusic() {
		if (backgroundMusicPlayer != null) {
			backgroundMusicPlayer.stop();
			backgroundMusicPlayer.release();
			backgroundMusicPlayer = null;
		}
	}

	public static void pauseBackgroundMusic() {
		if (backgroundMusicPlayer != null && backgroundMusicPlayer.isPlaying()) {
			backgroundMusicPlayer.pause();
		}
	}

	public static boolean isBackgroundMusicPlaying() {
		return backgroundMusicPlayer != null && backgroundMusicPlayer.isPlaying();
	}

	public static void showReceiveAwardsActivity(final String json, final int type) {
		handler.post(new Runnable() {
			public void run() {
				dialog.showReceiveAwardsActivity(json, type);
			}
		});
	}

	public static void showGeneralPanel(final int windowType, final int cityId, final String targetName,
			final String targetUserId, final int kongDiID, final int plistTarget, final int plistTarget2) {
		handler.post(new Runnable() {
			public void run() {
				dialog.showGeneralPanel(windowType, cityId, targetName, targetUserId, kongDiID, plistTarget, plistTarget2);
			}
		});
	}

	/**
	 * The crusade (讨伐, battle type 31) officer list for a rebel city.
	 */
	public static void showTaoFaDialog(int cityId, int plistTarget, int plistTarget2) {
		showGeneralPanel(31, cityId, "", "", 0, plistTarget, plistTarget2);
	}

	public static void showMessagePanel(final int type) {
		handler.post(new Runnable() {
			public void run() {
				dialog.showMessagePanel(type);
			}
		});
	}

	public static void showChinaPaymentDialog() {
		handler.post(new Runnable() {
			public void run() {
				dialog.showCnPaymentDialog(instance);
			}
		});
	}

	public static void openNewServiceActivities(final int isAuto) {
		handler.post(new Runnable() {
			public void run() {
				dialog.openNewServiceActivities(isAuto == 1);
			}
		});
	}
}
