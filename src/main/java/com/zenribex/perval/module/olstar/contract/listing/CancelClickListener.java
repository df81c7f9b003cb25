/*
 * Click handler for a row's cancel control. It builds a CancelConfirmDialog bound to this
 * listener, stores it in the adapter's shared dialog field and shows a confirm-cancel prompt. The
 * dialog later reads holder and entity back from this listener.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.view.View;

import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

class CancelClickListener implements View.OnClickListener {
    final ContractEntrustAdapter.EntrustViewHolder holder;
    final ContractEntrustEntity entity;

    CancelClickListener(ContractEntrustAdapter.EntrustViewHolder holder, ContractEntrustEntity entity) {
        this.holder = holder;
        this.entity =entity;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.dialog = new CancelConfirmDialog(this, holder.adapter.context);
        holder.adapter.dialog.show();
        // Title and content are set after show().
        holder.adapter.dialog.setTitleText("");
        holder.adapter.dialog.setContentText("是否确认撤销订单?");
    }
}
