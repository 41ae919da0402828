package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request the server refuses shows the text of its error code, and the list stays empty. */
@RunWith(RobolectricTestRunner.class)
public class RequestRefusedTest {
	@Test
	public void refusalShowsTheErrorCodesText() {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");
		sango.myDrawer.open();
		run.waitForFriends("胡莱莱");
		game.findViewById(R.id.friends_net).performClick();
		EditText search = (EditText) game.findViewById(R.id.friend_search);

		search.setText("99999");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getString(R.string.NET_FRIEND_IS_NOT_EXIST).equals(GameRun.dialogText());
			}
		});
		assertEquals(0, run.friendNames().size());
	}
}
