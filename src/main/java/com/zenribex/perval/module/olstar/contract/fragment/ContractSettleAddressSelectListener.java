/*
 * Opens the address manager for a settle dialog: it builds a bundle with type 1 and an addr_id,
 * starts ManagerAddressActivity for a result from the fragment, then stores the TakeDialog in the
 * fragment's addressListener.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenribex.perval.module.myhome.ManagerAddressActivity;
import com.zenribex.perval.module.olstar.contract.TakeDialog;

class ContractSettleAddressSelectListener implements ContractSettleFragment.AddressSelectListener {
    final ContractSettleFragment fragment;

    ContractSettleAddressSelectListener(ContractSettleFragment contractSettleFragment) {
        fragment = contractSettleFragment;
    }

    @Override
    public void onAddressSelected(TakeDialog takeDialog, String addressIdText) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // A null or empty id falls back to the fragment's addressId; any other text must be a
        // decimal long such as "42", or parseLong throws NumberFormatException.
        if (TextUtils.isEmpty(addressIdText)) {
            bundle.putLong("addr_id", fragment.addressId);
        } else {
            bundle.putLong("addr_id", Long.parseLong(addressIdText));
        }
        Intent intent = new Intent(fragment.getActivity(), ManagerAddressActivity.class);
        intent.putExtras(bundle);
        // 291 is the request code the fragment's onActivityResult receives together with the
        // result.
        fragment.startActivityForResult(intent, 291);
        fragment.addressListener = takeDialog;
    }
}
