/*
 * Result dialog for a buy order. Both buttons first dismiss the fragment's orderResultDialog.
 * Confirm moves on to today's entrusts, and cancel stays on the page and reloads it.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.olstar.OLStarEntrustTodayActivity;
import com.zenribex.perval.util.IntentUtil;

class EntrustQueryCallback extends BaseDialog {
	final OLStarHomeBuyFragment fragment;

	EntrustQueryCallback(OLStarHomeBuyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		fragment.orderResultDialog.dismiss();
		IntentUtil.startActivity(fragment.activity, OLStarEntrustTodayActivity.class, null);
		// pickUpListener may be null, and the refresh is then skipped.
		if (fragment.pickUpListener != null)
			fragment.pickUpListener.onRefresh();
	}

	@Override
	public void onCancel() {
		fragment.orderResultDialog.dismiss();
		// Cancel reloads the buy page's data through requestData.
		fragment.requestData();
	}
}
