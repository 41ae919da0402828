package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.sango;

import gameserver.GameServer;
import gameserver.StageEventService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The seven-stage trial: a stage past the next one is refused by the screen; a stage whose goal is
 * reached is claimed; the next one is bought with diamonds, which the game keeps too, and its board
 * locks; one the diamonds don't cover is refused; its go button opens the officer list against the
 * stage's npc. A claim keeps the screen open, with its reward shown and the claimed board locked.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoGuanZhanJiangTest {
	@Test
	public void stagesAreClaimedOrBought() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		UserInfo.Events.AndroidCNNewOfficer3 trial = new UserInfo.Events.AndroidCNNewOfficer3();
		trial.setIsbetweendate(true);
		EventRun.events(me).setAndroidcnnewofficer3(trial);
		me.property().setDiamond(50);
		StageEventService.Stages s = StageEventService.of(me, StageEventService.TRIAL);
		s.day = 3;
		s.done = 1;
		s.goType[0] = 1;
		s.progress[1] = 5;
		sango game = run.enter("caocao");

		GuoGuanZhanJiang screen = EventRun.openActivity("过关斩将", GuoGuanZhanJiang.class);
		screen.findViewById(R.id.btn_mupai_4).performClick();
		assertEquals("请先完成第2个关卡！", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();
		screen.findViewById(R.id.btn_mupai_2).performClick();
		Dialog stage = GameRun.showing(R.id.ib_get_gift);
		assertEquals("2.乱世夺宝", ((TextView) stage.findViewById(R.id.btn_title)).getText().toString());
		assertEquals("5/5", ((TextView) stage.findViewById(R.id.tv_progress)).getText().toString());
		stage.findViewById(R.id.ib_get_gift).performClick();
		assertEquals(Arrays.asList("招贤榜 2", "经验 30"), EventRun.rewards());
		assertFalse(screen.isFinishing());
		final android.view.View claimed = screen.findViewById(R.id.btn_mupai_2);
		GameRun.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return !claimed.isClickable();
			}
		});
		assertEquals(2, s.done);
		assertEquals(2, EventRun.saved(752));
		EventRun.closeRewards();

		screen = EventRun.openActivity("过关斩将", GuoGuanZhanJiang.class);
		screen.findViewById(R.id.btn_mupai_3).performClick();
		GameRun.showing(R.id.ib_pass).findViewById(R.id.ib_pass).performClick();
		Dialog pass = GameRun.showing(R.id.tv_text_content);
		assertEquals("你确定花费30颗钻石直接完成此项任务吗？", ((TextView) pass.findViewById(R.id.tv_text_content)).getText().toString());
		pass.findViewById(R.id.ib_confirm).performClick();
		assertEquals(Arrays.asList("招贤榜 3", "经验 40"), EventRun.rewards());
		assertEquals(20, me.property().getDiamond());
		assertEquals(20, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getDiamond());
		assertEquals(2, s.goType[2]);
		assertFalse(screen.findViewById(R.id.btn_mupai_3).isClickable());
		EventRun.closeRewards();

		screen.findViewById(R.id.btn_mupai_4).performClick();
		GameRun.showing(R.id.ib_pass).findViewById(R.id.ib_pass).performClick();
		GameRun.showing(R.id.tv_text_content).findViewById(R.id.ib_confirm).performClick();
		assertEquals("你拥有的钻石不够40颗", GameRun.dialogText());
		assertEquals(3, s.done);

		GameRun.showing(R.id.ib_pass).findViewById(R.id.ib_confirm).performClick();
		assertChallenge(game, screen, me, 10);
	}

	/** The event screen closes; the officer list shows in the main screen's panels, handed the challenge of this npc. */
	static void assertChallenge(sango game, android.app.Activity screen, GameServer.Player me, int npc) {
		assertTrue(screen.isFinishing());
		GameRun.settle();
		assertEquals(10, sango.PanleIndex);
		assertSame(GeneralPanel.get(game).getView(false), ((ViewFlipper) game.findViewById(R.id.mainContent)).getCurrentView());
		Bundle args = GeneralPanel.get(game).getArgs();
		assertEquals(5, args.getInt("TYPE"));
		assertEquals(-100, args.getInt("CITYID"));
		assertEquals(String.valueOf(me.id), args.getString("GENERAL_TARGETUSERID"));
		assertEquals(npc, args.getInt("kongDiID"));
	}
}
