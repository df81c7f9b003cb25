/*
 * Handles a tap on one of the quoted prices. It either copies the price into priceEdit or, when
 * tradeOppType is -1 and itemType is 0, only shows a toast.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.Analytics;
import com.zenribex.perval.module.olstar.trade.ui.StarDetailPriceVIew;

class PriceSelectListener implements StarDetailPriceVIew.OnPriceSelectedListener {
	final OLStarHomeBuyFragment fragment;

	PriceSelectListener(OLStarHomeBuyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPriceSelected(double price, int index) {
		// In that case priceEdit is left unchanged and no analytics event is logged.
		if (fragment.tradeOppType == -1 && fragment.itemType == 0)
			TaskUtil.showToast("最优价为买①价", fragment.getActivity());
		else {
			Analytics.onEvent(fragment.getContext(), "交易页3档展示点击", "MTATradeLineDetailClick");
			fragment.priceEdit.setText(String.valueOf(price));
		}
	}
}
