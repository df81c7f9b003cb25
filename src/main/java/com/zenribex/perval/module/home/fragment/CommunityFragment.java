/*
 * Shows the community home tab. A list header holds a rotating banner carousel, a flipping notice
 * board and a ranking list, and below it is a pull-to-refresh feed of dynamic posts. Loading runs
 * in two stages: HomeDataLoadTask fetches banners and notices through getRecommend into fragment
 * fields, and once it finishes with the activity still alive it starts FeedLoadTask, which fetches
 * the ranking and the first feed page through getDynamicHome. The first load waits until the tab
 * is visible and its view exists, and the firstLoad flag guards it. A shared Handler drives the
 * carousel, which stops on pause, destroy or hide and restarts on resume, show or a new banner
 * load.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.view.RoundAngleImageView;
import com.lorvario.social.Analytics;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.AllBillBoardActivity;
import com.zenribex.perval.module.home.MoreRankingActivity;
import com.zenribex.perval.module.home.MoreWorthRankingActivity;
import com.zenribex.perval.module.home.NoticeDetailActivity;
import com.zenribex.perval.module.home.adapter.DynamicAdapter;
import com.zenribex.perval.module.home.adapter.RedzAdapter;
import com.zenribex.perval.module.home.model.BroadcastItem;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.module.home.model.ExtendItem;
import com.zenribex.perval.module.home.model.OLStarRedzEntity;
import com.zenribex.perval.module.home.parser.BroadcastParser;
import com.zenribex.perval.module.home.parser.ExtendParser;
import com.zenribex.perval.module.home.parser.RedzSortParser;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;
import com.zenribex.perval.module.olstar.entity.HomeAdType;
import com.zenribex.perval.module.olstar.entity.dynamic.DyListParser;
import com.zenribex.perval.module.publishdyn.PublishDynActivity;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.AppListView;
import com.zenribex.perval.widgets.CycleGalleryViewPager;
import com.zenribex.perval.widgets.indicator.CircleIndicator;
import com.zenribex.perval.widgets.media.VideoFullScreenActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityFragment extends UserBaseImmersionBarFragment implements View.OnClickListener {
    private LinearLayout barLayout;
    PullToRefreshListViewAutoLoadMore refreshList;
    private ListView listView;
    DynamicAdapter adapter;

    private ImageView publishButton;

    private LinearLayout shareButton;

    /*MODULE:头部*/
    private LinearLayout bannerContainer;
    CycleGalleryViewPager bannerPager;
    CircleIndicator indicator;
    private DataList<ExtendItem> extendList = null;

    private LinearLayout redzContainer;
    private AppListView redzList;
    private RedzAdapter redzAdapter;

    private LinearLayout billboardContainer;

    DataList<BroadcastItem> broadcastList;
    ViewFlipper noticeFlipper;
    private TextView moreBillboardText;
    /**
     * True until loadHomeData first runs. setUserVisibleHint and onActivityCreated both check it,
     * so the deferred initial load is only scheduled before a first load has started.
     */
    boolean firstLoad = true;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * carousel runnable and the page-reset runnable are posted to it.
     */
    Handler handler = new Handler();

    private String cursor = "";
    private Map<String, CommunityRankItem> productCache = new HashMap<String, CommunityRankItem>();
    private boolean firstResume = true;

    private ExtendParser extendParser;
    private ApiResponseParser responseParser;
    private DyListParser dyListParser;
    private RedzSortParser redzSortParser;
    BannerAdapter bannerAdapter;
    private boolean visibleToUser;
    private HomeActivity.HomeTabInfo homeCallback;

    /**
     * Page length used to decide whether the feed has more items. It defaults to 20 and is
     * overwritten by any numeric pageSize in a feed response.
     */
    private int pageSize = 20;

    AdapterView.OnItemClickListener rankItemClickListener = new RankTabClickListener();

    /**
     * The callback is stored directly on the instance, not in the arguments Bundle. When it is
     * null, onCreateView falls back to the host activity's tabInfo.
     */
    public static CommunityFragment newInstance(HomeActivity.HomeTabInfo tabInfo) {
        CommunityFragment fragment = new CommunityFragment();
        fragment.homeCallback = tabInfo;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run while this tab is not the one shown. The visibility hint keeps the
        // carousel stopped and the publish button unchanged in that case.
        if(getUserVisibleHint()){
            startCarousel();
            updatePublishButton();
            if (firstResume) {
                firstResume = false;
            }
        }

        Log.d("onresumeTest","onResume/////////="+getClass()+"  getUserVisibleHint=="+getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("CommunityFragment", "onPause/////////");
        // Removing the pending runnable ends the self-rescheduling carousel loop. onResume or a
        // visibility change starts it again.
        stopCarousel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCarousel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "      " + getClass());
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // This can be called before onCreateView, while refreshList is still null.
            // onActivityCreated covers that case by checking the stored visibleToUser flag.
            if (refreshList != null) {
                startCarousel();
                updatePublishButton();
                if (firstLoad) {
                    // The first load runs 800 ms after the tab becomes visible. loadHomeData
                    // clears firstLoad, so once it has run, later visibility changes do not
                    // schedule it again.
                    refreshList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadHomeData();
                        }
                    }, 800L);
                }
            }
        } else {
            stopCarousel();
        }
    }

    public void finishRefresh() {
        if (refreshList != null) {
            // Both calls act on the pull-to-refresh list. Before the view exists, finishRefresh
            // does nothing.
            refreshList.j();
            refreshList.k();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a tab that was marked visible before its view existed, when setUserVisibleHint
        // had no list to post the delayed load on.
        if (visibleToUser && firstLoad) {
            if (refreshList != null) {
                refreshList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeData();
                    }
                }, 800L);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_community_fragment, container, false);
        barLayout = (LinearLayout) view.findViewById(R.id.llBar);
        refreshList = (PullToRefreshListViewAutoLoadMore) view
                .findViewById(R.id.lv);
        refreshList.setFootDividerEnable(false);
        refreshList.setListFootDivederDrawableRes(R.color.dividerColor);

        listView = refreshList.getRefreshableView();
        listView.setBackgroundResource(R.color.pageBackground);
        listView.setHeaderDividersEnabled(false);
        listView.setSelector(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.translucent)));
        // The header with the banner, notices and rankings is added before the adapter is set,
        // which older ListView versions require.
        listView.addHeaderView(createHeaderView());
        adapter = new DynamicAdapter(getActivity());
        refreshList.setAdapter(adapter);
        // A pull reruns the whole two-stage load, so the header data is fetched again and the feed
        // is reloaded from the start in replace mode.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadHomeData();
            }
        });


        refreshList.setFootLoadTask(new CommunityLoadMoreListener(this));
        publishButton = (ImageView) view.findViewById(R.id.icPublish);
        shareButton = (LinearLayout) view.findViewById(R.id.action_share);
        shareButton.setOnClickListener(this);
        updatePublishButton();
        // Covers fragments created without newInstance. Any failure here, such as a host of
        // another type, is swallowed and leaves homeCallback null, and then the share button does
        // nothing.
        try {
            if (homeCallback == null) {
                homeCallback = ((HomeActivity) getActivity()).tabInfo;
            }
        } catch (Exception ex) {
        }
        // Both load tasks share these parsers and call them from their background threads.
        responseParser = new ApiResponseParser();
        extendParser = new ExtendParser();
        dyListParser = new DyListParser();
        redzSortParser =new RedzSortParser();
        return view;
    }

    private void updatePublishButton() {
        if (publishButton != null) {
            User currentUser = getCurrentUser();
            // The publish button shows only for a logged-in user whose is_show_dy value equals 1.
            // Its click listener is attached only in that case.
            if (currentUser != null && currentUser.getIs_show_dy() == 1) {
                publishButton.setVisibility(View.VISIBLE);
                publishButton.setOnClickListener(this);
            } else {
                publishButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // immersionBar comes from the base class. This sets barLayout as the title bar under the
        // status bar and turns dark status bar text off.
        immersionBar.titleBar(barLayout)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icPublish:
                IntentUtil.startActivity(getActivity(), PublishDynActivity.class, null);
                break;

            case R.id.llRateRanking://人气榜 更多排名
                Analytics.onEvent(getContext(), "人气榜更多点击", "MTAMarketRateMoreClick");
                IntentUtil.startActivity(getActivity(), MoreRankingActivity.class, null);
                break;

            case R.id.llWorthRanking://身价榜 更多排名
                Analytics.onEvent(getContext(), "身价榜更多点击", "MTAMarketValueMoreClick");
                IntentUtil.startActivity(getActivity(), MoreWorthRankingActivity.class, null);
                break;

            // Sharing is handed to the host tab callback, and nothing happens when it is null.
            case R.id.action_share:
                if (homeCallback != null) {
                    homeCallback.onShareRequested();
                }
                break;
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("VideoFullScreen", "marketFragment newConfig==" + newConfig.orientation);
    }

    public class RankTabClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            // The item is cast directly, so this listener expects every row of its adapter to be a
            // CommunityRankItem. openProductDetail ignores a null item.
            CommunityRankItem item = (CommunityRankItem) parent.getAdapter().getItem(position);
            openProductDetail(item);
        }
    }

    /**
     * Opens the product home screen, passing prod_code and prod_name as extras.
     */
    private void openProductDetail(CommunityRankItem item) {
        if (item != null) {
            Bundle extras = new Bundle();
            extras.putString("prod_code", item.prodCode);
            extras.putString("prod_name", item.prodName);
            IntentUtil.startActivity(getActivity(), OLStarHomeActivity.class, extras);
        }
    }

    private HomeDataLoadTask homeDataTask;

    /**
     * Clearing firstLoad first stops the deferred initial load from being scheduled again.
     * Cancelling the previous task means only the newest home load delivers results, and the new
     * one runs on the parallel executor.
     */
    final void loadHomeData() {
        firstLoad = false;
        TaskUtil.cancelTask(homeDataTask);
        homeDataTask = new HomeDataLoadTask();
        homeDataTask.executeParallel();
    }

    /**
     * Results are written into the fragment fields extendList and broadcastList on the background
     * thread, then read in onHomeDataLoaded on the UI thread. A response without either key leaves
     * that field's earlier list in place.
     */
    class HomeDataLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private Exception loadError;
        private ApiResponse responseResult;
        private String extendJson;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchHomeData(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onHomeDataLoaded(result);
        }

        /**
         * Returns true only when a non-empty response parses and reports success. An empty body, a
         * parse error or any other exception yields false.
         */
        protected Boolean fetchHomeData(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getRecommend(getUserIdText());
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    responseResult = responseParser.parse(new JSONObject(result));
                    if (responseResult.isSuccess()) {
                        // The data field holds JSON as a string, so it is parsed a second time
                        // into an object.
                        JSONObject obj = new JSONObject(responseResult.data);
                        if (JsonUtil.hasKey(obj, "extendList")) {
                            extendJson = obj.getString("extendList");
                            extendList = extendParser.parseList(obj.getJSONArray("extendList"));
                        }
                        if (JsonUtil.hasKey(obj, "broadcastList")) {
                            JSONArray ponyArray = obj.getJSONArray("broadcastList");
                            BroadcastParser parser = new BroadcastParser();
                            broadcastList = parser.parseList(ponyArray);
                        }
                    }
                    return responseResult != null && responseResult.isSuccess();
                }
            } catch (Exception ex) {
                loadError = ex;
            }
            return false;
        }

        /**
         * Runs on the UI thread. When result is false the header views keep what they showed
         * before, but the feed load below still starts.
         */
        protected void onHomeDataLoaded(Boolean result) {
            super.onPostExecute(result);
            // The task can finish after the activity has gone. In that case neither the header nor
            // the feed is updated.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (result) {
                if (extendList != null && extendList.size() > 0) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    // Each successful load builds a fresh adapter. startCarousel then reschedules
                    // the auto-scroll for the new banner count.
                    bannerAdapter = new BannerAdapter();
                    bannerAdapter.setBanners(extendList);
                    bannerPager.setAdapter(bannerAdapter);
                    bannerPager.setNarrowFactor(0.9f);
                    indicator.setCount(extendList.size());
                    indicator.setCurrentItem(0);
                    startCarousel();
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
                if (broadcastList != null && broadcastList.size() > 0) {
                    billboardContainer.setVisibility(View.VISIBLE);
                    // Old notices are removed first so that a refresh does not append duplicates.
                    noticeFlipper.removeAllViews();
                    for (int i = 0, j = broadcastList.size(); i < j; ++i) {
                        TextView textView = (TextView) ViewInflater.inflate(getActivity(), R.layout.notice_new_text);
                        Log.d("154","title == "+broadcastList.get(i).title);
                        textView.setText(broadcastList.get(i).title);
                        // The tag is the index into broadcastList. CommunityOrderClickListener
                        // reads it from the view on screen to open the detail at that notice.
                        textView.setTag(i);
                        noticeFlipper.addView(textView);
                    }
                    noticeFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
                    noticeFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out));
                    noticeFlipper.startFlipping();
                } else {
                    billboardContainer.setVisibility(View.GONE);
                }
            }
            // Always requests the first feed page with user id 0, cursor "0" and mode 0, which
            // replaces the feed list.
            loadFeed(0L, "0", 0);
        }
    }

    /**
     * Builds gallery pages on demand from the banner list handed to setBanners.
     */
    class BannerAdapter extends PagerAdapter {

        ImageDisplayHelper imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic, DensityUtil.dip2px(getActivity(), 6.0f));
        List<ExtendItem> banners;

        public void setBanners(List<ExtendItem> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
            // instead of keeping old page views.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = ViewInflater.inflate(getActivity(), R.layout.market_recommend_item);
            Log.d("instantiateItem", "instantiateItem.......");
            final RoundAngleImageView imageView = (RoundAngleImageView) view.findViewById(R.id.ivHead);
            //圆角设置
            imageView.setCornerRadius(4, 4, 4, 4);
            ImageView ivCenterPlay = (ImageView) view.findViewById(R.id.ivCenterPlay);
            // Reads the adapter's own banners field, which matches getCount.
            ExtendItem item = banners.get(position);
            // The play overlay shows only for items whose fileType HomeAdType treats as video.
            ivCenterPlay.setVisibility(HomeAdType.isVideo(item.fileType) ? View.VISIBLE : View.GONE);
            imageLoader.displayPlain(item.pview, imageView);
            // Each page gets its own listener holding its item and position, so a tap can be
            // compared with the pager's current item.
            BannerClickListener clickListener = new BannerClickListener(item, position);
            view.setOnClickListener(clickListener);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 80% of the pager width, which leaves part of the neighbouring pages
            // in view.
            return 0.8f;
        }
    }

    /**
     * Opens a banner only when it is the current page. A tap on any other page moves the pager
     * toward it instead.
     */
    class BannerClickListener implements View.OnClickListener {
        ExtendItem banner;
        int position;

        public BannerClickListener(ExtendItem banner, int position) {
            this.banner = banner;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if (bannerPager.getCurrentItem() == position) {

                // position + 1 gives a one-based label, so the first banner logs
                // market_recommend_tab_1.
                Analytics.onEvent(getActivity(), "推荐卡片点击", "market_recommend_tab_" + (position + 1),
                        "MTAMarketRecommendTabClick");


                // Video banners open full screen, using pview as the preview image and
                // fileTypeValue as the video URL. Other banners open the target named by pkg, cls
                // and params.
                if (HomeAdType.isVideo(banner.fileType)) {
                    Bundle extras = new Bundle();
                    extras.putString("previewImgUrl", banner.pview);
                    extras.putString("videoUrl", banner.fileTypeValue);
                    IntentUtil.startActivity((Context) getActivity(), VideoFullScreenActivity.class, extras);

                } else {
                    IntentUtil.startTarget(getActivity(), banner.pkg, banner.cls, banner.params);
                }

            } else if (bannerPager.getCurrentItem() == bannerAdapter.getCount() - 1) {
                // At the last page, a tap on the position just before it goes back. Any other
                // position moves forward; for example, with 3 banners and current item 2, tapping
                // position 0 calls nextPage.
                if (position == bannerPager.getCurrentItem() - 1) {
                    bannerPager.previousPage();
                } else {
                    bannerPager.nextPage();
                }
            } else if (bannerPager.getCurrentItem() == 0) {
                // At the first page the roles swap: a tap on position 1 moves forward, and any
                // other position, such as the last one, moves back.
                if (position == bannerPager.getCurrentItem() + 1) {
                    bannerPager.nextPage();
                } else {
                    bannerPager.previousPage();
                }
            } else {
                // Away from both ends, the pager jumps straight to the tapped position.
                bannerPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Inflates the header and keeps references to its views. The load callbacks use these fields
     * directly, so this must run before any result arrives.
     */
    private View createHeaderView() {
        View view = ViewInflater.inflate(getActivity(), R.layout.home_community_head);
        moreBillboardText = (TextView) view.findViewById(R.id.tv_moreBillBoard);
        moreBillboardText.setOnClickListener(new CommunityBillBoardClickListener());
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        billboardContainer = (LinearLayout) view.findViewById(R.id.ll_bill);
        noticeFlipper = (ViewFlipper) view.findViewById(R.id.flipper);
        noticeFlipper.setOnClickListener(new CommunityOrderClickListener());
        bannerContainer = (LinearLayout) view.findViewById(R.id.llHicvp);
        bannerPager = (CycleGalleryViewPager) view.findViewById(R.id.hicvp);
        bannerPager.setCyclePageChangeListener(new CommunityPageChangeListener());

        redzContainer = (LinearLayout) view.findViewById(R.id.llRedz);
        redzList= (AppListView) view.findViewById(R.id.lvRedz);
        redzAdapter =new RedzAdapter(getActivity());
        redzList.setAdapter(redzAdapter);
        redzList.setOnItemClickListener(new CommunityItemClickListener());
        return view;
    }

    private class CommunityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof CommunityRankItem) {
                openProductDetail((CommunityRankItem) item);
            }
        }
    }

    private class CommunityBillBoardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), AllBillBoardActivity.class);
            startActivity(intent);
        }
    }

    private class CommunityOrderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
            intent.putExtra("notice", broadcastList);
            // The tag set while filling the flipper gives the index of the notice now on screen.
            // It is sent along with the whole notice list.
            intent.putExtra("index", (int) noticeFlipper.getCurrentView().getTag());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Advances one page when there is more than one page. It then calls startCarousel, which
     * reposts this runnable after 5000 ms while extendList has more than one item, so the scroll
     * repeats until stopped.
     */
    private class CommunityAutoScrollRunnable implements Runnable {
        @Override
        public void run() {
            if (bannerPager != null && bannerPager.getAdapter() != null &&
                    bannerPager.getAdapter().getCount() > 1) {
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
            }
            startCarousel();
        }
    }

    private class CommunityPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int scrollState) {
            // The size is read from the adapter's own banner list, so it matches the pages
            // actually shown.
            final int carouselSize = (bannerAdapter == null || bannerAdapter.banners == null) ? 0 : bannerAdapter.banners.size();
            if (bannerPager != null && carouselSize > 1) {
                // When scrolling settles, the position is folded back into range without
                // animation; with 3 banners, item 4 becomes 1. Posting it runs the jump after this
                // callback returns.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            int pos = bannerPager.getCurrentItem() % carouselSize;
                            bannerPager.setCurrentItem(pos, false);
                        }
                    });
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator is given the raw pager position.
            indicator.setCurrentItem(position);
        }
    }

    private Runnable carouselRunnable = new CommunityAutoScrollRunnable();

    final void startCarousel() {
        // Removing before posting keeps at most one run pending. With one banner or none, any
        // pending run is removed and nothing new is scheduled.
        if (extendList != null && extendList.size() > 1) {
            if (handler != null) {
                handler.removeCallbacks(carouselRunnable);
                handler.postDelayed(carouselRunnable, 5000L);
            }
        } else {
            if (handler != null) {
                handler.removeCallbacks(carouselRunnable);
            }
        }
    }

    private void stopCarousel() {
        if (handler != null) {
            handler.removeCallbacks(carouselRunnable);
        }
    }

    private FeedLoadTask feedTask;

    /**
     * Mode 0 replaces the feed with the result, and any other mode appends it. Each call cancels
     * the previous feed task before starting the new one.
     */
    final void loadFeed(long userId, String dyCursor, int mode) {
        TaskUtil.cancelTask(feedTask);
        feedTask = new FeedLoadTask(userId, dyCursor, mode);
        feedTask.executeParallel();
    }

    /**
     * Each task keeps its own request parameters and parsed lists. Of its results, only pageSize
     * is written back to the fragment.
     */
    class FeedLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private Exception loadError;
        private ApiResponse responseResult;
        private long userId;
        private String dyCursor;
        private int mode;

        private DataList<DynamicEntity> dyList;
        private DataList<OLStarRedzEntity> redzSorts;

        private FeedLoadTask(long userId, String dyCursor, int mode) {
            this.userId = userId;
            this.dyCursor = dyCursor;
            this.mode = mode;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchFeed(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onFeedLoaded(result);
        }

        /**
         * Like fetchHomeData, this returns true only for a non-empty successful response, and any
         * exception is kept in loadError.
         */
        protected Boolean fetchFeed(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getDynamicHome(getUserIdText(), userId, dyCursor, mode);
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    responseResult = responseParser.parse(new JSONObject(result));
                    if (responseResult.isSuccess()) {
                        JSONObject obj = new JSONObject(responseResult.data);
                        if (JsonUtil.hasKey(obj, "dyList")) {
                            dyList = dyListParser.parseArray(obj.getJSONArray("dyList"));
                        }
                        if (JsonUtil.hasKey(obj, "redz_sorts")) {
                            redzSorts=redzSortParser.parseList(obj.getJSONArray("redz_sorts"));
                        }
                        if(JsonUtil.hasNumber(obj,"pageSize")){
                            pageSize =obj.getInt("pageSize");
                        }
                    }
                    return responseResult != null && responseResult.isSuccess();
                }
            } catch (Exception ex) {
                loadError = ex;
            }
            return false;
        }

        protected void onFeedLoaded(Boolean result) {
            super.onPostExecute(result);
            // The ranking block is hidden whenever no redz_sorts came back. That includes failed
            // loads, where redzSorts stays null.
            if(redzSorts!=null && redzSorts.size()>0){
                redzContainer.setVisibility(View.VISIBLE);
                redzAdapter.setList(redzSorts);
            }else {
                redzContainer.setVisibility(View.GONE);
            }
            if (dyList != null && dyList.size() > 0) {
                if (mode == 0) {
                    adapter.setList(dyList);
                } else {
                    adapter.addList(dyList);
                    adapter.notifyDataSetChanged();
                }
            }else if (loadError != null) {
                // An error is shown only when no feed items arrived.
                ErrorHandler.handle(getActivity(), loadError);
            }

            refreshList.j();
            // Footer state is updated only when the feed holds items. The second argument is true
            // when the page came back shorter than pageSize, such as 12 items against 20, or had
            // no list at all.
            if (adapter.getCount() > 0) {
                refreshList.c(loadError == null, (dyList == null || dyList.size() < pageSize)?true:false);
            }
        }
    }
}
