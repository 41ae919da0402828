package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.view.MyProgressDialog;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The engine's broadsword spinner turns while the engine waits, one at a time, until the engine stops it. */
@RunWith(RobolectricTestRunner.class)
public class BroadswordTest {
	@Test
	public void spinnerShowsUntilStopped() {
		GameRun run = new GameRun();
		run.player("caocao");
		sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);

		engine.showBroadsword();
		Dialog first = GameRun.waitForDialog(R.id.showdialog_broadword);
		assertNotNull(first.findViewById(R.id.showdialog_broadword).getAnimation());
		assertTrue(MyProgressDialog.broadsWordiShowing());
		engine.showBroadsword();
		assertFalse(first.isShowing());
		assertEquals(1, spinners());

		engine.stopBroadsword();
		assertFalse(MyProgressDialog.broadsWordiShowing());
		assertEquals(0, spinners());
	}

	private static int spinners() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.showdialog_broadword) != null) {
				n++;
			}
		}
		return n;
	}
}
