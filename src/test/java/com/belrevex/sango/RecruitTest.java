package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recruiting at the inn: the officer joins for 600 gold and leaves the inn; without the gold it is refused. */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {
	@Test
	public void recruitWhileTheGoldLasts() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.property().setGold(700);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showInnPanel(4);
		InnHallTest.cards(game, R.id.innpanel_officer_name);

		recruit(game, 0);
		GeneralItemsTest.waitForText(game.getString(R.string.HIRE_SUCCESS));
		assertEquals(1, me.info.getOfficerlistCount());
		assertEquals(1, me.info.getOfficerlist(0).getXmlid());
		assertEquals(100, me.property().getGold());
		assertEquals(Arrays.asList("高德", "董清"), InnHallTest.cards(game, R.id.innpanel_officer_name));
		assertEquals(100, com.belrevex.sango.model.UserInfo.getUserInfo_().getUser().getUserproperty().getGold());
		assertEquals(1, com.belrevex.sango.model.UserInfo.getUserInfo_().getOfficerlistCount());
		GameRun.closePopups();

		recruit(game, 0);
		GeneralItemsTest.waitForText(game.getString(R.string.huangjinbugou01));
		assertEquals(1, me.info.getOfficerlistCount());
		assertEquals(100, me.property().getGold());
	}

	static void recruit(sango game, int index) {
		ViewGroup row = (ViewGroup) game.findViewById(R.id.innpanel_layout01);
		row.getChildAt(index).findViewById(R.id.innpanel_officer_recruit).performClick();
	}
}
