/*
 * Card list adapter for flash-sale items, where each row shows price, limit count, a buy button
 * and a live countdown to the item's end time. Rows are recycled through a holder kept in the view
 * tag. Binding picks the button state from isDone and starts a CardCountDownTimer that writes back
 * into the same holder. A tap on buy goes through CardBuyClickListener to showTradeDialog, which
 * stores the item in entity and opens one reused dialog. The dialog's confirm calls startBuy,
 * whose BuyTask posts the order in the background and, on success, marks entity done and redraws
 * the list.
 */
package com.zenribex.perval.module.home.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONObject;

/**OL股卡片列表适配器
 * Package:com.zenribex.perval.module.home.adapter
 */
public class OlstarCardAdapter2 extends HttpListAdapter<FlashSaleItem> {
    TJRBaseToolBarActivity activity;
    /**
     * This is created on the first showTradeDialog call and reused after that; until then it is
     * null.
     */
    OlStarBuySellDialog tradeDialog;
    /**
     * Only the latest request is tracked, because startBuy cancels the previous task before it
     * replaces this one.
     */
    private BuyTask buyTask;
    /**
     * This is the item most recently passed to showTradeDialog; BuyTask reads it when it runs and
     * marks it done on success.
     */
    FlashSaleItem entity;
    private String tradeAccount;

    public OlstarCardAdapter2(TJRBaseToolBarActivity activity, String tradeAccount) {
        // A default image resource and a 6 dp value converted to pixels go to the base
        // constructor.
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(activity, 6.0f));
        this.activity = activity;
        this.tradeAccount = tradeAccount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // A null convertView means a new row, so it is inflated and its holder stored in the tag;
        // otherwise the recycled row's holder, with any running timer, is reused.
        if (convertView == null) {
            convertView = ViewInflater.inflate(activity, R.layout.home_new_olstarcard_item);
            holder = new CardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class CardViewHolder {
        /**
         * The outer adapter is exposed here so that CardBuyClickListener can reach showTradeDialog
         * through the holder.
         */
        final OlstarCardAdapter2 adapter = OlstarCardAdapter2.this;
        ImageView headView;
        TextView nameView, codeView, priceView, numView, buyButton, dayView, hourView, minuteView, secondView;
        /**
         * This timer drives the row's current countdown, and bind cancels it before the recycled
         * row shows another item.
         */
        CountDownTimer countDownTimer;

        public CardViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.olstarName);
            priceView = (TextView) view.findViewById(R.id.tvSeckillPrice);
            numView = (TextView) view.findViewById(R.id.tvNum);
            codeView = (TextView) view.findViewById(R.id.olstarCode);
            headView = (ImageView) view.findViewById(R.id.ivOlstarHead);
            buyButton = (TextView) view.findViewById(R.id.tvBuy);
            dayView = (TextView) view.findViewById(R.id.tvDay);
            hourView = (TextView) view.findViewById(R.id.tvHour);
            minuteView = (TextView) view.findViewById(R.id.tvMinute);
            secondView = (TextView) view.findViewById(R.id.tvSec);
        }

        public void bind(int position) {
            // A null item leaves the row exactly as it was.
            FlashSaleItem item = getItemAt(position);
            if (item != null) {
                displayImage(item.prodImg, headView);
                nameView.setText(item.prodName);
                codeView.setText(item.prodCode);
                numView.setText(String.valueOf(item.limitCount));
                priceView.setText(NumberFormatUtil.format(2, item.seckillPrice, false));
                // The timer is cancelled first because a recycled holder may still be counting for
                // its previous item, which would overwrite these digits and finally mark this row
                // done.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // isDone -1 shows an invalid button with a zeroed countdown, 0 enables buying and
                // wires the click, and 1 shows the finished state.
                if (item.isDone == -1) {
                    setBuyState(item.isDone);
                    setCountdownDisplay(true);
                } else if (item.isDone == 0) {
                    setBuyState(item.isDone);
                    // The listener is attached only to buyable items; the other states disable the
                    // button instead.
                    buyButton.setOnClickListener(new CardBuyClickListener(this, item));
                } else if (item.isDone == 1) {
                    setBuyState(item.isDone);
                }
                // Buyable and finished items both count down to endTime, while invalid items never
                // start a timer.
                if (item.isDone == 0 || item.isDone == 1) {
                    // Seconds to endTime become milliseconds (90 s gives 90000 ms), ticking once a
                    // second; zero or a negative value means the item has already ended, so the
                    // digits show 00.
                    long ms = DateUtil2.secondsUntil(item.endTime) * 1000L;
                    if (ms > 0) {
                        setCountdownDisplay(false);
                        countDownTimer = new CardCountDownTimer(this, ms, 1000);
                        countDownTimer.start();
                    } else {
                        setCountdownDisplay(true);
                    }
                }
            }
        }

        /**
         * State 0 maps to an enabled red buy button, 1 to a disabled grey 已完成, and every other
         * value to a disabled grey 无效.
         */
        final void setBuyState(int state) {
            if (state == 0) {
                buyButton.setText(" 购 买 ");
                buyButton.setEnabled(true);
                buyButton.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
            } else if (state == 1) {
                buyButton.setText("已完成");
                buyButton.setEnabled(false);
                buyButton.setBackgroundResource(R.drawable.selector_rect_solid_corner3_888888);
            } else {
                buyButton.setText(" 无 效 ");
                buyButton.setEnabled(false);
                buyButton.setBackgroundResource(R.drawable.selector_rect_solid_corner3_888888);
            }
        }

        /**
         * When expired, the hour, minute and second boxes turn grey and read 00, and the day text
         * is cleared; otherwise only the boxes turn red, and onTick supplies the digits.
         */
        void setCountdownDisplay(boolean expired) {
            if (expired) {
                hourView.setBackgroundResource(R.drawable.shape_rect_corner_solid_888888);
                minuteView.setBackgroundResource(R.drawable.shape_rect_corner_solid_888888);
                secondView.setBackgroundResource(R.drawable.shape_rect_corner_solid_888888);
                dayView.setText("");
                hourView.setText("00");
                minuteView.setText("00");
                secondView.setText("00");
            } else {
                hourView.setBackgroundResource(R.drawable.shape_rect_corner_solid_fe3f26);
                minuteView.setBackgroundResource(R.drawable.shape_rect_corner_solid_fe3f26);
                secondView.setBackgroundResource(R.drawable.shape_rect_corner_solid_fe3f26);
            }
        }
    }

    /**
     * The item is recorded before showing so the later buy uses it; a dialog already on screen is
     * left as it is, though entity still changes.
     */
    void showTradeDialog(FlashSaleItem info) {
        this.entity = info;
        if (tradeDialog == null) {
            tradeDialog = new OlstarBuyDialog(this, activity, tradeAccount);
        }

        if (!tradeDialog.isShowing()) {
            tradeDialog.showBuy(info);
        }
    }

    void startBuy(boolean isBuy, double amount) {
        // The previous request is cancelled before a new task replaces buyTask, so only the latest
        // confirmation stays tracked.
        TaskUtil.cancelTask(buyTask);
        buyTask = (BuyTask) new BuyTask(isBuy, amount).executeParallel();
    }

    class BuyTask extends ParallelAsyncTask<Void, Void, Boolean> {
        boolean isBuy;
        double amount;
        /**
         * The parsed server reply is kept so the result step can toast its message.
         */
        com.zenribex.perval.common.model.ApiResponse buyResult;
        /**
         * This is set when the request or the parsing throws, and it selects the generic failure
         * toast.
         */
        Exception buyError;

        public BuyTask(boolean isBuy, double amount) {
            this.isBuy = isBuy;
            this.amount = amount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress is shown here and dismissed in onBuyResult.
            activity.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return doBuy(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onBuyResult(result);
        }

        /**
         * Sends an order built from entity at run time: rationId, prodCode, prdUserId,
         * prdEntrustNo, seckillPrice and limitCount, plus the chosen amount and 1 for a buy or 0
         * otherwise. It returns the parsed isSuccess, and an empty reply or any exception gives
         * false.
         */
        protected Boolean doBuy(Void... params) {
            try {
                String response = TjrCptApi.getInstance().buyRationProd(
                        tradeAccount,
                        String.valueOf(entity.rationId),
                        entity.prodCode,
                        String.valueOf(entity.prdUserId),
                        String.valueOf(entity.prdEntrustNo),
                        entity.seckillPrice,
                        entity.limitCount,
                        amount,
                        isBuy ? 1 : 0);
                Log.d("result", "result==" + response);
                // An empty reply skips parsing and leaves buyResult null, so no message toast
                // follows.
                if (!TextUtils.isEmpty(response)) {
                    ApiResponse resultModel = new ApiResponseParser().parse(new JSONObject(response));
                    buyResult = resultModel;
                    return resultModel.isSuccess();
                }
            } catch (Exception e) {
                buyError = e;
                e.printStackTrace();
            }
            return false;
        }

        /**
         * The server message is toasted on success and on failure. On success the current entity
         * is marked done (isDone 1) and the list is redrawn so its row shows the finished state.
         */
        protected void onBuyResult(Boolean result) {
            super.onPostExecute(result);
            activity.dismissProgress();
            // When there is no parsed message, a caught exception shows the generic failure text;
            // an empty reply with no exception shows nothing.
            if (buyResult != null && buyResult.message != null) {
                TaskUtil.showToast(buyResult.message, activity);
            } else if (buyError != null) {
                TaskUtil.showToast("购买失败", activity);
            }
            if (result && entity != null) {
                entity.isDone = 1;
                notifyDataSetChanged();
            }
        }
    }
}
