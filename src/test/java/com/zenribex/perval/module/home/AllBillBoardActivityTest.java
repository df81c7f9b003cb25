/*
 * A Robolectric test of the billboard screen checks its paging against a stub server. The first
 * request uses updown "0" and id "0"; a full page of two notices then leads to a request for the
 * page after the last notice, which sends that notice's id and time. Because the same answer comes
 * back, the list holds four notices. After that an empty page adds nothing, and tapping a notice
 * opens its detail screen with the right title.
 */
package com.zenribex.perval.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import stubs.ApiServer;

/**
 * The billboard, as the community tab's "more" opens it: its pages of notices and a notice opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AllBillBoardActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		// AsyncTask bodies run on the calling thread, so each page load finishes inline.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void loadsThePagesAndOpensANotice() throws Exception {
		TestServer.answer("broadcast/list", "{\"success\":true,\"data\":{\"pageSize\":2,\"list\":["
				+ "{\"id\":5,\"title\":\"Five\",\"content\":\"five\",\"create_time\":\"1700000500000\"},"
				+ "{\"id\":4,\"title\":\"Four\",\"content\":\"four\",\"create_time\":\"1700000400000\"}]}}");
		AllBillBoardActivity activity = Robolectric.buildActivity(AllBillBoardActivity.class).setup().get();
		// One second of main-looper time runs the first load and the next-page request it sets
		// off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The latest updown "0" hit is taken, whatever earlier hits for this path the server still
		// holds.
		ApiServer.Hit first = TestServer.get().hits().stream().filter(h -> h.path.equals("/broadcast/list")
				&& "0".equals(h.fields.get("updown"))).reduce((a, b) -> b).get();
		assertEquals("0", first.fields.get("id"));

		// a full page shows the end of the list, so the next page comes after the last notice
		ApiServer.Hit next = TestServer.get().last("/broadcast/list");
		assertEquals("1", next.fields.get("updown"));
		assertEquals("4", next.fields.get("id"));
		assertEquals("1700000400000", next.fields.get("time"));
		// Four means the first page of two plus the next page, answered with the same two notices.
		assertEquals(4, activity.billBoardAdapter.getDataCount());

		TestServer.answer("broadcast/list", "{\"success\":true,\"data\":{\"list\":[]}}");
		// The empty page leaves the count at 4, so loading an empty page removes nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(4, activity.billBoardAdapter.getDataCount());
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
		// Position 1 is the second notice of the first page, "Four".
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
		NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
		assertEquals("Four", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
	}
}
