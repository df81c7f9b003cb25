/*
 * Tracks how far the seller page's app bar has collapsed and keeps a three-way state on the
 * activity. The shop name shows as the action bar title only when the bar is fully collapsed, and
 * the options menu is rebuilt on each change of state.
 */
package com.zenribex.perval.module.mall;

import android.support.design.widget.AppBarLayout;

import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;

class MallSellerAppBarListener implements AppBarLayout.OnOffsetChangedListener {
	
	final MallSellerHomeActivity activity;
	
	MallSellerAppBarListener(MallSellerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		 // An offset of 0 means fully expanded; the offset goes negative as the bar scrolls up.
		 if (verticalOffset == 0){
             // Checking the stored state first means the title and menu are touched only when the
             // state changes, not on every scroll step.
             if(activity.collapsingState != CollapsingToolbarLayoutState.EXPANDED){
                 activity.collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                 activity.actionBar2.setTitle("");
                 activity.supportInvalidateOptionsMenu();
             }
         }
         else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){ 
             // Reached when the offset's magnitude meets the whole scroll range. With a range of
             // 300, an offset of -300 lands here, while -150 falls through to the intermediate
             // case.
             if(activity.collapsingState != CollapsingToolbarLayoutState.COLLAPSED){
                 // The title is taken from nameView's text at the moment of collapsing, so later
                 // changes to that text show only after the next collapse.
                 activity.actionBar2.setTitle(activity.nameView.getText());
                 activity.collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                 activity.supportInvalidateOptionsMenu();
             }
         }
         else {
             if(activity.collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE){ 
                 activity.actionBar2.setTitle("");
                 activity.collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE; 
                 activity.supportInvalidateOptionsMenu();

             }
         } 
	}

}
