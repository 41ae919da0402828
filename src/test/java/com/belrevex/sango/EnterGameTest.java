package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.util.DialogforLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The player signs in on the launcher and the engine brings up the main city. */
@RunWith(RobolectricTestRunner.class)
public class EnterGameTest {
	@Test
	public void signInLeadsToTheCityWithThePlayersData() {
		GameRun run = new GameRun();
		run.player("caocao").property().setGold(4321);
		sango game = run.enter("caocao");

		assertTrue(run.server.received.contains("engine/login?{a0=caocao, a1=" + GameRun.DEVICE_ID + ", channel=didLoginOfRalnevan}"));
		assertEquals(View.VISIBLE, game.findViewById(R.id.drawer).getVisibility());
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse("loading screen still up", d instanceof DialogforLoading && d.isShowing());
		}
		assertEquals("caocao", UserInfo.getUserInfo_().getUser().getName());
		assertEquals(4321, UserInfo.getUserInfo_().getUser().getUserproperty().getGold());
	}
}
