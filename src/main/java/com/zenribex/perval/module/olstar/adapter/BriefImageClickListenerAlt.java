/*
 * Opens the photo viewer on a single brief image when it is tapped. The Bundle carries a one-item
 * URL list, start position 0 and page type 5.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.common.photo.ViewPagerPhotoViewActivity;
import com.zenribex.perval.module.olstar.entity.BriefInfo;
import com.zenribex.perval.util.IntentUtil;

import java.util.ArrayList;

/**
 * BriefInfoAdapter sets this on type 4 briefs (text plus image) and sets BriefImageClickListener
 * on type 3. What they put in the Bundle is the same.
 */
class BriefImageClickListenerAlt implements View.OnClickListener {

	BriefInfo item;
	final BriefInfoAdapter.BriefInfoViewHolder holder;

    BriefImageClickListenerAlt(BriefInfoAdapter.BriefInfoViewHolder holder, BriefInfo item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(item.imageUrl);
		bundle.putStringArrayList("imageUrls", imageUrls);
		bundle.putInt("defaultPos", 0);
		bundle.putInt("pageType", 5);
		IntentUtil.startActivity(holder.adapter.context, ViewPagerPhotoViewActivity.class, bundle);

	}

}
