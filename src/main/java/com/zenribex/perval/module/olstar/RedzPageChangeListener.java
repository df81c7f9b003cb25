/*
 * Keeps the Redz activity's tabs in step with the ViewPager by passing each selected page index to
 * switchTab.
 */
package com.zenribex.perval.module.olstar;

import android.support.v4.view.ViewPager;

class RedzPageChangeListener implements ViewPager.OnPageChangeListener {
    final OLStarHomeRedzActivity activity;

    RedzPageChangeListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The index goes through unchanged, with no range check here.
        activity.switchTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
