/*
 * Passes BaseWebActivity a fixed title and the earnings path, and adds nothing else.
 */
package com.dordario.webactivity;

/**
 * 我的收益
 */
public class EarningsActivity extends BaseWebActivity {

	public EarningsActivity() {
		super("我的收益", "index.php?s=/App/Web/earnings");
	}
}
