/*
 * Opens the detail screen for one agent card. On click it puts the captured bean's salesmanCode in
 * a Bundle under "salesman_code" and starts AgentDetailActivity through IntentUtil with the
 * adapter's context.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.module.home.agent.AgentDetailActivity;
import com.zenribex.perval.module.home.agent.model.AgentDetail;
import com.zenribex.perval.util.IntentUtil;

class AgentDetailClickListener implements View.OnClickListener{

    final AgentListAdapter adapter;

    /**
     * Captured when AgentListAdapter binds the card, so the click acts on that card's agent.
     */
    final AgentDetail bean;

    AgentDetailClickListener(AgentListAdapter adapter, AgentDetail bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putString("salesman_code", bean.salesmanCode);
        IntentUtil.startActivity(adapter.context, AgentDetailActivity.class, bundle);
    }

}
