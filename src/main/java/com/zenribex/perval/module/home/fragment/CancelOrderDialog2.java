/*
 * Confirmation dialog that reaches TakeProdListFragment through the TakeProdOrderListener that
 * built it.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class CancelOrderDialog2 extends BaseDialog {
	 final TakeProdOrderListener listener;

	CancelOrderDialog2(TakeProdOrderListener listener, Context context) {
		super(context);
		this.listener = listener;
		
	}

	@Override
    public void onConfirm() {
    	// Passes the order that onTakeProdClick stored in takeProdItem just before the dialog was
    	// shown.
    	listener.fragment.loadDetail(listener.fragment.getUserIdText(),listener.fragment.takeProdItem);
    }
    @Override
    public void onCancel() {
    	// footLoader holds this same dialog, so cancel dismisses it.
    	listener.fragment.footLoader.dismiss();
    }

}
