/*
 * Renders text as a square QR code bitmap whose requested side is half the screen width passed at
 * construction. createImage encodes the text as UTF-8 with a one-module margin, then copies the
 * resulting bit matrix into an ARGB pixel array row by row.
 */
package com.dordario.init;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/** 二维码，边长为屏宽的一半 */
public class TwoCodeUtil {
	private int size;

	public TwoCodeUtil(Context context, int screenWidth) {
		// Integer division: a 1080-pixel-wide screen gives 540.
		size = screenWidth / 2;
	}

	// 失败（如内容为空）返回 null
	public Bitmap createImage(String text) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			// Uses the matrix's own size so the pixel array matches whatever the writer returned.
			int w = matrix.getWidth(), h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Row-major index: pixel (x, y) sits at y*w+x, with set modules black and the
					// rest white.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
