/*
 * On a pull-to-refresh, reloads messages for the current user from the start. It passes "0" for
 * the three paging arguments, just as the load-more listener does when the list is empty.
 */
package com.zenribex.perval.module.myhome;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyMessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MyMessageActivity activity;
	
	MyMessageRefreshListener(MyMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMessages(String.valueOf(activity.getUserId2()), "0", "0", "0");
	}

}
