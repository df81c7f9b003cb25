/*
 * Opens the presale detail screen for a tapped row in MyPresaleListActivity's list. The row's item
 * is cast to PreSaleOrder and, when it is non-null, its presaleId and prodCode are passed to
 * OLStarPreSaleActivity.launch.
 */
package com.zenribex.perval.module.olstar.presale;

import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.util.AbsItemClickListener;
import com.zenribex.perval.module.olstar.presale.model.PreSaleOrder;

/**
 * item 监听类；
 *
 */
class ItemClickListener extends AbsItemClickListener {

	final MyPresaleListActivity activity;

	ItemClickListener(MyPresaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		PreSaleOrder entity = (PreSaleOrder) parent.getItemAtPosition(position);
		if (null != entity) {
			OLStarPreSaleActivity.launch(activity, entity.presaleId, entity.prodCode);
		}
	}

}
