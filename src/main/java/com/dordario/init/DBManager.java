/*
 * SQLite access to the article image table and the daily summary table. One SQLiteOpenHelper, held
 * in statics, is shared by every DBManager. getInstance rebuilds the singleton only when given a
 * different application context. Each operation fetches the writable database through the helper,
 * and each query closes its own cursor. Image rows are addressed by doc_id and flag updates go
 * through a private varargs helper; summary rows are read in insertion order or pruned by date.
 */
package com.dordario.init;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordario.swiping.huaInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地数据库 huaping.db：
 * imgtable - 文章图片：doc_id, img（本地图片路径）, bigimage, cover_img, price, title, update_time，
 *   标志位 ifshow（已展示）, iftop（置顶）, neworold（新图）, ifneedreplace（需替换）, ifedited（已重编）, ifforbidden（已禁用），取 "0"/"1"；
 * summary - 文章展示/阅读统计：savetime（yyyy-MM-dd）, doc_id, showtimes, readtimes, showtime。
 */
public class DBManager {
	private static DBManager dbManager;
	// 同一个应用共用一个连接
	private static Context appContext;
	/**
	 * Static, so a DBManager built directly with the constructor still shares the helper installed
	 * by the latest construction.
	 */
	private static SQLiteOpenHelper helper;

	public DBManager(Context context) {
		synchronized (DBManager.class) {
			// The helper is replaced only when the application context changes, so within one
			// process it is built once and later constructors reuse it.
			if (appContext != context.getApplicationContext()) {
				appContext = context.getApplicationContext();
				// Version 1 with an empty onUpgrade; onCreate runs only when the database file is
				// first created.
				helper = new SQLiteOpenHelper(appContext, "huaping.db", null, 1) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						db.execSQL("create table imgtable (_id integer primary key autoincrement, doc_id text, img text,"
								+ " bigimage text, cover_img text, price text, title text, update_time text,"
								+ " ifshow text default '0', iftop text default '0', neworold text default '0',"
								+ " ifneedreplace text default '0', ifedited text default '0', ifforbidden text default '0')");
						db.execSQL("create table summary (_id integer primary key autoincrement, savetime text, doc_id text,"
								+ " showtimes integer default 0, readtimes integer default 0, showtime integer default 0)");
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				};
			}
		}
	}

	public static synchronized DBManager getInstance(Context context) {
		// Also rebuilt when a different application context appears, keeping dbManager and helper
		// in step.
		if (dbManager == null || appContext != context.getApplicationContext()) {
			dbManager = new DBManager(context);
		}
		return dbManager;
	}

	private SQLiteDatabase db() {
		// After the first call, getWritableDatabase returns the helper's cached open database, so
		// calling it for each operation does not reopen the file.
		return helper.getWritableDatabase();
	}

	public void clearimgTable() {
		// Deletes all image rows; the summary table is untouched.
		db().delete("imgtable", null, null);
	}

	// 按标志位查图片，"-1" 表示不限
	public ArrayList<huaInfo> selectimgTable(String ifshow, String ifforbidden, String iftop, String neworold) {
		String[] cols = { "ifshow", "ifforbidden", "iftop", "neworold" };
		String[] values = { ifshow, ifforbidden, iftop, neworold };
		// Starting with "1=1" lets every added clause begin with " and ".
		StringBuilder where = new StringBuilder("1=1");
		List<String> args = new ArrayList<String>();
		for (int i = 0; i < cols.length; i++) {
			// For example ("1","0","-1","-1") gives "1=1 and ifshow=? and ifforbidden=?" with
			// arguments ["1","0"]. All "-1" returns every row.
			if (!"-1".equals(values[i])) {
				where.append(" and ").append(cols[i]).append("=?");
				args.add(values[i]);
			}
		}
		ArrayList<huaInfo> list = new ArrayList<huaInfo>();
		// Ordered by _id, that is, in insertion order.
		Cursor c = db().query("imgtable", null, where.toString(), args.toArray(new String[0]), null, null, "_id");
		while (c.moveToNext()) {
			huaInfo info = new huaInfo();
			info.artcileId = c.getString(c.getColumnIndex("doc_id"));
			info.img = c.getString(c.getColumnIndex("img"));
			info.bigimage = c.getString(c.getColumnIndex("bigimage"));
			info.cover_img = c.getString(c.getColumnIndex("cover_img"));
			info.price = c.getString(c.getColumnIndex("price"));
			info.title = c.getString(c.getColumnIndex("title"));
			info.update_time = c.getString(c.getColumnIndex("update_time"));
			info.ifshow = c.getString(c.getColumnIndex("ifshow"));
			info.iftop = c.getString(c.getColumnIndex("iftop"));
			info.neworold = c.getString(c.getColumnIndex("neworold"));
			info.ifneedreplace = c.getString(c.getColumnIndex("ifneedreplace"));
			info.ifedited = c.getString(c.getColumnIndex("ifedited"));
			info.ifforbidden = c.getString(c.getColumnIndex("ifforbidden"));
			list.add(info);
		}
		c.close();
		return list;
	}

	// 按 doc_id 更新 imgtable，columnsAndValues 为 列名, 值, 列名, 值...
	private void update(String doc_id, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		db().update("imgtable", values, "doc_id=?", new String[] { doc_id });
	}

	public void updateiftop(String iftop, String doc_id, String neworold) {
		// Sets iftop and neworold in a single update.
		update(doc_id, "iftop", iftop, "neworold", neworold);
	}

	public void updateifneedreplace(String ifneedreplace, String doc_id) {
		update(doc_id, "ifneedreplace", ifneedreplace);
	}

	public void updateifedited(String ifedited, String doc_id, String ifshow) {
		// ifshow is rewritten in the same update as the edited flag.
		update(doc_id, "ifedited", ifedited, "ifshow", ifshow);
	}

	public void updateifforbidden(String ifforbidden, String doc_id, String ifshow) {
		// ifshow is rewritten in the same update as the forbidden flag.
		update(doc_id, "ifforbidden", ifforbidden, "ifshow", ifshow);
	}

	// 重新编辑后的内容
	public void updateimgTable(String bigimage, String cover_img, String price, String title, String doc_id,
			String update_time, String img, String iftop) {
		// Replaces seven columns at once. The flags other than iftop keep their values.
		update(doc_id, "bigimage", bigimage, "cover_img", cover_img, "price", price, "title", title,
				"update_time", update_time, "img", img, "iftop", iftop);
	}

	// 文章的本地图片路径，没有时为 ""
	public String selecthuaInfoimg(String doc_id) {
		Cursor c = db().query("imgtable", new String[] { "img" }, "doc_id=?", new String[] { doc_id }, null, null, null);
		// Reads only the first matching row; a missing row and a null img both return "".
		String img = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return img == null ? "" : img;
	}

	public List<SummaryInfo> selectsummary() {
		List<SummaryInfo> list = new ArrayList<SummaryInfo>();
		Cursor c = db().query("summary", new String[] { "savetime", "doc_id", "showtimes", "readtimes", "showtime" },
				null, null, null, null, "_id");
		while (c.moveToNext()) {
			// Indexes follow the projection above; showtime is read as a long.
			list.add(new SummaryInfo(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3), c.getLong(4)));
		}
		c.close();
		return list;
	}

	// 摘要里出现过的日期
	public List<String> selectsummarydate() {
		List<String> list = new ArrayList<String>();
		// Distinct dates ordered by savetime; the yyyy-MM-dd format makes string order match date
		// order.
		Cursor c = db().query(true, "summary", new String[] { "savetime" }, null, null, null, null, "savetime", null);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	// 删除今天以前的摘要
	public void deletefromTablesummarynottoday() {
		// Uses the same yyyy-MM-dd format as savetime, so the text comparison lines up; the date
		// comes from the device's default time zone.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Removes every row whose savetime differs from today, future dates included.
		db().delete("summary", "savetime<>?", new String[] { today });
	}

	public void deletefromTablesummary() {
		// Removes all summary rows.
		db().delete("summary", null, null);
	}
}
