/*
 * Keeps the banner indicator in step with the banner pager and restarts the carousel on every page
 * selection.
 */
package com.zenribex.perval.module.home.fragment;

import android.support.v4.view.ViewPager;

class CommunityPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommunityFragment fragment;

    CommunityPageChangeListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // The modulo maps a pager index to an indicator dot. With 4 banners, page 9 selects dot 9
        // % 4 = 1.
        fragment.indicator.setCurrentItem(index % fragment.bannerAdapter.getCount());
        fragment.startCarousel();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
