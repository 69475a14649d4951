/*
 * Feeds custom push messages to the push agent's message and notification-click handlers, then
 * checks the toasts, saved picture limits, custom notification views and started screens. It also
 * checks rows of the picture table in huaping.db and entries of MyApp.savelist. deliver hands a
 * message to the handler, then idles the main looper so posted work runs before the asserts. rows
 * writes the table directly through SQLite, while row and top read it back through DBManager, so
 * each test sets its rows before delivering and reads them afterwards.
 */
package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dordario.init.Constant;
import com.dordario.init.DBManager;
import com.dordario.init.MyApp;
import com.dordario.swiping.huaInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static UMessage msg(String custom) {
		UMessage m = new UMessage();
		m.custom = custom;
		return m;
	}

	/** The push service delivers a custom message; MyApp handles it on the main looper. */
	private static void deliver(String custom) {
		PushAgent.getInstance(app()).getMessageHandler().dealWithCustomMessage(app(), msg(custom));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picture-table rows: doc_id, ifshow, iftop, neworold, img. */
	private static void rows(String[]... rows) {
		// DBManager empties the table first, so only the given rows exist; the separate SQLite
		// handle is closed once the inserts are done.
		DBManager.getInstance(app()).clearimgTable();
		SQLiteDatabase db = app().openOrCreateDatabase("huaping.db", 0, null);
		for (String[] r : rows) {
			ContentValues v = new ContentValues();
			v.put("doc_id", r[0]);
			v.put("ifshow", r[1]);
			v.put("iftop", r[2]);
			v.put("neworold", r[3]);
			v.put("img", r[4]);
			db.insert("imgtable", null, v);
		}
		db.close();
	}

	private static huaInfo row(String doc) {
		// Returns null when no listed row has doc as its artcileId.
		for (huaInfo h : DBManager.getInstance(app()).selectimgTable("-1", "-1", "-1", "-1")) {
			if (h.artcileId.equals(doc)) {
				return h;
			}
		}
		return null;
	}

	/** iftop, neworold, ifneedreplace of a row. */
	private static String top(String doc) {
		huaInfo h = row(doc);
		// The three flags are joined as text, so iftop 1, neworold 1 and ifneedreplace 0 read 110;
		// a missing row throws a NullPointerException here.
		return h.iftop + h.neworold + h.ifneedreplace;
	}

	@Test
	public void msgToastsAndConfigSetPicSavesTheLimits() {
		deliver("{\"type\":\"msg\",\"text\":\"hello\"}");
		// A msg message is toasted as its whole JSON text, not only its text field.
		assertEquals("{\"type\":\"msg\",\"text\":\"hello\"}", ShadowToast.getTextOfLatestToast());

		deliver("{\"type\":\"config_set_pic\",\"pic_max_amount\":\"20\",\"efficient_time\":\"5\"}");
		assertEquals(20, Constant.MAXNUM);
		assertEquals(5, Constant.SHOWTIME);
		assertEquals(20, app().getSharedPreferences("configuration", 0).getInt("maxnum", 0));
		assertEquals(5, app().getSharedPreferences("configuration", 0).getInt("showtime", 0));
		// Without pic_max_amount the message changes nothing, not even efficient_time.
		deliver("{\"type\":\"config_set_pic\",\"efficient_time\":\"7\"}"); // no amount: nothing changes
		assertEquals(5, Constant.SHOWTIME);
		// MAXNUM and SHOWTIME are static and outlive the test, so they are set to 10 and 3 here.
		Constant.MAXNUM = 10;
		Constant.SHOWTIME = 3;
	}

	@Test
	public void attrSetPinsAndUnpinsOnlyForIsTopOneOrZero() {
		// Starting flags as ifshow, iftop, neworold: a is 1,0,0; b is 0,1,1; c and d are 1,1,1.
		rows(new String[] { "a", "1", "0", "0", null }, new String[] { "b", "0", "1", "1", null },
				new String[] { "c", "1", "1", "1", null }, new String[] { "d", "1", "1", "1", null });
		deliver("{\"type\":\"attr_set\",\"doc_id\":\"a\",\"is_top\":\"1\"}");
		deliver("{\"type\":\"attr_set\",\"doc_id\":\"b\",\"is_top\":\"1\"}");
		deliver("{\"type\":\"attr_set\",\"doc_id\":\"c\",\"is_top\":\"1\"}");
		// is_top 1 is expected to leave a and c, which are shown, at 111, and b, whose ifshow is
		// 0, at 110 with ifneedreplace still 0.
		assertEquals("111", top("a"));
		assertEquals("110", top("b"));
		assertEquals("111", top("c"));

		deliver("{\"type\":\"attr_set\",\"doc_id\":\"c\",\"is_top\":\"0\"}");
		// is_top 0 clears all three flags of c; any other value, such as 2, leaves d as it
		// started.
		assertEquals("000", top("c"));
		deliver("{\"type\":\"attr_set\",\"doc_id\":\"d\",\"is_top\":\"2\"}");
		assertEquals("110", top("d"));
	}

	@Test
	public void reEditRewritesTheRowAndDrawDisableForbidsItInTableAndSavelist() {
		rows(new String[] { "e", "1", "0", "0", "/sdcard/pic/e.jpg" }, new String[] { "f", "1", "0", "0", null });
		deliver("{\"type\":\"re_edit\",\"doc_id\":\"e\",\"bigimage\":\"http://cdn/big2.jpg\",\"cover_img\":\"cov2\","
				+ "\"price\":\"0.30\",\"title\":\"T2\",\"update_time\":\"99\",\"is_top\":\"1\"}");
		huaInfo e = row("e");
		assertEquals("10", e.ifedited + e.ifshow);
		assertEquals("http://cdn/big2.jpg http://cdn/big2.jpg cov2 0.30 T2 99 1",
				e.img + " " + e.bigimage + " " + e.cover_img + " " + e.price + " " + e.title + " " + e.update_time + " " + e.iftop);

		MyApp.savelist.clear();
		// Each doc is added to savelist before its draw_disable; both table rows are expected to
		// become forbidden (1) and hidden (0).
		for (String doc : new String[] { "e", "f" }) {
			huaInfo h = new huaInfo();
			h.artcileId = doc;
			MyApp.savelist.add(h);
			deliver("{\"type\":\"draw_disable\",\"doc_id\":\"" + doc + "\"}");
			assertEquals("10", row(doc).ifforbidden + row(doc).ifshow);
		}
		assertEquals("1", MyApp.savelist.get(0).ifforbidden);
		assertNull(MyApp.savelist.get(1).ifforbidden); // no stored picture: savelist left alone
		MyApp.savelist.clear();
	}

	@Test
	public void notificationStylesOneAndTwoUseTheCustomView() {
		UMessage m = msg("{}");
		m.title = "T";
		m.text = "body";
		// builder_id 1 and 2 both use notification_view; only style 2 fills in the title, while
		// style 1 leaves it empty.
		for (int id = 1; id <= 2; id++) {
			m.builder_id = id;
			Notification n = PushAgent.getInstance(app()).getMessageHandler().getNotification(app(), m);
			assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
			View v = n.contentView.apply(app(), new FrameLayout(app()));
			assertEquals(id == 2 ? "T" : "", text(v, R.id.notification_title));
		}
		assertEquals("action", shadowOf(app()).getBroadcastIntents().get(0).getAction());
	}

	/** The simple names of the screens a tapped notification opens. */
	private static String opened(String custom) {
		// Earlier started intents are drained first, so only this tap's intents are collected.
		// Several are joined with commas, each cut to its simple class name:
		// .activity.MyMessageActivity becomes MyMessageActivity.
		while (nextStarted() != null) {
		}
		PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), msg(custom));
		StringBuilder b = new StringBuilder();
		for (Intent i; (i = nextStarted()) != null;) {
			b.append(b.length() > 0 ? "," : "").append(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		return b.toString();
	}

	@Test
	public void tappedNotificationOpensItsScreenOrLoginFirst() {
		assertEquals("MyMessageActivity", opened("{\"type\":\"jianyi\"}"));
		assertEquals("MyMessageActivity", opened("{\"type\":\"notice\"}"));
		assertEquals("InviteRecordActivity", opened("{\"type\":\"sub\"}"));
		// type other opens nothing; when not logged in, article_detail with TAG 2 opens the login
		// screen and with an empty TAG opens nothing.
		assertEquals("", opened("{\"type\":\"other\",\"Html5Url\":\"p\",\"TAG\":\"2\"}"));
		String article = "{\"type\":\"article_detail\",\"Html5Url\":\"index.php?s=/App/Web/article&id=1\",\"TAG\":\"";
		assertEquals("New_LoginActivity", opened(article + "2\"}"));
		assertEquals("", opened(article + "\"}"));

		// With the WeiXin login flag set, TAG 2 opens WebViewActivity, 4 opens
		// Notice_detailActivity and 3 opens nothing; the relative Html5Url is prefixed with
		// DOMAIN_NAME to form htmlUrl.
		app().getSharedPreferences("WeiXin", 0).edit().putBoolean("login", true).commit();
		assertEquals("WebViewActivity", opened(article + "2\"}"));
		assertEquals("Notice_detailActivity", opened(article + "4\"}"));
		assertEquals("", opened(article + "3\"}"));
		PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), msg(article + "2\"}"));
		assertEquals(Constant.DOMAIN_NAME + "index.php?s=/App/Web/article&id=1", nextStarted().getStringExtra("htmlUrl"));
	}
}
