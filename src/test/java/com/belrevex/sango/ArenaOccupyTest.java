package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The arena's officer list (window type 33): an empty stronghold is taken at once; one another
 * player holds is fought for, the fight plays and its result shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaOccupyTest {
	@Test
	public void emptyStrongholdTakenHeldOneFoughtFor() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		GameServer.Player liubei = run.player("liubei");
		final Officer weak = OfficerService.hire(liubei, 1, 3, 7);
		weak.setCityid(3);
		final Officer guanyu = OfficerService.hire(me, 11, 12, 1);
		final Officer zhangfei = OfficerService.hire(me, 12, 10, 1);
		me.info.setWorldarenafightlimit(5);
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showGeneralPanel(33, 1, "", "", 2, 1, 2);
		occupyWith(game, 0);
		GeneralItemsTest.waitForText(game.getString(R.string.JUDIAN));
		assertEquals(7, guanyu.getStation());
		assertEquals(2, guanyu.getCityid());
		assertTrue(Engine.requests.contains("GeneralPanel.refreshLeiTaiNative"));
		GameRun.closePopups();

		new Cocos2dxDialog(game).showGeneralPanel(33, 1, "", String.valueOf(liubei.id), 3, 1, 2);
		occupyWith(game, 0);
		TextView winner = (TextView) GameRun.waitForDialog(R.id.tv_username).findViewById(R.id.tv_username);
		assertEquals("caocao", winner.getText().toString());
		assertTrue(Engine.requests.contains("sango.playFightingMovieNative 33"));
		assertEquals(7, zhangfei.getStation());
		assertEquals(1, weak.getStation());
		assertEquals(4, me.info.getWorldarenafightlimit());
		assertEquals(7, com.belrevex.sango.model.UserInfo.getUserInfo_().getOfficerlist(1).getStation());
		assertEquals(4, com.belrevex.sango.model.UserInfo.getUserInfo_().getWorldarenafightlimit());
	}

	/** Presses the dispatch button of the officer at this place of the list's first page. */
	static void occupyWith(sango game, final int index) {
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages != null && pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > index;
			}
		});
		((ViewGroup) pages.getChildAt(0)).getChildAt(index).findViewById(R.id.general_see_id).performClick();
	}
}
