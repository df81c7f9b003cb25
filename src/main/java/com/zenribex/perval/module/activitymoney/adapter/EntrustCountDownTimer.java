/*
 * Counts down on a DlgEntrustsAdapter row, rewriting its tvTime on each tick and showing the
 * expired text at the end.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.os.CountDownTimer;

import com.zenribex.perval.util.DateUtil2;

class EntrustCountDownTimer extends CountDownTimer {

    final DlgEntrustsAdapter.ViewHolder holder;
    final int position;

    EntrustCountDownTimer(DlgEntrustsAdapter.ViewHolder holder, long millisInFuture, long countDownInterval,int position) {
        super(millisInFuture, countDownInterval);
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining time is whole seconds, truncated: 90,500 ms gives 90. Row position 0 ends with
        // the sell-card text, and any other position ends with the return-card text.
        holder.tvTime.setText(DateUtil2.formatCountdown("",millisUntilFinished/ 1000L) + "后自动"+(position == 0 ? "卖卡" : "还卡"));
    }

    @Override
    public void onFinish() {
        holder.tvTime.setText("已到期");
    }
}
