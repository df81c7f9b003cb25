package com.zenribex.perval.module.home;

import android.view.View;

import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.util.BaseClickListener;

/**
 * The exchange button: asks to confirm the picked level, or to pick one first.
 */
class ConfirmClickListener extends BaseClickListener {
	final ExchangeActivity activity;

	ConfirmClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		if (activity.selectedId == 0) {
			TaskUtil.showToast("请选择兑换档位", activity);
			return;
		}
		activity.showConfirmDialog();
	}
}
