/*
 * Displays a ranking list of community items. Each row has a rounded avatar, a name, a two-decimal
 * price, a percentage rate coloured from its value, and a rank marker derived from the row
 * position. It relies on HttpListAdapter from the base adapter package for the placeholder, a 4dp
 * value converted with dpToPx, getListItem and displayImage. Rows are inflated once and recycled
 * through the view tag.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.base.adapter.HttpListAdapter;
import com.lorvario.http.widget.view.RoundAngleImageView;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.entity.CommunityRankItem;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

public class RankingAdapter extends HttpListAdapter<CommunityRankItem> {

    private Context context;

    public RankingAdapter(Context context) {
        super(R.drawable.ic_common_mic, DensityUtil.dpToPx(context, 4.0F));
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.market_ranking_item);
            holder = new RankingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class RankingViewHolder {

        RoundAngleImageView head;

        TextView olstarName;

        TextView worthRanking;

        ImageView rankNo;

        TextView lastPrice;

        TextView rate;

        public RankingViewHolder(View rootView) {
            head = (RoundAngleImageView) rootView.findViewById(R.id.ivHead);
            olstarName = (TextView) rootView.findViewById(R.id.tvOlstarName);
            worthRanking = (TextView) rootView.findViewById(R.id.tvWorthRanking);
            rankNo = (ImageView) rootView.findViewById(R.id.ivRankNo);
            lastPrice = (TextView) rootView.findViewById(R.id.tvLastPrice);
            rate = (TextView) rootView.findViewById(R.id.tvRate);
        }

        public void bind(int pos) {
            CommunityRankItem data = getListItem(pos);
            // The corners are set on every bind, before the image load, so each reused view gets
            // the same setup whichever row it showed before.
            head.setRoundCorners(4, 4, 0, 0);
            displayImage(data.headUrl, head);
            olstarName.setText(data.name);
            lastPrice.setText("¥" + NumberFormatUtil.formatNumber(2, data.price, false));
            // Only a rate strictly above zero passes true to formatNumber. Zero and negative rates
            // pass false, so 1.5 and -1.5 take different branches.
            if (data.rate > 0) {
                rate.setText(NumberFormatUtil.formatNumber(2, data.rate, true) + "%");
            } else {
                rate.setText(NumberFormatUtil.formatNumber(2, data.rate, false) + "%");
            }
            // The colour is chosen from the raw rate, whichever branch formatted the text.
            rate.setTextColor(NumberFormatUtil.getRateColor(context, data.rate));
            // The top three get a medal icon, the rest a number
            if (pos <= 2) {
                // Both markers have their visibility set here, because a recycled row may have
                // shown the other one.
                rankNo.setVisibility(View.VISIBLE);
                worthRanking.setVisibility(View.GONE);
                rankNo.setImageResource(NumberFormatUtil.getRankIcon(pos));
            } else {
                rankNo.setVisibility(View.GONE);
                worthRanking.setVisibility(View.VISIBLE);
                // Ranks are one-based, so pos 3 shows 4 and pos 10 shows 11.
                worthRanking.setText(String.valueOf(pos + 1));
            }
        }
    }
}
