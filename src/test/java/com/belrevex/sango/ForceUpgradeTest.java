package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.ralnevan.android.cn.autoupdate.ForceUpgradeDialog;
import com.ralnevan.android.cn.autoupdate.ForceUpgradeModel;
import com.ralnevan.android.cn.autoupdate.NotificationHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The platform's upgrade dialog, called as the platform SDK calls it: an optional upgrade offered
 * on the launcher can be put off; a forced one over the game can't be put off or backed out of, and
 * its download shows its progress in the status bar until the new app can be installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeTest {
	@Test
	public void upgradeIsOfferedOrForcedWithItsDownloadProgress() throws Exception {
		final GameRun run = new GameRun();
		run.player("caocao");
		run.installPak();
		run.launch();

		ForceUpgradeModel.isForced = false;
		ForceUpgradeDialog optional = ForceUpgradeDialog.getInstance();
		optional.setMessage("发现新版本");
		optional.show();
		assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals("取消", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameRun.settle();
		assertFalse(optional.isShowing());

		final sango game = run.signIn("caocao");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		GameRun.closePopups();
		ForceUpgradeModel.isForced = true;
		final ForceUpgradeDialog forced = ForceUpgradeDialog.getInstance();
		final NotificationHelper progress = NotificationHelper.getIntance(game);
		final byte[][] app = new byte[1][];
		forced.getModel().setPositiveListener(new ForceUpgradeModel.OnClickListener() {
			public void onClick() {
				if (ForceUpgradeModel.getStatus() != ForceUpgradeModel.DownloadStatus.COMPLETED) {
					ForceUpgradeModel.setStatus(ForceUpgradeModel.DownloadStatus.DOWNLOADING);
					progress.createNotification(sango.class);
					new Thread() {
						public void run() {
							app[0] = download(run.server.url() + "andriod/sango1.0.apk");
						}
					}.start();
				}
			}
		});
		forced.setMessage("发现新版本，请更新");
		forced.show();
		assertTrue(forced != optional);
		assertEquals("提示", shadowOf(forced).getTitle().toString());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertTrue(forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(forced.isShowing());

		forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals("正在下载,您可以按Home键退出,并在通知栏里查看下载进度", message(forced));
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("正在下载", shadowOf(nm).getNotification(1).tickerText.toString());
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app[0] != null;
			}
		});
		progress.progressUpdate(0, app[0].length);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("下载进度", shadowOf(n).getContentTitle().toString());
		assertEquals("已下载 0%（0 字节）", shadowOf(n).getContentText().toString());
		progress.progressUpdate(app[0].length, app[0].length);
		assertEquals("已下载 100%（" + app[0].length + " 字节）", shadowOf(shadowOf(nm).getNotification(1)).getContentText().toString());

		progress.completed();
		forced.OnCompleteDownloading();
		assertNull(shadowOf(nm).getNotification(1));
		assertEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals("已下载最新版本，请点击安装", message(forced));
		assertTrue(forced.isShowing());
	}

	private static String message(ForceUpgradeDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** The SDK's download of the new app, from the server stand-in. */
	private static byte[] download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return in.readAllBytes();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
