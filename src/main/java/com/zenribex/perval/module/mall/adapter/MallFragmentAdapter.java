/*
 * Pages the mall screen's fragments in a ViewPager through a FragmentStatePagerAdapter.
 */
package com.zenribex.perval.module.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 商城fragment切换adapter
 */


public class MallFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public MallFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
        // rather than keep the existing fragments.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Always two pages, whatever the list holds, so the list must have at least two fragments
        // or getItem fails with IndexOutOfBoundsException.
        return 2;
    }


}
