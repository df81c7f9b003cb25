package com.zenribex.perval.common.web;

import android.view.View;

import com.zenribex.perval.util.IntentUtil;

/**
 * The close button: leaves the web screen at once, whatever page history it has.
 */
class CommonWebViewCloseListener implements View.OnClickListener {

	final CommonWebViewActivity activity;

	CommonWebViewCloseListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.closeActivity(activity);
	}
}
