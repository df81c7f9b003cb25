/*
 * Relays KlineChartView's show and hide callbacks to ContractOrderFragment by switching its
 * weipanChartPro between VISIBLE and GONE. GONE also frees the layout space while the chart is
 * hidden.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.zenribex.perval.module.olstar.trade.chart.KlineChartView;

/**
 * Description: 控制 weipanChartPro 的显示、隐藏
 */
class ChartVisibilityListener implements KlineChartView.OnChartVisibilityListener {
	
	final ContractOrderFragment fragment;

	ChartVisibilityListener(ContractOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onShowChart() {
		fragment.weipanChartPro.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHideChart() {
		fragment.weipanChartPro.setVisibility(View.GONE);
	}
}
