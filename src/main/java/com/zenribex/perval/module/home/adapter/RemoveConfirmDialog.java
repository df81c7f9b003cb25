/*
 * Confirmation dialog for removing a watched item: confirming dismisses it and hands the adapter's
 * pendingRemove to the remove listener, if one is set; cancelling only dismisses it.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class RemoveConfirmDialog extends BaseDialog {
	final WatchListAdapter owner;

	RemoveConfirmDialog(WatchListAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.confirmDialog.dismiss();
		if (owner.removeListener != null) {
			owner.removeListener.onRemove(owner.pendingRemove);
		}
	}

	@Override
	public void onCancel() {
		owner.confirmDialog.dismiss();
	}
}
