package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dordario.init.DBManager;
import com.dordario.init.MyApp;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SummaryTest extends AppTest {
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static String day(int ago) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - ago * DAY));
	}

	/** Adds summary rows (savetime, doc_id, shown, read, seconds) and one picture-table row. */
	private static void insert(MyApp app, Object[]... rows) {
		SQLiteDatabase db = app.openOrCreateDatabase("huaping.db", 0, null);
		for (Object[] r : rows) {
			ContentValues v = new ContentValues();
			v.put("savetime", (String) r[0]);
			v.put("doc_id", (String) r[1]);
			v.put("showtimes", (Integer) r[2]);
			v.put("readtimes", (Integer) r[3]);
			v.put("showtime", (Integer) r[4]);
			db.insert("summary", null, v);
		}
		ContentValues img = new ContentValues();
		img.put("doc_id", "p1");
		db.insert("imgtable", null, img);
		db.close();
	}

	/** Runs the app's start (MyApp.onCreate) again, as a new process start would. */
	private static void restart(MyApp app, long lastClean) {
		app.getSharedPreferences("Clean", 0).edit().putLong("lastcleantime", lastClean).commit();
		EventBus.getDefault().unregister(app);
		app.onCreate();
	}

	@Test
	public void earlierDaysAreSentAtStartAndRemovedTodayKept() throws Exception {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		DBManager dbm = DBManager.getInstance(app);
		int sent = server.summaries().size();

		// only today's rows, cleaned up a day ago: nothing is sent, the picture table stays
		insert(app, new Object[] { day(0), "t1", 1, 1, 5 });
		restart(app, System.currentTimeMillis() - DAY);
		assertEquals(1, dbm.selectimgTable("-1", "-1", "-1", "-1").size());

		// earlier days are sent and removed; the last cleanup was eight days ago: the picture table is emptied
		insert(app, new Object[] { day(1), "y1", 5, 2, 30 }, new Object[] { day(1), "y2", 3, 0, 12 },
				new Object[] { day(2), "z1", 7, 1, 8 });
		restart(app, System.currentTimeMillis() - 8 * DAY);
		assertEquals(0, dbm.selectimgTable("-1", "-1", "-1", "-1").size());
		// and the cleanup is dated, so the next start keeps the table
		assertTrue(app.getSharedPreferences("Clean", 0).getLong("lastcleantime", 0) > System.currentTimeMillis() - DAY);
		idleUntil(() -> dbm.selectsummary().size() == 1);
		assertEquals("t1", dbm.selectsummary().get(0).getDoc_id());

		assertEquals(sent + 1, server.summaries().size());
		String body = server.summaries().get(sent);
		assertFalse(body.contains("t1"));
		JSONArray days = new JSONArray(body);
		assertEquals(2, days.length());
		JSONObject yesterday = days.getJSONObject(0).getString("date").equals(day(1)) ? days.getJSONObject(0)
				: days.getJSONObject(1);
		JSONObject y1 = yesterday.getJSONObject("data").getJSONObject("y1");
		assertEquals("y1 5 2 30", y1.getString("doc_id") + " " + y1.getString("view") + " " + y1.getString("read") + " "
				+ y1.getString("expose_time"));
		assertEquals(2, yesterday.getJSONObject("data").length());
	}
}
