/*
 * Hosts the card home page: a title bar with two tabs above a two-page ViewPager, with
 * MarketFragment on page 0 and FollowFragment on page 1, created by CardPagerAdapter through the
 * child fragment manager. Tab clicks switch pages without animation, and each page change calls
 * selectTab, which updates the tab highlight, currentPage and the edit button, shown only on page
 * 1. The edit button sends users who are not logged in to LoginActivity and others to
 * FollowSetUpActivity for request code 291, whose result is forwarded to the fragment on the
 * current page.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.module.home.FollowSetUpActivity;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.login.LoginActivity;

/**
 * 红牛卡主页面
 */

public class RedCardFragment extends UserBaseImmersionBarFragment implements View.OnClickListener {

    private ViewPager viewPager; //viewpager

    private LinearLayout titleBar; //标题

    private TextView redCardTab;

    private TextView followTab; //自选股

    /**
     * Written by setUserVisibleHint and checked in onActivityCreated together with initialLoad.
     */
    private boolean visibleToUser;

    //红牛卡fragment ，自选股fragment
    private CardPagerAdapter pagerAdapter;
    private LinearLayout editButton;

    public static RedCardFragment newInstance() {
        RedCardFragment fragment = new RedCardFragment();
        return fragment;
    }

    private boolean firstResume = true;
    private boolean initialLoad = true;
    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint() && firstResume) {
            firstResume = false;
        }

        Log.d("onresumeTest", "onResume/////////=" + String.valueOf(getClass()) + "  getUserVisibleHint==" + this.getUserVisibleHint());
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("RedCardFragment", "onPause/////////");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "      " + String.valueOf(getClass()));
        visibleToUser = isVisibleToUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (visibleToUser && initialLoad) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.red_card_fragment, container, false);

        titleBar = (LinearLayout) result.findViewById(R.id.llBar);
        viewPager = (ViewPager) result.findViewById(R.id.viewPager);
        redCardTab = (TextView) result.findViewById(R.id.tvRedCard);
        followTab = (TextView) result.findViewById(R.id.tvFollow);
        // Page 0 is shown first, so its tab starts selected before any page-change callback runs.
        redCardTab.setSelected(true);

        redCardTab.setOnClickListener(this);
        followTab.setOnClickListener(this);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new CardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both end here, so the tab state follows the page.
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        editButton = (LinearLayout) result.findViewById(R.id.action_eidt);
        editButton.setOnClickListener(this);

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRedCard:
                // The check skips a redundant setCurrentItem when the tab for the current page is
                // tapped again.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0, false);
                }

                break;

            case R.id.tvFollow:
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1, false);
                }

                break;

            case R.id.action_eidt: //点击编辑，跳到编辑页面
                // Both branches cast the host to HomeActivity, so this fragment must live in a
                // HomeActivity.
                if (!LoginActivity.isLoggedIn((HomeActivity)getActivity())) {

                    LoginActivity.launch((HomeActivity)getActivity(), null, null, null);
                } else {
                    Intent intent = new Intent(getActivity(), FollowSetUpActivity.class);

                    // Started from this fragment, so the result arrives in this fragment's
                    // onActivityResult, where it is matched by 291.
                    startActivityForResult(intent, 291);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Index of the page last reported by selectTab; it starts at 0 to match the first page.
     */
    private int currentPage = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291) {

            if (pagerAdapter != null && pagerAdapter != null) {
                // instantiateItem returns the fragment the adapter already holds for currentPage,
                // or creates one, so the result reaches the page the user is on.
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, currentPage);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    final void selectTab(int index) {
        Log.d("slide", "arg0  ==" + index);
        // Index values other than 0 and 1 only update currentPage.
        currentPage = index;
        switch (index) {
            case 0:
                redCardTab.setSelected(true);
                followTab.setSelected(false);

                editButton.setVisibility(View.GONE);
                break;

            case 1:
                redCardTab.setSelected(false);
                followTab.setSelected(true);

                editButton.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so titleBar is already looked up when the inherited
        // immersionBar is set up with it.
        immersionBar.titleBar(titleBar).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("VideoFullScreen", "marketFragment newConfig==" + newConfig.orientation);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏

                break;

            case Configuration.ORIENTATION_PORTRAIT: //竖屏

                break;

            default:
                break;
        }
    }

    /**
     * 内部类，ViewPager初始化适配器
     *
     */
    private class CardPagerAdapter extends FragmentStatePagerAdapter {

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; createForIndex maps 0 to MarketFragment and every other index to
            // FollowFragment.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
            // notifyDataSetChanged is called on this adapter.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return createForIndex(position);
        }

        private UserBaseFragment createForIndex(int index) {
            UserBaseFragment fragment = null;
            switch (index) {
                case 0:
                    fragment = MarketFragment.newInstance(null);
                    break;

                default:
                    fragment = FollowFragment.newInstance(null);
                    break;
            }
            return fragment;
        }
    }
}
