/*
 * Rebuilds the picker's day wheel whenever the month wheel moves. It sizes the wheel to 31, 30, 29
 * or 28 days from the new month and the year wheel, then restores the previous day index.
 */
package com.zenribex.perval.widgets;

import com.zenribex.perval.widgets.wheelview.NumericWheelAdapter;
import com.zenribex.perval.widgets.wheelview.OnWheelChangedListener;
import com.zenribex.perval.widgets.wheelview.WheelView;

class MonthChangedListener implements OnWheelChangedListener {
	final DateTimePicker picker;

	MonthChangedListener(DateTimePicker datetimepicker) {
		picker = datetimepicker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a zero-based month index. Example: month index 1 with year index 10 (2000)
		// reaches the leap test and gets 29 days.
		int month = newValue + 1;
		int currentDay = picker.dayWheel.getCurrentItem();
		if (picker.longMonths.contains(String.valueOf(month))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (picker.shortMonths.contains(String.valueOf(month))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((picker.yearWheel.getCurrentItem() + 1990) % 4 == 0 && (picker.yearWheel.getCurrentItem() + 1990) % 100 != 0
				|| (picker.yearWheel.getCurrentItem() + 1990) % 400 == 0) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		// The day index read before the adapter was replaced is set again on the new one.
		picker.dayWheel.setCurrentItem(currentDay);
	}
}
