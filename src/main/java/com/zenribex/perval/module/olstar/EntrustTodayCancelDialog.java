/*
 * Confirmation dialog for cancelling one of today's orders. Confirm cancels the order stored in
 * the activity's entrust field and logs its prodCode and entrustNo. Cancel dismisses the
 * activity's footer.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;
import android.util.Log;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class EntrustTodayCancelDialog extends BaseDialog {

	EntrustTodayCancelDialog(EntrustTodayCancelListener listener, Context context) {
		super(context);
		this.owner = listener;
	}

	@Override
	public void onConfirm() {
		// Reads entrust at confirm time, so the order cancelled is the one last stored by
		// EntrustTodayCancelListener.
		owner.activity.cancelEntrust(owner.activity.getUserId2(), owner.activity.entrust.prodCode, owner.activity.entrust.entrustNo);
		Log.d("cancel", "prod_code:" + owner.activity.entrust.prodCode + " entrust_no:" + owner.activity.entrust.entrustNo);
	}

	@Override
	public void onCancel() {
		owner.activity.footer.dismiss();
	}

	final EntrustTodayCancelListener owner;
}
