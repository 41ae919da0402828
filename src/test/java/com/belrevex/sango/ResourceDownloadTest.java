package com.belrevex.sango;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.ContextThemeWrapper;

import cn.ralnevan.g13000255.R;

import com.belrevex.util.SGUpdateResource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * With no resource pack on the card, the launcher downloads the server's pack and unpacks it. With
 * an older pack, the launcher fetches the server's patch; a patch the server hasn't got is reported
 * on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {
	@Test
	public void missingPackIsDownloadedAndUnpacked() throws Exception {
		GameRun run = new GameRun();
		run.server.pakVersion = "1.3";
		LoginActivity login = run.launch();

		File pak = new File(Environment.getExternalStorageDirectory(), "belrevex/sango/data/gamedatahd.pak");
		assertArrayEquals(run.server.pak(48), Files.readAllBytes(pak.toPath()));
		assertEquals("1.3", SGUpdateResource.getVersion(pak.getPath()));
		assertEquals(login.getString(R.string.success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingPatchIsReportedOnTheLoginScreen() {
		GameRun run = new GameRun();
		run.installPak();
		run.server.pakVersion = "1.2";
		run.server.patchMissing = true;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("服务器数据异常，下载失败，请从新进入", shadowOf(d).getMessage().toString());
		assertSame(login, ((ContextThemeWrapper) d.getContext()).getBaseContext());
	}
}
