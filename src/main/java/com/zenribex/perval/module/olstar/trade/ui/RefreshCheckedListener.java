/*
 * Calls loadOutOrder with the current pendingAmount each time the checkbox toggles, whatever the
 * new state. It does so at once, without the 500 ms delay AmountTextWatcher applies.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.widget.CompoundButton;

class RefreshCheckedListener implements CompoundButton.OnCheckedChangeListener
{

    RefreshCheckedListener(OLStarHomeBuyOrSellDialogFragment ollstarhomedialogfragment)
    {
        fragment = ollstarhomedialogfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        fragment.loadOutOrder(fragment.pendingAmount);
    }

    final OLStarHomeBuyOrSellDialogFragment fragment;
}
