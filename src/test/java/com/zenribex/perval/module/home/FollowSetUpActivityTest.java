/*
 * Tests the follow-list editor that the home screen's follow tab opens. A signed-out edit click
 * leads to login. A signed-in user drags a card to reorder, saves the order, then removes a card
 * through a confirm dialog. The cards come from FollowCache, seeded for user "7", while the list
 * request is answered with a failure. The await and closeAll helpers come from CardsTabTest; the
 * controllers are fields so that tearDown can close whatever the test built.
 */
package com.zenribex.perval.module.home;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.closeAll;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import stubs.ApiServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.cache.FollowCache;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.home.model.FollowCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FollowSetUpActivityTest {

	@Before
	public void setUp() throws Exception {
		// setUp signs in user 7; the signed-out test clears that before building the activity.
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
	}

	private ActivityController<HomeActivity> home;
	private ActivityController<FollowSetUpActivity> edit;

	@After
	public void tearDown() {
		closeAll(home, edit);
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void signedOutEditAsksToLogIn() {
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
		// With no user, the follow tab's edit action starts LoginActivity instead of the editor.
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.tvFollow).performClick();
		home.get().findViewById(R.id.action_eidt).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dragReordersAndSavesThenRemoveUnfollows() throws Exception {
		ArrayList<FollowCard> cards = new ArrayList<>();
		// Positions follow cards.size() before each add: A01 gets 0, B02 gets 1 and C03 gets 2.
		for (String code : new String[] {"A01", "B02", "C03"}) {
			FollowCard card = new FollowCard();
			card.prodCode = code;
			card.prodName = "card " + code;
			card.position = cards.size();
			cards.add(card);
		}
		// Stored under "7", the id of the user setUp signed in, so the editor finds these cards.
		FollowCache.saveCards(RuntimeEnvironment.getApplication(), "7", cards);
		ApiServer server = TestServer.get();
		// The list request fails, so the three cached cards are what the editor lists, as the
		// count of 3 checks.
		TestServer.answer("favor_prod/list", "{\"success\":false}");
		TestServer.answer("favor_prod/sort", "{\"success\":true}");
		TestServer.answer("favor_prod/del", "{\"success\":true}");

		home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.tvFollow).performClick();
		home.get().findViewById(R.id.action_eidt).performClick();
		Intent next = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(FollowSetUpActivity.class.getName(), next.getComponent().getClassName());

		edit = Robolectric.buildActivity(FollowSetUpActivity.class, next).setup();
		FollowSetUpActivity activity = edit.get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		TextView saveMenu = (TextView) activity.findViewById(R.id.tvMenu);
		// The save menu stays hidden until the order changes.
		assertEquals(View.GONE, saveMenu.getVisibility());

		// The touch points are built from child and handle offsets, so they are relative to the
		// list. Down is at row 0's handle centre, the move reaches row 1's bottom, and up lands 5
		// pixels into row 2. A01 ends last, giving the order B02, C03, A01.
		View handle = list.getChildAt(0).findViewById(R.id.drag_handle);
		int x = handle.getLeft() + handle.getWidth() / 2;
		touch(list, MotionEvent.ACTION_DOWN, x, list.getChildAt(0).getTop() + handle.getTop() + handle.getHeight() / 2);
		touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(1).getBottom());
		touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(2).getTop() + 5);
		assertEquals("card B02", name(list, 0));
		assertEquals("card A01", name(list, 2));
		assertEquals(View.VISIBLE, saveMenu.getVisibility());

		// Saving sends positions numbered from 1 in the new order, finishes the editor and sets
		// result code 1110.
		saveMenu.performClick();
		await(activity::isFinishing);
		assertEquals("B02:1,C03:2,A01:3", server.last("/favor_prod/sort").fields.get("sort_str"));
		assertEquals(1110, shadowOf(activity).getResultCode());

		// After the reorder, child 1 is C03; confirming the dialog deletes it on the server and
		// drops it from both the adapter and the cache, leaving 2.
		list.getChildAt(1).findViewById(R.id.click_remove).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(com.lorvario.http.R.id.btnOk).performClick();
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("C03", server.last("/favor_prod/del").fields.get("prod_code"));
		assertEquals(2, FollowCache.getCards(activity, "7").size());
	}

	/**
	 * Builds a fresh row for the adapter position; this list has no header offset.
	 */
	private static String name(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tvStockName)).getText().toString();
	}

	/**
	 * A single-pointer event whose down time and event time are both now, with meta state 0; it is
	 * recycled after dispatch, as obtained events should be.
	 */
	private static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
