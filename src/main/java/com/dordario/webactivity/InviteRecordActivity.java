/*
 * Passes BaseWebActivity a fixed title and the invite_record path, and adds nothing else.
 */
package com.dordario.webactivity;

/**
 * 邀请记录
 */
public class InviteRecordActivity extends BaseWebActivity {

	public InviteRecordActivity() {
		super("邀请记录", "index.php?s=/App/Web/invite_record");
	}
}
