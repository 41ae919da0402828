package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Signing in through the QQ login app (login type 1), which isn't on the device: the SDK asks the
 * player to install it, and the game doesn't start.
 */
@RunWith(RobolectricTestRunner.class)
public class QqLoginAppMissingTest {
	@Test
	public void missingLoginAppIsToBeInstalled() {
		QqRun run = new QqRun("qqGame");
		LoginActivity.loginTypeForQQ = 1;
		run.installPak();
		run.launch();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有找到登录器,请先安装登录器再登录。", shadowOf(d).getMessage().toString());
		assertNull(shadowOf(run.login).peekNextStartedActivity());
	}
}
