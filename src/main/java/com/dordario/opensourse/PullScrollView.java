/*
 * A ScrollView wrapping one vertical layout of header text, body views and footer text. Touch
 * dispatch watches downward drags from the top: pulling past the threshold and releasing calls
 * refresh. Scrolling to the bottom while loading is enabled calls loadMore. The refreshing and
 * loading flags block repeat calls until the owner calls setheaderViewReset or setfooterViewReset
 * after its work ends.
 */
package com.dordario.opensourse;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底加载更多的 ScrollView：头部文字、内容、底部文字
 */
public class PullScrollView extends ScrollView {
	public interface OnPullListener {
		void refresh();

		void loadMore();
	}

	private OnPullListener listener;
	private LinearLayout layout;
	private TextView header, footer;
	private String time = "";
	private float downY;
	private boolean refreshing, loading, canLoad;
	private int threshold;

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Drag distance that triggers a refresh: 60 dp in pixels, e.g. 180 px at density 3.0.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		header = text(context);
		header.setVisibility(View.GONE);
		footer = text(context);
		footer.setText("加载更多");
		layout.addView(header);
		layout.addView(footer);
		addView(layout);
	}

	private TextView text(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// Pads by a quarter of the threshold, so the threshold must be set before this is called.
		tv.setPadding(0, threshold / 4, 0, threshold / 4);
		return tv;
	}

	public void setOnPullListener(OnPullListener listener) {
		this.listener = listener;
	}

	// MyActivity 交来它的 handler，这里不向它发消息
	public void gethandler(Handler handler) {
	}

	// 内容放在头部和底部之间
	public void addBodyView(View view) {
		// Index 1 is just after the header, so each new body view lands above earlier ones but
		// always before the footer.
		layout.addView(view, 1);
	}

	public void settime(String time) {
		this.time = time;
	}

	public void setheaderViewReset() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void setfooterViewReset() {
		loading = false;
		footer.setText("加载更多");
	}

	public void setfooterViewGone() {
		footer.setVisibility(View.GONE);
	}

	public void setfootvisible(int visibility, boolean canLoad) {
		footer.setVisibility(visibility);
		// loadMore fires only while canLoad is true, and it starts false, so the owner must enable
		// it.
		this.canLoad = canLoad;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Computed before the switch, so on ACTION_DOWN it still uses the previous press; only the
		// move and release branches read it.
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header appears only when scrolled to the very top and the finger has moved down
			// since the press.
			if (!refreshing && getScrollY() == 0 && dy > 0) {
				header.setVisibility(View.VISIBLE);
				header.setText((dy > threshold ? "松开刷新" : "下拉刷新") + "\n最后更新：" + time);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release acts only if a pull showed the header, e.g. with a threshold of 180 px,
			// releasing after 200 px refreshes and after 100 px hides the header.
			if (!refreshing && header.getVisibility() == View.VISIBLE) {
				if (dy > threshold && listener != null) {
					refreshing = true;
					header.setText("正在刷新...");
					listener.refresh();
				} else {
					header.setVisibility(View.GONE);
				}
			}
			break;
		}
		// The event is always passed on, so normal scrolling keeps working during a pull.
		return super.dispatchTouchEvent(ev);
	}

	// 滑到底部时加载更多
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// t + getHeight() is the bottom of the visible area; once it reaches the layout height the
		// footer is on screen.
		if (canLoad && !loading && listener != null && t + getHeight() >= layout.getHeight()) {
			loading = true;
			footer.setText("正在加载...");
			listener.loadMore();
		}
	}
}
