/*
 * Shows three chart tabs and turns taps into calls on the subclass's abstract hooks. ButterKnife
 * binds the tab views and llMinuteLine from the inflated layout, which is then added as a child.
 * Each tap clears all three selections, then selects the tapped tab and calls its hook, so one tab
 * stays selected.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.R;
import com.zenribex.perval.util.ViewInflater;

public abstract class StarMinuteInSizeVIew extends LinearLayout {

	@BindView(R.id.tvMinute) TextView tvMinute;
	
	@BindView(R.id.tvKlineDay) TextView tvKlineDay;
	
	@BindView(R.id.tvMinuteHour) TextView tvMinuteHour;
	
	/**
	 * Public so that code outside this class can reach the container; nothing in this class fills
	 * it.
	 */
	public @BindView(R.id.llMinuteLine) LinearLayout llMinuteLine;

	public StarMinuteInSizeVIew(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		TabClickListener l = new TabClickListener();
		View view = ViewInflater.inflate(getContext(), R.layout.olstar_trade_minute_insize_tab);
		ButterKnife.bind(this, view);
		tvMinute.setOnClickListener(l);
		tvKlineDay.setOnClickListener(l);
		tvMinuteHour.setOnClickListener(l);
		// Only the selection is set at start; onMinuteSelected is not called until the first tap
		// on tvMinute.
		tvMinute.setSelected(true);
		addView(view);
	}

	private class TabClickListener extends BaseClickListener {

		@Override
		public void onViewClick(View view) {
			tvMinute.setSelected(false);
			tvKlineDay.setSelected(false);
			tvMinuteHour.setSelected(false);
			switch (view.getId()) {
			case R.id.tvMinute:
				tvMinute.setSelected(true);
				onMinuteSelected();
				break;
			case R.id.tvKlineDay:
				tvKlineDay.setSelected(true);
				onKlineDaySelected();
				break;
			case R.id.tvMinuteHour:
				tvMinuteHour.setSelected(true);
				onMinuteHourSelected();
				break;
				}
		}
	}

	public abstract void onMinuteSelected();

	public abstract void onKlineDaySelected();

	public abstract void onMinuteHourSelected();
}
