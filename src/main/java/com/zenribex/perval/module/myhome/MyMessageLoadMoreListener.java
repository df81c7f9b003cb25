/*
 * Fetches further messages for the current user when the list auto-loads more, keyed on the last
 * loaded message.
 */
package com.zenribex.perval.module.myhome;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.myhome.entity.MyMessage;

class MyMessageLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

	final MyMessageActivity activity;
	
	MyMessageLoadMoreListener(MyMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		// With an empty adapter, it passes "0" for link, time and the fourth argument, as a
		// refresh does. Otherwise, it passes the last item's link and time with "1".
		if (activity.adapter.getCount() == 0) {
			activity.loadMessages(String.valueOf(activity.getUserId2()),"0", "0", "0");
		} else {
			MyMessage prev = activity.adapter.getItemAt(activity.adapter.getCount() - 1);
			activity.loadMessages(String.valueOf(activity.getUserId2()),prev.link, prev.time, "1");
		}
	}

}
