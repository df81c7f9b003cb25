/*
 * Closes the auction trade dialog, hiding the soft keyboard first, while the bid field is still
 * attached and has a window token.
 */
package com.zenribex.perval.module.mall.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final MallTradeDialogFragment4Auction fragment;

    DismissClickListener(MallTradeDialogFragment4Auction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.dismiss();
    }
}
