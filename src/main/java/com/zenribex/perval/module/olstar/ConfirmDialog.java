/*
 * Result dialog shown after placing an order. Confirm dismisses the activity's orderResultDialog,
 * resets the form and reloads orders; cancel only dismisses.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * @category view 下单结果弹窗
 */
class ConfirmDialog extends BaseDialog {

    final OLStarHomeBuyOrSellActivity activity;

    ConfirmDialog(OLStarHomeBuyOrSellActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.orderResultDialog.dismiss();
        activity.resetView();
        // Passes 0 here, not the current loadIndex.
        activity.loadOrder(0);
    }

    @Override
    public void onCancel() {
        activity.orderResultDialog.dismiss();
    }
}
