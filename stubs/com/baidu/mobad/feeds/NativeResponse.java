// Stand-in for a Baidu native (feed) ad: the members the article list binds.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
	String getTitle();
	String getDesc();
	String getIconUrl();
	void recordImpression(View view);
	void handleClick(View view);
}
