/*
 * Fills the goods grid of a homepage row. Each cell shows a good's cover, name, formatted price
 * and sales count, and opens that good's detail on click. Views are found once per inflated cell
 * and kept in the view's tag, and every getView rebinds the cell.
 */
package com.zenribex.perval.module.mall.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.widget.view.RoundAngleImageView;
import com.zenribex.perval.R;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

public class MultiCommodityAdapter extends HttpListAdapter<GoodsItem> {


    /**
     * Package-visible so MultiCommodityClickListener can start activities from it.
     */
    Context context;

    public MultiCommodityAdapter(Context context) {
        super(R.drawable.ic_common_mic);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiCommodityViewHolder holder;

        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.mall_multi_list_item);
            holder = new MultiCommodityViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiCommodityViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }


    class MultiCommodityViewHolder {
        //所属adapter，供点击监听使用
        final MultiCommodityAdapter adapter = MultiCommodityAdapter.this;

        RoundAngleImageView pic;
        TextView name, soldTimes,price;
        CardView card;

        public MultiCommodityViewHolder(View convertView) {
            card = (CardView) convertView.findViewById(R.id.auction_multi_whole);
            pic = (RoundAngleImageView) convertView.findViewById(R.id.auction_multiPic);
            name = (TextView) convertView.findViewById(R.id.auction_multiName);
            soldTimes = (TextView) convertView.findViewById(R.id.auction_multiTimes);
            price = (TextView) convertView.findViewById(R.id.auction_multiPrice);
        }

        public void bind(int position) {
            // There is no null check here, so every position must hold a good.
            final GoodsItem item = getItemAt(position);
            // The same corners are reapplied on every bind of the cell.
            pic.setCornerRadius(4, 4, 0, 0);
            // Cover and name are passed on without null checks, so a missing value reaches
            // displayImage and setText as it is.
            displayImage(item.goodsCoverImg, pic);
            name.setText(item.goodsName);
            // The price goes through NumberFormatUtil before the unit is appended, unlike the
            // plain number on the single card.
            price.setText(NumberFormatUtil.format(0,item.payCard,false)+"张");
            soldTimes.setText("已销"+item.orderNum+"次");

            // A new listener each bind gives the detail screen this good's own sale type.
            card.setOnClickListener(new MultiCommodityClickListener(this,item));
        }
    }
}
