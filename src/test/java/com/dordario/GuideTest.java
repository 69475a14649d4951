package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordario.activity.New_LoginActivity;
import com.dordario.activity.UserguideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends AppTest {

	@Test
	public void fourPagesWithDotsThenLogin() {
		UserguideActivity g = Robolectric.buildActivity(UserguideActivity.class).setup().get();
		ViewPager pager = g.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		// the indicator draws four dots and the current one on dot i
		for (int i = 1; i < 4; i++) {
			pager.setCurrentItem(i, false);
			Canvas dots = new Canvas();
			g.findViewById(R.id.vpzdy).draw(dots);
			assertEquals(shadowOf(dots).getDrawnCircle(i).centerX, shadowOf(dots).getDrawnCircle(4).centerX, 0);
		}
		// only the last page shows the button; arriving there starts nothing
		View enter = page(g, 3).findViewById(R.id.btn_enter);
		assertEquals(View.VISIBLE, enter.getVisibility());
		assertEquals(View.GONE, page(g, 2).findViewById(R.id.btn_enter).getVisibility());
		assertNull(nextStarted());
		// dragging past the last page, or the button: the login screen
		pager.beginFakeDrag();
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		assertEquals(New_LoginActivity.class.getName(), cls(nextStarted()));
		enter.performClick();
		assertEquals(New_LoginActivity.class.getName(), cls(nextStarted()));
		assertTrue(g.isFinishing());
	}

	private static View page(UserguideActivity g, int i) {
		return g.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
	}
}
