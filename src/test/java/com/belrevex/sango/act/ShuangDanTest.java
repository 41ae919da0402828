package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;

import gameserver.EventService;
import gameserver.GameServer;
import gameserver.StageEventService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Christmas tasks: the tree shows a decoration per finished task; stockings buy equipment of the
 * level chosen (none chosen is refused), the stockings counted off; all tasks done give the
 * reindeer once.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuangDanTest {
	@Test
	public void stockingsAndTheReindeer() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopenshuangdan(true);
		StageEventService.Stages s = StageEventService.of(me, StageEventService.CHRISTMAS);
		s.day = 6;
		s.done = 6;
		run.server.give(me, StageEventService.STOCKING, 40);
		run.enter("caocao");

		final ShuangDanActivity screen = EventRun.openActivity("双旦活动", ShuangDanActivity.class);
		assertEquals(R.drawable.shuangdan_zhuangshi6, shadowOf(((ImageView) screen.findViewById(R.id.iv_zhuangshi_6)).getDrawable()).getCreatedFromResId());
		screen.findViewById(R.id.ib_shengdanlaoren).performClick();
		assertEquals("恭喜您已经完成全部任务！", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();

		screen.findViewById(R.id.ib_duihuanzhuangbei).performClick();
		View root = screen.getWindow().getDecorView();
		EventRun.waitText(root, R.id.tv_shengdanwa_num, "40");
		screen.findViewById(R.id.ll_box_2).findViewById(R.id.btn_duihuan).performClick();
		Dialog exchange = GameRun.showing(R.id.btn_exchange);
		exchange.findViewById(R.id.btn_exchange).performClick();
		assertEquals("请选择等级", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();
		exchange.findViewById(R.id.iv_exchange_42).performClick();
		exchange.findViewById(R.id.btn_exchange).performClick();
		assertEquals(1, EventRun.rewards().size());
		EventRun.waitText(root, R.id.tv_shengdanwa_num, "5");
		assertEquals(5, GameServer.count(me, StageEventService.STOCKING));
		assertTrue(hasEquip(2513));
		EventRun.closeRewards();

		screen.findViewById(R.id.ib_lingqujiangli).performClick();
		Dialog reindeer = GameRun.showing(R.id.btn_exchange);
		reindeer.findViewById(R.id.iv_exchange_72).performClick();
		reindeer.findViewById(R.id.btn_exchange).performClick();
		assertEquals(1, EventRun.rewards().size());
		assertTrue(hasEquip(2716));
		assertTrue(s.reindeer);
		EventRun.closeRewards();
		screen.findViewById(R.id.ib_lingqujiangli).performClick();
		assertEquals("已经领取过奖励不能再领取", GameRun.dialogText());
	}

	private static boolean hasEquip(int xmlId) {
		UserInfo info = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		for (int i = 0; i < info.getEquiplistCount(); i++) {
			if (info.getEquiplist(i).getXmlid() == xmlId) {
				return true;
			}
		}
		return false;
	}
}
