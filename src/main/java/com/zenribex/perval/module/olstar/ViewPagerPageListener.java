/*
 * Forwards page selection in the home screen's pager to handlePageSelect with the new index.
 * Scroll progress and scroll state changes are ignored.
 */
package com.zenribex.perval.module.olstar;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {

    final OLStarHomeActivity activity;

    ViewPagerPageListener(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.handlePageSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
