// Stand-in for the Sina HTTP-DNS cache: names resolve through the system resolver; init only logs.
package com.sina.util.dnscache;

import android.content.Context;
import android.util.Log;

public class DNSCache {
	public static void Init(Context context) { Log.i("DNSCache", "init (stand-in, system DNS)"); }
}
