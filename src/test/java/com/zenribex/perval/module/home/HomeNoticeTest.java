/*
 * Checks the dialog the home screen shows from the home/get answer when it opens. One test follows
 * a new version from the offer through the download to the install intent. Another checks that a
 * failed download closes its progress dialog and shows a toast. A third checks that a notice, once
 * closed, is not shown again. openHome builds HomeActivity, idles the main looper and returns the
 * newest dialog. The download works off the main thread, so those tests poll, sleeping and idling
 * in turn.
 */
package com.zenribex.perval.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** What the server announces when the home screen opens (AbstractBaseApplication.loadPlacard). */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest {

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User(); // signed in: no login prompt over the announcement
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
	}

	@After
	public void reset() throws Exception {
		TestServer.file("home/get.json"); // the other tests' home screens announce nothing
		ShadowPausedAsyncTask.reset();
	}

	/**
	 * Returns the latest dialog overall, so the result is the previous one if this opening showed
	 * none.
	 */
	private static Dialog openHome() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aNewVersionIsOfferedAndDownloadedThenInstalled() throws Exception {
		TestServer.answer("home/get", "{\"success\":true,\"data\":{\"app_name\":\"新版本\",\"version\":2,"
				+ "\"download_url\":\"{{server}}/apk/app.apk\",\"bug_msg\":\"修复问题\",\"is_force\":\"0\"}}");
		// Every byte is i cast to byte, so the values cycle through 256 patterns across 5000
		// bytes; the installed file must match byte for byte.
		byte[] apk = new byte[5000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		Files.write(TestServer.file("apk/app.apk").toPath(), apk);

		Dialog offer = openHome();
		assertEquals("新版本", ((TextView) offer.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("修复问题", ((TextView) offer.findViewById(R.id.tvMessage)).getText().toString());
		offer.findViewById(R.id.btnOk).performClick();

		Intent install = null;
		// Up to 100 rounds of 50 ms, about 5 seconds, idling so posted completions run; the
		// install intent is started on the application, not on the activity.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path must point at a file with exactly the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void aFailedDownloadClosesItsProgressAndSaysSo() throws Exception {
		// No file is written for this url, so the download fails.
		TestServer.answer("home/get", "{\"success\":true,\"data\":{\"app_name\":\"新版本\",\"version\":2,"
				+ "\"download_url\":\"{{server}}/apk/missing.apk\",\"is_force\":\"0\"}}");
		openHome().findViewById(R.id.btnOk).performClick();
		// Right after the click, the newest dialog is the download progress.
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNoticeIsShownUntilTheUserAsksNotToSeeItAgain() throws Exception {
		TestServer.answer("home/get", "{\"success\":true,\"data\":{\"version\":1,\"title\":\"公告\","
				+ "\"content\":\"<b>停机维护</b>\",\"notice_time\":\"2026-12-01 10:00\"}}");

		Dialog notice = openHome();
		assertEquals("公告", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
		// The HTML tags in the content are not shown, only its text.
		assertEquals("停机维护", ((TextView) notice.findViewById(R.id.tvMessage)).getText().toString());
		notice.findViewById(R.id.btnClose).performClick();

		// The second opening shows no new dialog, so the newest is still the closed notice.
		assertEquals(notice, openHome());
	}
}
