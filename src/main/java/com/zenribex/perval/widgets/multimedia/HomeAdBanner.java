/*
 * Builds a paged ad banner: a pager with a numeric indicator, whose fragment-state adapter makes a
 * video or image fragment for each ad item, with swipes tracked by HomeAdPageListener. setAds
 * drives it, skipping repeated payloads and otherwise resetting the adapter and restarting
 * auto-scroll, whose java.util.Timer ticks reach AutoScrollRunnable on the UI thread. Several
 * fields are package-private so those helper classes can read them.
 */
package com.zenribex.perval.widgets.multimedia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.home.model.ExtendItem;
import com.zenribex.perval.module.olstar.entity.HomeAdType;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.widgets.multimedia.fragment.ImageFragment;
import com.zenribex.perval.widgets.multimedia.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.Timer;

public class HomeAdBanner {
    private View rootView;
    ViewPager viewPager;
    TextView indicatorText;
    private ImageView shadowView;
    HomeAdPagerAdapter adapter;
    BaseBarActivity activity;
    ArrayList<ExtendItem> ads;
    /**
     * 是否自动播放
     */
    private boolean autoPlay = false;
    private boolean clickable;
    private String json;

    private boolean muteVideo = false;
    private Timer timer;
    /**
     * HomeAdPageListener compares this with OLStarHomeActivity's simple name to decide whether
     * page swipes are sent to analytics.
     */
    public  String source;

    public HomeAdBanner(BaseBarActivity activity, FragmentManager fm, boolean clickable) {
        this.activity = activity;
        this.clickable = clickable;
        rootView = LayoutInflater.from(activity).inflate(R.layout.common_viewpager_with_num_indicator, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        indicatorText = (TextView) rootView.findViewById(R.id.tvNumIndicate);
        shadowView = (ImageView) rootView.findViewById(R.id.shadow);
        adapter = new HomeAdPagerAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new HomeAdPageListener(this, activity));
    }

    public HomeAdBanner(BaseBarActivity activity, FragmentManager fm) {
        this(activity, fm, false);
    }

    public void setIndicatorBottomMargin(int bottomMargin) {
        if (indicatorText != null) {
            // The cast requires the indicator's parent in the layout to be a FrameLayout; the
            // argument is in dp and is converted to pixels.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorText.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(activity, bottomMargin);
        }
    }

    public void setAds(ArrayList<ExtendItem> ads, String json) {
        // Null input hides the indicator but keeps whatever ads were shown before.
        if (json == null || ads == null) {
            indicatorText.setVisibility(View.GONE);
            return;
        }
        // The raw json acts as a change key: a call with the same string as last time does
        // nothing, so the pager and timer are not reset.
        if (!json.equals(this.json)) {
            if (ads.size() == 0) {
                indicatorText.setVisibility(View.GONE);
            } else {
                indicatorText.setText("1/" + ads.size());
                indicatorText.setVisibility(View.VISIBLE);
            }
            this.json = json;
            this.ads = ads;
            adapter.setAds(ads);
            // Keeps all other pages alive; e.g. 4 ads give a limit of 3.
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        // A cancelled Timer cannot be rescheduled, so it is dropped here and startAutoScroll
        // builds a new one.
        if (autoPlay && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startAutoScroll() {
        // Stopping first leaves at most one timer running; scrolling starts only with autoPlay on
        // and more than one ad (ads must already be set), first after 5 seconds, then every 5.
        stopAutoScroll();
        if (autoPlay && ads.size() > 1) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new AutoScrollTimerTask(this), 5000, 5000);
        }
    }

    public View getView(){
        return rootView;
    }

    /**
     * 内部类  广告页适配器
     */
    class HomeAdPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<ExtendItem> ads;

        public void setAds(ArrayList<ExtendItem> ads) {
            this.ads = ads;
            notifyDataSetChanged();
        }

        public HomeAdPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return ads != null ? ads.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            Log.d("getItem", "i==" + i);
            Fragment fragment = null;
            if (ads != null && ads.size() > 0) {
                ExtendItem ad = ads.get(i);
                // Video-type items get a video fragment with the mute flag, and pview and
                // fileTypeValue passed to setUrls; all other items get an image fragment with the
                // item, the full list and the clickable flag.
                if (HomeAdType.isVideo(ad.fileType)) { //视频
                    fragment = VideoFragment.newInstance(muteVideo).setUrls(ad.pview, ad.fileTypeValue);
                } else { //图片
                    fragment = ImageFragment.newInstance().setData(ad, ads, clickable);
                }
            }
            return fragment;
        }
    }
}
