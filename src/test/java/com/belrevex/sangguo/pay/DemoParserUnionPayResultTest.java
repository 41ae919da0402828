package com.belrevex.sangguo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading the UnionPay result XML into payResult by the tag indexes: every tag's text, a tag
 * missing from the reply stays null, and a reply cut short keeps what was read before the break.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoParserUnionPayResultTest {
	@Test
	public void payResultTagsAreRead() {
		DemoParserUnionPayResult r = new DemoParserUnionPayResult();
		r.ReadUnionPayResult("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp><application>LanchPay.Rsp</application>"
				+ "<merchantId>898000000000001</merchantId><merchantOrderId>20130501001</merchantOrderId>"
				+ "<merchantOrderTime>20130501120000</merchantOrderTime><merchantOrderAmt>500</merchantOrderAmt>"
				+ "<cupsQid>201305011200001</cupsQid><cupsTraceNum>123456</cupsTraceNum><cupsTraceTime>0501120000</cupsTraceTime>"
				+ "<cupsRespCode>00</cupsRespCode><respCode>0000</respCode></upomp>");
		assertEquals("LanchPay.Rsp", r.payResult[DemoParserUnionPayResult.application]);
		assertEquals("898000000000001", r.payResult[DemoParserUnionPayResult.merchantId]);
		assertEquals("20130501001", r.payResult[DemoParserUnionPayResult.merchantOrderId]);
		assertEquals("20130501120000", r.payResult[DemoParserUnionPayResult.merchantOrderTime]);
		assertEquals("500", r.payResult[DemoParserUnionPayResult.merchantOrderAmt]);
		assertEquals("201305011200001", r.payResult[DemoParserUnionPayResult.cupsQid]);
		assertEquals("123456", r.payResult[DemoParserUnionPayResult.cupsTraceNum]);
		assertEquals("0501120000", r.payResult[DemoParserUnionPayResult.cupsTraceTime]);
		assertEquals("00", r.payResult[DemoParserUnionPayResult.cupsRespCode]);
		assertEquals("0000", r.payResult[DemoParserUnionPayResult.respCode]);
		assertNull(r.payResult[DemoParserUnionPayResult.respDesc]);

		DemoParserUnionPayResult cut = new DemoParserUnionPayResult();
		cut.ReadUnionPayResult("<upomp><merchantOrderId>20130501002</merchantOrderId><respCode>01</resp");
		assertEquals("20130501002", cut.payResult[DemoParserUnionPayResult.merchantOrderId]);
		assertEquals("01", cut.payResult[DemoParserUnionPayResult.respCode]);
		assertNull(cut.payResult[DemoParserUnionPayResult.respDesc]);
	}
}
