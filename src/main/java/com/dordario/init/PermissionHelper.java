/*
 * Wraps runtime permission checks and requests around one stored context. Checking works with any
 * context, but both request methods cast it to Activity. Results arrive in that Activity's
 * onRequestPermissionsResult with the request code given.
 */
package com.dordario.init;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** 6.0 动态权限；申请时 context 须是 Activity */
public class PermissionHelper {
	private Context context;

	public PermissionHelper(Context context) {
		this.context = context;
	}

	// 申请还没有的权限（请求码 1）
	public void getPermission(String[] permissions) {
		List<String> list = new ArrayList<String>();
		for (String p : permissions) {
			// Only permissions not yet granted are requested; if all are granted, there is no
			// dialog and no callback.
			if (!checkPermission(p)) list.add(p);
		}
		if (list.size() > 0) {
			ActivityCompat.requestPermissions((Activity) context, list.toArray(new String[list.size()]), 1);
		}
	}

	public boolean checkPermission(String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void permissionsCheck(String permission, int requestCode) {
		// Asks every time, even if the permission is already granted.
		ActivityCompat.requestPermissions((Activity) context, new String[] { permission }, requestCode);
	}
}
