package com.zenribex.perval.module.mall.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Takes the bid typed into the auction dialog as the price it sends (payCard). While the field is
 * empty the price shown in the hint stays the one sent.
 */
class AuctionBidWatcher implements TextWatcher {
    private final MallTradeDialogFragment4Auction fragment;

    AuctionBidWatcher(MallTradeDialogFragment4Auction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            fragment.payCard = Long.parseLong(s.toString());
        }
    }
}
