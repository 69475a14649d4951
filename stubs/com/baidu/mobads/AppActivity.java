// Stand-in for the Baidu ad landing page settings: the theme is not used (no ad pages open).
package com.baidu.mobads;

public class AppActivity {
	public enum ActionBarColorTheme { ACTION_BAR_WHITE_THEME }

	public static void setActionBarColorTheme(ActionBarColorTheme theme) { }
}
