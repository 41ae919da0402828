package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.sango;

import gameserver.GameServer;
import gameserver.StageEventService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contest: a stage's dialog previews its awards (from the server); a reached stage is claimed,
 * the screen staying open under its reward; the next is bought at the server's price, the game
 * keeping the diamonds left; one the diamonds left don't cover is refused; a day later, with the
 * third done, the fourth's go button opens the officer list against its npc.
 */
@RunWith(RobolectricTestRunner.class)
public class BiWuZhaoQinTest {
	@Test
	public void stagesShowTheirAwards() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopenbiwuzhaoqin(true);
		me.property().setDiamond(85);
		StageEventService.Stages s = StageEventService.of(me, StageEventService.CONTEST);
		s.day = 2;
		s.progress[0] = 5;
		sango game = run.enter("caocao");

		BiWuZhaoQin screen = EventRun.openActivity("比武招亲", BiWuZhaoQin.class);
		screen.findViewById(R.id.btn_mupai_1).performClick();
		Dialog stage = GameRun.waitForDialog(R.id.ib_get_gift);
		assertEquals("1.展现实力", ((TextView) stage.findViewById(R.id.btn_title)).getText().toString());
		assertEquals(Arrays.asList("招贤榜 1", "经验 20"), EventRun.rows(stage));
		stage.findViewById(R.id.ib_get_gift).performClick();
		assertEquals(Arrays.asList("招贤榜 1", "经验 20"), EventRun.rewards());
		assertFalse(screen.isFinishing());
		assertEquals(1, s.done);
		EventRun.closeRewards();

		screen = EventRun.openActivity("比武招亲", BiWuZhaoQin.class);
		screen.findViewById(R.id.btn_mupai_2).performClick();
		GameRun.waitForDialog(R.id.ib_pass).findViewById(R.id.ib_pass).performClick();
		Dialog pass = GameRun.showing(R.id.tv_text_content);
		assertEquals("你确定花费40颗钻石直接完成此项任务吗？", ((TextView) pass.findViewById(R.id.tv_text_content)).getText().toString());
		pass.findViewById(R.id.ib_confirm).performClick();
		assertEquals(Arrays.asList("招贤榜 2", "经验 30"), EventRun.rewards());
		assertEquals(45, me.property().getDiamond());
		assertEquals(45, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getDiamond());
		EventRun.closeRewards();

		screen.findViewById(R.id.btn_mupai_3).performClick();
		GameRun.waitForDialog(R.id.ib_pass).findViewById(R.id.ib_pass).performClick();
		GameRun.showing(R.id.tv_text_content).findViewById(R.id.ib_confirm).performClick();
		assertEquals("你拥有的钻石不够50颗", GameRun.dialogText());
		assertEquals(2, s.done);

		s.day = 3;
		s.done = 3;
		screen.findViewById(R.id.ib_back).performClick();
		screen = EventRun.openActivity("比武招亲", BiWuZhaoQin.class);
		screen.findViewById(R.id.btn_mupai_4).performClick();
		GameRun.waitForDialog(R.id.ib_pass).findViewById(R.id.ib_confirm).performClick();
		GuoGuanZhanJiangTest.assertChallenge(game, screen, me, 13);
	}
}
