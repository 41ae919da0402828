package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.MessageActivity;

import gameserver.GameServer;
import gameserver.SocialService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another player's message board, opened by the engine: his messages, a new one written there
 * (an empty one is refused), and three blank lines for a board that can't be read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@Test
	public void anotherPlayersBoardIsReadAndWritten() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final GameServer.Player lubu = run.player("lubu");
		final SocialService social = run.server.service(SocialService.class);
		social.leave(lubu, lubu, "天下无双", "-1", "");
		final sango game = run.enter("caocao");

		final MessageActivity board = open(game, lubu.id);
		waitForRows(board, "lubu说：");
		assertEquals("天下无双", row(board, 0, R.id.tv_message));

		board.findViewById(R.id.bt_shuru).performClick();
		board.findViewById(R.id.bt_liuyan).performClick();
		assertEquals("请输入内容", GameRun.dialogText());
		GameRun.closePopups();

		((EditText) board.findViewById(R.id.et_message)).setText("久仰&无双=#1");
		board.findViewById(R.id.bt_liuyan).performClick();
		waitForRows(board, "caocao说：");
		assertEquals("久仰&无双=#1", row(board, 0, R.id.tv_message));
		assertEquals("久仰&无双=#1", social.boards.get(lubu.id).get(1).optString("msg"));
		assertEquals("caocao", social.activities.get(lubu.id).get(0).optJSONArray("vars").optString(0));

		MessageActivity unknown = open(game, 99999);
		waitForRows(unknown, "");
		assertEquals(3, ((ListView) unknown.findViewById(android.R.id.list)).getAdapter().getCount() - 1);
	}

	/** The board the engine opens for a player. */
	static MessageActivity open(sango game, int userId) {
		new Cocos2dxDialog(game).showMessageActivity(userId);
		Intent i = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(MessageActivity.class, i).setup().get();
	}

	/** Waits until the first line below the header shows this name. */
	static void waitForRows(final MessageActivity board, final String firstName) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) board.findViewById(android.R.id.list);
				return list.getAdapter() != null && list.getAdapter().getCount() > 1 && firstName.equals(row(board, 0, R.id.tv_name));
			}
		});
	}

	static String row(MessageActivity board, int i, int id) {
		ListView list = (ListView) board.findViewById(android.R.id.list);
		return ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(id)).getText().toString();
	}
}
