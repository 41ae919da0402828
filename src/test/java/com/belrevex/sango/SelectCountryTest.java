package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new player without a role is asked for a country; the role is made and the city comes up. */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryTest {
	@Test
	public void newPlayerChoosesACountryAndEntersTheCity() {
		final GameRun run = new GameRun();
		run.server.addAccount("sunquan", "secret");
		run.installPak();
		run.launch();
		final sango game = run.signIn("sunquan");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		SelectCountry select = Robolectric.buildActivity(SelectCountry.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

		// a role made meanwhile on another device: the refusal leaves the screen usable
		GameServer.Player p = run.server.account("sunquan");
		p.info.getUser().setCountry(1);
		tap(select.findViewById(R.id.btn_start));
		final View start = select.findViewById(R.id.btn_start);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return start.isEnabled();
			}
		});
		assertNull(GameRun.showing(R.id.loading_text));
		p.info.getUser().setCountry(0);

		tap(select.findViewById(R.id.img_wu));
		tap(select.findViewById(R.id.btn_start));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(3, p.info.getUser().getCountry());
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
