/*
 * Self-rescheduling carousel step. Each run advances the banner pager unless the user is scrolling
 * it, then posts itself again 5 seconds later.
 */
package com.zenribex.perval.module.home.fragment;

class CommunityAutoScrollRunnable implements Runnable {
    final CommunityFragment fragment;

    CommunityAutoScrollRunnable(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bannerPager != null && !fragment.bannerPager.isUserScrolling()) {
            fragment.bannerPager.scrollNext();
        }
        // The repost happens even when the advance was skipped, so the loop keeps going until it
        // is removed from the handler.
        fragment.handler.postDelayed(this, 5000L);
    }
}
