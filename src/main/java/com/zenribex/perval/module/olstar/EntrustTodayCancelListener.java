/*
 * Handles a cancel click on one of today's entrust rows. It stores the clicked record in the
 * activity, then shows the confirmation dialog, which cancels that record when confirmed.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.olstar.adapter.OLStarEntrustAdapter;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;

class EntrustTodayCancelListener implements OLStarEntrustAdapter.OnEntrustClickListener {

	EntrustTodayCancelListener(OLStarEntrustTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntrustClick(EntrustRecord o) {
		if (o != null) {
			// This is set before show() because the dialog's confirm reads the order from this
			// field.
			this.activity.entrust = o;
			// The dialog is created and labelled on the first click only. Later clicks reuse it
			// with the newly stored record.
			if (this.activity.footer == null) {
				this.activity.footer = new EntrustTodayCancelDialog(this, activity);
				activity.footer.setTitleText("订单");
				activity.footer.setContentText("确定撤销订单?");
				activity.footer.setCancelText("否");
				activity.footer.setConfirmText("是");
			}
			activity.footer.show();
		}
	}

	final OLStarEntrustTodayActivity activity;
}
