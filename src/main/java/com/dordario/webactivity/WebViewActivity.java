/*
 * Passes BaseWebActivity a null path with the same title WebViewActivity_Cash uses.
 */
package com.dordario.webactivity;

/**
 * 文章页面：加载 extra "htmlUrl"
 */
public class WebViewActivity extends BaseWebActivity {

	public WebViewActivity() {
		super("文章详情", null);
	}
}
