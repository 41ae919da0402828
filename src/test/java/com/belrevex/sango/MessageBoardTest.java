package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.SocialService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's own message board in the message centre: the messages others left, with a reply
 * button on theirs; writing one (an empty one is refused), replying to one, and clearing the board.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {
	@Test
	public void boardIsReadWrittenRepliedAndCleared() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		GameServer.Player lubu = run.player("lubu");
		final SocialService social = run.server.service(SocialService.class);
		social.leave(me, lubu, "来战", "-1", "");
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showMessagePanel(111);
		final Dialog centre = GameRun.waitForDialog(R.id.imagebutton_5);
		MessageCentreTest.tap(centre.findViewById(R.id.imagebutton_5));
		final ListView board = (ListView) centre.findViewById(R.id.liuyan_list);
		waitForRows(board, 1);
		assertEquals("lubu说：", row(board, 0, R.id.liuyan_said));
		assertEquals("来战", row(board, 0, R.id.liuyan_cont));

		centre.findViewById(R.id.shuru).performClick();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_01).getVisibility());
		centre.findViewById(R.id.leaves).performClick();
		assertEquals("请输入内容", GameRun.dialogText());
		GameRun.closePopups();
		assertEquals(1, social.boards.get(me.id).size());

		centre.findViewById(R.id.shuru).performClick();
		((EditText) centre.findViewById(R.id.et_message)).setText("谁敢来");
		centre.findViewById(R.id.leaves).performClick();
		waitForRows(board, 2);
		assertEquals("  caocao说：", row(board, 0, R.id.liuyan_said));
		assertEquals(View.GONE, view(board, 0, R.id.reply_button).getVisibility());

		view(board, 1, R.id.reply_button).performClick();
		((EditText) centre.findViewById(R.id.et_message)).setText("奉陪");
		centre.findViewById(R.id.leaves).performClick();
		waitForRows(board, 3);
		JSONObject reply = social.boards.get(me.id).get(2);
		assertEquals("奉陪", reply.optString("msg"));
		assertEquals(String.valueOf(lubu.id), reply.optString("replyToId"));
		assertEquals("caocao回复lubu说：", row(board, 0, R.id.liuyan_said));

		centre.findViewById(R.id.clear).performClick();
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return social.boards.get(me.id).isEmpty();
			}
		});
		waitForRows(board, 3);
		assertEquals("", row(board, 0, R.id.liuyan_cont));
	}

	/** Waits for the board to list n messages below its header. */
	static void waitForRows(final ListView board, final int n) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return board.getAdapter() != null && board.getAdapter().getCount() == n + board.getHeaderViewsCount();
			}
		});
	}

	static View view(ListView board, int i, int id) {
		return board.getAdapter().getView(i + board.getHeaderViewsCount(), null, board).findViewById(id);
	}

	static String row(ListView board, int i, int id) {
		return ((TextView) view(board, i, id)).getText().toString();
	}
}
