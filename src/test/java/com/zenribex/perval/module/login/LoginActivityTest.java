/*
 * Walks the login screen through its server replies: a normal login reached from the home's
 * prompt, a reply that asks for an SMS code, a wrong password and an empty phone. Each test queues
 * replies on TestServer, types into the fields, clicks and idles the main looper, then checks
 * toasts, started intents, the fields sent and what was stored for the user. The static idle and
 * type helpers are shared with the registration tests.
 */
package com.zenribex.perval.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.common.AppContext;
import com.lorvario.http.util.UserPrefs;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;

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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Login reply shared with the registration tests: token tk-1 and user 7 named 张三.
	 */
	static final String LOGGED_IN = "{\"success\":true,\"msg\":\"登录成功\",\"data\":{\"token\":\"tk-1\","
			+ "\"user\":{\"user_id\":7,\"user_name\":\"张三\",\"account_phone\":\"13800000000\"}}}";

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		// Runs AsyncTask work on the calling thread, so a click's request and reply finish within
		// idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void homePromptLogsInAndGoesBackHome() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// With no user, opening home shows a prompt dialog.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.btnOk).performClick();
		idle();
		Intent toLogin = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		// The login intent carries the home's class name as "cls", and after login that class is
		// where the login screen goes next.
		assertEquals(HomeActivity.class.getName(), toLogin.getStringExtra("cls"));

		TestServer.answer("security/login", LOGGED_IN);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		type(login, R.id.etUserName, "13800000000");
		type(login, R.id.etPassword, "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		idle();

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", TestServer.get().last("/security/login").fields.get("account_phone"));
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// Login stores the user in the app, and the token in both AppContext and the prefs, with
		// the name but no "password" key.
		assertEquals(Long.valueOf(7), app.getCurrentUser().getUserId());
		assertEquals("tk-1", AppContext.getInstance().getToken());
		assertEquals("tk-1", UserPrefs.getSessionId(UserPrefs.getUserPreferences(app)));
		assertEquals("张三", UserPrefs.getUser(UserPrefs.getUserPreferences(app)).getName());
		assertFalse(UserPrefs.getUserPreferences(app).contains("password"));
	}

	@Test
	public void askedForACodeItSendsOneAndCountsDown() throws Exception {
		// Code 40015 is the reply that makes the screen reveal the code row, and its msg is shown
		// as the toast.
		TestServer.answer("security/login", "{\"success\":false,\"code\":40015,\"msg\":\"请输入验证码\"}");
		TestServer.answer("sms_phone/getsms", "{\"success\":true,\"msg\":\"ok\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.GONE, login.findViewById(R.id.llCode).getVisibility());
		type(login, R.id.etUserName, "13800000000");
		type(login, R.id.etPassword, "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		idle();
		assertEquals(View.VISIBLE, login.findViewById(R.id.llCode).getVisibility());
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.btnGetCode).performClick();
		idle();
		// Only the presence of sms_sign is checked, not its value.
		assertNotNull(TestServer.get().last("/sms_phone/getsms").fields.get("sms_sign"));
		assertEquals("获取验证码成功!", ShadowToast.getTextOfLatestToast());
		TextView getCode = (TextView) login.findViewById(R.id.btnGetCode);
		// After a code is sent the button is disabled and counts down, its text starting with
		// "剩余".
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().startsWith("剩余"));

		type(login, R.id.edtCode, "1234");
		TestServer.answer("security/login", LOGGED_IN);
		login.findViewById(R.id.btnLogin).performClick();
		idle();
		// The second login sends the typed code as vcode.
		assertEquals("1234", TestServer.get().last("/security/login").fields.get("vcode"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		TestServer.answer("security/login", "{\"success\":false,\"code\":40010,\"msg\":\"密码错误\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.etUserName, "13800000001");
		type(login, R.id.etPassword, "wrong1");
		login.findViewById(R.id.btnLogin).performClick();
		idle();

		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void anEmptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The latest login request before the click, possibly null; assertSame below proves no new
		// one was recorded.
		stubs.ApiServer.Hit before = TestServer.get().last("/security/login");
		type(login, R.id.etPassword, "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		idle();

		assertEquals("请输入手机账号", ShadowToast.getTextOfLatestToast());
		assertSame(before, TestServer.get().last("/security/login"));
	}

	static void idle() {
		// Runs only tasks already due; the clock is not advanced, unlike the shop test's
		// one-second idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
