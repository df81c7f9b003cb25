package com.zenribex.perval.module.welcome.fragment;

import android.support.annotation.RequiresApi;
import android.view.ViewTreeObserver;

/**
 * Runs once. It removes itself after the first global layout so relayouts do not replay the
 * animation.
 */
class Fragment2LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiyGuideFragment2 fragment;

    Fragment2LayoutListener(DiyGuideFragment2 fragment) {
        this.fragment = fragment;
    }

    @RequiresApi
    @Override
    public void onGlobalLayout() {
        fragment.animateIn(false);
        fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
