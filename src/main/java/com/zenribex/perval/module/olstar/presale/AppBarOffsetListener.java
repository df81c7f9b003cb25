package com.zenribex.perval.module.olstar.presale;

import android.support.design.widget.AppBarLayout;

import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;

/**
 * Keeps the collapsing toolbar's state on the presale page: expanded, the gray back icon and no
 * title; collapsed, the white back icon and the title. The menu is prepared again on each change,
 * so that its share icon follows.
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

	final OLStarPreSaleActivity activity;

	AppBarOffsetListener(OLStarPreSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (verticalOffset == 0) {
			if (activity.toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
				activity.toolbarState = CollapsingToolbarLayoutState.EXPANDED;
				activity.actionBar.setTitle("");
				activity.actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_gray);
				activity.supportInvalidateOptionsMenu();
			}
		} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			if (activity.toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
				activity.toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
				activity.actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_white);
				activity.actionBar.setTitle("新卡预售");
				activity.supportInvalidateOptionsMenu();
			}
		} else if (activity.toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
			activity.actionBar.setTitle("");
			activity.toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
		}
	}
}
