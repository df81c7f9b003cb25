/*
 * Dialog whose confirm and cancel both just dismiss the home activity's publishPop, so either
 * button closes it.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class HomeDismissDialog extends BaseDialog {

    final OLStarHomeActivity activity;

    HomeDismissDialog(OLStarHomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.publishPop.dismiss();
    }

    @Override
    public void onCancel() {
        activity.publishPop.dismiss();
    }
}
