// Stand-in for com.ralnevan.android.utils.Encrypt (Ralnevan platform SDK): the digests and encodings
// its callers sign requests with: the MD5 of the text's UTF-8 bytes in lower-case hex, and the
// standard Base64 of them. No key is involved.
package com.ralnevan.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public class Encrypt {
	private static final Encrypt instance = new Encrypt();

	public static Encrypt getInstance() {
		return instance;
	}

	/** The MD5 digest in hex, or null when the text is null. */
	public String encryptMD5(String s) {
		if (s == null) {
			return null;
		}
		try {
			StringBuilder h = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				h.append(String.format("%02x", b & 0xff));
			}
			return h.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			return null;
		}
	}

	public String encryptBase64(String s) {
		return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}
}
