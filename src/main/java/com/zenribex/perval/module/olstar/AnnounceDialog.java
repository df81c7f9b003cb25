/*
 * Dialog for a single announcement: both the confirm and the cancel action only dismiss it. It
 * keeps a reference to the listener that created it.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * @category view 公告弹窗
 */
class AnnounceDialog extends BaseDialog {

    final AnnounceClickListener owner;

    AnnounceDialog(AnnounceClickListener owner, Context context) {
        super(context);
        this.owner = owner;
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
