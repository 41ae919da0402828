package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.constants.Constants;

import gameserver.GameServer;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's security password prompt, after the player set one in the settings: a wrong password
 * is refused and the engine gets no answer; the right one is accepted and handed back to the
 * engine; after a new password is set, the old one is refused and the new one accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordPromptTest {
	private static final String SALT = "sango!@#";

	@Test
	public void rightPasswordConfirmsWrongOneIsRefused() {
		GameRun run = new GameRun();
		run.player("caocao");
		sango game = run.enter("caocao");
		SecurityPasswordTest.set(game, "", "abc123");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);

		engine.showPassWordDialog(0, 5);
		Dialog prompt = GameRun.waitForDialog(R.id.pass_sure);
		enter(prompt, "111111");
		assertEquals("原密码错误", GameRun.dialogText());
		assertTrue(prompt.isShowing());
		assertFalse(Engine.requests.contains("ShowDialogTool.onConfirmNative 0 5"));
		GameRun.closePopups();
		enter(prompt, "abc123");
		assertTrue(Engine.requests.contains("ShowDialogTool.onConfirmNative 0 5"));
		assertFalse(prompt.isShowing());
		assertEquals(GameServer.md5("abc123" + SALT), Constants.screctPassword);

		SecurityPasswordTest.set(game, "abc123", "xyz789");
		engine.showPassWordDialog(1, 6);
		prompt = GameRun.waitForDialog(R.id.pass_sure);
		enter(prompt, "abc123");
		assertEquals("原密码错误", GameRun.dialogText());
		GameRun.closePopups();
		enter(prompt, "xyz789");
		assertTrue(Engine.requests.contains("ShowDialogTool.onConfirmNative 1 6"));
		assertFalse(prompt.isShowing());
	}

	private static void enter(Dialog prompt, String password) {
		((EditText) prompt.findViewById(R.id.pass_text)).setText(password);
		prompt.findViewById(R.id.pass_sure).performClick();
		GameRun.settle();
	}
}
