/*
 * Shows a bottom-anchored buy or sell form for one product and trades it against a single
 * counterparty order. onCreate reads the arguments and onCreateView sets up the buy or sell
 * layout. Each onResume calls loadOutOrder. The first time, it runs LoadTicketTask, whose success
 * sets ticketLoaded and calls loadOutOrder again, so LoadOutOrderTask then fetches the order book
 * and fills in price, cost, fee and total. The Buy and Sell buttons check the entered amount
 * against that order before opening the confirm dialog, and submitOrder runs SubmitOrderTask to
 * place the order. The tasks and views share outOrder, ticketId and the loaded/initialized flags.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.olstar.OLStarHomeBuyOrSellActivity;
import com.zenribex.perval.module.olstar.OLStarHomePickActivity;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.module.olstar.entity.OrderBook;
import com.zenribex.perval.module.olstar.entity.dynamic.OrderBookParser;
import com.zenribex.perval.module.olstar.fragment.PickPageCallback;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;

import org.json.JSONObject;

/**
 * 交易dialog
 */
public class OLStarHomeBuyOrSellDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set only when the host activity is an OLStarHomePickActivity, otherwise it stays null.
     * Toasts, progress, user id and navigation all use it without a null check, so the dialog
     * expects to be shown from that activity.
     */
    OLStarHomePickActivity pickActivity;
    Unbinder unbinder;

    /**
     * Any other value matches neither branch in onCreateView, so neither button gets a click
     * listener.
     */
    int dealType;//交易类型  1买入  -1 卖出
    /**
     * Sent to the order-book request, the confirm dialog and the detail activity. A nonzero value
     * also stops the buy-side toasts for a zero or too-large amount.
     */
    private int oppType = 0;//对手方限价交易标识
    String prodCode;
    /**
     * Passed unchanged to the order-book request, to the detail activity and, through
     * submitOrder's parameters, to the order placement.
     */
    private long forceEntrustNo;//委托编号
    private long forceUserId;//对手方uid

    /**
     * Chooses plain 8-decimal amounts instead of ¥ amounts with 2 decimals, and makes the four
     * logo images visible.
     */
    boolean isToka;//true toka
    /**
     * A new instance is built on each showConfirmDialog, and updateConfirmDialog refills it after
     * every successful order load.
     */
    private OlStarBuySellDialog2 confirmDialog;

    /**
     * Its onRefresh runs on every dismissal, whether from the close icon, the detail link or any
     * other path.
     */
    private PickPageCallback dismissCallback;

    public void setDismissCallback(PickPageCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @BindView(R.id.ivLogoR1)
    ImageView ivLogoR1;
    @BindView(R.id.ivLogoR2)
    ImageView ivLogoR2;
    @BindView(R.id.ivLogoR3)
    ImageView ivLogoR3;
    @BindView(R.id.ivLogoR4)
    ImageView ivLogoR4;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;//信息

    @BindView(R.id.tvPriceText)
    TextView tvPriceText;
    @BindView(R.id.tvAmountText)
    TextView tvAmountText;
    @BindView(R.id.tvPrice)
    TextView tvPrice;


    @BindView(R.id.tvAmount)
    TextView tvAmount;

    /**
     * 买入或卖出数量
     */
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.amountMinus)
    ImageView amountMinus;
    @BindView(R.id.amountPlus)
    ImageView amountPlus;

    //可买可卖
    @BindView(R.id.tvEnableCount)
    TextView tvEnableCount;

    @BindView(R.id.tvBuyOrSellCountText)
    TextView tvBuyOrSellCountText;//买入数量--买方

    @BindView(R.id.ckbTicket)
    CheckBox ckbTicket;//使用免服务费

    @BindView(R.id.tvCost)
    TextView tvCost;//费用


    @BindView(R.id.tvFee)
    TextView tvFee;//买入费用

    @BindView(R.id.tvTotalmountText)
    TextView tvTotalmountText;//实付、实收
    @BindView(R.id.tvTotalmount)
    TextView tvTotalmount;//实付、实收金额

    @BindView(R.id.tvRiskInforming)
    TextView tvRiskInforming;//买卖风险提示

    @BindView(R.id.ckbCheck)
    CheckBox ckbCheck;//寄存提示 卖出不显示
    @BindView(R.id.tvPayXeyi)
    TextView tvPayXeyi;

    //是否匿名
    @BindView(R.id.ckbAnonymous)
    CheckBox ckbAnonymous;

    @BindView(R.id.tvSell)
    TextView tvSell;//卖出
    @BindView(R.id.tvBuy)
    TextView tvBuy;//买入
    @BindView(R.id.tvTicketState)
    TextView tvTicketState;//正在使用免费券 或者服务费


    /**
     * Each start cancels the previous task of the same kind, so at most one of each is in flight.
     */
    private LoadOutOrderTask outOrderTask;
    private LoadTicketTask ticketTask;
    private SubmitOrderTask submitTask;

    /**
     * Both parsers are created in onCreateView, and the tasks call them from the background, so
     * tasks must start after the view exists (onResume is after it).
     */
    private ApiResponseParser responseParser;
    private OrderBookParser outOrderParser;
    /**
     * Shown in the ticket checkbox label once the ticket request succeeds.
     */
    private int ticketCount;

    BaseDialog promptDialog; // 提示弹窗
    BaseDialog alertDialog; //弹窗

    /**
     * Stays 0 until a ticket response carries a numeric ticket_id. The order-book request sends it
     * only while ckbTicket is checked, but placeOrder receives it as it is.
     */
    private long ticketId;

    /**
     * Packs the values under the keys onCreate reads back, so the two must stay in step.
     */
    public static OLStarHomeBuyOrSellDialogFragment newInstance(String prodCode, int dealType, int oppType, long forceUserId, long forceEntrustNo, boolean isToka) {
        Bundle args = new Bundle();
        args.putInt("type", dealType);
        args.putInt("opp_type", oppType);
        args.putString("prod_code", prodCode);
        args.putLong("force_user_id", forceUserId);
        args.putLong("force_entrust_no", forceEntrustNo);
        args.putBoolean("isTOKA", isToka);

        OLStarHomeBuyOrSellDialogFragment fragment = new OLStarHomeBuyOrSellDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        this.show(manager, tag);
    }

    /**
     * Amount filter used by onResume and after the ticket load; 0 asks the server for its default
     * amount.
     */
    int pendingAmount;

    /**
     * Last order book from a successful response. A later response without out_order leaves it
     * unchanged.
     */
    OrderBook outOrder;
    /**
     * outOrderLoaded is false while a load is pending or after it fails, which blocks Buy and
     * Sell. ticketLoaded gates order loading. amountInitialized makes the default amount and text
     * watcher apply only once.
     */
    private boolean outOrderLoaded, ticketLoaded, amountInitialized;
    /**
     * Replaced by the server's deposit_tip when present, and written to ckbCheck after each
     * successful load.
     */
    private String depositTip = "寄存(如需提货,请到持仓申请)";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, so it is set here rather than in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
        // Arguments are expected from newInstance. Each key is optional, and a missing one leaves
        // the field default (null, 0 or false).
        Bundle args = getArguments();
        if (args.containsKey("prod_code")) {
            prodCode = args.getString("prod_code");
        }
        if (args.containsKey("type")) {
            dealType = args.getInt("type");
        }
        if (args.containsKey("opp_type")) {
            oppType = args.getInt("opp_type");
        }
        if (args.containsKey("force_user_id")) {
            forceUserId = args.getLong("force_user_id");
        }

        if (args.containsKey("force_entrust_no")) {
            forceEntrustNo = args.getLong("force_entrust_no");
        }
        if (args.containsKey("isTOKA")) {
            isToka = args.getBoolean("isTOKA");
        }
        // The instanceof test already rejects null, so the first condition adds nothing to the
        // result.
        if (getActivity() != null && getActivity() instanceof OLStarHomePickActivity) {
            pickActivity = (OLStarHomePickActivity) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onCreateView ");
        View root = inflater.inflate(R.layout.olstar_home_buy_sell_dialog_fragment,
                container, false);
        unbinder = ButterKnife.bind(this, root);

        responseParser = new ApiResponseParser();
        outOrderParser = new OrderBookParser();

        // Buying always deposits the item: the deposit checkbox is shown, checked and locked.
        if (dealType == 1) {
            ckbCheck.setVisibility(View.VISIBLE);
            ckbCheck.setChecked(true);
            ckbCheck.setEnabled(false);

            tvBuy.setVisibility(View.VISIBLE);
            tvSell.setVisibility(View.GONE);
            tvBuy.setOnClickListener(this);
            tvTitle.setText("买入");//标题
            tvPriceText.setText("卖家寄卖价格：");
            tvAmountText.setText("卖家寄卖数量：");
            tvBuyOrSellCountText.setText("买入数量：");
        } else if (dealType == -1) {
            ckbCheck.setVisibility(View.GONE);

            tvBuy.setVisibility(View.GONE);
            tvSell.setVisibility(View.VISIBLE);
            tvSell.setOnClickListener(this);
            tvTitle.setText("卖出");
            tvPriceText.setText("买家求购价格：");
            tvAmountText.setText("买家求购数量：");
            tvBuyOrSellCountText.setText("卖出数量：");
        }

        // The anonymity checkbox starts checked only when the value stored under the current user
        // id is exactly "1". placeOrder sends that same stored value.
        ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(pickActivity, pickActivity.getUserId2())));
        amountMinus.setOnClickListener(this);
        amountPlus.setOnClickListener(this);
        tvPayXeyi.setOnClickListener(this);
        tvRiskInforming.setOnClickListener(this);

        ckbAnonymous.setOnCheckedChangeListener(new AnonymousCheckedListener(this));
        // LoadOutOrderTask reads ckbTicket.isChecked() when deciding whether to send ticketId, so
        // the checkbox state affects the next order-book request.
        ckbTicket.setOnCheckedChangeListener(new RefreshCheckedListener(this));

        llInfo.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        if (isToka) {
            ivLogoR1.setVisibility(View.VISIBLE);
            ivLogoR2.setVisibility(View.VISIBLE);
            ivLogoR3.setVisibility(View.VISIBLE);
            ivLogoR4.setVisibility(View.VISIBLE);
        }
        return root;
    }

    /**
     * Writes zero placeholders in the same formats the load uses: 8 decimals, or ¥ with 2
     * decimals. The fee is signed + for buying and - for selling.
     */
    final void resetAmountViews() {

        if (isToka) {
            tvCost.setText("0.00000000");
            tvFee.setText((dealType == 1 ? "+ " : "- ") + "0.00000000");
            tvTotalmount.setText("0.00000000");
            tvTotalmountText.setText(dealType == 1 ? "实付：" : "实收：");
        } else {
            tvCost.setText("¥0.00");
            tvFee.setText((dealType == 1 ? "+ " : "- ") + "¥0.00");
            tvTotalmount.setText("¥0.00");
            tvTotalmountText.setText(dealType == 1 ? "实付：" : "实收：");
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onActivityCreated ");
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Each resume restarts the load chain. Until the ticket request has succeeded, this fetches
     * the ticket first and the order book follows from its callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOutOrder(pendingAmount);
        Log.d("HomeDialogt", "onResume.........");
    }

    /**
     * The layout is changed after super.onStart so the dialog window exists. It pins the dialog to
     * the bottom at full width, with content height.
     */
    @Override
    public void onStart() {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onStart ");
        super.onStart();
        //对话框大小
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;//对话框底部显示
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度为全屏
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setAttributes(wlp);
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Buy and Sell are only clickable for their own dealType, because onCreateView registers
        // just one of them.
        switch (v.getId()) {
            case R.id.ivClose:
                hideKeyboard();
                dismiss();
                break;

            case R.id.tvBuy://买入
                // Checks run in order: data loaded, order present, counterparty order with nonzero
                // orderId, amount above 0, amount at most the counterparty amount. The first one
                // that fails ends the click.
                if (!outOrderLoaded) {
                    TaskUtil.showToast("未获取到数据", pickActivity);
                    break;
                }
                if (outOrder == null) {
                    break;
                }
                if (outOrder.entrust == null || outOrder.entrust.orderId == 0) {
                    showNoCounterpartyDialog();
                    break;
                }
                //买入数量
                int buyingCount;
                String str = etAmount.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    buyingCount = 0;
                } else {
                    buyingCount = Integer.parseInt(str);
                }
                if (buyingCount == 0) {
                    if (oppType == 0) {
                        TaskUtil.showToast("请输入买入数量", pickActivity);
                    }
                    break;
                }
                // Example: the seller offers 5 and the user enters 7, so 7 > 5 and the click
                // stops. The toast appears only when oppType is 0.
                if (buyingCount > outOrder.entrust.amount) {
                    if (oppType == 0) {
                        TaskUtil.showToast("买入数量不能大于寄卖数量", pickActivity);
                    }
                    break;
                }
                //弹出框
                showConfirmDialog();
                break;

            // Selling adds a third limit against the user's own holdings.
            case R.id.tvSell://卖出
                if (!outOrderLoaded) {
                    TaskUtil.showToast("未获取到数据", pickActivity);
                    break;
                }
                if (outOrder == null) {
                    break;
                }
                if (outOrder.entrust == null || outOrder.entrust.orderId == 0) {
                    showNoCounterpartyDialog();
                    break;
                }
                //卖出数量
                int sellingCount;
                String str1 = etAmount.getText().toString();
                if (TextUtils.isEmpty(str1)) {
                    sellingCount = 0;
                } else {
                    sellingCount = Integer.parseInt(str1);
                }

                if (sellingCount == 0) {
                    TaskUtil.showToast("请输入卖出数量", pickActivity);
                    break;
                }
                if (sellingCount > outOrder.entrust.amount) {
                    TaskUtil.showToast("卖出数量不能大于求购数量", pickActivity);
                    break;
                }
                // Example: the buyer wants 10, enableAmount is 3, and the user enters 4. The 10
                // check passes, this one fails, and the toast shows.
                if (sellingCount > outOrder.enableAmount) {
                    TaskUtil.showToast("卖出数量不能超过可卖数量", pickActivity);
                    break;
                }
                //弹出框
                showConfirmDialog();
                break;

            case R.id.amountMinus: //减少
                changeAmount(false);
                break;

            case R.id.amountPlus:
                //增加
                changeAmount(true);
                break;
            // Opens the risk notice page in the shared web view, passing the address under the
            // "urls" key.
            case R.id.tvRiskInforming:
                //买卖风险提示
                Bundle args = new Bundle();
                args.putString("urls", "https://web.market.example/sys/article/detail.do?article_id=23");
                IntentUtil.startActivity(pickActivity, CommonWebViewActivity.class, args);
                break;
            case R.id.tvPayXeyi:
                //跳转到协议web页面
                Bundle args1 = new Bundle();
                args1.putString("urls", "https://pay.market.example/pay/protocol.html");
                IntentUtil.startActivity(pickActivity, CommonWebViewActivity.class, args1);
                break;
            // Hands the same trade parameters to the full-screen trade activity and closes this
            // dialog, which also triggers dismissCallback.
            case R.id.llInfo:
                //进入交易详情
                OLStarHomeBuyOrSellActivity.start(pickActivity, prodCode, dealType, oppType, forceUserId, forceEntrustNo, isToka);
                this.dismiss();//进入页面--关掉dialog
                break;
        }
    }

    /**
     * isPlus  true 加  false 减
     */
    private void changeAmount(boolean isPlus) {

        //买入数量
        int d;
        // Empty input counts as 0. Plus always adds 1, while minus only lowers values above 1.
        // Examples: "1" minus stays "1", "" plus becomes "1", and "" minus becomes "0".
        String str2 = etAmount.getText().toString();
        if (TextUtils.isEmpty(str2)) {
            d = 0;
        } else {
            d = Integer.parseInt(str2);
        }
        if (isPlus) {
            d++;
        } else {
            if (d > 1) {
                d--;
            }
        }
        Log.d("changeAmount", "isPlus=" + isPlus + "  d==" + d);

        // Once amountWatcher is attached, this setText is an ordinary text change that it
        // receives. The selection keeps the cursor at the end.
        etAmount.setText(String.valueOf(d));
        etAmount.setSelection(String.valueOf(d).length());
    }

    /**
     * 无对手方挂单时提示：取消、立即前往
     */
    private void showNoCounterpartyDialog() {
        // The message depends only on dealType, so any value other than 1 gets the sell wording.
        String content;
        if (dealType == 1) {
            content = "当前无人发布该红人卡的寄卖信息,无法买入,是否去发布求购信息";
        } else {
            content = "当前无人发布该红人卡的求购信息,无法卖出,是否去发布寄卖信息";
        }

        // Built once and reused; only the content text changes between calls.
        if (promptDialog == null) {
            promptDialog = new PublishDialogListener(this, pickActivity);
            promptDialog.setTitleText("温馨提示");
            promptDialog.setCancelText("取消");
            promptDialog.setConfirmText("立即前往");
        }
        promptDialog.setContentText(content);
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are released. The tasks' onPostExecute checks isAdded and
        // isVisible before touching them.
        unbinder.unbind();
    }


    private void loadTicketInfo() {
        // Cancelling first keeps a single ticket request in flight when onResume fires repeatedly.
        TaskUtil.cancelTask(ticketTask);
        ticketTask = (LoadTicketTask) new LoadTicketTask().executeParallel();
    }

    /**
     * 请求当前挂单信息，免服务费券未加载时先加载券信息
     *
     * @param amountFilter 买入或卖出的数量，0表示默认的数量
     */
    void loadOutOrder(int amountFilter) {
        // The amountFilter argument is dropped when the ticket has not loaded yet. The ticket
        // task's callback reloads with pendingAmount instead.
        if (ticketLoaded) {
            TaskUtil.cancelTask(outOrderTask);
            outOrderTask = (LoadOutOrderTask) new LoadOutOrderTask(amountFilter).executeParallel();
        } else {
            loadTicketInfo();
        }

    }

    /**
     * 提交买入卖出---委托
     *
     * @param amount 买入或卖出的数量
     * @param price  委托价格
     */
    final void submitOrder(int amount, double price, long forceUserId, long forceEntrustNo) {
        // The parameters are copied into the task, so later changes to the fragment's fields don't
        // affect a pending submission.
        TaskUtil.cancelTask(submitTask);
        submitTask = (SubmitOrderTask) new SubmitOrderTask(amount, price, forceUserId, forceEntrustNo).executeParallel();
    }

    private void showOrderSubmittedDialog(String message, String entrustNo, String time) {
        // Built once. setCancelVisibility(8) passes the value of View.GONE, leaving a single
        // confirm button.
        if (alertDialog == null) {
            alertDialog = new ConfirmDialogListener(this, pickActivity);
            alertDialog.setCancelVisibility(8);
            alertDialog.setConfirmText("确定");
        }
        alertDialog.setTitleText(message);
        // The server time is reformatted to month-day hour:minute, and the order number is shown
        // as received.
        alertDialog.setContentText("*订单编号:" + (entrustNo) + "\n"
                + "*下单时间:" + DateUtil.formatDate(time, "MM-dd HH:mm"));
        // Skipped while the host activity is finishing.
        if (!pickActivity.isFinishing() && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onRefresh();
        }
    }


    /**
     * 显示弹出框
     */
    private void showConfirmDialog() {
        // An open confirm dialog is closed before a new one replaces it, so only one is on screen.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new OrderDialog(this, pickActivity, pickActivity.getUserId2(), isToka);
        if (!confirmDialog.isShowing()) {
            fillConfirmDialog();
        }
    }


    private void updateConfirmDialog() {
        //更新弹出框中的费用、实收实付
        if (confirmDialog != null && confirmDialog.isShowing()) {
            fillConfirmDialog();
        }
    }

    /** Shows the order in the confirm dialog: TOKA totals with 8 decimals, others in ¥ with 2. */
    private void fillConfirmDialog() {
        if (isToka) {
            // Price, amount, cost and fee are read from the text views, which are already
            // formatted with ¥ and the fee sign. Only the total is formatted here from
            // outOrder.totalAmount. The click checks guarantee outOrder is not null.
            confirmDialog.showTradeDialog(dealType, oppType, tvPrice.getText().toString(), etAmount.getText().toString(),
                    tvCost.getText().toString(), tvFee.getText().toString(), NumberFormatUtil.format(8, outOrder.totalAmount, false));
        } else {
            confirmDialog.showTradeDialog(dealType, oppType, tvPrice.getText().toString(), etAmount.getText().toString(),
                    tvCost.getText().toString(), tvFee.getText().toString(), "¥" + NumberFormatUtil.format(2, outOrder.totalAmount, false));
        }
    }

    /**
     * Places the order in the background. The result shows a receipt dialog on success; otherwise
     * it opens the recharge page or reloads the order book.
     */
    class SubmitOrderTask extends ParallelAsyncTask<Void, Void, Boolean> {

        int amount;
        double price;
        long forceUserId;
        long forceEntrustNo;

        public SubmitOrderTask(int amount, double price, long forceUserId, long forceEntrustNo) {
            this.amount = amount;
            this.price = price;
            this.forceUserId = forceUserId;
            this.forceEntrustNo = forceEntrustNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress shows before the request, and onPostExecute always dismisses it, even if
            // the fragment is gone by then.
            pickActivity.showProgress();
        }

        private Exception error;
        private ApiResponse result;

        private String entrustNo;
        private String entrustTime;
        private String cashOppUrl;// 余额不足时跳转的url

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // This local String shadows the result field, so the parsed response is stored
                // through this.result.
                String result = TjrCptApi.getInstance().placeOrder(
                        pickActivity.getUserId2(),//用户id
                        prodCode,//商品唯一标识码
                        dealType,//交易类型
                        amount,//买入或卖出的数量
                        price,//委托价格
                        AccountUtils.getValue(pickActivity, pickActivity.getUserId2()),//是否匿名
                        forceUserId,//对手方uid
                        forceEntrustNo,//委托编号
                        ticketId);//免服务费券ID
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    // entrust_no, entrust_time and cashOppUrl are each optional and stay null when
                    // absent. An empty response string returns false without setting error.
                    this.result = responseParser.parse(new JSONObject(result));
                    if (this.result != null && !TextUtils.isEmpty(this.result.data)) {
                        JSONObject data = new JSONObject(this.result.data);
                        if (JsonUtil.hasKey(data, "entrust_no")) {
                            entrustNo = data.getString("entrust_no");
                        }
                        if (JsonUtil.hasKey(data, "entrust_time")) {
                            entrustTime = data.getString("entrust_time");
                        }
                        //余额不足(40010)时使用此url
                        if (JsonUtil.hasKey(data, "cashOppUrl")) {
                            cashOppUrl = data.getString("cashOppUrl");
                        }
                    }
                    return this.result != null && this.result.isSuccess();
                }
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Log.d("onPostExecute", "111  etAmount==" + etAmount + " isAdded==" + isAdded()
                    + " isHidden==" + isHidden() + " isInLayout==" + isInLayout()
                    + " isRemoving==" + isRemoving() + "  isResumed==" + isResumed()
                    + "  isVisible==" + isVisible());
            pickActivity.dismissProgress();
            // Result handling only runs while the fragment is still attached and visible, because
            // it touches views and dialogs.
            if (isAdded() && isVisible()) {
                if (aBoolean) {
                    // 显示下单结果
                    showOrderSubmittedDialog(result.message, entrustNo, entrustTime);
                } else {
                    // A null result is treated as code 0 and falls to the reload branch. Code
                    // 40010 opens cashOppUrl instead of reloading.
                    switch (result != null ? result.code : 0) {
                        case 40010:  //余额不足，跳转充值
                            CommonWebViewActivity.start(pickActivity, cashOppUrl);
                            break;
                        default:
                            // 刷新当前挂单信息
                            loadOutOrder(0);
                            break;

                    }

                    // The server message and the error handler both run after the branch above, so
                    // a failed order can show a toast and an error together.
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        TaskUtil.showToast(result.message, pickActivity);
                    }
                    if (error != null) {
                        ErrorHandler.handle(pickActivity, error);
                    }
                }
            }
        }
    }

    /**
     * 获取当前挂单信息
     */
    class LoadOutOrderTask extends ParallelAsyncTask<Void, Void, Boolean> {
        /**
         * The amount this request was made for; onPostExecute compares it with the field to find
         * stale replies.
         */
        int amountFilter;
        private OrderBook loadedOrder;

        public LoadOutOrderTask(int amountFilter) {
            this.amountFilter = amountFilter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the flag at the start makes Buy and Sell show the no-data toast until this
            // load succeeds.
            outOrderLoaded = false;
        }

        private Exception error;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String result = TjrCptApi.getInstance().outOrder(
                        pickActivity.getUserId2(),//用户id
                        prodCode,//商品唯一标识码
                        dealType,//交易类型
                        oppType,//对手方约单标识
                        amountFilter,//挂单数量
                        0,//限价价格
                        ckbTicket.isChecked() ? ticketId : 0,//免服务费券id(不使用时传0)
                        forceUserId,//对手方Uid
                        forceEntrustNo);//委托编号
                Log.d("result", "result=" + result);
                if (!TextUtils.isEmpty(result)) {
                    ApiResponse response = responseParser.parse(new JSONObject(result));
                    if (response != null && !TextUtils.isEmpty(response.data)) {
                        // out_order and deposit_tip are optional. Success is decided by the
                        // response itself, even when out_order is missing.
                        JSONObject data = response.parseData();
                        if (JsonUtil.hasKey(data, "out_order")) {
                            loadedOrder = outOrderParser.parse(data.getJSONObject("out_order"));
                        }
                        if (JsonUtil.hasKey(data, "deposit_tip")) {
                            depositTip = data.getString("deposit_tip");
                        }
                        return response.isSuccess();
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Log.d("onPostExecute", "000  etAmount==" + etAmount + " isAdded==" + isAdded()
                    + " isHidden==" + isHidden() + " isInLayout==" + isInLayout()
                    + " isRemoving==" + isRemoving() + "  isResumed==" + isResumed()
                    + "  isVisible==" + isVisible());
            // Stale replies are dropped. Example: a request made for 3 returns after the user
            // typed 5, so "3" does not match "5" and nothing updates. A filter of 0 is always
            // applied.
            if (!isAdded() || !isVisible() || (amountFilter != 0
                    && !String.valueOf(amountFilter).equals(etAmount.getText().toString()))) {
                return;
            }
            Log.d("GetEntrustOrderOutTask", "aBoolean==" + aBoolean);
            // A reply without out_order keeps the previous order book on screen.
            if (loadedOrder != null) {
                outOrder = loadedOrder;
            }
            outOrderLoaded = aBoolean;
            if (aBoolean) {
                if (outOrder != null) {
                    tvEnableCount.setText(dealType == 1 ? "余额可买" + outOrder.enableAmount + "张" : "持仓可卖" + outOrder.enableAmount + "张");

                    // The default amount is written before the watcher is attached, so this first
                    // setText does not reach amountWatcher. Later loads leave the user's input
                    // alone.
                    if (!amountInitialized) {
                        etAmount.setText(String.valueOf(outOrder.defaultAmount));
                        etAmount.setSelection(String.valueOf(outOrder.defaultAmount).length());
                        etAmount.addTextChangedListener(amountWatcher);
                        amountInitialized = true;
                    }

                    if (isToka) {
                        tvCost.setText(NumberFormatUtil.format(8, outOrder.cost, false));
                        tvFee.setText((dealType == 1 ? "+ " : "- ") + NumberFormatUtil.format(8, outOrder.fee, false));
                        tvTotalmount.setText(NumberFormatUtil.format(8, outOrder.totalAmount, false));
                        tvTotalmountText.setText(dealType == 1 ? "实付：" : "实收：");
                    } else {
                        tvCost.setText("¥" + NumberFormatUtil.format(2, outOrder.cost, false));
                        tvFee.setText((dealType == 1 ? "+ " : "- ") + "¥" + NumberFormatUtil.format(2, outOrder.fee, false));
                        tvTotalmount.setText("¥" + NumberFormatUtil.format(2, outOrder.totalAmount, false));
                        tvTotalmountText.setText(dealType == 1 ? "实付：" : "实收：");
                    }

                    // The free-ticket notice shows only if the checkbox is checked, a ticket id is
                    // known, and the returned fee is exactly 0.
                    tvTicketState.setVisibility(ckbTicket.isChecked()
                            && ticketId > 0 && outOrder.fee == 0 ? View.VISIBLE : View.GONE);

                    EntrustEntity entrust = outOrder.entrust;
                    if (entrust != null) {
                        if (isToka) {
                            tvPrice.setText(NumberFormatUtil.format(8, entrust.price, false));
                        } else {
                            tvPrice.setText("¥" + NumberFormatUtil.format(2, entrust.price, false));
                        }
                        tvAmount.setText(String.valueOf(entrust.amount));
                    }

                    // 刷新确认弹窗
                    updateConfirmDialog();

                }
                if (!TextUtils.isEmpty(depositTip)) {
                    ckbCheck.setText(depositTip);
                }
            } else {
                // 获取失败，显示无值
                if (isToka) {
                    tvCost.setText(getString(R.string.novalue));
                    tvFee.setText((dealType == 1 ? "+ " : "- ") + getString(R.string.novalue));
                    tvTotalmount.setText(getString(R.string.novalue));
                } else {
                    tvCost.setText("¥" + getString(R.string.novalue));
                    tvFee.setText((dealType == 1 ? "+ " : "- ") + "¥" + getString(R.string.novalue));
                    tvTotalmount.setText("¥" + getString(R.string.novalue));
                }
                if (error != null) {
                    ErrorHandler.handle(pickActivity, error);
                }
            }
        }
    }

    /**
     * 获取当前可用免服务费券信息
     */
    class LoadTicketTask extends ParallelAsyncTask<Void, Void, Boolean> {

        /**
         * Fetches the user's free-service-fee ticket. Success unlocks the order-book load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private Exception error;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getValidFeeTicketOne(
                        pickActivity.getUserId2());//用户id
                Log.d("result", "result=" + result);
                if (!TextUtils.isEmpty(result)) {
                    ApiResponse response = responseParser.parse(new JSONObject(result));
                    if (response != null && !TextUtils.isEmpty(response.data)) {
                        JSONObject data = response.parseData();
                        // Missing or non-numeric keys leave ticketId and ticketCount as they were.
                        if (JsonUtil.hasNumber(data, "ticket_id")) {
                            ticketId = data.getLong("ticket_id");
                        }
                        if (JsonUtil.hasNumber(data, "ticket_count")) {
                            ticketCount = data.getInt("ticket_count");
                        }
                        return response.isSuccess();
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Log.d("onPostExecute", "222  etAmount==" + etAmount + " isAdded==" + isAdded()
                    + " isHidden==" + isHidden() + " isInLayout==" + isInLayout()
                    + " isRemoving==" + isRemoving() + "  isResumed==" + isResumed()
                    + "  isVisible==" + isVisible());
            // Updates nothing once the fragment is detached or hidden, so ticketLoaded stays false
            // and the next onResume retries the ticket first.
            if (!isAdded() || !isVisible()) {
                return;
            }
            if (aBoolean) {
                ckbTicket.setText("使用免服务费券(可用" + ticketCount + "张)");
                ticketLoaded = true;
                // ticketLoaded is now true, so this call takes the order-book branch instead of
                // looping back to the ticket request.
                loadOutOrder(pendingAmount);
            } else {
                if (error != null) {
                    ErrorHandler.handle(getActivity(), error);
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    /**
     * Attached to etAmount only after the first successful order load has set the default amount.
     */
    TextWatcher amountWatcher = new AmountTextWatcher(this);
    Runnable refreshRunnable = new RefreshRunnable(this);

}
