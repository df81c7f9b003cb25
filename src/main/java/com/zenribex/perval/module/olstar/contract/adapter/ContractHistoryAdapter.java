/*
 * Supplies rows for a RecyclerView list of ContractItem entries, taking items from the base
 * adapter's getItem. onCreateViewHolder inflates the contract_history_item layout for a row and
 * wraps it in a private holder that looks up its ten TextViews once. onBindViewHolder fetches the
 * item at the given position and casts the recycled holder back to that holder type.
 */
package com.zenribex.perval.module.olstar.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.olstar.contract.ContractItem;

public class ContractHistoryAdapter extends BaseImageLoaderRecycleAdapter<ContractItem> {
    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;

    public ContractHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row's root layout params suited to the
        // parent while leaving attachment to the RecyclerView.
        final View view = LayoutInflater.from(context).inflate(R.layout.contract_history_item, parent, false);
        return new ContractHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContractItem item = getItem(position);
        // The cast cannot fail, because onCreateViewHolder returns only ContractHistoryViewHolder
        // instances.
        ContractHistoryViewHolder viewHolder = (ContractHistoryViewHolder) holder;

    }

    private class ContractHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView stateView, nameView, timeView, profitabilityView;
        private TextView profitView, costView, totalView, feeView;
        private TextView amountView, forceView;
        /**
         * Each view is found once per holder, so reusing the holder for other positions needs no
         * further lookups.
         */
        public ContractHistoryViewHolder(View itemView) {
            super(itemView);
            stateView = (TextView) itemView.findViewById(R.id.contract_history_state);
            nameView = (TextView) itemView.findViewById(R.id.contract_history_name);
            timeView = (TextView) itemView.findViewById(R.id.contract_history_time);
            profitabilityView = (TextView) itemView.findViewById(R.id.contract_history_profitability);
            profitView = (TextView) itemView.findViewById(R.id.contract_history_profit);
            costView = (TextView) itemView.findViewById(R.id.contract_history_cost);
            totalView = (TextView) itemView.findViewById(R.id.contract_history_total);
            feeView = (TextView) itemView.findViewById(R.id.contract_history_fee);
            amountView = (TextView) itemView.findViewById(R.id.contract_history_amount);
            forceView = (TextView) itemView.findViewById(R.id.contract_history_force);
        }
    }
}
