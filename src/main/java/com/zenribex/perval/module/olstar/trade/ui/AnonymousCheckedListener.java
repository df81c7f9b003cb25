/*
 * Saves a checkbox's state whenever it toggles, storing "1" or "0" through AccountUtils under the
 * key pickActivity.getUserId2(). OrderDialog reads that key back into ckbAnonymous.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.widget.CompoundButton;

import com.zenribex.perval.data.prefs.AccountUtils;

class AnonymousCheckedListener implements CompoundButton.OnCheckedChangeListener
{

    AnonymousCheckedListener(OLStarHomeBuyOrSellDialogFragment ollstarhomedialogfragment)
    {
        fragment = ollstarhomedialogfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        AccountUtils.setValue(fragment.pickActivity, fragment.pickActivity.getUserId2(), flag ? "1" : "0");
    }

    final OLStarHomeBuyOrSellDialogFragment fragment;
}
