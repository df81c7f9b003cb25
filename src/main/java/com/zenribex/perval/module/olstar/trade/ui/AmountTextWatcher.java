/*
 * Debounces edits to the amount field of the buy-or-sell dialog. Each change stores the typed
 * number in the fragment's pendingAmount and schedules refreshRunnable on the fragment's handler
 * half a second later, so a burst of keystrokes triggers a single reload.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

class AmountTextWatcher implements TextWatcher
{

    AmountTextWatcher(OLStarHomeBuyOrSellDialogFragment ollstarhomedialogfragment)
    {
        fragment = ollstarhomedialogfragment;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        Log.d("afterTextChanged", (new StringBuilder()).append("afterTextChanged  s==").append(editable.toString()).toString());
        // Keeps the cursor at the end of the text after every edit.
        fragment.etAmount.setSelection(editable.length());
        if(TextUtils.isEmpty(editable.toString()) || "0".equals(editable.toString()))
        {
            fragment.pendingAmount = 0;
            fragment.resetAmountViews();
        } else
        {
            // Integer.parseInt accepts leading zeros ("05" gives 5) but throws
            // NumberFormatException for text outside the int range.
            fragment.pendingAmount = Integer.parseInt(editable.toString());
        }
        // Cancelling first leaves at most one refresh pending. A value of 0 or less ("-3" parses
        // to -3) resets the views instead of posting.
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        if(fragment.pendingAmount > 0)
        {
            fragment.handler.postDelayed(fragment.refreshRunnable, 500L);
            return;
        } else
        {
            fragment.resetAmountViews();
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final OLStarHomeBuyOrSellDialogFragment fragment;
}
