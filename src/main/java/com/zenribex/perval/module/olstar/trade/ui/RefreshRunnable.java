/*
 * Calls loadOutOrder with pendingAmount as read when it fires, so the delayed post uses the latest
 * typed value.
 */
package com.zenribex.perval.module.olstar.trade.ui;

class RefreshRunnable implements Runnable
{

    RefreshRunnable(OLStarHomeBuyOrSellDialogFragment ollstarhomedialogfragment)
    {
        fragment = ollstarhomedialogfragment;
    }

    @Override
    public void run()
    {
        fragment.loadOutOrder(fragment.pendingAmount);
    }

    final OLStarHomeBuyOrSellDialogFragment fragment;
}
