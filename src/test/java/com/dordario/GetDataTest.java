package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dordario.activity.MainActivity;
import com.dordario.activity.TaskActivity;
import com.dordario.getdata.GetData;
import com.dordario.init.Bitm_Utils;
import com.dordario.init.Constant;
import com.dordario.init.SP_Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.AppServer;

public class GetDataTest extends AppTest {

	/** GetData's time of the last income fetch (a static kept between tests): ms ago. */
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
		InviteTabTest.sharingPhone();
		Constant.is_my_open = Constant.is_posters_open = false;
		MainActivity m = MainScreenTest.login("task");
		MainScreenTest.posters(m);
		lastIncomeFetch(-1);
		Intent tab = shadowOf(shadowOf(MainActivity.mTabHost).getSpecByTag("3")).getContentAsIntent();
		ActivityController<TaskActivity> c = Robolectric.buildActivity(TaskActivity.class, tab).setup();
		TaskActivity a = c.get();
		ImageView img = a.findViewById(R.id.img_income);

		// the income picture: drawn on the sys poster
		Bitmap sys = Bitm_Utils.getBitmap(a, "sys.png");
		idleUntil(() -> width(img) == sys.getWidth());
		// within 20 s the saved picture is shown again, after that it is fetched anew
		Bitm_Utils.saveBitmap(a, "drawTextToBitmap", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		c.pause().resume();
		assertEquals(1, width(img));
		lastIncomeFetch(21000);
		c.pause().resume();
		idleUntil(() -> width(img) == sys.getWidth());

		// daily disciple share (way 4): posters to Moments without the link, counted
		String title = "邀请好友一起赚零花钱 " + SP_Utils.readURL(a, "description"), url = SP_Utils.readURL(a, "daily_shoutu_url");
		Intent i = MainScreenTest.after(() -> a.findViewById(R.id.btn_task_disciple).performClick());
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", i.getComponent().getClassName());
		assertEquals(title, i.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(3, i.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		assertTrue(Constant.is_my_open);
		idleUntil(() -> "1".equals(server.user("openid-task").get("share_num")));
		// show-off to Moments (way 5): with the link, counted
		i = MainScreenTest.after(() -> a.findViewById(R.id.btn_bask_friends).performClick());
		assertEquals(title + " " + url, i.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(Constant.is_posters_open);
		idleUntil(() -> "2".equals(server.user("openid-task").get("share_num")));
		// show-off to a WeChat friend (way 6): the income picture
		i = MainScreenTest.after(() -> a.findViewById(R.id.btn_bask_wechat).performClick());
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", i.getComponent().getClassName());
		assertTrue(i.getParcelableExtra(Intent.EXTRA_STREAM) != null);
	}

	@Test
	public void eachShareWayOfWeChatMomentsAndQQ() throws Exception {
		InviteTabTest.sharingPhone();
		MainActivity m = MainScreenTest.login("ways");
		MainScreenTest.posters(m);
		lastIncomeFetch(-1);
		new GetData(m).getIncome(null);
		idleUntil(() -> new File(m.getFilesDir(), "drawTextToBitmap").exists());
		String url = SP_Utils.readURL(m, "daily_shoutu_url");

		Field f = AppServer.class.getDeclaredField("set");
		f.setAccessible(true);
		JSONObject set = (JSONObject) f.get(server), ways = set.getJSONObject("share_model");
		List<String> seen = new ArrayList<String>();
		try {
			for (int type = 1; type <= 3; type++) {
				for (int way = 0; way <= 6; way++) {
					set.put("share_model", new JSONObject().put("" + type, "" + way));
					while (nextStarted() != null);
					ShadowLog.clear();
					new GetData(m).Get_Share_Way("" + type);
					Dialog loading = ShadowDialog.getLatestDialog();
					idleUntil(() -> !loading.isShowing());
					Intent i = nextStarted();
					String s = ShadowLog.getLogsForTag("Tencent").isEmpty() ? "-" : "qq-sdk";
					if (i != null) {
						List<?> l = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
						String text = i.getStringExtra(Intent.EXTRA_TEXT);
						s = (i.getComponent() == null ? i.getPackage() : i.getComponent().getShortClassName().replaceAll(".*\\.", ""))
								+ ":" + (l != null ? l.size() : i.getParcelableExtra(Intent.EXTRA_STREAM) != null ? 1 : 0)
								+ (text != null && text.contains(url) ? "+url" : "");
					}
					seen.add(type + "/" + way + " " + s);
				}
			}
		} finally {
			set.put("share_model", ways);
		}
		String img = "ShareImgUI", tl = "ShareToTimeLineUI", qq = "com.tencent.mobileqq";
		assertEquals("[1/0 " + img + ":0+url, 1/1 " + img + ":1, 1/2 " + img + ":0+url, 1/3 -, 1/4 -, 1/5 -, 1/6 " + img + ":1, "
				+ "2/0 " + tl + ":3+url, 2/1 " + tl + ":3, 2/2 " + tl + ":0+url, 2/3 " + tl + ":1, 2/4 " + tl + ":3, 2/5 " + tl + ":3+url, 2/6 " + tl + ":1, "
				+ "3/0 qq-sdk, 3/1 " + qq + ":1, 3/2 " + qq + ":0+url, 3/3 -, 3/4 -, 3/5 -, 3/6 -]", seen.toString());
		// ways 1 (all three), 4 and 5 count the share
		idleUntil(() -> "5".equals(server.user("openid-ways").get("share_num")));
	}
}
