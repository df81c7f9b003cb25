/*
 * Shows one product's detail screen. It has a collapsing header with name, logo, background and
 * live-room link, a chart area that switches between intraday and kline periods, and an order-book
 * price panel. Below that sit four tab fragments, plus buttons to add the product to or remove it
 * from the user's list and to open the trade, pick, publish and ticket flows. onCreate reads
 * prod_code from the intent and finishes if it is empty, binds the views and starts periodic
 * refresh through refreshRunnable. Background tasks fill olStarInfo and isCardAdded and update
 * views when they finish. applyDetailJson fills olStarDetail, which refreshPriceUi turns into the
 * buyPrice and sellPrice handed to the trade dialogs.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.social.Analytics;
import com.lorvario.social.util.BaseClickListener;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.data.cache.FollowCache;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.module.home.SearchOlstarCardActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;
import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.module.olstar.entity.HomeInfo;
import com.zenribex.perval.module.olstar.entity.OrderBookLevel;
import com.zenribex.perval.module.olstar.entity.ProductInfo;
import com.zenribex.perval.module.olstar.entity.dynamic.HomeInfoParser;
import com.zenribex.perval.module.olstar.entity.dynamic.PriceLevelParser;
import com.zenribex.perval.module.olstar.entity.dynamic.ProductQuoteParser;
import com.zenribex.perval.module.olstar.fragment.AnnounceFragment2;
import com.zenribex.perval.module.olstar.fragment.BriefInfoFragment2;
import com.zenribex.perval.module.olstar.fragment.CardHolderFragment;
import com.zenribex.perval.module.olstar.fragment.DynamicFragment;
import com.zenribex.perval.module.olstar.trade.chart.KlineChart;
import com.zenribex.perval.module.olstar.trade.chart.SessionTimer;
import com.zenribex.perval.module.olstar.trade.ui.BuyWithTicketDialog;
import com.zenribex.perval.module.olstar.trade.ui.OLStarHomeDialogFragment;
import com.zenribex.perval.module.olstar.trade.ui.OLStarHomePickDialogFragment;
import com.zenribex.perval.module.olstar.trade.ui.StarMinuteDataView;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.TaskScheduler;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CircleImageView;
import com.zenribex.perval.widgets.chart.data.KlineChartData;
import com.zenribex.perval.widgets.indicator.UnderlinePageIndicator;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OLStarHomeActivity extends TJRBaseToolBarSwipeBackActivity {

    /**
     * Product code for this screen. It stays empty if the intent lacks one, and onCreate then
     * finishes. It is the key applyDetailJson looks up in the detail JSON, and it goes into every
     * request, tab fragment and publish bundle.
     */
    String prodCode = "";
    /**
     * Set true only on a fresh launch (savedInstanceState is null). The first onResume clears it
     * before opening the dialog, so a recreated activity never reopens the dialog on its own.
     */
    private boolean autoShowTradeDialog; // 是否自动打开买卖的dialog
    private ImageDisplayHelper imageLoader;
    /**
     * When shareUrl is empty, the share menu item requests share info instead of opening the share
     * screen. The share result handler then only shows an error toast.
     */
    String shareTitle;
    String shareUrl;
    String shareContent;
    String shareImageUrl;
    /**
     * Assigned by LoadOlStarInfoTask on its worker thread and read on the UI thread by the offset
     * listener, the click handler and showTradeDialog. It stays null until a load returns a "data"
     * object.
     */
    HomeInfo olStarInfo;
    Handler handler = new Handler();
    private int fetchCount = 0;
    /**
     * Written by the card check, add and delete tasks. onPause pushes it to FollowCache.
     */
    private boolean isCardAdded = false;//持有标识

    /**
     * Builds a one-key JSON string, so "A" gives {"prod_code":"A"}. On JSONException it returns
     * "", while toProdCodeJson below returns whatever the object holds at that point.
     */
    public static String buildProdCodeJson(String proCode) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prod_code", proCode);
            result = jsonObject.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    public static void start(Context context, String prodCode) {
        // An empty or null code starts nothing, since onCreate would only toast and finish.
        if (!TextUtils.isEmpty(prodCode)) {
            Bundle bundle = new Bundle();
            bundle.putString("prod_code", prodCode);
            IntentUtil.startActivity(context, OLStarHomeActivity.class, bundle);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the tab index and chart flag; onCreate reads both back ("pos" into tabPosition,
        // "isShowKline" into showKline). A null pager saves tab 0.
        outState.putInt("pos", viewpager == null ? 0 : viewpager.getCurrentItem());
        outState.putBoolean("isShowKline", showKline);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.olstar_home_toolbar_2;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    /**
     * Sentinel stored into klineMinute for the tvMinute mode. updateKlineSelection receives it
     * with a null period and uses it only to decide which tab to highlight.
     */
    private final int minuteKey = -8741;
    /**
     * Sentinel for the tvMinuteHour mode, handled the same way as minuteKey.
     */
    private final int hourKey = -8742;
    Toolbar toolbar;
    private ActionBar supportActionBar;
    KlineChart klineView;
    @BindView(R.id.tvMinute)
    TextView tvMinute;
    @BindView(R.id.tvMinuteHour)
    TextView tvMinuteHour;//分时
    @BindView(R.id.tvKlineDay)
    TextView tvKlineDay;//日线
    @BindView(R.id.tvKlineMore)
    TextView tvKlineMore;//更多
    /**
     * Current chart period in minutes, starting at the day period. setKlineMinute and
     * updateKlineSelection write it. updateQuoteUi reads it to choose between an intraday and a
     * kline date format.
     */
    int klineMinute = PervalHttpSocket.KlineReqEnum.KLINE_DAY.minute();//分钟线对应的值
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvUrl)
    TextView tvUrl;
    @BindView(R.id.tvSubName)
    TextView tvSubName;
    @BindView(R.id.tvDynmic)
    TextView tvDynmic;
    @BindView(R.id.tvM20)
    TextView tvM20;
    @BindView(R.id.tvM10)
    TextView tvM10;
    @BindView(R.id.tvM5)
    TextView tvM5;
    @BindView(R.id.tvVol)
    TextView tvVol;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvFundUnit)
    TextView tvFundUnit;
    @BindView(R.id.weipan_chart)
    FrameLayout weipanChart;
    @BindView(R.id.weipan_chart_pro)
    ProgressBar weipanChartPro;
    @BindView(R.id.tvJrkp)
    TextView tvJrkp;
    @BindView(R.id.tvZdcj)
    TextView tvZdcj;
    @BindView(R.id.tvZgcj)
    TextView tvZgcj;
    @BindView(R.id.tvZjcj)
    TextView tvZjcj;
    @BindView(R.id.ivOlstarHead)
    CircleImageView ivOlstarHead;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    UnderlinePageIndicator indicator;
    @BindView(R.id.ivBlur)
    ImageView ivBlur;
    @BindView(R.id.llBuySellBtn)
    LinearLayout llBuySellBtn;
    @BindView(R.id.llBorrowStillBtn)
    LinearLayout llBorrowStillBtn;
    @BindView(R.id.llBuy)
    LinearLayout llBuy;
    @BindView(R.id.llSell)
    LinearLayout llSell;
    @BindView(R.id.llTradeInfo)
    LinearLayout llTradeInfo;
    @BindView(R.id.tvProPrice)
    TextView tvProPrice;
    @BindView(R.id.tvProRate)
    TextView tvProRate;
    @BindView(R.id.tvProAmount)
    TextView tvProAmount;//成交额
    @BindView(R.id.tvRate)
    TextView tvRate;//涨跌幅
    @BindView(R.id.tvBuyWithTicket)
    TextView tvBuyWithTicket;
    @BindView(R.id.tvTabBriefInfo)
    TextView tvTabBriefInfo;
    @BindView(R.id.tvTabAnnounce)
    TextView tvTabAnnounce;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.tvCardholder)
    TextView tvCardholder;
    @BindView(R.id.llAddCard)
    LinearLayout llAddCard;
    @BindView(R.id.llDeleteCard)
    LinearLayout llDeleteCard;
    private OnViewClickListener clickListener;
    /**
     * Each of the three card tasks is cancelled through TaskUtil before a new one of the same kind
     * starts, so at most one of each is pending from this screen.
     */
    private MyCardsCheckTask myCardsTask;//卡牌查询任务
    private AddCardTask addCardTask;//添加卡牌
    private DeleteCardTask deleteCardTask;//删除卡牌

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.llKlineData)
    LinearLayout llKlineData;
    /**
     * Holds klineView inside its minTimeLayout and is itself added to weipanChart, so both charts
     * share one container.
     */
    private StarMinuteDataView chartView;
    /**
     * Cancelled before every new load and again in onDestroy.
     */
    private LoadOlStarInfoTask loadInfoTask;
    /**
     * Cancelled in onPause and onDestroy, and rescheduled in onResume with refreshRunnable.
     */
    TaskScheduler refreshHelper;
    private View bgView;
    BuyWithTicketDialog buyWithTicketDialog;//买入卡牌抵扣的popwindow
    private CollapsingToolbarLayout collapsingToolbar;

    PopupWindow publishPop;//求卖、供买的发单弹窗
    private TextView tvPublishBuy;//求买
    private TextView tvPublishSell;//供卖
    private TextView tvPublishCancel;//取消
    @BindView(R.id.llPublishTradeInfo)
    LinearLayout llPublishTradeInfo;
    OLStarHomeDialogFragment tradeDialog;
    OLStarHomePickDialogFragment pickDialog;
    /**
     * touch() runs in onPause and checkTimeout() in onResume, so each resume checks against the
     * last pause.
     */
    private SessionTimer quoteManager;
    /**
     * Limits the header-info load and the auto trade dialog to the first onResume after creation.
     */
    private boolean firstResume = true;
    /**
     * Both prices stay "0.00" until refreshPriceUi derives them from the order book or last price.
     * They are passed as text to the trade dialog.
     */
    private String sellPrice = "0.00";
    private String buyPrice = "0.00";
    private PopupWindow klineMorePop;//日线、5、60等周期的弹窗
    private TextView tvKline5;//5分钟
    private TextView tvKline15;
    private TextView tvKline30;
    private TextView tvKline60;
    private TextView tvKlineWeek;//周线
    /**
     * Kept current by the AppBarLayout offset listener. onInfoResult shows the room link only
     * while this is EXPANDED.
     */
    private CollapsingToolbarLayoutState collapseState = CollapsingToolbarLayoutState.EXPANDED;
    @BindView(R.id.llChartLayout)
    LinearLayout llChartLayout;
    /**
     * Restored from saved state when there is one, otherwise taken from the application default.
     * In onCreate true makes llChartLayout visible.
     */
    private boolean showKline = false;//是否显示行情图表
    private short tradeOppType = 1;//多空方向 1：多、-1：空
    /**
     * Read from the extras together with tradeOppType. It is the item position handed to
     * handleTradeOpen when the dialog opens automatically; Bundle.getShort gives 0 if the key is
     * missing.
     */
    private short defaultPos = 0;
    /**
     * Created on first use in showOrderDialog and reused afterwards.
     */
    BaseDialog orderDialog;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // parseParams runs first, before the explicit prod_code check below.
            parseParams(data, new HomeProdCodeBundler(this));
            // finish() does not return, so a missing key still reaches the empty-code check below,
            // which returns before any view setup.
            if (data.containsKey("prod_code")) {
                prodCode = data.getString("prod_code");
            } else {
                TaskUtil.showToast("参数错误", this);
                finish();
            }
            if (data.containsKey("autoShowBuyOrSellDialog")) {
                // Only the boolean is gated on fresh creation. The direction and position are read
                // on every creation but used only when the flag is true.
                autoShowTradeDialog = savedInstanceState == null && data.getBoolean("autoShowBuyOrSellDialog");
                tradeOppType = data.getShort("trade_opp_type");
                defaultPos = data.getShort("defaultPos");
                Log.d("trade_opp_type", "trade_opp_type==" + tradeOppType + "  defaultPos==" + defaultPos);
            }
        }
        // This return guards everything below, which assumes a product code. Null extras also end
        // here, because prodCode keeps its "" default.
        if (TextUtils.isEmpty(prodCode)) {
            TaskUtil.showToast("参数错误", this);
            finish();
            return;
        }
        bgView = findViewById(R.id.rlBgByRate);
        imageLoader = new ImageDisplayHelper();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Alpha 0 makes the toolbar background transparent over the collapsing header.
        toolbar.getBackground().setAlpha(0);
        immersionBar.keyboardEnable(false).titleBar(toolbar, false).statusBarDarkFont(false).flymeOSStatusBarFontColor(R.color.white).init();//沉浸
        supportActionBar = getSupportActionBar();
        // Shows only the white back arrow plus custom views. The platform title is hidden, and
        // tvToolbarTitle is shown instead when the bar collapses.
        supportActionBar.setElevation(0f);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(false);
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_white);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // Disabled because the offset listener toggles its own title view.
        collapsingToolbar.setTitleEnabled(false);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //向上滚动为负数
                TaskUtil.log(Log.INFO, "expanded:" + (verticalOffset == 0));
                TaskUtil.log(Log.INFO, "collapsed:" + (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()));
                // verticalOffset is 0 when fully expanded and becomes more negative as the bar
                // scrolls up. With a total scroll range of 400, offset 0 is EXPANDED, -400 is
                // COLLAPSED and -150 is INTERNEDIATE.
                if (verticalOffset == 0) {
                    collapseState = CollapsingToolbarLayoutState.EXPANDED;//展开
                    // The room link is shown only once the info load has supplied a non-empty
                    // roomUrl.
                    if (olStarInfo != null && !TextUtils.isEmpty(olStarInfo.roomUrl) && collapseState == CollapsingToolbarLayoutState.EXPANDED) {
                        tvUrl.setVisibility(View.VISIBLE);
                    } else {
                        tvUrl.setVisibility(View.GONE);
                    }
                    tvToolbarTitle.setVisibility(View.GONE);
                    // While expanded, showKline decides whether the chart layout or the trade-info
                    // block is visible; the other one is hidden.
                    if (!showKline) {
                        llChartLayout.setVisibility(View.VISIBLE);
                        llTradeInfo.setVisibility(View.GONE);
                    } else {
                        llChartLayout.setVisibility(View.GONE);
                        llTradeInfo.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // When collapsed only the toolbar title stays visible; the link, chart and
                    // trade info are hidden.
                    collapseState = CollapsingToolbarLayoutState.COLLAPSED;//折叠
                    tvUrl.setVisibility(View.GONE);
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                    llChartLayout.setVisibility(View.GONE);
                    llTradeInfo.setVisibility(View.GONE);
                } else {
                    // Any partial scroll hides the link, title, chart and trade info alike.
                    collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    tvUrl.setVisibility(View.GONE);
                    tvToolbarTitle.setVisibility(View.GONE);
                    llChartLayout.setVisibility(View.GONE);
                    llTradeInfo.setVisibility(View.GONE);
                }
            }
        });

        // The listener above reads bound views only when it is invoked later. The wiring below
        // uses bound fields immediately, so binding has to happen here, before it.
        ButterKnife.bind(this);
        flipper.setOnClickListener(new AnnounceClickListener(this));
        quoteManager = new SessionTimer();
        refreshHelper = new TaskScheduler();
        chartView = new StarMinuteDataView(this);
        // Price and trade-refresh callbacks are set before the view is attached below.
        chartView.priceListener = new PriceViewCallback(this);
        chartView.listener = new TradeRefreshCallback(this);

        klineView = new KlineChart(this);
        klineView.setKlineRequestListener(new WeipanChartVisibilityCallback(this));
        // Tapping the kline chart acts like the buy button, which goes through clickListener to
        // handleTradeOpen with direction 1 and position 0.
        klineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBuySellBtn.performClick();
            }
        });
        klineView.setKlineChartDataListener(new HomeKlineDataCallback(this));
        // One listener serves every clickable view, including the popup rows that showPop and
        // showPublishPop add later; it dispatches on view id.
        clickListener = new OnViewClickListener();
        tvUrl.setOnClickListener(clickListener);
        tvMinute.setOnClickListener(clickListener);
        tvKlineDay.setOnClickListener(clickListener);
        tvMinuteHour.setOnClickListener(clickListener);
        tvKlineMore.setOnClickListener(clickListener);
        llBuySellBtn.setOnClickListener(clickListener);
        llBorrowStillBtn.setOnClickListener(clickListener);
        llBuy.setOnClickListener(clickListener);
        llSell.setOnClickListener(clickListener);
        llPublishTradeInfo.setOnClickListener(clickListener);
        // Starts with the first tab label highlighted, which matches pager position 0.
        tvDynmic.setSelected(true);
        tvDynmic.setOnClickListener(clickListener);
        tvTabAnnounce.setOnClickListener(clickListener);
        tvTabBriefInfo.setOnClickListener(clickListener);
        tvCardholder.setOnClickListener(clickListener);
        llAddCard.setOnClickListener(clickListener);
        llDeleteCard.setOnClickListener(clickListener);
        tvBuyWithTicket.setOnClickListener(clickListener);
        // The kline chart sits inside the minute chart's layout, and the minute chart is added to
        // the frame.
        chartView.minTimeLayout.addView(klineView);
        weipanChart.addView(chartView);
        // Requests the default day-period chart; refreshChart posts the request onto klineView's
        // message queue.
        refreshChart();
        tvKlineDay.setSelected(true);//默认选中
        refreshHelper.scheduleAlwaysByConfigNow(refreshRunnable, getApp());

        if (savedInstanceState != null) {
            showKline = savedInstanceState.getBoolean("isShowKline");
        } else {
            showKline = getApp().showKline;
        }
        if (showKline) {
            llChartLayout.setVisibility(View.VISIBLE);
        } else {
            llChartLayout.setVisibility(View.GONE);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // With four pages a limit of 3 keeps every tab fragment alive while the user swipes.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        indicator.setViewPager(viewpager);
        // Swiping pages goes through updateTabStyle, so the tab highlight and the analytics event
        // follow the swipe as well as taps.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }
        });
        // Without saved state tabPosition keeps its default of 0.
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("pos");
        }
        viewpager.setCurrentItem(tabPosition, false);
        switchTab(tabPosition);
    }

    /**
     * A field initialiser, so it exists before onCreate passes it to refreshHelper.
     */
    private Runnable refreshRunnable = new ProcTextLoader(this);

    /**
     * A null quote changes nothing. Each colour comes from the sign of a difference: change rate
     * for the close, and open, high or low minus previous close for the others. With previous
     * close 10.00 and open 10.20, the open uses the colour getRateColor picks for +0.20. Prices
     * are shown with two decimals.
     */
    void updateQuoteUi(KlineChartData quote) {
        if (quote != null) {
            int color = NumberFormatUtil.getRateColor(this, quote.getChangeRate());
            tvZjcj.setTextColor(color);
            tvRate.setTextColor(color);

            int colorJrkp = NumberFormatUtil.getRateColor(this, quote.getOpen() - quote.getPreClose());
            tvJrkp.setTextColor(colorJrkp);
            int colorZgcj = NumberFormatUtil.getRateColor(this, quote.getHigh() - quote.getPreClose());
            tvZgcj.setTextColor(colorZgcj);
            int colorZdcj = NumberFormatUtil.getRateColor(this, quote.getLow() - quote.getPreClose());
            tvZdcj.setTextColor(colorZdcj);

            tvZjcj.setText(NumberFormatUtil.format(2, quote.getClose(), false));
            tvJrkp.setText(NumberFormatUtil.format(2, quote.getOpen(), false));
            tvRate.setText(NumberFormatUtil.format(2, quote.getChangeRate(), true) + "%");
            tvZgcj.setText(NumberFormatUtil.format(2, quote.getHigh(), false));
            tvZdcj.setText(NumberFormatUtil.format(2, quote.getLow(), false));
            // For the 5, 15, 30 and 60 minute periods the date value d is rebuilt as the text "20"
            // + d + "00" before parsing. Every other klineMinute, including the sentinels, goes
            // through klineView.formatKlineDate.
            if (klineMinute == PervalHttpSocket.KlineReqEnum.KLINE_5.minute() ||
                    klineMinute == PervalHttpSocket.KlineReqEnum.KLINE_15.minute() ||
                    klineMinute == PervalHttpSocket.KlineReqEnum.KLINE_30.minute() ||
                    klineMinute == PervalHttpSocket.KlineReqEnum.KLINE_60.minute()) {
                String kDate = DateUtil2.formatMonthDayTime(DateUtil2.parseCompactTime("20" + quote.getDate() + "00"));
                tvDate.setText(kDate);
            } else {
                tvDate.setText(klineView.formatKlineDate(String.valueOf(quote.getDate())));
            }
            tvM5.setText(NumberFormatUtil.format(2, quote.getMa5(), false));
            tvM10.setText(NumberFormatUtil.format(2, quote.getMa10(), false));
            tvM20.setText(NumberFormatUtil.format(2, quote.getMa20(), false));
            tvVol.setText(NumberFormatUtil.format((double) quote.getVolume(), 2, 2));
        }
    }

    /**
     * A null json is a no-op and malformed JSON throws to the caller. isRun is copied into the
     * static MainApplication.isRun when present. olStarDetail is replaced only when the root has a
     * key equal to prodCode; otherwise the previous detail stays.
     */
    synchronized void applyDetailJson(String json) throws JSONException {
        if (json != null) {
            JSONObject root = new JSONObject(json);
            if (JsonUtil.hasKey(root, "isRun")) {
                MainApplication.isRun = root.getBoolean("isRun");
            }
            if (JsonUtil.hasKey(root, prodCode)) {
                olStarDetail = new ProductQuoteParser().parseQuote(root.getJSONObject(prodCode));
            }
        }
    }

    /**
     * Read by refreshPriceUi and passed to both trade dialogs. It is null until applyDetailJson
     * finds this product.
     */
    ContractQuote olStarDetail;

    @Override
    protected void onResume() {
        super.onResume();
        TaskUtil.log(Log.VERBOSE, "OLStarHomeActivity onResume");
        // Logged-in users get their list status checked. Logged-out users get the add button
        // shown, and the delete button's visibility is left as it is.
        if (LoginActivity.isLoggedIn(this)) {
            loadCardStatus();
        } else {
            if (llAddCard != null) {
                llAddCard.setVisibility(View.VISIBLE);
            }
        }
        quoteManager.checkTimeout();
        if (refreshHelper != null) {
            // Restarts the refresh that onPause cancelled.
            refreshHelper.scheduleRepeatingByConfigNow(getApp(), refreshRunnable);
        }
        // Later resumes skip the info reload and the auto dialog.
        if (firstResume) {
            loadOlStarInfo(getUserId2(), prodCode);
            firstResume = false;
            if (autoShowTradeDialog) {
                // Cleared before the call so the dialog opens at most once per creation.
                autoShowTradeDialog = false;
                handleTradeOpen(tradeOppType, defaultPos);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause moment that checkTimeout compares against on the next resume.
        quoteManager.touch();
        if (refreshHelper != null) {
            // Stops refreshing while the screen is not in the foreground.
            refreshHelper.cancelTask();
        }
        // Pushes the current list membership to the follow cache on every pause.
        FollowCache.updateFollowState(this, getUserId2(), isCardAdded, prodCode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TaskUtil.log(Log.VERBOSE, "OLStarHomeActivity onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskUtil.log(Log.VERBOSE, "OLStarHomeActivity onDestroy");
        if (refreshHelper != null) {
            refreshHelper.cancelTask();
        }
        // Stops a pending info load; its onPostExecute would otherwise touch views after
        // destruction.
        TaskUtil.cancelTask(loadInfoTask);
    }

    public void showPublishPop(View anchor) {
        // Built once and reused. Its three rows share clickListener, whose branches dismiss the
        // popup first.
        if (publishPop == null) {
            View view = View.inflate(this, R.layout.publish_buy_sell_pop, null);

            tvPublishBuy = (TextView) view.findViewById(R.id.tvPublishBuy);
            tvPublishSell = (TextView) view.findViewById(R.id.tvPublishSell);
            tvPublishCancel = (TextView) view.findViewById(R.id.tvPublishCancel);
            tvPublishBuy.setOnClickListener(clickListener);
            tvPublishSell.setOnClickListener(clickListener);
            tvPublishCancel.setOnClickListener(clickListener);
            // The final true makes the popup focusable, so it takes touches and the back key while
            // shown.
            publishPop = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Together with the transparent background drawable, this lets touches outside close
            // the popup.
            publishPop.setOutsideTouchable(true);
            publishPop.setBackgroundDrawable(new ColorDrawable(
                    ContextCompat.getColor(this, R.color.transparent)));
        }
        Log.d("showPublishPop", "view.getMeasuredHeight()==" + anchor.getMeasuredHeight());
        if (publishPop != null && !publishPop.isShowing()) {
            // Anchored to the bottom-right corner of the window, 50 px in from the right. It is
            // raised by the anchor's height plus the status bar: with an anchor of 120 px and a
            // status bar of 60 px it sits 180 px above the bottom.
            publishPop.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT,
                    50, anchor.getMeasuredHeight() + getStatusBarHeight(this));
        }
    }

    private void dismissPublishPop() {
        if (publishPop != null && publishPop.isShowing()) {
            publishPop.dismiss();
        }
    }

    private void switchTab(int pos) {
        // Does nothing when pos is already current; otherwise it moves the pager and restyles the
        // labels.
        if (tabPosition != pos) {
            viewpager.setCurrentItem(pos);
            updateTabStyle(pos);
        }
    }

    private void updateTabStyle(int pos) {
        // Records the position first, so later switchTab calls compare against it. Indices match
        // TabPagerAdapter: 0 dynamic, 1 announcements, 2 brief, 3 cardholders. Exactly one label
        // is selected, and an analytics event names the tab. Any other position only updates
        // tabPosition.
        tabPosition = pos;
        switch (pos) {
            case 0:
                tvTabBriefInfo.setSelected(false);
                tvTabAnnounce.setSelected(false);
                tvCardholder.setSelected(false);
                tvDynmic.setSelected(true);
                Analytics.onEvent(getApp(), "交易页新闻公告切换点击", "动态", "MTATradeNewsInfoChangeClick");
                break;
            case 1:
                tvTabBriefInfo.setSelected(false);
                tvTabAnnounce.setSelected(true);
                tvDynmic.setSelected(false);
                tvCardholder.setSelected(false);
                Analytics.onEvent(getApp(), "交易页新闻公告切换点击", "公告", "MTATradeNewsInfoChangeClick");
                break;
            case 2:
                tvTabBriefInfo.setSelected(true);
                tvTabAnnounce.setSelected(false);
                tvDynmic.setSelected(false);
                tvCardholder.setSelected(false);
                Analytics.onEvent(getApp(), "交易页新闻公告切换点击", "简介", "MTATradeNewsInfoChangeClick");
                break;
            case 3:
                tvTabBriefInfo.setSelected(false);
                tvTabAnnounce.setSelected(false);
                tvDynmic.setSelected(false);
                tvCardholder.setSelected(true);
                Analytics.onEvent(getApp(), "交易页新闻公告切换点击", "持卡人", "MTATradeNewsInfoChangeClick");
                break;
        }
    }

    int tabPosition;

    protected void showBuyWithTicketDialog() {
        // A new dialog is built on each tap and kept in the field so onActivityResult can pass a
        // chosen ticket (request 291) into it.
        buyWithTicketDialog = new HomeTicketDialog(this, this, getUserId2(), prodCode);
        if (!buyWithTicketDialog.isShowing()) {
            buyWithTicketDialog.showAndLoadTickets();
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is built only for positions the manager does not already hold. Any
            // position other than 0 to 2 becomes the cardholder fragment with argument 0.
            return position == 0 ? DynamicFragment.newInstance(prodCode) :
                    position == 1 ? AnnounceFragment2.newInstance(prodCode) :
                            position == 2 ? BriefInfoFragment2.newInstance(prodCode) :
                                    CardHolderFragment.newInstance(prodCode, 0);
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem, getPageTitle and the cases in updateTabStyle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "动态" : position == 1 ? "公告" : position == 2 ? "简介" : "持卡人";
        }
    }


    class DeleteCardTask extends ParallelAsyncTask<Void, Void, Boolean> {
        /**
         * These fields shadow the activity's prodCode. The task uses the values captured when it
         * was created.
         */
        String olStarId;
        String prodCode;
        String message;
        Exception exception;

        public DeleteCardTask(String olStarId, String prodCode) {
            this.olStarId = olStarId;
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            // Paired with dismissProgress in onDeleteResult.
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return deleteCardRequest(params);
        }

        protected Boolean deleteCardRequest(Void... params) {
            // Returns the server's "success" flag. An empty response, a missing flag or any
            // exception yields false. "msg" is captured before the flag is read, so a failure can
            // show the server text.
            try {
                String result = TjrCptApi.getInstance().deleteFavorProd(olStarId, prodCode);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(jsonObject, "success")) {
                        return jsonObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                this.exception = e;
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDeleteResult(result);
        }

        protected void onDeleteResult(Boolean result) {
            // Success clears isCardAdded and shows the add button. Failure shows the server
            // message, or a default when it is empty, and keeps the delete button, since the card
            // is still on the list.
            dismissProgress();
            if (result) {
                isCardAdded = false;
                TaskUtil.showToast("删除成功", OLStarHomeActivity.this);
                llDeleteCard.setVisibility(View.GONE);
                llAddCard.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarHomeActivity.this);
                } else {
                    TaskUtil.showToast("删除失败", OLStarHomeActivity.this);
                }
                llDeleteCard.setVisibility(View.VISIBLE);
                llAddCard.setVisibility(View.GONE);
            }
        }
    }

    private void addCard(String userId, String prodCode) {
        // Cancels any add still pending before starting a new one.
        TaskUtil.cancelTask(addCardTask);
        addCardTask = (AddCardTask) new AddCardTask(userId, prodCode).executeParallel();
    }


    private void deleteCard(String userId, String prodCode) {
        // Cancels any delete still pending before starting a new one.
        TaskUtil.cancelTask(deleteCardTask);
        deleteCardTask = (DeleteCardTask) new DeleteCardTask(userId, prodCode).executeParallel();
    }

    class AddCardTask extends ParallelAsyncTask<Void, Void, Boolean> {
        String olStarId;
        String prodCode;
        String message;
        Exception exception;

        public AddCardTask(String olStarId, String prodCode) {
            this.olStarId = olStarId;
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return addCardRequest(params);
        }

        protected Boolean addCardRequest(Void... params) {
            // Same response handling as deleteCardRequest: the server's "success" flag, or false
            // on an empty response, missing flag or exception, with "msg" kept for the failure
            // toast.
            try {
                String result = TjrCptApi.getInstance().addFavorProd(olStarId, prodCode);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(jsonObject, "success")) {
                        return jsonObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                this.exception = e;
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onAddResult(result);
        }

        protected void onAddResult(Boolean result) {
            // Success sets isCardAdded and swaps to the delete button. Failure keeps the add
            // button and shows the server message or a default text.
            dismissProgress();
            if (result) {
                isCardAdded = true;
                TaskUtil.showToast("添加成功", OLStarHomeActivity.this);
                llDeleteCard.setVisibility(View.VISIBLE);
                llAddCard.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarHomeActivity.this);
                } else {
                    TaskUtil.showToast("添加失败", OLStarHomeActivity.this);
                }
                llDeleteCard.setVisibility(View.GONE);
                llAddCard.setVisibility(View.VISIBLE);
            }
        }
    }

    class LoadOlStarInfoTask extends ParallelAsyncTask<Void, Void, Boolean> {
        String olStarId;
        String prodCode;
        String message;
        Exception exception;

        public LoadOlStarInfoTask(String olStarId, String prodCode) {
            this.olStarId = olStarId;
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchInfo(params);
        }

        protected Boolean fetchInfo(Void... params) {
            // olStarInfo is assigned before "success" is checked, so a response that carries
            // "data" but reports failure still replaces it. An exception is kept for ErrorHandler
            // in onInfoResult.
            try {
                String result = TjrCptApi.getInstance().getProductDetailInfo(olStarId, prodCode);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        olStarInfo = new HomeInfoParser().parse(dataJson);
                    }
                    if (JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(jsonObject, "success")) {
                        return jsonObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                this.exception = e;
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onInfoResult(result);
        }

        protected void onInfoResult(Boolean result) {
            dismissProgress();
            if (result) {//返回获取详情
                // A successful result without a "data" object leaves olStarInfo as it was; when it
                // is still null, the user is asked to refresh.
                if (olStarInfo != null) {
                    //设置标题
                    if (olStarInfo != null && !TextUtils.isEmpty(olStarInfo.roomUrl) && collapseState == CollapsingToolbarLayoutState.EXPANDED) {
                        tvUrl.setVisibility(View.VISIBLE);
                        tvUrl.setText(olStarInfo.roomTitle);
                    } else {
                        tvUrl.setVisibility(View.GONE);
                    }
                    ProductInfo productInfo = olStarInfo.productConfig;
                    // The fund unit is shown with two decimals only when the product config is
                    // present.
                    if (productInfo != null) {
                        tvFundUnit.setText(NumberFormatUtil.format(2, productInfo.fundUnit, false));
                    }
                    // Old items are removed first so a reload does not duplicate them. Each
                    // broadcast becomes one TextView tagged with its index, and animations and
                    // auto-flipping start only when there is more than one.
                    if (olStarInfo != null && olStarInfo.broadcastList != null && olStarInfo.broadcastList.size() > 0) {
                        //设置跑马灯文字信息
                        flipper.removeAllViews();
                        TextView scrollText = null;
                        int noticeSize = olStarInfo.broadcastList.size();
                        for (int i = 0; i < noticeSize; i++) {
                            scrollText = (TextView) ViewInflater.inflate(OLStarHomeActivity.this, R.layout.notice_text);
                            scrollText.setText(olStarInfo.broadcastList.get(i));
                            scrollText.setTag(i);
                            flipper.addView(scrollText);
                        }
                        if (olStarInfo.broadcastList.size() > 1) {
                            flipper.setInAnimation(AnimationUtils
                                    .loadAnimation(OLStarHomeActivity.this, R.anim.push_up_in));
                            flipper.setOutAnimation(AnimationUtils
                                    .loadAnimation(OLStarHomeActivity.this, R.anim.push_up_out));
                            flipper.startFlipping();
                        }
                    }
                    //设置背景图片
                    if (olStarInfo != null && !TextUtils.isEmpty(olStarInfo.homeBg)) {
                        imageLoader.displayPlain(olStarInfo.homeBg, ivBlur);
                    }
                    //设置中间头像
                    try {
                        Log.d("setHeadurl", "olStarInfoEntity.detailEntity.prod_name==" + olStarInfo.product.prodName + "   proCode==" + OLStarHomeActivity.this.prodCode);
                        if (olStarInfo != null && olStarInfo.product != null && !TextUtils.isEmpty(olStarInfo.product.prodName) && !TextUtils.isEmpty(OLStarHomeActivity.this.prodCode)) {
                            Log.d("setHeadurl", "prod_name======" + olStarInfo.product.prodName + "(" + OLStarHomeActivity.this.prodCode + ")");
                            tvName.setText(olStarInfo.product.prodName + "(" + OLStarHomeActivity.this.prodCode + ")");
                            tvSubName.setText(olStarInfo.product.organize);
                        }
                        imageLoader.displayPlain(olStarInfo.product.logoUrl, ivOlstarHead);
                    } catch (Exception e) {
                    }
                } else {
                    TaskUtil.showToast("请重新刷新数据", OLStarHomeActivity.this);
                }
            } else {
                // On failure the server message, if any, is toasted, and a captured exception is
                // also handed to ErrorHandler.
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarHomeActivity.this);
                }
                if (exception != null) {
                    ErrorHandler.handle(OLStarHomeActivity.this, exception);
                }
            }
        }
    }

    private void loadOlStarInfo(String userId, String prodCode) {
        // Cancels a pending load first, so only the newest result updates the header.
        TaskUtil.cancelTask(loadInfoTask);
        loadInfoTask = (LoadOlStarInfoTask) new LoadOlStarInfoTask(userId, prodCode).executeParallel();
    }

    public void showPop(View anchor) {
        // Built once: 100 dp wide, black background, rows sharing clickListener, and focusable so
        // outside touches close it.
        if (klineMorePop == null) {
            View view = View.inflate(this, R.layout.pop_more_kline, null);
            tvKline5 = (TextView) view.findViewById(R.id.action_5_time);
            tvKline15 = (TextView) view.findViewById(R.id.action_15_time);
            tvKline30 = (TextView) view.findViewById(R.id.action_30_time);
            tvKline60 = (TextView) view.findViewById(R.id.action_60_time);
            tvKlineWeek = (TextView) view.findViewById(R.id.action_week_time);
            tvKline5.setOnClickListener(clickListener);
            tvKline15.setOnClickListener(clickListener);
            tvKline30.setOnClickListener(clickListener);
            tvKline60.setOnClickListener(clickListener);
            tvKlineWeek.setOnClickListener(clickListener);
            klineMorePop = new PopupWindow(view,
                    DensityUtil.dip2px(this, 100.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            klineMorePop.setOutsideTouchable(true);
            klineMorePop.setBackgroundDrawable(new ColorDrawable(
                    ContextCompat.getColor(this, R.color.blackColor)));
        }
        if (klineMorePop != null && !klineMorePop.isShowing()) {
            // Shown below the anchor only when not already visible.
            klineMorePop.showAsDropDown(anchor);
        }
    }

    private void setKlineMinute(int minute) {
        // The selection is updated and the chart is refreshed every time, so tapping the same
        // period reloads it.
        if (klineMinute != minute) {
            klineMinute = minute;
        }
        // If no period matches the minute value, the lookup gives null and updateKlineSelection
        // sets klineMinute to 0 with no period tab highlighted.
        updateKlineSelection(PervalHttpSocket.KlineReqEnum.getKlineReqEnumByMinute(minute), 0);
        refreshChart();
    }

    final void refreshChart() {
        // Posting defers the request until the kline view's queue runs. An empty code skips it.
        if (!TextUtils.isEmpty(prodCode)) {
            klineView.post(new KlineRequestTask(this));
        }
    }

    private void updateKlineSelection(PervalHttpSocket.KlineReqEnum kre, int klineMinuteKey) {
        // Every period label is cleared and the "more" text reset before one is selected again.
        // The popup's labels exist only after showPop has built it, which is why each one is
        // checked for null.
        tvMinute.setSelected(false);
        tvMinuteHour.setSelected(false);
        tvKlineDay.setSelected(false);
        tvKlineMore.setSelected(false);
        tvKlineMore.setText("更多比价▼");
        if (tvKline5 != null) {
            tvKline5.setSelected(false);
        }
        if (tvKline15 != null) {
            tvKline15.setSelected(false);
        }
        if (tvKline30 != null) {
            tvKline30.setSelected(false);
        }
        if (tvKline60 != null) {
            tvKline60.setSelected(false);
        }
        if (tvKlineWeek != null) {
            tvKlineWeek.setSelected(false);
        }
        // The intraday path: the sentinel key becomes klineMinute and picks the tab. These
        // branches do not call refreshChart.
        if (kre == null) {
            klineMinute = klineMinuteKey;
            if (hourKey == klineMinuteKey) {
                tvMinuteHour.setSelected(true);
            } else if (minuteKey == klineMinuteKey) {
                tvMinute.setSelected(true);
            }
        } else {
            // For a period, klineMinute takes its minute value. Day highlights its own tab. The
            // other periods highlight "more" and its popup row and rename it, so KLINE_15 shows
            // "15分▼".
            klineMinute = kre.minute();
            switch (kre) {
                case KLINE_5:
                    tvKlineMore.setSelected(true);
                    if (tvKline5 != null) {
                        tvKline5.setSelected(true);
                    }
                    tvKlineMore.setText("5分▼");
                    break;
                case KLINE_15:
                    tvKlineMore.setSelected(true);
                    if (tvKline15 != null) {
                        tvKline15.setSelected(true);
                    }
                    tvKlineMore.setText("15分▼");
                    break;
                case KLINE_30:
                    tvKlineMore.setSelected(true);
                    if (tvKline30 != null) {
                        tvKline30.setSelected(true);
                    }
                    tvKlineMore.setText("30分▼");
                    break;
                case KLINE_DAY:
                    tvKlineDay.setSelected(true);
                    break;
                case KLINE_60:
                    tvKlineMore.setSelected(true);
                    if (tvKline60 != null) {
                        tvKline60.setSelected(true);
                    }
                    tvKlineMore.setText("60分▼");
                    break;
                case KLINE_WEEK:
                    tvKlineMore.setSelected(true);
                    if (tvKlineWeek != null) {
                        tvKlineWeek.setSelected(true);
                    }
                    tvKlineMore.setText("周线▼");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8741 sets the chart period from the "type" extra whatever the request code
        // was, keeping the current period when the extra is missing.
        if (resultCode == 8741) {
            setKlineMinute(data.getIntExtra("type", klineMinute));
        } else if (requestCode == 1110 && resultCode == 1929) {//微信分享
            if (data != null) {
                int type = data.getIntExtra("type", -1);
                if (TextUtils.isEmpty(shareUrl)) {
                    TaskUtil.showToast("参数错误", this);
                } else {
                    // Type 0 shares to a chat and type 1 to the timeline; any other type does
                    // nothing. The picture is fetched first, else the app's logo goes.
                    switch (type) {
                        case 0:
                            ToastUtil.shareWebPage(this, false, shareUrl, shareTitle, shareContent, shareImageUrl);
                            break;
                        case 1:
                            ToastUtil.shareWebPage(this, true, shareUrl, shareTitle, shareContent, shareImageUrl);
                            break;
                    }

                }
            }
        } else if (requestCode == 291 && resultCode == 1929) {//选择抵扣券
            if (data != null) {
                MyTicket ticket = (MyTicket) data.getParcelableExtra("ticket");
                if (ticket != null && buyWithTicketDialog != null && buyWithTicketDialog.isShowing()) {
                    buyWithTicketDialog.setTicket(ticket);
                }
            }
        }
    }

    /**
     * Started with plain execute(), unlike the other tasks here, which use executeParallel.
     */
    private class MyCardsCheckTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return checkCardExists(params);
        }

        protected Boolean checkCardExists(String... params) {
            // Scans the user's list and returns true at the first item whose prod_code equals this
            // screen's code. An item without prod_code makes getString throw, and the catch then
            // turns the whole check into false.
            try {
                String result = TjrCptApi.getInstance().getFavorProdList(getUserId2());
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "data")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data.length() > 0) {
                            for (int i = 0, size = data.length(); i < size; i++) {
                                JSONObject itemJson = data.getJSONObject(i);
                                String prodCode = itemJson.getString("prod_code");
                                if (!TextUtils.isEmpty(prodCode)) {
                                    if (prodCode.equals(OLStarHomeActivity.this.prodCode)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            Log.d("GetMyCardsTask", "=========" + s);
            onCardCheckResult(s);
        }

        protected void onCardCheckResult(Boolean result) {
            // The result decides both isCardAdded and which of the add and delete buttons is
            // visible.
            isCardAdded = result;
            if (isCardAdded) {
                llDeleteCard.setVisibility(View.VISIBLE);
                llAddCard.setVisibility(View.GONE);
            } else {
                llDeleteCard.setVisibility(View.GONE);
                llAddCard.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCardStatus() {
        // Any earlier check is cancelled first, so only the newest result updates the buttons.
        TaskUtil.cancelTask(myCardsTask);
        myCardsTask = (MyCardsCheckTask) new MyCardsCheckTask().execute();
    }

    private class OnViewClickListener extends BaseClickListener {

        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.tvKlineDay://日线
                    // The day period reloads the chart through setKlineMinute and logs an
                    // analytics event.
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_DAY.minute());
                    Analytics.onEvent(getApp(), "交易页行情图选择点击", "日线", "MTATradeLineTypeClick");
                    break;
                case R.id.tvMinuteHour://分时
                    // The intraday and five-day tabs only change the selection state and
                    // klineMinute; no chart request is posted here.
                    updateKlineSelection(null, hourKey);
                    break;
                case R.id.tvMinute://五日
                    updateKlineSelection(null, minuteKey);
                    break;
                case R.id.tvKlineMore:
                    showPop(v);
                    break;
                case R.id.action_5_time:
                    // These rows exist only inside klineMorePop, so the popup is non-null when
                    // they are clicked; it is closed before the period changes.
                    klineMorePop.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_5.minute());
                    break;
                case R.id.action_15_time:
                    klineMorePop.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_15.minute());
                    break;
                case R.id.action_30_time:
                    klineMorePop.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_30.minute());
                    break;
                case R.id.action_60_time:
                    klineMorePop.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_60.minute());
                    break;
                case R.id.action_week_time:
                    klineMorePop.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_WEEK.minute());
                    break;
                case R.id.tvTabAnnounce:
                    switchTab(1);
                    break;
                case R.id.tvTabBriefInfo:
                    switchTab(2);
                    break;
                case R.id.llAddCard://添加卡牌到持卡人
                    // Adding and deleting require login; otherwise the login screen opens and
                    // nothing is sent.
                    if (!LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    } else {
                        addCard(String.valueOf(getUserId2()), prodCode);
                    }
                    break;
                case R.id.llDeleteCard://删除持卡人卡牌
                    if (!LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    } else {
                        deleteCard(String.valueOf(getUserId2()), prodCode);
                    }
                    break;
                case R.id.tvUrl://跳转webview
                    // Opens the live-room URL in the in-app web view, only when the loaded info
                    // has one.
                    if (olStarInfo != null && !TextUtils.isEmpty(olStarInfo.roomUrl)) {
                        Analytics.onEvent(getApp(), "交易页直播点击", " " + olStarInfo.roomUrl, "MTATradeRadioClick");
                        //跳转到内部浏览器：
                        Bundle bundle_web = new Bundle();
                        bundle_web.putString("urls", olStarInfo.roomUrl);
                        IntentUtil.startActivity(OLStarHomeActivity.this, CommonWebViewActivity.class, bundle_web);
                    }
                    break;
                case R.id.tvDynmic:
                    switchTab(0);
                    break;
                case R.id.tvCardholder:
                    switchTab(3);
                    break;
                case R.id.llBuySellBtn:
                    // The buy button opens long (1) and the borrow button opens short (-1), both
                    // at item position 0.
                    handleTradeOpen((short) 1, (short) 0);
                    break;
                case R.id.llBorrowStillBtn:
                    handleTradeOpen((short) -1, (short) 0);
                    break;
                case R.id.tvBuyWithTicket:
                    if (LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        showBuyWithTicketDialog();
                    } else {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    }
                    break;
                case R.id.llBuy://购买
                    if (LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        // The pick screen gets 0 for buying and 1 for selling.
                        OLStarHomePickActivity.start(OLStarHomeActivity.this, prodCode, 0);
                    } else {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    }
                    break;
                case R.id.llSell://卖出
                    if (LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        OLStarHomePickActivity.start(OLStarHomeActivity.this, prodCode, 1);
                    } else {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    }
                    break;
                case R.id.llPublishTradeInfo://求买供卖按钮
                    showPublishPop(llPublishTradeInfo);
                    break;
                case R.id.tvPublishBuy://求买
                    dismissPublishPop();
                    if (!LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    } else {
                        Bundle bundlePublish = new Bundle();
                        bundlePublish.putString("prod_code", prodCode);
                        // The publish screen gets type 1 for a buy request and -1 for a sell
                        // offer, along with the product code.
                        bundlePublish.putInt("type", 1);//1 买入
                        IntentUtil.startActivity(OLStarHomeActivity.this, OLStarPublishBuyOrSellInfoActivity.class, bundlePublish);
                    }
                    break;
                case R.id.tvPublishSell://供卖
                    dismissPublishPop();
                    if (!LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    } else {
                        Bundle bundlePublish = new Bundle();
                        bundlePublish.putString("prod_code", prodCode);
                        bundlePublish.putInt("type", -1);//-1 卖出
                        IntentUtil.startActivity(OLStarHomeActivity.this, OLStarPublishBuyOrSellInfoActivity.class, bundlePublish);
                    }
                    break;
                case R.id.tvPublishCancel:
                    dismissPublishPop();
                    if (!LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
                        LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
                    } else {
                        IntentUtil.startActivity(OLStarHomeActivity.this, OLStarEntrustTodayActivity.class, null);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated prepares from stacking duplicate menu items.
        menu.clear();
        getMenuInflater().inflate(R.menu.home_olstar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                if (TextUtils.isEmpty(prodCode)) {
                    TaskUtil.showToast("未获取到数据", this);
                    return consume;
                }
                // Without a share URL a share-info request for "prod_detail" is sent. With one,
                // the share screen opens with request code 1110, which onActivityResult handles.
                if (TextUtils.isEmpty(shareUrl)) {
                    try {
                        new ShareInfoTask(this, "prod_detail", toProdCodeJson(prodCode)).executeParallel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.startShare(this, ShareActivity.ShareTypeEnum.WECHAT.type(),
                            1110);
                }
                break;
            case R.id.action_search:
                IntentUtil.startActivity(this, SearchOlstarCardActivity.class, null);
                break;
        }
        consume = super.onOptionsItemSelected(item);

        return consume;
    }

    private String toProdCodeJson(String proCode) {
        // 例如:{"prod_code":"US"}
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("prod_code", proCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    private void handleTradeOpen(short trade_opp_type, short item_type) {
        if (!LoginActivity.isLoggedIn(OLStarHomeActivity.this)) {
            LoginActivity.launch(OLStarHomeActivity.this, null, null, null);
        } else {
            // Read from stored account values. Empty or "0" opens the pick dialog, "1" opens the
            // trade dialog, and any other value opens nothing.
            String is_open_sys_pickup = AccountUtils.getValue(this, "is_open_sys_pickup");
            if (TextUtils.isEmpty(is_open_sys_pickup) || "0".equals(is_open_sys_pickup)) {
                showPickDialog(trade_opp_type, item_type);
            } else if ("1".equals(is_open_sys_pickup)) {
                showTradeDialog(trade_opp_type, item_type);
            }
        }
    }

    void showTradeDialog(short tradeOppType, short pos) {
        // Passes the current price strings and detail as they stand now. While the dialog is
        // visible, refreshPriceUi pushes newer values through refreshBuyFragment. rentUrl becomes
        // "" when the info has not loaded.
        tradeDialog = OLStarHomeDialogFragment.newInstance(tradeOppType, prodCode, buyPrice,
                sellPrice, olStarDetail, pos,
                olStarInfo == null ? "" : olStarInfo.rentUrl);
        tradeDialog.setCallback(new PickupOpenCallback(this));
        tradeDialog.showDialog(getSupportFragmentManager(), "");
    }

    public void showPickDialog(short trade_opp_type, short item_type) {
        Log.d("showPickDialogFragment", "trade_opp_type==" + trade_opp_type + "  item_type==" + item_type);
        // The pick dialog gets the direction, item position, product code and the latest detail,
        // which may still be null.
        pickDialog = OLStarHomePickDialogFragment.newInstance(trade_opp_type, item_type, prodCode, olStarDetail);
        pickDialog.setPickListener(new PickupCloseCallback(this));
        pickDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 下单后的订单提示弹窗
     *
     * @param entrustId
     * @param orderNo
     * @param time
     */
    final void showOrderDialog(final String entrustId, String orderNo, String time) {
        // Created once with only a confirm button. Each call replaces the title and content text,
        // so a second order while the dialog is open just updates it. It is shown only while the
        // activity is not finishing.
        if (orderDialog == null) {
            orderDialog = new HomeDismissDialog(this, this);
            orderDialog.setCancelVisibility(View.GONE);
            orderDialog.setConfirmText("确定");
        }
        orderDialog.setTitleText(entrustId);
        orderDialog.setContentText("*订单编号:" + orderNo + "\n*下单时间:" + DateUtil.formatDate(time, "MM-dd HH:mm"));
        if (!isFinishing() && !orderDialog.isShowing()) {
            orderDialog.show();
        }
    }

    final void refreshPriceUi() {
        // Does nothing until detail has arrived. Price and rate text take the rate's colour, and
        // the background takes the resource getBackgroundRes picks for that rate.
        if (olStarDetail != null) {
            tvProPrice.setText("¥" + NumberFormatUtil.format(2, olStarDetail.last, false));
            tvProPrice.setTextColor(NumberFormatUtil.getRateColor(this, olStarDetail.rate));
            tvProRate.setText(NumberFormatUtil.format(2, olStarDetail.rate, true) + "%");
            tvProRate.setTextColor(NumberFormatUtil.getRateColor(this, olStarDetail.rate));
            bgView.setBackgroundResource(NumberFormatUtil.getBackgroundRes(olStarDetail.rate));
            tvProAmount.setText(NumberFormatUtil.format(olStarDetail.amount, 0, 2));

            // Hands the raw bid and ask JSON strings to the minute chart.
            chartView.updateDetail(olStarDetail.bid_str, olStarDetail.ask_str, 2, (short) 0);

            DataList<OrderBookLevel> priceList1 = new DataList<>();
            DataList<OrderBookLevel> priceSellList1 = new DataList<>();
            PriceLevelParser p1 = new PriceLevelParser();
            try {
                // buyPrice comes from the first bid level when its price is above 0, otherwise
                // from the last price. A first bid of 12.5 gives "12.50"; a first bid of 0 with a
                // last price of 11.8 gives "11.80". An empty bid_str keeps the previous value.
                // Formatting uses the default locale, so some locales produce a decimal comma.
                if (!TextUtils.isEmpty(olStarDetail.bid_str)) {
                    priceList1 = p1.parseArray(new JSONArray(olStarDetail.bid_str));
                    if (priceList1 == null || priceList1.size() == 0) {
                        if (olStarDetail != null) {
                            buyPrice = String.format(Locale.getDefault(), "%1.2f", olStarDetail.last);
                        }
                    } else {
                        double bs = priceList1.get(0).price;
                        if (bs > 0) {
                            buyPrice = String.format(Locale.getDefault(), "%1.2f", bs);
                        } else {
                            if (olStarDetail != null) {
                                buyPrice = String.format(Locale.getDefault(), "%1.2f", olStarDetail.last);//买价
                            }
                        }
                    }
                }
                // sellPrice follows the same rule with the first ask level. A parse failure is
                // swallowed, and whatever was set before it remains.
                if (!TextUtils.isEmpty(olStarDetail.ask_str)) {
                    priceSellList1 = p1.parseArray(new JSONArray(olStarDetail.ask_str));
                    if (priceSellList1 == null || priceSellList1.size() == 0) {
                        if (olStarDetail != null) {
                            sellPrice = String.format(Locale.getDefault(), "%1.2f", olStarDetail.last);
                        }//卖价
                    } else {
                        double ss = priceSellList1.get(0).price;
                        if (ss > 0) {
                            sellPrice = String.format(Locale.getDefault(), "%1.2f", ss);
                        } else {
                            if (olStarDetail != null) {//卖价
                                sellPrice = String.format(Locale.getDefault(), "%1.2f", olStarDetail.last);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Only a visible trade dialog is updated with the new detail and prices.
            if (tradeDialog != null && tradeDialog.isVisible()) {
                tradeDialog.refreshBuyFragment(olStarDetail, buyPrice, sellPrice);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the same keys as the one-argument overload.
        outState.putInt("pos", viewpager == null ? 0 : viewpager.getCurrentItem());
        outState.putBoolean("isShowKline", showKline);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change requests portrait orientation again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//翻转成竖屏
        Log.d("onConfigurationChanged", "newConfig==" + newConfig.orientation);
    }
}
