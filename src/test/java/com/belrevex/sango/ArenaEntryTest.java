package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.MilitaryService;

import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The arena entry of a rank-6 player: on a Monday evening the enter button is greyed; on a Tuesday
 * evening it is there, and entering hands over to the engine's arena scene.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaEntryTest {
	@Test
	public void arenaIsClosedOnMondaysAndOpenOtherEvenings() {
		final GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		me.property().setRank(6);
		MilitaryService military = MilitaryService.of(run.server);
		sango game = run.enter("caocao");
		Troops.stepFrames();

		military.clock = new GregorianCalendar(2024, 0, 8, 19, 0).getTimeInMillis();
		final Dialog monday = openArena(game);
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return monday.findViewById(R.id.enterarenabtngray).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.INVISIBLE, monday.findViewById(R.id.enterarenabtn).getVisibility());
		assertEquals(0, ((ViewFlipper) game.findViewById(R.id.mainContent)).getChildCount());
		monday.findViewById(R.id.backBtn).performClick();
		assertFalse(monday.isShowing());

		military.clock = new GregorianCalendar(2024, 0, 9, 19, 0).getTimeInMillis();
		Dialog tuesday = openArena(game);
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return leases(run) == 2;
			}
		});
		Troops.frames();
		assertEquals(View.VISIBLE, tuesday.findViewById(R.id.enterarenabtn).getVisibility());
		assertEquals(View.INVISIBLE, tuesday.findViewById(R.id.enterarenabtngray).getVisibility());
		tuesday.findViewById(R.id.enterarenabtn).performClick();
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("ArenaEntranceView.showLeiTaiLayerNative");
			}
		});
		assertFalse(tuesday.isShowing());
	}

	private static int leases(GameRun run) {
		int n = 0;
		synchronized (run.server.received) {
			for (String r : run.server.received) {
				n += r.startsWith("roomDispatchingService/dispatchRoomLeaseFor?") ? 1 : 0;
			}
		}
		return n;
	}

	/** The campaign map's arena entry, tapped twice. */
	private static Dialog openArena(sango game) {
		new Cocos2dxDialog(game).showSelectWar();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1;
			}
		});
		panels.getChildAt(0).findViewById(R.id.military_imageview3).performClick();
		panels.getChildAt(0).findViewById(R.id.military_imageview3).performClick();
		return GameRun.waitForDialog(R.id.enterarenabtn);
	}
}
