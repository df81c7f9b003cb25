/*
 * Watches the flash sale app bar's scroll offset and updates the activity's toolbarState among
 * EXPANDED, COLLAPSED and INTERNEDIATE. On each state change it restyles the action bar title and
 * back icon.
 */
package com.zenribex.perval.module.olstar;

import android.support.design.widget.AppBarLayout;

import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;

class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

	ToolbarOffsetListener(OLStarSecondKillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Offset 0 means fully expanded. With a total scroll range of 300, an offset of -300
		// counts as collapsed and -120 as INTERNEDIATE.
		if (verticalOffset == 0) {
			// Each branch first checks the stored state, so repeated callbacks within one state do
			// no UI work.
			if (activity.toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
				activity.toolbarState = CollapsingToolbarLayoutState.EXPANDED;
				activity.actionBar.setTitle("");
				activity.actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_gray);
				// Rebuilds the options menu so that its items match the newly set state.
				activity.supportInvalidateOptionsMenu();
			}
		} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			if (activity.toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
				activity.actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_white);
				activity.actionBar.setTitle("商品秒杀");
				activity.supportInvalidateOptionsMenu();
				activity.toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
			}
		} else if (activity.toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
			activity.actionBar.setTitle("");
			activity.toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
		}
	}

	final OLStarSecondKillActivity activity;
}
