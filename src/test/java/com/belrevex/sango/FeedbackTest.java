package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The engine's feedback dialog: an empty text is refused before anything is sent; a text is sent
 * to the server, and the history pane lists the player's feedback as the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Test
	public void feedbackIsSentAndListed() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showWenTiFankui();
		final Dialog feedback = GameRun.waitForDialog(R.id.fankui_tijiao);
		feedback.findViewById(R.id.fankui_tijiao).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		send(run, feedback, "城池无法升级");
		send(run, feedback, "武将头像不见了");
		send(run, feedback, "装备&宝石+1不见了");

		feedback.findViewById(R.id.fankui_jilu).performClick();
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.fankuijilu).getVisibility());
		assertEquals(View.GONE, feedback.findViewById(R.id.fankuineirong).getVisibility());
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return messages(feedback).size() == 3;
			}
		});
		assertEquals("[城池无法升级, 武将头像不见了, 装备&宝石+1不见了]", messages(feedback).toString());
		feedback.findViewById(R.id.btn_back).performClick();
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.fankuineirong).getVisibility());
		feedback.findViewById(R.id.btn_close).performClick();
		assertFalse(feedback.isShowing());
	}

	private static void send(final GameRun run, Dialog feedback, final String text) {
		((EditText) feedback.findViewById(R.id.fankuicontent)).setText(text);
		feedback.findViewById(R.id.fankui_tijiao).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (String r : run.server.received.toArray(new String[0])) {
					if (r.startsWith("messageService/feedback?") && r.contains("p1=" + text)) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/** The texts the history list shows. */
	private static List<String> messages(Dialog feedback) {
		List<String> texts = new ArrayList<String>();
		ListAdapter a = ((ListView) feedback.findViewById(android.R.id.list)).getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof Map) {
				texts.add(String.valueOf(((Map) a.getItem(i)).get("msg")));
			}
		}
		return texts;
	}
}
