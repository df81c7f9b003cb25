/*
 * Opens NewsInfoActivity for a tapped news row, passing the row's id under the key "a_id" in the
 * bundle.
 */
package com.zenribex.perval.module.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.home.model.NewsEntity;
import com.zenribex.perval.util.IntentUtil;

class MoreNewsItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 资讯点击后
	 * */
	final MoreHomeNewsActivity activity;

	MoreNewsItemClickListener(MoreHomeNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> aAdapterView, View aView,
			int aPosition, long aId) {
		// The cast assumes each row of this list holds a NewsEntity.
		NewsEntity entity = (NewsEntity) aAdapterView
				.getItemAtPosition(aPosition);
		// A null item opens nothing.
		if (entity != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("a_id", entity.id);
			IntentUtil.startActivity((Context) activity, NewsInfoActivity.class,
					bundle);
		}
	}
}
