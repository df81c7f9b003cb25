/*
 * Confirms deletion of the adapter's selectedEntity. Confirm dismisses the dialog and runs a
 * DeleteTask on that entity; cancel dismisses it and clears the selection. selectedEntity must
 * therefore be set before the dialog is shown.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class DeleteConfirmDialog extends BaseDialog {
    final DynmicAdapter adapter;

    DeleteConfirmDialog(DynmicAdapter dynmicAdapter, Context context) {
        super(context);
        this.adapter = dynmicAdapter;
    }

    @Override
    public void onConfirm() {
        dismiss();
        adapter.new DeleteTask(adapter.selectedEntity).executeParallel();
    }

    @Override
    public void onCancel() {
        dismiss();
        adapter.selectedEntity = null;
    }

}
