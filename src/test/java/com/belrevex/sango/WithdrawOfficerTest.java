package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.MainCity;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The garrison tab's button brings officers back from the main city, a stronghold and the arena;
 * an officer that has just taken an arena stronghold rests there for its hour and can't leave.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawOfficerTest {
	@Test
	public void officersComeBackFromTheirPosts() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.info.setMaincity(new MainCity());
		Officer city = OfficerService.hire(me, 11, 12, 3);
		city.setFootmannum(200);
		Officer stronghold = OfficerService.hire(me, 12, 10, 6);
		Officer arena = OfficerService.hire(me, 13, 9, 7);
		Officer locked = OfficerService.hire(me, 1, 9, 1);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(33, 1, "", "", 2, 1, 2);
		ArenaOccupyTest.occupyWith(game, 0);
		GeneralItemsTest.waitForText(game.getString(R.string.JUDIAN));
		GameRun.closePopups();
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				game.findViewById(R.id.generalpanel_btn_garrison).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
				return pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() == 4;
			}
		});

		for (Officer o : new Officer[] {city, stronghold, arena}) {
			withdrawFirst(game);
			GeneralItemsTest.waitForText(game.getString(R.string.withdrawSuccess));
			assertEquals(1, o.getStation());
			GameRun.closePopups();
		}
		assertEquals(0, city.getFootmannum());
		assertEquals(1, ((ViewGroup) pages.getChildAt(0)).getChildCount());
		assertEquals(1, com.belrevex.sango.model.UserInfo.getUserInfo_().getOfficerlist(2).getStation());

		TextView note = (TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0).findViewById(R.id.general_nowtype_id);
		assertEquals(game.getString(R.string.LABEL_TETIL_TEXT), note.getText().toString().trim());
		withdrawFirst(game);
		GeneralItemsTest.waitForText(game.getString(R.string.LEITAI_OFFICER_CAN_NOT_ACT));
		assertEquals(7, locked.getStation());
	}

	private static void withdrawFirst(sango game) {
		ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		((ViewGroup) pages.getChildAt(0)).getChildAt(0).findViewById(R.id.general_see_id).performClick();
	}
}
