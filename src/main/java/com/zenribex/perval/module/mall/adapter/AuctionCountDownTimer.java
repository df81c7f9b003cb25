/*
 * Counts down one auction row's remaining time on its view holder: each tick rewrites the end-time
 * text, and when time runs out it switches the row to the same ended look that bind gives to rows
 * whose auction is already over.
 */
package com.zenribex.perval.module.mall.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

import com.zenribex.perval.util.DateUtil2;

class AuctionCountDownTimer extends CountDownTimer {
    final AuctionItemAdapter.AuctionViewHolder holder;

    AuctionCountDownTimer(AuctionItemAdapter.AuctionViewHolder holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Whole seconds remaining are split into four parts, and only parts 1 to 3 are shown; any
        // other result leaves the previous text in place.
        String[] timeStr = DateUtil2.splitDuration(millisUntilFinished / 1000);
        if (timeStr != null && timeStr.length == 4) {
            holder.endTime.setText(timeStr[1] + ":" + timeStr[2] + ":" + timeStr[3]);
        }

    }

    @Override
    public void onFinish() {
        holder.endCover.setVisibility(View.VISIBLE);
        holder.state.setText("已结束");
        holder.endTime.setTextColor(Color.parseColor("#959595"));
        holder.endTime.setText("0:0:0");
    }
}
