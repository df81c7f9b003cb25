/*
 * Fetches the flash-sale fee in the background and, on success, shows the item's price, limit
 * count and loaded fee; unlike the purchase path, the total is the item's limitBalance plus fee
 * rather than price times count.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.util.NumberFormatUtil;

class FlashSaleTask extends OlStarBuySellDialog.FeeTask {

    final OlStarBuySellDialog dialog;
    final FlashSaleItem flashSaleItem;

    FlashSaleTask(OlStarBuySellDialog dialog, String code, String price, String amount, FlashSaleItem item) {
        dialog.super(code, price, amount);
        this.dialog = dialog;
        this.flashSaleItem = item;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onResult(Boolean result) {
        super.onResult(result);
        if (result) {
            dialog.priceView.setText(NumberFormatUtil.format(2, flashSaleItem.seckillPrice, false));
            dialog.rightTopView.setText(String.valueOf(flashSaleItem.limitCount));
            dialog.feeView.setText(NumberFormatUtil.format(2, dialog.fee, false));
            // Example: limitBalance 20 and fee 0.5 give 20.5, whatever seckillPrice is.
            dialog.payAmountView.setText(NumberFormatUtil.format(2, flashSaleItem.limitBalance + dialog.fee, false));
        }
    }

}
