/*
 * Follows a refused server answer through to a fresh login. A signed-in user makes an API call and
 * the server answers with code 401, so the test follows the started ReLoginRemindActivity until it
 * sends the user to LoginActivity. The user, token and stored login info are all set up first
 * because the asserts after the activity opens check that each one has been cleared.
 */
package com.zenribex.perval.module.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.common.AppContext;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.UserPrefs;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReLoginRemindActivityTest {

	@Test
	public void anExpiredSessionAnswerLogsOutAndLeadsBackToLogin() throws Exception {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		User user = new User();
		user.setUserId(7L);
		UserPrefs.saveLoginInfo(UserPrefs.getUserPreferences(app), "13800000000", "p", "mb", "tk-1", user);
		app.setUser(user);
		AppContext.getInstance().setToken("tk-1");

		// The answer under test has success false and code 401, and its msg text is expected to
		// reappear word for word in the reminder dialog.
		TestServer.answer("ad/welcome", "{\"success\":false,\"code\":401,\"msg\":\"您的账号在别处登录\"}");
		TjrCptApi.getInstance().getWelcomeAd("7");
		// Runs the main-looper work the call left pending, so the reminder screen has been started
		// before its intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent remind = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(ReLoginRemindActivity.class.getName(), remind.getComponent().getClassName());
		assertEquals(401, remind.getIntExtra("code", 0));

		// The session is expected to be cleared by setting up the activity alone, before any
		// button is pressed.
		ReLoginRemindActivity activity = Robolectric.buildActivity(ReLoginRemindActivity.class, remind).setup().get();
		assertNull(app.getCurrentUser());
		assertNull(AppContext.getInstance().getToken());
		assertNull(UserPrefs.getUser(UserPrefs.getUserPreferences(app)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您的账号在别处登录", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());

		// The login screen is started, and the reminder finished, only after OK is pressed.
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
