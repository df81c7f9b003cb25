/*
 * Routes a selected entrust entry by the fragment's direction. Direction 0 loads the fee for the
 * entry, and any other value queries its hold amount.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.zenribex.perval.common.callback.ItemClickListener;
import com.zenribex.perval.common.model.Holder;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;

class PickDataCallback implements ItemClickListener<EntrustEntity> {
	final OLStarHomePickFragment fragment;

	PickDataCallback(OLStarHomePickFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(Holder<EntrustEntity> holder) {
		EntrustEntity data = holder.getValue();

		// direction is read on each click, so a change takes effect on the next selection.
		if (fragment.direction == 0)
			fragment.loadFee(data);
		else
			fragment.queryHoldAmount(data);
	}
}
