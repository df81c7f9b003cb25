/*
 * Runs after showWithLogin. For a logged-in user it shows payDialog when dialogType is 0, or
 * auctionPayDialog when it is 1, each only if that dialog exists. Other dialogType values show
 * nothing. A logged-out user is sent to LoginActivity with three null arguments.
 */
package com.zenribex.perval.module.mall;

import com.zenribex.perval.module.login.LoginActivity;

class ShareLoginCallback implements MallItemDetailActivity.ItemLoginCallback {
    final ShareClickListener shareClick;

    ShareLoginCallback(ShareClickListener shareClick) {
        this.shareClick = shareClick;
    }

    @Override
    public void onLoggedIn() {
        if (LoginActivity.isLoggedIn(shareClick.activity)) {
            if (shareClick.activity.dialogType == 0 && shareClick.activity.payDialog != null) {
                shareClick.activity.payDialog.show(shareClick.activity.getSupportFragmentManager(), "");
            }
            if (shareClick.activity.dialogType == 1 && shareClick.activity.auctionPayDialog != null) {
                shareClick.activity.auctionPayDialog.show(shareClick.activity.getSupportFragmentManager(), "");
            }
        } else {
            LoginActivity.launch(shareClick.activity, null, null, null);
        }
    }
}
