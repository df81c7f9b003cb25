package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.a.a.a_2;

/**
 * Only callback a does anything: it sets okButton VISIBLE. Without it the button stays hidden
 * after the page was left once.
 */
class Fragment3AnimListener implements a_2.a_3 {
    final Fragment3AnimRunnable parent;

    Fragment3AnimListener(Fragment3AnimRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void a(a_2 animation) {
        parent.fragment.okButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(a_2 animation) {

    }

    @Override
    public void c(a_2 animation) {

    }
}
