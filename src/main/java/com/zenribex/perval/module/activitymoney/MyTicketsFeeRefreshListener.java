/*
 * Pull-to-refresh callback for MyTicketsFeeActivity. Each refresh gesture on its ListView reloads
 * the tickets through the activity's loadTickets.
 */
package com.zenribex.perval.module.activitymoney;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyTicketsFeeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	
	final MyTicketsFeeActivity	activity;
	
	MyTicketsFeeRefreshListener(MyTicketsFeeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		activity.loadTickets();
	}
}
