/*
 * Message dialog that the submit task in TakeDialog shows when a submission returns a server
 * message without success; both of its buttons only close it.
 */
package com.zenribex.perval.module.olstar.contract;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class SubmitMessageDialog extends BaseDialog {
    final TakeDialog.SubmitTakeTask owner;

    SubmitMessageDialog(TakeDialog.SubmitTakeTask owner, Context context) {
        super(context);
        this.owner =owner;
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
