// Stand-in for the Umeng push SDK: keeps the on/off state and the handlers, so a delivered UMessage reaches them.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();
	private boolean enabled;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;

	public static PushAgent getInstance(Context context) { return instance; }

	public void enable() { enabled = true; }
	public void disable() { enabled = false; }
	public boolean isEnabled() { return enabled; }
	public void setMessageHandler(UmengMessageHandler handler) { messageHandler = handler; }
	public UmengMessageHandler getMessageHandler() { return messageHandler; }
	public void setNotificationClickHandler(UmengNotificationClickHandler handler) { clickHandler = handler; }
	public UmengNotificationClickHandler getNotificationClickHandler() { return clickHandler; }
}
