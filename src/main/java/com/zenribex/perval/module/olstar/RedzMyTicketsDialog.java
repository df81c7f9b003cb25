/*
 * Ticket purchase dialog for the Redz activity. A created entrust is forwarded to showOrderConfirm
 * with its type, product code and biz code. Choosing a ticket opens MyTicketsActivity for a result
 * with the extra "type" set to 1.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;
import android.content.Intent;

import com.zenribex.perval.module.activitymoney.MyTicketsActivity;
import com.zenribex.perval.module.olstar.trade.ui.BuyWithTicketDialog;
import com.zenribex.perval.util.IntentUtil;

class RedzMyTicketsDialog extends BuyWithTicketDialog {
    final OLStarHomeRedzActivity activity;

    RedzMyTicketsDialog(final OLStarHomeRedzActivity olStarHomeRedzActivity, Context context, String s, String s2) {
        super(context, s, s2);
        activity = olStarHomeRedzActivity;
    }

    /**
     * Confirm and cancel are left empty, so these buttons trigger no action from this subclass.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onEntrustCreated(String type, String productCode, String bizCode) {
        activity.showOrderConfirm(type, productCode, bizCode);
    }

    @Override
    protected void onSelectTicket() {
        IntentUtil.startForResult(activity, MyTicketsActivity.class, new Intent().putExtra("type", 1), 291);
    }
}
