package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.MilitaryService;

import java.util.concurrent.Callable;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The campaign map of a rank-3 player: chapter progress (rebel city 50 is in chapter 3), the best
 * battlefield run and the arena's weekly score; battlefields and arena are locked at this rank and
 * open nothing; the campaign entry, tapped twice, hands over to the engine's campaign scene.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignMapTest {
	@Test
	public void campaignMapShowsProgressAndEntersTheCampaign() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		me.property().setRank(3);
		MilitaryService military = MilitaryService.of(run.server);
		military.maxFightedRebelCityId.put(me.id, 50);
		military.maxWin.put(me.id, new int[] {3, 7});
		military.weekScore.put(me.id, 42);
		sango game = run.enter("caocao");

		Troops.stepFrames();
		new Cocos2dxDialog(game).showSelectWar();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1 && "42".equals(Troops.text(panels.getChildAt(0), R.id.connect_win_leitai))
						&& panels.getChildAt(0).findViewById(R.id.military_progress1).getVisibility() == View.VISIBLE;
			}
		});
		View map = panels.getChildAt(0);
		assertEquals("3", Troops.text(map, R.id.level_count));
		assertEquals("7", Troops.text(map, R.id.connect_win));
		assertNotNull(map.findViewById(R.id.military_zhang).getBackground());
		assertNotNull(map.findViewById(R.id.military_dong).getBackground());
		assertNull(map.findViewById(R.id.military_yuanshang).getBackground());
		assertEquals(game.getString(R.string.military_textView1), Troops.text(map, R.id.myMili_text1));
		assertEquals(View.VISIBLE, map.findViewById(R.id.mili_suo).getVisibility());
		assertEquals(View.VISIBLE, map.findViewById(R.id.mili_suo_leitai).getVisibility());

		map.findViewById(R.id.military_imageview2).performClick();
		assertEquals(game.getString(R.string.military_textView5), Troops.text(map, R.id.myMili_text2));
		map.findViewById(R.id.military_imageview2).performClick();
		map.findViewById(R.id.military_imageview3).performClick();
		assertEquals(game.getString(R.string.military_textView9), Troops.text(map, R.id.myMili_text2));
		map.findViewById(R.id.military_imageview3).performClick();
		Troops.frames();
		assertNull(GameRun.showing(R.id.battle_select_listView));
		assertNull(GameRun.showing(R.id.enterarenabtn));
		assertEquals(1, panels.getChildCount());

		map.findViewById(R.id.military_imageview1).performClick();
		map.findViewById(R.id.military_imageview1).performClick();
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("MyMilitaryPlanView.showZhengZhanLayerNative");
			}
		});
		assertEquals(0, panels.getChildCount());
	}
}
