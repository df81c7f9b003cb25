/*
 * Renders one row of a ranked product list in one of three layouts, chosen by the viewType passed
 * at construction. Type 1 uses RankingWorthHolder, which shows total market value. Type 0 and
 * every other value use RankingHolder, which shows the last price. getView inflates a layout only
 * when no recycled row is given, stores the holder in the row's tag, and then binds the item at
 * that position through getItemAt. Both holders mark the first three positions with an icon and
 * later ones with a 1-based number.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CircleImageView;

public class RankingAdapter2 extends HttpListAdapter<CommunityRankItem> {
    private Context context;
    /**
     * Picks the row layout for every row of this adapter and is read on each getView call, so row
     * tags only match their holders while it keeps the value the rows were inflated with.
     */
    int viewType;

    public RankingAdapter2(Context context, int viewType) {
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder, so inflation and the findViewById
        // lookups happen once per row view; the cast from getTag relies on every recycled row
        // having been inflated under the same viewType.
        if (viewType == 0) {
            if (convertView == null) {
                convertView = ViewInflater.inflate(context, R.layout.home_more_ranking_item);
                RankingHolder holder = new RankingHolder(convertView);
                convertView.setTag(holder);
            }


            RankingHolder holder = (RankingHolder) convertView.getTag();
            holder.bind(position);
        } else if (viewType == 1) {
            if (convertView == null) {
                convertView = ViewInflater.inflate(context, R.layout.home_more_ranking_item_2);
                RankingWorthHolder holder = new RankingWorthHolder(convertView);
                convertView.setTag(holder);
            }

            RankingWorthHolder holder = (RankingWorthHolder) convertView.getTag();
            holder.bind(position);
        } else {
            if (convertView == null) {
                convertView = ViewInflater.inflate(context, R.layout.home_more_ranking_item_change);
                RankingHolder holder = new RankingHolder(convertView);
                convertView.setTag(holder);
            }


            RankingHolder holder = (RankingHolder) convertView.getTag();
            holder.bind(position);
        }
        return convertView;
    }

    /**
     * Caches the views of a price row; every id it looks up must exist in both layouts it is used
     * with.
     */
    class RankingHolder {
        ImageView rankNo;
        TextView rankText;
        ImageView headBg;
        ImageView head;
        TextView name;
        TextView lastPrice;
        TextView rate;

        public RankingHolder(View view) {
            rankNo = (ImageView) view.findViewById(R.id.ivRankNo);
            headBg = (ImageView) view.findViewById(R.id.iv_head_bg);
            rankText = (TextView) view.findViewById(R.id.tvWorthRanking);
            name = (TextView) view.findViewById(R.id.olstarName);
            rate = (TextView) view.findViewById(R.id.tvRate);
            head = (CircleImageView) view.findViewById(R.id.ivHead);
            lastPrice = (TextView) view.findViewById(R.id.tvLastPrice);

        }

        public void bind(int position) {
            CommunityRankItem communityRankItem = getItemAt(position);
            displayImage(communityRankItem.prodImg, head);
            name.setText(communityRankItem.prodName);
            // The last price is prefixed with the yuan sign; the rate gets a trailing percent sign
            // and a color that getRateColor picks from the rate itself.
            lastPrice.setText("¥" + NumberFormatUtil.format(2, communityRankItem.last, false));
            rate.setText(NumberFormatUtil.format(2, communityRankItem.rate, true) + "%");
            rate.setTextColor(NumberFormatUtil.getRateColor(context, communityRankItem.rate));
            // Rows are recycled, so the background is set on every bind, shown only for position
            // 0, or a reused first-row view would keep it.
            headBg.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Positions 0 to 2 show an icon from getRankIcon; from position 3 the text is position
            // + 1, so position 3 reads 4. Each branch sets both views because a recycled row may
            // come from the other branch.
            if (position <= 2) {
                rankNo.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankNo.setImageResource(NumberFormatUtil.getRankIcon(position));
            } else {
                rankNo.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(String.valueOf(position + 1));
            }

        }
    }

    /**
     * Holder for the viewType 1 layout, which adds a worth view to the views RankingHolder uses.
     */
    class RankingWorthHolder {
        ImageView rankNo;
        TextView rankText;
        ImageView headBg;
        ImageView head;
        TextView name;
        TextView worth;
        TextView rate;
        TextView lastPrice;

        public RankingWorthHolder(View view) {
            rankNo = (ImageView) view.findViewById(R.id.ivRankNo);
            headBg = (ImageView) view.findViewById(R.id.iv_head_bg);
            rankText = (TextView) view.findViewById(R.id.tvWorthRanking);
            name = (TextView) view.findViewById(R.id.olstarName);
            rate = (TextView) view.findViewById(R.id.tvRate);
            head = (CircleImageView) view.findViewById(R.id.ivHead);
            lastPrice = (TextView) view.findViewById(R.id.tvLastPrice);
            worth = (TextView) view.findViewById(R.id.tvWorth);

        }

        public void bind(int position) {
            CommunityRankItem communityRankItem = getItemAt(position);
            displayImage(communityRankItem.prodImg, head);
            name.setText(communityRankItem.prodName);
            // The worth text is colored by rank position rather than by value, and tolMarketValue
            // is passed to NumberFormatUtil.format with 0 where prices and rates use 2.
            worth.setTextColor(NumberFormatUtil.getRankColor(position));
            worth.setText(NumberFormatUtil.format(0, communityRankItem.tolMarketValue, false));
            rate.setText(NumberFormatUtil.format(2, communityRankItem.rate, true) + "%");
            rate.setTextColor(NumberFormatUtil.getRateColor(context, communityRankItem.rate));
            headBg.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Same rank rule as RankingHolder.bind: icon for positions 0 to 2, otherwise position
            // + 1 as text.
            if (position <= 2) {
                rankNo.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankNo.setImageResource(NumberFormatUtil.getRankIcon(position));
            } else {
                rankNo.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(String.valueOf(position + 1));
            }

        }
    }
}
