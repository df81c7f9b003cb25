package com.zenribex.perval.module.olstar.contract.fragment;

import android.support.design.widget.TabLayout;

class ContractTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ContractFragment fragment;

    ContractTabSelectedListener(ContractFragment contractFragment) {
        fragment = contractFragment;
    }

    /**
     * Only this callback acts. It moves viewpager to the index returned by tab.c().
     */
    @Override
    public void a(TabLayout.Tab tab) {
        fragment.viewpager.setCurrentItem(tab.c());
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
