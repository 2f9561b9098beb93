/*
 * Starts the app from the splash screen as on a fresh install and checks the introduction pager
 * under Robolectric, with the Phone host launching activities and waiting for them. The pager must
 * have nine pages, with the skip view hidden on pages 0 to 7 and shown only on page 8. Tapping
 * skip must reach LoginActivity and record in MyApplication that the intro pages were seen.
 */
package com.bravera.kudroneII;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravera.kudroneII.activity.loginRegister.IntroductionPagesActivity;
import com.bravera.kudroneII.activity.loginRegister.LoginActivity;
import com.bravera.kudroneII.activity.loginRegister.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallShowsIntroPagesWithSkipOnlyOnTheLast() {
		Phone phone = new Phone();
		phone.launch(SplashActivity.class);
		IntroductionPagesActivity intro = phone.waitFor(IntroductionPagesActivity.class, 5000);
		ViewPager pager = intro.findViewById(R.id.viewPager);
		View skip = intro.findViewById(R.id.tvSkip);
		assertEquals(9, pager.getAdapter().getCount());
		for (int page = 0; page < 8; page++) {
			pager.setCurrentItem(page);
			// Running the phone 50 ms after each page change lets the app react to it before the
			// skip view's visibility is read.
			phone.run(50);
			assertEquals("page " + page, View.GONE, skip.getVisibility());
		}
		pager.setCurrentItem(8);
		phone.run(50);
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		phone.waitFor(LoginActivity.class, 5000);
		assertTrue(MyApplication.getInstance().getHaveSeenIntroductionPages());
	}
}
