package com.zenribex.perval.module.home;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.home.model.ExerciseItem;

/**
 * Picks the tapped exchange level: it is highlighted and its id and card count are what confirm
 * submits. A level that needs more cards than can be exchanged is not picked.
 */
class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
	final ExchangeActivity activity;

	ExchangeItemClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExerciseItem item = (ExerciseItem) parent.getItemAtPosition(position);
		if (item != null && item.prodCount <= activity.availableAmount) {
			activity.adapter.setSelectedPosition(position);
			activity.selectedId = item.exeId;
			activity.exchangeCount = item.prodCount;
		}
	}
}
