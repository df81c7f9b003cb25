/*
 * Confirmation dialog for cancelling one entrust. Confirm asks the owning adapter to cancel the
 * entrust number of the listener's row; cancel only closes it.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class CancelConfirmDialog extends BaseDialog {
    final CancelClickListener owner;

    CancelConfirmDialog(CancelClickListener cancelClickListener, Context context) {
        super(context);
        this.owner = cancelClickListener;
    }

    @Override
    public void onConfirm() {
        // The dialog stays open here; the adapter's cancel task dismisses it on success through
        // the shared dialog field.
        owner.holder.adapter.cancelEntrust(owner.entity.entrustNo);
    }

    @Override
    public void onCancel() {
        dismiss();
    }

}
