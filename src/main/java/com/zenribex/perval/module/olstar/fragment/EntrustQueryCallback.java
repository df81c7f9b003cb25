package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.TipDialog;
import com.zenribex.perval.module.olstar.OLStarEntrustTodayActivity;
import com.zenribex.perval.util.IntentUtil;

class EntrustQueryCallback extends TipDialog.BaseDialog {
	final OLStarHomeBuyFragment fragment;

	EntrustQueryCallback(OLStarHomeBuyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * Positive closes the result dialog, opens OLStarEntrustTodayActivity and refreshes through
	 * pickUpListener when one is set.
	 */
	@Override
	public void onPositive() {
		fragment.orderResultDialog.dismiss();
		IntentUtil.startActivity(fragment.activity, OLStarEntrustTodayActivity.class);
		if (fragment.pickUpListener != null)
			fragment.pickUpListener.onRefresh();
	}

	/**
	 * Negative stays on this screen and requests the data again.
	 */
	@Override
	public void onNegative() {
		fragment.orderResultDialog.dismiss();
		fragment.requestData();
	}
}
