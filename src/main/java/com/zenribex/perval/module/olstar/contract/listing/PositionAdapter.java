/*
 * Renders each held contract position as a list row with price and profit figures, a live
 * countdown for the transfer window, and buttons for setting close prices and for transferring.
 * getView recycles rows through a PositionViewHolder kept in the view tag, and bind fills that
 * holder from the item at the given position. Each row holds at most one CountDownTimer, which
 * bind cancels and replaces. The timer and the click listeners reach the adapter's context,
 * account and transferListener through the holder's adapter field, and transferListener is called
 * after a transfer or a close-price change is confirmed.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.NumberFormatUtil;

public class PositionAdapter extends HttpListAdapter<ContractEntrustEntity> {
    Context context;
    String account;
    /**
     * Called by TransferCallback and SettleCompleteCallback without a null check, so it must be
     * non-null before any dialog confirms.
     */
    OnTransferListener transferListener;

    public PositionAdapter(Context context, String accountId, OnTransferListener transferListener) {
        this.transferListener = transferListener;
        this.context = context;
        this.account = accountId;
    }

    /**
     * Inflates a row only when there is no convertView and stores the holder in its tag; a
     * recycled view reuses the stored holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.contract_position_item, parent, false);
            holder = new PositionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder)convertView.getTag();
        }
        // Skips binding when a recycled view's tag holds no holder.
        if (holder != null) {
            holder.bind(position);
        }
        return convertView;
    }

    /**
     * Takes effect for dialogs opened afterwards, because the click listeners read account when
     * clicked.
     */
    public void setAccount(String accountId) {
        this.account = accountId;
    }

    /**
     * Lives as long as its recycled row view, so the same holder is rebound to different items and
     * must reset everything an earlier item changed.
     */
    class PositionViewHolder {
        /**
         * Gives the package-level timers and listeners access to the outer adapter.
         */
        final PositionAdapter adapter = PositionAdapter.this;
        private CountDownTimer countDownTimer;
        private View typeBackground;
        private TextView nowPrice;
        private ImageView sign;
        private TextView name;
        private TextView buyPrice;
        private TextView orderRate;
        private TextView profit;
        private TextView deposit;
        private TextView scrapValue;
        private TextView saleSet;
        /**
         * Package-visible because TransferCountDownTimer rewrites time and sale on every tick and
         * on finish.
         */
        TextView time;
        TextView sale;
        private TextView saleLabel;
        private TextView saleLabel2;

        PositionViewHolder(View v) {
            typeBackground = v.findViewById(R.id.viewTypeBg);
            nowPrice = (TextView) v.findViewById(R.id.tv_now_price_value);
            sign = (ImageView) v.findViewById(R.id.tv_sign);
            name = (TextView) v.findViewById(R.id.tv_name);
            buyPrice = (TextView) v.findViewById(R.id.tv_buy_price_value);
            orderRate = (TextView) v.findViewById(R.id.tv_order_rate);
            profit = (TextView) v.findViewById(R.id.tv_profit);
            deposit = (TextView) v.findViewById(R.id.tv_deposit);
            scrapValue = (TextView) v.findViewById(R.id.tv_scrap_value);
            saleSet = (TextView) v.findViewById(R.id.tv_sale_set);
            time = (TextView) v.findViewById(R.id.tv_time);
            sale = (TextView) v.findViewById(R.id.tv_sale);
            saleLabel = (TextView) v.findViewById(R.id.tv_sale_label);
            saleLabel2 = (TextView) v.findViewById(R.id.tv_sale_label2);
        }

        void bind(int position) {
            final ContractEntrustEntity order = getItemAt(position);
            // Set on every bind so that a recycled row drops the expired text an earlier item left
            // on this button.
            sale.setText("转让订单,退还" + NumberFormatUtil.format(2, order.tolIncome, false) + "元");
            // Remaining transfer time in milliseconds. For example, 90 seconds left gives 90000;
            // zero or less means the window has closed.
            long millis = DateUtil2.secondsUntil(order.time) * 1000L;
            // a recycled row may still run the previous item's countdown
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Ticks every 1000 ms. When the split yields four parts, a tick restores the black
            // time text and re-enables sale after an expired earlier item greyed it.
            if (millis > 0) {
                countDownTimer = new TransferCountDownTimer(this, millis, 1000);
                countDownTimer.start();
            } else {
                // No timer is started, so the row is shown as expired immediately and transfer is
                // disabled.
                time.setText("已过期");
                time.setTextColor(Color.parseColor("#959595"));
                sale.setEnabled(false);
                sale.setText("转让期已结束，无法转让");
            }
            // A value of 1 styles the row red with an up arrow and -1 green with a down arrow; any
            // other value changes none of these views.
            if (order.entrustBs == 1) {
                Log.d("154", "position bs == 1");
                sale.setTextColor(Color.parseColor("#ff4444"));
                ViewCompat.setBackground(sale, ContextCompat.getDrawable(context, R.drawable.selector_red_white));
                typeBackground.setSelected(false);
                sign.setBackgroundColor(Color.parseColor("#ff4444"));
                sign.setImageResource(R.drawable.ic_arrow_up_white);
            } else if (order.entrustBs == -1) {
                Log.d("154", "position bs == -1");
                sale.setTextColor(Color.parseColor("#34ca9a"));
                ViewCompat.setBackground(sale, ContextCompat.getDrawable(context, R.drawable.selector_green_white));
                typeBackground.setSelected(true);
                sign.setBackgroundColor(Color.parseColor("#34ca9a"));
                sign.setImageResource(R.drawable.ic_arrow_down_white);
            }
            // Money fields get two decimals and a ¥ prefix, and the rate and profit colours come
            // from getRateColor of the same value.
            nowPrice.setText("¥" + NumberFormatUtil.format(2, order.last, false));
            deposit.setText("¥" + NumberFormatUtil.format(2, order.payBond, false));
            scrapValue.setText("¥" + NumberFormatUtil.format(2, order.invalidPrice, false));
            name.setText(order.prodName);
            orderRate.setText(NumberFormatUtil.format(2, order.profitRate, true) + "%");
            orderRate.setTextColor(NumberFormatUtil.getRateColor(context, order.profitRate));
            buyPrice.setText("¥" + NumberFormatUtil.format(2, order.avgPrice, false));
            profit.setText(NumberFormatUtil.format(2, order.profit, false));
            profit.setTextColor(NumberFormatUtil.getRateColor(context, order.profit));
            // A close price of exactly 0 counts as not set and shows 未设置 instead of a number.
            // saleLabel2 holds the high price and saleLabel the low one.
            if (order.closeHighPrice == 0) {
                saleLabel2.setText("未设置");
            } else {
                saleLabel2.setText(NumberFormatUtil.format(2, order.closeHighPrice, false));
            }
            if (order.closeLowPrice == 0) {
                saleLabel.setText("未设置");
            } else {
                saleLabel.setText(NumberFormatUtil.format(2, order.closeLowPrice, false));
            }
            // New listeners are attached on every bind, so a click acts on the current item and
            // not on the one this row showed before.
            saleSet.setOnClickListener(new SettleClickListener(this, order));
            sale.setOnClickListener(new TransferClickListener(this, order));
        }
    }

    /**
     * Called after a transfer or a close-price change is confirmed in its dialog.
     */
    public interface OnTransferListener {
        void onTransferComplete();
    }
}
