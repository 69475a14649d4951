/*
 * Loads the feedback web page under its fixed title through BaseWebActivity.
 */
package com.dordario.webactivity;

/**
 * 意见反馈
 */
public class ActuallySeeFeedbackActivity extends BaseWebActivity {

	public ActuallySeeFeedbackActivity() {
		super("意见反馈", "index.php?s=/App/Web/feedback");
	}
}
