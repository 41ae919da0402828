// Stand-in for cn.uc.gamesdk.log.AccountPrefs (UC game SDK internal): the SDK's small settings,
// kept in the app's SharedPreferences: the account type last used to log in, the order being paid,
// when the last phone-bill key download started (-1 none running), and the operator login kept
// for phone-bill payment.
package cn.uc.gamesdk.log;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPrefs {
	private static final String PREFS = "ucgamesdk";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveLastAccountType(Context ctx, int type) {
		prefs(ctx).edit().putInt("lastAccountType", type).commit();
	}

	public static int getLastAccountType(Context ctx) {
		return prefs(ctx).getInt("lastAccountType", 0);
	}

	/** Keeps the order being paid; null forgets it. */
	public static void saveOrderData(Context ctx, String order) {
		prefs(ctx).edit().putString("orderData", order).commit();
	}

	public static void setCmwapUpdateTime(Context ctx, long time) {
		prefs(ctx).edit().putLong("cmwapUpdateTime", time).commit();
	}

	public static long getCmwapUpdateTime(Context ctx) {
		return prefs(ctx).getLong("cmwapUpdateTime", -1L);
	}

	public static void saveLoginInfo(Context ctx, String info) {
		prefs(ctx).edit().putString("cmwapLoginInfo", info).commit();
	}

	/** The kept operator login, or null. */
	public static String getLoginInfo(Context ctx) {
		return prefs(ctx).getString("cmwapLoginInfo", null);
	}
}
