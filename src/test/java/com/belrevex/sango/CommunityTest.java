package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import cn.ralnevan.g13000255.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The engine's community dialog downloads the community app from the address the server gives. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	@Test
	public void communityButtonDownloadsTheCommunityApp() {
		GameRun run = new GameRun();
		run.player("caocao");
		run.enter("caocao");

		sango.showCommuntiyDialog();
		GameRun.settle();
		Dialog community = ShadowDialog.getLatestDialog();
		community.findViewById(R.id.into_communtiy).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/examplecorp/sango/SanGuoCommunity.apk"));
		assertTrue(GameRun.exited);
	}
}
