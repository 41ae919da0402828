package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first time the city comes up: the gift bag offer (once: closing it clears the flag) and the
 * reminder to activate the account; the device is registered with the server. Later returns to the
 * city show none of them again.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunPopupsTest {
	@Test
	public void firstCityShowsThePopupsOnce() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.info.setIsshowgift(true);
		run.installPak();
		run.launch();
		final sango game = run.signIn("caocao");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameRun.DEVICE_ID.equals(me.deviceId);
			}
		});
		GameRun.settle();

		assertEquals("亲爱的玩家，赶紧去激活账号吧，会有丰厚的礼包赠送哦", GameRun.dialogText());
		Dialog gift = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.debutton) != null) {
				gift = d;
			}
		}
		gift.findViewById(R.id.debutton).performClick();
		GameRun.settle();
		assertFalse(UserInfo.getUserInfo_().getIsshowgift());

		int shown = ShadowDialog.getShownDialogs().size();
		sango.showFriendListStatic(View.VISIBLE);
		GameRun.settle();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertTrue(game.findViewById(R.id.drawer).getVisibility() == View.VISIBLE);
	}
}
