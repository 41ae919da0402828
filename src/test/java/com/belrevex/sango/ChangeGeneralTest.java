package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.GeneralPanel;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing the main city's general: the troop panel's button opens the general list for a change
 * (type 51); the waiting general picked there takes the troops, and the old one goes back to
 * waiting with his troops returned to the barrack.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeGeneralTest {
	@Test
	public void aWaitingGeneralTakesOverTheCity() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		Troops.barrack(me, 100, 0, 0, 0);
		Officer old = Troops.officer(me, 7, 10);
		old.setFootmannum(300);
		old.setStation(3);
		old.setCityid(-100);
		old.setRidernum(50);
		old.setAttack(30);
		Officer next = Troops.officer(me, 8, 10);
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showTransfersoldiersActivity(7, -100, "m", String.valueOf(me.id));
		final Dialog first = GameRun.waitForDialog(R.id.queding);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "100".equals(Troops.text(first.getWindow().getDecorView(), R.id.bubing_num));
			}
		});
		first.findViewById(R.id.genghuanjiangling).performClick();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1 && panels.getChildAt(0).findViewById(R.id.general_see_id) != null;
			}
		});
		assertFalse(first.isShowing());
		assertEquals(51, GeneralPanel.get(game).getArgs().getInt("TYPE"));
		assertEquals(-100, GeneralPanel.get(game).getArgs().getInt("CITYID"));

		panels.getChildAt(0).findViewById(R.id.general_see_id).performClick();
		final Dialog second = GameRun.waitForDialog(R.id.queding);
		View panel = second.getWindow().getDecorView();
		assertEquals(0, panels.getChildCount());
		assertEquals("400", Troops.text(panel, R.id.bubing_num));
		panel.findViewById(R.id.bt_bubing_diaobing).performClick();
		Dialog allot = GameRun.waitForDialog(R.id.bt_queding);
		for (int i = 0; i < 3; i++) {
			allot.findViewById(R.id.bt_zengjia).performClick();
		}
		allot.findViewById(R.id.bt_queding).performClick();
		panel.findViewById(R.id.queding).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !second.isShowing();
			}
		});

		assertEquals(300, next.getFootmannum());
		assertEquals(-100, next.getCityid());
		assertEquals(0, old.getFootmannum());
		assertEquals(1, old.getStation());
		assertEquals(100, me.info.getBarrack().getFootmannum());
		com.belrevex.sango.model.proto.UserInfo mine = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		assertEquals(1, mine.getOfficerlist(0).getStation());
		assertEquals(0, mine.getOfficerlist(0).getRidernum());
		assertEquals(30, mine.getOfficerlist(0).getAttack());
		assertEquals(300, mine.getOfficerlist(1).getFootmannum());
	}
}
