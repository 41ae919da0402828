package com.belrevex.sango;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import cn.ralnevan.g13000255.R;

import com.belrevex.util.SGUpdateResource;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** With no resource pack on the card, the launcher downloads the server's pack and unpacks it. */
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
}
