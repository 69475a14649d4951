/*
 * Face-to-face invite tab. It shows a QR bitmap that Bitm_Utils.getBitmap reads from the app files
 * directory under the name twocode. The file is read in onResume rather than onCreate, so a file
 * written while the tab was hidden shows up when the tab returns.
 */
package com.dordario.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.dordario.R;
import com.dordario.init.Bitm_Utils;
import com.dordario.init.MyApp;

/**
 * 面对面收徒选项卡：显示主页面保存的收徒二维码，让好友当面扫码
 */
public class LocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_location);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 二维码由 MainActivity 在后台生成，回到本页时重新读取
		Bitmap twocode = Bitm_Utils.getBitmap(this, "twocode");
		// With no file yet, the ImageView keeps whatever its layout sets.
		if (twocode != null) {
			((ImageView) findViewById(R.id.img_twocode)).setImageBitmap(twocode);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
	}
}
