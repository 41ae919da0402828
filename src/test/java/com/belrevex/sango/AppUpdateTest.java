package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import cn.ralnevan.g13000255.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** When the server has a newer app, the launcher offers it and downloads it to install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	@Test
	public void newerAppIsOfferedDownloadedAndInstalled() {
		GameRun run = new GameRun();
		run.server.appVersion = "2.0";
		run.installPak();
		run.launch();

		assertEquals("新版本 2.0", GameRun.dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.tishikuang_bg).performClick();
		final File apk = new File(Environment.getExternalStorageDirectory(), "belrevex/sango/sango_cn1.1.apk");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(apk.length() > 0);
		assertTrue(GameRun.exited);
	}
}
