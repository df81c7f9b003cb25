/*
 * Drives the home activity into its community tab against canned server answers, then checks what
 * the tab shows, what it sends and which screens it starts. setUp does the whole preparation: it
 * registers the recommend and feed answers, signs in user 7, builds HomeActivity, clicks the
 * community button, runs the main looper for a second and keeps the community fragment's view in
 * tab. Every test works on that view and on the intents recorded against home. AsyncTask bodies
 * run inline through the overridden executor until tearDown resets it and signs the user out.
 */
package com.zenribex.perval.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.module.publishdyn.PublishDynActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.ApiServer;

/**
 * The community tab as the home screen shows it: its header, its feed, a like, the screens it
 * opens and its share.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

	/**
	 * A JSON fragment, not a whole document: setUp splices it into the feed answer. It holds two
	 * posts. The first is type 0 with no images, good_count 3 and is_good 0. The second is type 1
	 * with two image urls and is_good 1. The test expects the first to hide its image grid and the
	 * second to show it, and a like on the first to raise 3 to 4.
	 */
	static final String POSTS = "\"dyList\":["
			+ "{\"dynamic_id\":11,\"prod_code\":\"C01\",\"user_name\":\"Ann\",\"create_time\":20240102030405,\"say\":\"hello [微笑]\",\"type\":0,\"reply_count\":2,\"good_count\":3,\"is_good\":0},"
			+ "{\"dynamic_id\":12,\"prod_code\":\"C02\",\"user_name\":\"Bob\",\"create_time\":20240101000000,\"say\":\"pics\",\"type\":1,\"img_urls\":[\"{{server}}/a.png\",\"{{server}}/b.png\"],\"reply_count\":0,\"good_count\":1,\"is_good\":1}]";

	/**
	 * Built once per test in setUp; the share and navigation checks read the intents it started.
	 */
	private HomeActivity home;
	/** The community tab's page (the cards tab, made first, has views of the same ids). */
	private View tab;

	@Before
	public void setUp() throws Exception {
		// Obtained first in every setUp of these tests, before any answer is registered or
		// activity built.
		TestServer.get();
		// Makes AsyncTask work run synchronously on the caller, so a click's request has been
		// answered before the looper is idled; tearDown undoes it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Two banners and two notices; the flipper is expected to hold two children with the first
		// notice's title, and the notice screen its content.
		TestServer.answer("recommend/get", "{\"success\":true,\"data\":{"
				+ "\"extendList\":[{\"file_type\":0,\"pview\":\"{{server}}/x.png\",\"pkg\":\"com.zenribex.perval\",\"cls\":\"com.zenribex.perval.module.home.AllBillBoardActivity\",\"params\":\"{}\"},"
				+ "{\"file_type\":1,\"pview\":\"{{server}}/y.png\",\"file_type_value\":\"{{server}}/v.mp4\"}],"
				+ "\"broadcastList\":[{\"id\":1,\"title\":\"First\",\"content\":\"one\",\"create_time\":\"1700000000000\"},"
				+ "{\"id\":2,\"title\":\"Second\",\"content\":\"two\",\"create_time\":\"1700000100000\"}]}}");
		// The feed plus a one-entry redz_sorts list, which the test expects to make the llRedz
		// block visible.
		TestServer.answer("prod_dynamic/home", "{\"success\":true,\"data\":{" + POSTS
				+ ",\"redz_sorts\":[{\"prod_name\":\"Star\",\"prod_code\":\"C01\",\"last\":\"9.50\",\"rate\":1.5}]}}");
		// User id 7 is what the like request must carry as user_id.
		User user = new User();
		user.setUserId(7L);
		user.setIs_show_dy(1);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		// setup() runs the activity through create, start and resume before the tab switch.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The cards tab is shown first; this click switches to the community tab.
		home.findViewById(R.id.rbCommunity).performClick();
		// Lets delayed main-looper work, such as the tab's loads, run before the fragments are
		// inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The cards tab's page uses the same view ids, so the page is picked by fragment type
		// rather than by looking ids up on the activity.
		for (android.support.v4.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
			if (page instanceof com.zenribex.perval.module.home.fragment.CommunityFragment) {
				tab = page.getView();
			}
		}
	}

	@After
	public void tearDown() {
		// Restores the normal AsyncTask executor so later tests aren't affected.
		ShadowPausedAsyncTask.reset();
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
	}

	@Test
	public void showsTheHeaderAndTheFeedAndLikesAPost() throws Exception {
		// The flipper holds one child per broadcast entry, two here.
		ViewFlipper notices = (ViewFlipper) tab.findViewById(R.id.flipper);
		assertEquals(2, notices.getChildCount());
		assertEquals("First", ((TextView) notices.getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.llHicvp).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.llRedz).getVisibility());
		View post = row(0);
		assertEquals("Ann", ((TextView) post.findViewById(R.id.tvName)).getText().toString());
		// The type 0 post without images hides its image grid; the type 1 post with two images
		// shows it.
		assertEquals(View.GONE, post.findViewById(R.id.gvImg).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.gvImg).getVisibility());

		// Registered only now, so the setUp loads never depend on the like endpoint.
		TestServer.answer("prod_dynamic/good_or_cancel", "{\"success\":true,\"msg\":\"ok\"}");
		post.findViewById(R.id.tvGood).performClick();
		// Runs the result handling the request posted back to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// The like carries the signed-in user and the first post's prod_code and dynamic_id;
		// good_cancel is 1 because the post's is_good was 0.
		ApiServer.Hit like = TestServer.get().last("/prod_dynamic/good_or_cancel");
		assertEquals("7", like.fields.get("user_id"));
		assertEquals("C01", like.fields.get("prod_code"));
		assertEquals("11", like.fields.get("dynamic_id"));
		assertEquals("1", like.fields.get("good_cancel"));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// The row is rebuilt from the adapter so it reflects the updated item: good_count 3 + 1 =
		// 4, and the button now selected.
		assertEquals("4", ((TextView) row(0).findViewById(R.id.tvGood)).getText().toString());
		assertTrue(row(0).findViewById(R.id.tvGood).isSelected());
	}

	@Test
	public void opensTheCommentsTheNoticeTheBillboardAndPublishing() {
		// getNextStartedActivity consumes intents in order, so each assertion below reads the one
		// its own click started.
		row(0).findViewById(R.id.tvComment).performClick();
		Intent comments = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("C01", comments.getStringExtra("prod_code"));
		assertEquals(11L, comments.getLongExtra("dynamic_id", 0));

		tab.findViewById(R.id.flipper).performClick();
		Intent notice = shadowOf(home).getNextStartedActivity();
		assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
		// Building the notice screen from the started intent shows the first notice's title and
		// content, so the intent carries the notice the flipper showed.
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, notice).setup().get();
		assertEquals("First", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("one", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());

		tab.findViewById(R.id.tv_moreBillBoard).performClick();
		assertEquals(AllBillBoardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		tab.findViewById(R.id.icPublish).performClick();
		assertEquals(PublishDynActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sharesTheAppThroughTheHomeScreen() throws Exception {
		TestServer.answer("wxauth/get_share", "{\"success\":true,\"data\":{\"share_url\":\"{{server}}/app\","
				+ "\"title\":\"Perval\",\"content\":\"cards\"}}");
		tab.findViewById(R.id.action_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The share request names the home screen as its share_type.
		assertEquals("home", TestServer.get().last("/wxauth/get_share").fields.get("share_type"));
		// The answer's title is kept on the activity's shareTitle field.
		assertEquals("Perval", home.shareTitle);
		ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ShareActivity.class.getName(), chooser.intent.getComponent().getClassName());
		// The share screen is started for a result under request code 1110.
		assertEquals(1110, chooser.requestCode);

		// the share info is fetched once
		ApiServer.Hit fetch = TestServer.get().last("/wxauth/get_share");
		// A second click leaves the last recorded hit the very same object, so no new request is
		// made, yet the share screen is started again with 1110.
		tab.findViewById(R.id.action_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(fetch, TestServer.get().last("/wxauth/get_share"));
		assertEquals(1110, shadowOf(home).getNextStartedActivityForResult().requestCode);
	}

	/** The feed's row of post i, below the list's refresh row and the tab's header. */
	@SuppressWarnings("unchecked")
	private View row(int i) {
		// Unwraps the pull-to-refresh widget to its ListView and idles so pending adapter changes
		// land. It then asks the adapter for a fresh row (null convertView), offset past the
		// header rows: with two headers, post 0 is position 2.
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshBase<ListView>) tab.findViewById(R.id.lv)).getRefreshableView();
		shadowOf(Looper.getMainLooper()).idle();
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}
}
