// Stand-in for cn.uc.gamesdk.log.DeviceInfo (UC game SDK internal): the phone's details for the
// SDK's error log. Only the member that FileLogger calls.
package cn.uc.gamesdk.log;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	/** The phone number, or null when the phone or the permission to read it is missing. */
	public static String getPhoneNumber(Context ctx) {
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}
}
