/*
 * Shows a four-page swipeable user guide and opens the login screen when the user drags past the
 * last page. Each page is a new pianduan given its index, and the last page also gets xianshi();
 * scroll progress is mirrored onto the vpzdy indicator.
 */
package com.dordario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.init.MyApp;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.opensourse.VPzidingyi1;
import com.dordario.opensourse.pianduan;

public class UserguideActivity extends FragmentActivity{

	private ViewPager pager;
	private VPzidingyi1 vpzdy;
	/**
	 * Set false by a drag and true by settling or by reaching idle; it tells a drag that moved the
	 * pager from one that could not.
	 */
	private boolean misScrolled;
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		MyApp.getInstance().addActivity(UserguideActivity.this);
		setContentView(R.layout.activity_urseguide);
		
		vpzdy = (VPzidingyi1)findViewById(R.id.vpzdy);
		
		FragmentManager fm = getSupportFragmentManager();
		
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return 4;
			}

			@Override
			public Fragment getItem(int position) {
				pianduan fragment = new pianduan();
				// Position 3 of 4 is the last page.
				if (position == getCount()-1) {
					fragment.xianshi();
				}
				fragment.tupian(position);
				return fragment;
			}
			
		});
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Passes the page index and fraction, so halfway from page 1 to page 2 gives 1 and
				// 0.5.
				vpzdy.yidong(position, positionOffset);
				vpzdy.setradius(5);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch(state){
            	case ViewPager.SCROLL_STATE_IDLE://什么都没做。
					// Reaching idle straight from a drag, with no settling in between, means the
					// pager could not move; on the last page that is a swipe past the end, so
					// login opens. Arriving on the last page by settling leaves misScrolled true
					// and stays on the guide.
					if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !misScrolled) {
						UserguideActivity.this.startActivity(new Intent().setClass(UserguideActivity.this, New_LoginActivity.class));
						UserguideActivity.this.finish();
                }
			       misScrolled = true;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:// 正在滑动
					misScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:// 自动滑向目标页中
					misScrolled = true;
					
					
					break;
			}
			}
			
		});
		
	}
	
}
