/*
 * Handles a tap on a post's like view: users who are not logged in are sent to the login screen,
 * and others start a LikeTask for the post in parallel mode. Both paths require the adapter's
 * context to be a BaseBarActivity.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;

class LoginCheckListener implements View.OnClickListener {
	final DynamicAdapter.DynamicViewHolder holder;
	final DynamicEntity entity;

	LoginCheckListener(DynamicAdapter.DynamicViewHolder holder, DynamicEntity entity) {
		this.holder = holder;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (!LoginActivity.isLoggedIn((BaseBarActivity) holder.adapter.context)) {
			LoginActivity.launch((BaseBarActivity) holder.adapter.context, null, null, null);
		} else {
			holder.adapter.new LikeTask(entity).executeParallel(new Void[0]);
		}
	}
}
