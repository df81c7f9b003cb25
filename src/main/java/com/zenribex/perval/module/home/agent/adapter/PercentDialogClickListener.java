/*
 * Opens the commission dialog for the tapped agent card, passing the owner code, the agent's name,
 * its current rate as a percent string, its salesman code and mode 0. It keeps the bean and holder
 * so the dialog can write back.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenribex.perval.module.home.agent.ModifyAgentDialog;
import com.zenribex.perval.module.home.agent.model.AgentDetail;
import com.zenribex.perval.util.NumberFormatUtil;

class PercentDialogClickListener implements View.OnClickListener{

    final AgentListAdapter adapter;

    final AgentDetail bean;

    final RecyclerView.ViewHolder holder;


    PercentDialogClickListener(AgentListAdapter adapter, AgentDetail bean, RecyclerView.ViewHolder holder){
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A stored rate of 0.05 becomes 5 before formatting and gets a percent sign appended.
        ModifyAgentDialog dialog = new CommissionRateDialog(this, adapter.context, adapter.salesmanCode, bean.userName, NumberFormatUtil.format(2, bean.commissionRate * 100, false) + "%", bean.salesmanCode, 0);
        if (!dialog.isShowing())
            dialog.showDialog();
    }

}
