/*
 * Countdown to the flash sale start. Each tick writes the remaining time into the activity's day,
 * hour, minute and second views. When it finishes, it switches the layout from the countdown to
 * the buy and progress sections.
 */
package com.zenribex.perval.module.olstar;

import android.os.CountDownTimer;
import android.view.View;

import com.zenribex.perval.util.DateUtil2;

class SecondKillCountdownTimer extends CountDownTimer{

	SecondKillCountdownTimer(OLStarSecondKillActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// At the end the buy button and the sale's progress
		// show, and the countdown and its "not begun" button hide.
		activity.secKillLayout.setVisibility(View.VISIBLE);
		activity.timeLayout.setVisibility(View.GONE);
		activity.secKillNotBeginLayout.setVisibility(View.GONE);
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops partial seconds, so 3,725,999 ms remaining becomes 3725 seconds.
		String[] times = DateUtil2.splitDuration(millisUntilFinished / 1000L);
		// Only a four-part result is shown, filling the day, hour, minute and second views in
		// order; any other result leaves the previous text in place.
		if ((times != null) && (times.length == 4)) {
			activity.dayText.setText(times[0]);
			activity.hourText.setText(times[1]);
			activity.minuteText.setText(times[2]);
			activity.secondText.setText(times[3]);
		}
	}
	
	final OLStarSecondKillActivity activity;
}
