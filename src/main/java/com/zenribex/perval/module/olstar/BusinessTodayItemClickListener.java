/*
 * Opens the product page for a tapped row of today's business records, keyed by prodCode. Rows
 * whose digital is 1 open OLStarHomeRedzActivity, and all others open OLStarHomeActivity.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.olstar.entity.BusinessRecord;

class BusinessTodayItemClickListener implements AdapterView.OnItemClickListener {

	BusinessTodayItemClickListener(
			OLStarBusinessTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusinessRecord o = (BusinessRecord) parent.getItemAtPosition(position);
		// A null item at the tapped position is ignored.
		if (o != null) {
			if (o.digital == 1){
				OLStarHomeRedzActivity.launch(activity, o.prodCode);
			}else{
				OLStarHomeActivity.start(activity, o.prodCode);
			}
		}
	}

	final OLStarBusinessTodayActivity activity;
}
