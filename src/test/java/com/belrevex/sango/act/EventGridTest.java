package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.packForSango;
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
 * closes the grid. On Qzone it holds the Qzone notice (closed by its button) and the share gift.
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

		// A Qzone build's own entries (this build can't sign in on Qzone: the Tencent login is not here)
		packForSango.channel = "qqQzone";
		assertEquals(Arrays.asList("每日抢购", "分享送豪礼", "每日签到", "荣誉之战", "空间活动", "排行榜"), EventRun.names(EventRun.openGrid()));
		EventRun.open("空间活动");
		Dialog notice = GameRun.showing(R.id.fengxiang_button);
		notice.findViewById(R.id.debutton).performClick();
		assertFalse(notice.isShowing());
		EventRun.openActivity("分享送豪礼", SharingGiftActivity.class);
	}
}
