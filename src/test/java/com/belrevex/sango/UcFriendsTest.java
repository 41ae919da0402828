package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ucserver.UcServer;

/** On the UC channel the friend list is the UC friends who play: their UC ids go with the refresh. */
@RunWith(RobolectricTestRunner.class)
public class UcFriendsTest {
	@Test
	public void theUcFriendsAreTheGameFriends() {
		UcRun uc = new UcRun();
		UcServer.Account liubei = uc.player("xuande1", "刘备");
		UcServer.Account guanyu = uc.player("yunchang", "关羽");
		UcServer.Account zhangfei = uc.player("yide123", "张飞");
		uc.uc.addAccount("zilong1", "赵云");
		liubei.friends.addAll(Arrays.asList(guanyu.ucid, zhangfei.ucid));
		uc.enter(liubei);

		sango.myDrawer.open();
		uc.run.waitForFriends("胡莱莱", "张飞", "关羽");
		GameServer.Player me = uc.run.server.account(String.valueOf(liubei.ucid));
		assertTrue(uc.run.server.received.contains("mobileSpecialService/refreshFriends?{p0=" + me.id + ", p1="
				+ zhangfei.ucid + "," + guanyu.ucid + ",}"));
		assertEquals(Arrays.asList(uc.run.server.account(String.valueOf(zhangfei.ucid)).id,
				uc.run.server.account(String.valueOf(guanyu.ucid)).id), me.friends);
	}
}
