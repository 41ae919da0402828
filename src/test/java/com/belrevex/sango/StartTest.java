package com.belrevex.sango;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.belrevex.sango.constants.Constants;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void start() throws Exception {
		final GameServer server = GameServer.start();
		server.createRole(server.addAccount("player1", "secret"), 1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityPreCreated(Activity a, Bundle b) {
				if (a instanceof LoginActivity) {
					LoginActivity.Loadinginstance = (LoginActivity) a;
					Constants.checkVersionURL = server.url() + "check-version/index.jsp";
					Constants.sangoURL = server.url();
					Constants.sangoResourceURL = server.url();
				}
			}
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertNotNull(login);
		com.ralnevan.android.Ralnevan.login("player1");
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		Activity next = shadowOf(login).getNextStartedActivity() == null ? null : null;
		android.content.Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("started: " + splash);
		LoadingForSangoActivity loading = Robolectric.buildActivity(LoadingForSangoActivity.class, splash).setup().get();
		android.content.Intent main = shadowOf(loading).getNextStartedActivity();
		System.out.println("started: " + main);
		sango game = Robolectric.buildActivity(sango.class, main).setup().get();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("drawer: " + game.findViewById(cn.ralnevan.g13000255.R.id.drawer).getVisibility());
		System.out.println("received: " + server.received);
		System.out.println("pak: " + new java.io.File(Environment.getExternalStorageDirectory() + "/belrevex/sango/data/gamedatahd.pak").length());
		System.out.println("sangoURL: " + Constants.sangoURL);
		System.out.println("dialogs: " + org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
		System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
