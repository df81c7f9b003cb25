/*
 * Opens the OLStar home screen for the product code of the tapped ticket row.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;

class ActivityMoneyItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMoneyFragment fragment;

    ActivityMoneyItemClickListener(ActivityMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TicketDialog item = (TicketDialog) adapterView.getItemAtPosition(position);
        // A null row from getItemAtPosition leads to no navigation. Otherwise only prodCode is
        // read and passed on, with the fragment's activity as the launching context.
        if (item != null) {
            OLStarHomeActivity.start(fragment.getActivity(), item.prodCode);
        }
    }
}
