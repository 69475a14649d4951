// Stand-in for the Caishendao ad SDK settings: the builder MyApp fills; no ad service reads them.
package com.caishendao;

import android.content.Context;

public class InitConfiguration {
	public enum UpdateMode { EVERYTIME }
	public enum BannerSwitcher { DEFAULT }
	public enum AdSize { BANNER_AUTO_FILL }
	public enum RunMode { NORMAL }
	public enum InstlControlMode { USERCONTROL }

	public static class Builder {
		public Builder(Context context) { }
		public Builder setUpdateMode(UpdateMode mode) { return this; }
		public Builder setBannerCloseble(BannerSwitcher switcher) { return this; }
		public Builder setAdSize(AdSize size) { return this; }
		public Builder setRunMode(RunMode mode) { return this; }
		public Builder setYoumiIntent(Class<?> cls) { return this; }
		public Builder setInstlControlMode(InstlControlMode mode) { return this; }
		public InitConfiguration build() { return new InitConfiguration(); }
	}
}
