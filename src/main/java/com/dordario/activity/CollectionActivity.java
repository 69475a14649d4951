/*
 * Opens the shared plain page titled 我的收藏, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 我的收藏
 */
public class CollectionActivity extends PlainActivity {

	public CollectionActivity() {
		super("我的收藏");
	}
}
