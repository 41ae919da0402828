package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.ZhengZhanNewGuide;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;

import gameserver.GameServer;
import gameserver.MilitaryService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A newcomer's campaign (two rebel cities beaten) opens the guided conquest map: the next
 * stronghold fans out its attack button, which opens the general list for rebel city 3.
 */
@RunWith(RobolectricTestRunner.class)
public class NewcomerConquestTest {
	@Test
	public void newcomerAttacksTheNextStronghold() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.info.setIsnewcomerzhenzhantianxia(true);
		MilitaryService.of(run.server).maxFightedRebelCityId.put(me.id, 2);
		final sango game = run.enter("caocao");

		Troops.stepFrames();
		new Cocos2dxDialog(game).showSelectWar();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1 && MyMilitaryPlanView.m_isZhengZhanNewGuide;
			}
		});
		panels.getChildAt(0).findViewById(R.id.military_imageview1).performClick();
		panels.getChildAt(0).findViewById(R.id.military_imageview1).performClick();
		Intent map = shadowOf(game).getNextStartedActivity();
		assertEquals(ZhengZhanNewGuide.class.getName(), map.getComponent().getClassName());
		assertEquals(0, panels.getChildCount());

		ZhengZhanNewGuide guide = Robolectric.buildActivity(ZhengZhanNewGuide.class, map).setup().get();
		assertEquals(44, MyHardGuide.getNewGuideHardView().currentMission);
		assertEquals(View.INVISIBLE, guide.findViewById(R.id.taofabtn).getVisibility());
		guide.findViewById(R.id.judian_3).performClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.taofabtn).getVisibility());
		assertEquals(45, MyHardGuide.getNewGuideHardView().currentMission);

		guide.findViewById(R.id.taofabtn).performClick();
		Troops.waitFrames(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1;
			}
		});
		assertEquals(31, GeneralPanel.get(game).getArgs().getInt("TYPE"));
		assertEquals(3, GeneralPanel.get(game).getArgs().getInt("CITYID"));
	}
}
