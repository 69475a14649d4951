/*
 * Makes the same constructor call as WebViewActivity, with an equal title and a null path.
 */
package com.dordario.webactivity;

/**
 * 返现文章页面：加载 extra "htmlUrl"
 */
public class WebViewActivity_Cash extends BaseWebActivity {

	public WebViewActivity_Cash() {
		super("文章详情", null);
	}
}
