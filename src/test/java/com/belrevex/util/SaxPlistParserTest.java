package com.belrevex.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaxPlistParserTest {

	@Test
	public void readsAnXmlPlist() throws Exception {
		String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
				+ "<plist version=\"1.0\"><dict><key>1</key><dict>"
				+ "<key>name</key><string>abc</string><key>q</key><integer>5</integer>"
				+ "<key>l</key><array><true/><real>1.5</real></array>"
				+ "</dict></dict></plist>";
		Map root = (Map) new SaxPlistParser(new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8))).parse();
		Map entry = (Map) root.get("1");
		assertEquals("abc", entry.get("name"));
		assertEquals(5, entry.get("q"));
		assertEquals(Arrays.asList(true, 1.5), (List) entry.get("l"));
	}
}
