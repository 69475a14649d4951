/*
 * isMobileNum accepts, for example, 13000000000 but rejects a leading 12; gettime uses the device
 * clock and time zone.
 */
package com.dordario.init;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Common {
	// 11 位大陆手机号
	public static boolean isMobileNum(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	// 当前时间 "HH:mm"
	public static String gettime() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}
}
