/*
 * Shows a progress dialog whose image plays a frame animation from R.anim.loagding, restarted
 * whenever window focus changes and stoppable through stopFrame. While isCommiting is true, the
 * dialog consumes key presses, including back, so the user cannot cancel it.
 */
package com.dordario.init;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dordario.R;

public class LoadingDialog extends Dialog {
	public boolean isCommiting = false;
	private ImageView image;
	static RotateAnimation anim;

	public LoadingDialog(Context context) {
		super(context);
		this.getContext().setTheme(R.style.dialogProgress);// 设置dialog样式
		View view = LayoutInflater.from(context).inflate(
				R.layout.progress_dialog, null);
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		image = (ImageView) findViewById(R.id.imageView1);
	}
 
	public void onWindowFocusChanged(boolean hasFocus) {
		 
		super.onWindowFocusChanged(hasFocus);
		// The background is set before getBackground so the cast gets an AnimationDrawable. A
		// frame animation started before the window is attached does not run, so it is started
		// here rather than in the constructor.
		image.setBackgroundResource(R.anim.loagding);
		AnimationDrawable anim = (AnimationDrawable) image
				.getBackground();
		anim.start();
	}

	public void stopFrame(View view) {
		AnimationDrawable anim = (AnimationDrawable) image
				.getBackground();
		if (anim.isRunning()) {
			anim.stop();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true without passing the event on keeps Dialog from tracking back, so the key
		// release does not cancel the dialog.
		return isCommiting ? true : super.onKeyDown(keyCode, event);
	}
}
