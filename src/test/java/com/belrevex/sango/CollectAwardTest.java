package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's collection results: a robbed collectible that is genuine or fake, and the award of a
 * completed set, items and soldiers together in one message, the items credited to the player.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectAwardTest {
	@Test
	public void collectResultsAndSetAwardAreShown() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.give(me, 752, 2);
		sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);

		engine.collectResultDialog("天卷", 1);
		assertEquals("您成功抢夺了一个天卷", GameRun.dialogText());
		GameRun.closePopups();
		engine.collectResultDialog("地卷", 0);
		assertEquals("主公，很不幸，我们得到的是赝品。。。", GameRun.dialogText());
		GameRun.closePopups();

		engine.showCollectAward("{\"categoryId\":\"2\",\"awardItems\":[{\"itemXmlId\":752,\"num\":1}],"
				+ "\"awardSoldiers\":[{\"soldierType\":\"rider\",\"num\":100}]}");
		assertEquals("恭喜你成功收集一套太平要术获得如下奖励招贤榜*1骑兵*100", GameRun.dialogText());
		com.belrevex.sango.model.proto.UserInfo info = UserInfo.getUserInfo_OnlyReader();
		assertEquals(752, info.getItemlist(0).getXmlid());
		assertEquals(3, info.getItemlist(0).getNum());
	}
}
