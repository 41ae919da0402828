// Stand-in for cn.uc.gamesdk.log.DeviceInfo (UC game SDK internal): the phone's details for the
// SDK's error log and for paying by phone bill.
package cn.uc.gamesdk.log;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	private static TelephonyManager phone(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The phone number, or null when the phone or the permission to read it is missing. */
	public static String getPhoneNumber(Context ctx) {
		try {
			TelephonyManager tm = phone(ctx);
			return tm == null ? null : tm.getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	/** The SIM card's subscriber id, or "" when it can't be read. */
	public static String getImsi(Context ctx) {
		try {
			TelephonyManager tm = phone(ctx);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/** The phone's device id, or "" when it can't be read. */
	public static String getDeviceId(Context ctx) {
		try {
			TelephonyManager tm = phone(ctx);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
