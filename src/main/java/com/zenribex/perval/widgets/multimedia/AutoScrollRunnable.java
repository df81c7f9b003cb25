/*
 * Runs on the UI thread to move the banner one page forward, wrapping to the first, unless the
 * current page is a video fragment that is playing.
 */
package com.zenribex.perval.widgets.multimedia;

import com.zenribex.perval.widgets.multimedia.fragment.VideoFragment;

/**
 *
 * 自动滚动任务
 */
class AutoScrollRunnable implements Runnable {
    final AutoScrollTimerTask task;

    AutoScrollRunnable(AutoScrollTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean canScroll = true;
        Object page = task.banner.adapter.instantiateItem(task.banner.viewPager, task.banner.viewPager.getCurrentItem());
        if (page != null && page instanceof VideoFragment) {
            canScroll = !((VideoFragment)page).isPlaying();
        }

        if (canScroll) {
            // The modulo wraps around: with 3 ads at index 2, the next index is 0.
            task.banner.viewPager.setCurrentItem((task.banner.viewPager.getCurrentItem() + 1) % task.banner.ads.size());
        }
    }
}
