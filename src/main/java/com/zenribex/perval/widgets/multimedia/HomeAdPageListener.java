/*
 * On each page selection in the home ad banner, optionally records an analytics event, then
 * updates the numeric indicator.
 */
package com.zenribex.perval.widgets.multimedia;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.lorvario.social.Analytics;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;

/**
 *  首页广告页面切换监听
 */
class HomeAdPageListener implements ViewPager.OnPageChangeListener {

    final HomeAdBanner banner;
    final BaseBarActivity activity;

    HomeAdPageListener(HomeAdBanner banner, BaseBarActivity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (banner.ads != null && banner.ads.size() > 0) {
            // Only banners whose source is OLStarHomeActivity's simple name report swipes; the
            // label carries the 1-based page, so position 2 becomes "trade_scroll_3".
            if (!TextUtils.isEmpty(banner.source) && banner.source.equals(OLStarHomeActivity.class.getSimpleName())) {
                Analytics.onEvent(
                        activity.getApplicationContext(),
                        "交易页顶部滚动次数",
                        "trade_scroll_" + String.valueOf(position + 1),
                        "MTATradeTopScrollTab");
            }
            // Uses the same 1-based format as the initial "1/n" set in setAds, e.g. position 0 of
            // 5 reads "1/5".
            banner.indicatorText.setText(position + 1 + "/" + banner.ads.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
