/*
 * Counts down to a settle row's pickup deadline. When the time runs out it greys the time text,
 * shows 提货已结束 and disables the pickup button.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.zenribex.perval.util.DateUtil2;

class SettleCountDownTimer extends CountDownTimer {
    final SettleAdapter.SettleViewHolder holder;
    SettleCountDownTimer(SettleAdapter.SettleViewHolder holder,
                         long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time is split into whole seconds but no view is updated, so the row keeps
        // the deadline text that bind set.
        String[] formatTimes = DateUtil2.splitDuration(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        holder.time.setText("提货已结束");
        holder.time.setTextColor(Color.parseColor("#959595"));
        holder.getButton.setEnabled(false);
    }
}
