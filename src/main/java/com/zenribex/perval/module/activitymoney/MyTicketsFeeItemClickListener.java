/*
 * Handles taps on the fee ticket list of MyTicketsFeeActivity. In selection mode it hands the
 * tapped MyTicket back as the activity result and closes the screen; otherwise it opens
 * MoreRankingActivity.
 */
package com.zenribex.perval.module.activitymoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.module.home.MoreRankingActivity;
import com.zenribex.perval.util.IntentUtil;

class MyTicketsFeeItemClickListener implements AdapterView.OnItemClickListener
{
	
	final MyTicketsFeeActivity	activity;
	
	MyTicketsFeeItemClickListener(MyTicketsFeeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		MyTicket ticket = (MyTicket) adapterView.getItemAtPosition(position);
		// A null item ends the tap with no effect.
		if(ticket == null)return;
		
		// A ticketType of 1 is the selection mode; any other value opens the ranking screen
		// instead.
		if(activity.ticketType == 1)
		{
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// picking the already selected ticket returns no ticket
			if(activity.ticketId != ticket.ticketId)
				bundle.putParcelable("ticket", ticket);
			data.putExtras(bundle);
			// Result code 1929 is sent back. The extras are set even when the bundle is empty, so
			// the result intent always carries a bundle.
			activity.setResult(1929, data);
			IntentUtil.closeActivity(activity);
		}else{
			IntentUtil.startActivity(activity, MoreRankingActivity.class, null);
		}
	}
}
