/*
 * Receives price results from the input dialog and writes them into the order fragment, which it
 * reaches through the click listener; amount results are ignored.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.util.Log;

import com.zenribex.perval.util.NumberFormatUtil;

class BuyPriceChangeListener implements ContractInputDialogFragment.OnInputChangeListener {
    final ContractOrderFragment.ActionClickListener holder;

    BuyPriceChangeListener(ContractOrderFragment.ActionClickListener listener) {
        holder = listener;
    }

    @Override
    public void onPriceChanged(double price) {
        holder.fragment.buyPrice = price;
        Log.d("154", "buyPrice3 == " + holder.fragment.buyPrice);
        // The field shows the formatted value, while buyPrice keeps the unformatted double set
        // just above.
        holder.fragment.ed_leftEditPrice.setText(NumberFormatUtil.format(2, holder.fragment.buyPrice, false));
    }

    @Override
    public void onAmountChanged(int amount) {
    }

}
