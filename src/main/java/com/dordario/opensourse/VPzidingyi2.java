/*
 * Same dot indicator, but the dot count can be set at runtime.
 */
package com.dordario.opensourse;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 轮播图的圆点指示器：点数由轮播图个数决定
 */
public class VPzidingyi2 extends VPzidingyi1 {

	public VPzidingyi2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setshuliang(int n) {
		count = n;
		invalidate();
	}
}
