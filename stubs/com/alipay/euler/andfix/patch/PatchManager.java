// Stand-in for the AndFix hot-patch SDK: no JVM here can swap methods, so a patch is only kept where AndFix keeps it
// (files/apatch/) and logged; nothing is applied.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PatchManager {
	private final File dir;
	private String appVersion;

	public PatchManager(Context context) { dir = new File(context.getFilesDir(), "apatch"); }

	public void init(String appVersion) { this.appVersion = appVersion; }

	public void loadPatch() {
		String[] names = dir.list();
		Log.i("PatchManager", "app " + appVersion + ": " + (names == null ? 0 : names.length) + " patch(es) kept, none applied");
	}

	public void addPatch(String path) throws IOException {
		File src = new File(path);
		dir.mkdirs();
		Files.copy(src.toPath(), new File(dir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Log.i("PatchManager", "patch kept: " + src.getName());
	}
}
