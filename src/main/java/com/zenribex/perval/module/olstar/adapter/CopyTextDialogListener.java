/*
 * Handles a tap on the copy item of the dialog that CopyTextLongClickListener builds, copying that
 * listener's text through ToastUtil.copyText with its adapter's activity as context.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.DialogInterface;

import com.zenribex.perval.util.ToastUtil;

class CopyTextDialogListener implements DialogInterface.OnClickListener {
    final CopyTextLongClickListener listener;

    CopyTextDialogListener(CopyTextLongClickListener copyTextLongClickListener) {
        this.listener = copyTextLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index of the tapped item is not read, because the dialog has just one item.
        ToastUtil.copyText(listener.holder.adapter.activity, listener.text);
    }
}
