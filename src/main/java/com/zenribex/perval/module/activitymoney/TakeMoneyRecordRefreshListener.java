/*
 * Pull-to-refresh callback for TakeMoneyRecordActivity. A refresh calls loadRecords with 0, "0"
 * and 0 where the load-more listener passes the last record's id, createTime and 1.
 */
package com.zenribex.perval.module.activitymoney;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TakeMoneyRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	
	final TakeMoneyRecordActivity	activity;
	
	TakeMoneyRecordRefreshListener(TakeMoneyRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		activity.loadRecords(0L, "0", 0);
	}
}
