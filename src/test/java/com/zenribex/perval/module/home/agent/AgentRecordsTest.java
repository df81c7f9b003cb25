package com.zenribex.perval.module.home.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.zenribex.perval.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.ApiServer;

/**
 * The commission home's record screens: the fellows and a fellow's fellows, and the account book,
 * whose two pages each page on from their own last row.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentRecordsTest extends AgentTestBase {

	/** A page of n records: key takes ids from first downwards, as "'key':id,". */
	private static String page(int pageSize, int first, int n, String key, String fields) {
		StringBuilder list = new StringBuilder();
		for (int id = first; id > first - n; id--) {
			list.append(list.length() == 0 ? "" : ",").append("{'").append(key).append("':").append(id).append(',')
					.append(fields).append('}');
		}
		return "{'success':true,'data':{'page':1,'pageSize':" + pageSize + ",'recordList':[" + list + "]}}";
	}

	private static Map<String, String> last(String path) {
		return server.last(path).fields;
	}

	@Test
	public void fellowsOpenAFellowsOwnFellows() throws Exception {
		answer("agent/find_user_list", page(20, 21, 2, "user_id", "'user_name':'阿明','account_phone':'13800000000'"));
		answer("agent/find_other_user_list", page(20, 31, 1, "user_id", "'user_name':'阿明的朋友'"));
		FellowActivity fellows = tapOpen(openHome(), R.id.proxy_llFellow, FellowActivity.class);
		assertEquals("1", last("/agent/find_user_list").get("page"));
		List<android.view.View> rows = rows(fellows.listView.getRefreshableView());
		assertEquals(2, rows.size());
		assertEquals("手机号码: 13800000000", text(rows.get(0), R.id.agent_fellow_invite));

		rows.get(1).performClick();
		NextFellowActivity next = openNext(fellows, NextFellowActivity.class);
		Map<String, String> asked = last("/agent/find_other_user_list");
		assertEquals("7", asked.get("user_id"));
		assertEquals("20", asked.get("other_user_id"));
		assertEquals("阿明的朋友", text(rows(next.listView.getRefreshableView()).get(0), R.id.agent_fellow_name));
	}

	@Test
	public void accountBookPagesEachTabOnFromItsOwnLastRow() throws Exception {
		String fee = "'user_name':'阿明','c_code':'A1','fee':1.5,'create_time':'20180301120000'";
		answer("agent/find_offer_fee", page(10, 110, 10, "record_id", fee));
		AccountBookActivity book = tapOpen(openHome(), R.id.proxy_llContribution, AccountBookActivity.class);
		assertEquals("0", last("/agent/find_offer_fee").get("updown"));
		ListView list = book.listView.getRefreshableView();
		assertEquals("邀请码: A1", text(rows(list).get(0), R.id.agent_accountbook_item_tvInvite));

		// the end of the list comes into view: the next page follows the last record
		answer("agent/find_offer_fee", page(10, 100, 3, "record_id", fee));
		scrollToEnd(list);
		assertEquals("101", last("/agent/find_offer_fee").get("record_id"));
		assertEquals("1", last("/agent/find_offer_fee").get("updown"));
		assertEquals(13, book.listView.getRefreshableView().getAdapter().getCount() - 2);

		String month = "'settle_month':'201802','fee':30,'tax':1.2,'create_time':'20180301120000'";
		answer("agent/find_month_settle", page(10, 90, 10, "settle_id", month));
		book.findViewById(R.id.header_accountbook_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", last("/agent/find_month_settle").get("updown"));
		// its own list is empty yet: it starts over, not from the fee list's last row
		assertEquals("1", last("/agent/find_month_settle").get("settle_id"));
		assertEquals("0", last("/agent/find_month_settle").get("create_time"));
		assertEquals("02月份月结", text(rows(list).get(0), R.id.monthly_date_title_2));

		answer("agent/find_month_settle", page(10, 80, 2, "settle_id", month));
		scrollToEnd(list);
		ApiServer.Hit more = server.last("/agent/find_month_settle");
		assertEquals("81", more.fields.get("settle_id"));
		assertEquals("1", more.fields.get("updown"));
		assertEquals(12, list.getAdapter().getCount() - 2);
	}

	private static void scrollToEnd(ListView list) {
		// the last row (the footer after it takes no selection)
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
