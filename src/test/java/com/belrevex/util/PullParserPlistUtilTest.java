package com.belrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullParserPlistUtilTest {

	private static final String PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<plist version=\"1.0\"><dict>"
			+ "<key>100</key><dict><key>name</key><string>green tea</string><key>value</key><integer>5</integer></dict>"
			+ "<key>200</key><dict><key>name</key><string>spear</string><key>value</key><integer>12</integer><key>icon</key><string>spear.png</string></dict>"
			+ "</dict></plist>";

	@Test
	public void readsOnlyTheEntriesOfTheGivenXmlId() {
		Map data = PullParserPlistUtil.readXML(
				new ByteArrayInputStream(PLIST.getBytes(StandardCharsets.UTF_8)), "200");
		assertEquals("spear", data.get("name"));
		assertEquals("12", data.get("value"));
		assertEquals("spear.png", data.get("icon"));
		assertEquals(3, data.size());
	}

	@Test
	public void anUnknownXmlIdGivesAnEmptyMap() {
		Map data = PullParserPlistUtil.readXML(
				new ByteArrayInputStream(PLIST.getBytes(StandardCharsets.UTF_8)), "300");
		assertFalse(data.containsKey("name"));
	}
}
