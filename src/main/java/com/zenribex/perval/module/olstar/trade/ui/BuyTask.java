/*
 * Fetches the trading fee for a regular purchase in the background, then fills the dialog's price,
 * quantity, fee and total from the item once the request succeeds; the total is unit price times
 * count plus the loaded fee.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.util.NumberFormatUtil;

class BuyTask extends OlStarBuySellDialog.FeeTask {


    final OlStarBuySellDialog dialog;
    final FlashSaleItem buyItem;

    BuyTask(OlStarBuySellDialog dialog, String code, String price, String amount, FlashSaleItem item) {
        dialog.super(code, price, amount);
        this.dialog = dialog;
        this.buyItem = item;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onResult(Boolean result) {
        super.onResult(result);
        if (result) {
            dialog.priceView.setText(NumberFormatUtil.format(2, buyItem.seckillPrice, false));
            dialog.rightTopView.setText(String.valueOf(buyItem.limitCount));
            dialog.feeView.setText(NumberFormatUtil.format(2, dialog.fee, false));
            // Example: seckillPrice 2.5, limitCount 4 and fee 0.3 give 10.3 before formatting.
            dialog.payAmountView.setText(NumberFormatUtil.format(2, buyItem.seckillPrice * buyItem.limitCount + dialog.fee, false));

        }
    }

}
