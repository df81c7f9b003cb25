/*
 * Click handler that opens OLStarEntrustHisActivity from the today screen, passing null as the
 * extra argument to IntentUtil.startActivity.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

import com.zenribex.perval.util.IntentUtil;

class EntrustTodayHistoryClickListener implements View.OnClickListener {

	EntrustTodayHistoryClickListener(
			OLStarEntrustTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.startActivity(activity, OLStarEntrustHisActivity.class, null);
	}

	final OLStarEntrustTodayActivity activity;
}
