package com.zenribex.perval.module.home.agent;

import android.content.Context;

class AgentShareDialog extends ModifyAgentDialog {
    final AgentDetailShareListener listener;

    AgentShareDialog(AgentDetailShareListener listener,
                                 Context context, String id, String name, String value,
                                 String commissionMonth, int type) {
        super(context, id, name, value, commissionMonth, type);
        this.listener = listener;
    }

    /**
     * After a save, reloads the detail for the same salesman and closes. Cancel (the close button)
     * adds nothing.
     */
    @Override
    public void onCommissionSaved(String s, Double aDouble) {
        listener.activity.loadDetail(listener.activity.salesmanCode);
        dismiss();
    }

    @Override
    public void onCancel() {

    }
}
