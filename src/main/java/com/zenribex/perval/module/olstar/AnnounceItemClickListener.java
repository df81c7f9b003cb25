/*
 * Opens the detail screen for a tapped announcement, passing the activity's user id, the item's id
 * converted to text and its title. The item is read back from the list's adapter at the clicked
 * position.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.olstar.entity.AnnounceItem;

class AnnounceItemClickListener implements AdapterView.OnItemClickListener {
    final OLStarAnnounceListActivity activity;

    AnnounceItemClickListener(OLStarAnnounceListActivity olStarAnnounceListActivity) {
        activity = olStarAnnounceListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AnnounceItem announceItem = (AnnounceItem) adapterView.getAdapter().getItem(i);
        // A null item from the adapter is ignored, so no detail screen opens.
        if (announceItem != null)
            activity.openAnnounceDetail(activity.getUserId2(), String.valueOf(announceItem.id), announceItem.title);
    }
}
