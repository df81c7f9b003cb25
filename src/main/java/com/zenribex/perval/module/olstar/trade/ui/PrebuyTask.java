/*
 * On a successful prebuy fee request, shows the loaded service fee and bond and puts their sum
 * into the confirm label.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.zenribex.perval.util.NumberFormatUtil;

class PrebuyTask extends OlStarBuySellDialog.BondFeeTask {


    final OlStarBuySellDialog dialog;

    PrebuyTask(OlStarBuySellDialog dialog, String code, String price, String amount, short type) {
        dialog.super(code, price, amount, type);
        this.dialog = dialog;
    }


    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onResult(Boolean result) {
        super.onResult(result);
        if (result) {
            dialog.feeView.setText(NumberFormatUtil.format(2, dialog.serviceFee, false));
            dialog.contactPayBondView.setText(NumberFormatUtil.format(2, dialog.payBond, false));
            // Example: payBond 50 and serviceFee 1.2 give 51.2, shown between 支付 and 元; payBond
            // comes from the server or from showPrebuy.
            dialog.confirmView.setText("支付" + NumberFormatUtil.format(2, dialog.payBond + dialog.serviceFee, false) + "元");
        }
    }


}
