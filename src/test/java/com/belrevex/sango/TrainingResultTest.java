package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.PointShow;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The officer-training result the engine shows: the experience gained (as text and digit images),
 * the skill learned ("无" when none), the officer's new experience and skills kept in the
 * player's data and the fame added; OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingResultTest {
	@Test
	public void resultShowsTheGainAndKeepsIt() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		Officer o = new Officer();
		o.setId(7);
		o.setXmlid(1);
		o.setLevel(3);
		o.setExperience(100);
		o.setStation(2);
		me.info.addOfficerlist(o);
		final sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);

		PointShow result = show(game, engine, "{\"exp\":\"120\",\"learnedSkillXmlId\":\"3104\",\"fameAdd\":\"30\","
				+ "\"officer\":\"{\\\"xmlId\\\":\\\"1\\\",\\\"id\\\":\\\"7\\\",\\\"experience\\\":\\\"220\\\",\\\"level\\\":\\\"3\\\",\\\"skills\\\":[\\\"3104\\\"]}\"}");
		assertEquals("120", ((TextView) result.findViewById(R.id.point_exp_num)).getText().toString());
		assertEquals(3, ((ViewGroup) result.findViewById(R.id.point_exp_num1)).getChildCount());
		assertEquals("突击", ((TextView) result.findViewById(R.id.point_item_name)).getText().toString());
		com.belrevex.sango.model.proto.UserInfo local = UserInfo.getUserInfo_OnlyReader();
		assertEquals(220, local.getOfficerlist(0).getExperience());
		assertEquals(1, local.getOfficerlist(0).getStation());
		assertEquals(3104, local.getOfficerlist(0).getSkills(0));
		assertEquals(30, local.getUser().getUserproperty().getFame());
		Bag.touch(result.findViewById(R.id.point_sure), MotionEvent.ACTION_UP);
		assertTrue(result.isFinishing());

		result = show(game, engine, "{\"exp\":\"5\",\"learnedSkillXmlId\":\"-999\",\"fameAdd\":\"0\","
				+ "\"officer\":\"{\\\"xmlId\\\":\\\"1\\\",\\\"id\\\":\\\"7\\\",\\\"experience\\\":\\\"225\\\",\\\"level\\\":\\\"3\\\",\\\"skills\\\":[\\\"3104\\\"]}\"}");
		assertEquals("无", ((TextView) result.findViewById(R.id.point_item_name)).getText().toString());
		assertEquals(225, UserInfo.getUserInfo_OnlyReader().getOfficerlist(0).getExperience());
	}

	private static PointShow show(sango game, Cocos2dxDialog engine, String json) {
		engine.showOfficerTrainingStopOrOverDialog(json);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(PointShow.class.getName(), intent.getComponent().getClassName());
		PointShow result = Robolectric.buildActivity(PointShow.class, intent).setup().get();
		GameRun.settle();
		return result;
	}
}
