/*
 * Handles a cancel click on an entrust history row. It records the clicked order in the activity,
 * then shows the confirmation dialog. The dialog reads that record when confirmed.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.olstar.adapter.OLStarEntrustAdapter;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;

/**
 * [委托历史]中撤单点击监听器
 */
class EntrustHisCancelListener implements OLStarEntrustAdapter.OnEntrustClickListener {

    EntrustHisCancelListener(OLStarEntrustHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntrustClick(EntrustRecord o) {
        if (o != null) {
            // This must be set before show(), because the shared dialog takes prodCode and
            // entrustNo from this field.
            activity.entrust = o;
            // The dialog is built and labelled only on the first click and then reused. Later
            // clicks just update entrust and show it again.
            if (activity.footer == null) {
                activity.footer = new EntrustHisCancelDialog(this, activity);
                activity.footer.setTitleText("订单");
                activity.footer.setContentText("确定撤销订单?");
                activity.footer.setCancelText("否");
                activity.footer.setConfirmText("是");
            }
            activity.footer.show();
        }
    }

    final OLStarEntrustHisActivity activity;
}
