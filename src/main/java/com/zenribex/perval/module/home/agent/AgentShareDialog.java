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
     * After a save, reloads the detail for the same settle month and closes. Cancel and close add
     * nothing.
     */
    @Override
    public void onCommissionSaved(String s, Double aDouble) {
        listener.activity.loadOfferFeeDetail(listener.activity.settleMonth);
        dismiss();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClose() {

    }
}
