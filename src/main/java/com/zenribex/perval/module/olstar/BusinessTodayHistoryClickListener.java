/*
 * Click handler that opens OLStarBusinessHisActivity from the today screen, passing null as the
 * extra argument to IntentUtil.startActivity.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

import com.zenribex.perval.util.IntentUtil;

class BusinessTodayHistoryClickListener implements View.OnClickListener {

	BusinessTodayHistoryClickListener(
			OLStarBusinessTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.startActivity(activity, OLStarBusinessHisActivity.class, null);
	}

	final OLStarBusinessTodayActivity activity;
}
