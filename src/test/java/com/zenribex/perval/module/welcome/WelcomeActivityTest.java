/*
 * Robolectric tests for the welcome screen's two paths. When a version is already saved and the ad
 * answer succeeds, the screen downloads and shows the ad with a visible skip button, then opens
 * HomeActivity and finishes. On a first start it opens the guide with jumpType 1, and a later
 * start in the same test goes home with the skip button hidden. TestServer supplies the ad answer
 * and image file, and assertNextIsHome checks the final intent and that the activity is finishing.
 */
package com.zenribex.perval.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvario.http.TestServer;
import com.lorvario.http.util.UserPrefs;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void runTasksAtOnce() throws Exception {
		// The result is unused; the call is made only for its effect on the shared server.
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void showsTheAdThenGoesHome() throws Exception {
		// The ad names HomeActivity as its target and an image path on the test server.
		TestServer.answer("ad/welcome", "{\"success\":true,\"data\":{\"pkg\":\"com.zenribex.perval\","
				+ "\"cls\":\"com.zenribex.perval.module.home.HomeActivity\",\"params\":\"{}\","
				+ "\"img_url\":\"{{server}}/img/ad.png\"}}");
		File png = TestServer.file("img/ad.png");
		// The launcher PNG is copied in so the ad image request gets a real image.
		Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(), png.toPath());
		// not this version's first start
		UserPrefs.saveVersion(UserPrefs.getUserPreferences(RuntimeEnvironment.getApplication()), "1.0");

		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		View skip = activity.findViewById(R.id.tvJump);
		// After the first 1.5 s the ad image may still be loading, so the loop polls up to 100
		// times at 50 ms until the skip button becomes visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		for (int i = 0; i < 100 && skip.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, skip.getVisibility());

		// Three more seconds of main-looper time let the ad's countdown end and start the next
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNextIsHome(activity);
	}

	@Test
	public void aFirstStartShowsTheGuideTheNextGoesHomeWithoutAnAd() throws Exception {
		TestServer.answer("ad/welcome", "{\"success\":false,\"msg\":\"none\"}");

		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent guide = shadowOf(first).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// jumpType 1 is the value the guide test uses to reach HomeActivity from its last page.
		assertEquals(1, guide.getIntExtra("jumpType", 0));

		// This second start in the same test is expected to skip the guide, so the first start
		// must have saved the version; with no ad, the skip button stays GONE.
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, activity.findViewById(R.id.tvJump).getVisibility());
		assertNextIsHome(activity);
	}

	private static void assertNextIsHome(WelcomeActivity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The welcome screen is expected to finish itself once home is started.
		assertEquals(true, activity.isFinishing());
	}
}
