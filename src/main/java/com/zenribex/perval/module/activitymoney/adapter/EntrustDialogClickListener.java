/*
 * Opens the adapter's shared sell dialog for the clicked row, after setting the account id from
 * the activity and binding that row's ticket.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.view.View;

import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.module.activitymoney.ActivityMoneyActivity;

class EntrustDialogClickListener implements View.OnClickListener {
    final DlgEntrustsAdapter.ViewHolder holder;
    final int position;

    EntrustDialogClickListener(DlgEntrustsAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created on the first click and kept on the adapter, so every row reuses
        // one instance and each click rebinds it with that row's item and position.
        if (holder.adapter.entrustDialog == null) {
            holder.adapter.entrustDialog = new EntrustDialogListener(this, holder.adapter.context);
        }
        // context must be an ActivityMoneyActivity and the item a TicketDialog, or these casts throw.
        holder.adapter.entrustDialog.setAccountId(((ActivityMoneyActivity) holder.adapter.context).getUserId2());
        holder.adapter.entrustDialog.bindTicket(holder.adapter.getItemAt(position), position);
        // show is skipped when the dialog is already visible, but the dialog has still been
        // rebound to the new row.
        if (!holder.adapter.entrustDialog.isShowing()) {
            holder.adapter.entrustDialog.show();
        }
    }
}
