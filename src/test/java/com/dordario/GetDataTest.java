package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dordario.activity.*;
import com.dordario.getdata.GetData;
import com.dordario.init.*;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class GetDataTest extends LoggedInTest {

	/** Sets GetData's time of the last income fetch (a static kept between tests) to ms ago, or to never. */
	static void lastIncomeFetch(long ago) throws Exception {
		Field f = GetData.class.getDeclaredField("myTime");
		f.setAccessible(true);
		f.setLong(null, ago < 0 ? 0 : System.currentTimeMillis() - ago);
	}

	static int width(ImageView img) {
		return img.getDrawable() == null ? 0 : ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void taskTabSharesItsPosterAndIncomePicture() throws Exception {
		sharingPhone();
		Constant.is_my_open = Constant.is_posters_open = false;
		posters(login("t2task"));
		lastIncomeFetch(-1);
		ActivityController<TaskActivity> c = tab(3, TaskActivity.class);
		TaskActivity a = c.get();
		ImageView img = a.findViewById(R.id.img_income);

		// the income picture is drawn on the sys poster; within 20 s the saved one is shown again, after that fetched anew
		Bitmap sys = Bitm_Utils.getBitmap(a, "sys.png");
		idleUntil(() -> width(img) == sys.getWidth());
		Bitm_Utils.saveBitmap(a, "drawTextToBitmap", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		c.pause().resume();
		assertEquals(1, width(img));
		lastIncomeFetch(21000);
		c.pause().resume();
		idleUntil(() -> width(img) == sys.getWidth());

		// daily disciple share (way 4) and show-off (way 5) to Moments, counted; show-off to a WeChat friend (way 6)
		Intent i = after(() -> a.findViewById(R.id.btn_task_disciple).performClick());
		assertEquals("邀请好友一起赚零花钱 " + SP_Utils.readURL(a, "description"), i.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(3, i.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		assertTrue(Constant.is_my_open);
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", cls(after(() -> a.findViewById(R.id.btn_bask_friends).performClick())));
		assertTrue(Constant.is_posters_open);
		idleUntil(() -> "2".equals(server.user("openid-t2task").get("share_num")));
		i = after(() -> a.findViewById(R.id.btn_bask_wechat).performClick());
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", cls(i));
		assertNotNull(i.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void eachShareWayOfWeChatMomentsAndQQ() throws Exception {
		sharingPhone();
		MainActivity m = login("t2ways");
		posters(m);
		lastIncomeFetch(-1);
		new GetData(m).getIncome(null);
		idleUntil(() -> new File(m.getFilesDir(), "drawTextToBitmap").exists());
		String url = SP_Utils.readURL(m, "daily_shoutu_url");

		// the server's share way for each type: one server for each way
		String[] seen = new String[21];
		for (int way = 0; way <= 6; way++) {
			serverWith("share_model", new JSONObject().put("1", "" + way).put("2", "" + way).put("3", "" + way));
			for (int type = 1; type <= 3; type++) {
				while (nextStarted() != null);
				ShadowLog.clear();
				new GetData(m).Get_Share_Way("" + type);
				Dialog loading = ShadowDialog.getLatestDialog();
				idleUntil(() -> !loading.isShowing());
				Intent i = nextStarted();
				String s = ShadowLog.getLogsForTag("Tencent").isEmpty() ? "-" : "sdk";
				if (i != null) {
					List<?> l = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
					String text = i.getStringExtra(Intent.EXTRA_TEXT);
					s = (i.getComponent() == null ? "qq" : cls(i).endsWith("ShareImgUI") ? "img" : "tl")
							+ (l != null ? l.size() : i.getParcelableExtra(Intent.EXTRA_STREAM) != null ? 1 : 0)
							+ (text != null && text.contains(url) ? "+url" : "");
				}
				seen[(type - 1) * 7 + way] = s;
			}
		}
		// WeChat friend (type 1), Moments (2), QQ (3), each by way 0..6; no share app: way 0 is shared without the SDK
		assertEquals("[img0+url, img1, img0+url, -, -, -, img1, tl3+url, tl3, tl0+url, tl1, tl3, tl3+url, tl1, "
				+ "sdk, qq1, qq0+url, -, -, -, -]", Arrays.toString(seen));

		// without the right to write, or with way 3's QR code gone, nothing is shared and the loading dialog closes
		shadowOf(m.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		for (int k = 0; k < 2; k++) {
			new GetData(m).Get_Share_Way("1");
			Dialog loading = ShadowDialog.getLatestDialog();
			idleUntil(() -> !loading.isShowing());
			sharingPhone();
			new File(m.getFilesDir(), "twocode").delete();
			serverWith("share_model", new JSONObject().put("1", "3"));
		}

		// a start fetches the share app (here the app itself, installed): way 0 to a friend goes by WeChat's SDK with its id
		Robolectric.buildActivity(SplashActivity.class).setup();
		idleUntil(() -> !Constant.APPNAME.isEmpty());
		ShadowLog.clear();
		new GetData(m).Get_Share_Way("1");
		idleUntil(() -> ShadowLog.getLogsForTag("IWXAPI").size() == 2);
		assertEquals("sendReq wx-share-appid " + SendMessageToWX.Req.class.getName(), ShadowLog.getLogsForTag("IWXAPI").get(1).msg);
	}
}
