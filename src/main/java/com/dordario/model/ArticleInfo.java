/*
 * Builds a home page article from a JSON object by copying string fields, two integer fields and a
 * list of image URLs, then exposes them through getters. Every read uses the opt methods, so
 * missing keys never throw. Absent strings become empty strings, absent integers become 0, and a
 * missing image array leaves the list empty.
 */
package com.dordario.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页文章
 */
public class ArticleInfo {
	private String id, title, type, thumb, urls, source, create_time, content, tips, ext_view_show, zhiding,
			share_url, price, share_num;
	private int tips_color, ext_cash_show;
	/**
	 * Initialised here so getImglist never returns null. The getter hands out this same list, so
	 * callers that change it change the article.
	 */
	private List<String> imglist = new ArrayList<String>();

	public ArticleInfo(JSONObject o) {
		id = o.optString("id");
		title = o.optString("title");
		type = o.optString("type");
		thumb = o.optString("thumb");
		urls = o.optString("urls");
		source = o.optString("source");
		create_time = o.optString("create_time");
		content = o.optString("content");
		tips = o.optString("tips");
		ext_view_show = o.optString("ext_view_show");
		zhiding = o.optString("zhiding");
		share_url = o.optString("share_url");
		price = o.optString("price");
		share_num = o.optString("share_num");
		tips_color = o.optInt("tips_color");
		ext_cash_show = o.optInt("ext_cash_show");
		JSONArray a = o.optJSONArray("imglist");
		// The null check sits in the loop condition, so a missing or non-array imglist adds
		// nothing. Each element is read as a string, e.g. ["a.jpg", 5] gives "a.jpg" and "5".
		for (int i = 0; a != null && i < a.length(); i++) {
			imglist.add(a.optString(i));
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getThumbImagUrl() {
		return thumb;
	}

	public List<String> getImglist() {
		return imglist;
	}

	public String getUrls() {
		return urls;
	}

	public String getSource() {
		return source;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getContent() {
		return content;
	}

	public String getTips() {
		return tips;
	}

	public int getTips_color() {
		return tips_color;
	}

	public int getExt_cash_show() {
		return ext_cash_show;
	}

	public String getExt_view_show() {
		return ext_view_show;
	}

	public String getZhiding() {
		return zhiding;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getPrice() {
		return price;
	}

	public String getShare_num() {
		return share_num;
	}
}
