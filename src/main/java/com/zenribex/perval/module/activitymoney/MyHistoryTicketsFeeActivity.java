package com.zenribex.perval.module.activitymoney;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.zenribex.perval.R;

import java.io.IOException;

/**
 * The free-service-fee tickets that are used up or expired (the "used" link of
 * MyTicketsFeeActivity): MyHistoryTicketsActivity on the fee tickets.
 */
public class MyHistoryTicketsFeeActivity extends MyHistoryTicketsActivity {

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.history_fee_tickets);
	}

	@Override
	int ticketKind() {
		return 1;
	}

	@Override
	void setListeners() {
		pullToRefreshListView.setOnRefreshListener(new FeeHistoryRefreshListener(this));
		pullToRefreshListView.setFootLoadTask(new FeeHistoryLoadMoreListener(this));
		pullToRefreshListView.postDelayed(new StopFeeHistoryRefreshRunnable(this), 500);
	}

	@Override
	String requestTickets(long ticketId, String createTime, int loadMode) throws IOException {
		return TjrCptApi.getInstance().findNovalidFeeTicket(getUserId2(), ticketId, createTime, loadMode);
	}
}
