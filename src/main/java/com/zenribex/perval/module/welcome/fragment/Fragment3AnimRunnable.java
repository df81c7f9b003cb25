package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class Fragment3AnimRunnable implements Runnable {
    final DiyGuideFragment3 fragment;

    Fragment3AnimRunnable(DiyGuideFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The image rises from 45 to 0 and the text drops from -45 to 0 while both go from alpha 0
        // to 1.
        if (fragment.textLayout != null) {
            fragment.imageLayout.setVisibility(View.VISIBLE);
            fragment.textLayout.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fragment.imageLayout, "alpha", new float[]{0, 1}).setDuration(500),
                    ObjectAnimator.ofFloat(fragment.imageLayout, "translationY", new float[]{45f, 0f}).setDuration(500),
                    ObjectAnimator.ofFloat(fragment.textLayout, "alpha", new float[]{0, 1}).setDuration(500),
                    ObjectAnimator.ofFloat(fragment.textLayout, "translationY", new float[]{-45f, 0f}).setDuration(500)
            );
            // 3、开始播放动画
            animatorSet.start();
            // okButton gets its own set. Leaving the page set it INVISIBLE, and
            // Fragment3AnimListener makes it VISIBLE, since the alpha change alone would not show
            // it.
            AnimatorSet animatorSet2 = new AnimatorSet();
            Animator registrationTextAnim = ObjectAnimator.ofFloat(fragment.okButton, "alpha", new float[]{0, 1}).setDuration(500);
            registrationTextAnim.addListener(new Fragment3AnimListener(this));
            animatorSet2.playTogether(registrationTextAnim);
            animatorSet2.setDuration(500);
            animatorSet2.start();
        }
    }
}
