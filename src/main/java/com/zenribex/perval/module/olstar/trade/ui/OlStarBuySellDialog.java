/*
 * Shows one trade confirmation dialog in four set-ups (card trade, flash sale, purchase and
 * deposit prebuy) and passes the anonymity choice and the applicable fee to a subclass through
 * confirm. Each show method sets labels and a mode; all but the card trade start a background task
 * that writes fee or serviceFee (and payBond) into this dialog, then a subclass task refreshes the
 * views. The confirm click checks mode and whether that fee has arrived, so each show method
 * resets the matching field to -1 before starting its task.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;

import org.json.JSONObject;

/**
 * 交易(买卖借还)弹出框基类
 */
public abstract class OlStarBuySellDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Cast to BaseBarActivity by both fee tasks to get the current user id; with any other context
     * the request throws, which the tasks catch and report as false.
     */
    Context context;
    private LinearLayout amountLayout;
    private View closeView;

    /**
     * 手续费服务费的显示
     */
    TextView feeView;
    private TextView feeTextView;

    /**
     * Package-visible, like feeView, priceView, rightTopView, payAmountView and
     * contactPayBondView, so the task subclasses in this package can update it after a fee
     * request.
     */
    TextView confirmView;
    private TextView titleView;
    private TextView amountTextView;
    /**
     * 价格
     */
    TextView priceView;
    /**
     * 右上方数量
     */
    TextView rightTopView;
    private TextView priceTextView;
    private TextView payAmountTextView;
    /**
     * 应付额支付额
     */
    TextView payAmountView;
    private LinearLayout payAmountTextLayout;

    private CheckBox anonymousCheckBox;
    /**
     * Holds the userId given to the constructor and serves as the preference key under which the
     * anonymous flag is read and written as "1" or "0".
     */
    String settingKey;

    /**
     * 租赁价格
     */
    private LinearLayout rentLayout;
    private TextView rentView;

    /**
     * 定金预约交易，保证金
     */
    private LinearLayout contactLayout;
    TextView contactPayBondView;

    /**
     * -1 means no fee loaded; FeeTask overwrites it, showFlashSale and showBuy reset it, and
     * confirm in modes 1 and 2 is refused while it stays -1.
     */
    double fee = -1;//手续费
    /**
     * Same -1 sentinel for the prebuy path: set by BondFeeTask, reset by showPrebuy, required
     * before confirm in mode 3.
     */
    double serviceFee = -1;//服务费
    /**
     * Starts as the bond passed to showPrebuy and is replaced by the server's pay_bond when the
     * response has one; it is displayed but never passed to confirm.
     */
    double payBond = 0;//保证金 （定金预约）

    /**
     * Only the latest task of each kind is kept, so a new show call can cancel the previous
     * request.
     */
    private FeeTask feeTask;
    private BondFeeTask bondTask;

    /*** 模式：1 秒杀 2 购买 3 定金预约 ** */
    private int mode = -1;

    /**
     * Views must exist before listeners are bound, so initViews runs first and the content view is
     * set before any show method can run.
     */
    public OlStarBuySellDialog(Context context, String userId) {
        super(context);
        this.context = context;
        this.settingKey = userId;
        View contentView = initViews();
        setContentView(contentView);
        bindListeners();
    }

    /**
     * 初始化界面
     */
    private View initViews() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.olstar_trade_dialog_buy_sell, null);
        closeView = view.findViewById(R.id.ivClose);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        priceView = (TextView) view.findViewById(R.id.tvPrice);
        priceTextView = (TextView) view.findViewById(R.id.tvPriceText);
        amountLayout = (LinearLayout) view.findViewById(R.id.llAmount);
        amountTextView = (TextView) view.findViewById(R.id.tvAmountText);
        rightTopView = (TextView) view.findViewById(R.id.take_money_content_text_top_right);
        feeView = (TextView) view.findViewById(R.id.tvFee);
        feeTextView = (TextView) view.findViewById(R.id.tvFeeText);
        payAmountTextView = (TextView) view.findViewById(R.id.tvPayAmountText);
        payAmountView = (TextView) view.findViewById(R.id.tvPayAmount);
        confirmView = (TextView) view.findViewById(R.id.tvConfirm);
        anonymousCheckBox = (CheckBox) view.findViewById(R.id.ckbAnonymous);
        // The saved state is applied before the change listener is attached, so restoring it does
        // not write the preference back.
        anonymousCheckBox.setChecked("1".equals(AccountUtils.getValue(context, settingKey)));
        anonymousCheckBox
                .setOnCheckedChangeListener(new OlStarBuySellCheckListener(this));
        payAmountTextLayout = (LinearLayout) view.findViewById(R.id.llPayAmountText);

        rentLayout = (LinearLayout) view.findViewById(R.id.llRent);
        rentView = (TextView) view.findViewById(R.id.tvRent);

        contactLayout = (LinearLayout) view.findViewById(R.id.llContact);
        contactPayBondView = (TextView) view.findViewById(R.id.tvContactPayBond);
        return view;
    }

    private void bindListeners() {
        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        anonymousCheckBox.setOnClickListener(this);
    }

    /**
     * 交易：买卡、卖卡、借卡、还卡
     *
     * @param cardType 1:买卖 其他:借还
     * @param stage    0:买卡/借卡 其他:卖卡/还卡
     * @param tradeIV  交易数据，为空时提示参数错误
     * @param cost     单价
     * @param amount   数量
     * @param fee      手续费
     * @param rent     租金
     * @param payPrice 应付金额，与计算结果不同时以计算结果为准
     */
    public void showCardDialog(short cardType, int stage,
                               ContractQuote tradeIV, String cost, String amount, double fee,
                               double rent, double payPrice) {
        // A null quote stops here with a toast, before any view changes or the dialog shows.
        if (tradeIV == null) {
            TaskUtil.showToast("参数错误", context);
            return;
        }
        // cost and amount must parse as numbers, or parseDouble throws before the dialog shows.
        // Example: cost "1.5", amount "10", fee 0.2 and rent 0.3 give 15.5, which then replaces
        // payPrice.
        double need2Pay = Double.parseDouble(cost) * Double.parseDouble(amount) + fee
                + rent;
        Log.d("showDialog", "need2Pay==" + payPrice + "  need2Pay2==" + need2Pay);
        //以计算出的应付金额为准：
        if (need2Pay != payPrice)
            payPrice = need2Pay;
        // Buy and borrow show the pay total in red or green respectively; sell and return hide the
        // pay row.
        if (cardType == 1) {
            if (stage == 0) {
                //买卡
                payAmountView.setText(NumberFormatUtil.format(2, payPrice, false));
                payAmountTextLayout.setVisibility(View.VISIBLE);
                titleView.setText("买卡");
                amountTextView.setText("购买量(张)");
                confirmView.setText("确认买卡");
                confirmView
                        .setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
                int color = ContextCompat
                        .getColor(context, R.color.quotation_red_color);
                payAmountView.setTextColor(color);
                anonymousCheckBox
                        .setButtonDrawable(R.drawable.selector_checkbox_orange);
            } else {
                payAmountTextLayout.setVisibility(View.GONE);
                //卖卡
                titleView.setText("卖卡");
                amountTextView.setText("卖卡数量(张)");
                confirmView.setText("确认卖卡");
                confirmView
                        .setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
                anonymousCheckBox
                        .setButtonDrawable(R.drawable.selector_checkbox_green);
            }
        } else {
            if (stage == 0) {
                //借卡
                payAmountView.setText(NumberFormatUtil.format(2, payPrice, false));
                payAmountTextLayout.setVisibility(View.VISIBLE);
                titleView.setText("借卡");
                amountTextView.setText("借卡数量(张)");
                confirmView.setText("确认借卡");
                payAmountView.setTextColor(ContextCompat.getColor(context, R.color.quotation_green_color));
                confirmView
                        .setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
                anonymousCheckBox
                        .setButtonDrawable(R.drawable.selector_checkbox_green);
            } else {
                //还卡
                payAmountTextLayout.setVisibility(View.GONE);
                titleView.setText("还卡");
                amountTextView.setText("还卡数量(张)");
                confirmView.setText("确认还卡");
                confirmView
                        .setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
                anonymousCheckBox
                        .setButtonDrawable(R.drawable.selector_checkbox_orange);
            }
        }
        // Set for all four branches; cost and amount are shown exactly as passed, without
        // formatting.
        priceView.setText(cost);
        rightTopView.setText(amount);
        feeView.setText(NumberFormatUtil.format(2, fee, false));
        anonymousCheckBox.setChecked("1"
                .equals(AccountUtils.getValue(context, settingKey)));
        // This path sets mode to -1, so the confirm check passes the fee shown here.
        mode = -1;
        this.fee = fee;
        show();
    }

    /**
     * 秒杀
     */
    public void showFlashSale(FlashSaleItem item) {
        // Mode 1 makes confirm wait for the fee that FlashSaleTask loads.
        mode = 1;
        titleView.setText("秒杀");
        amountTextView.setText("购买量(张)");
        payAmountTextLayout.setVisibility(View.VISIBLE);
        confirmView.setText("确认");
        anonymousCheckBox.setText("匿名秒杀");
        anonymousCheckBox.setChecked("1".equals(AccountUtils.getValue(context, settingKey)));
        // Cancelling the old task and resetting fee to -1 keeps confirm refused until the new
        // request succeeds; seckillPrice and limitCount are sent as the request's price and
        // amount.
        TaskUtil.cancelTask(feeTask);
        fee = -1;
        feeTask = new FlashSaleTask(this, item.prodCode, String.valueOf(item.seckillPrice), String.valueOf(item.limitCount), item);
        feeTask.execute();
        show();
    }

    /**
     * 购买
     */
    public void showBuy(FlashSaleItem item) {
        // Mode 2 follows the same fee rule as mode 1, but BuyTask computes the total as price
        // times count plus fee.
        mode = 2;
        titleView.setText("购买");
        amountTextView.setText("购买量(张)");

        payAmountTextView.setVisibility(View.VISIBLE);
        payAmountView.setVisibility(View.VISIBLE);
        confirmView.setText("确认");
        anonymousCheckBox.setVisibility(View.VISIBLE);
        anonymousCheckBox.setChecked("1".equals(AccountUtils.getValue(context,
                settingKey)));
        TaskUtil.cancelTask(feeTask);
        fee = -1;
        feeTask = new BuyTask(this, item.prodCode, String.valueOf(item.seckillPrice), String.valueOf(item.limitCount), item);
        feeTask.execute();
        show();
    }

    /**
     * 定金预约：显示服务费和保证金
     *
     * @param bond     保证金
     * @param count    定金预约的数量
     * @param cardType 1：看涨 其他：看跌
     */
    public void showPrebuy(String cardTitle, String cardCode,
                           double price, double bond, int count, short cardType) {
        // Mode 3 switches confirm to serviceFee; payBond starts at the given bond so it can be
        // shown before the request returns.
        mode = 3;
        this.payBond = bond;
        // An empty title falls back to a label chosen by cardType: 1 gives 看涨, any other value 看跌.
        if (!TextUtils.isEmpty(cardTitle)) {
            titleView.setText(cardTitle);
        } else {
            titleView.setText("定金购物"
                    + (cardType == 1 ? "(看涨)" : "(看跌)"));
        }
        payAmountTextLayout.setVisibility(View.GONE);
        payAmountTextLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.VISIBLE);
        confirmView.setText("支付");
        anonymousCheckBox.setVisibility(View.GONE);
        priceTextView.setText("预购价(元):");
        amountTextView.setText("预购量(张):");
        feeTextView.setText("服务费:");
        if (cardType == 1) {
            confirmView
                    .setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);

        } else {
            confirmView
                    .setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
        }
        priceView.setText(NumberFormatUtil.format(2, price, false));
        rightTopView.setText(String.valueOf(count));
        contactPayBondView.setText(NumberFormatUtil.format(2, bond, false));


        // cardType is sent as the request type; serviceFee is reset so confirm stays refused until
        // PrebuyTask reports success.
        TaskUtil.cancelTask(bondTask);
        serviceFee = -1;
        bondTask = new PrebuyTask(this, cardCode, String.valueOf(price), String.valueOf(count), cardType);
        bondTask.execute();
        show();
    }

    @Override
    public void onClick(View v) {
        // Close and an accepted confirm both dismiss; a refused confirm shows a toast and returns,
        // leaving the dialog open for another try.
        switch (v.getId()) {
            case R.id.ivClose:
                onCancel();
                dismiss();
                break;
            case R.id.tvConfirm:
                // Mode 3 confirms with serviceFee only; payBond is not passed on.
                if (mode == 3) {
                    if (serviceFee == -1) {
                        TaskUtil.showToast("没有获取到服务费,请重新获取", context);
                        return;
                    }
                    confirm(anonymousCheckBox.isChecked(), serviceFee);
                } else {
                    // With mode -1 (set by showCardDialog), the fee-loaded check is skipped and
                    // confirm receives fee as it stands.
                    if (mode == -1 || fee != -1) {
                        confirm(anonymousCheckBox.isChecked(), fee);
                    } else {
                        TaskUtil.showToast("没有获取到手续费,请重新获取", context);
                        return;
                    }
                }
                // Runs only after confirm has been called; refused clicks have already returned.
                onConfirm();
                dismiss();
                break;
            case R.id.ckbAnonymous:
                if (anonymousCheckBox.isChecked())
                    anonymousCheckBox.setChecked(true);
                else
                    anonymousCheckBox.setChecked(false);
                break;
            default:
                break;
        }
    }

    /**
     * 确认回调：是否匿名及费用
     */
    public abstract void confirm(Object anonymousObject, double fee);

    /**
     * Sends the stored code, price and amount instead of execute's params, with fixed arguments 1
     * and 0.0, and writes the result into the dialog's fee from the background thread.
     */
    class FeeTask extends AsyncTask<String, Void, Boolean> {
        private String code;
        private String price;
        private String amount;

        public FeeTask(String code, String price, String amount) {
            this.code = code;
            this.price = price;
            this.amount = amount;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return requestFee(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        /**
         * Returns the server's success flag whenever the response has one; success with no data or
         * fee key returns true but leaves fee at -1, so confirm is still refused. Empty responses,
         * JSON errors and failed casts return false.
         */
        protected Boolean requestFee(String... params) {
            try {
                String response = TjrCptApi.getInstance().getFeeCounter(
                        String.valueOf(((BaseBarActivity) context).getApp().getCurrentUser().getUserId()),
                        code, price, amount, (short) 1, 0.0);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    if (JsonUtil.hasKey(json, "success")) {
                        boolean isSuccess = json.getBoolean("success");
                        if (isSuccess) {
                            if (JsonUtil.hasKey(json, "data")) {
                                JSONObject feeJson = json.getJSONObject("data");
                                if (JsonUtil.hasKey(feeJson, "fee")) {
                                    fee = feeJson.getDouble("fee");
                                    TaskUtil.log(Log.VERBOSE, "getFee is " + fee);
                                }
                            }
                        }
                        return isSuccess;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Subclasses override this and call it first; here it only defers to AsyncTask's
         * onPostExecute, which does nothing by default.
         */
        protected void onResult(Boolean result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Counterpart of FeeTask for the prebuy path: calls getContractFee with the stored type and
     * fills serviceFee and, when present, payBond.
     */
    public class BondFeeTask extends AsyncTask<String, Void, Boolean> {
        private String code;
        private String price;
        private String amount;

        private short type;

        public BondFeeTask(String code, String price, String amount, short type) {
            this.code = code;
            this.price = price;
            this.amount = amount;
            this.type = type;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return requestFeeAndBond(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        /**
         * Same result rules as requestFee: the success flag is returned even if fee or pay_bond is
         * absent, and a missing key leaves the current value in place.
         */
        protected Boolean requestFeeAndBond(String... params) {
            try {
                String response = TjrCptApi.getInstance().getContractFee(
                        String.valueOf(((BaseBarActivity) context).getApp().getCurrentUser().getUserId()),
                        code, price, amount, type);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    if (JsonUtil.hasKey(json, "success")) {
                        boolean isSuccess = json.getBoolean("success");
                        if (isSuccess) {
                            if (JsonUtil.hasKey(json, "data")) {
                                JSONObject feeJson = json.getJSONObject("data");
                                if (JsonUtil.hasKey(feeJson, "fee")) {
                                    serviceFee = feeJson.getDouble("fee");
                                    TaskUtil.log(Log.VERBOSE, "getFee is "
                                            + serviceFee);
                                }
                                if (JsonUtil.hasKey(feeJson, "pay_bond")) {
                                    payBond = feeJson.getDouble("pay_bond");
                                    TaskUtil.log(Log.VERBOSE, "pay_bond is "
                                            + payBond);
                                }
                            }
                        }
                        return isSuccess;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Base hook for PrebuyTask; it only calls AsyncTask's empty onPostExecute.
         */
        protected void onResult(Boolean result) {
            super.onPostExecute(result);
        }
    }

}
