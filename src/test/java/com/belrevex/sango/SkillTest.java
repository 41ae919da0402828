package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.GeneralDetailsPanel;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The details' skills: a tap on an empty slot learns the skill of a book picked from the bag; the
 * forget button, with a scroll and its confirm, forgets the last skill.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillTest {
	@Test
	public void learnThenForgetASkill() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final Officer guanyu = OfficerService.hire(me, 11, 12, 1);
		guanyu.addSkills(3101);
		guanyu.getSkillenhance().setEquipattackenhancerate(0.2f);
		run.server.give(me, 3102, 1);
		run.server.give(me, 3002, 1);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);
		Dialog details = GeneralDetailsTest.tapPortrait(game, 0);

		touch(panel(details), MotionEvent.ACTION_UP, GeneralDetailsPanel.KILL_LOGO_HELF_X + 5, GeneralDetailsPanel.KILL_LOGO_START_Y + 5);
		pick("坚守");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guanyu.getSkillsCount() == 2;
			}
		});
		GameRun.settle();
		assertEquals(Arrays.asList(3101, 3102), panel(details).getGeneral().getSkillsVector());
		assertEquals(0.1f, panel(details).getGeneral().getSkillenhance().getDefenceenhancerate(), 0.001);
		assertEquals(0.2f, panel(details).getGeneral().getSkillenhance().getEquipattackenhancerate(), 0.001);
		touch(panel(details), MotionEvent.ACTION_DOWN, GeneralDetailsPanel.KILL_LOGO_HELF_X + 5, GeneralDetailsPanel.KILL_LOGO_START_Y + 5);
		String drawn = GeneralDetailsTest.draw(panel(details));
		assertTrue(drawn, drawn.contains("防御时伤害降低"));
		touch(panel(details), MotionEvent.ACTION_UP, GeneralDetailsPanel.KILL_LOGO_HELF_X + 5, GeneralDetailsPanel.KILL_LOGO_START_Y + 5);

		touch(panel(details), MotionEvent.ACTION_DOWN, GeneralDetailsPanel.REPEARTKILL_BTN_X + 2, GeneralDetailsPanel.REPEARTKILL_BTN_Y + 2);
		touch(panel(details), MotionEvent.ACTION_UP, GeneralDetailsPanel.REPEARTKILL_BTN_X + 2, GeneralDetailsPanel.REPEARTKILL_BTN_Y + 2);
		pick("遗忘卷轴");
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guanyu.getSkillsCount() == 1;
			}
		});
		GameRun.settle();
		assertEquals(Arrays.asList(3101), panel(details).getGeneral().getSkillsVector());
		assertEquals(0, me.info.getItemlist(1).getNum());
		assertEquals(Arrays.asList(3101), com.belrevex.sango.model.UserInfo.getUserInfo_().getOfficerlist(0).getSkillsVector());
	}

	/** The details panel on top (each redraw of the details adds one). */
	private static GeneralDetailsPanel panel(Dialog details) {
		ViewGroup content = (ViewGroup) details.findViewById(android.R.id.content);
		View top = content.getChildAt(content.getChildCount() - 1);
		return (GeneralDetailsPanel) top.findViewById(R.id.general_detailspanel);
	}

	private static void touch(View v, int action, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Picks the named item in the item picker that is showing. */
	private static void pick(String item) {
		Dialog picker = GameRun.waitForDialog(R.id.bag_item_text);
		GameRun.settle();
		View cell = GeneralItemsTest.cell(picker.getWindow().getDecorView(), item);
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
