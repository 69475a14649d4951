// Stand-in for the QQ SDK: no QQ app talks to us; a share is logged, a returned result goes to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Log.i("Tencent", "shareToQQ " + params.getString("targetUrl"));
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (resultCode == Activity.RESULT_OK) listener.onComplete(data);
		else listener.onCancel();
		return true;
	}
}
