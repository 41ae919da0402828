package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dispatching from the crusade list (window type 31): a tired officer is refused, a rested one
 * goes on to the troop transfer with the panel closed.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchOfficerTest {
	@Test
	public void restedOfficerGoesOnToTheTroops() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		OfficerService.hire(me, 11, 12, 1).setEnergy(3);
		OfficerService.hire(me, 12, 10, 1);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(31, 7, "", "", 0, 1, 2);
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() == 2;
			}
		});

		((ViewGroup) pages.getChildAt(0)).getChildAt(0).findViewById(R.id.general_see_id).performClick();
		assertEquals(game.getString(R.string.needMoreStamina), GameRun.dialogText());
		GameRun.closePopups();

		((ViewGroup) pages.getChildAt(0)).getChildAt(1).findViewById(R.id.general_see_id).performClick();
		GameRun.settle();
		assertEquals(18, sango.PanleIndex);
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.mainContent)).getChildCount());
		TextView name = (TextView) GameRun.waitForDialog(R.id.jianglingming).findViewById(R.id.jianglingming);
		assertEquals("张飞", name.getText().toString());
	}
}
