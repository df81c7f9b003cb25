/*
 * Result callback for the auction trade dialog. A result code of exactly 200 calls buyAuctionItem
 * with the holder's prodCode and goodsId, and every other code is ignored without any feedback.
 */
package com.zenribex.perval.module.mall;

import com.zenribex.perval.module.mall.fragment.MallTradeDialogFragment4Auction;

class AuctionResultHandler implements MallTradeDialogFragment4Auction.ResultCallback {
    final MallItemDetailActivity.ItemDetailHolder parentParams;

    AuctionResultHandler(MallItemDetailActivity.ItemDetailHolder parentParams) {
        this.parentParams = parentParams;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == 200)
            parentParams.activity.buyAuctionItem(parentParams.prodCode, parentParams.goodsId);
    }
}
