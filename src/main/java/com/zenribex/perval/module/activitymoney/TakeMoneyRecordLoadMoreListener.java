/*
 * Pages the record list of TakeMoneyRecordActivity. When a() runs, it takes the activity's last
 * DrawRecord and requests records keyed by that record's id and createTime, with 1 as the third
 * argument.
 */
package com.zenribex.perval.module.activitymoney;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.activitymoney.entity.DrawRecord;

class TakeMoneyRecordLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2
{
	
	final TakeMoneyRecordActivity	activity;
	
	TakeMoneyRecordLoadMoreListener(TakeMoneyRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void a()
	{
		DrawRecord operatePosition = activity.getLastRecord();
		// With no last record, nothing is requested.
		if(operatePosition != null)
			activity.loadRecords(operatePosition.recordId, operatePosition.createTime, 1);
	}
}
