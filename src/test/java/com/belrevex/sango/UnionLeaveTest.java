package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;
import gameserver.UnionService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A member claims the union's welfare once a day and leaves his union; as the leader of another
 * he dismisses it with the security password he set in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionLeaveTest {
	@Test
	public void welfareThenLeaveThenDismiss() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final UnionService unions = run.server.service(UnionService.class);
		final UnionService.Union wei = unions.found("魏国", run.player("zhangliao"), me);
		final sango game = run.enter("caocao");
		SecurityPasswordTest.set(game, "", "8888");

		open(game, "魏国");
		game.findViewById(R.id.union_zizhongying).performClick();
		final Dialog welfare = GameRun.waitForDialog(R.id.union_welfare_count);
		waitForCount(welfare, "0/1");
		welfare.findViewById(R.id.union_welfare_linqu_but).performClick();
		UnionLeaderTest.waitForMessage(game, R.string.union_get_succeed);
		assertEquals("1/1", count(welfare));
		assertEquals(995, me.property().getHonor());
		assertEquals(1, me.info.getDayfightcount());
		assertEquals(995, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getHonor());
		welfare.findViewById(R.id.union_welfare_linqu_but).performClick();
		UnionLeaderTest.waitForMessage(game, R.string.union_welfare1_today_do);
		welfare.findViewById(R.id.bt_delet).performClick();

		game.findViewById(R.id.union_hall).performClick();
		game.findViewById(R.id.union_infobut).performClick();
		game.findViewById(R.id.bt_exit_union).performClick();
		assertEquals(game.getString(R.string.quit_union_prompt), GameRun.dialogText());
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		UnionLeaderTest.waitForMessage(game, R.string.quit_union_Success);
		assertFalse(wei.members.contains(me.id));

		unions.found("许都", me, run.player("lubu"));
		open(game, "许都");
		game.findViewById(R.id.union_hall).performClick();
		game.findViewById(R.id.union_infobut).performClick();
		game.findViewById(R.id.bt_exit_union).performClick();
		assertEquals(game.getString(R.string.quit_union_leader_prompt), GameRun.dialogText());
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		UnionLeaderTest.waitForMessage(game, R.string.dismiss_union_Success);
		assertNull(unions.of(me));
		assertEquals(1, unions.unions.size());
	}

	/** The engine opens the union panel, which shows the player's union. */
	static void open(final sango game, final String union) {
		new Cocos2dxDialog(game).showUnionPanel();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return union.equals(UnionFindTest.text(game, R.id.union_name));
			}
		});
	}

	static String count(Dialog welfare) {
		return ((TextView) welfare.findViewById(R.id.union_welfare_count)).getText().toString();
	}

	static void waitForCount(final Dialog welfare, final String count) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count.equals(count(welfare));
			}
		});
	}
}
