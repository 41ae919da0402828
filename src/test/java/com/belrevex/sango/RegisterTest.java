package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Registering an own account from the launcher: passwords that differ are refused, then it works and leads to a city. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Test
	public void registersAnAccountAndFillsTheLoginFields() {
		final GameRun run = new GameRun();
		run.installPak();
		final LoginActivity login = run.launch();
		login.findViewById(R.id.btn_zhuce).performClick();
		RegisteActivity register = Robolectric.buildActivity(RegisteActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();

		((EditText) register.findViewById(R.id.etx_zhuceyouxiang)).setText("zhaoyun@shu.cn");
		((EditText) register.findViewById(R.id.etx_nicheng)).setText("zhaoyun");
		((EditText) register.findViewById(R.id.etx_registe_mima)).setText("changban");
		((EditText) register.findViewById(R.id.etx_querenmima)).setText("changbam");
		register.findViewById(R.id.btn_quedingzhuce).performClick();
		assertEquals(register.getString(R.string.register_null5), GameRun.dialogText());
		assertNull(run.server.account("zhaoyun@shu.cn"));

		ShadowDialog.getLatestDialog().dismiss();
		((EditText) register.findViewById(R.id.etx_querenmima)).setText("changban");
		register.findViewById(R.id.btn_quedingzhuce).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return run.server.account("zhaoyun@shu.cn") != null;
			}
		});
		GameRun.settle();
		GameServer.Player p = run.server.account("zhaoyun@shu.cn");
		assertNotNull(p);
		assertEquals(GameServer.md5("changban"), p.password);
		assertEquals(register.getString(R.string.register_succed), GameRun.dialogText());
		assertEquals("zhaoyun@shu.cn", login.etx_zhanghao.getText().toString());
		assertEquals("changban", login.etx_mima.getText().toString());

		// signing in with it: the new account chooses a country once, and its city comes up
		ShadowDialog.getLatestDialog().dismiss();
		register.finish();
		login.findViewById(R.id.btn_denglu).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		final sango game = run.follow();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		SelectCountry select = Robolectric.buildActivity(SelectCountry.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		SelectCountryTest.tap(select.findViewById(R.id.img_shu));
		SelectCountryTest.tap(select.findViewById(R.id.btn_start));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(1, run.server.players.size());
		assertEquals(2, p.info.getUser().getCountry());
	}
}
