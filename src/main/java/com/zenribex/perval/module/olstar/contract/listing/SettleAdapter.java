/*
 * Lists contract orders for pickup (提货) and lets the user request a pickup or cancel a pending
 * request. getView recycles rows through a SettleViewHolder. bind fills the row, runs a countdown
 * to the pickup deadline and wires the button by doneState: -2 opens the pickup dialog, and -3
 * builds a CancelWithdrawDialog into the shared cancelDialog field and shows it. Confirming that
 * dialog calls submitSettle, which replaces any earlier SettleTask and runs the cancel request off
 * the main thread. On success the task notifies settleResultListener and dismisses the dialog; on
 * failure it reports the error or shows the server's message.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.contract.fragment.ContractSettleFragment;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SettleAdapter extends HttpListAdapter<ContractEntrustEntity> {
    Context context;
    String accountId;
    ContractSettleFragment.AddressSelectListener settleDialogListener;
    /**
     * Shared by all rows and replaced on each click of a -3 row's button, so it refers only to the
     * most recently built cancel dialog.
     */
    BaseDialog cancelDialog;
    ContractSettleFragment.SettleCallback settleResultListener;
    /**
     * The last submitted task, kept so that the next submit can cancel it first.
     */
    private SettleTask settleTask;

    public SettleAdapter(Context context,
                         ContractSettleFragment.AddressSelectListener settleDialogListener,
                         ContractSettleFragment.SettleCallback settleResultListener) {
        this.context = context;
        this.settleDialogListener = settleDialogListener;
        this.settleResultListener = settleResultListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.contract_settle_item, parent, false);
            holder = new SettleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SettleViewHolder)convertView.getTag();
        }
        if (holder != null) {
            holder.bind(position);
        }
        return convertView;
    }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Cancels the previous task through TaskUtil before storing the new one. The arguments become
     * the contract id, trade date and price of the cancel call.
     */
    final void submitSettle(String contractId, String tradeDate, String price, BaseDialog dialog) {
        TaskUtil.cancelTask(settleTask);
        settleTask = (SettleTask) new SettleTask(contractId, tradeDate, price, dialog)
            .executeParallel();
    }

    public interface OnSettleListener {
        void onSettleComplete();
    }

    /**
     * Sends the cancel request in the background and handles the outcome on the main thread.
     * message and error carry the failure details from settle to handleResult.
     */
    class SettleTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private String contractId, tradeDate, price;
        private String message;
        private Exception error;
        BaseDialog dialog;

        private SettleTask(String contractId, String tradeDate, String price, BaseDialog dialog) {
            this.contractId = contractId;
            this.tradeDate = tradeDate;
            this.price = price;
            this.dialog = dialog;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The varargs are not forwarded because settle ignores them.
            return this.settle();
        }

        /**
         * Returns true only when the response is non-empty JSON whose success is true. A response
         * with success false and a msg returns false and keeps the text for the warning dialog.
         */
        protected Boolean settle(Void... params) {
            try {
                // Uses the adapter's accountId, which stays null until setAccountId is called.
                String result = TjrCptApi.getInstance().cancelTakeContractProd(accountId, contractId, tradeDate, price);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = new JSONObject(result);
                    //message
                    if (JsonUtil.hasKey(obj, "msg")) {
                        message = obj.getString("msg");
                    }
                    if (JsonUtil.hasKey(obj, "success") && obj.getBoolean("success")) {
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (HttpException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            }
            // Reached on an empty response, on a missing or false success, and after any caught
            // exception.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // settleResultListener is the constructor argument and is used without a null
                // check.
                SettleAdapter.this.settleResultListener.onSettled();
                // The confirm dialog is dismissed only on success, so the user can confirm again
                // after a failure.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                // A transport or parse error takes priority over any server message; when there is
                // neither, a failed request shows nothing.
                if (error != null) {
                    ErrorHandler.handle(context, error);
                } else if (!TextUtils.isEmpty(message)) {
                    // This local shadows the task's dialog field, so the warning opens while the
                    // confirm dialog stays open behind it.
                    BaseDialog dialog = new WarningDialog(this, context);
                    dialog.setTitleText("警告");
                    dialog.setContentText(message);
                    dialog.show();
                }
            }
        }
    }

    class SettleViewHolder {
        /**
         * Gives the package-level listeners, dialogs and timer access to the outer adapter.
         */
        final SettleAdapter adapter = SettleAdapter.this;
        private CountDownTimer countDownTimer;
        private View typeBackground;
        TextView getButton;
        ImageView sign;
        TextView name;
        TextView price;
        TextView averageValue;
        TextView orderRate;
        TextView rate;
        TextView deposit;
        TextView returnValue;
        TextView time;

        public SettleViewHolder(View v) {
            typeBackground = v.findViewById(R.id.viewTypeBg);
            getButton = (TextView) v.findViewById(R.id.tv_get);
            sign = (ImageView) v.findViewById(R.id.tv_sign);
            name = (TextView) v.findViewById(R.id.tv_name);
            price = (TextView) v.findViewById(R.id.tv_price);
            averageValue = (TextView) v.findViewById(R.id.tv_average_value);
            orderRate = (TextView) v.findViewById(R.id.tv_order_rate);
            rate = (TextView) v.findViewById(R.id.tv_rate);
            deposit = (TextView) v.findViewById(R.id.tv_deposit);
            returnValue = (TextView) v.findViewById(R.id.tv_return);
            time = (TextView) v.findViewById(R.id.tv_time);
        }

        private void bind(int position) {
            final ContractEntrustEntity order = getItemAt(position);
            // order.time is read as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss, and the same
            // value drives the countdown below.
            time.setText(DateUtil2.reformatTime(order.time, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            // Reset to black because an expired earlier item may have left this recycled row grey.
            time.setTextColor(Color.parseColor("#000000"));
            // For example, 3600 seconds left gives 3600000 ms; zero or less means pickup has
            // ended.
            long millis = DateUtil2.secondsUntil(order.time) * 1000L;
            // Stops the timer of the item this row showed before, so its onFinish cannot overwrite
            // the new item's time text or button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (millis > 0) {
                // Re-enabled here because onFinish or an expired earlier item may have disabled
                // the button.
                getButton.setEnabled(true);
                countDownTimer = new SettleCountDownTimer(this, millis, 1000);
                countDownTimer.start();
            }else{
                getButton.setEnabled(false);
                time.setText("提货已结束");
                time.setTextColor(Color.parseColor("#959595"));
            }
            orderRate.setText(NumberFormatUtil.format(2, order.profitRate, true) + "%");
            orderRate.setTextColor(NumberFormatUtil.getRateColor(context, order.profitRate));
            averageValue.setText("¥" + NumberFormatUtil.format(2, order.avgPrice, false));
            rate.setText(NumberFormatUtil.format(2, order.profit, true));
            rate.setTextColor(NumberFormatUtil.getRateColor(context, order.profit));
            // Same direction styling as the position list: 1 is red with an up arrow and -1 is
            // green with a down arrow; other values leave these views as they were.
            if (order.entrustBs == 1) {
                typeBackground.setSelected(false);
                sign.setBackgroundColor(Color.parseColor("#ff4444"));
                sign.setImageResource(R.drawable.ic_arrow_up_white);
            } else if (order.entrustBs == -1) {
                typeBackground.setSelected(true);
                sign.setBackgroundColor(Color.parseColor("#34ca9a"));
                sign.setImageResource(R.drawable.ic_arrow_down_white);
            }

            price.setText("¥" + NumberFormatUtil.format(2, order.last, false));
            deposit.setText("¥" + NumberFormatUtil.format(2, order.payBond, false));
            name.setText(order.prodName);
            returnValue.setText("¥" + NumberFormatUtil.format(2, order.tolIncome, false));

            // Only doneState -2 and -3 set the button's text and click listener.
            if (order.doneState == -2) {
                // 未提货 可提货
                getButton.setText("提货");
                getButton.setOnClickListener(new SettleConfirmClickListener(this, order));
            } else if (order.doneState == -3) {
                // 已申请提货
                getButton.setText("撤销提货");
                // Each click builds a new cancel dialog for this order and stores it in the
                // adapter before it is shown.
                getButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog = new CancelWithdrawDialog(SettleViewHolder.this, context, order);
                        cancelDialog.setTitleText("提示");
                        cancelDialog.setContentText("是否确认撤销提货?");
                        // Shows the dialog through CancelWithdrawClickListener, which reads
                        // adapter.cancelDialog, so the assignment above must happen first.
                        new CancelWithdrawClickListener(SettleViewHolder.this).onClick(v);
                    }
                });
            }
        }
    }
}
