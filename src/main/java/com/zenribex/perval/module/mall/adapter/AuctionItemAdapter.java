/*
 * Binds auction items into list rows, one view holder per inflated row. By auction status, binding
 * picks a not-started, running or ended look. For a running auction it starts a per-row countdown
 * timer, measured from the item's refresh time to its end time. Holders are kept in a list as rows
 * are created, so cancelTimers can stop every timer. Each bind also attaches a fresh click
 * listener that carries the current item and opens the detail screen.
 */
package com.zenribex.perval.module.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.widget.view.RoundAngleImageView;
import com.zenribex.perval.R;
import com.zenribex.perval.module.mall.model.AuctionItem;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for auction cards. Each row runs its own countdown timer, held by its view
 * holder; the screen stops them all when it goes (cancelTimers).
 */
public class AuctionItemAdapter extends HttpListAdapter<AuctionItem> {


    /**
     * Package-visible so click listeners in this package can reach it through holder.adapter to
     * start activities.
     */
    Context context;
    /**
     * Gets one holder per inflated row, added only when a new view is made, so recycled rows never
     * add duplicates; the list is never cleared, so it keeps every holder for the adapter's life.
     */
    private final List<AuctionViewHolder> holders = new ArrayList<>();


    public AuctionItemAdapter(Context context) {
        // The 4 dp value is converted to pixels for the current screen density before it reaches
        // the base adapter.
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AuctionViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.mall_auction_list_item);
            holder = new AuctionViewHolder(convertView);
            // Recorded at creation, so cancelTimers can still reach this row's timer after the
            // view has been recycled for another item.
            holders.add(holder);
            convertView.setTag(holder);
        } else {
            holder = (AuctionViewHolder) convertView.getTag();
        }
        // Runs on every call, whether the view is new or recycled, so a reused row drops the
        // previous item's timer and listener.
        holder.bind(position);
        return convertView;
    }


    /** Stops the countdown of every row made, so none outlives the screen that shows it. */
    public void cancelTimers() {
        // Only holders with a timer set are cancelled; a row last bound to an ended or not-started
        // auction holds null, and cancelling a timer that already finished has no further effect.
        for (AuctionViewHolder holder : holders) {
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
        }
    }

    /**
     * Holds one row's views and its running timer; the timer and listener created by bind live
     * with this holder until the next bind or cancelTimers.
     */
    class AuctionViewHolder {
        //所属adapter，供点击监听使用
        final AuctionItemAdapter adapter = AuctionItemAdapter.this;

        CircleImageView sellerIcon;             //卖家头像
        RoundAngleImageView pic;                          //拍品缩略图
        TextView sellerName;                              //卖方名称
        TextView prodName, soldTimes, buyerInfo;      //拍品名称  ,热度
        TextView endTime;                           //拍卖活动结束时间
        TextView buyPrice;                          //一口价
        TextView endCover;                           //已结束覆盖物
        TextView state;                           //结束
        CardView card;

        /**
         * Null unless the bound auction is running with time left; bind replaces it and
         * cancelTimers stops it.
         */
        CountDownTimer countDownTimer;

        public AuctionViewHolder(View convertView) {
            card = (CardView) convertView.findViewById(R.id.auctoin_wholeItem);
            pic = (RoundAngleImageView) convertView.findViewById(R.id.auction_itemPic);
            sellerIcon = (CircleImageView) convertView.findViewById(R.id.auction_sellerIcon);
            sellerName = (TextView) convertView.findViewById(R.id.auction_sellerName);
            prodName = (TextView) convertView.findViewById(R.id.auction_prodName);
            soldTimes = (TextView) convertView.findViewById(R.id.auction_soldTimes);
            endTime = (TextView) convertView.findViewById(R.id.auction_endTime);
            buyerInfo = (TextView) convertView.findViewById(R.id.auction_buyerInfo);
            buyPrice = (TextView) convertView.findViewById(R.id.auction_buyPrice);
            state = (TextView) convertView.findViewById(R.id.auction_state);
            endCover = (TextView) convertView.findViewById(R.id.auction_end_cover);
        }


        public void bind(int position) {

            // A null item leaves the row, including any timer it is still running, exactly as the
            // last bind left it.
            final AuctionItem item = getItemAt(position);

            if (item != null) {

                //复用的视图可能还带着上一条的倒计时
                if (countDownTimer != null){
                    // Without this, the old timer would keep writing the previous item's countdown
                    // into this row's end-time text, and its onFinish could mark this row as
                    // ended.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // Status 0 takes the running or not-started path and 1 takes the ended look; any
                // other value has no case, so the cover, state and end-time views keep what the
                // last bind set.
                switch (item.aucStatus){
                    case 0:
                        endCover.setVisibility(View.GONE);
                        // An end time that parses to zero means the auction has no end set yet;
                        // Long.parseLong throws NumberFormatException if aucEndTime is null or not
                        // a number, so the value must be a numeric string, which parseCompactTime
                        // below also reads as a time.
                        if (Long.parseLong(item.aucEndTime) == 0){
                            endTime.setText("/:/:/");
                            state.setText("未开始");
                            endTime.setTextColor(Color.parseColor("#959595"));
                            buyerInfo.setVisibility(View.GONE);
                        }else{
                            buyerInfo.setVisibility(View.VISIBLE);
                            // The bidder line is cleared when there is no current bidder name, so
                            // a recycled row does not show the last item's bidder.
                            if (!TextUtils.isEmpty(item.aucCurrName)){
                                buyerInfo.setText(item.aucCurrName + "竞拍"+item.aucCurrCard+"张");
                            } else {
                                buyerInfo.setText("");
                            }
                            state.setText("离结束");
                            //根据  endTime  与 nowtime 计算剩余时间
                            Long endHaomiao = DateUtil2.parseCompactTime(item.aucEndTime).getTime();
                            Long nowHaomiao = DateUtil2.parseCompactTime(item.nowRefreshTime).getTime();
                            // Remaining time is the end minus nowRefreshTime rather than the
                            // device clock; for example, an end 90000 ms after the refresh time
                            // gives 90000 and a timer ticking every 1000 ms. The timer starts at
                            // bind time, so a row bound long after the refresh still counts the
                            // full difference.
                            Long remainHaomiao = endHaomiao - nowHaomiao;

                            // Zero or less means the end had passed by the refresh time, so the
                            // row shows the ended look instead of starting a timer.
                            if (remainHaomiao > 0){
                                endTime.setTextColor(Color.parseColor("#fe3f26"));
                                if (countDownTimer != null){
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }

                                // The timer holds this holder, so its ticks update whatever item
                                // the holder shows until bind or cancelTimers stops it.
                                countDownTimer  = new AuctionCountDownTimer(this,remainHaomiao,1000);


                                countDownTimer.start();
                            }else{
                                endCover.setVisibility(View.VISIBLE);
                                state.setText("已结束");
                                endTime.setTextColor(Color.parseColor("#959595"));
                                endTime.setText("0:0:0");
                            }

                        }

                        break;
                    case 1:
                        //已结束
                        endCover.setVisibility(View.VISIBLE);
                        state.setText("已结束");
                        endTime.setTextColor(Color.parseColor("#959595"));
                        endTime.setText("0:0:0");
                        break;
                }

                // A new listener each bind captures the current item, so a recycled card opens the
                // item now shown rather than an earlier one.
                card.setOnClickListener(new AuctionItemClickListener(this,item));

                if (item.goodsName != null) {
                    prodName.setText(item.goodsName);
                } else {
                    // A blank space replaces a missing name, so a recycled row does not keep the
                    // previous product name.
                    prodName.setText(" ");
                }
                buyPrice.setText(item.payCard + "张");
                soldTimes.setText("已有" + item.orderNum + "参与");
                pic.setCornerRadius(4, 4, 0, 0);
                // Pictures and seller name are set only when present; when a value is empty, a
                // recycled row keeps the previous item's picture or name.
                if (!TextUtils.isEmpty(item.goodsCoverImg)) {
                    displayImage(item.goodsCoverImg, pic);
                }
                if (!TextUtils.isEmpty(item.prodImg)) {
                    displayImage(item.prodImg, sellerIcon);
                }

                if (!TextUtils.isEmpty(item.prodName)){
                    sellerName.setText(item.prodName);
                }

            }
        }

    }

}
