/*
 * Counts a card row down to the item's end time, filling its day, hour, minute and second views on
 * each tick, and marks the row finished with zeroed digits when time runs out.
 */
package com.zenribex.perval.module.home.adapter;

import android.os.CountDownTimer;

import com.zenribex.perval.util.DateUtil2;

class CardCountDownTimer extends CountDownTimer {
    final OlstarCardAdapter2.CardViewHolder holder;

    CardCountDownTimer(OlstarCardAdapter2.CardViewHolder holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds, so 89500 gives 89; a result that is not
        // four parts leaves the digits unchanged.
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
        holder.setBuyState(1);
        holder.setCountdownDisplay(true);
    }
}
