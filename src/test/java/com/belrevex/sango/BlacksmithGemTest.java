package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.technology;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blacksmith's enchanting, which spends a Pangu stone (none left: the player is told so), and
 * its gems: inlaid into the weapons, replaced, and taken out with a gem tool chosen in the item
 * picker.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacksmithGemTest {
	@Test
	public void enchantAndGems() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.property().setRank(8);
		for (int i = 0; i < 4; i++) {
			technology t = new technology();
			t.setAttackid(-1);
			t.setDefenseid(-1);
			t.setLifeid(-1);
			me.info.addTechnologylist(t);
		}
		BlacksmithTest.equip(me, 1, 2002, 5, 10);
		run.server.give(me, 312006, 1);
		run.server.give(me, 1208001, 1);
		run.server.give(me, 1208002, 1);
		run.server.give(me, 931, 1);
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showBlacksmithActivity();
		Dialog smith = GameRun.waitForDialog(R.id.blacksmith_scroll_fumo);
		BlacksmithTest.waitForRows((ViewGroup) smith.findViewById(R.id.blacksmith_scroll), 1);

		// a level 5 sword gets the weapon's skill and an extra one
		GameRun.tap(smith.findViewById(R.id.fumo_page));
		ViewGroup enchant = (ViewGroup) smith.findViewById(R.id.blacksmith_scroll_fumo);
		BlacksmithTest.waitForRows(enchant, 1);
		BlacksmithTest.row(enchant, 1).findViewById(R.id.img_item_black).performClick();
		smith.findViewById(R.id.fumo_button).performClick();
		waitForText("附魔成功\n\n效果一:攻击力+5%\n效果二:暴击率+3%\n");
		Equip sword = BlacksmithTest.equip(me.info, 1);
		assertEquals(1, sword.getEnchantingcount());
		assertEquals(java.util.Arrays.asList(5001, 5005), sword.getEnchantingskillsVector());
		assertEquals(0, Bag.count(me.info, 312006));
		assertEquals(1, BlacksmithTest.equip(UserInfo.getUserInfo_(), 1).getEnchantingcount());
		GameRun.closePopups();

		int requests = run.server.received.size();
		BlacksmithTest.waitForRows(enchant, 1);
		BlacksmithTest.row(enchant, 1).findViewById(R.id.img_item_black).performClick();
		smith.findViewById(R.id.fumo_button).performClick();
		assertEquals("你的宝物用光了", GameRun.dialogText());
		assertEquals(requests, run.server.received.size());
		GameRun.showing(R.id.tishigoumai_bg).dismiss();

		// gems: nothing chosen yet, then a level 1 attack gem into the weapons
		GameRun.tap(smith.findViewById(R.id.baoshi_page));
		ViewGroup gems = (ViewGroup) smith.findViewById(R.id.blacksmith_scroll_baoshi);
		BlacksmithTest.waitForRows(gems, 2);
		smith.findViewById(R.id.btn_xiangqian).performClick();
		assertEquals("未设置需要镶嵌的宝石！", GameRun.dialogText());
		GameRun.closePopups();
		BlacksmithTest.row(gems, 1208001).findViewById(R.id.img_item_black).performClick();
		assertEquals(View.VISIBLE, smith.findViewById(R.id.iv_gongji_baoshi).getVisibility());
		smith.findViewById(R.id.btn_xiangqian).performClick();
		GameRun.waitForDialog(R.id.black_del_makesure).findViewById(R.id.black_del_makesure).performClick();
		waitForText("镶嵌成功");
		assertEquals(1208001, me.info.getTechnologylist(0).getAttackid());
		assertEquals(0, Bag.count(me.info, 1208001));
		GameRun.closePopups();

		// the level 2 one replaces it; the old one is destroyed
		BlacksmithTest.waitForRows(gems, 1);
		BlacksmithTest.row(gems, 1208002).findViewById(R.id.img_item_black).performClick();
		GameRun.waitForDialog(R.id.black_del_makesure).findViewById(R.id.black_del_makesure).performClick();
		waitForText("替换成功");
		assertEquals(1208002, me.info.getTechnologylist(0).getAttackid());
		assertEquals(0, Bag.count(me.info, 1208002));
		GameRun.closePopups();

		// taken out with the gem tool picked in the item picker
		smith.findViewById(R.id.btn_gongji_baoshichaixie).performClick();
		Dialog picker = GameRun.waitForDialog(R.id.ScrollLayoutTest);
		ViewGroup tools = (ViewGroup) picker.findViewById(R.id.ScrollLayoutTest);
		BlacksmithTest.waitForRows(tools, 1);
		GameRun.tap(BlacksmithTest.row(tools, 931));
		waitForText("卸载成功");
		assertEquals(-1, me.info.getTechnologylist(0).getAttackid());
		assertEquals(1, Bag.count(me.info, 1208002));
		assertEquals(0, Bag.count(me.info, 931));
		assertEquals(-1, UserInfo.getUserInfo_().getTechnologylist(0).getAttackid());
	}

	private static void waitForText(final String text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(GameRun.dialogText());
			}
		});
	}
}
