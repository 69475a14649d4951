// Stand-in for the Baidu banner ad view: a plain empty view, no ad service fills it, so the listener is never called.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String adPlaceId) { super(context); }

	public void setListener(AdViewListener listener) { }
}
