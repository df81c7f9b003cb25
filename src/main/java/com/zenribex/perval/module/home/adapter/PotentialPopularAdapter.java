/*
 * Popularity ranking list of community rank items, where each row shows image, name, code in
 * parentheses, total market value, rate and rank. The first three positions get a rank icon and
 * later ones get a number. The rank comes from the row position, so the order of the list supplied
 * to the adapter is the ranking.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.util.Log;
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

/**Ol股榜单（人气）
 * Package:com.zenribex.perval.module.home.adapter
 */
public class PotentialPopularAdapter extends HttpListAdapter<CommunityRankItem> {
    private Context context;
    public PotentialPopularAdapter(Context context) {
        // A default image resource and a 2 dp value converted to pixels go to the base
        // constructor.
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 2));
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopularViewHolder holder;
        // New rows inflate the popular item layout and keep their holder in the tag, while
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.item_potential_popular);
            holder = new PopularViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PopularViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }
    class PopularViewHolder {
        ImageView headView,rankIconView;
        TextView nameView, codeView, worthView, rateView,rankNumView;
        public PopularViewHolder(View view) {
            rankIconView= (ImageView) view.findViewById(R.id.ivRankNo);
            rankNumView= (TextView) view.findViewById(R.id.tvWorthRanking);
            codeView= (TextView) view.findViewById(R.id.tv_prod_code);
            headView = (ImageView) view.findViewById(R.id.ivHead);
            nameView = (TextView) view.findViewById(R.id.olstarName);
            worthView = (TextView) view.findViewById(R.id.tvWorth);
            rateView = (TextView) view.findViewById(R.id.tvRate);
        }
        public void bind(int position) {
            CommunityRankItem item = getItemAt(position);
            Log.d("154","item ======== name == "+item.prodName+" code ==== "+item.prodCode);
            displayImage(item.prodImg, headView);
            nameView.setText(item.prodName);
            codeView.setText("(" + item.prodCode + ")");
            worthView.setText("¥" + NumberFormatUtil.format(2, item.tolMarketValue, false));
                // The rate text gets a trailing %, and its color comes from getRateColor for the
                // same rate.
                rateView.setText(NumberFormatUtil.format(2, item.rate, true) + "%");
            rateView.setTextColor(NumberFormatUtil.getRateColor(context, item.rate));
            // Positions 0 to 2 show an icon picked by position; from 3 onward the number is
            // position+1, so position 3 shows 4. Each branch hides the other view because rows are
            // recycled.
            if (position<=2){
                rankIconView.setVisibility(View.VISIBLE);
                rankNumView.setVisibility(View.GONE);
                rankIconView.setImageResource(NumberFormatUtil.getRankIcon(position));
            }else {
                rankIconView.setVisibility(View.GONE);
                rankNumView.setVisibility(View.VISIBLE);
                rankNumView.setText(String.valueOf(position+1));
            }
        }
    }

}
