package com.dordario;

import static org.junit.Assert.assertNotNull;

import com.dordario.activity.SplashActivity;
import com.dordario.activity.UserguideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void firstRunGoesFromSplashToGuide() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertNotNull(follow(UserguideActivity.class));
	}
}
