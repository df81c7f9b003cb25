/*
 * Pager listener that hides the keyboard on each scroll-state change (dragging, settling, idle),
 * so a single page turn can hide it several times; the other callbacks do nothing.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.support.v4.view.ViewPager;

class ContractPageChangeListener implements ViewPager.OnPageChangeListener {

    final ContractFragment fragment;

    ContractPageChangeListener(ContractFragment contractFragment) {
        fragment = contractFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.hideKeyboard();
    }
}
