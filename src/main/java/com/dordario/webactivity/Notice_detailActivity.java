/*
 * Passes BaseWebActivity a fixed title and a null path instead of a fixed one.
 */
package com.dordario.webactivity;

/**
 * 公告详情：加载 extra "htmlUrl"
 */
public class Notice_detailActivity extends BaseWebActivity {

	public Notice_detailActivity() {
		super("公告详情", null);
	}
}
