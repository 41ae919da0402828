package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.panel.SetPassword;

import gameserver.GameServer;
import gameserver.SettingsService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The security password from the settings: set, changed with the old one, cleared; a wrong old
 * password is refused by the server, and two new ones that differ are caught before sending.
 * The client keeps the password as the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPasswordTest {
	@Test
	public void setChangeAndClear() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		sango game = run.enter("caocao");

		SetPassword form = open(game);
		assertFalse(form.findViewById(R.id.old_pass).isEnabled());
		submit(form, "", "abc123", "abc123");
		assertEquals(SettingsService.secret("abc123"), me.info.getUser().getSecuritypassword());
		String kept = UserInfo.getUserInfo_().getUser().getSecuritypassword();
		assertEquals(me.info.getUser().getSecuritypassword(), kept);
		assertEquals(kept, Constants.screctPassword);

		form = open(game);
		int requests = run.server.received.size();
		type(form, "abc123", "def456", "def465");
		GameRun.tap(form.findViewById(R.id.setpass_button));
		assertEquals("两次输入的密码不一致", GameRun.dialogText());
		assertEquals(requests, run.server.received.size());
		GameRun.closePopups();

		type(form, "wrong1", "def456", "def456");
		GameRun.tap(form.findViewById(R.id.setpass_button));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "数据异常".equals(GameRun.dialogText());
			}
		});
		assertFalse(form.isFinishing());
		assertEquals(SettingsService.secret("abc123"), me.info.getUser().getSecuritypassword());
		GameRun.closePopups();

		submit(form, "abc123", "def456", "def456");
		assertEquals(SettingsService.secret("def456"), me.info.getUser().getSecuritypassword());
		assertEquals(me.info.getUser().getSecuritypassword(), UserInfo.getUserInfo_().getUser().getSecuritypassword());

		submit(open(game), "def456", "", "");
		assertNull(me.info.getUser().getSecuritypassword());
		assertNull(UserInfo.getUserInfo_().getUser().getSecuritypassword());

		// a password with the query's separator reaches the server whole
		submit(open(game), "", "ab&12", "ab&12");
		assertEquals(SettingsService.secret("ab&12"), me.info.getUser().getSecuritypassword());
		assertEquals(me.info.getUser().getSecuritypassword(), UserInfo.getUserInfo_().getUser().getSecuritypassword());
	}

	/** The player sets his security password in the settings, giving the old one. */
	static void set(sango game, String old, String password) {
		submit(open(game), old, password, password);
	}

	/** The engine opens the settings, whose password button opens the form. */
	private static SetPassword open(final sango game) {
		new Cocos2dxDialog(game).showSetUpActivity();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.setup_mima) != null;
			}
		});
		GameRun.tap(game.findViewById(R.id.setup_mima));
		return Robolectric.buildActivity(SetPassword.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private static void type(SetPassword form, String old, String now, String again) {
		((EditText) form.findViewById(R.id.old_pass)).setText(old);
		((EditText) form.findViewById(R.id.new_pass)).setText(now);
		((EditText) form.findViewById(R.id.again_pass)).setText(again);
	}

	/** Fills the form, confirms and waits for it to close. */
	private static void submit(final SetPassword form, String old, String now, String again) {
		type(form, old, now, again);
		GameRun.tap(form.findViewById(R.id.setpass_button));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		assertTrue(form.isFinishing());
	}
}
