/*
 * Shows goods items as cards in a RecyclerView, each with a cover picture, name, sales count and
 * price. A click listener on each card opens the detail screen with the type fixed when this
 * adapter was built. View lookup and corner rounding happen once per view holder, and binding only
 * fills in values.
 */
package com.zenribex.perval.module.mall.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.widget.view.RoundAngleImageView;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.mall.model.GoodsItem;

public class MallCommdityItemAdapter extends BaseImageLoaderRecycleAdapter<GoodsItem> {

    /**
     * 跳转商品详情时传入的类型
     */
    int type;

    /**
     * Package-visible so CommodityItemClickListener can start the detail activity with it.
     */
    Context context;

    public MallCommdityItemAdapter(Context context, int type) {
        super(R.drawable.ic_common_mic);
        this.type = type;
        this.context = context;
    }

    @Override
    public void setData(DataList<GoodsItem> data) {
        super.setData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.mall_multi_list_item, viewGroup, false);
        return new CommodityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CommodityViewHolder holder = (CommodityViewHolder) viewHolder;
        // getItem must return a goods item for every position, since the field reads below do not
        // check for null.
        GoodsItem commodity = getItem(i);
        // Picture and name are set only when present, so a recycled card keeps the previous values
        // for missing ones.
        if (commodity.goodsCoverImg != null) {
            displayImage(commodity.goodsCoverImg, holder.pic);
        }
        if (commodity.goodsName != null) {
            holder.name.setText(commodity.goodsName);
        }
        // A missing product code only triggers debug logs of the item's fields and position;
        // binding continues, and the click listener then sends a null prod_code.
        if (commodity.prodCode == null) {
            Log.d("154", "adapter prod_code is null!!!!!!");
            Log.d("154", "goods_id == " + commodity.goodsId + " " + i);
            Log.d("154", "sale_type == " + commodity.saleType + " " + i);
            Log.d("154", "goods_name == " + commodity.goodsName + " " + i);
            Log.d("154", "ac_info == " + commodity.actInfo + " " + i);
        }
        holder.soldTimes.setText("已销" + String.valueOf(commodity.orderNum) + "笔");
        holder.price.setText(String.valueOf(commodity.payCard) + "张");

        // A new listener each bind ties the card to the good now shown and to this adapter's type.
        holder.card.setOnClickListener(new CommodityItemClickListener(this,commodity));


    }


    private class CommodityViewHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView pic;
        TextView name, soldTimes, price;
        CardView card;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.auction_multi_whole);
            pic = (RoundAngleImageView) itemView.findViewById(R.id.auction_multiPic);
            // Corner rounding is set once here, because the same picture view is reused for every
            // later bind of this holder.
            pic.setCornerRadius(4, 4, 0, 0);
            name = (TextView) itemView.findViewById(R.id.auction_multiName);
            price = (TextView) itemView.findViewById(R.id.auction_multiPrice);
            soldTimes = (TextView) itemView.findViewById(R.id.auction_multiTimes);
        }
    }


}
