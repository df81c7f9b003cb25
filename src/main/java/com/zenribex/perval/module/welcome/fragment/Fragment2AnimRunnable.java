package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.a.a.c;
import com.a.a.j;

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
             c animatorSet = new c();
             animatorSet.a(
                     j.a(fragment.imageLayout, "alpha", new float[]{0, 1}).a(500),
                     j.a(fragment.imageLayout, "translationY", new float[]{45f, 0f}).a(500),
                     j.a(fragment.textLayout, "alpha", new float[]{0, 1}).a(500),
                     j.a(fragment.textLayout, "translationY", new float[]{-45f, 0f}).a(500)
             );
             // 3、开始播放动画
             animatorSet.a();
         }
     }
 }
