package com.zenribex.perval.module.olstar;

import android.os.CountDownTimer;

import com.zenribex.perval.util.DateUtil2;

class SecondKillCountdownTimer extends CountDownTimer{

	SecondKillCountdownTimer(OLStarSecondKillActivity paramOLStarSecondKillActivity, long paramLong1, long paramLong2) {
		super(paramLong1, paramLong2);
		this.activity = paramOLStarSecondKillActivity;
	}

	@Override
	public void onFinish() {
		// 0 and 8 are View.VISIBLE and View.GONE. At the end the buy button and the sale's progress
		// show, and the countdown and its "not begun" button hide.
		activity.secKillLayout.setVisibility(0);
		activity.timeLayout.setVisibility(8);
		activity.secKillNotBeginLayout.setVisibility(8);
		activity.progressLayout.setVisibility(0);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The time is cut to whole seconds, so 3725400 ms becomes 3725. A result that is not four
		// parts leaves the previous text.
		String[] times = DateUtil2.splitDuration(millisUntilFinished / 1000L);
		if ((times != null) && (times.length == 4)) {
			activity.dayText.setText(times[0]);
			activity.hourText.setText(times[1]);
			activity.minuteText.setText(times[2]);
			activity.secondText.setText(times[3]);
		}
	}
	
	final OLStarSecondKillActivity activity;
}
