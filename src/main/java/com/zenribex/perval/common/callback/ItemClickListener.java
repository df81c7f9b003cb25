package com.zenribex.perval.common.callback;

import com.zenribex.perval.common.model.Holder;

/**
 * Told which item of a list was tapped (the item in a Holder).
 */
public interface ItemClickListener<T> {

	void onItemClick(Holder<T> holder);
}
