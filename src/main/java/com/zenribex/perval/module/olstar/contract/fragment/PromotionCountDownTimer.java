/*
 * Countdown that drives the order fragment's promotion time label, reached through the
 * LoadContractInfoTask: each tick shows the remaining time, and finishing replaces it with an
 * ended message.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.os.CountDownTimer;

import com.zenribex.perval.util.DateUtil2;

/*package*/ class PromotionCountDownTimer extends CountDownTimer {
    final ContractOrderFragment.LoadContractInfoTask owner;

    PromotionCountDownTimer(ContractOrderFragment.LoadContractInfoTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the sub-second part, so 65999 ms left is shown as 65 seconds.
        String leftTime = DateUtil2.formatCountdown("", (millisUntilFinished) / 1000);
        owner.fragment.tvProTime.setText("剩余促销时间:" + leftTime);
    }

    @Override
    public void onFinish() {
        owner.fragment.tvProTime.setText("促销已结束 ");
    }
}
