package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Halloween: the day's candy is claimed once; candy buys the officer (once), and an exchange the
 * candy doesn't cover is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WanShengJieTest {
	@Test
	public void candyIsClaimedAndExchanged() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		UserInfo.Events.Halloween h = new UserInfo.Events.Halloween();
		h.setIsbetweendate(true);
		h.setPropnum(25);
		h.setCandraw(true);
		EventRun.events(me).setHalloween(h);
		run.enter("caocao");

		WanShengJieView screen = EventRun.openActivity("万圣节", WanShengJieView.class);
		View root = screen.getWindow().getDecorView();
		EventRun.waitText(root, R.id.tangguo_number, "25");
		screen.findViewById(R.id.lingqu_yirongdan).performClick();
		GameRun.settle();
		assertEquals("领取成功", GameRun.dialogText());
		assertEquals("35", ((android.widget.TextView) screen.findViewById(R.id.tangguo_number)).getText().toString());
		assertFalse(screen.findViewById(R.id.lingqu_yirongdan).isEnabled());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();

		screen.findViewById(R.id.duihuan_jiangling).performClick();
		assertEquals(1, EventRun.rewards().size());
		EventRun.waitText(root, R.id.tangguo_number, "5");
		assertEquals(5, h.getPropnum());
		assertEquals(204, me.info.getOfficerlist(me.info.getOfficerlistCount() - 1).getXmlid());
		assertEquals(5, EventRun.saved(312009));
		EventRun.closeRewards();

		screen.findViewById(R.id.duihuan_pangushi).performClick();
		assertEquals("糖果数量不够", GameRun.dialogText());
	}
}
