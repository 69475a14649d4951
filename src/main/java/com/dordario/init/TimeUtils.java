/*
 * Turns an HH:mm:ss clock time into epoch milliseconds for today's date in the default time zone.
 */
package com.dordario.init;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	// 今天 time（"HH:mm:ss"）时刻的毫秒数
	public static long getTimeMillis(String time) {
		try {
			String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day + " " + time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that does not parse gives 0 instead of an exception.
			return 0;
		}
	}
}
