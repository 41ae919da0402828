package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.view.MyHardGuide;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import libgame.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-player guide: its first step shows over the city and is tracked; the engine's guide
 * requests go to the engine, and the engine's "main city clicked" moves the guide on.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	@Test
	public void guideStepsFollowTheEngine() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final sango game = run.enter("caocao");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return run.server.received.contains("trackService/trackCommonByUserId?{p0=" + me.id + ", p1=1, p2=tutorial:tutorial:start}");
			}
		});
		assertEquals(1, MyHardGuide.getNewGuideHardView().currentMission);
		assertTrue(((FrameLayout) game.findViewById(R.id.sango_buildUI)).getChildCount() > 0);

		sango.showNewGuide1(new int[] {2, 3});
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("sango.showNewGuide [2, 3]");
			}
		});

		MyHardGuide.getNewGuideHardView().currentMission = 14;
		sango.showMainGuide();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return run.server.received.contains("trackService/trackCommonByUserId?{p0=" + me.id + ", p1=1, p2=tutorial:shoufu:dianji_zhucheng}");
			}
		});
		assertEquals(15, MyHardGuide.getNewGuideHardView().currentMission);
	}
}
