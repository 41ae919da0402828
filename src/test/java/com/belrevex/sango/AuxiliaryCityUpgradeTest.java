package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.AuxiliaryCity;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's auxiliary-city upgrade prompt: its upgrade button starts the upgrade at the server,
 * which takes the gold the prompt showed; a rank too low leaves the button off, and too little gold
 * is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class AuxiliaryCityUpgradeTest {
	@Test
	public void upgradeButtonStartsTheUpgrade() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.property().setRank(3);
		me.info.addAuxiliarycitylist(city(4, 2));
		me.info.addAuxiliarycitylist(city(7, 3));
		me.info.addAuxiliarycitylist(city(10, 1));
		sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);

		engine.showUpgradeDialog(4, 2);
		final Dialog prompt = GameRun.waitForDialog(R.id.bt_shengji);
		assertEquals("600", ((TextView) prompt.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("00:10:00", ((TextView) prompt.findViewById(R.id.tv_shijian)).getText().toString());
		assertTrue(prompt.findViewById(R.id.bt_shengji).isEnabled());
		prompt.findViewById(R.id.bt_shengji).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !prompt.isShowing();
			}
		});
		assertEquals(9400, me.property().getGold());
		assertEquals(600, me.info.getAuxiliarycitylist(0).getLeftupgradetime());
		com.belrevex.sango.model.proto.UserInfo mine = UserInfo.getUserInfo_OnlyReader();
		assertEquals(9400, mine.getUser().getUserproperty().getGold());
		assertEquals(600, mine.getAuxiliarycitylist(0).getLeftupgradetime());

		engine.showUpgradeDialog(7, 3);
		assertFalse(GameRun.waitForDialog(R.id.bt_shengji).findViewById(R.id.bt_shengji).isEnabled());
		GameRun.waitForDialog(R.id.bt_delet).findViewById(R.id.bt_delet).performClick();

		me.property().setGold(100);
		engine.showUpgradeDialog(10, 1);
		Dialog poor = GameRun.waitForDialog(R.id.bt_shengji);
		poor.findViewById(R.id.bt_shengji).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "黄金不够".equals(GameRun.dialogText());
			}
		});
		assertTrue(poor.isShowing());
		assertEquals(100, me.property().getGold());
		assertEquals(0, me.info.getAuxiliarycitylist(2).getLeftupgradetime());
	}

	private static AuxiliaryCity city(int id, int level) {
		AuxiliaryCity c = new AuxiliaryCity();
		c.setId(id);
		c.setLevel(level);
		return c;
	}
}
