package com.belrevex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resource pack fetched in three parts with progress, then its pak unpacked; an address the
 * server doesn't serve fails.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void packIsFetchedInPartsAndUnpacked() throws Exception {
		GameServer server = GameServer.start();
		String url = server.url() + "andriod/gamedatalc1.1.zip";
		final List<Integer> progress = new ArrayList<Integer>();
		FileDownloader loader = new FileDownloader(RuntimeEnvironment.getApplication(), url, folder.getRoot(), 3);
		loader.download(new DownloadProgressListener() {
			public void onDownloadSize(int size) {
				progress.add(size);
			}
		});
		byte[] zip = server.pakZip(32, "gamedatalc.pak");
		assertEquals(zip.length, loader.getFileSize());
		assertEquals(Integer.valueOf(zip.length), progress.get(progress.size() - 1));
		File data = new File(folder.getRoot(), "data");
		ZipUtil.unzip(new File(folder.getRoot(), "gamedatalc1.1.zip").getPath(), data.getPath(), "gamedatalc.pak");
		assertArrayEquals(server.pak(32), Files.readAllBytes(new File(data, "gamedatalc.pak").toPath()));

		try {
			new FileDownloader(RuntimeEnvironment.getApplication(), server.url() + "andriod/missing.bin", folder.getRoot(), 3);
			throw new AssertionError("a missing file was downloaded");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("missing.bin"));
		}
	}
}
