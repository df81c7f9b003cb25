/*
 * Acknowledgement dialog with no effect beyond closing. Both buttons dismiss the activity's
 * confirmDialog field, so it closes only when that field refers to this instance.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class RedzConfirmDialog extends BaseDialog {
    final OLStarHomeRedzActivity activity;

    RedzConfirmDialog(OLStarHomeRedzActivity olStarHomeRedzActivity, Context context) {
        super(context);
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onConfirm() {
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }
}
