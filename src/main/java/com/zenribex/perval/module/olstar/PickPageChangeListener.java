/*
 * Keeps the pick activity's tabs in step with the ViewPager by forwarding each selected page index
 * to selectTab.
 */
package com.zenribex.perval.module.olstar;

import android.support.v4.view.ViewPager;

class PickPageChangeListener implements ViewPager.OnPageChangeListener {
    final OLStarHomePickActivity activity;

    PickPageChangeListener(OLStarHomePickActivity olStarHomePickActivity) {
        activity = olStarHomePickActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The index is passed exactly as the ViewPager reports it, with no range check here.
        activity.selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
