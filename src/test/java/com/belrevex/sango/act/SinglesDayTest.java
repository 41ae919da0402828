package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Singles' Day: a side is joined once (both buttons then lock); a corn thrown gives its rewards
 * and is counted off, also when the screen is closed while it flies (then without a reward dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class SinglesDayTest {
	@Test
	public void joinASideAndThrowCorn() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		UserInfo.Events.SinglesDay day = new UserInfo.Events.SinglesDay();
		day.setIsbetweendate(true);
		EventRun.events(me).setSinglesday(day);
		run.server.give(me, EventService.CORN, 2);
		run.enter("caocao");

		SinglesDayActivity screen = EventRun.openActivity("光棍节", SinglesDayActivity.class);
		View root = screen.getWindow().getDecorView();
		assertEquals("2", ((android.widget.TextView) screen.findViewById(R.id.tv_yumi_num)).getText().toString());
		screen.findViewById(R.id.ib_jiaruhongfang).performClick();
		GameRun.settle();
		assertEquals(1, day.getFaction());
		assertFalse(screen.findViewById(R.id.ib_jiaruhongfang).isClickable());
		assertFalse(screen.findViewById(R.id.ib_jiarulanfang).isClickable());

		screen.findViewById(R.id.btn_touzhiyumi).performClick();
		assertEquals(Arrays.asList("黄金 500", "招贤榜 1"), EventRun.rewards());
		EventRun.waitText(root, R.id.tv_yumi_num, "1");
		assertEquals(1, GameServer.count(me, EventService.CORN));
		assertEquals(1, EventRun.saved(EventService.CORN));

		EventRun.closeRewards();
		screen.findViewById(R.id.btn_touzhiyumi).performClick();
		screen.findViewById(R.id.btn_close).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return EventRun.saved(EventService.CORN) == 0;
			}
		});
		assertNull(GameRun.showing(R.id.ScrollLayoutTest));
	}
}
