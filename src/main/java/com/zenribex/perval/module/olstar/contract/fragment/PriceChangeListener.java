/*
 * Applies a price picked in StarDetailPriceVIew to ContractOrderFragment: it stores the price as
 * buyPrice and writes it, formatted with NumberFormatUtil, into ed_leftEditPrice.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.util.Log;

import com.zenribex.perval.module.olstar.trade.ui.StarDetailPriceVIew;
import com.zenribex.perval.util.NumberFormatUtil;

/**
 * Description: 价格选择监听(改变买入价)
 */
class PriceChangeListener implements StarDetailPriceVIew.OnPriceSelectedListener {
	
	final ContractOrderFragment fragment;

	PriceChangeListener(ContractOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPriceSelected(double price, int index) {
		fragment.buyPrice = price;
		fragment.ed_leftEditPrice.setText(NumberFormatUtil.format(2, price, false));
		Log.d("buyPrice", "buyPrice==" + fragment.buyPrice);
	}
}
