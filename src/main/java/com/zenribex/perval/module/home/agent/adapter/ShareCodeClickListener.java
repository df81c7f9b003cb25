/*
 * Copies the tapped agent's share URL through ToastUtil.copyText with the adapter's context, using
 * the bean captured when the card was bound.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.view.View;

import com.zenribex.perval.module.home.agent.model.AgentDetail;
import com.zenribex.perval.util.ToastUtil;

class ShareCodeClickListener implements View.OnClickListener{


    final AgentListAdapter adapter;

    final AgentDetail bean;

    ShareCodeClickListener(AgentListAdapter adapter, AgentDetail bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.copyText(adapter.context, bean.shareUrl);
    }
}
