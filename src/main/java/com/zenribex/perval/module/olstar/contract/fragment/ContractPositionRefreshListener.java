/*
 * Adapter transfer listener for the position fragment: when a transfer completes it logs a message
 * and reloads the contracts through loadContracts, as a pull-to-refresh does.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.util.Log;

import com.zenribex.perval.module.olstar.contract.listing.PositionAdapter;

class ContractPositionRefreshListener implements PositionAdapter.OnTransferListener {
    final ContractPositionFragment fragment;

    ContractPositionRefreshListener(ContractPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransferComplete() {
        Log.d("154", "Another call back receive action.now refresh UI");
        fragment.loadContracts();
    }
}
