/*
 * Robolectric tests of the home screen's ranking links and its watchlist search, run against a
 * stub HTTP server whose answers each test sets before a screen asks for them. setUp answers the
 * market endpoints and builds HomeActivity. The open helper taps a link, checks which screen was
 * started and builds that screen, keeping its controller in screen so that tearDown closes it
 * along with the home one. Lists fill in asynchronously, so each test uses await to poll until a
 * view reaches the expected state. In the ranking lists one entry comes before the cards and one
 * after them, so their counts are the number of cards plus two.
 */
package com.zenribex.perval.module.home;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.card;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.closeAll;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.fragment.PopRankFragment;
import com.zenribex.perval.module.home.fragment.WorRankFragment;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RankingAndSearchTest {

	private ActivityController<HomeActivity> controller;
	/**
	 * Holds the controller of the screen a test opened, so that tearDown can close it with the
	 * home screen.
	 */
	private ActivityController<?> screen;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		// AsyncTasks run at once on the thread that executes them instead of on a background pool;
		// tearDown's reset undoes this.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TestServer.answer("market_home/get", "{}");
		// rate_sorts gives Ace then Bolt, and market_sorts gives Bolt, Ace, Cove, so the two
		// rankings show the same cards in different orders.
		TestServer.answer("market_hot/get", "{\"isRun\":true,\"rate_sorts\":[" + card("A01", "Ace", 12.5, 3) + ","
				+ card("B02", "Bolt", 30, 1) + "],\"market_sorts\":[" + card("B02", "Bolt", 30, 1) + ","
				+ card("A01", "Ace", 12.5, 3) + "," + card("C03", "Cove", 8, -1) + "]}");
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	@After
	public void tearDown() {
		closeAll(controller, screen);
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void moreRankingShowsPopularThenWorth() throws Exception {
		MoreRankingActivity ranking = open(R.id.llRateRanking, MoreRankingActivity.class);
		ListView popular = list(ranking, PopRankFragment.class);
		// Two cards plus the entries before and after them; Ace comes first in rate_sorts and so
		// sits at position 1.
		await(() -> popular.getAdapter().getCount() == 2 + 2);
		assertEquals("Ace", text(popular.getAdapter(), 1, R.id.olstarName));

		ranking.findViewById(R.id.tv_worthRank).performClick();
		assertEquals(true, ranking.findViewById(R.id.tv_worthRank).isSelected());
		// The worth page's list is looked up only after the tab click, once the pager has made
		// that fragment's view.
		ListView worth = list(ranking, WorRankFragment.class);
		await(() -> worth.getAdapter().getCount() == 3 + 2);
		assertEquals("Bolt", text(worth.getAdapter(), 1, R.id.olstarName));
		// Bolt's 30 passed to card is shown as 30000 in the worth column.
		assertEquals("30000", text(worth.getAdapter(), 1, R.id.tvWorth));
	}

	@Test
	public void worthRankingListsTheMarketByWorth() throws Exception {
		MoreWorthRankingActivity ranking = open(R.id.llWorthRanking, MoreWorthRankingActivity.class);
		ListView list = (ListView) ranking.findViewById(android.R.id.list);
		await(() -> list.getAdapter().getCount() == 3 + 2);
		// Cove is third in market_sorts, so it sits at position 3, and its -1 is shown as -1.00%.
		assertEquals("Cove", text(list.getAdapter(), 3, R.id.olstarName));
		assertEquals("-1.00%", text(list.getAdapter(), 3, R.id.tvRate));
	}

	@Test
	public void worthRankingLoadsMoreUntilFewerRowsComeThanAskedFor() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Sixty cards fill the first page, and the same answer is given again for the next
		// request.
		for (int i = 0; i < 60; i++) {
			rows.append(i == 0 ? "" : ",").append(card("C" + i, "Card" + i, 8, 1));
		}
		TestServer.answer("market_hot/get", "{\"isRun\":true,\"market_sorts\":[" + rows + "]}");
		MoreWorthRankingActivity ranking = open(R.id.llWorthRanking, MoreWorthRankingActivity.class);
		ListView list = (ListView) ranking.findViewById(android.R.id.list);
		await(() -> list.getAdapter().getCount() == 60 + 2);
		// Position 61 is the entry after the sixty cards, the footer, which stays visible while
		// more rows may come.
		View footer = list.getAdapter().getView(60 + 1, null, list);
		assertEquals(View.VISIBLE, footer.getVisibility());

		stubs.ApiServer server = TestServer.get();
		// a() is called on the listener directly; the next request is expected to ask for
		// marketNum 100, and the reply of 60 rows, fewer than that, hides the footer.
		new MoreWorthRankingLoadMoreListener(ranking).a();
		await(() -> "100".equals(server.last("/market_hot/get").fields.get("marketNum")));
		await(() -> footer.getVisibility() == View.GONE);
	}

	@Test
	public void searchFromTheEmptyWatchlistFindsCardsThatOpenOrSaysNone() throws Exception {
		User user = new User();
		// Signs in user 8 so that the watchlist tab loads its list; the empty data answer makes
		// the add-card entry show.
		user.setUserId(8L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		TestServer.answer("favor_prod/list", "{\"success\":true,\"data\":[]}");
		home.findViewById(R.id.tvFollow).performClick();
		await(() -> home.findViewById(R.id.rl_add_mycard).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.view_add_mycard).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		ActivityController<SearchOlstarCardActivity> opened = Robolectric.buildActivity(SearchOlstarCardActivity.class, next).setup();
		screen = opened;
		SearchOlstarCardActivity search = opened.get();
		ListView results = (ListView) search.findViewById(R.id.lvResult);
		View none = search.findViewById(R.id.tvEmpty);

		TestServer.answer("search/get", "{\"data\":[{\"prod_code\":\"A01\",\"prod_name\":\"Ace\"}]}");
		((EditText) search.findViewById(R.id.etSearch)).setText("ac");
		await(() -> results.getAdapter().getCount() == 1);
		assertEquals("A01", text(results.getAdapter(), 0, R.id.tvProdCode));
		assertEquals("ac", TestServer.get().last("/search/get").fields.get("key_value"));
		assertEquals(View.GONE, none.getVisibility());
		// Clicking row 0 opens the card's own home, passing its prod_code.
		results.performItemClick(null, 0, 0);
		Intent card = shadowOf(search).getNextStartedActivity();
		assertEquals(OLStarHomeActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("A01", card.getStringExtra("prod_code"));

		TestServer.answer("search/get", "{\"data\":[]}");
		((EditText) search.findViewById(R.id.etSearch)).setText("zz");
		await(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(0, results.getAdapter().getCount());
	}

	/**
	 * Waits until the link view exists, because the home layout may not have it yet right after
	 * setup.
	 */
	private <T extends Activity> T open(int link, Class<T> screen) throws Exception {
		await(() -> home.findViewById(link) != null);
		home.findViewById(link).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
		// Only the last screen opened is kept, so each test opens at most one here.
		this.screen = opened;
		return opened.get();
	}

	/** The list of the ranking page of type page, once the pager made it. */
	private static ListView list(MoreRankingActivity ranking, Class<?> page) throws Exception {
		// A one-slot array because the lambda can only capture effectively final locals; if
		// several fragments of the class have views, the last one in the manager's list wins.
		ListView[] found = new ListView[1];
		await(() -> {
			for (android.support.v4.app.Fragment f : ranking.getSupportFragmentManager().getFragments()) {
				if (page.isInstance(f) && f.getView() != null) {
					found[0] = (ListView) f.getView().findViewById(android.R.id.list);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
