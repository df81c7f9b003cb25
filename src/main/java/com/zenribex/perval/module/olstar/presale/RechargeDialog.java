package com.zenribex.perval.module.olstar.presale;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.util.IntentUtil;

/**
 * Offered when a purchase fails for want of money (code 40010): "前往充值" opens the recharge page
 * that the server named (the purchase's cashOppUrl) in the web page screen.
 */
class RechargeDialog extends BaseDialog {

	final OLStarPreSaleActivity.PurchaseTask task;

	final OLStarPreSaleActivity activity;

	RechargeDialog(OLStarPreSaleActivity.PurchaseTask task, OLStarPreSaleActivity activity) {
		super(activity);
		this.task = task;
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (!TextUtils.isEmpty(task.cashOppUrl)) {
			Bundle bundle = new Bundle();
			bundle.putString("urls", task.cashOppUrl);
			IntentUtil.startActivity(activity, CommonWebViewActivity.class, bundle);
		}
	}

	@Override
	public void onCancel() {
	}
}
