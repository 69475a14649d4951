package com.dordario.model;

/**
 * 轮播图（MyActivity 传入 url, title, img, url, img, title）
 */
public class TopStory {
	private String id, title, image, url, thumb, name;

	public TopStory(String id, String title, String image, String url, String thumb, String name) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.url = url;
		this.thumb = thumb;
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
