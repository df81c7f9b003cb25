/*
 * Dialog owned by a SubmitOrderTask of the publish activity. Confirming opens
 * OLStarHomePickActivity for the same product and isToka flag, and either choice dismisses the
 * activity's riskDialog.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class PublishOrderDialog extends BaseDialog {

	PublishOrderDialog(OLStarPublishBuyOrSellInfoActivity.SubmitOrderTask task, Context context) {
		super(context);
		this.owner = task;
	}

	@Override
	public void onConfirm() {
		// the pick page is opened with the opposite order type
		OLStarHomePickActivity.startWithToka(owner.activity,
				owner.activity.prodCode, owner.activity.orderType == 1 ? 0 : 1, owner.activity.isToka);
		owner.activity.riskDialog.dismiss();
	}

	@Override
	public void onCancel() {
		owner.activity.riskDialog.dismiss();
	}

	final OLStarPublishBuyOrSellInfoActivity.SubmitOrderTask owner;
}
