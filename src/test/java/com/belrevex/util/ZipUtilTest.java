package com.belrevex.util;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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

	@Test(expected = FileNotFoundException.class)
	public void aZipWithoutThePakFails() throws Exception {
		ZipUtil.unzip(zip().getPath(), folder.getRoot().getPath(), "gamedatahd.pak");
	}
}
