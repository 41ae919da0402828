package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.ralnevan.android.C2DMBaseReceiver;
import com.ralnevan.android.social.common.RemoteNotification;
import com.sydelix.androidpn.client.NotificationCountRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The platform's push notices: one that comes while the game is not running goes to the status
 * bar, with its icon fetched from the notice's address, and is queued; one that comes with the
 * game in front is handed to the listener, and the queued one is shown over the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {
	@Test
	public void noticesGoToTheStatusBarOrToTheGame() throws Exception {
		GameRun run = new GameRun();
		run.player("caocao");
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		app.sendBroadcast(notice("n1", "城池被围", run.server.url() + "headicon/zhaoYun.png", "siege"));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return NotificationCountRecord.reported.contains("n1");
			}
		});
		Notification n = shadowOf(nm).getNotification("siege", C2DMBaseReceiver.C2DM_BASE_RECEIVER_NOTIFICATION_ID);
		assertEquals(R.layout.notification_normal, n.contentView.getLayoutId());
		View shown = n.contentView.apply(app, null);
		assertEquals("三国", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("城池被围", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) shown.findViewById(R.id.notification_image)).getDrawable();
		assertEquals(56, icon.getBitmap().getWidth());
		// a notice whose payload is plain text, not JSON, shows nothing
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("NOTIFICATION_MESSAGE", "城池被围")
				.putExtra("NOTIFICATION_ID", "plain"));
		GameRun.settle();
		assertEquals(1, shadowOf(nm).size());

		final List<String> handed = new ArrayList<String>();
		C2DMBaseReceiver.setListener(new RemoteNotification.RemoteNotificationListener() {
			public void handleReceive(Context context, Intent intent) {
				handed.add(intent.getStringExtra("NOTIFICATION_ID"));
			}
		});
		run.enter("caocao");
		app.sendBroadcast(notice("n2", "援军已到", "", "reinforce"));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "城池被围".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(Arrays.asList("reinforce"), handed);
		assertEquals(1, shadowOf(nm).size());
		assertEquals(Arrays.asList("n1"), NotificationCountRecord.reported);
	}

	/** A notice as the platform's push client hands it over: the payload as JSON and the notice's key. */
	private static Intent notice(String id, String message, String iconUrl, String key) throws Exception {
		return new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("NOTIFICATION_MESSAGE", new JSONObject().put("id", id).put("message", message)
						.put("iconUrl", iconUrl).put("style", "normal").toString())
				.putExtra("NOTIFICATION_ID", key);
	}
}
