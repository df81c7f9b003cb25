package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

 class Fragment2AnimRunnable implements Runnable {
     final DiyGuideFragment2 fragment;

     Fragment2AnimRunnable(DiyGuideFragment2 fragment) {
         this.fragment = fragment;
     }

     @Override
     public void run() {
         // textLayout and imageLayout come from the same inflate in onCreateView, so this one null
         // check covers both. Visibility is set before "alpha" and "translationY" change.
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
