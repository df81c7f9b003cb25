/*
 * Keeps the image carousel's number indicator in step with the selected page.
 */
package com.zenribex.perval.widgets.multimedia;

import android.support.v4.view.ViewPager;

/**
    Vp页面切换监听
 */
class CarouselPageListener implements ViewPager.OnPageChangeListener {

    final ImageCarousel carousel;

    CarouselPageListener(ImageCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (carousel.imageUrls != null && carousel.imageUrls.size() > 0) {
            // Shows a 1-based count, so position 0 of 4 images reads "1/4"; nothing changes while
            // the list is null or empty.
            carousel.indicatorText.setText(position + 1 + "/" + carousel.imageUrls.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
