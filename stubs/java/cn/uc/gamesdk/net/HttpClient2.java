// Stand-in for cn.uc.gamesdk.net.HttpClient2 (UC game SDK internal): the SDK's HTTP client. It
// posts a request's bytes to the address it is given (the SDK server addresses come from the host
// query, see cn.uc.gamesdk.handler.d) and gets pages with query parameters; null when it fails.
package cn.uc.gamesdk.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient2 {
	private static final int TIMEOUT_MS = 30000;
	private final String userAgent;
	private int responseCode;

	public HttpClient2(Context ctx) {
		this(ctx, null);
	}

	public HttpClient2(Context ctx, String userAgent) {
		this.userAgent = userAgent;
	}

	/** The reply's bytes, or null. */
	public byte[] post(String url, byte[] body) {
		try {
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			return read(conn);
		} catch (IOException | RuntimeException e) {
			responseCode = -1;
			return null;
		}
	}

	/** The page's text in the given encoding, or null. */
	public String get(String url, HashMap<String, String> params, String enc) {
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> p : params.entrySet()) {
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), enc))
						.append('=').append(URLEncoder.encode(p.getValue(), enc));
			}
			String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
			byte[] body = read(open(full));
			return body == null ? null : new String(body, enc);
		} catch (IOException | RuntimeException e) {
			responseCode = -1;
			return null;
		}
	}

	/** The HTTP status of the last exchange, -1 when it failed. */
	public int getResponseCode() {
		return responseCode;
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		if (userAgent != null) {
			conn.setRequestProperty("User-Agent", userAgent);
		}
		return conn;
	}

	private byte[] read(HttpURLConnection conn) throws IOException {
		try {
			responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			}
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
