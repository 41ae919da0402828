package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.NewGuideView;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The newcomer guide: over the city, the dimmed overlay with its hole, bouncing arrow and prompt of
 * the first step; later, the net friends screen the engine opens at step 39 shows the guide's
 * prompt with an arrow hint pointing at its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class GuideHintsTest {
	@Test
	public void overlayAndArrowHintsShow() {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.sango_buildUI).findViewById(R.id.newguideview) != null;
			}
		});
		View city = game.findViewById(R.id.sango_buildUI);
		NewGuideView overlay = (NewGuideView) city.findViewById(R.id.newguideview);
		assertTrue(overlay.circlex > 0 && overlay.circley > 0);
		assertNotNull(city.findViewById(R.id.newguidyindao).getAnimation());
		assertEquals(game.getString(R.string.TASK1_INTRO), ((TextView) city.findViewById(R.id.newguidePrompt)).getText().toString());

		MyHardGuide.getNewGuideHardView().xmlId = 13;
		MyHardGuide.getNewGuideHardView().currentMission = 39;
		new Cocos2dxDialog(game).showNetFriendsDialog();
		Dialog friends = GameRun.waitForDialog(R.id.mynewguide);
		View hint = friends.findViewById(R.id.mynewguide);
		assertNotNull(hint.findViewById(R.id.myNewGuidBoult).getAnimation());
		assertEquals(game.getString(R.string.TADK13_INTRO1),
				((TextView) friends.findViewById(R.id.myFrameLayout).findViewById(R.id.newguidePrompt)).getText().toString());
	}
}
