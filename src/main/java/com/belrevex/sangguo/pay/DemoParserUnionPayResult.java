/*
 * Pulls fields out of a UnionPay result XML string into payResult, indexed by the public
 * constants. A pull parser walks the events one by one. A start tag whose name is in XML_KEY
 * raises that key's flag, and the matching end tag lowers it. Text events are copied into every
 * slot whose flag is up. Parse errors are printed and leave the slots filled so far.
 */
package com.belrevex.sangguo.pay;

import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析银联支付结果参数XML的类 <br>
 * payResult[0] 元素下标可在本类直接访问
 */
public class DemoParserUnionPayResult {
	/**
	 * The order must match the index constants below, since payResult[i] holds the text for
	 * XML_KEY[i].
	 */
	private String[] XML_KEY = new String[] { "application", "merchantId",
			"merchantOrderId", "merchantOrderTime", "merchantOrderAmt",
			"cupsQid", "cupsTraceNum", "cupsTraceTime", "cupsRespCode",
			"respCode", "respDesc" };
	private boolean isGetKeyDetails[] = new boolean[XML_KEY.length];
	public static final int application = 0;
	public static final int merchantId = 1;
	public static final int merchantOrderId = 2;
	public static final int merchantOrderTime = 3;
	public static final int merchantOrderAmt = 4;
	public static final int cupsQid = 5;
	public static final int cupsTraceNum = 6;
	public static final int cupsTraceTime = 7;
	public static final int cupsRespCode = 8;
	public static final int respCode = 9;
	public static final int respDesc = 10;

	/**
	 * Not cleared between calls, so keys missing from a new document keep their earlier values or
	 * stay null.
	 */
	public String[] payResult = new String[XML_KEY.length];

	public void ReadUnionPayResult(String xmlBuffer) {
		StringReader strReader = new StringReader(xmlBuffer);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(strReader);
			boolean flage = true;
			while (flage) {
				int type = parser.next();
				switch (type) {
				case XmlPullParser.START_TAG:
					startElement(parser);
					break;
				case XmlPullParser.TEXT:
					textElement(parser);
					break;
				case XmlPullParser.END_TAG:
					endElement(parser);
					break;
				case XmlPullParser.END_DOCUMENT:
					flage = false;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startElement(XmlPullParser parser) {
		String keyName = parser.getName();
		for (int i = 0; i < XML_KEY.length; i++) {
			if (keyName.equals(XML_KEY[i])) {
				isGetKeyDetails[i] = true;
			}
		}
	}

	private void endElement(XmlPullParser parser) {
		String keyName = parser.getName();
		for (int i = 0; i < XML_KEY.length; i++) {
			if (keyName.equals(XML_KEY[i])) {
				isGetKeyDetails[i] = false;
			}
		}
	}

	private void textElement(XmlPullParser parser) {
		for (int i = 0; i < XML_KEY.length; i++) {
			if (isGetKeyDetails[i]) {
				// The last text event inside an element wins; for example <respCode>00</respCode>
				// sets payResult[9] to "00".
				payResult[i] = parser.getText();
			}
		}
	}
}
