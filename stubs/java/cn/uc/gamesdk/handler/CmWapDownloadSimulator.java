// Stand-in for cn.uc.gamesdk.handler.CmWapDownloadSimulator (UC game SDK internal): gets a new pay
// key for paying by phone bill, which the real one fetches from the operator's pages as a phone's
// browser would. Those pages can't be had: this one asks the download address that the pay server
// gave for {"payKey":…} (with the refer address as Referer) and fills the state with it.
package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.model.cmwap.KulModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class CmWapDownloadSimulator {
	private final String downloadUrl;
	private final String referer;
	private final String phone;
	private KulModel state;

	public CmWapDownloadSimulator(String downloadUrl, Context ctx, String referer, String phone) {
		this.downloadUrl = downloadUrl;
		this.referer = referer;
		this.phone = phone;
	}

	public void setState(KulModel state) {
		this.state = state;
	}

	public KulModel getState() {
		return state;
	}

	/** -1 when a key came; else the step that failed: 1 the download, 2 its answer. */
	public int download() {
		String body;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (referer != null) {
				conn.setRequestProperty("Referer", referer);
			}
			if (state.getUserAgent() != null) {
				conn.setRequestProperty("User-Agent", state.getUserAgent());
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 1;
			}
			try (InputStream in = conn.getInputStream()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException | RuntimeException e) {
			return 1;
		}
		try {
			String payKey = new JSONObject(body).getString("payKey");
			state.setPayKey(payKey);
			if (phone != null && phone.length() > 0) {
				state.setMobileNum(phone);
			}
			state.setLastUpdate(System.currentTimeMillis());
			return -1;
		} catch (JSONException e) {
			return 2;
		}
	}
}
