package com.belrevex.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File zip() throws Exception {
		File zip = folder.newFile("gamedatalc.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("readme.txt"));
		out.write("not the pak".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("data/gamedatalc.pak"));
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		return zip;
	}

	@Test
	public void extractsThePakIntoTheFolder() throws Exception {
		File dest = new File(folder.getRoot(), "data");
		ZipUtil.unzip(zip().getPath(), dest.getPath(), "gamedatalc.pak");
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Files.readAllBytes(new File(dest, "gamedatalc.pak").toPath()));
	}

	@Test(expected = FileNotFoundException.class)
	public void aZipWithoutThePakFails() throws Exception {
		ZipUtil.unzip(zip().getPath(), folder.getRoot().getPath(), "gamedatahd.pak");
	}
}
