package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c;
import com.a.a.j;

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
            c animatorSet = new c();
            animatorSet.a(
                    j.a(fragment.imageLayout, "alpha", new float[]{0, 1}).a(500),
                    j.a(fragment.imageLayout, "translationY", new float[]{45f, 0f}).a(500),
                    j.a(fragment.textLayout, "alpha", new float[]{0, 1}).a(500),
                    j.a(fragment.textLayout, "translationY", new float[]{-45f, 0f}).a(500)
            );
            // 3、开始播放动画
            animatorSet.a();
            // okButton gets its own set. Leaving the page set it INVISIBLE, and
            // Fragment3AnimListener makes it VISIBLE, since the alpha change alone would not show
            // it.
            c animatorSet2 = new c();
            a_2 registrationTextAnim = j.a(fragment.okButton, "alpha", new float[]{0, 1}).a(500);
            registrationTextAnim.a(new Fragment3AnimListener(this));
            animatorSet2.a(registrationTextAnim);
            animatorSet2.a(500);
            animatorSet2.a();
        }
    }
}
