/*
 * Shows one product, picked by the "prod_code" launch extra, as a trading home screen. The screen
 * holds a header quote, a minute chart and kline chart, best bid and ask prices for the trade
 * dialogs, a four-page pager of fragments, and buttons to follow or unfollow the product. onCreate
 * wires the views, charts and one shared click listener, then starts the refresh schedule.
 * onResume loads the follow state, loads product detail once, and reschedules refreshRunnable;
 * onPause cancels the schedule and writes the follow state. productInfo, the quote snapshot that
 * parseProductJson writes, feeds refreshPriceViews and both trade dialogs. olStarInfo, written by
 * LoadOlStarInfoTask, feeds the header, the notice flipper, the room link and the rent URL.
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

public class OLStarHomeRedzActivity extends TJRBaseToolBarSwipeBackActivity {
    /**
     * Starts empty and is overwritten from the "prod_code" extra in onCreate. When it is still
     * empty after that, onCreate finishes the activity and returns before any view is set up, so
     * every later method can treat it as non-empty.
     */
    String prodCode = "";
    @BindView(R.id.ivOlstarHead)
    CircleImageView ivOlstarHead;
    @BindView(R.id.tvDate)
    TextView tvDate;


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tvSubName)
    TextView tvSubName;
    @BindView(R.id.tvUrl)
    TextView tvUrl;
    @BindView(R.id.ivRedzLogo)
    ImageView ivRedzLogo;
    @BindView(R.id.tvProPrice)
    TextView tvProPrice;
    @BindView(R.id.tvProRate)
    TextView tvProRate;
    @BindView(R.id.tvProAmount)
    TextView tvProAmount;
    @BindView(R.id.tvTrade)
    TextView tvTrade;

    @BindView(R.id.tvTrend)
    TextView tvTrend;


    Handler handler = new Handler();

    /**
     * Created only after the prodCode check passes. LoadOlStarInfoTask uses it to draw the
     * background image and the product logo.
     */
    private ImageDisplayHelper imageLoader;


    /**
     * Rotates the broadcast notices. LoadOlStarInfoTask rebuilds its children on each successful
     * detail load and tags each child with its list index.
     */
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.tvFundUnit)
    TextView tvFundUnit;

    @BindView(R.id.tvMinute)
    TextView tvMinute;

    @BindView(R.id.tvMinuteHour)
    TextView tvMinuteHour;
    @BindView(R.id.tvKlineDay)
    TextView tvKlineDay;
    @BindView(R.id.tvKlineMore)
    TextView tvKlineMore;
    @BindView(R.id.llBuySellBtn)
    LinearLayout llBuySellBtn;
    @BindView(R.id.llBorrowStillBtn)
    LinearLayout llBorrowStillBtn;
    @BindView(R.id.llPublishTradeInfo)
    LinearLayout llPublishTradeInfo;
    @BindView(R.id.llBuy)
    LinearLayout llBuy;
    @BindView(R.id.llSell)
    LinearLayout llSell;

    @BindView(R.id.llTab)
    LinearLayout llTab;

    @BindView(R.id.llChartLayout)
    LinearLayout llChartLayout;

    @BindView(R.id.llTradeInfo)
    LinearLayout llTradeInfo;
    @BindView(R.id.tvJrkp)
    TextView tvJrkp;

    @BindView(R.id.tvZgcj)
    TextView tvZgcj;

    @BindView(R.id.tvZdcj)
    TextView tvZdcj;
    @BindView(R.id.tvZjcj)
    TextView tvZjcj;

    @BindView(R.id.tvM5)
    TextView tvM5;
    @BindView(R.id.tvM10)
    TextView tvM10;
    @BindView(R.id.tvM20)
    TextView tvM20;

    @BindView(R.id.tvRate)
    TextView tvRate;

    @BindView(R.id.tvVol)
    TextView tvVol;

    @BindView(R.id.tvDynmic)
    TextView tvDynmic;

    @BindView(R.id.tvTabAnnounce)
    TextView tvTabAnnounce;

    @BindView(R.id.tvTabBriefInfo)
    TextView tvTabBriefInfo;

    @BindView(R.id.tvCardholder)
    TextView tvCardholder;


    @BindView(R.id.llAddCard)
    LinearLayout llAddCard;
    @BindView(R.id.llDeleteCard)
    LinearLayout llDeleteCard;
    @BindView(R.id.tvBuyWithTicket)
    TextView tvBuyWithTicket;

    @BindView(R.id.ivBlur)
    ImageView ivBlur;
    /**
     * Values stored in klineType for the two chart buttons that have no KlineReqEnum entry.
     * updateKlineSelection compares its defaultValue against these to decide which of those two
     * buttons to highlight.
     */
    private final int minuteCode = -8741;
    /**
     * Kept distinct from minuteCode so updateKlineSelection can tell the two buttons apart.
     */
    private final int minuteHourCode = -8742;
    /**
     * Defaults to the day period, which is why onCreate selects tvKlineDay. bindQuote reads it to
     * pick the date format, and setKlineMinute compares against it so that re-picking the same
     * period does not redo the highlight.
     */
    int klineType = PervalHttpSocket.KlineReqEnum.KLINE_DAY.minute(); //默认日线
    /**
     * Makes onResume load product detail and run the automatic trade dialog only on the first
     * resume of this instance.
     */
    private boolean firstResume = true;

    @BindView(R.id.indicator)
    UnderlinePageIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Owns the four pager fragments. It is created once in onCreate.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * One listener serves every button and popup item; onViewClick dispatches on the view id.
     */
    private OnTabClickListener tabClickListener;

    private int loadCount = 0;

    /**
     * 分钟交易
     */
    @BindView(R.id.weipan_chart)
    FrameLayout weipanChart;

    @BindView(R.id.weipan_chart_pro)
    ProgressBar weipanChartPro;


    private CollapsingToolbarLayout collapsingToolbar;


    /**
     * 卡牌状态
     */
    private boolean hasCard = false;


    /**
     * Kept so a new detail load can cancel the previous one, and so onDestroy can cancel it.
     */
    private LoadOlStarInfoTask olStarInfoTask;

    /**
     * Kept so loadMyCardStatus and onDestroy can cancel a lookup that is still in flight.
     */
    private GetMyCardsTask myCardsTask;
    /**
     * Taken from saved state when the activity is recreated, and from getApp().showKline
     * otherwise. It decides whether llChartLayout is visible.
     */
    private boolean showKline;

    /**
     * These five popup items stay null until showPop first builds the kline popup, so
     * updateKlineSelection null-checks each one.
     */
    private TextView klineFiveText;
    private TextView klineFifteenText;
    private TextView klineThirtyText;
    private TextView klineSixtyText;
    private TextView klineWeekText;
    /**
     * Built lazily by showPop and reused afterwards. Its item handlers dismiss it before changing
     * the period.
     */
    private PopupWindow klinePopup;

    /**
     * Built lazily by showPublishPop. Its three items share tabClickListener, and each one
     * dismisses the popup first.
     */
    private PopupWindow publishPopup;

    private TextView publishBuyText;

    private TextView publishSellText;
    private TextView publishCancelText;
    Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Cancelled and replaced on every add request, so only the latest request updates the buttons.
     */
    private AddCardTask addCardTask;
    private DeleteCardTask deleteCardTask;


    /**
     * TabPager的位置
     */
    int tabPosition;

    /**
     * Drives refreshRunnable. It is scheduled in onCreate and onResume, and cancelled in onPause
     * and onDestroy.
     */
    TaskScheduler refreshTimer;


    /**
     * The chart container inside weipanChart. klineView is nested in its minTimeLayout, so
     * showMinuteFine and showTrendChart switch between the two views.
     */
    private StarMinuteDataView tradeView;

    KlineChart klineView;
    @BindView(R.id.llKlineData)
    LinearLayout llKlineData;
    /**
     * Created on first use by showOrderConfirm and reused after that.
     */
    BaseDialog confirmDialog;
    /**
     * Replaced by a new dialog on each showBuyWithTicketDialog call. onActivityResult hands it a
     * chosen ticket, but only while it is showing.
     */
    BuyWithTicketDialog tradeDialog;

    /**
     * touch() runs in onPause and checkTimeout() runs in onResume, so it sees how long the screen
     * was in the background.
     */
    private SessionTimer tradeDataManager;

    /**
     * 合约快照数据
     */
    ContractQuote productInfo;

    /**
     * 网络请求一个OL信息
     */
    HomeInfo olStarInfo;

    /**
     * 交易弹窗
     */
    OLStarHomeDialogFragment buyDialog;

    /**
     * 交易弹窗二
     */
    OLStarHomePickDialogFragment pickDialog;

    /**
     * 是否自动展开交易弹窗
     */
    private boolean autoShowTradeDialog;

    /**
     * Stays "0.00" until refreshPriceViews reads the first ask level. It is passed to
     * OLStarHomeDialogFragment as the sell price.
     */
    private String sellPriceText = "0.00";
    /**
     * Stays "0.00" until refreshPriceViews reads the first bid level. It is passed to
     * OLStarHomeDialogFragment as the buy price.
     */
    private String buyPriceText = "0.00";



    /**
     * Starts EXPANDED. LoadOlStarInfoTask shows the room link only while this is EXPANDED.
     */
    private CollapsingToolbarLayoutState collapseState = CollapsingToolbarLayoutState.EXPANDED;

    /**
     * 交易的类型
     */
    private short tradeOppType = 1;
    /**
     * The item type passed to handleTrade when the trade dialog opens automatically. It is read
     * from the "defaultPos" extra.
     */
    private short defaultPos = 0;

    /**
     * 分享话术
     **/
    String shareTitle;
    /**
     * While shareLink is empty, the share menu action starts ShareOrderTask. Once shareLink is
     * set, the action opens the share picker, and onActivityResult then uses these four values.
     */
    String shareDesc;
    String shareLink;
    String shareImageUrl;



    /**
     * Scheduled by refreshTimer and built with this activity as its argument.
     */
    private Runnable refreshRunnable = new RedzProcTextLoader(this);


    /**
     * An empty code starts nothing and shows no message. Otherwise the code travels as
     * "prod_code", the key onCreate requires.
     */
    public static void launch(Context context, String proCode) {
        if (!TextUtils.isEmpty(proCode)) {
            Bundle bundle = new Bundle();
            bundle.putString("prod_code", proCode);
            IntentUtil.startActivity(context, OLStarHomeRedzActivity.class, bundle);
        }
    }


    /**
     * Writes the two keys onCreate reads back on recreation. The null check on viewpager gives 0
     * if state is saved before binding.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
        return R.layout.olstar_home_toolbar_3;
    }

    /**
     * Left empty because onCreate turns off title display and the product name goes into tvName.
     */
    @Override
    protected String getToolbarTitle() {
        return "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            // Hands the whole extras bundle to parseParams along with a RedzExtrasFiller on this
            // activity, before any key is read here.
            parseParams(extraBundle, new RedzExtrasFiller(this));
            // When the key is missing, a toast is shown and finish is called. prodCode then stays
            // empty, so the empty check below returns early.
            if (extraBundle.containsKey("prod_code")) {
                prodCode = extraBundle.getString("prod_code");
            } else {
                TaskUtil.showToast("参数错误", this);
                finish();
            }

            if (extraBundle.containsKey("autoShowBuyOrSellDialog")) {

                // Only a fresh start opens the trade dialog automatically. When the activity is
                // recreated from saved state the flag stays false, so the dialog is not opened a
                // second time.
                autoShowTradeDialog = savedInstanceState == null && extraBundle.getBoolean("autoShowBuyOrSellDialog");
                // Bundle.getShort returns 0 for a missing key, so a launch without these extras
                // gives type 0 and position 0.
                tradeOppType = extraBundle.getShort("trade_opp_type");
                defaultPos = extraBundle.getShort("defaultPos");
                Log.d("trade_opp_type", "trade_opp_type==" + tradeOppType + "  defaultPos==" + defaultPos);
            }
        }


        // The early return skips all view setup, so nothing below runs on an activity that is
        // finishing for a bad parameter.
        if (TextUtils.isEmpty(prodCode)) {
            TaskUtil.showToast("参数错误", this);
            finish();
            return;
        } else {
            imageLoader = new ImageDisplayHelper();
        }
        /**Toolbar的初始化**/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Zero alpha makes the toolbar transparent over the header until something changes it.
        toolbar.getBackground().setAlpha(0);

        immersionBar.keyboardEnable(false)
                .titleBar(toolbar, false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();


        actionBar = getSupportActionBar();
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_white);


        /**折叠标题的显示**/
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // The collapsing layout draws no title of its own; the name is shown in tvName.
        collapsingToolbar.setTitleEnabled(false);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Reports scroll offsets of the app bar to a RedzOffsetChangeListener on this activity.
        appBarLayout.addOnOffsetChangedListener(new RedzOffsetChangeListener(this));

        // Must run before any @BindView field is touched. The flipper call on the next line
        // depends on it, while the findViewById calls above do not.
        ButterKnife.bind(this);
        flipper.setOnClickListener(new RedzNoticeClickListener(this));

        tradeDataManager = new SessionTimer();
        refreshTimer = new TaskScheduler();


        // The second argument is true. Its price and refresh callbacks go back to this activity
        // through the Redz listener objects.
        tradeView = new StarMinuteDataView(this, true);
        tradeView.priceListener = new RedzPriceClickListener(this);
        tradeView.listener = new RedzTradeRefreshListener(this);

        // The kline view reports request progress, clicks and chart data to this activity. The
        // data callback leads to bindQuote filling the quote row.
        klineView = new KlineChart(this);
        // Draws the chart with 8 grid divisions.
        klineView.gridCount = 8;
        klineView.setKlineRequestListener(new RedzChartProgressListener(this));
        klineView.setOnClickListener(new RedzLandscapeClickListener(this));
        klineView.setKlineChartDataListener(new RedzKlineDataListener(this));

        tabClickListener = new OnTabClickListener();

        tvUrl.setOnClickListener(tabClickListener);

        tvMinute.setOnClickListener(tabClickListener);


        tvKlineDay.setOnClickListener(tabClickListener);
        tvMinuteHour.setOnClickListener(tabClickListener);
        tvKlineMore.setOnClickListener(tabClickListener);

        llBuySellBtn.setOnClickListener(tabClickListener);
        llBorrowStillBtn.setOnClickListener(tabClickListener);

        tvTrade.setOnClickListener(tabClickListener);

        tvTrend.setOnClickListener(tabClickListener);
        llBuy.setOnClickListener(tabClickListener);
        llSell.setOnClickListener(tabClickListener);
        llPublishTradeInfo.setOnClickListener(tabClickListener);


        tvDynmic.setSelected(true);
        tvDynmic.setOnClickListener(tabClickListener);
        tvTabAnnounce.setOnClickListener(tabClickListener);
        tvTabBriefInfo.setOnClickListener(tabClickListener);
        tvCardholder.setOnClickListener(tabClickListener);


        llAddCard.setOnClickListener(tabClickListener);
        llDeleteCard.setOnClickListener(tabClickListener);
        tvBuyWithTicket.setOnClickListener(tabClickListener);

        // Nests klineView inside the trade view, then puts the trade view into the weipanChart
        // frame. Both views must exist before the show calls below.
        tradeView.minTimeLayout.addView(klineView);
        weipanChart.addView(tradeView);

        // The initial state is the minute detail view, with tvTrade selected and the detail
        // toggles hidden. The tvTrade and tvTrend handlers later switch between views.
        tradeView.showMinuteFine();
        tvTrade.setSelected(true);
        tradeView.hideFineToggles();

        // Loads the day kline that matches klineType's default, then starts the refresh schedule
        // right away.
        refreshKline();
        tvKlineDay.setSelected(true);
        refreshTimer.scheduleAlwaysByConfigNow(refreshRunnable, getApp());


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
        // With 4 pages the limit is 3, so all four fragments are created and kept alive. Switching
        // tabs then never rebuilds a fragment.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        indicator.setViewPager(viewpager);

        // The indicator forwards page changes. onPageSelected keeps the tab highlight and
        // tabPosition in step with swipes.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Restores the page saved under "pos". Without saved state, tabPosition is still 0.
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("pos");
        }
        // Jumps to the page without animation.
        viewpager.setCurrentItem(tabPosition, false);
        // switchTab only acts when the position differs from tabPosition. Here they are equal, so
        // this call changes nothing.
        switchTab(tabPosition);

    }


    /**
     * Fills the quote row from one kline bar and does nothing for null. Closing price, open, high
     * and low are shown with 8 decimals, the moving averages with 2, and the rate with 2 plus "%".
     */
    void bindQuote(KlineChartData kChart) {
        if (kChart != null) {
            // Close and rate share the color of the bar's change rate. Open, high and low are each
            // colored by their difference from the previous close. For example, open 10.5 against
            // previous close 10 passes +0.5, a rise.
            int zjcjColor = NumberFormatUtil.getRateColor(this, kChart.getChangeRate());

            tvZjcj.setTextColor(zjcjColor);
            tvRate.setTextColor(zjcjColor);
            int jrkpColor = NumberFormatUtil.getRateColor(this, kChart.getOpen() - kChart.getPreClose());
            tvJrkp.setTextColor(jrkpColor);
            int zgColor = NumberFormatUtil.getRateColor(this, kChart.getHigh() - kChart.getPreClose());
            tvZgcj.setTextColor(zgColor);
            int zdColor = NumberFormatUtil.getRateColor(this, kChart.getLow() - kChart.getPreClose());
            tvZdcj.setTextColor(zdColor);
            tvZjcj.setText(NumberFormatUtil.format(8, kChart.getClose(), false));

            tvJrkp.setText(NumberFormatUtil.format(8, kChart.getOpen(), false));
            tvRate.setText(NumberFormatUtil.format(2, kChart.getChangeRate(), true) + "%");
            tvZgcj.setText(NumberFormatUtil.format(8, kChart.getHigh(), false));
            tvZdcj.setText(NumberFormatUtil.format(8, kChart.getLow(), false));


            // The four intraday periods go through the compact-time parser. A ten-digit bar date
            // gets "20" in front and "00" at the end, making a fourteen-character string. Day and
            // week bars use klineView.formatKlineDate instead.
            if (klineType == PervalHttpSocket.KlineReqEnum.KLINE_5.minute() ||
                    klineType == PervalHttpSocket.KlineReqEnum.KLINE_15.minute() ||
                    klineType == PervalHttpSocket.KlineReqEnum.KLINE_30.minute() ||
                    klineType == PervalHttpSocket.KlineReqEnum.KLINE_60.minute()) {
                String tempdate = "20" + kChart.getDate() + "00";
                tvDate.setText(DateUtil2.formatMonthDayTime(DateUtil2.parseCompactTime(tempdate)));
            } else {
                tvDate.setText(klineView.formatKlineDate(String.valueOf(kChart.getDate())));
            }
            tvM5.setText(NumberFormatUtil.format(2, kChart.getMa5(), false));
            tvM10.setText(NumberFormatUtil.format(2, kChart.getMa10(), false));

            tvM20.setText(NumberFormatUtil.format(2, kChart.getMa20(), false));

            // Volume is cast to double for the formatter.
            tvVol.setText(NumberFormatUtil.format((double) kChart.getVolume(), 2, 2));
        }

    }


    /**
     * Synchronized so that concurrent callers on this activity serialize their writes of
     * productInfo and MainApplication.isRun. A null json does nothing. A malformed one throws
     * JSONException to the caller.
     */
    synchronized void parseProductJson(String json) throws JSONException {
        if (json != null) {

            JSONObject obj = new JSONObject(json);

            // Copies the market-open flag into the application-wide static, so it affects every
            // screen that reads MainApplication.isRun.
            if (JsonUtil.hasKey(obj, "isRun")) {
                //json收盘数据中的isRun  0表示收盘   1表示开盘
                MainApplication.isRun = obj.getBoolean("isRun");
            }

            // The quote sits under a key equal to this product's code. When that key is absent,
            // productInfo keeps its previous snapshot.
            if (JsonUtil.hasKey(obj, OLStarHomeRedzActivity.this.prodCode)) {
                ProductQuoteParser quoteParser = new ProductQuoteParser();
                productInfo = quoteParser.parseQuote(obj.getJSONObject(OLStarHomeRedzActivity.this.prodCode));
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        TaskUtil.log(Log.VERBOSE, "OLStarHomeActivity onResume");

        // A logged-in user gets a fresh follow lookup on each resume. A logged-out user sees only
        // the add button.
        if (LoginActivity.isLoggedIn(this)) {
            loadMyCardStatus();
        } else {
            if (llAddCard != null) {
                llAddCard.setVisibility(View.VISIBLE);
            }

        }
        // Pairs with the touch() call in onPause.
        tradeDataManager.checkTimeout();
        if (refreshTimer != null) {
            // Restarts the refresh that onPause cancelled.
            refreshTimer.scheduleRepeatingByConfigNow(getApp(), refreshRunnable);
        }
        if (firstResume) {
            // Uses getUserId2() as the owner argument. It runs only on the first resume, so
            // returning from another screen does not reload the detail.
            loadOlStarInfo(getUserId2(), OLStarHomeRedzActivity.this.prodCode);
            firstResume = false;
            if (autoShowTradeDialog) {
                // The flag is cleared before the dialog opens, so later resumes do not open it
                // again.
                autoShowTradeDialog = false;
                handleTrade(tradeOppType, defaultPos);
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        tradeDataManager.touch();


        // Stops refreshing while the screen is not in the foreground.
        if (refreshTimer != null)
            refreshTimer.cancelTask();


        // Writes the current follow flag to FollowCache for this user and product, so other
        // screens see add and delete results made here.
        FollowCache.updateFollowState(this, getUserId2(), hasCard, prodCode);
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
        if (refreshTimer != null)
            refreshTimer.cancelTask();

        // Cancels the detail load and the follow lookup, whose onPostExecute would otherwise touch
        // views of a destroyed activity.
        TaskUtil.cancelTask(olStarInfoTask);
        TaskUtil.cancelTask(myCardsTask);
    }


    /**
     * The popup is built once. It is focusable, and its transparent background together with
     * outside-touchable lets a tap outside dismiss it.
     */
    public void showPublishPop(View anchor) {
        if (publishPopup == null) {
            View contentView = View.inflate(this, R.layout.publish_buy_sell_pop, null);
            publishBuyText = (TextView) contentView.findViewById(R.id.tvPublishBuy);
            publishSellText = (TextView) contentView.findViewById(R.id.tvPublishSell);
            publishCancelText = (TextView) contentView.findViewById(R.id.tvPublishCancel);


            publishBuyText.setOnClickListener(tabClickListener);
            publishSellText.setOnClickListener(tabClickListener);
            publishCancelText.setOnClickListener(tabClickListener);


            publishPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            publishPopup.setOutsideTouchable(true);
            publishPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        }

        Log.d("showPublishPop", "view.getMeasuredHeight()==" + anchor.getMeasuredHeight());
        if (publishPopup != null && !publishPopup.isShowing()) {
            // Anchored to the bottom-right of the window, 50 px from the right edge. It is lifted
            // by the anchor's measured height plus the status bar height, so it sits above the
            // anchor button.
            publishPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 50, anchor.getMeasuredHeight() + getStatusBarHeight(this));
        }

    }

    private void dismissPublishPop() {
        if (publishPopup != null && publishPopup.isShowing()) {
            publishPopup.dismiss();
        }
    }


    /**
     * 切换底部标签页
     */
    private void switchTab(int position) {
        // The check skips both the page change and the duplicate analytics event when the tab is
        // already current.
        if (tabPosition != position) {
            viewpager.setCurrentItem(position);
            updateTabSelection(position);
        }
    }

    /**
     * Records the position and highlights exactly one of the four tabs. It also logs one analytics
     * event naming the tab. A position outside 0 to 3 only updates tabPosition.
     */
    private void updateTabSelection(int position) {
        tabPosition = position;
        /**统计点击动态 公告 概要 持卡人**/
        switch (position) {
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

    /**
     * 加载产品详情信息
     */
    class LoadOlStarInfoTask extends ParallelAsyncTask<Void, Void, Boolean> {

        /**
         * Set in doInBackground and read in onPostExecute on the main thread, which AsyncTask
         * orders after the background work.
         */
        Exception error;
        String prodCodeOwner;
        String prodCode;
        String message;

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                String jsonInfo = TjrCptApi.getInstance().getProductDetailInfo(prodCodeOwner, prodCode);
                if (!TextUtils.isEmpty(jsonInfo)) {
                    JSONObject jsonobj = new JSONObject(jsonInfo);
                    if (JsonUtil.hasKey(jsonobj, "data")) {
                        JSONObject data = jsonobj.getJSONObject("data");
                        HomeInfoParser detailParser = new HomeInfoParser();
                        olStarInfo = detailParser.parse(data);
                    }
                    if (JsonUtil.hasKey(jsonobj, "msg")) {
                        String msg = jsonobj.getString("msg");
                        message = msg;
                    }
                    if (JsonUtil.hasKey(jsonobj, "success")) {
                        boolean success = jsonobj.getBoolean("success");
                        return success;
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();

            }
            return false;
        }

        public LoadOlStarInfoTask(String prodCodeOwner, String prodCode) {
            this.prodCodeOwner = prodCodeOwner;
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            // Shows the progress indicator; onPostExecute dismisses it on every path.
            showProgress();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            dismissProgress();

            // Success with no parsed detail shows a toast asking for a refresh. Failure shows the
            // server message, if there was one, and passes any exception to ErrorHandler.
            if (success) {
                if (olStarInfo != null) {
                    // The room link appears only when roomUrl is non-empty and the header is
                    // expanded.
                    if (olStarInfo != null && !TextUtils.isEmpty(olStarInfo.roomUrl) && collapseState == CollapsingToolbarLayoutState.EXPANDED) {
                        tvUrl.setVisibility(View.VISIBLE);
                        tvUrl.setText(olStarInfo.roomTitle);
                    } else {
                        tvUrl.setVisibility(View.GONE);
                    }

                    ProductInfo productInfo = olStarInfo.productConfig;
                    if (productInfo != null) {
                        // Shows the fund unit with 2 decimals when the product config is present.
                        tvFundUnit.setText(NumberFormatUtil.format(2, productInfo.fundUnit, false));
                    }

                    /**
                     * 公告
                     */
                    if (olStarInfo != null && olStarInfo.broadcastList != null && olStarInfo.broadcastList.size() > 0) {
                        flipper.setVisibility(View.VISIBLE);
                        // Removes the old notices before adding new ones, so repeated loads do not
                        // pile up items. The in and out animations are set again on every load.
                        flipper.removeAllViews();
                        int size = olStarInfo.broadcastList.size();
                        for (int i = 0; i < size; i++) {
                            TextView flipperItem = (TextView) ViewInflater.inflate(OLStarHomeRedzActivity.this, R.layout.notice_text);
                            flipperItem.setText(olStarInfo.broadcastList.get(i));
                            flipperItem.setTag(i);
                            /**
                             * 设置公告条的展示
                             */
                            flipper.addView(flipperItem);
                        }
                        flipper.setInAnimation(AnimationUtils.loadAnimation(OLStarHomeRedzActivity.this, R.anim.push_up_in));
                        flipper.setOutAnimation(AnimationUtils.loadAnimation(OLStarHomeRedzActivity.this, R.anim.push_up_out));
                        flipper.startFlipping();
                    } else {
                        flipper.setVisibility(View.GONE);
                    }

                    // The background image is only replaced when homeBg is non-empty.
                    if (olStarInfo != null && !TextUtils.isEmpty(olStarInfo.homeBg)) {
                        imageLoader.displayPlain(olStarInfo.homeBg,
                                ivBlur);
                    }
                    try {
                        Log.d("setHeadurl", "olStarInfoEntity.detailEntity.prod_name==" + olStarInfo.product.prodName + "   proCode==" + OLStarHomeRedzActivity.this.prodCode);
                        if (olStarInfo != null && olStarInfo.product != null && !TextUtils.isEmpty(olStarInfo.product.prodName) && !TextUtils.isEmpty(OLStarHomeRedzActivity.this.prodCode)) {
                            Log.d("setHeadurl", "prod_name======" + olStarInfo.product.prodName + "(" + OLStarHomeRedzActivity.this.prodCode + ")");
                            // The name is shown as "name(code)", for example "Foo(1234)", and only
                            // when both parts are non-empty.
                            tvName.setText(olStarInfo.product.prodName + "(" + OLStarHomeRedzActivity.this.prodCode + ")");
                            tvSubName.setText(olStarInfo.product.organize);

                        }
                        // Any exception from this block, such as a missing product, is swallowed,
                        // and the rest of the header keeps what was set above.
                        imageLoader.displayPlain(olStarInfo.product.logoUrl,
                                ivOlstarHead);
                    } catch (Exception e) {

                    }
                } else {
                    TaskUtil.showToast("请重新刷新数据", OLStarHomeRedzActivity.this);
                }

            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarHomeRedzActivity.this);
                }
                if (error != null)
                    ErrorHandler.handle(OLStarHomeRedzActivity.this, error);
            }


        }

    }


    private class OnTabClickListener extends BaseClickListener {

        @Override
        public void onViewClick(View v) {
            // Every case is keyed on a view id. Ids that no case matches, such as any view not
            // wired to this listener, fall through and do nothing.
            switch (v.getId()) {
                case R.id.tvUrl:
                    // Opens the live room page in the common web view under the "urls" key, but
                    // only when a room URL was loaded.
                    if (olStarInfo != null && !TextUtils.isEmpty(olStarInfo.roomUrl)) {
                        Analytics.onEvent(getApp(), "交易页直播点击", " " + olStarInfo.roomUrl, "MTATradeRadioClick");
                        Bundle extra = new Bundle();
                        extra.putString("urls", olStarInfo.roomUrl);
                        IntentUtil.startActivity(OLStarHomeRedzActivity.this, CommonWebViewActivity.class, extra);
                    }
                    break;

                case R.id.tvKlineDay://日
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_DAY.minute());
                    Analytics.onEvent(getApp(), "交易页行情图选择点击", "日线", "MTATradeLineTypeClick");

                    break;
                case R.id.tvMinuteHour://分时
                    // Stores the sentinel in klineType and highlights the button through
                    // updateKlineSelection. This branch makes no refreshKline call.
                    updateKlineSelection(null, minuteHourCode);
                    break;
                case R.id.tvMinute://五日
                    updateKlineSelection(null, minuteCode);
                    break;
                case R.id.tvKlineMore:
                    showPop(v);
                    break;
                case R.id.action_5_time:
                    // The popup items exist only after showPop has built klinePopup, so the popup
                    // is non-null here.
                    klinePopup.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_5.minute());
                    break;
                case R.id.action_15_time:
                    klinePopup.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_15.minute());
                    break;
                case R.id.action_30_time:
                    klinePopup.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_30.minute());
                    break;
                case R.id.action_60_time:
                    klinePopup.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_60.minute());
                    break;
                case R.id.action_week_time:
                    klinePopup.dismiss();
                    setKlineMinute(PervalHttpSocket.KlineReqEnum.KLINE_WEEK.minute());
                    break;


                case R.id.tvDynmic:
                    switchTab(0);
                    break;

                case R.id.tvTabAnnounce:
                    switchTab(1);
                    break;
                case R.id.tvTabBriefInfo:
                    switchTab(2);
                    break;
                case R.id.tvCardholder:
                    switchTab(3);
                    break;


                case R.id.llAddCard:
                    // Logged-out users are sent to login. Otherwise the follow request runs with
                    // the user id converted to a string.
                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        addCardRequest(String.valueOf(getUserId2()), OLStarHomeRedzActivity.this.prodCode);
                    }
                    break;

                case R.id.llDeleteCard:
                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        deleteCardRequest(String.valueOf(getUserId2()), OLStarHomeRedzActivity.this.prodCode);
                    }


                    break;
                case R.id.tvBuyWithTicket://使用代金券购买


                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        showBuyWithTicketDialog();
                    }

                    break;


                case R.id.llBuySellBtn:
                    // The first argument is the trade side: 1 here and -1 for llBorrowStillBtn.
                    // handleTrade then picks the dialog.
                    handleTrade((short) 1, (short) 0);
                    break;
                case R.id.llBorrowStillBtn:
                    handleTrade((short) -1, (short) 0);
                    break;
                case R.id.llBuy:

                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        // Passes 0 for buy and 1 for sell, with the last flag true.
                        OLStarHomePickActivity.startWithToka(OLStarHomeRedzActivity.this, prodCode, 0, true);
                    }
                    break;
                case R.id.llSell:

                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        OLStarHomePickActivity.startWithToka(OLStarHomeRedzActivity.this, prodCode, 1, true);
                    }
                    break;


                case R.id.llPublishTradeInfo:
                    showPublishPop(llPublishTradeInfo);
                    break;
                case R.id.tvTrade:
                    // Switches the trade view to the minute detail and moves the highlight to
                    // tvTrade.
                    tradeView.showMinuteFine();

                    tvTrade.setSelected(true);
                    tvTrend.setSelected(false);

                    break;

                case R.id.tvTrend:
                    // Switches to the trend chart and reloads the kline for the current period.
                    tradeView.showTrendChart();
                    refreshKline();
                    tvTrade.setSelected(false);
                    tvTrend.setSelected(true);
                    break;
                case R.id.tvPublishBuy:
                    // The popup is dismissed before the login check, so it closes even when login
                    // opens.
                    dismissPublishPop();
                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        Bundle extraBundle = new Bundle();
                        extraBundle.putString("prod_code", prodCode);
                        // The publish screen gets type 1 for buy and -1 for sell, each with isTOKA
                        // true.
                        extraBundle.putInt("type", 1);
                        extraBundle.putBoolean("isTOKA", true);
                        IntentUtil.startActivity(OLStarHomeRedzActivity.this, OLStarPublishBuyOrSellInfoActivity.class, extraBundle);
                    }
                    break;
                case R.id.tvPublishSell:
                    dismissPublishPop();
                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        Bundle extraBundle = new Bundle();
                        extraBundle.putString("prod_code", prodCode);
                        extraBundle.putInt("type", -1);
                        extraBundle.putBoolean("isTOKA", true);
                        IntentUtil.startActivity(OLStarHomeRedzActivity.this, OLStarPublishBuyOrSellInfoActivity.class, extraBundle);
                    }

                    break;
                case R.id.tvPublishCancel:
                    dismissPublishPop();
                    if (!LoginActivity.isLoggedIn(OLStarHomeRedzActivity.this)) {
                        LoginActivity.launch(OLStarHomeRedzActivity.this, null, null, null);
                    } else {
                        // Opens today's entrust list with no extras.
                        IntentUtil.startActivity(OLStarHomeRedzActivity.this, OLStarEntrustTodayActivity.class, null);
                    }
                    break;
            }
        }
    }

    protected void showBuyWithTicketDialog() {
        // A new RedzMyTicketsDialog replaces tradeDialog on each call. It gets this activity
        // twice, along with the user id and product code. Because the dialog is fresh, the
        // isShowing check passes and the tickets load.
        tradeDialog = new RedzMyTicketsDialog(OLStarHomeRedzActivity.this, OLStarHomeRedzActivity.this, getUserId2(), prodCode);
        if (!tradeDialog.isShowing()) {
            tradeDialog.showAndLoadTickets();
        }
    }


    /**
     * The dialog is built once and reused; its title and message are set on every call. The
     * isFinishing check keeps show() off a window that is being torn down.
     */
    final void showOrderConfirm(String proName, String proCode, String confirmTime) {
        if (confirmDialog == null) {
            confirmDialog = new RedzConfirmDialog(this, this);
            confirmDialog.setCancelVisibility(View.GONE);
            confirmDialog.setConfirmText("确定");
        }
        confirmDialog.setTitleText(proName);
        // The second line formats confirmTime through DateUtil.formatDate as month-day and
        // hour:minute.
        confirmDialog.setContentText("*订单编号:" + proCode + "\n*下单时间:" + DateUtil.formatDate(confirmTime, "MM-dd HH:mm"));

        if (!isFinishing() && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }

    }


    private void addCardRequest(String userId, String proCode) {
        // Cancelling the previous task first keeps only the latest request able to update hasCard
        // and the buttons.
        TaskUtil.cancelTask(addCardTask);
        addCardTask = (AddCardTask) new AddCardTask(userId, proCode).executeParallel();
    }


    private void deleteCardRequest(String userId, String proCode) {
        // Same pattern as addCardRequest: the previous delete is cancelled so only the latest
        // result reaches the buttons.
        TaskUtil.cancelTask(deleteCardTask);
        deleteCardTask = (DeleteCardTask) new DeleteCardTask(userId, proCode).executeParallel();
    }


    /**
     * The popup is built once with a width of 100 dp converted to pixels and a black background.
     * It drops down under the anchor, and is not shown again while it is already showing.
     */
    public void showPop(View anchor) {
        if (klinePopup == null) {
            View contentView = View.inflate(this, R.layout.pop_more_kline, null);
            klineFiveText = (TextView) contentView.findViewById(R.id.action_5_time);
            klineFifteenText = (TextView) contentView.findViewById(R.id.action_15_time);
            klineThirtyText = (TextView) contentView.findViewById(R.id.action_30_time);
            klineSixtyText = (TextView) contentView.findViewById(R.id.action_60_time);
            klineWeekText = (TextView) contentView.findViewById(R.id.action_week_time);
            klineFiveText.setOnClickListener(tabClickListener);
            klineFifteenText.setOnClickListener(tabClickListener);
            klineThirtyText.setOnClickListener(tabClickListener);
            klineSixtyText.setOnClickListener(tabClickListener);
            klineWeekText.setOnClickListener(tabClickListener);

            klinePopup = new PopupWindow(contentView,
                    DensityUtil.dip2px(this, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            klinePopup.setOutsideTouchable(true);
            klinePopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(OLStarHomeRedzActivity.this, R.color.blackColor)));
        }

        if (klinePopup != null && !klinePopup.isShowing()) {
            klinePopup.showAsDropDown(anchor);
        }
    }


    /**
     * Stores the new period and updates the highlight only when the period changes. refreshKline
     * runs every time, so re-picking the current period reloads it.
     */
    private void setKlineMinute(int minuteType) {
        if (klineType != minuteType) {
            klineType = minuteType;
            updateKlineSelection(PervalHttpSocket.KlineReqEnum.getKlineReqEnumByMinute(minuteType), 0);
        }
        refreshKline();
    }

    /**
     * 更新分时图
     */
    final void refreshKline() {
        //添加行情图的KlineView
        if (!TextUtils.isEmpty(this.prodCode)) {
            // Posts a KlineLoadTask on klineView's message queue, so it runs after the current UI
            // work. Nothing is posted while prodCode is empty.
            klineView.post(new KlineLoadTask(this));
        }


    }


    /**
     * Clears every chart button and popup item, resets tvKlineMore to its default label, then
     * selects one control. Popup items are null-checked because they do not exist before the popup
     * is first built.
     */
    private void updateKlineSelection(PervalHttpSocket.KlineReqEnum type, int defaultValue) {
        tvMinute.setSelected(false);

        tvMinuteHour.setSelected(false);

        tvKlineDay.setSelected(false);

        tvKlineMore.setSelected(false);
        tvKlineMore.setText("更多比价▼");

        if (klineFiveText != null)
            klineFiveText.setSelected(false);

        if (klineFifteenText != null)
            klineFifteenText.setSelected(false);

        if (klineThirtyText != null)
            klineThirtyText.setSelected(false);

        if (klineSixtyText != null)
            klineSixtyText.setSelected(false);

        if (klineWeekText != null)
            klineWeekText.setSelected(false);

        // A null type stores defaultValue in klineType. Only the two sentinels highlight a button,
        // so any other value leaves all buttons cleared.
        if (type == null) {
            klineType = defaultValue;
            if (minuteHourCode == defaultValue) {

                tvMinuteHour.setSelected(true);
            } else if (minuteCode == defaultValue) {

                tvMinute.setSelected(true);
            }
        } else {
            klineType = type.minute();
            // The day period highlights tvKlineDay. Each popup period highlights tvKlineMore, its
            // popup item, and a label naming it; KLINE_15, for example, shows "15分▼".
            switch (type) {
                case KLINE_DAY:

                    tvKlineDay.setSelected(true);
                    break;

                case KLINE_5:

                    tvKlineMore.setSelected(true);
                    if (klineFiveText != null)
                        klineFiveText.setSelected(true);
                    tvKlineMore.setText("5分▼");
                    break;
                case KLINE_15:

                    tvKlineMore.setSelected(true);
                    if (klineFifteenText != null)
                        klineFifteenText.setSelected(true);
                    tvKlineMore.setText("15分▼");
                    break;
                case KLINE_30:

                    tvKlineMore.setSelected(true);
                    if (klineThirtyText != null)
                        klineThirtyText.setSelected(true);
                    tvKlineMore.setText("30分▼");
                    break;
                case KLINE_60:

                    tvKlineMore.setSelected(true);
                    if (klineSixtyText != null)
                        klineSixtyText.setSelected(true);
                    tvKlineMore.setText("60分▼");
                    break;
                case KLINE_WEEK:

                    tvKlineMore.setSelected(true);
                    if (klineWeekText != null)
                        klineWeekText.setSelected(true);
                    tvKlineMore.setText("周线▼");
                    break;
            }
        }

    }


    private void loadOlStarInfo(String prodCodeOwner, String prodCode) {
        // Cancels any detail load still in flight before starting a new one on the parallel
        // executor.
        TaskUtil.cancelTask(olStarInfoTask);
        olStarInfoTask = (LoadOlStarInfoTask) new LoadOlStarInfoTask(prodCodeOwner, prodCode).executeParallel();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8741 is handled whatever the request code. The "type" extra, defaulting to
        // the current klineType, goes through setKlineMinute.
        if (resultCode == 8741) {
            int type = data.getIntExtra("type", klineType);
            setKlineMinute(type);
        } else if (requestCode == 1110 && resultCode == 1929) {
            if (data != null) {
                int shareType = data.getIntExtra("type", -1);
                if (TextUtils.isEmpty(shareLink)) {
                    TaskUtil.showToast("参数错误", this);
                } else {
                    switch (shareType) {
                        case 0:
                            ToastUtil.shareWebPage(this, false, shareLink, shareTitle, shareDesc, shareImageUrl);
                            break;
                        case 1:
                            ToastUtil.shareWebPage(this, true, shareLink, shareTitle, shareDesc, shareImageUrl);
                            break;
                    }
                }

            }
        } else if (requestCode == 291 && resultCode == 1929) {
            if (data != null) {
                MyTicket entity = data.getParcelableExtra("ticket");
                if (entity != null) {
                    if (tradeDialog != null && tradeDialog.isShowing()) {
                        tradeDialog.setTicket(entity);
                    }
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clears the menu before inflating, so repeated prepare calls do not add duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.home_olstar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                if (TextUtils.isEmpty(prodCode)) {
                    TaskUtil.showToast("未获取到数据", this);
                    return true;
                } else {

                    // With no share link yet, ShareOrderTask is started with the "prod_detail"
                    // kind and a JSON body holding the code. Otherwise the share picker opens with
                    // request code 1110, which onActivityResult handles.
                    if (TextUtils.isEmpty(shareLink)) {
                        try {
                            new ShareOrderTask(this, "prod_detail", buildShareJson(prodCode)).executeParallel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.startShare(this, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
                    }

                }

                break;
            case R.id.action_search:
                IntentUtil.startActivity(this, SearchOlstarCardActivity.class, null);
                break;


        }

        // Both handled items still fall through to the superclass, which can also act on the same
        // item id.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds {"prod_code": code}. If put fails, the object comes back as an empty "{}".
     */
    private String buildShareJson(String prodCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("prod_code", prodCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();


    }


    /**
     * Login is required. The "is_open_sys_pickup" account value then chooses the dialog: empty or
     * "0" opens the pick dialog, "1" opens the trade dialog, and any other value opens nothing.
     */
    private void handleTrade(short typeOfOpp, short itemType) {


        if (!LoginActivity.isLoggedIn(this)) {
            LoginActivity.launch(this, null, null, null);
        } else {
            String openSysPickup = AccountUtils.getValue(this, "is_open_sys_pickup");

            if (TextUtils.isEmpty(openSysPickup) || "0".equals(openSysPickup)) {
                showPickDialog(typeOfOpp, itemType);
            } else if ("1".equals(openSysPickup)) {
                showTradeDialog(typeOfOpp, itemType);
            }

        }
    }

    void showTradeDialog(short typeOfOpp, short itemType) {
        // productInfo can still be null before the first quote, and the cached price strings can
        // still be "0.00". The rent URL falls back to an empty string when detail is not loaded.
        buyDialog = OLStarHomeDialogFragment.newInstance(typeOfOpp, prodCode, buyPriceText, sellPriceText, productInfo, itemType, olStarInfo == null ? "" : olStarInfo.rentUrl);
        // The dialog's callback is a SysPickupCloseListener on this activity.
        buyDialog.setCallback(new SysPickupCloseListener(this));
        buyDialog.showDialog(getSupportFragmentManager(), "");
    }

    /**
     * 弹出提货交易弹窗
     */
    public void showPickDialog(short typeOfOpp, short returnOrDelivery) {
        Log.d("showPickDialogFragment", "trade_opp_type==" + typeOfOpp + "  item_type==" + returnOrDelivery);
        // The pick dialog gets the side, the return-or-delivery type, the code and the current
        // quote snapshot, and reports back through a SysPickupOpenListener.
        pickDialog = OLStarHomePickDialogFragment.newInstance(typeOfOpp, returnOrDelivery, prodCode, productInfo);
        pickDialog.setPickListener(new SysPickupOpenListener(this));
        pickDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 更新价格
     */

    final void refreshPriceViews() {
        // Does nothing until parseProductJson has stored a snapshot. After that, the header price
        // uses 8 decimals, and the rate, colored by its sign, uses 2 decimals plus "%".
        if (productInfo != null) {
            tvProPrice.setText(NumberFormatUtil.format(8, productInfo.last, false));
            tvProPrice.setTextColor(NumberFormatUtil.getRateColor(this, productInfo.rate));
            ivRedzLogo.setImageResource(NumberFormatUtil.getChangeIconRes(productInfo.rate));
            tvProRate.setText(NumberFormatUtil.format(2, productInfo.rate, true) + "%");
            tvProRate.setTextColor(NumberFormatUtil.getRateColor(this, productInfo.rate));
            tvProAmount.setText(NumberFormatUtil.format(productInfo.amount, 0, 2));

            // The trade view gets the raw bid and ask JSON strings with 8 decimals.
            tradeView.updateDetail(productInfo.bid_str, productInfo.ask_str, 8, (short) 0);


            DataList<OrderBookLevel> theBuyPrice = new DataList<>();
            DataList<OrderBookLevel> theSellPrice = new DataList<>();
            PriceLevelParser priceLevel = new PriceLevelParser();
            try {
                // buyPriceText comes from the first bid level when that price is above 0.
                // Otherwise it falls back to the last price; for example, last 11.5 gives "11.50".
                // An empty bid string leaves the previous text unchanged.
                if (!TextUtils.isEmpty(productInfo.bid_str)) {
                    JSONArray arrayBuy = new JSONArray(productInfo.bid_str);
                    theBuyPrice = priceLevel.parseArray(arrayBuy);
                    if (theBuyPrice != null && theBuyPrice.size() != 0) {
                        double theFristSellPrice = theBuyPrice.get(0).price;
                        if (theFristSellPrice > 0)
                            buyPriceText = String.format(Locale.getDefault(), "%1.2f", theFristSellPrice);
                        else {
                            if (productInfo != null) {
                                buyPriceText = String.format(Locale.getDefault(), "%1.2f", productInfo.last);
                            }
                        }
                    } else {
                        if (productInfo != null) {
                            buyPriceText = String.format(Locale.getDefault(), "%1.2f", productInfo.last);
                        }
                    }
                }

                // sellPriceText is derived the same way from the first ask level, with the same
                // fallback to the last price.
                if (!TextUtils.isEmpty(productInfo.ask_str)) {
                    JSONArray arraySell = new JSONArray(productInfo.ask_str);
                    theSellPrice = priceLevel.parseArray(arraySell);
                    if (theSellPrice != null && theSellPrice.size() != 0) {
                        double theFristBuyPrice = theSellPrice.get(0).price;
                        if (theFristBuyPrice > 0)
                            sellPriceText = String.format(Locale.getDefault(), "%1.2f", theFristBuyPrice);
                        else {
                            if (productInfo != null) {
                                sellPriceText = String.format(Locale.getDefault(), "%1.2f", productInfo.last);
                            }
                        }
                    } else {
                        if (productInfo != null) {
                            sellPriceText = String.format(Locale.getDefault(), "%1.2f", productInfo.last);
                        }
                    }
                }
            } catch (Exception ignored) {

            }

            // Only an open trade dialog is pushed the new snapshot and prices.
            if (buyDialog != null && buyDialog.isVisible())
                buyDialog.refreshBuyFragment(productInfo, buyPriceText, sellPriceText);
        }

    }


    /**
     * Cancels any earlier lookup, then starts a new one with plain execute, which uses AsyncTask's
     * default executor rather than executeParallel.
     */
    private void loadMyCardStatus() {
        TaskUtil.cancelTask(myCardsTask);
        myCardsTask = (GetMyCardsTask) new GetMyCardsTask().execute();
    }

    private class GetMyCardsTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return checkHasCard(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Log.d("GetMyCardsTask", "=========" + aBoolean);
            // The result becomes hasCard and shows exactly one of the delete and add buttons.
            // onPause later writes this flag to FollowCache.
            hasCard = aBoolean;
            if (hasCard) {
                llDeleteCard.setVisibility(View.VISIBLE);
                llAddCard.setVisibility(View.GONE);
            } else {
                llDeleteCard.setVisibility(View.GONE);
                llAddCard.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Scans the user's followed list under "data" for an entry whose "prod_code" equals this
         * screen's code. An empty list, a missing "data", an entry without "prod_code", or any
         * exception gives false.
         */
        protected Boolean checkHasCard(String... params) {

            try {
                String myCards = TjrCptApi.getInstance().getFavorProdList(getUserId2());
                Log.d("result", "result==" + myCards);
                if (!TextUtils.isEmpty(myCards)) {

                    JSONObject obj = new JSONObject(myCards);
                    if (JsonUtil.hasKey(obj, "data")) {


                        JSONArray datas = obj.getJSONArray("data");
                        if (datas.length() > 0) {
                            int count = datas.length();
                            String theProcode = "";
                            for (int i = 0; i < count; i++) {
                                JSONObject theMyCard = datas.getJSONObject(i);
                                theProcode = theMyCard.getString("prod_code");
                                if (!TextUtils.isEmpty(theProcode) && theProcode.equals(prodCode)) {
                                    return true;                      //判断当前的卡是否已经关注 如果关注了 隐藏掉添加的卡操作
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

    }


    /**
     * This PersistableBundle overload also writes "pos" and "isShowKline". The framework calls it
     * only for activities that persist across reboots; the one-argument override writes the same
     * keys for ordinary recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Writes the same two keys as the one-argument override.
        outState.putInt("pos", viewpager == null ? 0 : viewpager.getCurrentItem());
        outState.putBoolean("isShowKline", showKline);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    /**
     * 添加自选行为
     */
    class AddCardTask extends ParallelAsyncTask<Void, Void, Boolean> {

        Exception error;
        String userId;
        String prodCode;
        String message;


        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                String jsonInfo = TjrCptApi.getInstance().addFavorProd(userId, prodCode);
                if (!TextUtils.isEmpty(jsonInfo)) {
                    JSONObject jsonobj = new JSONObject(jsonInfo);

                    if (JsonUtil.hasKey(jsonobj, "msg")) {
                        String msg = jsonobj.getString("msg");
                        message = msg;
                    }
                    if (JsonUtil.hasKey(jsonobj, "success")) {
                        boolean success = jsonobj.getBoolean("success");
                        return success;
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();

            }
            return false;
        }

        public AddCardTask(String userId, String prodCode) {
            this.userId = userId;
            this.prodCode = prodCode;

        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            dismissProgress();

            // On success the product is marked followed, and the delete button replaces the add
            // button. On failure the server message, or a default text, is shown and the add
            // button stays.
            if (success) {
                hasCard = true;
                TaskUtil.showToast("添加成功", OLStarHomeRedzActivity.this);
                llDeleteCard.setVisibility(View.VISIBLE);
                llAddCard.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarHomeRedzActivity.this);
                } else {
                    TaskUtil.showToast("添加失败", OLStarHomeRedzActivity.this);
                }
                llDeleteCard.setVisibility(View.GONE);
                llAddCard.setVisibility(View.VISIBLE);
            }


        }
    }


    class DeleteCardTask extends ParallelAsyncTask<Void, Void, Boolean> {

        Exception error;
        String userId;
        String prodCode;
        String message;

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                String jsonInfo = TjrCptApi.getInstance().deleteFavorProd(userId, prodCode);
                if (!TextUtils.isEmpty(jsonInfo)) {
                    JSONObject jsonobj = new JSONObject(jsonInfo);

                    if (JsonUtil.hasKey(jsonobj, "msg")) {
                        String msg = jsonobj.getString("msg");
                        message = msg;
                    }
                    if (JsonUtil.hasKey(jsonobj, "success")) {
                        boolean success = jsonobj.getBoolean("success");
                        return success;
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();

            }
            return false;
        }

        public DeleteCardTask(String userId, String prodCode) {
            this.userId = userId;
            this.prodCode = prodCode;

        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            dismissProgress();

            // On success the product is marked unfollowed and the add button returns. On failure
            // the delete button stays, since the product is still followed.
            if (success) {
                hasCard = false;
                TaskUtil.showToast("删除成功", OLStarHomeRedzActivity.this);
                llDeleteCard.setVisibility(View.GONE);
                llAddCard.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarHomeRedzActivity.this);
                } else {
                    TaskUtil.showToast("删除失败", OLStarHomeRedzActivity.this);
                }
                llDeleteCard.setVisibility(View.VISIBLE);
                llAddCard.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Requests portrait on every configuration change delivered to this activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("onConfigurationChanged", "newConfig==" + newConfig.orientation);
    }


    /**
     * FragmentPagerAdapter calls getItem only for a page whose fragment is not already in the
     * manager, so each fragment is built once per manager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is DynamicFragment, 1 is AnnounceFragment2 and 2 is BriefInfoFragment2. Any
            // other position gives CardHolderFragment with a second argument of 1.
            return position == 0 ? DynamicFragment.newInstance(prodCode) : position == 1 ? AnnounceFragment2.newInstance(prodCode) : position == 2 ? BriefInfoFragment2.newInstance(prodCode) : CardHolderFragment.newInstance(prodCode, 1);
        }

        @Override
        public int getCount() {
            // Four pages, matching the four cases in updateTabSelection and the offscreen limit of
            // 3 set in onCreate.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same page order as getItem.
            return position == 0 ? "动态" : position == 1 ? "公告" : position == 2 ? "简介" : "持卡人";
        }
    }


}
