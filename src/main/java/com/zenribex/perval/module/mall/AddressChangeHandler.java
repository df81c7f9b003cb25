/*
 * Takes the delivery address chosen in the trade dialog and copies its four fields into the
 * addressParams bundle of the item detail activity, which it reaches through the holder given at
 * construction.
 */
package com.zenribex.perval.module.mall;

import android.util.Log;

import com.zenribex.perval.module.mall.fragment.MallTradeDialogFragment;

class AddressChangeHandler implements MallTradeDialogFragment.AddressChangeListener {
    final MallItemDetailActivity.ItemDetailHolder parentParams;

    AddressChangeHandler(MallItemDetailActivity.ItemDetailHolder parentParams) {
        this.parentParams = parentParams;
    }

    @Override
    public void onAddressChanged(String addr_id, String name, String phone, String address) {
        Log.d("154", "onAddressChange uAddr_id is "+addr_id);
        Log.d("154", "onAddressChange uPhone is "+phone);
        Log.d("154", "onAddressChange uAddress is "+address);
        Log.d("154", "onAddressChange uName is "+name);

        // Only addr_id picks the branch. A non-null id stores all four values. A null id writes
        // null under every key, so no earlier address survives even if name, phone or address
        // arrived non-null.
        if(addr_id != null){
            parentParams.activity.addressParams.putString("uAddr_id", addr_id);
            parentParams.activity.addressParams.putString("uPhone", phone);
            parentParams.activity.addressParams.putString("uName", name);
            parentParams.activity.addressParams.putString("uAddress", address);
        }else{
            parentParams.activity.addressParams.putString("uAddr_id", null);
            parentParams.activity.addressParams.putString("uPhone", null);
            parentParams.activity.addressParams.putString("uName", null);
            parentParams.activity.addressParams.putString("uAddress", null);
        }
    }
}
