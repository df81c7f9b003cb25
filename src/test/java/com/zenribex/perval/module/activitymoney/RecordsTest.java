/*
 * Robolectric tests drive the record screens (draw records, finished entrusts, used and valid
 * tickets) against a stub HTTP server whose answer for each path is set with TestServer.answer.
 * They then read row text from each screen's ListView and check the request fields the screens
 * sent. setUp signs in user 7 and makes paused AsyncTasks run inline on the thread that executes
 * them, so each load finishes without a background executor; tearDown undoes both and closes the
 * screens. Every row count is the data rows plus two extra rows, and the first data row sits at
 * position 1.
 */
package com.zenribex.perval.module.activitymoney;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.closeAll;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * Kept as fields so tearDown can close whichever screens a test built; a test that builds only
	 * one screen leaves the other null when both are passed to closeAll.
	 */
	private ActivityController<?> home;
	private ActivityController<?> records;
	/**
	 * The stub whose recorded hits show what the screens asked for.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.get();
		// Runnable::run makes every AsyncTask body run synchronously on the thread that executes
		// it, so a load is complete by the time setup() or loadTickets() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		// User id 7 is what the entrust test expects back in the request's user_id field.
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		TestServer.answer("dlg_home/home", ActivityMoneyTest.home(0, "", ""));
	}

	@After
	public void tearDown() {
		closeAll(records, home);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
		// Restores the default AsyncTask executor so the inline override does not leak into later
		// test classes.
		ShadowPausedAsyncTask.reset();
	}

	/** The record screen (nothing in the app opens it), started and its list shown. */
	private ListView open(Class<? extends android.app.Activity> screen) {
		// setup() takes the activity through create, start and resume, so the screen's first
		// request has already been made when the list is looked up.
		records = Robolectric.buildActivity(screen).setup();
		return (ListView) ((android.app.Activity) records.get()).findViewById(android.R.id.list);
	}

	@Test
	public void drawRecordsPageOnFromTheLastRecord() throws Exception {
		// Two records with pageSize 2 make a full page, which is what leads the list to ask for
		// the next page.
		TestServer.answer("dlg_act/find_draw_record", "{\"success\":true,\"data\":{\"pageSize\":2,\"recordList\":["
				+ "{\"record_id\":12,\"draw_cash\":5.5,\"create_time\":\"20240102030400\"},"
				+ "{\"record_id\":11,\"draw_cash\":3,\"create_time\":\"20240101030400\"}]}}");
		ListView list = open(TakeMoneyRecordActivity.class);
		// The answer stays set for this path, so the next-page request returns the same two
		// records again; the count may already be past 4 by now, hence >= rather than ==.
		await(() -> list.getAdapter().getCount() >= 2 + 2);
		// create_time 20240102030400 is shown as "2024-01-02 03:04", with the seconds dropped, and
		// draw_cash 5.5 is shown as "+5.50".
		assertEquals("2024-01-02 03:04", text(list.getAdapter(), 1, R.id.tvTime));
		assertEquals("+5.50", text(list.getAdapter(), 1, R.id.tvAmount));
		// The first hit for this path is the initial load, marked updown "0"; later hits are
		// next-page requests.
		assertEquals("0", server.hits().stream().filter(h -> h.path.equals("/dlg_act/find_draw_record")).findFirst().get().fields.get("updown"));

		// a full page: the end of the list asks for the page after record 11
		await(() -> "1".equals(server.last("/dlg_act/find_draw_record").fields.get("updown")));
		// The paging cursor is the last row's record_id and create_time (record 11), not a page
		// number.
		assertEquals("11", server.last("/dlg_act/find_draw_record").fields.get("record_id"));
		assertEquals("20240101030400", server.last("/dlg_act/find_draw_record").fields.get("create_time"));
	}

	@Test
	public void finishedEntrustsShowTheirLabelsBySide() throws Exception {
		TestServer.answer("dlg_act/find_entrust_list", "{\"success\":true,\"data\":{\"dlgEntrusts\":["
				+ "{\"dlg_no\":3,\"prod_code\":\"A01\",\"prod_name\":\"Ace\",\"is_up_down\":1,\"sell_amount\":2,"
				+ "\"buy_balance\":20,\"sell_balance\":25,\"profit\":-1.5,\"start_time\":\"20240101000000\"}]}}");
		ListView list = open(ActivityMoneyRecordActivity.class);
		await(() -> list.getAdapter().getCount() == 1 + 2);
		assertEquals("Ace", text(list.getAdapter(), 1, R.id.olstarName));
		// An entrust with is_up_down 1 gets this label text for its market-value field.
		assertEquals("借卡市值", text(list.getAdapter(), 1, R.id.tvCostMarketValueText));
		// A negative profit of -1.5 shows as "-1.50", with its own minus sign and no plus.
		assertEquals("-1.50", text(list.getAdapter(), 1, R.id.tvIncome));
		assertEquals("7", server.last("/dlg_act/find_entrust_list").fields.get("user_id"));
	}

	@Test
	public void usedTicketsOpenFromTheTicketList() throws Exception {
		TestServer.answer("dlg_act/find_valid_ticket", "{\"success\":true,\"data\":{\"ticketList\":[]}}");
		TestServer.answer("dlg_act/find_novalid_ticket", "{\"success\":true,\"data\":{\"ticketList\":["
				+ "{\"ticket_id\":2,\"ticket_name\":\"本金券\",\"ticket_balance\":30.9,\"is_done\":2}]}}");
		// The ticket list is held in home so that tearDown closes it along with the history
		// screen.
		home = Robolectric.buildActivity(MyTicketsActivity.class).setup();
		MyTicketsActivity tickets = (MyTicketsActivity) home.get();
		tickets.findViewById(R.id.tvMenu).performClick();
		// Robolectric records the started intent without launching it, so the test builds the
		// history screen itself from that same intent.
		Intent next = shadowOf(tickets).getNextStartedActivity();
		assertEquals(MyHistoryTicketsActivity.class.getName(), next.getComponent().getClassName());
		records = Robolectric.buildActivity(MyHistoryTicketsActivity.class, next).setup();
		ListView list = (ListView) ((android.app.Activity) records.get()).findViewById(android.R.id.list);
		await(() -> list.getAdapter().getCount() == 1 + 2);
		// A balance of 30.9 shows as "30": the fraction is cut off, not rounded to 31.
		assertEquals("30", text(list.getAdapter(), 1, R.id.tvTicketBalance));
	}

	@Test
	public void aRefreshWithNoValidTicketsLeftEmptiesTheList() throws Exception {
		TestServer.answer("dlg_act/find_valid_ticket", "{\"success\":true,\"data\":{\"ticketList\":["
				+ "{\"ticket_id\":4,\"ticket_name\":\"本金券\",\"ticket_balance\":50,\"is_done\":0}]}}");
		home = Robolectric.buildActivity(MyTicketsActivity.class).setup();
		MyTicketsActivity tickets = (MyTicketsActivity) home.get();
		ListView list = (ListView) tickets.findViewById(android.R.id.list);
		await(() -> list.getAdapter().getCount() == 1 + 2);

		// the last ticket was used: the reload leaves no ticket rows
		TestServer.answer("dlg_act/find_valid_ticket", "{\"success\":true,\"data\":{\"ticketList\":[]}}");
		// With the inline executor the request is already done here; idling the main looper then
		// runs the posted list update before the count is read.
		tickets.loadTickets();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the two extra rows remain, so the row for ticket 4 from the previous load is
		// removed rather than kept.
		assertEquals(0 + 2, list.getAdapter().getCount());
	}
}
