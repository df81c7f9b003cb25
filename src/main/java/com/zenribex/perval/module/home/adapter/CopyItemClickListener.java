/*
 * Handles the choice in the copy dialog. Whichever item is picked, and the which index is ignored,
 * it copies the text held by the parent long-click listener through ToastUtil, using the adapter's
 * context.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.DialogInterface;

import com.zenribex.perval.util.ToastUtil;

class CopyItemClickListener implements DialogInterface.OnClickListener {
    final CopyLongClickListener parent;

    CopyItemClickListener(CopyLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtil.copyText(parent.holder.adapter.context, parent.text);
    }
}
