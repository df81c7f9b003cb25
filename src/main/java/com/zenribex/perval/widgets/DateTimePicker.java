/*
 * Shows a full-screen popup with cyclic year, month and day wheels and reports the chosen date to
 * an OnDateSelectedListener. The constructor inflates the layout, reads today's date and fills the
 * year and month wheels. show then sets all three wheels to a given date before opening the popup.
 * YearChangedListener and MonthChangedListener share the wheels and the two month lists with this
 * class and rebuild the day wheel, while the sure button rejects dates after today.
 */
package com.zenribex.perval.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.R;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.widgets.wheelview.NumericWheelAdapter;
import com.zenribex.perval.widgets.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimePicker implements OnClickListener {
	private Activity activity;
	private PopupWindow popupWindow;
	private View contentView;
	private OnDateSelectedListener listener;
	private Date today;
	private int currentYear;
	private SimpleDateFormat dateFormat;
	private Button sureButton, cancelButton;
	/**
	 * Month numbers are stored as strings and tested with String.valueOf(month); a month in
	 * neither list is February, whose length depends on the year.
	 */
	List<String> longMonths, shortMonths;
	WheelView yearWheel, monthWheel, dayWheel;

	public DateTimePicker(Activity activity, OnDateSelectedListener listener) {
		// With a null activity every field stays null, so show returns at once and dismiss does
		// nothing.
		if (activity == null) {
			return;
		}

		this.activity = activity;
		this.listener = listener;

		// Order matters: initWheelViews needs the views found by initViews and the currentYear set
		// by initData.
		initViews();
		initData();
		initWheelViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.wheelview_setting_layout, null);

		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.datePickerPop);

		yearWheel = (WheelView) contentView.findViewById(R.id.year);
		monthWheel = (WheelView) contentView.findViewById(R.id.month);
		dayWheel = (WheelView) contentView.findViewById(R.id.day);
		sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
		cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
	}

	public void initData() {
		// today is read back from a yyyyMMdd string, the same form onClick parses, so the after
		// check compares values built the same way.
		String currentDateString = DateUtil.formatDate(Calendar.getInstance(Locale.getDefault()).getTime(), "yyyyMMdd");
		today = DateUtil.parse(currentDateString, "yyyyMMdd");
		currentYear = Integer.parseInt(formatDate(today, "yyyy"));

		String[] longMonthArray = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonthArray = new String[] { "4", "6", "9", "11" };
		longMonths = Arrays.asList(longMonthArray);
		shortMonths = Arrays.asList(shortMonthArray);
	}

	private void initWheelViews() {
		int wheelItemPadding = DensityUtil.dip2px(activity, 20);

		// Item index i stands for year 1990 + i; setSelectedDate, onClick and YearChangedListener
		// all rely on this offset.
		yearWheel.setAdapter(new NumericWheelAdapter(1990, currentYear));
		yearWheel.setCyclic(true);
		yearWheel.setLabel("年");
		yearWheel.addChangingListener(new YearChangedListener(this));
		yearWheel.itemPadding = wheelItemPadding;

		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		monthWheel.addChangingListener(new MonthChangedListener(this));
		monthWheel.itemPadding = wheelItemPadding;

		// The day wheel gets no adapter here; setSelectedDate and the change listeners give it one
		// sized to the selected month.
		dayWheel.setCyclic(true);
		dayWheel.setLabel("日");
		dayWheel.itemPadding = wheelItemPadding;

		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	public interface OnDateSelectedListener {
		public void onDateSelected(Date date);
	}

	public void show(View parentView, int gravity, int x, int y, Date initDate) {
		if (null == initDate || null == activity || activity.isFinishing()) {
			return;
		}
		// The wheels are set only when the popup is not already showing, so an open picker keeps
		// the user's current choice.
		if (null != popupWindow && !popupWindow.isShowing()) {
			setSelectedDate(initDate);
			popupWindow.showAtLocation(parentView, gravity, x, y);
		}
	}

	/**
	 * Example: 2016-02-07 gives year index 26 and month index 1; February is in neither list and
	 * 2016 is a leap year, so the wheel gets 29 days, with day index 6.
	 */
	private void setSelectedDate(Date date) {
		int year = Integer.parseInt(formatDate(date, "yyyy"));
		int month = Integer.parseInt(formatDate(date, "MM"));
		int day = Integer.parseInt(formatDate(date, "dd"));
		yearWheel.setCurrentItem(year - 1990);
		monthWheel.setCurrentItem(month - 1);

		if (longMonths.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		dayWheel.setCurrentItem(day - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_datetime_cancel:
			dismiss();
			break;
		case R.id.btn_datetime_sure:
			// Indexes map back to values by the same offsets: year index 26, month index 1 and day
			// index 6 give "20160207".
			String dateString = String.valueOf(yearWheel.getCurrentItem() + 1990)
					+ String.format("%02d", (monthWheel.getCurrentItem() + 1))
					+ String.format("%02d", (dayWheel.getCurrentItem() + 1));
			// A later date shows a toast and returns, leaving the popup open for another choice.
			if (DateUtil.parse(dateString, "yyyyMMdd").after(today)) {
				TaskUtil.showToast("日期不能超过今天", activity);
				return;
			}

			// This method does not dismiss the popup after reporting the date.
			listener.onDateSelected(DateUtil.parse(dateString, "yyyyMMdd"));
			break;
		default:
			break;
		}
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * One lazily created formatter serves every pattern, so the pattern is reapplied on each call
	 * before formatting.
	 */
	private String formatDate(Date date, String pattern) {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat();
		}
		dateFormat.applyPattern(pattern);
		return dateFormat.format(date);
	}
}
