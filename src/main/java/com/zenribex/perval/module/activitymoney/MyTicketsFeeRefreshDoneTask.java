/*
 * Runnable that calls k() on the pullToRefreshListView of the MyTicketsFeeActivity it was built
 * with.
 */
package com.zenribex.perval.module.activitymoney;

class MyTicketsFeeRefreshDoneTask implements Runnable
{
	final MyTicketsFeeActivity	activity;
	
	MyTicketsFeeRefreshDoneTask(MyTicketsFeeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.pullToRefreshListView.k();
	}
}
