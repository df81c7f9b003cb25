/*
 * Opens ContractDetailActivity for one history row, passing the row's entrust number under the key
 * entrust_no in a Bundle. The context comes from the owning adapter through the holder.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.module.olstar.contract.ContractDetailActivity;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.IntentUtil;

class HistoryDetailClickListener implements View.OnClickListener {

    final ContractHistoryAdapter.HistoryViewHolder holder;
    final ContractEntrustEntity entity;

    HistoryDetailClickListener(ContractHistoryAdapter.HistoryViewHolder viewHolder,ContractEntrustEntity entity) {
        this.holder =viewHolder;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle=new Bundle();
        // The entity was captured when the row was bound, so a click follows the row's latest
        // bind.
        bundle.putString("entrust_no",entity.entrustNo);
        IntentUtil.startActivity(holder.adapter.context, ContractDetailActivity.class,bundle);
    }
}
