/*
 * Drives the agent's salesmen screen and the screens it opens against canned server replies,
 * checking what each screen shows and the fields of the requests it sends. The @Before step queues
 * a one-salesman list reply and opens the screen from the home, so each test starts with that
 * salesman in row 0. Request counts taken before an action and compared after it show whether a
 * request was sent at all. The main looper is idled after each click that waits on a reply, so the
 * reply's handling has run before the checks.
 */
package com.zenribex.perval.module.home.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.zenribex.perval.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The salesmen screen the commission home opens for an agent who has them: adding one, the
 * settings, a salesman's detail and his fellows, and changing a salesman's rate.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesmenTest extends AgentTestBase {

	/**
	 * The salesmen list screen opened in openSalesmen; each test starts from it.
	 */
	private AgentActivity salesmen;

	@Before
	public void openSalesmen() throws Exception {
		// One salesman, code S1, rate 0.3; the detail test later looks him up by this c_code.
		answer("agent/find_salesman_list", "{'success':true,'data':{'max_create_tip':'还可创建2个','salesMans':["
				+ "{'agent_name':'业务一','c_code':'S1','month_fee':'100','month_draw_fee':'30','tol_fee':'1000',"
				+ "'tol_draw_fee':300,'fee_percent':0.3,'ext_url':'{{server}}/s/1'}]}}");
		salesmen = tapOpen(openHome(), R.id.proxy_llManger, AgentActivity.class);
	}

	/**
	 * First child of the list, which is the only salesman from the setup reply; getChildAt returns
	 * null if the list has no laid-out rows.
	 */
	private View row() {
		RecyclerView list = (RecyclerView) salesmen.findViewById(R.id.manager_list);
		return list.getChildAt(0);
	}

	/**
	 * Form fields of the latest request recorded for path, used to check what a screen sent.
	 */
	private static Map<String, String> last(String path) {
		return server.last(path).fields;
	}

	@Test
	public void addsASalesmanAndRefusesARateOutOfRange() throws Exception {
		assertEquals("7", last("/agent/find_salesman_list").get("user_id"));
		assertEquals("还可创建2个", text(salesmen, R.id.agent_create_txt));
		assertEquals("业务一", text(row(), R.id.manager_list_item_top_nameTxt));
		// The reply's 0.3 is shown times 100 with two decimals, so 0.3 becomes "30.00%".
		assertEquals("30.00%", text(row(), R.id.manager_detail_item_percent));

		AgentCreateActivity create = tapOpen(salesmen, R.id.agent_create_btn, AgentCreateActivity.class);
		EditText rate = (EditText) create.findViewById(R.id.agent_create_ed);
		((EditText) create.findViewById(R.id.manager_create_name)).setText("新人");
		// 80 is above the 75% bound named in the toast, so submit must stop before any request and
		// the count taken next stays the same.
		rate.setText("80");
		long creates = hits("/agent/create_salesman");
		create.findViewById(R.id.agent_create_submit).performClick();
		assertEquals("提成百分比不能低于0%与超过75%", ShadowToast.getTextOfLatestToast());
		assertEquals(creates, hits("/agent/create_salesman"));

		rate.setText("30");
		// The plus button adds one to the typed rate, 30 to 31, and that text is what is sent as
		// fee_percent below.
		create.findViewById(R.id.agent_create_plus).performClick();
		assertEquals("31", rate.getText().toString());
		answer("agent/create_salesman", "{'success':true}");
		long loads = hits("/agent/find_salesman_list");
		create.findViewById(R.id.agent_create_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, String> sent = last("/agent/create_salesman");
		assertEquals("新人", sent.get("agent_name"));
		assertEquals("31", sent.get("fee_percent"));
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		assertTrue(create.isFinishing());
		// back on the list, which loads again
		opened.get(opened.size() - 2).pause().resume();
		// The create screen is last in opened and the list second to last; pausing and resuming
		// the list is what makes it ask for the list again, raising the count by one.
		assertEquals(loads + 1, hits("/agent/find_salesman_list"));
	}

	@Test
	public void settingsShowTheRateAndSendTheSwitchOnLeaving() throws Exception {
		// open_net_broker 1 makes the switch start checked, and the rate text is shown as given.
		answer("agent/get_setting", "{'success':true,'data':{'open_net_broker':1,'broker_fee_percent':'30%'}}");
		answer("agent/open_net_broker", "{'success':true}");
		AgentOptionActivity settings = tapOpen(salesmen, R.id.tvMenu, AgentOptionActivity.class);
		assertEquals("提成比例:30%", text(settings, R.id.agent_option_text));
		SwitchCompat open = (SwitchCompat) settings.findViewById(R.id.agent_create_switch);
		assertTrue(open.isChecked());

		open.performClick();
		// Leaving the settings screen is what sends the switch; the click turned it off, so "0" is
		// expected once idling lets the request run.
		opened.remove(opened.size() - 1).pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", last("/agent/open_net_broker").get("open"));
	}

	@Test
	public void settingsThatFailedToLoadSendNothingOnLeaving() throws Exception {
		answer("agent/get_setting", "{'success':false}");
		answer("agent/open_net_broker", "{'success':true}");
		// Counted before opening, so any request sent while leaving would raise it.
		long sends = hits("/agent/open_net_broker");
		tapOpen(salesmen, R.id.tvMenu, AgentOptionActivity.class);
		opened.remove(opened.size() - 1).pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// the switch the server never told is not sent back as off
		assertEquals(sends, hits("/agent/open_net_broker"));
	}

	@Test
	public void detailShowsTheSalesmanSavesHisNameAndRateAndOpensHisFellows() throws Exception {
		// The detail formats differently from the list: the rate with one decimal ("30.0%"),
		// tol_draw_fee 300 with four decimals and a plus sign, and settle_month 201802 as year and
		// month.
		answer("agent/get_salesman_detail", "{'success':true,'data':{'salesman':{'user_id':'31','c_code':'S1',"
				+ "'agent_name':'业务一','fee_percent':0.3,'tol_fee':1000,'tol_draw_fee':300,'ext_url':'{{server}}/s/1'},"
				+ "'monthList':[{'settle_month':'201802','month_fee':100,'month_draw_fee':30}]}}");
		row().findViewById(R.id.manager_list_item_entire).performClick();
		AgentDetailActivity detail = openNext(salesmen, AgentDetailActivity.class);
		// The detail is asked for by the row's c_code, S1.
		assertEquals("S1", last("/agent/get_salesman_detail").get("salesman_code"));
		assertEquals("邀请码: S1", text(detail, R.id.manager_detail_header_invite));
		assertEquals("30.0%", text(detail, R.id.manager_detail_item_percent));
		assertEquals("+300.0000", text(detail, R.id.manager_detail_item_draw));
		assertEquals("2018年02月", text(detail, R.id.detail_monthly_title));

		// his name and rate, from the header's edit button; the detail loads again
		detail.findViewById(R.id.manager_detail_iv).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.modify_et)).setText("业务王");
		((EditText) edit.findViewById(R.id.modify_et_2)).setText("25");
		answer("agent/update_salesman", "{'success':true}");
		long loads = hits("/agent/get_salesman_detail");
		edit.findViewById(R.id.modify_tvConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, String> sent = last("/agent/update_salesman");
		// user_id is the agent's own 7, not the salesman's 31; salesman_code picks which salesman
		// is changed.
		assertEquals("7", sent.get("user_id"));
		assertEquals("S1", sent.get("salesman_code"));
		assertEquals("业务王", sent.get("agent_name"));
		// The typed 25 is sent as "25.0".
		assertEquals("25.0", sent.get("fee_percent"));
		assertFalse(edit.isShowing());
		assertEquals(loads + 1, hits("/agent/get_salesman_detail"));

		answer("agent/find_salesman_friend", "{'success':true,'data':{'page':1,'pageSize':20,'recordList':["
				+ "{'user_name':'友一','account_phone':'13900000000'}]}}");
		// The menu item is fed straight to onOptionsItemSelected, as no options menu is tapped
		// here.
		detail.onOptionsItemSelected(new RoboMenuItem(R.id.agent_agentsFellow));
		AgentSellerFellow fellows = openNext(detail, AgentSellerFellow.class);
		Map<String, String> asked = last("/agent/find_salesman_friend");
		// The fellows request names the salesman by the detail's user_id 31, not by the agent's 7.
		assertEquals("31", asked.get("other_user_id"));
		assertEquals("S1", asked.get("salesman_code"));
		assertEquals("电话号码: 13900000000",
				text(rows(fellows.listView.getRefreshableView()).get(0), R.id.seller_fellow_phone));
	}

	@Test
	public void aRowsRateChangesThroughItsDialog() throws Exception {
		row().findViewById(R.id.manager_detail_iv).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		// The row's dialog hides the name field, so the name sent is the row's own, unchanged.
		assertEquals(View.GONE, rate.findViewById(R.id.modify_et).getVisibility());
		((EditText) rate.findViewById(R.id.modify_et_2)).setText("40");
		answer("agent/update_salesman", "{'success':true}");
		rate.findViewById(R.id.modify_tvConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, String> sent = last("/agent/update_salesman");
		assertEquals("S1", sent.get("salesman_code"));
		assertEquals("业务一", sent.get("agent_name"));
		assertEquals("40.0", sent.get("fee_percent"));
		// After the reply the row shows the new rate with one decimal, while the setup rate showed
		// with two.
		assertEquals("40.0%", text(row(), R.id.manager_detail_item_percent));
		assertFalse(rate.isShowing());
	}
}
