// Stand-in for the U1City string helper.
package com.android.u1city.common.util;

public class StringUtils {
	public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
}
