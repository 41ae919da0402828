package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.MainCity;
import com.belrevex.sango.model.proto.Officer;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Schemes cast with the item picker on a city the engine shows: the truce and the attack order on
 * one's own main city; on another player's city the truce refused, the gold order refused where
 * nobody holds the city, and the gold order cast where an officer defends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CitySchemeTest {
	@Test
	public void schemesOnCities() throws InterruptedException {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.info.setMaincity(new MainCity());
		run.server.give(me, 2, 2);
		run.server.give(me, 3, 2);
		run.server.give(me, 8, 1);
		GameServer.Player other = run.player("yuanshao");
		Officer defender = new Officer();
		defender.setId(21);
		defender.setXmlid(1);
		defender.setCityid(11);
		defender.setName("颜良");
		other.info.addOfficerlist(defender);
		final sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);
		String mine = String.valueOf(me.id);

		engine.TreasureDialog(1, 0, -1, -1, null, "m", mine);
		assertEquals("2=2 3=2 8=1", ItemPickerTest.cells(Bag.picker()));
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

		engine.TreasureDialog(11, 0, -1, 21, null, "m", String.valueOf(other.id));
		ItemPickerTest.tap(2);
		Bag.message("免战牌只能用于自己的城池");
		assertEquals(1, Bag.count(me.info, 2));
		engine.TreasureDialog(11, 0, -1, -1, null, "m", String.valueOf(other.id));
		ItemPickerTest.tap(3);
		Bag.message("该城无人占领或驻守，不能使用黄金军令");

		// The gold order on a defended city: the officer the server names goes on to the
		// officer details screen (the generals' area), which this test leaves unopened.
		engine.TreasureDialog(11, 0, -1, 21, null, "m", String.valueOf(other.id));
		ItemPickerTest.tap(3);
		for (int i = 0; i < 300 && Bag.count(UserInfo.getUserInfo_OnlyReader(), 3) != 1; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, Bag.count(UserInfo.getUserInfo_OnlyReader(), 3));
		assertEquals(1, Bag.count(me.info, 3));
		assertTrue(run.server.received.toString().contains("cityService/useProp?{p0=" + me.id + ", p1=" + other.id + ", p2=m, p3=3, p4=11}"));
	}
}
