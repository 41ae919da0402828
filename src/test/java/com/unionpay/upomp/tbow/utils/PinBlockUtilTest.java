package com.unionpay.upomp.tbow.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The PIN block (ISO 9564 format 0): the PIN field (length, digits, F padding) XOR the card
 * number's twelve digits before the check digit, which 11- and 12-digit numbers get by padding
 * with zeros on the left. A PIN or card number left blank gives no block.
 */
public class PinBlockUtilTest {
	@Test
	public void pinBlocksOfCardNumbersOfEachLength() throws Exception {
		PinBlockUtil util = new PinBlockUtil();
		// PIN field 04 12 34 FF FF FF FF FF
		assertEquals("04126C7FFEDCBA98", hex(util.encryptedPin("1234", "6225880012345678")));
		// 12 digits: 0000 0622 5880 0123
		assertEquals("041232DDA77FFEDC", hex(util.encryptedPin("1234", "622588001234")));
		// 11 digits: 0000 0062 2588 0012, the same from the char form
		assertEquals("0412349DDA77FFED", hex(util.encryptedPin("1234", "62258800123")));
		assertEquals("0412349DDA77FFED", hex(util.encryptedPinChar("1234".toCharArray(), "62258800123".toCharArray())));
		// an odd PIN ends with an F nibble: 05 12 34 5F FF FF FF FF
		assertEquals("05126CDFFEDCBA98", hex(util.encryptedPin("12345", "6225880012345678")));

		assertNull(util.encryptedPin(" ", "6225880012345678"));
		assertNull(util.encryptedPin("1234", ""));
		assertNull(util.encryptedPinChar(new char[0], "62258800123".toCharArray()));
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x & 0xff));
		}
		return s.toString();
	}
}
