/*
 * Rebuilds the picker's day wheel when the year wheel moves and keeps the day index. Only
 * February's length changes with the year, by the 4, 100 and 400 leap rule.
 */
package com.zenribex.perval.widgets;

import com.zenribex.perval.widgets.wheelview.NumericWheelAdapter;
import com.zenribex.perval.widgets.wheelview.OnWheelChangedListener;
import com.zenribex.perval.widgets.wheelview.WheelView;

class YearChangedListener implements OnWheelChangedListener {
	final DateTimePicker picker;

	YearChangedListener(DateTimePicker datetimepicker) {
		picker = datetimepicker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Example: newValue 24 gives 2014; with February selected, 2014 is not divisible by 4, so
		// the wheel gets 28 days.
		int year = newValue + 1990;
		int currentDay = picker.dayWheel.getCurrentItem();
		if (picker.longMonths.contains(String.valueOf(1 + picker.monthWheel.getCurrentItem()))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else {
			if (picker.shortMonths.contains(String.valueOf(1 + picker.monthWheel.getCurrentItem()))) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		// The day index saved before the rebuild is set again on the new adapter.
		picker.dayWheel.setCurrentItem(currentDay);
	}
}
