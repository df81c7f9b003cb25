/*
 * Robolectric test that GuideActivity, opened with jumpType 1 as the welcome screen does on a
 * first start, has three pages and that the OK button on the last page opens HomeActivity.
 */
package com.zenribex.perval.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void theLastPageGoesHome() {
		Intent intent = new Intent().putExtra("jumpType", 1);
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());

		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		// Idling two seconds lets the page changes settle so the last page's view exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// ViewPager child order need not follow page order, so the button is looked for in the
		// last child first and then in every child.
		View ok = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btnOk);
		for (int i = 0; ok == null && i < pager.getChildCount(); i++) {
			ok = pager.getChildAt(i).findViewById(R.id.btnOk);
		}
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}
}
