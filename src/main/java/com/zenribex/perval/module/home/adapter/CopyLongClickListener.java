/*
 * On a long press, shows a cancellable dialog with a single copy item. Picking that item hands
 * control to CopyItemClickListener, which reads this listener's text back through its parent
 * field.
 */
package com.zenribex.perval.module.home.adapter;

import android.app.AlertDialog;
import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener {
    final DynamicAdapter.DynamicViewHolder holder;

    final String text;

    CopyLongClickListener(DynamicAdapter.DynamicViewHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog dlg = new AlertDialog.Builder(holder.adapter.context)
                .setTitle("操作")
                .setCancelable(true)
                .setItems(new String[]{"复制"}, new CopyItemClickListener(this))
                .create();
        // Lets a tap outside the dialog dismiss it, to match setCancelable, which covers the back
        // key.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        return false;
    }
}
