/*
 * Opens the quote page for a tapped entry in today's entrust list, choosing the screen by the
 * record's digital flag.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.olstar.entity.EntrustRecord;

/**
 * @category listener 今日委托列表点击
 */
class EntrustTodayItemClickListener implements AdapterView.OnItemClickListener {

    final OLStarEntrustTodayActivity activity;

    EntrustTodayItemClickListener(OLStarEntrustTodayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EntrustRecord record = (EntrustRecord) adapterView.getItemAtPosition(position);
        if (record != null) {
            // digital 1 opens OLStarHomeRedzActivity; any other value opens OLStarHomeActivity.
            // Both get the record's product code, and null records are ignored.
            if (record.digital == 1) {
                OLStarHomeRedzActivity.launch(activity, record.prodCode);
            } else {
                OLStarHomeActivity.start(activity, record.prodCode);
            }
        } // end item null
    }
}
