package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.GeneralDetailsPanel;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The details' battle tactics list: the third tactic chosen is the officer's, on the server and in the list. */
@RunWith(RobolectricTestRunner.class)
public class GeneralTacticsTest {
	@Test
	public void choosingATacticChangesTheOfficers() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		final Officer guanyu = OfficerService.hire(me, 11, 12, 1);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);
		Dialog details = GeneralDetailsTest.tapPortrait(game, 0);
		GeneralDetailsPanel panel = (GeneralDetailsPanel) details.findViewById(R.id.general_detailspanel);

		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, GeneralDetailsPanel.NOR_TACTICS_X + 2,
				GeneralDetailsPanel.NOR_TACTICS_Y + 2, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, GeneralDetailsPanel.TACTICS_SELECT__BG_X + 5,
				GeneralDetailsPanel.TACTICS_SELECT__BG_Y + GeneralDetailsPanel.TACTICS_SELECT_ITEM_H * 2 + 5, 0));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guanyu.getWithdrawtype() == 3;
			}
		});
		GameRun.settle();
		assertEquals(3, panel.getGeneral().getWithdrawtype());

		details.findViewById(R.id.debutton).performClick();
		GameRun.settle();
		ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		TextView tactic = (TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0).findViewById(R.id.general_war_id);
		assertEquals("战斗策略：" + Constants.war_tactics[2], tactic.getText().toString());
	}
}
