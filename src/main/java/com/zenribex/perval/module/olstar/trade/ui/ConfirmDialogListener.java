/*
 * Closes the fragment's alertDialog on either choice. Confirming also dismisses the whole
 * buy-or-sell fragment afterwards, while cancelling leaves the fragment open.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ConfirmDialogListener extends BaseDialog {

	ConfirmDialogListener(OLStarHomeBuyOrSellDialogFragment ollstarhomedialogfragment, Context context)
	{
		super(context);
		fragment = ollstarhomedialogfragment;
	}

	@Override
	public void onConfirm()
	{
		fragment.alertDialog.dismiss();
		fragment.dismiss();
	}

	@Override
	public void onCancel()
	{
		fragment.alertDialog.dismiss();
	}

	final OLStarHomeBuyOrSellDialogFragment fragment;
}
