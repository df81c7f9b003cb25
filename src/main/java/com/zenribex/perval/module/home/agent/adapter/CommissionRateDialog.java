/*
 * Commission dialog for one agent card: on save it writes the returned name and percent straight
 * into that card's holder, stores the rate on the bean as a fraction, and dismisses; cancel only
 * dismisses.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;

import com.zenribex.perval.module.home.agent.ModifyAgentDialog;

class CommissionRateDialog extends ModifyAgentDialog{

    final PercentDialogClickListener owner;

    CommissionRateDialog(PercentDialogClickListener owner, Context context, String ownerCode, String userName, String currentPercent, String salesmanCode, int mode){
        super(context, ownerCode, userName, currentPercent, salesmanCode, mode);
        this.owner = owner;
    }

    @Override
    public void onCommissionSaved(String userName, Double commissionRate) {
        ((AgentListAdapter.ManagerItemHolder) owner.holder).nameText.setText(userName);
        ((AgentListAdapter.ManagerItemHolder) owner.holder).detailPercent.setText(commissionRate + "%");
        // A saved 5.0 shows as "5.0%" and is stored as 0.05, the fraction the adapter multiplies
        // by 100 when it rebinds.
        owner.bean.commissionRate = commissionRate / 100;
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }
}
