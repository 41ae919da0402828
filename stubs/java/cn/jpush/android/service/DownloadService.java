// Stand-in for cn.jpush.android.service.DownloadService, the push SDK's download of offered apps
// (its internals can't be had): a(): a download waits for the network; a(Context) resumes it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
	private static boolean waiting;

	public static boolean a() {
		return waiting;
	}

	public static void a(Context context) {
		context.startService(new Intent(context, DownloadService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		waiting = false;
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
