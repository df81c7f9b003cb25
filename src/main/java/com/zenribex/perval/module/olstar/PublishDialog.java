/*
 * Warning dialog on the buy/sell screen. Confirm opens the publish screen with the product code,
 * type and isToka flag, then dismisses the activity's warnDialog; cancel only dismisses it.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * @category view 发布弹窗
 */
class PublishDialog extends BaseDialog {

    final OLStarHomeBuyOrSellActivity activity;

    PublishDialog(OLStarHomeBuyOrSellActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        OLStarPublishBuyOrSellInfoActivity.launch(activity, activity.prodCode, activity.type, activity.isToka);
        activity.warnDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.warnDialog.dismiss();
    }
}
