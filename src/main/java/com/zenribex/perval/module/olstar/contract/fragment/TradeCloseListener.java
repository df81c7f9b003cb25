/*
 * On each fine-toggle callback from StarMinuteDataView, asks ContractOrderFragment's minuteChart
 * to hide its fine toggles, and skips the call while minuteChart is null.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import com.zenribex.perval.module.olstar.trade.ui.StarMinuteDataView;

/**
 * Description: 回调时让 minuteChart 收起微调控件
 */
class TradeCloseListener implements StarMinuteDataView.OnFineToggleListener {
	final ContractOrderFragment fragment;
	
	TradeCloseListener(ContractOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFineToggled() {
		if (fragment.minuteChart != null) {
			fragment.minuteChart.hideFineToggles();
		}
	}
}
