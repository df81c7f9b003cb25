/*
 * On click, opens AgentOptionActivity from AgentActivity with no extras; the tapped view is
 * ignored.
 */
package com.zenribex.perval.module.home.agent;

import android.view.View;

import com.zenribex.perval.util.IntentUtil;

class AgentOptionClickListener implements View.OnClickListener {
    final AgentActivity activity;

    AgentOptionClickListener(AgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startActivity(activity, AgentOptionActivity.class, null);
    }
}
