/*
 * Order confirmation dialog for the buy/sell screen. Confirming first restores the anonymous
 * checkbox from the value saved under the user id, then submits the order; cancelling only
 * restores the checkbox.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog2;

/**
 * @category view 报单弹窗
 */
class BuySellDialog extends OlStarBuySellDialog2 {

    final OLStarHomeBuyOrSellActivity activity;

    BuySellDialog(OLStarHomeBuyOrSellActivity activity, Context context, String prodCode, boolean isRed) {
        super(context, prodCode, isRed);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(
                activity, activity.getUserId2())));
        // Types 1 and -1 submit the same way: the amount parsed from the amount field, plus the
        // price, user id and order id of activity.outOrder.entrust. Any other type submits
        // nothing.
        if (activity.type == 1) {
            activity.submitOrder(Integer.parseInt(activity.etAmount
                            .getText().toString()), activity.outOrder.entrust.price,
                    activity.outOrder.entrust.userId, activity.outOrder.entrust.orderId);
        } else if (activity.type == -1) {
            activity.submitOrder(Integer.parseInt(activity.etAmount
                            .getText().toString()), activity.outOrder.entrust.price,
                    activity.outOrder.entrust.userId, activity.outOrder.entrust.orderId);
        }
    }

    @Override
    public void onCancel() {
        // The checkbox is only touched when it exists.
        if (activity.ckbAnonymous != null)
            activity.ckbAnonymous.setChecked("1".equals(
                    AccountUtils.getValue(activity, activity.getUserId2())
            ));
    }
}
