package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Only onAnimationStart does anything: it sets okButton VISIBLE. Without it the button stays hidden
 * after the page was left once.
 */
class Fragment3AnimListener extends AnimatorListenerAdapter {
    final Fragment3AnimRunnable parent;

    Fragment3AnimListener(Fragment3AnimRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        parent.fragment.okButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
