/*
 * Checks HomeActivity alone. The first test checks its five tab buttons, that the cards tab is
 * checked first and that leaving takes two back presses close together. The second checks that
 * recreating the activity leaves exactly one page of the first tab.
 */
package com.zenribex.perval.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.fragment.CardsTabTest;
import com.zenribex.perval.module.home.fragment.RedCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void showsItsTabsAndBackTwiceLeaves() throws Exception {
		TestServer.get();
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rgTabs);
		assertEquals(5, tabs.getChildCount());
		assertEquals("卡牌", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals(R.id.rbCard, tabs.getCheckedRadioButtonId());

		// The first back press only arms the exit. After 3 seconds of idling it has lapsed, so the
		// next press arms it again, and only the immediately following press finishes.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreatedKeepsOnePageOfTheFirstTab() throws Exception {
		TestServer.get();
		// recreate() destroys and rebuilds the activity while the fragment manager restores its
		// fragments; counting RedCardFragment instances checks the page isn't added twice.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().recreate();
		int cards = 0;
		for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
			if (tab instanceof RedCardFragment) {
				cards++;
			}
		}
		assertEquals(1, cards);
		CardsTabTest.closeAll(controller);
	}
}
