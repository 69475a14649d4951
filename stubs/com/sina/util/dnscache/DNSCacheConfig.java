// Stand-in for the Sina HTTP-DNS settings: saves them locally (preferences "dnscache_config"), contacts no address.
package com.sina.util.dnscache;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores each public Data field under its own name as a string; a null field becomes "null".
 */
public class DNSCacheConfig {
	public static class Data {
		public String HTTPDNS_LOG_SAMPLE_RATE, HTTPDNS_SWITCH, SCHEDULE_LOG_INTERVAL, SCHEDULE_SPEED_INTERVAL,
				SCHEDULE_TIMER_INTERVAL, IP_OVERDUE_DELAY, IS_MY_HTTP_SERVER, IS_DNSPOD_SERVER, DNSPOD_SERVER_API,
				DNSPOD_ID, DNSPOD_KEY, IS_UDPDNS_SERVER, UDPDNS_SERVER_API, IS_SORT, SPEEDTEST_PLUGIN_NUM,
				PRIORITY_PLUGIN_NUM, SUCCESSNUM_PLUGIN_NUM, ERRNUM_PLUGIN_NUM, SUCCESSTIME_PLUGIN_NUM;
		public List<String> HTTPDNS_SERVER_API = new ArrayList<String>();
	}

	public static void saveLocalConfigAndSync(Context context, Data data) {
		SharedPreferences.Editor ed = context.getSharedPreferences("dnscache_config", 0).edit();
		try {
			for (Field f : Data.class.getFields()) ed.putString(f.getName(), String.valueOf(f.get(data)));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		ed.apply();
	}
}
