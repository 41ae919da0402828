package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A wrong password on the launcher is refused with the server's error text, and nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest {
	@Test
	public void wrongPasswordShowsTheServersErrorText() {
		GameRun run = new GameRun();
		run.player("liubei@shu.cn");
		run.installPak();
		LoginActivity login = run.launch();

		((EditText) login.findViewById(R.id.etx_zhanghao)).setText("liubei@shu.cn");
		((EditText) login.findViewById(R.id.etx_mima)).setText("wrong");
		login.findViewById(R.id.btn_denglu).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});

		assertEquals(login.getString(R.string.STATUS_LOGIN_FAIL), GameRun.dialogText());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
