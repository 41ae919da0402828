package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;

import gameserver.GameServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The event grid: opened by the engine as the day's first popup, it also opens the running events
 * that open themselves (sign-in, flash sale, not the honour exchange); opened on request it lists
 * only the running events (and the channel's and the rank entries); a tap opens the event and
 * closes the grid. Qzone's own entries are in QqHallLoginTest.
 */
@RunWith(RobolectricTestRunner.class)
public class EventGridTest {
	@Test
	public void gridListsRunningEventsAndOpensThem() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		UserInfo.Events e = EventRun.events(me);
		e.setIsopencheckin(true);
		e.setIsopendailybuying(true);
		e.setIsopenpvp(true);
		e.setIsopennewyear(false);
		e.setIsopensharegivegift(true);
		run.enter("caocao");

		Cocos2dxActivity.openNewServiceActivities(1);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sango.activityEntry != null && sango.registerDataActivity != null && sango.dailyBuyingActivity != null;
			}
		});
		assertNull(sango.pvpActivity);
		sango.sangoinstance.removeActivityEntry();
		sango.sangoinstance.removeRegisterDataActivity();
		sango.sangoinstance.removeDailyBuyingActivity();

		assertEquals(Arrays.asList("每日抢购", "缤纷礼包", "每日签到", "荣誉之战", "排行榜"), EventRun.names(EventRun.openGrid()));
		EventRun.open("荣誉之战");
		assertNotNull(sango.pvpActivity);
		assertEquals(28, sango.PanleIndex);
		assertNull(sango.activityEntry);
	}
}
