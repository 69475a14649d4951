/*
 * Opens the shared plain page titled 实名认证, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 实名认证
 */
public class CertificationActivity extends PlainActivity {

	public CertificationActivity() {
		super("实名认证");
	}
}
