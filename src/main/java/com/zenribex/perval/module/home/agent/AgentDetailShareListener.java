/*
 * On click, once the detail and its agent name have loaded, opens an AgentShareDialog, whose save
 * callback uses this listener to reload the activity's detail. The fee shown is feePercent times
 * 100 with "%" appended, so 0.125 becomes 12.5 before formatting.
 */
package com.zenribex.perval.module.home.agent;

import android.view.View;

import com.zenribex.perval.util.NumberFormatUtil;

class AgentDetailShareListener implements View.OnClickListener {
    final AgentDetailActivity activity;

    AgentDetailShareListener(AgentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detail != null && activity.detail.agentName != null) {
            AgentShareDialog dialog = new AgentShareDialog(this, activity,
                    activity.getUserId2(), activity.detail.agentName,
                    NumberFormatUtil.format(2,
                            activity.detail.feePercent * 100.0, false) + "%",
                    activity.salesmanCode, 1);

            dialog.showDialog();
        }
    }
}
