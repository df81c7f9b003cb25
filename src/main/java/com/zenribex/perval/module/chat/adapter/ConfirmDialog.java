/*
 * Two-button dialog for the chat list adapter; confirming or cancelling both close it first.
 */
package com.zenribex.perval.module.chat.adapter;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ConfirmDialog extends BaseDialog
{
    final ChatListAdapter adapter;

    ConfirmDialog(ChatListAdapter adapter1, Context context)
    {
        super(context);
        adapter = adapter1;
    }

    @Override
    public void onConfirm()
    {
        dismiss();
        // The selected entity is read when confirm is pressed, not when the dialog is built, so it
        // is whatever the adapter holds at that moment.
        adapter.activity.handleConfirmed(adapter.selectedEntity);
    }

    @Override
    public void onCancel()
    {
        dismiss();
    }
}
