/*
 * Runnable that calls k() on the pullToRefreshListView of the TakeMoneyRecordActivity it was built
 * with.
 */
package com.zenribex.perval.module.activitymoney;

class TakeMoneyRecordRefreshDoneTask implements Runnable
{
	final TakeMoneyRecordActivity	activity;
	
	TakeMoneyRecordRefreshDoneTask(TakeMoneyRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.pullToRefreshListView.k();
	}
}
