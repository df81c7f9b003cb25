/*
 * Follows registration from the login screen: the phone form, the profile form with an avatar
 * picked and cropped through results fed back by hand, the upload and register requests, and the
 * return to login that finishes it. Other tests check the profile's name rules and the password
 * reset. Screens after the first are built from the intents the previous one started, so each step
 * gets the exact extras sent; idle and type come from the login tests.
 */
package com.zenribex.perval.module.login;

import static com.zenribex.perval.module.login.LoginActivityTest.idle;
import static com.zenribex.perval.module.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lorvario.http.TestServer;
import com.lorvario.http.util.HashUtil;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.MyHomeCropActivity;
import com.zenribex.perval.module.myhome.MyhomeSelectImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void registersWithAProfileAndAnAvatarThenLogsIn() throws Exception {
		TestServer.answer("sms_phone/verify_ccode", "{\"success\":true,\"msg\":\"ok\"}");
		// The controller is kept so the return intent can be delivered to this same login screen
		// at the end.
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = screen.get();
		login.findViewById(R.id.btnMBreg).performClick();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(register, R.id.edtPhone, "13900000000");
		type(register, R.id.edtCode, "5678");
		type(register, R.id.edtPassword, "abc123");
		type(register, R.id.etInviteCode, "INV1");
		register.findViewById(R.id.btnSend).performClick();
		idle();
		// The invite code is sent as c_code with the code check.
		assertEquals("INV1", TestServer.get().last("/sms_phone/verify_ccode").fields.get("c_code"));
		Intent toProfile = shadowOf(register).getNextStartedActivity();
		assertEquals(LoginConfirmAllInfoActivity.class.getName(), toProfile.getComponent().getClassName());
		// The password is passed on already hashed with HashUtil.hash, not as typed.
		assertEquals(HashUtil.hash("abc123"), toProfile.getStringExtra("password"));

		LoginConfirmAllInfoActivity profile = Robolectric.buildActivity(LoginConfirmAllInfoActivity.class,
				toProfile).setup().get();
		profile.findViewById(R.id.ivPhoto).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(MyhomeSelectImageActivity.class.getName(), pick.getComponent().getClassName());
		File picture = picture();
		// The picker's result carries the file as a "uri" string extra, which the profile hands to
		// the crop screen as "bitmap".
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("uri", Uri.fromFile(picture).toString()));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(MyHomeCropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(Uri.fromFile(picture).toString(), crop.getStringExtra("bitmap"));
		// The crop result comes back as the intent's data.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		// The upload reply's data is JSON inside a string; its download_url ends up as the
		// register request's head_url.
		TestServer.answer("upload/user_logo", "{\"success\":true,\"data\":\"{\\\"download_url\\\":\\\"{{server}}/img/a.png\\\"}\"}");
		TestServer.answer("security/register", LoginActivityTest.LOGGED_IN);
		type(profile, R.id.etName, "张三");
		profile.findViewById(R.id.rbWomen).performClick();
		profile.findViewById(R.id.confirm_allinfo_btn_sureall).performClick();
		idle();
		// Choosing rbWomen sends sex "0".
		assertEquals("0", TestServer.get().last("/security/register").fields.get("sex"));
		assertTrue(TestServer.get().last("/security/register").fields.get("head_url").endsWith("/img/a.png"));
		Intent back = shadowOf(profile).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra("is_login", false));

		// Delivering the return intent with is_login true to the existing login makes it finish,
		// holding the user from LOGGED_IN.
		screen.newIntent(back);
		idle();
		assertTrue(login.isFinishing());
		assertEquals("张三", login.getApp().getCurrentUser().getName());
	}

	@Test
	public void theNameRulesOfTheProfile() throws Exception {
		// Extras the profile needs, set directly without going through registration.
		Intent intent = new Intent().putExtra("userAccount", "13900000000").putExtra("password", "x")
				.putExtra("mbEncry", "mb");
		LoginConfirmAllInfoActivity profile = Robolectric.buildActivity(LoginConfirmAllInfoActivity.class, intent)
				.setup().get();
		// Each name paired with the toast it must give: empty, one Chinese character, three Latin
		// letters, a mix over both lengths, and a character outside both sets.
		String[][] refused = { { "", "请输入名字" }, { "张", "请输入2-6个中文名" }, { "abc", "请输入4-12个英文名" },
				{ "张三abcdefghijk", "请输入2-6个中文名或者4-12个英文名" }, { "张_三", "只能包含中文和英文" } };
		for (String[] name : refused) {
			type(profile, R.id.etName, name[0]);
			profile.findViewById(R.id.confirm_allinfo_btn_sureall).performClick();
			// The name is the failure message, so a failing case names itself.
			assertEquals(name[0], name[1], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused names let a register request through.
		assertNull(TestServer.get().last("/security/register"));
	}

	@Test
	public void resetsThePasswordAndGoesBackToLogin() throws Exception {
		TestServer.answer("security/forget_pass", "{\"success\":true}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btForgetPassword).performClick();
		LoginPasswordActivity reset = Robolectric.buildActivity(LoginPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(reset, R.id.edtPhone, "13900000000");
		type(reset, R.id.edtCode, "4321");
		type(reset, R.id.edtPassword, "newpass1");
		reset.findViewById(R.id.btnSend).performClick();
		idle();

		// The new password is sent hashed, as user_pass.
		assertEquals(HashUtil.hash("newpass1"), TestServer.get().last("/security/forget_pass").fields.get("user_pass"));
		assertEquals("更新密码成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
	}

	private static File picture() throws Exception {
		// A real 40×30 PNG in the cache dir, so the picker and crop results point at a readable
		// file; the stream is closed before the file is returned.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
