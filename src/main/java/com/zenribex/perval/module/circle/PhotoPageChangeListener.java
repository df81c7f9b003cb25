/*
 * Keeps the photo viewer's action-bar title in step with the pager, showing the current page as a
 * one-based position over the total photo count.
 */
package com.zenribex.perval.module.circle;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final CircleChatViewPagerPhotoViewActivity activity;

    PhotoPageChangeListener(CircleChatViewPagerPhotoViewActivity circlechatviewpagerphotoviewactivity)
    {
        activity = circlechatviewpagerphotoviewactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float offset, int n)
    {
    }

    @Override
    public void onPageSelected(int index)
    {
        // index is zero-based, so selecting the third of five photos (index 2) sets the title to
        // 3/5.
        activity.actionBar.setTitle((new StringBuilder()).append(index + 1).append("/").append(activity.photoList.size()).toString());
    }
}
