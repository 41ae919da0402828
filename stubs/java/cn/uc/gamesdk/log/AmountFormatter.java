// Stand-in for cn.uc.gamesdk.log.AmountFormatter (UC game SDK internal): date formats for the
// SDK's log files. Only the members that FileLogger calls.
package cn.uc.gamesdk.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AmountFormatter {
	public static String now() {
		return formatNow("yyyy-MM-dd HH:mm:ss");
	}

	public static String formatNow(String pattern) {
		return formatDate(new Date(), pattern);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
