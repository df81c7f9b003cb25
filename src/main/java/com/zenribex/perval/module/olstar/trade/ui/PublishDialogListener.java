/*
 * On confirm, opens OLStarPublishBuyOrSellInfoActivity from the fragment's pickActivity with
 * prodCode, dealType and isToka, then dismisses promptDialog. Cancel only dismisses promptDialog.
 * The fragment fields are read at tap time, not at construction.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.olstar.OLStarPublishBuyOrSellInfoActivity;

class PublishDialogListener extends BaseDialog {

	PublishDialogListener(OLStarHomeBuyOrSellDialogFragment ollstarhomedialogfragment, Context context)
	{
		super(context);
		fragment = ollstarhomedialogfragment;
	}

	@Override
	public void onConfirm()
	{
		OLStarPublishBuyOrSellInfoActivity.launch(fragment.pickActivity, fragment.prodCode, fragment.dealType, fragment.isToka);
		fragment.promptDialog.dismiss();
	}

	@Override
	public void onCancel()
	{
		fragment.promptDialog.dismiss();
	}

	final OLStarHomeBuyOrSellDialogFragment fragment;
}
