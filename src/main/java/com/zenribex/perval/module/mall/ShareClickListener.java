/*
 * Click listener for the detail page's share control. It calls showWithLogin with the activity's
 * prodCode and goodsId and a ShareLoginCallback that reaches the activity through this listener's
 * activity field.
 */
package com.zenribex.perval.module.mall;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;

class ShareClickListener extends BaseClickListener {
    final MallItemDetailActivity activity;

    ShareClickListener(MallItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.showWithLogin(activity.prodCode, activity.goodsId, new ShareLoginCallback(this));
    }
}
