package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The battlefield chooser: from the campaign map (rank 4 opens it) and from the engine's "change
 * battlefield", a battlefield for each general's level, lowest first.
 */
@RunWith(RobolectricTestRunner.class)
public class BattlefieldChooserTest {
	@Test
	public void battlefieldsFollowTheGeneralsLevels() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		me.property().setRank(4);
		Troops.officer(me, 7, 12);
		Troops.officer(me, 8, 5);
		Troops.officer(me, 9, 9);
		sango game = run.enter("caocao");

		Troops.stepFrames();
		Cocos2dxDialog engine = new Cocos2dxDialog(game);
		engine.showSelectWar();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1;
			}
		});
		panels.getChildAt(0).findViewById(R.id.military_imageview2).performClick();
		panels.getChildAt(0).findViewById(R.id.military_imageview2).performClick();
		Dialog list = GameRun.waitForDialog(R.id.battle_select_listView);
		assertEquals("[5级战场, 9级战场, 12级战场]", rows(list));
		list.findViewById(R.id.zhanchang_debutton).performClick();
		assertFalse(list.isShowing());

		engine.showChangeZhanChang();
		assertEquals("[5级战场, 9级战场, 12级战场]", rows(GameRun.waitForDialog(R.id.battle_select_listView)));
	}

	private static String rows(Dialog d) {
		ListView lv = (ListView) d.findViewById(R.id.battle_select_listView);
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			s.append(i > 0 ? ", " : "").append(((TextView) lv.getAdapter().getView(i, null, lv)).getText());
		}
		return s.append(']').toString();
	}
}
