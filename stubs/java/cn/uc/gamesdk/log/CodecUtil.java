// Stand-in for cn.uc.gamesdk.log.CodecUtil (UC game SDK internal): the codecs of the SDK. On the
// wire a request or reply is its UTF-8 text, gzip-compressed. A saved password is its UTF-8 bytes
// XOR-ed with the key's bytes, in Base64 (an empty key leaves the bytes as they are).
package cn.uc.gamesdk.log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CodecUtil {
	public static byte[] encode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
			gz.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The text of wire bytes; "" for none or for bytes that are not such text. */
	public static String decode(byte[] data) {
		if (data == null || data.length == 0) {
			return "";
		}
		try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	public static String encode(String text, String key) {
		if (text == null) {
			return "";
		}
		return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key));
	}

	/** The text that encode(text, key) gave; "" for nothing or for a value it did not give. */
	public static String decode(String coded, String key) {
		if (coded == null || coded.length() == 0) {
			return "";
		}
		try {
			return new String(xor(Base64.getDecoder().decode(coded), key), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private static byte[] xor(byte[] data, String key) {
		byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; k.length > 0 && i < data.length; i++) {
			data[i] ^= k[i % k.length];
		}
		return data;
	}
}
