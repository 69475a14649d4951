/*
 * Holds one apprentice list entry read from a JSON object with optString, so each missing key
 * becomes an empty string. The getters return image, name, last time, money and num.
 */
package com.dordario.model;

import org.json.JSONObject;

/**
 * 徒弟列表的一项
 */
public class FriendInfo {
	private String img, name, last_time, money, num;

	public FriendInfo(JSONObject o) {
		img = o.optString("img");
		name = o.optString("name");
		last_time = o.optString("last_time");
		money = o.optString("money");
		num = o.optString("num");
	}

	public String getFriendimg() {
		return img;
	}

	public String getFriendname() {
		return name;
	}

	public String getFriendlastTime() {
		return last_time;
	}

	public String getFriendp() {
		return money;
	}

	public String getFrients() {
		return num;
	}
}
