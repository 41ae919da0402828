package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A finished mission in the server's reply opens its award screen; claiming it asks the server
 * and credits the award's gold and fame, on the screen and in the server's state.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionAwardTest {
	@Test
	public void finishedMissionIsClaimedFromItsAwardScreen() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.missions.put(1, new int[] {1, 1});
		run.enter("caocao");
		Dialog award = GameRun.waitForDialog(R.id.btn_reciver);
		assertEquals("初入三国", ((TextView) award.findViewById(R.id.mission_item_title)).getText().toString());

		award.findViewById(R.id.btn_reciver).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfo.getUserInfo_().getUser().getUserproperty().getGold() == 10100;
			}
		});
		assertTrue(run.server.received.contains("missionService/completeMission?{p0=" + me.id + ", p1=1}"));
		assertEquals(10100, me.property().getGold());
		assertEquals(10, me.property().getFame());
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameRun.showing(R.id.btn_reciver) == null;
			}
		});
		assertEquals(10, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getFame());
	}
}
