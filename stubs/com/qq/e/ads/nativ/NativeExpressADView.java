// Stand-in for the com.qq.e native express ad view: a plain empty view, no ad service fills it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
	public interface AdData {
		int getAdPatternType();
	}

	public NativeExpressADView(Context context) { super(context); }

	/** 无广告服务：图文类型 (1)，不是视频 (2) */
	public AdData getBoundData() { return () -> 1; }
	public void setMediaListener(NativeExpressMediaListener listener) { }
	public void render() { }
}
