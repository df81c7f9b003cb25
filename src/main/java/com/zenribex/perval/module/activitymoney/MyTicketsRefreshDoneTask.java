/*
 * Runnable that calls k() on the pullToRefreshListView of the MyTicketsActivity it was built with.
 */
package com.zenribex.perval.module.activitymoney;

class MyTicketsRefreshDoneTask implements Runnable
{
	final MyTicketsActivity	activity;
	
	MyTicketsRefreshDoneTask(MyTicketsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.pullToRefreshListView.k();
	}
}
