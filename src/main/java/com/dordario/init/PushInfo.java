/*
 * Mutable event carrying one push on/off flag, false until it is set.
 */
package com.dordario.init;

/**
 * 推送开关事件，SettingActivity 通过 EventBus 发出
 */
public class PushInfo {
	private boolean open;

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
