/*
 * Ranking list adapter for community rank items, where each row shows a round head image, name,
 * code, worth and rate. Rows are recycled: getView inflates a row only when none is offered, keeps
 * its holder in the view tag, and rebinds that holder to the new position each time. It builds on
 * the list variant of HttpListAdapter, so it uses getListItem and displayRoundImage rather than
 * the item and image calls of the other adapters.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.list.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.entity.CommunityRankItem;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

/**Ol股榜单
 * Package:com.zenribex.perval.module.home.adapter
 */
public class MarketUpgradeAdapter extends HttpListAdapter<CommunityRankItem> {
    private Context context;
    public MarketUpgradeAdapter(Context context) {
        // A default image resource and a 2 dp value converted to pixels go to the base
        // constructor.
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 2));
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpgradeViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.market_upgrade_item);
            holder = new UpgradeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UpgradeViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }
    class UpgradeViewHolder {
        ImageView headView;
        TextView nameView, codeView, worthView, rateView;
        public UpgradeViewHolder(View view) {
            codeView= (TextView) view.findViewById(R.id.tv_prod_code);
            headView = (ImageView) view.findViewById(R.id.ivHead);
            nameView = (TextView) view.findViewById(R.id.olstarName);
            worthView = (TextView) view.findViewById(R.id.tvWorth);
            rateView = (TextView) view.findViewById(R.id.tvRate);
        }
        public void bind(int position) {
            // The item is read by position at bind time, and the log line dereferences it first,
            // so the position must lie inside the list.
            CommunityRankItem item = getListItem(position);
            Log.d("154","item ======== name == "+item.prodName+" code ==== "+item.prodCode);
            displayRoundImage(item.headUrl, headView);
            nameView.setText(item.prodName);
            codeView.setText("(" + item.prodCode + ")");
            // Worth gets a ¥ prefix and rate a % suffix, both with two decimals; the rate also
            // sets the text color through getRiseFallColor.
            worthView.setText("¥" + NumberFormatUtil.formatDecimal(2, item.worth, false));
            rateView.setText(NumberFormatUtil.formatDecimal(2, item.rate, true) + "%");
            rateView.setTextColor(NumberFormatUtil.getRiseFallColor(context, item.rate));
        }
    }

}
