/*
 * Handles taps on the MyTicketsActivity list. In selection mode the tapped MyTicket goes back as
 * the activity result under code 1929 and the screen closes; otherwise MoreRankingActivity opens.
 */
package com.zenribex.perval.module.activitymoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.module.home.MoreRankingActivity;
import com.zenribex.perval.util.IntentUtil;

class MyTicketsItemClickListener implements AdapterView.OnItemClickListener
{
	
	final MyTicketsActivity	activity;
	
	MyTicketsItemClickListener(MyTicketsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		MyTicket ticket = (MyTicket) adapterView.getItemAtPosition(position);
		// Null items are skipped.
		if(ticket == null)return;
		
		// A ticketType of 1 selects; any other value navigates.
		if(activity.ticketType == 1)
		{
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// Unlike the fee list, the ticket is returned even when it is the one already chosen.
			bundle.putParcelable("ticket", ticket);
			data.putExtras(bundle);
			activity.setResult(1929, data);
			IntentUtil.closeActivity(activity);
		}else{
			IntentUtil.startActivity(activity, MoreRankingActivity.class, null);
		}
	}
}
