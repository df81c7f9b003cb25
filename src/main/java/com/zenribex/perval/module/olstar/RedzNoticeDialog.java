/*
 * Notice dialog whose confirm and cancel both dismiss the dialog itself, unlike RedzConfirmDialog,
 * which dismisses an activity field.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class RedzNoticeDialog extends BaseDialog {
    final RedzNoticeClickListener listener;

    RedzNoticeDialog(RedzNoticeClickListener redzNoticeClickListener, Context context) {
        super(context);
        listener = redzNoticeClickListener;
    }

    @Override
    public void onConfirm() {
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }
}
