/*
 * Opens the product page for a tapped business history row, keyed by the record's prodCode.
 * Records whose digital is 1 go to OLStarHomeRedzActivity, and all others go to
 * OLStarHomeActivity.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.olstar.entity.BusinessRecord;

class BusinessHisItemClickListener implements AdapterView.OnItemClickListener {

	BusinessHisItemClickListener(OLStarBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusinessRecord o = (BusinessRecord) parent.getItemAtPosition(position);
		// A position that yields no record does nothing.
		if (o != null) {
			if (o.digital == 1){
				OLStarHomeRedzActivity.launch(activity, o.prodCode);
			}else{
				OLStarHomeActivity.start(activity, o.prodCode);
			}
		}
	}

	final OLStarBusinessHisActivity activity;
}
