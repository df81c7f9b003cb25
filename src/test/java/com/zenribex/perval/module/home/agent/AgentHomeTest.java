/*
 * Tests the commission home opened from the account tab, using AgentTestBase's signed-in user 7
 * and its HOME answer. The first test reads the balances and ranking that HOME gives. It then
 * draws the fee twice: once successfully, checked by the toast and a reload of the home data, and
 * once with a refusal whose prompt leads to a web page. The other tests open the invite page and
 * follow its share to the sending intent, and open the draw history and check each row's state.
 */
package com.zenribex.perval.module.home.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.ApiServer;

/**
 * The commission home as the account tab opens it, the fee drawn from it, the invite page and the
 * draw history it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentHomeTest extends AgentTestBase {

	@Test
	public void showsTheCommissionAndDrawsTheFeeThenAsksToVerify() throws Exception {
		// openHome answers account/home, agent/home and home/get before opening the screens, so
		// this test needs no answers of its own yet.
		ProxyProfitActivity home = openHome();
		assertEquals("7", server.last("/agent/home").fields.get("user_id"));
		// avail_fee 12.345 is shown rounded to two places with a sign; current_fee and
		// tol_offer_fee are shown to four places.
		assertEquals("+12.35", text(home, R.id.proxy_profit_value));
		assertEquals("+3.5000", text(home, R.id.proxy_monthly_profit));
		assertEquals("+88.5000", text(home, R.id.proxy_title_back));
		assertEquals("好友贡献排行", text(home, R.id.proxy_fellowContribution_value));
		RecyclerView ranking = (RecyclerView) home.findViewById(R.id.proxy_list);
		// One ranking row for each of the four offerFees in HOME, so the empty view stays hidden.
		assertEquals(4, ranking.getAdapter().getItemCount());
		assertEquals(View.GONE, home.findViewById(R.id.proxy_list_empty).getVisibility());
		RecyclerView.ViewHolder fourth = ranking.getAdapter().createViewHolder(ranking, 0);
		ranking.getAdapter().bindViewHolder(fourth, 3);
		// The row bound at position 3 shows 4, so ranks count from one.
		assertEquals("4", text(fourth.itemView, R.id.proxy_list_num));
		assertEquals(View.VISIBLE, home.findViewById(R.id.proxy_llManger).getVisibility());

		// The count of home loads before the draw, so the reload after it can be checked as
		// exactly one more.
		long homeLoads = hits("/agent/home");
		answer("agent/draw_fee", "{'success':true,'msg':'领取成功'}");
		home.findViewById(R.id.proxy_getprofit).performClick();
		Dialog cash = ShadowDialog.getLatestDialog();
		// The confirm dialog quotes the same rounded balance, 12.35.
		assertEquals("是否申请领取当前提成\n¥12.35", text(cash.getWindow().getDecorView(), R.id.tvContent));
		cash.findViewById(R.id.tvConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("7", server.last("/agent/draw_fee").fields.get("user_id"));
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		// Two answers are set for the second draw below: one with success false, and one whose
		// data carries a verify_url.
		assertEquals("the balances reload after the draw", homeLoads + 1, hits("/agent/home"));

		// a second draw the server refuses until the user is verified: its prompt opens the verify page
		answer("agent/draw_fee", "{'success':false,'code':40017,'msg':'请先完成实名认证',"
				+ "'data':{'verify_url':'{{server}}/verify.html'}}");
		home.findViewById(R.id.proxy_getprofit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog verify = ShadowDialog.getLatestDialog();
		assertTrue(verify.isShowing());
		// The refusal's msg is shown in a dialog with the library's own layout ids.
		assertEquals("请先完成实名认证", text(verify.getWindow().getDecorView(), com.lorvario.http.R.id.tvMessage));
		verify.findViewById(com.lorvario.http.R.id.btnOk).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
		// The {{server}} placeholder in verify_url comes back replaced by the stub's local address
		// and port.
		assertEquals("http://127.0.0.1:" + server.port() + "/verify.html", web.getStringExtra("urls"));
	}

	@Test
	public void invitePageSharesItsLinkToTheWeChatTimeline() throws Exception {
		answer("agent/invite_page", "{'success':true,'data':{'user_name':'代理七','c_code':'INV777',"
				+ "'invite_url':'{{server}}/i/7','share_title':'一起来收藏','share_content':'我的邀请'}}");
		// tapOpen asserts which screen the tap started and opens it through the base class, so it
		// is closed after the test.
		AgentInvitePage invite = tapOpen(openHome(), R.id.proxy_invite, AgentInvitePage.class);
		assertEquals("7", server.last("/agent/invite_page").fields.get("user_id"));
		assertEquals("代理七", text(invite, R.id.invite_name));
		assertEquals("INV777", text(invite, R.id.invite_code));

		invite.findViewById(R.id.invite_click).performClick();
		// The share choice is started for a result; the share screen is then built from that
		// intent.
		Intent chooser = shadowOf(invite).getNextStartedActivityForResult().intent;
		ShareActivity share = open(ShareActivity.class, chooser);
		share.findViewById(R.id.tvWxTimeline).performClick();
		// The share screen's result is fed back to the invite page by hand, which is what makes
		// the page start the sending intent.
		shadowOf(invite).receiveResult(chooser, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
		Intent toWeChat = shadowOf(invite).getNextStartedActivity();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		// The link, title and scene extras come from the invite_page answer, with its {{server}}
		// resolved as above.
		assertEquals("http://127.0.0.1:" + server.port() + "/i/7", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals("一起来收藏", toWeChat.getStringExtra("_wxobject_title"));
		assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
	}

	@Test
	public void drawHistoryListsEachDrawWithItsState() throws Exception {
		answer("agent/find_draw_record", "{'success':true,'data':{'pageSize':20,'recordList':["
				+ "{'draw_fee':12.3,'is_verify':1,'record_id':3,'create_time':'20180302120000'},"
				+ "{'draw_fee':2,'is_verify':0,'record_id':2,'create_time':'20180301120000'}]}}");
		AgentHistoryActivity history = tapOpen(openHome(), R.id.proxy_llReceive, AgentHistoryActivity.class);
		ApiServer.Hit load = server.last("/agent/find_draw_record");
		// The first load asks with updown 0.
		assertEquals("0", load.fields.get("updown"));
		List<View> rows = rows(history.pullToRefreshListView.getRefreshableView());
		assertEquals(2, rows.size());
		// is_verify 1 shows as the success state and 0 as the pending one; draw_fee 12.3 is shown
		// as +12.30.
		assertEquals("成功", text(rows.get(0), R.id.tv_history_success));
		assertEquals("+12.30", text(rows.get(0), R.id.tv_history_profit));
		// create_time's digit string is reformatted as year-month-day hour:minute.
		assertEquals("2018-03-02 12:00", text(rows.get(0), R.id.tv_history_time));
		assertEquals("审核中", text(rows.get(1), R.id.tv_history_success));
		assertEquals(View.GONE, history.findViewById(R.id.llNoData).getVisibility());
	}
}
