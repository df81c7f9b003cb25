/*
 * Follows how far the item detail app bar has collapsed and keeps the activity's collapsingState
 * in one of three bands: EXPANDED at offset zero, COLLAPSED once the offset reaches the total
 * scroll range, and INTERNEDIATE in between. Each branch acts only when the band changes, so
 * repeated callbacks inside one band do nothing. On a change it clears the title, switches the
 * back icon in the two outer bands, and calls supportInvalidateOptionsMenu.
 */
package com.zenribex.perval.module.mall;

import android.support.design.widget.AppBarLayout;
import android.util.Log;

import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;

class ItemOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final MallItemDetailActivity activity;

    ItemOffsetListener(MallItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (activity.collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                activity.collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                activity.actionBar.setTitle("");
                activity.actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_gray);
                activity.supportInvalidateOptionsMenu();
                Log.d("onOffsetChanged", "111111");
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (activity.collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                activity.actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_white); //这里来设置显示的图标样式
                activity.actionBar.setTitle(""); //这里来简单设置title字样
                activity.collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                activity.supportInvalidateOptionsMenu();
                Log.d("onOffsetChanged", "2222");
            }
        } else {
            if (activity.collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                activity.actionBar.setTitle("");
                activity.collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;//中间值

                activity.supportInvalidateOptionsMenu();
                Log.d("onOffsetChanged", "33333");
            }
        }
    }
}
