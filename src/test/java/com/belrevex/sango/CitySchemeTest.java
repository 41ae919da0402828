package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.MainCity;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.SubCity;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Schemes cast with the item picker on a city the engine shows: the truce and the attack order on
 * one's own main city, and 爱兵治奴 on it while another player holds it (its cost asked, the strike
 * back fought, a second one refused while the first lasts); on another player's city the truce
 * refused, the gold order refused where nobody holds the city, and the gold order cast where an
 * officer defends it, which shows that officer's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CitySchemeTest {
	@Test
	public void schemesOnCities() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.info.setMaincity(new MainCity());
		run.server.give(me, 2, 2);
		run.server.give(me, 3, 2);
		run.server.give(me, 8, 1);
		run.server.give(me, 7, 4);
		GameServer.Player other = run.player("yuanshao");
		SubCity held = new SubCity();
		held.setOwnerid(me.id);
		held.setOfficerid(22);
		other.info.addSubcitylist(held);
		Officer lord = new Officer();
		lord.setId(22);
		lord.setLevel(25);
		lord.setStation(4);
		other.info.addOfficerlist(lord);
		Officer defender = OfficerService.hire(other, 11, 12, 1);
		defender.setId(21);
		defender.setCityid(11);
		final sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);
		String mine = String.valueOf(me.id);

		engine.TreasureDialog(1, 0, -1, -1, null, "m", mine);
		assertEquals("2=2 3=2 7=4 8=1", ItemPickerTest.cells(Bag.picker()));
		ItemPickerTest.tap(2);
		Bag.message("免战牌使用成功");
		assertNull(sango.treasureDialog);
		assertEquals(2, me.info.getMaincity().getPropid());
		assertEquals(2, UserInfo.getUserInfo_OnlyReader().getMaincity().getPropid());

		engine.TreasureDialog(1, 0, -1, -1, null, "m", mine);
		ItemPickerTest.tap(8);
		Bag.message("使用成功");
		assertEquals(5, me.info.getDayfightcount());
		assertEquals(5, UserInfo.getUserInfo_OnlyReader().getDayfightcount());

		engine.TreasureDialog(1, 0, other.id, 22, null, "m", mine);
		ItemPickerTest.tap(7);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "使用爱兵治奴需要将领等级25级，持续60分钟，消耗3个，确定使用吗？".equals(GameRun.dialogText());
			}
		});
		GameRun.showing(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		Dialog fight = GameRun.waitForDialog(R.id.tv_shou_username);
		assertEquals("yuanshao", ((TextView) fight.findViewById(R.id.tv_shou_username)).getText().toString());
		fight.findViewById(R.id.bt_queding).performClick();
		GameRun.settle();
		assertNull(GameRun.dialogText());
		assertEquals(1, Bag.count(UserInfo.getUserInfo_OnlyReader(), 7));
		assertEquals(1, Bag.count(me.info, 7));
		assertEquals(-1, held.getOwnerid());
		assertEquals(1, lord.getStation());
		engine.TreasureDialog(1, 0, -1, -1, null, "m", mine);
		ItemPickerTest.tap(7);
		Bag.message("本城正在使用爱兵治奴");
		GameRun.showing(R.id.break_dialog).findViewById(R.id.break_dialog).performClick();
		assertNull(sango.treasureDialog);

		engine.TreasureDialog(11, 0, -1, 21, null, "m", String.valueOf(other.id));
		ItemPickerTest.tap(2);
		Bag.message("免战牌只能用于自己的城池");
		assertEquals(1, Bag.count(me.info, 2));
		engine.TreasureDialog(11, 0, -1, -1, null, "m", String.valueOf(other.id));
		ItemPickerTest.tap(3);
		Bag.message("该城无人占领或驻守，不能使用黄金军令");

		// The gold order on a defended city: the officer the server names shows in the details.
		engine.TreasureDialog(11, 0, -1, 21, null, "m", String.valueOf(other.id));
		ItemPickerTest.tap(3);
		Dialog details = GameRun.waitForDialog(R.id.general_detailspanel);
		String drawn = GeneralDetailsTest.draw(details.findViewById(R.id.general_detailspanel));
		assertTrue(drawn, drawn.contains("关羽"));
		assertNull(sango.treasureDialog);
		assertEquals(1, Bag.count(UserInfo.getUserInfo_OnlyReader(), 3));
		assertEquals(1, Bag.count(me.info, 3));
		assertTrue(run.server.received.toString().contains("cityService/useProp?{p0=" + me.id + ", p1=" + other.id + ", p2=m, p3=3, p4=11}"));
	}
}
