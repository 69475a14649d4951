// Stand-in for the U1City object helper: null-safe equals.
package com.android.u1city.common.util;

public class ObjectUtils {
	public static boolean isEquals(Object a, Object b) { return a == null ? b == null : a.equals(b); }
}
