package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signing in with an own account on the launcher: a wrong password is refused with the server's
 * error text and nothing starts; the right one leads into that player's city.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
	@Test
	public void ownAccountSignIn() {
		final GameRun run = new GameRun();
		run.player("liu+bei@shu.cn");
		run.installPak();
		final LoginActivity login = run.launch();

		((EditText) login.findViewById(R.id.etx_zhanghao)).setText("liu+bei@shu.cn");
		((EditText) login.findViewById(R.id.etx_mima)).setText("wrong");
		login.findViewById(R.id.btn_denglu).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});

		assertEquals(login.getString(R.string.STATUS_LOGIN_FAIL), GameRun.dialogText());
		assertNull(shadowOf(login).getNextStartedActivity());

		ShadowDialog.getLatestDialog().findViewById(R.id.tishikuang_bg).performClick();
		((EditText) login.findViewById(R.id.etx_mima)).setText("secret");
		login.findViewById(R.id.btn_denglu).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		final sango game = run.follow();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("liu+bei@shu.cn", UserInfo.getUserInfo_().getUser().getName());
	}
}
