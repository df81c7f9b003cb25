/*
 * Opens a screen for a post's author when the avatar is tapped: OLStarHomeRedzActivity when
 * olstarType is 1, and OLStarHomeActivity for any other value. Both receive the adapter's context
 * and the post's olstarCode.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.module.olstar.OLStarHomeRedzActivity;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;

class OlstarOpenListener implements View.OnClickListener {
	final DynamicAdapter.DynamicViewHolder holder;
	final DynamicEntity entity;

	OlstarOpenListener(DynamicAdapter.DynamicViewHolder holder, DynamicEntity entity) {
		this.holder = holder;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (entity.olstarType == 1) {
			OLStarHomeRedzActivity.launch(holder.adapter.context, entity.olstarCode);
		} else {
			OLStarHomeActivity.start(holder.adapter.context, entity.olstarCode);
		}
	}
}
