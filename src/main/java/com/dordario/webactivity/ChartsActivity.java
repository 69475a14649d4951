/*
 * Passes BaseWebActivity a fixed title and the charts path, and adds nothing else.
 */
package com.dordario.webactivity;

/**
 * 收入排行榜
 */
public class ChartsActivity extends BaseWebActivity {

	public ChartsActivity() {
		super("排行榜", "index.php?s=/App/Web/charts");
	}
}
