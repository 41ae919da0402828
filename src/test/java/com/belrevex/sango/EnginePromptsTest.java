package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's prompts: a confirm/cancel prompt in both forms hands the player's answer back to
 * the engine with the engine's own target and tag; a message box and a notice show the engine's
 * text until OK.
 */
@RunWith(RobolectricTestRunner.class)
public class EnginePromptsTest {
	@Test
	public void promptsHandTheAnswerBackAndMessagesShowTheText() {
		GameRun run = new GameRun();
		run.player("caocao");
		sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);

		engine.showAlertDialog(7, 3, 60006, 60007);
		Dialog prompt = GameRun.waitForDialog(R.id.tanchuk_qued);
		assertEquals("终止试炼", ((TextView) prompt.findViewById(R.id.tishi_text)).getText().toString());
		assertEquals("确定要终止试炼关卡吗？", ((TextView) prompt.findViewById(R.id.tishi_cont)).getText().toString());
		prompt.findViewById(R.id.tanchuk_qued).performClick();
		assertTrue(Engine.requests.contains("ShowDialogTool.onConfirmNative 7 3"));
		assertFalse(prompt.isShowing());

		engine.showAlertDialog(7, 4, 60006, 60025, 30);
		prompt = GameRun.waitForDialog(R.id.tanchuk_qx);
		assertEquals("该将领正在试炼中", ((TextView) prompt.findViewById(R.id.tishi_cont)).getText().toString());
		prompt.findViewById(R.id.tanchuk_qx).performClick();
		assertTrue(Engine.requests.contains("ShowDialogTool.onCancelNative 7 4"));
		assertFalse(Engine.requests.contains("ShowDialogTool.onConfirmNative 7 4"));
		assertFalse(prompt.isShowing());

		engine.showAlertDialogResponse("", "城池已被占领");
		assertEquals("城池已被占领", GameRun.dialogText());
		GameRun.closePopups();
		engine.notice("公告", "服务器将于今晚维护");
		assertEquals("服务器将于今晚维护", GameRun.dialogText());
		GameRun.closePopups();
		assertEquals(null, GameRun.dialogText());
	}
}
