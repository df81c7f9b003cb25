/*
 * Binds the eleven view fields of ActivityMoneyRecordAdapter.ViewHolder to views found by id in a
 * row, and clears them again on unbind. The constructor resolves every view up front, so a layout
 * missing any of these ids fails as soon as the holder is created rather than later while a row is
 * filled.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.CircleImageView;

/**
 * ButterKnife.bind finds this class by the holder's binary class name plus _ViewBinding, so
 * renaming or moving either class breaks binding. The holder's fields are package-private, which
 * is what lets this class assign them.
 */
public class ActivityMoneyRecordAdapter$ViewHolder_ViewBinding<T extends ActivityMoneyRecordAdapter.ViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public ActivityMoneyRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view is not of the given class,
		// and the quoted text names the field in that error. The requested class must match the
		// holder's field type, here CircleImageView.
		target.ivOlstarHead = Utils.findRequiredViewAsType(source, R.id.ivOlstarHead, "field 'ivOlstarHead'", CircleImageView.class);
		target.olstarName = Utils.findRequiredViewAsType(source, R.id.olstarName, "field 'olstarName'", TextView.class);
		target.olstarCode = Utils.findRequiredViewAsType(source, R.id.olstarCode, "field 'olstarCode'", TextView.class);
		target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
		target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
		target.tvHoldAmount = Utils.findRequiredViewAsType(source, R.id.tvHoldAmount, "field 'tvHoldAmount'", TextView.class);
		target.tvCostMarketValue = Utils.findRequiredViewAsType(source, R.id.tvCostMarketValue, "field 'tvCostMarketValue'", TextView.class);
		target.tvMarketValue = Utils.findRequiredViewAsType(source, R.id.tvMarketValue, "field 'tvMarketValue'", TextView.class);
		target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
		target.tvCostMarketValueText = Utils.findRequiredViewAsType(source, R.id.tvCostMarketValueText, "field 'tvCostMarketValueText'", TextView.class);
		target.tvMarketValueText = Utils.findRequiredViewAsType(source, R.id.tvMarketValueText, "field 'tvMarketValueText'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is nulled at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Each field is nulled so the holder no longer references the row's views.
		target.ivOlstarHead = null;
		target.olstarName = null;
		target.olstarCode = null;
		target.tvStartTime = null;
		target.tvEndTime = null;
		target.tvHoldAmount = null;
		target.tvCostMarketValue = null;
		target.tvMarketValue = null;
		target.tvIncome = null;
		target.tvCostMarketValueText = null;
		target.tvMarketValueText = null;

		this.target = null;
	}
}
