/*
 * Shows a ranked list of community items. Each row has an avatar, a name, a code, a two-decimal
 * price and a coloured percentage rate. Rows are inflated once and recycled through the view's
 * tag. The placeholder icon and a 4dp value converted to pixels go to HttpListAdapter, whose
 * displayImage loads the avatar. The rank marker comes from the list position, so the data must
 * already be in rank order.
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

public class MarketMainAdapter extends HttpListAdapter<CommunityRankItem> {

    private Context context;

    public MarketMainAdapter(Context context) {
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketMainViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.market_main_item);
            holder = new MarketMainViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MarketMainViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class MarketMainViewHolder {
        ImageView rankNo;

        TextView worthRanking;

        ImageView head;

        TextView olstarName;

        TextView worth;

        TextView rate;

        TextView prodCode;

        public MarketMainViewHolder(View rootView) {
            rankNo = (ImageView) rootView.findViewById(R.id.ivRankNo);
            worthRanking = (TextView) rootView.findViewById(R.id.tvWorthRanking);
            head = (ImageView) rootView.findViewById(R.id.ivHead);
            olstarName = (TextView) rootView.findViewById(R.id.olstarName);
            worth = (TextView) rootView.findViewById(R.id.tvWorth);
            rate = (TextView) rootView.findViewById(R.id.tvRate);
            prodCode = (TextView) rootView.findViewById(R.id.tvProdCode);
        }

        public void bind(int pos) {
            CommunityRankItem data = getItemAt(pos);
            displayImage(data.prodImg, head);
            olstarName.setText(data.prodName);
            prodCode.setText(data.prodCode);
            // Both numbers keep two decimals. The price passes false and the rate passes true as
            // the third argument, so the two can be formatted differently.
            worth.setText("¥" + NumberFormatUtil.format(2, data.last, false));
            rate.setText(NumberFormatUtil.format(2, data.rate, true) + "%");
            // The colour is chosen from the same rate value that is shown, so the text and its
            // colour always agree.
            rate.setTextColor(NumberFormatUtil.getRateColor(context, data.rate));

            // The top three get a medal icon, the rest a number
            if (pos <= 2) {
                // Each branch sets the visibility of both views, because a recycled row may still
                // show the other kind of marker.
                rankNo.setVisibility(View.VISIBLE);
                worthRanking.setVisibility(View.GONE);
                // Positions 0, 1 and 2 each get their own icon from getRankIcon.
                rankNo.setImageResource(NumberFormatUtil.getRankIcon(pos));
            } else {
                rankNo.setVisibility(View.GONE);
                worthRanking.setVisibility(View.VISIBLE);
                // Positions are zero-based, so the fourth row (pos 3) shows 4.
                worthRanking.setText(String.valueOf(pos + 1));
            }
        }
    }
}
