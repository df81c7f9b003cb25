/*
 * Runs a position row's transfer countdown once a second. Each tick writes the remaining time and
 * keeps transfer enabled, and finishing marks the row expired and disables the sale button.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.zenribex.perval.util.DateUtil2;

class TransferCountDownTimer extends CountDownTimer {
    final PositionAdapter.PositionViewHolder holder;
    TransferCountDownTimer(PositionAdapter.PositionViewHolder holder,
                           long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String time = "";
        // splitDuration works on whole seconds. A result that is null or does not have four parts
        // leaves the row unchanged for that tick.
        String[] formatTimes = DateUtil2.splitDuration(millisUntilFinished / 1000);
        if (formatTimes != null && formatTimes.length == 4) {
            // The first two parts are joined with no separator and the rest with colons.
            time = formatTimes[0] + formatTimes[1] + ":"
                    + formatTimes[2] + ":"
                    + formatTimes[3];
            holder.time.setText(time);
            holder.time.setTextColor(Color.parseColor("#000000"));
            holder.sale.setEnabled(true);
        }
    }

    @Override
    public void onFinish() {
        holder.time.setText("已过期");
        holder.time.setTextColor(Color.parseColor("#959595"));
        holder.sale.setEnabled(false);
        holder.sale.setText("转让期已结束，无法转让");
    }
}
