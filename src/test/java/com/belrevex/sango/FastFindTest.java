package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.ralnevan.g13000255.R;

import java.util.concurrent.Callable;

import libgame.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Above rank 4 the friend drawer offers fast find, which asks the engine to jump to a target. */
@RunWith(RobolectricTestRunner.class)
public class FastFindTest {
	@Test
	public void fastFindAsksTheEngine() {
		GameRun run = new GameRun();
		run.player("caocao").property().setRank(5);
		sango game = run.enter("caocao");
		sango.myDrawer.open();
		run.waitForFriends("胡莱莱");
		View fastFind = game.findViewById(R.id.fastFind);
		assertEquals(View.VISIBLE, fastFind.getVisibility());

		fastFind.performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("sango.fastFind");
			}
		});
		assertTrue(Engine.requests.contains("sango.fastFind"));
	}
}
