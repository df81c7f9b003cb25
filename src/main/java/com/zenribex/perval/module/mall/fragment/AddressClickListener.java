/*
 * Opens the address manager screen for a result, using request code 291, which the auction trade
 * dialog's onActivityResult checks. Both branches send "type" 1. When an address is already
 * chosen, its id is also passed as a long under "addr_id".
 */
package com.zenribex.perval.module.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenribex.perval.module.myhome.ManagerAddressActivity;

class AddressClickListener implements View.OnClickListener {
    private final MallTradeDialogFragment4Auction fragment;

    AddressClickListener(MallTradeDialogFragment4Auction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.addressId == null) {
            Log.d("154", "normal jump");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            Intent intent = new Intent(fragment.getActivity(), ManagerAddressActivity.class);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 291);
        } else {
            Log.d("154", "jump for result");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // Long.parseLong throws NumberFormatException when addressId is not a whole number,
            // for example if the "uAddr_id" argument held other text.
            bundle.putLong("addr_id", Long.parseLong(fragment.addressId));
            Intent intent = new Intent(fragment.getActivity(), ManagerAddressActivity.class);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 291);
        }
    }
}
