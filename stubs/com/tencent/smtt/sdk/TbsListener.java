// Stand-in for the X5 core download listener (nothing is downloaded, so it is never called).
package com.tencent.smtt.sdk;

public interface TbsListener {
	void onDownloadFinish(int code);
	void onInstallFinish(int code);
	void onDownloadProgress(int percent);
}
