// Stand-in for cn.jpush.android.service.PushService, the push SDK's service (its internals and
// its server can't be had): it keeps no connection, only whether it runs. a(): it may be started
// (it is not running); f: it is started again when the user unlocks the phone; g: it was started
// and reconnects when the network comes back.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
	public static boolean f = true;
	public static boolean g;
	private static boolean running;

	public static boolean a() {
		return !running;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		running = true;
		g = true;
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
