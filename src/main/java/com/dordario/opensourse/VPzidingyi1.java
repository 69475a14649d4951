/*
 * Draws a row of equally spaced grey dots centred in the view, plus one orange dot at a fractional
 * position. The orange dot slides between pages as yidong is fed a page position and offset.
 */
package com.dordario.opensourse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页的圆点指示器：当前点随页面滑动移动
 */
public class VPzidingyi1 extends View {
	protected int count = 4; // 引导页共4页
	private float radius, pos;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VPzidingyi1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setradius(5);
	}

	public void setradius(int r) {
		radius = r * getResources().getDisplayMetrics().density;
		invalidate();
	}

	public void yidong(int position, float offset) {
		pos = position + offset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dots sit four radii apart and the row is centred, e.g. radius 10 px, 4 dots and width
		// 200 give gap 40 and the first dot at x 40.
		float gap = radius * 4, x = (getWidth() - gap * (count - 1)) / 2, y = getHeight() / 2f;
		paint.setColor(0xFFCCCCCC);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + gap * i, y, radius, paint);
		}
		paint.setColor(0xFFFF5722);
		canvas.drawCircle(x + gap * pos, y, radius, paint);
	}
}
