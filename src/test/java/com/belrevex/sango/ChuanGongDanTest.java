package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.MainCity;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The experience-transfer pill: refused for an officer at the level cap; for another, the donor
 * picked from the list passes nine tenths of its experience, the receiver rising to the level the
 * confirm promised.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuanGongDanTest {
	@Test
	public void donorsExperienceGoesToTheReceiver() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		MainCity city = new MainCity();
		city.setLevel(10);
		me.info.setMaincity(city);
		final Officer guanyu = OfficerService.hire(me, 11, 5, 1);
		final Officer zhangfei = OfficerService.hire(me, 12, 20, 1);
		OfficerService.hire(me, 13, 30, 1);
		for (int item : new int[] {751, 921, 916, 917, 18001, 18002}) {
			run.server.give(me, item, 1);
		}
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);

		GeneralItemsTest.use(game, 2, "传功丹");
		assertEquals("该将领已经达到等级上限!", GameRun.dialogText());
		GameRun.closePopups();

		GeneralItemsTest.use(game, 0, "传功丹");
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.generalpanel_layout01);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages != null && pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() == 2;
			}
		});
		assertEquals("张飞", ((TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0).findViewById(R.id.choiceGeneralsNameId)).getText().toString());
		((ViewGroup) pages.getChildAt(0)).getChildAt(0).performClick();
		game.findViewById(R.id.general_select_ok).performClick();
		Dialog confirm = GameRun.waitForDialog(R.id.cgdan_queding);
		assertEquals("关羽将升至19级", ((TextView) confirm.findViewById(R.id.cgofficer1_des)).getText().toString());
		assertEquals("张飞将退回至1级", ((TextView) confirm.findViewById(R.id.cgofficer2_des)).getText().toString());

		confirm.findViewById(R.id.cgdan_queding).performClick();
		GeneralItemsTest.waitForText("传功成功！你的将领关羽升至19级");
		assertEquals(19, guanyu.getLevel());
		assertEquals(1, zhangfei.getLevel());
		assertEquals(0, me.info.getItemlist(2).getNum());
		assertEquals(19, com.belrevex.sango.model.UserInfo.getUserInfo_().getOfficerlist(0).getLevel());
	}
}
