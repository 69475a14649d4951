/*
 * Holds one row of article summary statistics: save time, document id, show count, read count and
 * a show time. All are set once in the constructor and are only read through getters afterwards.
 */
package com.dordario.init;

/**
 * 文章摘要统计的一行（表 summary）
 */
public class SummaryInfo {
	private String savetime;
	private String doc_id;
	private int showtimes;
	private int readtimes;
	private long showtime;

	public SummaryInfo(String savetime, String doc_id, int showtimes, int readtimes, long showtime) {
		this.savetime = savetime;
		this.doc_id = doc_id;
		this.showtimes = showtimes;
		this.readtimes = readtimes;
		this.showtime = showtime;
	}

	public String getSavetime() {
		return savetime;
	}

	public String getDoc_id() {
		return doc_id;
	}

	public int getShowtimes() {
		return showtimes;
	}

	public int getReadtimes() {
		return readtimes;
	}

	public long getShowtime() {
		return showtime;
	}
}
