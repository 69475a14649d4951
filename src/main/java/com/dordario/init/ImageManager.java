/*
 * Shows remote images in ImageViews through one shared ImageSDCardCache that stores files in a
 * folder on external storage and calls back with a local path. The static block sets up the cache
 * once, when the class loads. Its listener decodes the file downsampled to the view's measured
 * size. It sets the bitmap only if the view's tag still matches the requested url, and fades in
 * images that were not already cached. getInstance has to run before show so that the cache
 * receives MyApp's application context.
 */
package com.dordario.init;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.u1city.common.image.FileNameRuleImageUrl;
import com.android.u1city.common.image.ImageSDCardCache;
import com.android.u1city.common.image.RemoveTypeLastUsedTimeFirst;
import com.android.u1city.common.util.ObjectUtils;
import com.android.u1city.common.util.StringUtils;

/**
 * 图片管理器
 */
public class ImageManager {
	public static ImageManager imageManager = null;
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/weizuanzuanhtml5";
	public static final ImageSDCardCache IMAGE_SD_CACHE = new ImageSDCardCache();

	static {
		ImageSDCardCache.OnImageSDCallbackListener imageCallBack = new ImageSDCardCache.OnImageSDCallbackListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void onImageLoaded(String requestSourceName,
					String imagePath, View view, boolean isInCache) {
				// The cast relies on the view being an ImageView, which holds for requests made
				// through show.
				final ImageView imageView = (ImageView) view;
				BitmapFactory.Options option = new BitmapFactory.Options();
				// AdapterImageUi leaves inJustDecodeBounds set to true, so it must be reset next
				// or decodeFile would return no bitmap.
				option.inSampleSize = AdapterImageUi(imagePath, imageView,
						option);
				option.inJustDecodeBounds = false;
				option.inPreferredConfig = Bitmap.Config.ARGB_8888;
				option.inPurgeable = true;
				option.inInputShareable = true;
				Bitmap bm = BitmapFactory.decodeFile(imagePath, option);
				if (bm != null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// A view reused for another url while its download ran has a different tag, so
					// the stale bitmap is dropped. Views with an empty tag or a non-string tag get
					// the bitmap regardless.
					if (imageView.getTag() instanceof String) {
						String imageUrlTag = (String) imageView.getTag();
						if (!StringUtils.isEmpty(imageUrlTag)) {
							if (ObjectUtils.isEquals(imageUrlTag,
									requestSourceName)) {
								imageView.setImageBitmap(bm);
							}
						} else {
							imageView.setImageBitmap(bm);
						}
					} else {
						imageView.setImageBitmap(bm);
					}
					// Only freshly downloaded images fade in, over 1500 ms; cached ones appear at
					// once.
					if (!isInCache) {
						imageView.startAnimation(getInAlphaAnimation(1500));
					}
				}
			}

		};
		IMAGE_SD_CACHE.setOnImageSDCallbackListener(imageCallBack);
		IMAGE_SD_CACHE
				.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<>());
		IMAGE_SD_CACHE.setCacheFolder(CACHE_DIR);
		IMAGE_SD_CACHE.setFileNameRule(new FileNameRuleImageUrl());
		IMAGE_SD_CACHE.setHttpReadTimeOut(10000);
		IMAGE_SD_CACHE.setOpenWaitingQueue(true);
		IMAGE_SD_CACHE.setValidTime(-1);
	}

	/**
	 * Lazy singleton with no locking; the first call is what hands the context to the cache.
	 */
	public static ImageManager getInstance() {
		if (imageManager == null) {
			imageManager = new ImageManager();
		}
		return imageManager;
	}

	private ImageManager() {
		IMAGE_SD_CACHE.setContext(MyApp.mApplicationContext);
	}

	public boolean show(ImageView v, String url) {
		// A null or empty url, or a null view, returns false without touching the cache; otherwise
		// the cache's own result is returned.
		if (url == null || "".equals(url) || v == null) {
			return false;
		}
		return IMAGE_SD_CACHE.get(url, v);
	}

	public static AlphaAnimation getInAlphaAnimation(long durationMillis) {
		AlphaAnimation inAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		inAlphaAnimation.setDuration(durationMillis);
		return inAlphaAnimation;
	}

	private static Bitmap getBitmapScale(String imagePath) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
		// 按宽高比缩放
		Matrix matrix = new Matrix();
		float scale = option.outHeight / option.outWidth;
		matrix.postScale(option.outWidth * scale, option.outHeight * scale);
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, option.outWidth,
				option.outHeight, matrix, false);
		bitmap.recycle();
		return resizeBitmap;
	}

	/**
	 * Example: a 1200x800 file in a view measuring 300x300 gives ratios ceil(4)=4 and
	 * ceil(2.67)=3. The larger one, 4, is kept so both sides fit, and the decoded bitmap is
	 * 300x200. BitmapFactory rounds a value such as 3 down to a power of two.
	 */
	public static int AdapterImageUi(String imagePath, ImageView imageview,
			BitmapFactory.Options option) {
		option.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this fills only outWidth and outHeight and allocates no
		// pixels.
		BitmapFactory.decodeFile(imagePath, option);
		double bitmapWith = option.outWidth;
		double bitmapHeight = option.outHeight;
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// The view is measured without constraints, so the result comes from its own layout params
		// and content, not from its parent.
		imageview.measure(w, h);
		double zoomWith = Math.ceil(bitmapWith / imageview.getMeasuredWidth());
		double zoomHeight = Math.ceil(bitmapHeight
				/ imageview.getMeasuredHeight());
		zoomWith = zoomWith > zoomHeight ? zoomWith : zoomHeight;
		// A view that measures zero wide or high gives an infinite ratio: decode at full size.
		option.inSampleSize = Double.isInfinite(zoomWith) ? 1 : (int) zoomWith;
		return option.inSampleSize;
	}

}
