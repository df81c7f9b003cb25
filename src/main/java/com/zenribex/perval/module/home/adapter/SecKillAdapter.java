/*
 * List of flash-sale items in three states, chosen from isDone and the seconds left to
 * seckillStartTime: sold out, waiting with a countdown, or open with a button and a remaining
 * count. Rows are recycled through a tagged holder. Binding cancels the holder's old timer and,
 * for a waiting item, starts a SecKillCountDownTimer that switches the row to the open state when
 * it ends. The button opens the flash-sale screen through SecKillClickListener, which reaches the
 * context through the holder's adapter reference.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

import java.util.Locale;

/**Ol股秒杀进行中列表adapter
 * Package:com.zenribex.perval.module.home.adapter
 */
public class SecKillAdapter extends HttpListAdapter<FlashSaleItem> {
    /**
     * This is package-visible so that SecKillClickListener can launch the flash-sale screen with
     * it.
     */
    Context context;

    public SecKillAdapter(Context context) {
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4));
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecKillViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.home_olstarcard_seckill_item);
            holder = new SecKillViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecKillViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class SecKillViewHolder {
        /**
         * The outer adapter is referenced here for the listeners created with this holder.
         */
        final SecKillAdapter adapter = SecKillAdapter.this;
        ImageView headView;
        TextView nameView, priceView, originalPriceView, seckillButton, doneView, surplusView, dayView, hourView, minuteView, secondView;
        LinearLayout countdownLayout;
        /**
         * This timer belongs to the current item and is cancelled on rebind, so an old countdown
         * cannot reveal the button for another item.
         */
        CountDownTimer countDownTimer;

        public SecKillViewHolder(View view) {
            originalPriceView = (TextView) view.findViewById(R.id.tv_zjcj_original);
            nameView = (TextView) view.findViewById(R.id.olstarName);
            priceView = (TextView) view.findViewById(R.id.tvSeckillPrice);
            headView = (ImageView) view.findViewById(R.id.ivOlstarHead);
            countdownLayout = (LinearLayout) view.findViewById(R.id.llCountDownTime);
            dayView = (TextView) view.findViewById(R.id.tvDay);
            hourView = (TextView) view.findViewById(R.id.tvHour);
            minuteView = (TextView) view.findViewById(R.id.tvMinute);
            secondView = (TextView) view.findViewById(R.id.tvSec);
            seckillButton = (TextView) view.findViewById(R.id.tvSeckill);
            doneView = (TextView) view.findViewById(R.id.tvSeckillIsDone);
            surplusView = (TextView) view.findViewById(R.id.tvSurplus);
        }

        public void bind(int position) {
            FlashSaleItem item = getItemAt(position);
            if (item != null) {
                displayImage(item.prodImg, headView);
                nameView.setText(item.prodName);
                priceView.setText("¥" + NumberFormatUtil.format(2, item.seckillPrice, false));
                // The original price is shown with ¥ and two decimals (12.5 gives ¥12.50) and
                // struck through.
                originalPriceView.setText(String.format(Locale.getDefault(), "%s%1.2f", "¥", item.lastPrice));
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Sold-out rows hide the button and the countdown and always show zero remaining.
                if (item.isDone == 1) {
                    seckillButton.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.GONE);
                    doneView.setVisibility(View.VISIBLE);
                    surplusView.setVisibility(View.VISIBLE);
                    surplusView.setText("剩余:0张");
                } else {
                    // Seconds to the start time become milliseconds, and a positive value (30 s
                    // gives 30000 ms) means the item is still waiting.
                    long ms = DateUtil2.secondsUntil(item.seckillStartTime) * 1000L;
                    if (ms > 0) {
                        seckillButton.setVisibility(View.GONE);
                        doneView.setVisibility(View.GONE);
                        surplusView.setVisibility(View.GONE);
                        countdownLayout.setVisibility(View.VISIBLE);
                        countDownTimer = new SecKillCountDownTimer(this, ms, 1000, item);
                        countDownTimer.start();
                    } else {
                        seckillButton.setVisibility(View.VISIBLE);
                        surplusView.setVisibility(View.VISIBLE);
                        // Remaining is seckillCount minus entrustCount, so 100 and 30 give 剩余:70张.
                        surplusView.setText("剩余:" + (item.seckillCount - item.entrustCount) + "张");
                        doneView.setVisibility(View.GONE);
                        countdownLayout.setVisibility(View.GONE);
                    }
                    // The listener is set in both unsold states, so it is already in place when
                    // the timer reveals the button.
                    seckillButton.setOnClickListener(new SecKillClickListener(this, item));
                }
            }
        }
    }
}
