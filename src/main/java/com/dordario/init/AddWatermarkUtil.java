/*
 * Both public QR methods delegate to draw. It copies the poster into a mutable ARGB_8888 bitmap
 * and scales the code into a square near the bottom edge. drawTextToBitmap writes red centred text
 * onto a copy. The input bitmaps are never modified.
 */
package com.dordario.init;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** 海报合成：把二维码画到海报上 */
public class AddWatermarkUtil {
	// 二维码在右下角
	public static Bitmap createWaterMaskImage(Bitmap src, Bitmap code) {
		return draw(src, code, false);
	}

	// 二维码在底部居中
	public static Bitmap createWaterMaskImage2(Bitmap src, Bitmap code) {
		return draw(src, code, true);
	}

	// 二维码宽为海报宽的 1/4，离边 1/20
	private static Bitmap draw(Bitmap src, Bitmap code, boolean center) {
		// If either input is null, the result is null instead of a poster.
		if (src == null || code == null) return null;
		// Worked example for a 1080×1920 poster: size is 270 and margin 54. The right-corner left
		// edge is 756 and the centred left edge is 405, and the square spans y 1596 to 1866.
		int w = src.getWidth(), h = src.getHeight(), size = w / 4, margin = w / 20;
		int left = center ? (w - size) / 2 : w - size - margin;
		Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
		// A null source rect draws the whole code bitmap, scaled to fill the destination square.
		new Canvas(result).drawBitmap(code, null, new Rect(left, h - size - margin, left + size, h - margin), null);
		return result;
	}

	// 在图片中间写上文字
	public static Bitmap drawTextToBitmap(Bitmap bitmap, String text) {
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		// Text size is one tenth of the width, e.g. 108 px on a 1080-wide image. The y given to
		// drawText is the baseline, so the text sits just above the exact centre.
		paint.setTextSize(result.getWidth() / 10);
		paint.setTextAlign(Paint.Align.CENTER);
		new Canvas(result).drawText(text, result.getWidth() / 2, result.getHeight() / 2, paint);
		return result;
	}
}
