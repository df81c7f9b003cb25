/*
 * Handles a date picked for the business history screen. It closes the picker and stores the date
 * as the start or the end, depending on isStartSelected. It keeps the range from being inverted,
 * then reloads the history for the new range.
 */
package com.zenribex.perval.module.olstar;

import java.util.Date;

import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.widgets.DateTimePicker;

class BusinessHisDateListener implements DateTimePicker.OnDateSelectedListener {

	BusinessHisDateListener(OLStarBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		activity.datePicker.dismiss();
		if (activity.isStartSelected) {

			activity.startDate = date;
			activity.tvStartTime.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));

			// Keeps start no later than end: if the end is day 5 and start day 9 is picked, the
			// end becomes day 9 as well.
			if (activity.startDate.after(activity.endDate)) {
				activity.endDate = date;
				activity.tvEndTime.setText(DateUtil.formatDate(activity.endDate, "yyyy-MM-dd"));
			}

		} else {
			activity.endDate = date;
			activity.tvEndTime.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));

			// This is the mirror rule for the end: an end earlier than the start pulls the start
			// back to the same day.
			if (activity.endDate.before(activity.startDate)) {
				activity.startDate = date;
				activity.tvStartTime.setText(DateUtil.formatDate(activity.startDate, "yyyy-MM-dd"));
			}
		}

		// The loader gets yyyyMMdd strings, unlike the yyyy-MM-dd labels. It also gets the "0",
		// "0", 0 tail that pull-to-refresh uses.
		activity.loadBusinessHistory(String.valueOf(activity.getUserId2()), 
				DateUtil.formatDate(activity.startDate, "yyyyMMdd"), 
				DateUtil.formatDate(activity.endDate, "yyyyMMdd"), ("0"), ("0"), 0);
	}

	final OLStarBusinessHisActivity activity;
}
