/*
 * Checks the home tab against the stub server. The first test logs in a test user and waits for
 * the article list. It then renders each row through the list's adapter to see which of four row
 * layouts it shows. Finally it follows a row tap through the article dialog to the reading page,
 * and the cash row to its own web page. The second test builds ArticleAdapter directly on twenty
 * plain articles and one ad view. It varies the saved "ads_first" setting and records which
 * positions show an ad.
 */
package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dordario.activity.HomePageActivity;
import com.dordario.adapter.ArticleAdapter;
import com.dordario.init.*;
import com.dordario.model.ArticleInfo;
import com.dordario.webactivity.*;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTabTest extends LoggedInTest {

	@Test
	public void homeTabListsTheServersArticlesAndOpensThem() {
		login("t2home");
		ListView lv = tab(0, HomePageActivity.class).get().findViewById(R.id.lv_article);
		// The list fills only after the server answers, so the looper runs until all five rows are
		// there.
		idleUntil(() -> lv.getAdapter().getCount() == 5);
		View[] rows = new View[5];
		// pinned, single picture, three pictures, cash, video
		int[] kinds = { R.id.rl, R.id.rl, R.id.rl_more, R.id.rl_bianxian, R.id.rl_video };
		for (int i = 0; i < 5; i++) {
			// A null convertView inflates a fresh row, so each row's layout reflects only its own
			// article.
			rows[i] = lv.getAdapter().getView(i, null, lv);
			for (int k : new int[] { R.id.rl, R.id.rl_more, R.id.rl_bianxian, R.id.rl_video }) {
				// Exactly the expected layout must be visible. For example, row 2 (three pictures)
				// must show rl_more and hide rl, rl_bianxian and rl_video.
				assertEquals("row " + i, k == kinds[i], rows[i].findViewById(k).getVisibility() == View.VISIBLE);
			}
		}
		assertEquals("置顶", text(rows[0], R.id.imag_biaoqian));
		assertEquals("晨报  2017-06-02", text(rows[1], R.id.tv_share));
		assertEquals("已有 88 人返现", text(rows[3], R.id.tv_bianxian));

		// a row tap shows the article dialog, reading opens the article
		lv.performItemClick(rows[1], 1, 0);
		Dialog_Article_info d = (Dialog_Article_info) ShadowDialog.getLatestDialog();
		assertEquals("单图文章：城市的早晨", text(d, R.id.tv_title));
		assertEquals("已分享35次  0.10", text(d, R.id.tv_info));
		Intent read = after(() -> d.findViewById(R.id.btn_ok).performClick());
		assertEquals(WebViewActivity.class.getName(), cls(read));
		assertTrue(read.getStringExtra("htmlUrl").endsWith("/Web/article&id=2"));

		// the cash row opens WebViewActivity_Cash on its page
		Intent cash = after(() -> rows[3].findViewById(R.id.rl_bianxian).performClick());
		assertEquals("4", cash.getStringExtra("id"));
		// Built with the intent the cash row started, so the page loaded comes from its "id"
		// extra.
		WebViewActivity_Cash c = Robolectric.buildActivity(WebViewActivity_Cash.class, cash).setup().get();
		assertTrue(shadowOf((WebView) c.findViewById(R.id.webView1)).getLastLoadedUrl().endsWith("/Web/article&id=4"));
	}

	@Test
	public void adsFirstPutsAdSlotsAtItsMultiplesBelowTenInEachTenRows() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ArrayList<ArticleInfo> list = new ArrayList<ArticleInfo>();
		for (int i = 0; i < 20; i++) {
			list.add(new ArticleInfo(new JSONObject().put("title", "t" + i)));
		}
		// Each case is the ads_first value followed by the expected ad positions. With 3, the
		// slots are 3, 6 and 9 in the first ten rows and 13, 16 and 19 in the next ten. With 5,
		// they are 5 and 15. With 0, there are none.
		int[][] cases = { { 3, 3, 6, 9, 13, 16, 19 }, { 5, 5, 15 }, { 0 } };
		for (int[] c : cases) {
			SP_Utils.saveYD(ctx, c[0], "ads_first");
			ArticleAdapter a = new ArticleAdapter(ctx);
			a.setData(list);
			// A single ad view is supplied, yet several positions become slots.
			a.setTuiaData(new ArrayList<NativeExpressADView>(Arrays.asList(new NativeExpressADView(ctx))));
			List<Integer> slots = new ArrayList<Integer>();
			for (int p = 0; p < 20; p++) {
				View row = a.getView(p, null, null);
				// A row counts as an ad slot if either its ad label or its ad container is
				// visible.
				if (row.findViewById(R.id.textView_guanggao).getVisibility() == View.VISIBLE || row.findViewById(R.id.container).getVisibility() == View.VISIBLE) {
					slots.add(p);
				}
			}
			// copyOfRange drops the case's first entry, the setting itself, leaving only the
			// expected positions.
			assertEquals("adsFirst " + c[0], Arrays.toString(Arrays.copyOfRange(c, 1, c.length)), slots.toString());
		}

		// a video row's ad label goes when the row is reused for a plain row
		list.set(3, new ArticleInfo(new JSONObject().put("title", "v").put("type", "11")));
		SP_Utils.saveYD(ctx, 3, "ads_first");
		ArticleAdapter a = new ArticleAdapter(ctx);
		a.setData(list);
		a.setTuiaData(new ArrayList<NativeExpressADView>(Arrays.asList(new NativeExpressADView(ctx))));
		View row = a.getView(3, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.video_guanggao).getVisibility());
		// Passing the video row back as convertView for plain position 4 checks that the reused
		// view hides the label again.
		assertEquals(View.GONE, a.getView(4, row, null).findViewById(R.id.video_guanggao).getVisibility());
	}
}
