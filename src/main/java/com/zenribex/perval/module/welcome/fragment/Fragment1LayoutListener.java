package com.zenribex.perval.module.welcome.fragment;

import android.support.annotation.RequiresApi;
import android.view.ViewTreeObserver;

/**
 * Removed after the first global layout so that later layouts do not restart the entrance
 * animation.
 */
class Fragment1LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiyGuideFragment1 fragment;

    Fragment1LayoutListener(DiyGuideFragment1 fragment) {
        this.fragment = fragment;
    }

    @RequiresApi
    @Override
    public void onGlobalLayout() {
        fragment.animateIn(false);
        fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
