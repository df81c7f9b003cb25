/*
 * Shows the settle adapter's cancel dialog when a row's withdrawal-cancel button is clicked.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;

class CancelWithdrawClickListener extends BaseClickListener {
    final SettleAdapter.SettleViewHolder holder;
    CancelWithdrawClickListener(SettleAdapter.SettleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        // The caller must assign cancelDialog before this runs, or this shows a stale dialog or
        // none.
        holder.adapter.cancelDialog.show();
    }
}
