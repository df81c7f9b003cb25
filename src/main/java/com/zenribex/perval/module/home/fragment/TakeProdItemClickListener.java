/*
 * Tapping a row does nothing from this listener. Per-row actions arrive instead through
 * TakeProdOrderListener, from TakeProdAdapter.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

class TakeProdItemClickListener implements AdapterView.OnItemClickListener {
    final TakeProdListFragment fragment;

    TakeProdItemClickListener(TakeProdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}
