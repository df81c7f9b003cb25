/*
 * Drives a flash-sale row's countdown to the start time, writing the day, hour, minute and second
 * text into the holder on each tick, and switches the row to its open state when time runs out.
 */
package com.zenribex.perval.module.home.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.util.DateUtil2;

class SecKillCountDownTimer extends CountDownTimer {
    final SecKillAdapter.SecKillViewHolder holder;
    final FlashSaleItem item;

    SecKillCountDownTimer(SecKillAdapter.SecKillViewHolder holder, long millisInFuture, long countDownInterval, FlashSaleItem item) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds, so 89500 gives 89; only a four-part result
        // updates the digits.
        String[] unit = DateUtil2.splitDuration(millisUntilFinished / 1000);
        if (unit != null && unit.length == 4) {
            holder.dayView.setText(unit[0]);
            holder.hourView.setText(unit[1]);
            holder.minuteView.setText(unit[2]);
            holder.secondView.setText(unit[3]);
        }
    }

    @Override
    public void onFinish() {
        holder.seckillButton.setVisibility(View.VISIBLE);
        holder.surplusView.setVisibility(View.VISIBLE);
        // The item is kept so that the remaining count, seckillCount minus entrustCount, is
        // computed at finish the same way bind does for items that have started.
        holder.surplusView.setText("剩余:" + (item.seckillCount - item.entrustCount) + "张");
        holder.countdownLayout.setVisibility(View.GONE);
    }
}
