package com.belrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinaryPlistParserTest {

	@Test
	public void givesTheShapesOfTheXmlParser() throws Exception {
		NSDictionary item = new NSDictionary();
		item.put("name", "spear");
		item.put("value", 12);
		item.put("flags", new NSArray(new NSNumber(true), new NSNumber(1.5)));
		item.put("blob", new NSData(new byte[] { 1, 2 }));
		NSDictionary root = new NSDictionary();
		root.put("200", item);
		byte[] bytes = BinaryPropertyListWriter.writeToArray(root);

		HashMap result = (HashMap) new BinaryPlistParser(new ByteArrayInputStream(bytes)).parse();
		HashMap parsed = (HashMap) result.get("200");
		assertEquals("spear", parsed.get("name"));
		assertEquals(Integer.valueOf(12), parsed.get("value"));
		assertEquals(new ArrayList<Object>(Arrays.asList(true, 1.5)), (ArrayList) parsed.get("flags"));
		assertFalse(parsed.containsKey("blob"));
	}
}
