/*
 * Click listener for MyTicketsActivity's menu text that opens MyHistoryTicketsActivity through
 * IntentUtil, with null as the third argument.
 */
package com.zenribex.perval.module.activitymoney;

import android.view.View;

import com.zenribex.perval.util.IntentUtil;

class OpenHistoryTicketsClickListener implements View.OnClickListener {

    final MyTicketsActivity activity;

    OpenHistoryTicketsClickListener(MyTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startActivity(activity, MyHistoryTicketsActivity.class, null);
    }

}
