package com.zenribex.perval.module.welcome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.welcome.fragment.BaseWelComeFragment;
import com.zenribex.perval.module.welcome.fragment.DiyGuideFragment1;
import com.zenribex.perval.module.welcome.fragment.DiyGuideFragment2;
import com.zenribex.perval.module.welcome.fragment.DiyGuideFragment3;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.indicator.CirclePageIndicator;

/**
 * Three-page onboarding pager. The last page's button calls exitGuide to leave.
 */
public class GuideActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

    private int jumpType; // 0: 直接关闭; 其它: 打开首页后关闭

    /**
     * getItem maps positions 0 and 1 to their own pages and every other position to
     * DiyGuideFragment3, so a larger count only repeats the last page.
     */
    private final int pageCount = 3;

    ViewPager pager;

    private CirclePageIndicator indicator;

    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_guide_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return null;//设置标题栏内容
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras or no "jumpType" key, jumpType stays 0 and exitGuide only closes this
        // screen. WelcomeActivity passes 1.
        extras = getIntent().getExtras();
        if (extras != null) {
            jumpType = extras.getInt("jumpType", 0);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setPageColor(ContextCompat.getColor(this, R.color.guide_page_color));
        indicator.setFillColor(ContextCompat.getColor(this, R.color.guide_fill_color));
        indicator.setSnap(true);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new GuidePageListener(this, adapter));
    }

    /**
     * previousPosition starts at 0, the first page. Both scroll flags are cleared again after
     * every selection.
     */
    int previousPosition;
    boolean scrollingForward;
    boolean scrollingBackward;

    /**
     * Static class that holds the activity through an explicit field.
     */
    private static class GuidePageListener implements ViewPager.OnPageChangeListener {
        final GuideActivity activity;
        final GuidePagerAdapter adapter;

        GuidePageListener(GuideActivity activity, GuidePagerAdapter adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reselecting the same position changes neither flag. After the reset below, that
            // fragment gets (false, false) and animates nothing.
            if (activity.previousPosition < position) {
                activity.scrollingForward = true;
                activity.scrollingBackward = false;
            } else if (activity.previousPosition > position) {
                activity.scrollingBackward = true;
                activity.scrollingForward = false;
            }
            // FragmentPagerAdapter.instantiateItem returns the fragment already added for this
            // position when the manager has one, so this reaches the live page.
            BaseWelComeFragment fragment = adapter.getFragment(activity.pager, position);
            // Moving backward sets pendingFadeOut. Moving forward sets pendingFadeIn.
            fragment.setAnimationFlags(activity.scrollingBackward, activity.scrollingForward);
            activity.scrollingBackward = activity.scrollingForward = false;
            activity.previousPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Inner class so getCount can read pageCount.
     */
    class GuidePagerAdapter extends FragmentPagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseWelComeFragment fragment = getFragment(container, position);
            return fragment;
        }

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The cast requires every page to be a BaseWelComeFragment, and getItem only returns
         * those.
         */
        public BaseWelComeFragment getFragment(ViewGroup container, int position) {
            return (BaseWelComeFragment) super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            BaseWelComeFragment fragment;
            switch (position) {
                case 0:
                    fragment = DiyGuideFragment1.newInstance();
                    break;

                case 1:
                    fragment = DiyGuideFragment2.newInstance();
                    break;
                default:
                    fragment = DiyGuideFragment3.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }

    /**
     * Home is started before this screen closes. The fade pair is applied after both calls.
     */
    public void exitGuide() {
        if (jumpType == 0) {
            IntentUtil.closeActivity(this);
        } else {
            IntentUtil.startActivity((Context) this, HomeActivity.class, (Bundle) null);
            IntentUtil.closeActivity(this);
            overridePendingTransition(R.anim.alpha_from0_to1, R.anim.alpha_from1_to0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
