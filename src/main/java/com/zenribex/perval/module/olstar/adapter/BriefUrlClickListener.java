/*
 * Opens the in-app web view on the tapped brief's link, passing its URL under the key "urls".
 */
package com.zenribex.perval.module.olstar.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.olstar.entity.BriefInfo;
import com.zenribex.perval.util.IntentUtil;

class BriefUrlClickListener implements View.OnClickListener {

	BriefInfo item;
	final  BriefInfoAdapter.BriefInfoViewHolder holder;

	BriefUrlClickListener(BriefInfoAdapter.BriefInfoViewHolder holder, BriefInfo item) {
		this.holder = holder;
		this.item = item;

	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("urls", item.url);
		// Starts the activity from the context of the adapter that owns the holder.
		IntentUtil.startActivity(holder.adapter.context, CommonWebViewActivity.class, bundle);
	}

	
}
