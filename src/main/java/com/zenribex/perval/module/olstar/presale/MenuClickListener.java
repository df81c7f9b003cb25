package com.zenribex.perval.module.olstar.presale;

import android.view.View;

import com.zenribex.perval.util.IntentUtil;

/**
 * The presale list's menu text ("我的预购记录") opens the user's presale records.
 */
class MenuClickListener implements View.OnClickListener {

	final PresaleListActivity activity;

	MenuClickListener(PresaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.startActivity(activity, MyPresaleListActivity.class, null);
	}
}
