// Stand-in for the Umeng push message: the fields the app's handlers read.
package com.umeng.message.entity;

public class UMessage {
	public String custom, title, text;
	public int builder_id;
}
