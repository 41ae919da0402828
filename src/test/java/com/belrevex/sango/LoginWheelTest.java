package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily login wheel: each spin left is drawn by the server, which credits the prize; the
 * wheel shows it and credits it on the player's side. With no spins left the wheel stops and
 * offers the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWheelTest {
	@Test
	public void twoSpinsAndTheirPrizes() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.info.setContinuousloginawardcount(2);
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showTurntablePanelActivity();
		final Dialog wheel = GameRun.waitForDialog(R.id.zhuangpan);
		assertEquals("2", text(wheel, R.id.onclick_nub));
		assertEquals(View.VISIBLE, wheel.findViewById(R.id.showDay2).getVisibility());

		// the server draws slot 2 with two spins left: a Mohist scroll
		wheel.findViewById(R.id.button1).performClick();
		waitForText(wheel, R.id.onclick_nub, "1");
		assertEquals("墨家残卷", text(wheel, R.id.give_itemname1));
		assertEquals(1, Bag.count(me.info, 102));
		assertEquals(1, Bag.count(UserInfo.getUserInfo_(), 102));

		// then slot 1: 10 honour
		wheel.findViewById(R.id.button1).performClick();
		waitForText(wheel, R.id.onclick_nub, "0");
		assertEquals("功勋", text(wheel, R.id.give_itemname2));
		assertEquals("10", text(wheel, R.id.give_itemnub2));
		assertEquals(1010, me.property().getHonor());
		assertEquals(1010, UserInfo.getUserInfo_().getUser().getUserproperty().getHonor());
		assertEquals(0, me.info.getContinuousloginawardcount());
		assertFalse(wheel.findViewById(R.id.button1).isEnabled());

		wheel.findViewById(R.id.back_button).performClick();
		assertFalse(wheel.isShowing());
		assertNull(sango.turntablePanelActivity);
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Dialog d, final int id, final String text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(d, id));
			}
		});
	}

}
