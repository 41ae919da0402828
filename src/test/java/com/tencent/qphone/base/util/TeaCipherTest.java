package com.tencent.qphone.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * The SDK's TEA cipher (no caller in the game): what it encrypts with a 16-byte key it decrypts
 * again, whole or from a part of a buffer, for texts of several lengths; the cipher text is salted
 * (two encryptions differ), and the wrong key is refused.
 */
public class TeaCipherTest {
	@Test
	public void roundTrip() {
		byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		TeaCipher tea = new TeaCipher();
		for (String text : new String[] {"", "a", "一八一二", "the quick brown fox jumps over the lazy dog"}) {
			byte[] plain = text.getBytes(StandardCharsets.UTF_8);
			byte[] cipher = tea.encrypt(plain, key);
			assertNotNull(cipher);
			assertEquals(0, cipher.length % 8);
			assertArrayEquals(plain, tea.decrypt(cipher, key));
			byte[] framed = new byte[cipher.length + 3];
			System.arraycopy(cipher, 0, framed, 3, cipher.length);
			assertArrayEquals(plain, tea.decrypt(framed, 3, cipher.length, key));
			assertEquals(false, Arrays.equals(cipher, tea.encrypt(plain, key)));
		}
		byte[] cipher = tea.encrypt("secret".getBytes(StandardCharsets.UTF_8), key);
		assertNull(tea.decrypt(cipher, "fedcba9876543210".getBytes(StandardCharsets.US_ASCII)));
	}
}
