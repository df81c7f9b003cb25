package com.zenribex.perval.module.olstar.contract.fragment;

import android.support.design.widget.TabLayout;

class ContractTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ContractFragment fragment;

    ContractTabSelectedListener(ContractFragment contractFragment) {
        fragment = contractFragment;
    }

    /**
     * Only this callback acts. It moves viewpager to the index of the tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
