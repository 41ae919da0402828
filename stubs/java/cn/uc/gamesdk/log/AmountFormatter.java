// Stand-in for cn.uc.gamesdk.log.AmountFormatter (UC game SDK internal): date formats for the
// SDK's log files, and amounts of money as the pay screens show them.
package cn.uc.gamesdk.log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AmountFormatter {
	/** An amount in yuan with two decimals, e.g. 10 gives "10.00". */
	public static String format(float amount) {
		return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
	}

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
