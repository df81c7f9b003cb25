/*
 * Opens the web page screen the way the splash ad does, with its params as JSON, for a signed-in
 * user. It checks the loaded URL, the visit report sent on back, and sharing through the share
 * screen. Before each test the user id and session are written to the "user" preferences, and the
 * application's onCreate runs again so that it picks them up. AsyncTasks run inline until they are
 * reset after each test.
 */
package com.zenribex.perval.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

	private ApiServer server;

	@Before
	public void signIn() throws Exception {
		server = TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are in place before onCreate runs on the next
		// line.
		app.getSharedPreferences("user", 0).edit().putString("userId", "7").putString("sessionid", "tok").commit();
		app.onCreate();
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	/** As the splash ad opens it (IntentUtil.startTarget: the ad's params as JSON). */
	private CommonWebViewActivity openAdPage(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
		// The url is put into the JSON unescaped, so it must not contain quotes.
		intent.putExtra("params", "{\"webUrl\":\"" + url + "\",\"title\":\"活动\"}");
		return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void loadsThePageWithTheUserFilledInAndReportsTheVisitOnBack() throws Exception {
		// The page URL has %s slots after user_id and token, and the screen fills them from the
		// signed-in user: here 7 and tok.
		String page = "http://127.0.0.1:" + server.port() + "/page.html?user_id=%s&token=%s";
		CommonWebViewActivity activity = openAdPage(page);

		WebView webView = (WebView) activity.findViewById(R.id.wv);
		String expected = page.replace("user_id=%s", "user_id=7").replace("token=%s", "token=tok");
		assertEquals(expected, shadowOf(webView).getLastLoadedUrl());
		// The title comes from the params JSON, not from the page.
		assertEquals("活动", activity.titleView.getText().toString());

		activity.onBackPressed();
		// Idling the looper lets the visit report go out before the recorded hit is read.
		shadowOf(Looper.getMainLooper()).idle();
		ApiServer.Hit visit = server.last("/visit/report");
		assertNotNull(visit);
		assertEquals("7", visit.fields.get("user_id"));
		// The reported url is the filled-in one, not the template with %s.
		assertEquals(expected, visit.fields.get("url"));
		assertEquals("4", visit.fields.get("type"));
	}

	@Test
	public void sharesThePageWithoutTheTokenToAWeChatChat() throws Exception {
		String page = "http://127.0.0.1:" + server.port() + "/page.html?token=%s";
		CommonWebViewActivity activity = openAdPage(page);

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ShareActivity.class.getName(), chooser.getComponent().getClassName());

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, chooser).setup().get();
		share.findViewById(R.id.tvWxSession).performClick();
		// Tapping the session item closes the share screen with result code 1929. The test passes
		// that result back to the web screen by hand through receiveResult.
		assertEquals(1929, shadowOf(share).getResultCode());
		shadowOf(activity).receiveResult(chooser, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());

		Intent toWeChat = shadowOf(activity).getNextStartedActivity();
		assertNotNull(toWeChat);
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		// The shared link has the token slot emptied rather than filled, so the session token is
		// not sent in the share.
		assertEquals(page.replace("token=%s", "token="), toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals("活动", toWeChat.getStringExtra("_wxobject_title"));
		// The scene extra is 0 for the session item tapped above.
		assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
	}
}
