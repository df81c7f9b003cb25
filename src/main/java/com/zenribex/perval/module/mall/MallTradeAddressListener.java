/*
 * Receives the shipping address picked in the auction trade dialog and copies it into the detail
 * activity's address parameters, which it reaches through the item detail holder.
 */
package com.zenribex.perval.module.mall;

import android.util.Log;

import com.zenribex.perval.module.mall.fragment.MallTradeDialogFragment4Auction;

/**
 * @description 拍卖交易对话框的收货地址回调
 */
class MallTradeAddressListener implements MallTradeDialogFragment4Auction.AddressListener {
	
	final MallItemDetailActivity.ItemDetailHolder holder;
	
	MallTradeAddressListener(MallItemDetailActivity.ItemDetailHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onAddressChanged(String uAddr_id, String uName, String uPhone,
			String uAddress) {
		// Each of the four values is logged before it is stored.
		Log.d("154", "onAddressChange uAddr_id is " + uAddr_id);
		Log.d("154", "onAddressChange uPhone is " + uPhone);
		Log.d("154", "onAddressChange uAddress is " + uAddress);
		Log.d("154", "onAddressChange uName is " + uName);
		// The address id alone picks the branch. With an id, all four values are stored as given.
		// Without one, all four keys are set to null whatever the other arguments hold, so no part
		// of an earlier address stays behind.
		if (uAddr_id != null) {
			holder.activity.addressParams.putString("uAddr_id", uAddr_id);
			holder.activity.addressParams.putString("uPhone", uPhone);
			holder.activity.addressParams.putString("uName", uName);
			holder.activity.addressParams.putString("uAddress", uAddress);
		}
		else {
			holder.activity.addressParams.putString("uAddr_id", null);
			holder.activity.addressParams.putString("uPhone", null);
			holder.activity.addressParams.putString("uName", null);
			holder.activity.addressParams.putString("uAddress", null);
		}
	}

}
