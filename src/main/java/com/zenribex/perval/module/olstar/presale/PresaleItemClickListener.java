package com.zenribex.perval.module.olstar.presale;

import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.util.AbsItemClickListener;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProduct;

/**
 * A presale row of the list opens that presale (its presaleId and code); the pull-to-refresh
 * header row has no item and opens nothing.
 */
class PresaleItemClickListener extends AbsItemClickListener {

	final PresaleListActivity activity;

	PresaleItemClickListener(PresaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
		PreSaleProduct product = (PreSaleProduct) parent.getItemAtPosition(position);
		if (null != product) {
			OLStarPreSaleActivity.launch(activity, product.presaleId, product.code);
		}
	}
}
