package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class Fragment1AnimRunnable implements Runnable {
    final DiyGuideFragment1 fragment;

    Fragment1AnimRunnable(DiyGuideFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Views are made visible first so the "alpha" and "translationY" changes can be seen. The
        // image starts 45 below its place, the text 45 above, and both end at 0.
        if (fragment.textLayout != null) {
            fragment.textLayout.setVisibility(View.VISIBLE);
            fragment.imageLayout.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fragment.imageLayout, "alpha", new float[]{0, 1}).setDuration(500),
                    ObjectAnimator.ofFloat(fragment.imageLayout, "translationY", new float[]{45f, 0f}).setDuration(500),
                    ObjectAnimator.ofFloat(fragment.textLayout, "alpha", new float[]{0, 1}).setDuration(500),
                    ObjectAnimator.ofFloat(fragment.textLayout, "translationY", new float[]{-45f, 0f}).setDuration(500)
            );
            // 3、开始播放动画
            animatorSet.start();
        }
    }
}
