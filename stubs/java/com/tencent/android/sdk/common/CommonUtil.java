// Stand-in for com.tencent.android.sdk.common.CommonUtil (Tencent open SDK, not served by any
// registry): the request helpers that the SDK's open-API calls use (query string, JSON body,
// parsing of "k=v&k=v" replies, nonce, signature, hex) and its toasts and dialogs. Only the
// members that the SDK's code in the tree calls.
package com.tencent.android.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oauth.signpost.OAuth;

import org.json.JSONObject;

public class CommonUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static boolean ckIsEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** "k1=v1&k2=v2", keys and values percent-encoded; a null value is sent empty. */
	public static String generateQueryString(Map params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(OAuth.percentEncode(String.valueOf(entry.getKey()))).append('=');
				if (entry.getValue() != null) {
					sb.append(OAuth.percentEncode(String.valueOf(entry.getValue())));
				}
			}
		}
		return sb.toString();
	}

	/** The parameters as the text of one JSON object. */
	public static String generateQueryJson(Map params) {
		return params == null ? "{}" : new JSONObject(params).toString();
	}

	/** Parses a reply "k1=v1&k2=v2" (values url-decoded); null for a null text. */
	public static OpSdkParams getParameters(String text) {
		if (text == null) {
			return null;
		}
		OpSdkParams params = new OpSdkParams();
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.add(decode(key), decode(value));
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	public static String generateNonce() {
		return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
	}

	/** Base64 of the HMAC-SHA1 of data under key, percent-encoded when urlEncode is true. */
	public static String generateSignatureByKey(String data, String key, boolean urlEncode) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			String sig = Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
			return urlEncode ? OAuth.percentEncode(sig) : sig;
		} catch (Exception e) {
			Logger.error("generateSignatureByKey failed: " + e.getMessage());
			return "";
		}
	}

	public static String htmlEncode(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String bytes2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				sb.append(String.format("%02X", b & 0xff));
			}
		}
		return sb.toString();
	}

	public static void showWaningToast(Context ctx, String msg) {
		if (ctx != null) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** Tells the user that the login app is missing; the app itself can't be had here. */
	public static void showDownloadLoggerDialog(Context ctx) {
		showAlertDialog(ctx, "提示", "没有找到登录器,请先安装登录器再登录。", "确定", null, null, null, null);
	}

	/** An error dialog whose button closes the activity. */
	public static void showExitErrorDialog(final Context ctx, String title, String msg) {
		showAlertDialog(ctx, title, msg, "退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (ctx instanceof Activity) {
					((Activity) ctx).finish();
				}
			}
		}, null, null, null);
	}

	public static void showAlertDialog(Context ctx, String title, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
		if (ctx == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg);
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}
		builder.show();
	}
}
