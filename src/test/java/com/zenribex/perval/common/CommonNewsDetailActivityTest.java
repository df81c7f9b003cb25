/*
 * Opens the news detail screen with the extras that the announcement list sends, then checks two
 * paths. The first is the HTML loaded into the web view, where each picture is tagged for the
 * image viewer, and a tapped picture opens the viewer at its place. The second is the share
 * action, which fetches share info from the server before opening the chooser. The pictures are
 * served from the test server's data folder and are copies of the app's launcher icon.
 */
package com.zenribex.perval.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorvario.http.TestServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenribex.perval.R;
import com.zenribex.perval.common.photo.ViewPagerPhotoViewActivity;
import com.zenribex.perval.util.WebViewImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommonNewsDetailActivityTest {

	/** As the card page's announcements open it (AnnounceFragment's NewsDetailTask). */
	private CommonNewsDetailActivity openNews(String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonNewsDetailActivity.class);
		intent.putExtra("title", "公告");
		intent.putExtra("content", content);
		intent.putExtra("create_time", "2026-12-01");
		intent.putExtra("id", "31");
		intent.putExtra("prod_code", "C100");
		// setup() takes the activity through create, start and resume, so the page is already
		// loaded when it is returned.
		return Robolectric.buildActivity(CommonNewsDetailActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePageAndATappedPictureOpensTheViewerOnIt() throws Exception {
		ApiServer server = TestServer.get();
		for (String name : new String[] {"a", "b"}) {
			// Files.copy fails if the target exists. TestServer.file deletes any earlier copy
			// first, so the test can run again on the same folder.
			Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(), TestServer.file("img/" + name + ".png").toPath());
		}
		String a = "http://127.0.0.1:" + server.port() + "/img/a.png";
		String b = "http://127.0.0.1:" + server.port() + "/img/b.png";
		// The two img tags use different quotes and attributes, so the tagging must cope with
		// double quotes, single quotes and extra attributes.
		CommonNewsDetailActivity activity = openNews("<p>正文</p><img src=\"" + a + "\"/><img class=\"x\" src='" + b + "'>");

		WebView webView = (WebView) activity.findViewById(R.id.wvNews);
		String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		// html is the assertion message, so a failure prints the whole page.
		assertTrue(html, html.contains("<h3>公告</h3>") && html.contains("ori_link=\"" + a + "\"") && html.contains("ori_link=\"" + b + "\""));

		// The test fires onPageFinished itself, so that the screen's page-finished handling runs
		// before the bridge is called.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///");
		// Picture b is read from the image loader's disk cache. The bridge is given the URL of b's
		// cached file, and the viewer is expected to open at index 1, which is b's place in the
		// page.
		String bCached = "file://" + ImageLoader.getInstance().getDiskCache().get(b).getAbsolutePath();
		((WebViewImageLoader.JsImageBridge) shadowOf(webView).getJavascriptInterface("imageBridge")).setImgSrc(bCached);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewPagerPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("defaultPos", -1));

		ViewPagerPhotoViewActivity photos = Robolectric.buildActivity(ViewPagerPhotoViewActivity.class, viewer).setup().get();
		// Idling the main looper lets the pager build its pages.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) photos.findViewById(R.id.vpPhotos);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		ImageView shown = (ImageView) pager.getChildAt(1).findViewById(R.id.pvPhoto);
		// The picture loads off the main thread. The loop sleeps in real time and idles the
		// looper, up to 100 times 50 ms (about 5 s), until the drawable is set.
		for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(shown.getDrawable());
	}

	@Test
	public void shareFetchesTheNewsShareInfoThenOpensTheChooser() throws Exception {
		ApiServer server = TestServer.get();
		// The {{server}} placeholder is expected to become the server's own address, as the
		// shareUrl check below shows.
		TestServer.answer("wxauth/get_share", "{\"success\":true,\"data\":{\"share_url\":\"{{server}}/n/31\","
				+ "\"title\":\"公告\",\"content\":\"内容\"}}");
		// Running AsyncTasks inline makes the share-info request finish inside
		// onOptionsItemSelected. The reset in finally puts the executor back for later tests.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			CommonNewsDetailActivity activity = openNews("<p>正文</p>");
			activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
			shadowOf(Looper.getMainLooper()).idle();

			// share_type news_detail tells the server which kind of share info is asked for.
			assertEquals("news_detail", server.last("/wxauth/get_share").fields.get("share_type"));
			assertEquals("http://127.0.0.1:" + server.port() + "/n/31", activity.shareUrl);
			assertEquals(ShareActivity.class.getName(),
					shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		} finally {
			ShadowPausedAsyncTask.reset();
		}
	}
}
