package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.Arrays;

import libgame.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The National Day gift: its gifts (two here) are shown and added, saved and their fame credited
 * once in all, and the characters of the greeting revealed up to the best item; a second claim is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NationalDayTest {
	private static final int[] CHARACTERS = {R.id.chi_button, R.id.he_button, R.id.wan_button, R.id.le_button,
			R.id.du_button, R.id.guo_button, R.id.qing_button};

	@Test
	public void giftsAreTakenOnce() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		UserInfo.Events.NationalDay day = new UserInfo.Events.NationalDay();
		day.setIsbetweendate(true);
		EventRun.events(me).setNationalday(day);
		EventService.of(me).nationalGifts.add(EventService.awards(EventService.award("Fame", -3, 30), EventService.award("ItemBag", 752, 1)));
		EventService.of(me).nationalGifts.add(EventService.awards(EventService.award("Fame", -3, 20), EventService.award("ItemBag", 3001, 1)));
		run.enter("caocao");

		int told = notices();
		EventRun.open("国庆领奖");
		assertEquals(Arrays.asList("经验 30", "招贤榜 1", "经验 20", "名将帖 1"), EventRun.rewards());
		GameRun.settle();
		assertEquals(told + 1, notices());
		Dialog greeting = GameRun.showing(R.id.chi_button);
		for (int i = 0; i < CHARACTERS.length; i++) {
			assertEquals(i < 6 ? View.VISIBLE : View.INVISIBLE, greeting.findViewById(CHARACTERS[i]).getVisibility());
		}
		assertEquals(50, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getFame());
		assertEquals(1, EventRun.saved(3001));
		EventRun.closeRewards();
		greeting.findViewById(R.id.return_button).performClick();
		GameRun.showing(R.id.time_id).findViewById(R.id.return_button).performClick();

		EventRun.open("国庆领奖");
		GameRun.settle();
		assertEquals(run.game.getString(R.string.eventNotHappen), GameRun.dialogText());
	}

	/** The times the engine was told that the player's data changed (once per saved change). */
	private static int notices() {
		synchronized (Engine.requests) {
			return java.util.Collections.frequency(Engine.requests, "SGNotificationCenter.postNotificationNative USER_PROPERTY_CHANGE_NOTIFY");
		}
	}
}
