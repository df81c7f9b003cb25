/*
 * Opens the URL of a tapped match item in the shared web view screen. The URL goes into the bundle
 * under the key urls, and the owning adapter's context starts the activity.
 */
package com.zenribex.perval.module.home.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.home.entity.MatchEntity;
import com.zenribex.perval.util.IntentUtil;

class MatchListClickListener implements View.OnClickListener {

    final MatchListAdapter adapter;
    final MatchEntity item;

    MatchListClickListener(MatchListAdapter adapter, MatchEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("urls", item.url);
        IntentUtil.openActivity(adapter.context, CommonWebViewActivity.class, bundle);
    }
}
