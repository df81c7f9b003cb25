/*
 * Copies the option switch into the activity's openNetBroker field as an int on every change: 1
 * when checked, 0 when unchecked.
 */
package com.zenribex.perval.module.home.agent;

import android.widget.CompoundButton;

class AgentOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AgentOptionActivity activity;

    AgentOptionCheckedListener(AgentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.openNetBroker = 1;
        } else {
            activity.openNetBroker = 0;
        }
    }
}
