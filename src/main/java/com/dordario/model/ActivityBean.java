/*
 * Holds one daily activity entry: its page URL, image URL and name, set once in the constructor.
 */
package com.dordario.model;

/**
 * 每日活动弹窗的一项
 */
public class ActivityBean {
	private String url, img, name;

	public ActivityBean(String url, String img, String name) {
		this.url = url;
		this.img = img;
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}
}
