package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * New-server gifts: the seven-day gift of the day (the days taken shown, one a day); the level-rush
 * gifts the rank has reached; the first-charge gift on a channel that shows it, its items added to
 * the stacks the player has.
 */
@RunWith(RobolectricTestRunner.class)
public class NewServiceTest {
	@Test
	public void giftsAreClaimed() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.property().setRank(10);
		UserInfo.Events e = EventRun.events(me);
		UserInfo.Events.NewServerOpeningGift opening = new UserInfo.Events.NewServerOpeningGift();
		opening.setIsbetweendate(true);
		opening.setCurrent(2);
		e.setNewserveropeninggift(opening);
		UserInfo.Events.RushLevel rush = new UserInfo.Events.RushLevel();
		rush.setIsbetweendate(true);
		e.setRushlevel(rush);
		UserInfo.Events.NewServerFirstCharge charge = new UserInfo.Events.NewServerFirstCharge();
		charge.setIsbetweendate(true);
		charge.setOther("canDraw");
		e.setNewserverfirstcharge(charge);
		run.server.give(me, 6, 1);
		run.enter("caocao");

		EventRun.open("迎新福");
		final Dialog days = GameRun.showing(R.id.biggifibag_button);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return days.findViewById(R.id.biggift_image2).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.INVISIBLE, days.findViewById(R.id.biggift_image3).getVisibility());
		days.findViewById(R.id.biggifibag_button).performClick();
		assertEquals("侦察术*3              铜角木牛流马*11", gift());
		assertEquals(View.VISIBLE, days.findViewById(R.id.biggift_image3).getVisibility());
		assertFalse(days.findViewById(R.id.biggifibag_button).isEnabled());
		assertEquals(3, EventRun.saved(3));
		assertEquals(3, opening.getCurrent());
		closeGift();
		days.findViewById(R.id.debutton).performClick();

		EventRun.open("首充礼包");
		final Dialog rushes = GameRun.showing(R.id.gifibag_button2);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !rushes.findViewById(R.id.gifibag_button4).isEnabled();
			}
		});
		assertEquals(View.INVISIBLE, rushes.findViewById(R.id.gifibag_button1).getVisibility());
		assertTrue(rushes.findViewById(R.id.gifibag_button3).isEnabled());
		rushes.findViewById(R.id.gifibag_button2).performClick();
		assertEquals("黄金*30000         银角木牛流马*1", gift());
		assertEquals(5, EventRun.saved(770));
		assertEquals(40000, me.property().getGold());
		assertEquals(2, rush.getCandraw0());
		closeGift();
		sango.sangoinstance.removeNewServiceActivities();

		// a channel whose screen shows the first-charge gift
		packForSango.channel = "sangoGameForXiaomi";
		EventRun.open("首充礼包");
		final Dialog first = GameRun.showing(R.id.gifibag_button1);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !first.findViewById(R.id.gifibag_button2).isEnabled();
			}
		});
		first.findViewById(R.id.gifibag_button1).performClick();
		assertEquals("蓝田玉*10                高级讨伐令*2", gift());
		assertEquals(3, EventRun.saved(6));
		assertEquals(15, EventRun.saved(770));
		assertEquals("already", charge.getOther());
	}

	/** The first line of the gift shown. */
	private static String gift() {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameRun.showing(R.id.text1) != null;
			}
		});
		return ((TextView) GameRun.showing(R.id.text1).findViewById(R.id.text)).getText().toString();
	}

	private static void closeGift() {
		GameRun.showing(R.id.text1).findViewById(R.id.tishikuang_bg).performClick();
		GameRun.settle();
	}
}
