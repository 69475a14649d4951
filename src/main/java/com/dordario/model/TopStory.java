package com.dordario.model;

/**
 * 轮播图（MyActivity 传入 url, title, img, url, img, title）；只用到图片和链接
 */
public class TopStory {
	private String image, url;

	public TopStory(String id, String title, String image, String url, String thumb, String name) {
		this.image = image;
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
