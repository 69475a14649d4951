/*
 * Holds one income entry — read flag, price text, time as a long, and name — set through the
 * constructor or setters; toString prints all four.
 */
package com.dordario.init;

public class IncomeInfo {
	/**
	 * ifread and price are kept as the given text, with no parsing or checks.
	 */
	private String ifread, price;
	private long time;
	public String getIfread() {
		return ifread;
	}
	public void setIfread(String ifread) {
		this.ifread = ifread;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getIncome_name() {
		return income_name;
	}
	public void setIncome_name(String income_name) {
		this.income_name = income_name;
	}
	public IncomeInfo(String ifread, String price, long time, String income_name) {
		super();
		this.ifread = ifread;
		this.price = price;
		this.time = time;
		this.income_name = income_name;
	}
	private String income_name;
	@Override
	public String toString() {
		return "IncomeInfo [ifread=" + ifread + ", price=" + price + ", time="
				+ time + ", income_name=" + income_name + "]";
	}
}
