/*
 * Opens MyHistoryTicketsFeeActivity from the MyTicketsFeeActivity it holds whenever the view it is
 * attached to is clicked, passing null as the last argument.
 */
package com.zenribex.perval.module.activitymoney;

import android.view.View;

import com.zenribex.perval.util.IntentUtil;

class MyTicketsFeeHistoryClickListener implements View.OnClickListener
{
	
	final MyTicketsFeeActivity	activity;
	
	MyTicketsFeeHistoryClickListener(MyTicketsFeeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		IntentUtil.startActivity(activity, MyHistoryTicketsFeeActivity.class, null);
	}
}
