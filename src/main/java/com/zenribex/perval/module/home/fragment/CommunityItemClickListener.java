/*
 * Opens OLStarHomeRedzActivity for the product code of the tapped community row.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.home.entity.OLStarRedzEntity;
import com.zenribex.perval.module.olstar.OLStarHomeRedzActivity;

class CommunityItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityFragment fragment;

    CommunityItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        OLStarRedzEntity info = (OLStarRedzEntity) adapterView.getItemAtPosition(position);
        // Null rows are ignored. Only prodCode is passed on, with the fragment's activity as the
        // launching context.
        if (info != null) {
            OLStarHomeRedzActivity.launch(fragment.getActivity(), info.prodCode);
        }
    }
}
