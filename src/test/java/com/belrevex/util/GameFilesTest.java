package com.belrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrevex.sango.LoginActivity;
import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Game files come from the engine's pak; BasePlistParser reads XML plists (with their DOCTYPE) and
 * binary ones into the same shapes, and refuses anything else.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void xmlAndBinaryPlistsFromThePak() throws Exception {
		NSDictionary item = new NSDictionary();
		item.put("name", "spear");
		item.put("value", 12);
		item.put("flags", new NSArray(new NSNumber(true), new NSNumber(1.5)));
		item.put("blob", new NSData(new byte[] {1, 2}));
		NSDictionary root = new NSDictionary();
		root.put("200", item);
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
				+ "<plist version=\"1.0\"><dict><key>1</key><dict>"
				+ "<key>name</key><string>abc</string><key>q</key><integer>5</integer>"
				+ "<key>l</key><array><true/><real>1.5</real></array>"
				+ "</dict></dict></plist>";
		File pak = folder.newFile("gamedatahd.pak");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pak));
		out.putNextEntry(new ZipEntry("items.plist"));
		out.write(BinaryPropertyListWriter.writeToArray(root));
		out.putNextEntry(new ZipEntry("skills.plist"));
		out.write(xml.getBytes(StandardCharsets.UTF_8));
		out.putNextEntry(new ZipEntry("notes.plist"));
		out.write("just text".getBytes(StandardCharsets.UTF_8));
		out.close();
		Class.forName(LoginActivity.class.getName());
		Cocos2dxActivity.nativeSetPaths(pak.getPath());

		Map binary = (Map) ((Map) BasePlistParser.parse("items.plist")).get("200");
		assertEquals("spear", binary.get("name"));
		assertEquals(Integer.valueOf(12), binary.get("value"));
		assertEquals(Arrays.asList(true, 1.5), (List) binary.get("flags"));
		assertFalse(binary.containsKey("blob"));
		Map text = (Map) ((Map) BasePlistParser.parse("skills.plist")).get("1");
		assertEquals("abc", text.get("name"));
		assertEquals(5, text.get("q"));
		assertEquals(Arrays.asList(true, 1.5), (List) text.get("l"));
		try {
			BasePlistParser.parse("notes.plist");
			throw new AssertionError("an unknown format was read");
		} catch (Exception e) {
			assertEquals("unknwon plist format", e.getMessage());
		}
	}
}
