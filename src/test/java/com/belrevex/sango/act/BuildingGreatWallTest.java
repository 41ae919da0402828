package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;

import gameserver.EventService;
import gameserver.GameServer;
import gameserver.StageEventService;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Great Wall building: the bricks and dates; a built beacon is claimed (once a day: a second
 * claim is told so), a later beacon waits for the one before; an event that ended meanwhile is
 * told as the server says.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingGreatWallTest {
	@Test
	public void beaconsAreClaimedOnceADay() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopenbuildinggreatwall(true);
		final StageEventService.Stages s = StageEventService.of(me, StageEventService.GREAT_WALL);
		s.progress[0] = 5;
		s.progress[1] = 5;
		run.enter("caocao");

		final BuildingGreatWall wall = EventRun.openActivity("修筑长城", BuildingGreatWall.class);
		EventRun.waitText(wall.getWindow().getDecorView(), R.id.zhuan_title, "5");
		assertEquals("12-20至12-26", ((TextView) wall.findViewById(R.id.hd_during)).getText().toString());
		wall.findViewById(R.id.btn_banzhuang_111).performClick();
		Dialog beacon = GameRun.showing(R.id.ib_get_gift);
		assertEquals("1.烽火台", ((TextView) beacon.findViewById(R.id.btn_title)).getText().toString());
		assertEquals("5/5", ((TextView) beacon.findViewById(R.id.tv_progress)).getText().toString());
		beacon.findViewById(R.id.ib_get_gift).performClick();
		GameRun.settle();
		assertEquals(1, s.done);
		assertEquals(1, GameServer.count(me, 752));

		wall.findViewById(R.id.btn_banzhuang_333).performClick();
		assertEquals("请先完成 2.坚硬的烽火台 活动", content());
		GameRun.showing(R.id.tv_text_content).findViewById(R.id.ib_confirm).performClick();
		wall.findViewById(R.id.btn_banzhuang_222).performClick();
		GameRun.showing(R.id.ib_get_gift).findViewById(R.id.ib_get_gift).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "今日已经领取过奖励".equals(content());
			}
		});
		assertEquals(1, s.done);
		wall.finish();

		EventRun.events(me).setIsopenbuildinggreatwall(false);
		EventRun.openActivity("修筑长城", BuildingGreatWall.class);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "数据异常".equals(content()) && GameRun.showing(R.id.tishikuang_bg) != null;
			}
		});
		assertEquals("活动已经结束", ((TextView) GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.text)).getText().toString());
	}

	private static String content() {
		Dialog d = GameRun.showing(R.id.tv_text_content);
		return d == null ? null : ((TextView) d.findViewById(R.id.tv_text_content)).getText().toString();
	}
}
