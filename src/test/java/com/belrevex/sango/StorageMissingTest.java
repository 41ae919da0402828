package com.belrevex.sango;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.ralnevan.g13000255.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Without a storage card the launcher can't get the resource pack: it says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class StorageMissingTest {
	@Test
	public void missingCardClosesTheLauncher() {
		new GameRun();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		assertTrue(GameRun.dialogText().startsWith("sd卡没有"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tishikuang_bg).performClick();
		assertTrue(login.isFinishing());
	}
}
