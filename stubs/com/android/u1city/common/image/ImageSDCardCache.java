// Stand-in for the U1City SD-card image cache: our own small downloader. get() fetches a picture once into the cache
// folder (file named by the FileNameRuleImageUrl) and hands its path to the listener on the main thread.
package com.android.u1city.common.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.android.u1city.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSDCardCache {
	public interface OnImageSDCallbackListener extends Serializable {
		void onImageLoaded(String imageUrl, String imagePath, View view, boolean isInCache);
	}

	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Map<String, List<View>> waiting = new HashMap<String, List<View>>();
	private OnImageSDCallbackListener listener;
	private String cacheFolder;
	private FileNameRuleImageUrl fileNameRule = new FileNameRuleImageUrl();
	private int readTimeOut = 10000;
	private boolean openWaitingQueue;
	private long validTime = -1;

	public void setOnImageSDCallbackListener(OnImageSDCallbackListener l) { listener = l; }
	/** 不设容量上限，缓存满的情况不会出现 */
	public void setCacheFullRemoveType(RemoveTypeLastUsedTimeFirst<String> type) { }
	public void setCacheFolder(String folder) { cacheFolder = folder; }
	public void setFileNameRule(FileNameRuleImageUrl rule) { fileNameRule = rule; }
	public void setHttpReadTimeOut(int millis) { readTimeOut = millis; }
	/** 同一地址正在下载时，后来的请求等它下完，不再重复下载 */
	public void setOpenWaitingQueue(boolean open) { openWaitingQueue = open; }
	/** 缓存文件有效时长(毫秒)，-1 为永久 */
	public void setValidTime(long millis) { validTime = millis; }
	public void setContext(Context context) { }

	public boolean get(final String url, final View view) {
		if (StringUtils.isEmpty(url)) return false;
		final File file = new File(cacheFolder, fileNameRule.getFileName(url));
		if (file.exists() && (validTime < 0 || System.currentTimeMillis() - file.lastModified() < validTime)) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(url, file.getPath(), view, true));
			return true;
		}
		if (openWaitingQueue) {
			synchronized (waiting) {
				List<View> views = waiting.get(url);
				if (views != null) {
					views.add(view);
					return true;
				}
				views = new ArrayList<View>();
				views.add(view);
				waiting.put(url, views);
			}
		}
		pool.execute(() -> {
			boolean ok = download(url, file);
			List<View> views;
			if (openWaitingQueue) {
				synchronized (waiting) { views = waiting.remove(url); }
			} else views = Collections.singletonList(view);
			if (ok) new Handler(Looper.getMainLooper()).post(() -> {
				for (View v : views) listener.onImageLoaded(url, file.getPath(), v, false);
			});
		});
		return true;
	}

	private boolean download(String url, File file) {
		File tmp = null;
		try {
			file.getParentFile().mkdirs();
			tmp = File.createTempFile("img", ".tmp", file.getParentFile());
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(readTimeOut);
			conn.setReadTimeout(readTimeOut);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + conn.getResponseCode());
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
				}
			} finally {
				conn.disconnect();
			}
			if (!tmp.renameTo(file)) throw new IOException("rename failed: " + file);
			return true;
		} catch (Exception e) {
			Log.e("ImageSDCardCache", "download failed: " + url, e);
			if (tmp != null) tmp.delete();
			return false;
		}
	}
}
