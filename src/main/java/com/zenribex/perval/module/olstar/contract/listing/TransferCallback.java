/*
 * Passes a completed transfer from AttornDialog on to the position adapter's transfer listener,
 * reached through the click listener that opened the dialog.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import com.zenribex.perval.module.olstar.contract.fragment.AttornDialog;

class TransferCallback implements AttornDialog.AttornListener {
    final TransferClickListener transferClick;

    TransferCallback(TransferClickListener transferClick) {
        this.transferClick = transferClick;
    }

    @Override
    public void onAttorned() {
        transferClick.holder.adapter.transferListener.onTransferComplete();
    }
}
