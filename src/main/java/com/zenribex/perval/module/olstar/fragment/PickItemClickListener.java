/*
 * Selects an entrust entry from the list when the tapped row is eligible.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.olstar.entity.EntrustEntity;

class PickItemClickListener implements AdapterView.OnItemClickListener {
	final OLStarHomePickFragment2 fragment;

	PickItemClickListener(OLStarHomePickFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntrustEntity entry = (EntrustEntity) parent.getItemAtPosition(position);
		// The first row can always be selected; other rows only when their status is 1. For
		// example, a row at position 3 with status 2 is ignored.
		if (position == 0 || entry.status == 1)
			fragment.selectEntrust(entry);
	}
}
