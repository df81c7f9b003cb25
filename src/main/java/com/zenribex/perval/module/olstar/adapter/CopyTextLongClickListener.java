/*
 * On a long click, shows a cancelable dialog with one copy item. A tap on that item goes to
 * CopyTextDialogListener, which reads back this listener's holder and text.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.app.AlertDialog;
import android.view.View;

class CopyTextLongClickListener implements View.OnLongClickListener {
    final DynmicAdapter.TextViewBaseHolder holder;
    final String text;

    CopyTextLongClickListener(DynmicAdapter.TextViewBaseHolder textViewBaseHolder,
                              final String contentString) {
        this.holder = textViewBaseHolder;
        this.text = contentString;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(holder.adapter.activity)
                .setTitle("操作")
                .setCancelable(true)
                .setItems(new String[]{"复制"},
                        new CopyTextDialogListener(this)).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // Returning false reports the long click to the view as not consumed.
        return false;
    }
}
