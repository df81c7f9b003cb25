/*
 * Receives share data for ActivityMoneyActivity, stores it on the activity, and starts the WECHAT
 * share type through ToastUtil with the constant 291.
 */
package com.zenribex.perval.module.activitymoney;

import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.util.ToastUtil;

class ShareCallback implements HomeActivity.HomeTabInfo {

    final ActivityMoneyActivity activity;

    ShareCallback(ActivityMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareDataReceived(String shareTitle, String shareContent, String shareUrl) {
        // The three fields are written before startShare, so they already hold the received values
        // when sharing begins.
        activity.shareTitle = shareTitle;
        activity.shareContent = shareContent;
        activity.shareUrl = shareUrl;
        ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(), 291);
    }

    @Override
    public void onShareRequested() {

    }
}
