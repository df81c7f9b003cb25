/*
 * Runs a contract trading page inside the home screen. It loads one contract product from the
 * server and shows its image, name, price, promotion countdown and a minute or daily K-line chart,
 * and it lets the user adjust a limit price and place buy or sell orders. The first time the page
 * becomes visible, LoadContractInfoTask runs; its result fills the views, starts a QuoteDataTask
 * and starts periodic refresh through refreshScheduler. Quote data is parsed on a background
 * thread into the shared quote field, then pushed to the price views on the main thread. Orders
 * pass through confirmOrder, which opens a buy/sell dialog, and submitOrder, which runs
 * PlaceOrderTask and then shows a result dialog, an error or a warning.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.social.util.BaseClickListener;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.entity.ContractProduct;
import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.module.olstar.entity.dynamic.ContractProductParser;
import com.zenribex.perval.module.olstar.entity.dynamic.ProductQuoteParser;
import com.zenribex.perval.module.olstar.trade.chart.ChartView;
import com.zenribex.perval.module.olstar.trade.chart.KlineChartView;
import com.zenribex.perval.module.olstar.trade.chart.SessionTimer;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;
import com.zenribex.perval.module.olstar.trade.ui.StarMinuteDataView;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.SafeAsyncTask;
import com.zenribex.perval.util.TaskScheduler;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server call here sends getUserIdText(), which comes from UserBaseFragment.
 */
public class ContractOrderFragment extends UserBaseFragment {

    @BindView(R.id.sv_contract_page)
    ScrollView sv_contract_page;
    //裸装显示 商品图片
    @BindView(R.id.ivProImg)
    ImageView ivProImg;
    //裸装显示 商品名称
    @BindView(R.id.tv_item_name)
    TextView tv_item_name;

    @BindView(R.id.llContactInfo)
    LinearLayout llContactInfo;

    @BindView(R.id.tvRate)
    TextView tvRate;

    //图表容器
    @BindView(R.id.llChartLayout)
    LinearLayout llChartLayout;

    //裸装显示K线信息容器
    @BindView(R.id.llKlineData)
    LinearLayout llKlineData;

    @BindView(R.id.llContractBuy)
    LinearLayout llContractBuy;
    @BindView(R.id.llContractSell)
    LinearLayout llContractSell;

    //日线K线
    @BindView(R.id.tvKlineDay)
    TextView tvKlineDay;
    @BindView(R.id.tvMinuteHour)       //一天的分时图
    TextView tvMinuteHour;

    //微盘详情
    @BindView(R.id.tvZjcj)
    TextView tvZjcj;
    @BindView(R.id.tvJrkp)  //今日开盘
    TextView tvJrkp;
    @BindView(R.id.tvZgcj)
    TextView tvZgcj;
    @BindView(R.id.tvZdcj)
    TextView tvZdcj;

    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvM5)
    TextView tvM5;
    @BindView(R.id.tvM10)
    TextView tvM10;
    @BindView(R.id.tvM20)
    TextView tvM20;
    //交易量
    @BindView(R.id.tvVol)
    TextView tvVol;

    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvSell)
    TextView tvSell;

    //限价输入编辑框
    @BindView(R.id.ed_leftEditPrice)
    TextView ed_leftEditPrice;
    @BindView(R.id.ed_rightEditPrice)
    TextView ed_rightEditPrice;

    //微盘图
    @BindView(R.id.weipan_chart)
    FrameLayout weipanChart;
    @BindView(R.id.weipan_chart_pro)
    ProgressBar weipanChartPro;

    //限价加减按钮
    @BindView(R.id.iv_priceMinus)
    ImageView iv_priceMinus;
    @BindView(R.id.iv_pricePlus)
    ImageView iv_pricePlus;
    @BindView(R.id.iv_amountMinus)
    ImageView iv_amountMinus;
    @BindView(R.id.iv_amountPlus)
    ImageView iv_amountPlus;

    //订单提示
    @BindView(R.id.tvOrderTip)
    TextView tvOrderTip;
    //现价
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.ll_contract_nodata)
    LinearLayout ll_contract_nodata;

    @BindView(R.id.tvRefresh)
    TextView tvRefresh; //重新请求产品

    @BindView(R.id.tv_rule)
    TextView tv_rule;

    @BindView(R.id.tvProTime)
    TextView tvProTime;  //裸装显示优惠活动时间


    //限价价格
    double buyPrice;

    //存储合约信息
    ContractProduct product;

    //下单对话框
    OlStarBuySellDialog tradeDialog;

    /**
     * Paired calls keep it in step with the lifecycle: touch() in onPause and checkTimeout() in
     * onResume.
     */
    private SessionTimer quoteSubscriber;
    //加载合约信息任务
    private LoadContractInfoTask loadTask;
    //下单结果对话框
    BaseDialog orderDialog;

    /**
     * At most one timer is kept: a reload cancels the running one before starting a new one, and
     * onDestroy cancels it.
     */
    private CountDownTimer promoCountDown;

    //周期调度
    TaskScheduler refreshScheduler;
    //合约信息解析
    // Made with the fragment: the pager tells its first page it is shown before the page is
    // attached, and that first load parses the product.
    private ContractProductParser productParser = new ContractProductParser();
    //合约报价
    ContractQuote quote;
    //微盘实时数据
    private StarMinuteDataView timeChart;

    //HTTP图片加载器
    private ImageDisplayHelper imageLoader;

    //合约说明地址
    String explainUrl;

    //分时图类型
    private final int minuteType = -8742;
    //当前图表类型
    int chartType = minuteType;
    //分时图
    ChartView minuteChart;
    //K线图
    KlineChartView klineChart;

    private String lastPriceText = "0.00";
    private String lastRateText = "0.00";

    Handler uiHandler = new Handler();
    private TabClickListener tabListener;
    private ActionClickListener actionListener;
    /**
     * Set by a cast in onCreate, so the hosting activity must be a HomeActivity or the cast throws
     * ClassCastException; the tasks use it for the progress display and dialogs.
     */
    HomeActivity homeActivity;

    /**
     * Only the latest order task is kept; submitOrder cancels the previous one before starting
     * another.
     */
    private PlaceOrderTask orderTask;
    //首次显示时加载合约信息
    private boolean firstLoad = true;
    /**
     * Stays null until a successful load returns buy_tip; it is passed as the dialog tip in
     * confirmOrder.
     */
    private String buyTip;  //买入提示
    private String sellTip;  //卖出提示
    /**
     * Stays 0 until the load response holds a numeric pay_bond; it is handed to the buy/sell
     * dialog with the price.
     */
    private double payBond; //保证金


    public static ContractOrderFragment newInstance() {
        return new ContractOrderFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast runs in onCreate, before any view exists, so every later callback can use
        // homeActivity.
        homeActivity = (HomeActivity) getActivity();

        imageLoader = new ImageDisplayHelper();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contract_grand_order, null);
        ButterKnife.bind(this, view);

        // The first nine characters, indices 0 to 9, form the plain sentence; the span from 9 to
        // the end covers the bracketed title, which gets the underline and the link.
        SpannableString spannableString = new SpannableString("下单即表示你已理解《定金购物说明》");
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getActivity(), 12.0F)), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getActivity(), 12.0F)), 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置字体大小
        spannableString.setSpan(new UnderlineSpan(), 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 下划线
        // The link span covers the same 9..end range as the underline. The movement method on the
        // next line is what passes touches on the text to its spans, so without it the title would
        // not respond.
        spannableString.setSpan(new WebLinkSpan(this), 9, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置TextView可点击
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
        tv_rule.setText(spannableString);


        // Created here rather than in onCreate; onResume and onPause use it, and both run only
        // after onCreateView.
        quoteSubscriber = new SessionTimer();
        //交易时间定时刷新数据
        refreshScheduler = new TaskScheduler();
        //微盘图表
        timeChart = new StarMinuteDataView(getActivity());
        // The minute chart view is built once and kept for the fragment's life; switchChart
        // detaches and reattaches it rather than recreating it.
        timeChart.setLineColor(ContextCompat.getColor(getActivity(), R.color.cd9d9d9));
        timeChart.priceListener = new PriceChangeListener(this);

        // 分时图
        minuteChart = new ChartView(getActivity());
        minuteChart.setChartBgColor(ContextCompat.getColor(getActivity(), R.color.cf2f2f2));

        // K线图
        klineChart = new KlineChartView(getActivity());
        klineChart.setChartBgColor(ContextCompat.getColor(getActivity(), R.color.cf2f2f2));
        // 请求加载更多图表数据
        klineChart.setKlineRequestListener(new KlineChartView.OnKlineRequestListener() {
            @Override
            public void onRequestMoreData() {
                // Reuses QuoteDataTask with the current chartType and no progress bar. That task
                // only makes a network request when the period is minuteType.
                new QuoteDataTask(chartType, false).execute();
            }

            @Override
            public void onChartVisibleChanged(boolean visible) {
            }
        });
        minuteChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        klineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        klineChart.setKlineChartDataListener(new KlineChartView.OnKlineChartDataListener() {
            @Override
            public void onReady(KlineChartData data) {

            }

            @Override
            public void onSelected(KlineChartData data) {
                // Fills the detail row from the K-line point the user picked on the chart.
                showQuote(data);
            }
        });

        // The minute chart sits inside timeChart, so weipanChart holds timeChart, and switching
        // back to minute mode re-adds timeChart rather than minuteChart.
        timeChart.minTimeLayout.addView(minuteChart);
        weipanChart.addView(timeChart);


        // Marks the minute tab as selected from the start, matching chartType, which begins as
        // minuteType.
        tvMinuteHour.setSelected(true);    //默认选中
        tvMinuteHour.setTextColor(Color.WHITE);


        if (((MainApplication) getActivity().getApplicationContext()).showKline) {
            llChartLayout.setVisibility(View.VISIBLE);
        } else {
            llChartLayout.setVisibility(View.VISIBLE);
        }

        // tabListener handles the chart tabs and the buy and sell buttons; actionListener handles
        // price editing, contact info and the retry button.
        tabListener = new TabClickListener();
        actionListener = new ActionClickListener();
        tvMinuteHour.setOnClickListener(tabListener);  //切换成分时
        tvKlineDay.setOnClickListener(tabListener);  //切换成日线图

        llContractBuy.setOnClickListener(tabListener);  //买入
        llContractSell.setOnClickListener(tabListener);   //卖出

        iv_amountMinus.setOnClickListener(actionListener);
        iv_amountPlus.setOnClickListener(actionListener);
        iv_priceMinus.setOnClickListener(actionListener);
        iv_pricePlus.setOnClickListener(actionListener);

        ed_leftEditPrice.setOnClickListener(actionListener);
        // tvRefresh sits in the no-data layout and is how the user retries a failed product load.
        tvRefresh.setOnClickListener(actionListener);

        llContactInfo.setOnClickListener(actionListener);


        return view;
    }

    /**
     * 合约业务规则地址
     */
    public String getExplainUrl() {
        // Null until a load returns explain_url; a later response without that key keeps the
        // previous value.
        return explainUrl;
    }


    /**
     * A null point leaves the detail row as it was. Rate and last price are coloured by the change,
     * while open, high and low are each coloured against the previous close.
     */
    private void showQuote(KlineChartData data) {
        if (data != null) {
            int color = NumberFormatUtil.getRateColor(getContext(), data.getChangeRate());
            tvZjcj.setTextColor(color);
            tvRate.setTextColor(color);
            color = NumberFormatUtil.getRateColor(getContext(), data.getOpen() - data.getPreClose());
            tvJrkp.setTextColor(color);
            color = NumberFormatUtil.getRateColor(getContext(), data.getHigh() - data.getPreClose());
            tvZgcj.setTextColor(color);
            color = NumberFormatUtil.getRateColor(getContext(), data.getLow() - data.getPreClose());
            tvZdcj.setTextColor(color);

            tvZjcj.setText(NumberFormatUtil.format(2, data.getClose(), false));
            tvJrkp.setText(NumberFormatUtil.format(2, data.getOpen(), false));
            // 涨跌幅
            tvRate.setText(NumberFormatUtil.format(2, data.getChangeRate(), true) + "%");
            tvZgcj.setText(NumberFormatUtil.format(2, data.getHigh(), false));
            tvZdcj.setText(NumberFormatUtil.format(2, data.getLow(), false));

            if (chartType == PervalHttpSocket.KlineReqEnum.KLINE_5.minute() ||
                    chartType == PervalHttpSocket.KlineReqEnum.KLINE_15.minute() ||
                    chartType == PervalHttpSocket.KlineReqEnum.KLINE_30.minute() ||
                    chartType == PervalHttpSocket.KlineReqEnum.KLINE_60.minute()) {
                // For the 5, 15, 30 and 60 minute periods, the date is wrapped as "20" + date + "00"
                // before compact parsing. Other periods use the chart's own time format.
                tvDate.setText(DateUtil2.formatMonthDayTime(DateUtil2.parseCompactTime("20" + data.getDate() + "00")));
            } else {
                tvDate.setText(klineChart.formatTime(String.valueOf(data.getDate())));
            }
            tvM5.setText(NumberFormatUtil.format(2, data.getMa5(), false));
            tvM10.setText(NumberFormatUtil.format(2, data.getMa10(), false));
            tvM20.setText(NumberFormatUtil.format(2, data.getMa20(), false));
            tvVol.setText(NumberFormatUtil.format(data.getVolume(), 2, 2));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("ContractOrderFragment", "getParentFragment()==" + getParentFragment());
        if (getParentFragment() != null) {
            Log.d("ContractOrderFragment", "getParentFragment().getUserVisibleHint()==" + getParentFragment().getUserVisibleHint());
        }
        // Becoming visible restarts refresh, and becoming hidden stops it, so a pager page that is
        // off screen stops polling.
        if (isVisibleToUser) {
            // Does nothing before the product is known; on first visibility the refresh is started
            // instead by LoadContractInfoTask when the product arrives.
            startRefresh();
            // The flag ensures the automatic load happens once; later loads come only from the
            // retry button.
            if (firstLoad) {
                firstLoad = false;
                loadContractInfo(false);
            }

        } else {
            stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on resume against the touch made in onPause.
        quoteSubscriber.checkTimeout();
        // Only a page the pager reports as visible resumes refresh; a hidden page stays quiet
        // until setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            startRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        quoteSubscriber.touch();
        if (refreshScheduler != null) {
            // Pausing always cancels the schedule, whatever the visibility, and onResume decides
            // whether to start it again.
            refreshScheduler.cancelTask();
        }
    }

    //启动定时刷新  拉取行情
    private void startRefresh() {
        // Refresh needs a loaded product with a non-empty code, because the scheduled work targets
        // that code.
        if (product != null && !TextUtils.isEmpty(product.prodCode)) {
            if (refreshScheduler == null) {
                refreshScheduler = new TaskScheduler();
            }
            // Cancelling first means that repeated calls from visibility, onResume and a finished
            // load leave a single running schedule instead of stacking them.
            stopRefresh();
            refreshScheduler.scheduleAlwaysByConfigNow(refreshRunnable, getActivity().getApplicationContext());
        }
    }

    /**
     * One runnable instance is reused for every schedule, so cancelTask and scheduling always
     * refer to the same work.
     */
    private Runnable refreshRunnable = new ContractOrderScheduledTask(this);

    private void stopRefresh() {
        if (refreshScheduler != null) {
            refreshScheduler.cancelTask();
        }
    }

    /*私有方法 解析行情数据 */
    synchronized void parseQuote(String priceData) throws JSONException {
        // With null data or no product yet, quote keeps its previous value. An empty string is not
        // null, so it reaches new JSONObject and throws JSONException.
        if (priceData != null && product != null) {
            JSONObject obj = new JSONObject(priceData);
            // Updates the application-wide isRun flag only when the response carries it.
            if (JsonUtil.hasKey(obj,"isRun")) {
                MainApplication.isRun = obj.getBoolean("isRun");
            }
            // The quote is read from the entry keyed by the product code; if that key is missing,
            // the old quote stays.
            if (JsonUtil.hasKey(obj,product.prodCode)) {
                quote = new ProductQuoteParser().parseQuote(obj.getJSONObject(product.prodCode));
            }
        }
    }

    /**
     * 刷新微盘界面显示
     */
    final void updatePriceView() {

        Log.d("ContractOrderFragment", "updateUI////");
        if (quote != null) {
            timeChart.updateDetailWithColor(quote.bid_str, quote.ask_str,2,(short)0,"#000000");
            tvPrice.setText(NumberFormatUtil.format(2, quote.last, false));  //实时价格

            // Seeds the limit price only while the field is empty, so a price the user has set is
            // not replaced by later quotes. For example, the first quote with last 12.30 sets
            // buyPrice to 12.30, and the field is then no longer empty.
            if (TextUtils.isEmpty(ed_leftEditPrice.getText())) {
                buyPrice = quote.last;
                ed_leftEditPrice.setText(NumberFormatUtil.format(2, quote.last, false));
                Log.d("price", "last buyPrice==" + buyPrice);
            }

        }
    }

    /**
     * 微盘图/K线图切换界面
     *
     * @param chartType
     */
    private void switchChart(int chartType) {
        // Views are rebuilt only when the type really changes, and the new chart goes in at index
        // 0 after the container is cleared.
        if (this.chartType != chartType) {
            this.chartType = chartType;

            weipanChart.removeAllViews();
            if (chartType == minuteType) {
                weipanChart.addView(timeChart, 0);
                minuteChart.setVisibility(View.VISIBLE);
                minuteChart.postInvalidate();
                klineChart.reload();
            } else {
                minuteChart.setVisibility(View.INVISIBLE);
                weipanChart.addView(klineChart, 0);
            }
        }
        // Runs even when the type did not change, so tapping the active tab reloads that chart.
        loadChart();
    }

    //重新加载当前图表
    private void loadChart() {
        if (chartType == minuteType) {
            // The minute chart is fetched only until its data has loaded once; the scheduled
            // refresh keeps it current after that.
            if (!minuteChart.dataLoaded) {
                new QuoteDataTask(chartType, true).execute();
            }
        } else {
            // Posted to the chart's queue, so showChart runs after the current main-thread work,
            // including the addView just done in switchChart.
            klineChart.post(new Runnable() {
                @Override
                public void run() {
                    klineChart.showChart(true, chartType + "");
                }
            });
        }
    }

    /**
     * 确认下单
     *
     * @param tip
     * @param action
     */
    private void confirmOrder(String tip, short action) {
        //是否登陆
        if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
            // Without a product code, the tap is ignored silently.
            if (product!=null && !TextUtils.isEmpty(product.prodCode)) {
                // buyPrice is 0 until a quote or the user sets it, and a price of 0 is refused
                // with a toast.
                if (buyPrice==0) {
                    TaskUtil.showToast("请输入价格",getActivity());
                } else {
                    // A new dialog is built for every tap and replaces the previous reference, so
                    // the isShowing check is made on the fresh instance.
                    tradeDialog = new ContractBuySellDialog(this, getActivity(), getUserIdText(),action);
                    if (!tradeDialog.isShowing()) {
                        tradeDialog.showPrebuy(tip, product.prodCode, buyPrice, payBond, product.tradeUnit,action);
                    }
                }
            }
        } else {
            // Users who are not logged in go to the login screen and no dialog is opened.
            LoginActivity.launch((BaseBarActivity) getActivity(), null, null, null);
        }
    }

    /**
     * Click handling runs through BaseClickListener's onViewClick, not onClick directly.
     */
    private class TabClickListener extends BaseClickListener {

        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.tvMinuteHour:
                    switchChart(minuteType);
                    tvMinuteHour.setSelected(true);
                    tvMinuteHour.setTextColor(Color.WHITE);
                    tvKlineDay.setSelected(false);
                    tvKlineDay.setTextColor(Color.parseColor("#555555"));
                    break;
                case R.id.tvKlineDay:
                    switchChart(PervalHttpSocket.KlineReqEnum.KLINE_DAY.minute());
                    tvMinuteHour.setSelected(false);
                    tvMinuteHour.setTextColor(Color.parseColor("#555555"));
                    tvKlineDay.setSelected(true);
                    tvKlineDay.setTextColor(Color.WHITE);
                    break;
                case R.id.llContractBuy:
                    // The action code is 1 for buy and -1 for sell, and it reaches the dialog
                    // unchanged.
                    confirmOrder(buyTip, (short)1);
                    break;
                case R.id.llContractSell:
                    confirmOrder(sellTip, (short)-1);
                    break;
                default:
                    break;
            }
        }
    }

    private void loadContractInfo(Boolean isShowProgress) {
        // Cancels any earlier load so that only the newest task writes the shared fields. The
        // Boolean parameter is unboxed by the constructor call, so passing null would throw
        // NullPointerException.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadContractInfoTask) new LoadContractInfoTask(isShowProgress).executeParallel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling and the promotion timer so neither touches the fragment after it is
        // destroyed.
        if (refreshScheduler != null) {
            refreshScheduler.cancelTask();
        }
        if (promoCountDown != null) {
            promoCountDown.cancel();
            promoCountDown = null;
        }
    }


    /**
     * Starts an order. The entrustNo given here is sent to the server and may be replaced by the
     * number the server returns.
     */
    public void submitOrder(String prodId, int amount, double price, int flag, String entrustNo) {
        TaskUtil.cancelTask(orderTask);
        orderTask = (PlaceOrderTask) new PlaceOrderTask(prodId, amount, price, flag, entrustNo).executeParallel();
    }

    private void showOrderResult(String orderMessage, String contractNo, String contractDate) {
        // The result dialog is created once and reused; each order only changes its title and
        // content.
        if (orderDialog == null) {
            orderDialog = new CancelOrderDialog(this, homeActivity);
            orderDialog.setTextGravity(8);
            orderDialog.setConfirmText("确定");
        }
        orderDialog.setTitleText(orderMessage);
        // Shows the order number and the order time reformatted to month-day hour:minute.
        orderDialog.setContentText("*订单编号:" + contractNo + "\n*下单时间:"
                + DateUtil.formatDate(contractDate, "MM-dd HH:mm"));
        // Skips showing while the activity is finishing or the dialog is already visible.
        if (!homeActivity.isFinishing() && !orderDialog.isShowing()) {
            orderDialog.show();
        }
    }


    /**
     * 展示服务器返回的H5页面
     * @param cashOppUrl
     */
    private void openWebPage(String cashOppUrl) {
        // An empty or null URL opens nothing; otherwise the page opens under the "urls" extra key.
        if (!TextUtils.isEmpty(cashOppUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("urls", cashOppUrl);
            IntentUtil.startActivity(getContext(), CommonWebViewActivity.class, bundle);
        }
    }

    /**
     * Sends one order in the background, keeps the server's reply in its fields, and chooses the
     * follow-up on the main thread.
     */
    public class PlaceOrderTask extends ParallelAsyncTask<Void, Void, Boolean> {

        /**
         * Set only for IO, HTTP or JSON failures; a reply that parses but reports failure leaves
         * it null.
         */
        private Exception exception;

        private int quantity;
        private double price;
        private int orderCategory;
        private String productCode;
        private String message;
        //网页入金地址
        private String cashOppUrl;
        /**
         * Stays 0 when the reply has no numeric code.
         */
        private int resultCode;
        private String entrustNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            homeActivity.showProgress();
        }


        public PlaceOrderTask(String productCode, int quantity, double price, int orderCategory, String entrustNo) {
            this.orderCategory = orderCategory;
            this.productCode = productCode;
            this.quantity = quantity;
            this.price = price;
            this.entrustNo = entrustNo;
        }

        //下单时间
        private String entrustTime;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                boolean result = false;
                String resultDeal = TjrCptApi.getInstance().createContract(getUserIdText(),
                        productCode,
                        quantity,   //交易手数
                        price,      //价格
                        entrustNo,    //订单号
                        orderCategory);
                Log.d("result", "result==" + resultDeal);
                // An empty reply returns false with no exception and no message, so onPostExecute
                // shows nothing beyond hiding the progress.
                if (!TextUtils.isEmpty(resultDeal)) {
                    JSONObject resObj = new JSONObject(resultDeal);
                    // Success is read only from the "success" key; a reply without it counts as
                    // failure, but msg and code are still read below.
                    if (JsonUtil.hasKey(resObj, "success")) {
                        result = resObj.getBoolean("success");
                        if (JsonUtil.hasKey(resObj, "data")) {
                            JSONObject dataObj = resObj.getJSONObject("data");
                            if (JsonUtil.hasKey(dataObj, "entrust_no")) {
                                // The server's entrust_no replaces the number passed in, so the
                                // result dialog shows the server's value.
                                entrustNo = dataObj.getString("entrust_no");
                            }
                            if (JsonUtil.hasKey(dataObj,"entrust_time")) {
                                entrustTime=dataObj.getString("entrust_time");
                            }
                            if (JsonUtil.hasKey(dataObj,"cashOppUrl")) {
                                cashOppUrl=dataObj.getString("cashOppUrl");
                            }
                        }
                    }
                    if (JsonUtil.hasKey(resObj, "msg")) {
                        message = resObj.getString("msg");
                    }
                    //根据返回码 决定是否跳转入金页面
                    if (JsonUtil.hasNumber(resObj,"code")) {
                        resultCode=resObj.getInt("code");
                    }
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
                exception = e;
            } catch (HttpException httpException) {
                httpException.printStackTrace();
                exception = httpException;
            } catch (JSONException e) {
                e.printStackTrace();
                exception = e;
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // If the activity is gone or finishing, the task stops before touching any views.
            if (homeActivity == null || homeActivity.isFinishing()) {
                return;
            }
            homeActivity.dismissProgress();

            // This code is checked before success is looked at, so the web page can open alongside
            // either the success dialog or the failure handling.
            if (resultCode==40010)
            {
                openWebPage(cashOppUrl); //提示跳转到入金页面
            }


            if (result) {//下单成功
                showOrderResult(message, entrustNo, entrustTime);
            } else {
                // Failure handling picks the first that applies: a caught exception goes to
                // ErrorHandler, a server message goes to a warning dialog, and otherwise nothing
                // is shown.
                if (exception != null) {
                    ErrorHandler.handle(homeActivity, exception);
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        BaseDialog okdialog=new ContractOrderPopupDialog(this,homeActivity);
                        okdialog.setTitleText("警告");
                        okdialog.setContentText(message);
                        okdialog.show();
                    }
                }
            }
        }
    }


    /**
     * Handles contact info, stepping and editing the limit price, and retrying the product load.
     */
    class ActionClickListener implements View.OnClickListener {
        final ContractOrderFragment fragment = ContractOrderFragment.this;

        private ActionClickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llContactInfo:
                    // Opens the contact page only when the product has a contact URL.
                    if (product != null && !TextUtils.isEmpty(product.contactUrl)) {
                        CommonWebViewActivity.start(getActivity(), product.contactUrl);
                    }
                    break;
                case R.id.iv_priceMinus:
                    // Stepping down is allowed only while the price is positive. Rounding through
                    // the two-decimal formatter keeps steps exact: 12.35 - 0.01 gives 12.3399…,
                    // which formats to "12.34" and parses back to 12.34. From 0.01 it reaches
                    // 0.00, and further taps change nothing.
                    if (buyPrice > 0) {
                        buyPrice = Double.parseDouble(NumberFormatUtil.format(2, buyPrice - 0.01, false));
                        ed_leftEditPrice.setText(NumberFormatUtil.format(2, buyPrice, false));
                    }
                    Log.d("price", "iv_priceMinus buyPrice==" + buyPrice);
                    break;
                case R.id.ed_leftEditPrice:
                    Log.d("buyPrice", "buyPrice==" + buyPrice);
                    // Opens the input dialog with 0 and the current price; the new value comes
                    // back through BuyPriceChangeListener.
                    ContractInputDialogFragment dialogFragment = ContractInputDialogFragment.newInstance(0, buyPrice);
                    dialogFragment.setListener(new BuyPriceChangeListener(this));
                    dialogFragment.show(getFragmentManager(), "");
                    break;
                case R.id.iv_pricePlus:
                    // Stepping up has no upper limit and uses the same two-decimal rounding; from
                    // 0 it gives 0.01.
                    buyPrice = Double.parseDouble(NumberFormatUtil.format(2, buyPrice + 0.01, false));
                    ed_leftEditPrice.setText(NumberFormatUtil.format(2, buyPrice, false));
                    Log.d("price", "iv_pricePlus buyPrice==" + buyPrice);

                    break;
                case R.id.tvRefresh:
                    //重新加载合约信息
                    loadContractInfo(true);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Fetches minute-line data and the latest quote off the main thread, then updates the charts
     * and price views.
     */
    class QuoteDataTask extends SafeAsyncTask<String, Void, String> {

        private int period;

        private boolean showProgress;

        public QuoteDataTask(int period, boolean showProgress) {
            this.period = period;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            TaskUtil.log(Log.VERBOSE,"QuoteDataTask onPreExecute");
            if (showProgress) {
                weipanChartPro.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            TaskUtil.log(Log.VERBOSE,"QuoteDataTask call");
            // The empty string is the "no data" result that onResult skips.
            String resultM = "";
            try {
                TaskUtil.log(Log.VERBOSE,"QuoteDataTask contactProductEntity.prod_code=="+product.prodCode);
                // Only the minute period makes a request; for any other period resultM stays
                // empty.
                if (period == minuteType) {
                    if (product != null) {
                        resultM = PervalHttpSocket.getInstance().getMinuteLine(product.prodCode);
                    }
                    // A null from the socket becomes empty so that parseQuote and onResult never
                    // get null.
                    if (resultM == null) {
                        resultM = "";
                    }
                }
                TaskUtil.log(Log.VERBOSE,"QuoteDataTask resultM=="+resultM);
                // Parses on this background thread. Writes to quote go through the synchronized
                // parseQuote.
                parseQuote(resultM);
            } catch (Exception e) {
                e.printStackTrace();
                resultM = "";
            }

            return resultM;
        }

        @Override
        protected void onCompleted() {
            super.onCompleted();
            TaskUtil.log(Log.VERBOSE,"QuoteDataTask onCompleted");
            // Hides the progress bar only when this task showed it in onPreExecute.
            if (showProgress) {
                weipanChartPro.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onResult(String result) {
            super.onResult(result);
            TaskUtil.log(Log.VERBOSE,"QuoteDataTask onResult"+result);
            // Only a non-empty minute result is applied to the chart.
            if (!TextUtils.isEmpty(result)) {
                if (period == minuteType) {
                    minuteChart.applyQuote(quote,result);
                }
            }
            // Runs even for an empty result, so the price views show whatever quote holds at that
            // moment.
            updatePriceView();  //刷新最新价格

        }

        @Override
        protected void onError(Throwable e) {
            super.onError(e);
            // Errors are logged only; the views keep their old content.
            TaskUtil.log(Log.VERBOSE,"QuoteDataTask onError=="+e.getMessage());
        }
    }


    /**
     * Fetches the product and its trade settings, writes them into the fragment's fields in the
     * background, then shows them or the no-data view.
     */
    class LoadContractInfoTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String message;
        private Exception error;
        private boolean showLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress display is shown only for user-started loads; the automatic first load
            // passes false.
            if (showLoading) {
                homeActivity.showProgress();
            }
        }

        public LoadContractInfoTask(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        protected Boolean doInBackground(Void... contexts) {
            try {
                TjrCptApi contractapi = TjrCptApi.getInstance();
                String data = contractapi.findContractProduct(getUserIdText());
                Log.d("result", "result==" + data);
                // An empty reply skips parsing and returns false with no error, which shows the
                // no-data view.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject rsObj = new JSONObject(data);
                    if (JsonUtil.hasKey(rsObj, "msg")) {
                        message = rsObj.getString("msg");
                    }
                    boolean isOK = false;
                    // A reply without "success" counts as failure.
                    if (JsonUtil.hasKey(rsObj, "success")) {
                        isOK = rsObj.getBoolean("success");
                        if (isOK) {
                            if (JsonUtil.hasKey(rsObj, "data")) {
                                JSONObject dataObj = rsObj.getJSONObject("data");
                                // Each field is overwritten only when its key is present, so
                                // values from an earlier load stay when a reply omits them.
                                if (JsonUtil.hasKey(dataObj, "sell_tip")) {
                                    sellTip = dataObj.getString("sell_tip");  //卖出提示
                                }
                                if (JsonUtil.hasKey(dataObj, "buy_tip")) {
                                    buyTip = dataObj.getString("buy_tip");  //买入提示
                                }

                                if (JsonUtil.hasNumber(dataObj, "pay_bond")) {
                                    payBond = dataObj.getDouble("pay_bond"); //保证金
                                }

                                //产品信息
                                if (JsonUtil.hasKey(dataObj, "product")) {
                                    // The parser is created with the fragment, so it is ready even
                                    // when a load starts before the view exists.
                                    product = productParser.parseProduct(dataObj.getJSONObject("product"));
                                }

                                //合约业务规则地址
                                if (JsonUtil.hasKey(dataObj, "explain_url")) {
                                    explainUrl = dataObj.getString("explain_url");
                                }
                            }
                        }
                    }

                    return isOK;
                }
            } catch (Exception e) {
                // Any exception is kept and reported in onPostExecute; the task then returns
                // false.
                error = e;
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean isOK) {
            super.onPostExecute(isOK);
            // The task does nothing after the fragment's activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (showLoading) {
                homeActivity.dismissProgress();
            }
            if (isOK) {

                // Success hides the no-data view even if the reply had no product, and the product
                // views below then keep their old content.
                ll_contract_nodata.setVisibility(View.GONE);
                if (product != null && !TextUtils.isEmpty(product.prodCode)) {
                    // Shares the product code with the home activity, then loads the current chart
                    // with a progress bar and starts refresh.
                    homeActivity.currentProductCode = product.prodCode;
                    new QuoteDataTask(chartType, true).execute();
                    // Refresh starts here whether or not the page is visible at this moment.
                    if (refreshScheduler != null) {
                        startRefresh();
                    }

                }

                if (product != null) {

                    //裸装商品名称
                    tv_item_name.setText(product.prodName);

                    // The trade unit from the product fills the amount field, and confirmOrder
                    // sends it to the dialog.
                    ed_rightEditPrice.setText(String.valueOf(product.tradeUnit));

                    //买卖提示
                    if (!TextUtils.isEmpty(buyTip)) {
                        tvBuy.setText(buyTip);
                    }

                    if (!TextUtils.isEmpty(sellTip)) {
                        tvSell.setText(sellTip);
                    }

                    tvOrderTip.setText(product.orderTip);

                    //裸装模式显示 现价
                    tvPrice.setText(NumberFormatUtil.format(2, product.price, false));

                    imageLoader.displayPlain(product.imageUrl, ivProImg);
                    //促销剩余时间
                    long millisUntilFinished = DateUtil2.secondsUntil(product.promoEndTime) * 1000L;
                    if (millisUntilFinished > 0) {
                        // A running timer from an earlier load is cancelled first, so two timers
                        // never write tvProTime.
                        if (promoCountDown != null) {
                            promoCountDown.cancel();
                            promoCountDown = null;
                        }
                        promoCountDown = new PromotionCountDownTimer( millisUntilFinished, 1000L);
                        promoCountDown.start();

                    } else {
                        // Zero or negative time left shows the ended text at once, with no timer.
                        tvProTime.setText("促销已结束 ");
                    }
                }
            } else {
                // Failure shows the no-data view with its retry button; server messages are not
                // shown here, only caught exceptions.
                ll_contract_nodata.setVisibility(View.VISIBLE);
                if (error != null) {
                    ErrorHandler.handle(homeActivity, error);
                }

            }
        }

    }

    /**
     * Updates tvProTime once a second on the main thread until the promotion ends.
     */
    private class PromotionCountDownTimer extends CountDownTimer {

        public PromotionCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Passes whole seconds left to the formatter; for example, 65000 ms left gives 65
            // seconds.
            tvProTime.setText("  距离截至 " + DateUtil2.formatCountdown("", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the same ended text replaces the countdown.
            tvProTime.setText("促销已结束 ");
        }
    }

}
