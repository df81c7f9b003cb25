/*
 * Ticket-based order dialog for the home screen. Its confirm and cancel hooks do nothing; a
 * created entrust is passed to the activity's order dialog, and choosing a ticket opens the ticket
 * list.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;
import android.content.Intent;

import com.zenribex.perval.module.activitymoney.MyTicketsActivity;
import com.zenribex.perval.module.olstar.trade.ui.BuyWithTicketDialog;
import com.zenribex.perval.util.IntentUtil;

/**
 * @category view 选券下单弹窗
 */
class HomeTicketDialog extends BuyWithTicketDialog {

    final OLStarHomeActivity activity;

    HomeTicketDialog(OLStarHomeActivity activity, Context context, String prodCode, String orderType) {
        super(context, prodCode, orderType);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    protected void onEntrustCreated(String sid, String batchId, String entrustNo) {
        activity.showOrderDialog(sid, batchId, entrustNo);
    }

    @Override
    protected void onSelectTicket() {
        // Opens MyTicketsActivity with extra type 1, passing 291 as the request code for the
        // result.
        IntentUtil.startForResult(activity, MyTicketsActivity.class, new Intent().putExtra("type", 1), 291);
    }
}
