/*
 * Result dialog for a pick order. Each button first dismisses confirmDialog. Confirm opens
 * OLStarEntrustTodayActivity and notifies switchListener when one is set, and cancel reloads the
 * positions.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.olstar.OLStarEntrustTodayActivity;
import com.zenribex.perval.util.IntentUtil;

class PickQueryCallback extends BaseDialog {
	final OLStarHomePickFragment fragment;

	PickQueryCallback(OLStarHomePickFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		fragment.confirmDialog.dismiss();
		IntentUtil.startActivity(fragment.getActivity(), OLStarEntrustTodayActivity.class, null);
		// switchListener may be null, and the refresh is then skipped.
		if (fragment.switchListener != null)
			fragment.switchListener.onRefresh();
	}

	@Override
	public void onCancel() {
		fragment.confirmDialog.dismiss();
		fragment.loadPositions();
	}
}
