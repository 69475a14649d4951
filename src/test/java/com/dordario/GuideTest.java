package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordario.activity.New_LoginActivity;
import com.dordario.activity.UserguideActivity;
import com.dordario.opensourse.VPzidingyi1;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends AppTest {

	@Test
	public void fourPagesWithDotsThenLogin() throws Exception {
		UserguideActivity g = Robolectric.buildActivity(UserguideActivity.class).setup().get();
		ViewPager pager = g.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		Field pos = VPzidingyi1.class.getDeclaredField("pos");
		pos.setAccessible(true);
		for (int i = 1; i < 4; i++) {
			pager.setCurrentItem(i, false);
			assertEquals(i, pos.getFloat(g.findViewById(R.id.vpzdy)), 0);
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
		assertEquals(New_LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		enter.performClick();
		assertEquals(New_LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(g.isFinishing());
	}

	private static View page(UserguideActivity g, int i) {
		return g.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
	}
}
