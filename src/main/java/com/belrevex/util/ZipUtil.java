package com.belrevex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the game data pak from the downloaded zip.
 */
public class ZipUtil {

	/** Writes the entry of the zip named fileName (in any folder of it) to destDir/fileName. */
	public static void unzip(String zipPath, String destDir, String fileName) throws IOException {
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				String name = entry.getName();
				if (!entry.isDirectory() && name.substring(name.lastIndexOf('/') + 1).equals(fileName)) {
					new File(destDir).mkdirs();
					OutputStream out = new FileOutputStream(new File(destDir, fileName));
					try {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = zip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						out.close();
					}
					return;
				}
			}
			throw new FileNotFoundException(fileName + " not in " + zipPath);
		} finally {
			zip.close();
		}
	}
}
