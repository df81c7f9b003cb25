/*
 * Message-only dialog opened by CommunityOrderClickListener. Confirm and cancel both just dismiss
 * it, so neither choice has any further effect.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.common.BaseDialog;

class CommunityOrderDialog extends BaseDialog {
    final CommunityOrderClickListener listener;

    CommunityOrderDialog(CommunityOrderClickListener listener, Context context) {
        super(context);
        this.listener = listener;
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
