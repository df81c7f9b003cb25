package com.zenribex.perval.module.olstar.presale;

import android.os.CountDownTimer;
import android.view.View;

import com.zenribex.perval.util.DateUtil2;

/**
 * Counts the presale page down to the presale's end: days, hours, minutes and seconds; at the end
 * the count-down hides, as it does when the page opens after the end.
 */
class PresaleCountdownTimer extends CountDownTimer {

	final OLStarPreSaleActivity activity;

	PresaleCountdownTimer(OLStarPreSaleActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		String[] times = DateUtil2.splitDuration(millisUntilFinished / 1000L);
		if (times != null && times.length == 4) {
			activity.dayText.setText(times[0]);
			activity.hourText.setText(times[1]);
			activity.minuteText.setText(times[2]);
			activity.secondText.setText(times[3]);
		}
	}

	@Override
	public void onFinish() {
		activity.timeLayout.setVisibility(View.GONE);
	}
}
