package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.ChoiceGeneralsActivity;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Reincarnation at the inn: the main officer and the second one are chosen among famous pairs
 * (a 3-star and a 2-star pair too, in either order), the stone may be added, and the confirm
 * leaves one officer a star higher; choosing the second first is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReincarnationTest {
	@Test
	public void twoOfficersBecomeOne() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.property().setRank(3);
		Officer zhangfei = OfficerService.hire(me, 12, 10, 1);
		OfficerService.hire(me, 12, 8, 1);
		OfficerService.hire(me, 11, 9, 1).setOfficerstar(star(2, 1));
		Officer guanyu = OfficerService.hire(me, 11, 12, 1);
		guanyu.setOfficerstar(star(3, 1, 2));
		OfficerService.hire(me, 1, 5, 1);
		run.server.give(me, 772, 1);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showInnPanel(4);
		InnHallTest.cards(game, R.id.innpanel_officer_name);
		game.findViewById(R.id.metempsychosisId).performClick();

		game.findViewById(R.id.LieutenantChioseId).performClick();
		assertEquals("请先选择主将", GameRun.dialogText());
		GameRun.closePopups();

		assertEquals(Arrays.asList("张飞", "张飞", "关羽", "关羽"), choose(game, R.id.ChoiceMainGeneralsButton, 0));
		assertEquals(Arrays.asList("张飞"), choose(game, R.id.LieutenantChioseId, 0));
		game.findViewById(R.id.user_reincarnation_stone_button).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		game.findViewById(R.id.zhuanshengButtonId).performClick();
		assertEquals("确定让张飞转生吗？副将将被消耗", GameRun.dialogText());
		GameRun.showing(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		GeneralItemsTest.waitForText("将领转生成功！防御力提升，当前1星");
		assertEquals(4, me.info.getOfficerlistCount());
		assertEquals(1, zhangfei.getOfficerstar().getStarlevel());
		assertEquals(0.4f, zhangfei.getOfficerstar().getStardefenceadd(), 0.001);
		assertEquals(0, me.info.getItemlist(0).getNum());
		assertEquals(4, com.belrevex.sango.model.UserInfo.getUserInfo_().getOfficerlistCount());
		GameRun.closePopups();

		assertEquals(Arrays.asList("关羽", "关羽"), choose(game, R.id.ChoiceMainGeneralsButton, 1));
		assertEquals(Arrays.asList("关羽"), choose(game, R.id.LieutenantChioseId, 0));
		game.findViewById(R.id.zhuanshengButtonId).performClick();
		assertEquals("主将当前为3星，确定让关羽转生吗？副将将被消耗", GameRun.dialogText());
		GameRun.showing(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		GeneralItemsTest.waitForText("将领转生成功！获得星级技能：攻击时有几率暴击,受伤减少一成");
		assertEquals(3, me.info.getOfficerlistCount());
		assertEquals(0.2f, guanyu.getOfficerstar().getStardefenceadd(), 0.001);
	}

	private static Officer.OfficerStar star(int level, Integer... skills) {
		Officer.OfficerStar s = new Officer.OfficerStar();
		s.setStarlevel(level);
		s.setStarattr("attack");
		s.setStarskillsVector(new java.util.Vector<Integer>(Arrays.asList(skills)));
		return s;
	}

	/**
	 * Presses a choose button of the reincarnation tab, picks the officer at this place in the
	 * chooser that opens, and hands its answer back as the system does; returns the names offered.
	 */
	private static List<String> choose(sango game, int button, int index) {
		game.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		final ChoiceGeneralsActivity chooser = Robolectric.buildActivity(ChoiceGeneralsActivity.class, started.intent).setup().get();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewGroup pages = (ViewGroup) chooser.findViewById(R.id.chioseGeneralsScrollLayout);
				return pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > 0;
			}
		});
		ViewGroup grid = (ViewGroup) ((ViewGroup) chooser.findViewById(R.id.chioseGeneralsScrollLayout)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.choiceGeneralsNameId)).getText().toString());
		}
		grid.getChildAt(index).performClick();
		chooser.findViewById(R.id.chioseGeneralsButtonId).performClick();
		shadowOf(game).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		GameRun.settle();
		return names;
	}
}
