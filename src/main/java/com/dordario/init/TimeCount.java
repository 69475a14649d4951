/*
 * Drives a verification-code button from a countdown: while ticking, the button can't be clicked
 * and shows the whole seconds left. On finish it is made clickable again with a retry label.
 */
package com.dordario.init;

import android.os.CountDownTimer;
import android.widget.Button;

/** 验证码倒计时：计时中按钮显示剩余秒数且不可点 */
public class TimeCount extends CountDownTimer {
	private Button button;

	public TimeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		// Integer division truncates, so 59,400 ms left shows as 59 seconds.
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setText("重新获取");
		button.setClickable(true);
	}
}
