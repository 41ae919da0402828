package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.belrevex.sango.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The push receiver, declared in the manifest, takes the system's and the push SDK's broadcasts:
 * after a boot it starts the push service; an opened notification is reported and opens the game
 * (the game declares no receiver of its own for it); an app that a push message offered is
 * reported installed, and that it could not be started; the network's coming and going is told
 * to the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void broadcastsReachTheirEnd() {
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		assertEquals("rtc", service.getStringExtra("rtc"));

		send(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED_PROXY").addCategory(app.getPackageName())
				.putExtra("cn.jpush.android.PUSH_ID", "m1"));
		assertEquals("[m1 1000]", reports().toString());
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		app.getSharedPreferences(cn.jpush.android.a.k.PREFS, 0).edit().putString("com.example.offered", "m2").commit();
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offered")));
		assertEquals("[added:com.example.offered, m2 1002, m2 1100]", reports().toString());
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		assertEquals("[added:com.example.other]", reports().toString());

		send(network(NetworkInfo.State.CONNECTED));
		assertTrue(a.b);
		assertEquals(ServiceInterface.NETWORK_UP, shadowOf(app).getNextStartedService().getAction());
		send(network(NetworkInfo.State.DISCONNECTED));
		assertFalse(a.b);
		assertEquals(ServiceInterface.NETWORK_DOWN, shadowOf(app).getNextStartedService().getAction());
		assertNull(shadowOf(app).getNextStartedService());
	}

	private void send(Intent intent) {
		if (intent.getData() == null) {
			app.sendBroadcast(intent);
		} else {
			// Robolectric's broadcasts reach manifest receivers by action alone: the system's part
			// is played here, handing the broadcast to the receivers the manifest declares for it
			List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
			assertEquals(1, receivers.size());
			try {
				((android.content.BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent network(NetworkInfo.State state) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
	}

	/** The reports handed to the push service since the last look, as "msgId code" or the report. */
	private List<String> reports() {
		List<String> r = new ArrayList<String>();
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			assertEquals(ServiceInterface.REPORT, i.getAction());
			r.add(i.hasExtra("report") ? i.getStringExtra("report") : i.getStringExtra("msgId") + " " + i.getIntExtra("code", 0));
		}
		return r;
	}
}
