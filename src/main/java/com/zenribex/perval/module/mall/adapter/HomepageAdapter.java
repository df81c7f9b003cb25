/*
 * Binds each shop entry, a ProductWithGoods, into a list row with a banner showing the shop's
 * icon, name and code; tapping the banner opens the seller home screen. The entry's goods list
 * decides the body. Exactly one good shows a single card that opens that good's detail. Zero or
 * several goods fill a grid driven by a fresh MultiCommodityAdapter. A null list hides both. Views
 * are looked up once per inflated row and kept in the view's tag.
 */
package com.zenribex.perval.module.mall.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.module.mall.model.ProductWithGoods;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.widgets.AppGridViewUI;
import com.zenribex.perval.widgets.CircleImageView;

public class HomepageAdapter extends HttpListAdapter<ProductWithGoods> {


    Context context;

    public HomepageAdapter(Context context) {
        super(R.drawable.ic_common_mic);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomepageViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the item layout's parameters apply
            // inside the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_homepage_item, parent, false);
            holder = new HomepageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomepageViewHolder) convertView.getTag();
        }

        holder.bind(position);

        return convertView;
    }


    /**
     * Replaced on every multi-goods bind, so it refers only to the grid adapter of the latest such
     * row; each grid keeps its own instance.
     */
    private MultiCommodityAdapter multiAdapter;


    class HomepageViewHolder {
        //所属adapter，供点击监听使用
        final HomepageAdapter adapter = HomepageAdapter.this;

        LinearLayout banner;
        AppGridViewUI grid;
        CircleImageView icon;
        TextView name, code;
        /**
         * 单个商品时使用的控件
         */
        CardView single;
        ImageView singleItemPic;                      //单个商品时的图片
        TextView singleItemName, singleItemPrice;     //单个商品时的名称   积分
        TextView singleItemInfo;                    //单个商品时的简述

        HomepageViewHolder(View convertView) {
            banner = (LinearLayout) convertView.findViewById(R.id.mall_homepage_banner);
            grid = (AppGridViewUI) convertView.findViewById(R.id.mall_homepage_list);
            single = (CardView) convertView.findViewById(R.id.mall_homepage_single);
            name = (TextView) convertView.findViewById(R.id.mall_homepage_name);
            icon = (CircleImageView) convertView.findViewById(R.id.mall_homepage_icon);
            singleItemPic = (ImageView) convertView.findViewById(R.id.mall_homepage_single_itemPic);
            singleItemName = (TextView) convertView.findViewById(R.id.mall_homepage_single_itemName);
            singleItemPrice = (TextView) convertView.findViewById(R.id.mall_homepage_single_itemPrice);
            singleItemInfo = (TextView) convertView.findViewById(R.id.mall_homepage_single_itemInfo);
            code = (TextView) convertView.findViewById(R.id.mall_homepage_code);

        }

        private void bind(int position) {
            // A null entry leaves the recycled row as it was.
            final ProductWithGoods entity = getItemAt(position);
            if (entity != null) {
                DataList<GoodsItem> group = entity.goods;

                if (group != null) {
                    Log.d("155", "group not null");
                    Log.d("155", "group size " + group.size());
                } else {
                    Log.d("155", "group is null");
                }


                // A new listener each bind sends the seller home screen the entry now shown.
                banner.setOnClickListener(new SellerHomeClickListener(this, entity));
                // Icon, name and code are set only when present, so a recycled row keeps the
                // previous shop's values when these are missing.
                if (entity.prodImg != null){
                    displayImage(entity.prodImg,icon);
                }
                if (!TextUtils.isEmpty(entity.prodName)){

                    name.setText(entity.prodName);
                }
                if (!TextUtils.isEmpty(entity.prodCode)){
                    code.setText(entity.prodCode);
                }

                // The banner is made visible only here and never hidden, so on a recycled row it
                // stays visible even when the goods list is null.
                if (entity.goods != null) {
                    banner.setVisibility(View.VISIBLE);

                    // Exactly one good picks the single card; zero or several goods go to the grid
                    // branch, where an empty list gives an empty grid.
                    if (group.size() == 1) {
                        //相应视图数据解析
                        Log.d("154", "entity.group not null,size == 1");
                        GoodsItem item = group.get(0);

                        // A null first good changes neither grid nor card visibility, leaving
                        // whatever layout the recycled row had.
                        if (item != null) {
                            grid.setVisibility(View.GONE);
                            single.setVisibility(View.VISIBLE);
                            single.setOnClickListener(new HomepageItemClickListener(this, item));
                            if (item.goodsCoverImg != null){
                                displayImage(item.goodsCoverImg, singleItemPic);
                            }
                            // Name and description are written only when non-empty, so a recycled
                            // single card may show the last good's text.
                            if (!TextUtils.isEmpty(item.goodsName))
                            singleItemName.setText(item.goodsName);
                            if (!TextUtils.isEmpty(item.actInfo))
                            singleItemInfo.setText(item.actInfo);
                            singleItemPrice.setText(item.payCard + "张");

                        }
                    } else {

                        Log.d("154", "entity.group not null,size > 1");
                        grid.setVisibility(View.VISIBLE);
                        // The 8 dp gap is converted to pixels for the screen density.
                        grid.setHorizontalSpacing(DensityUtil.dip2px(context, 8.0F));
                        single.setVisibility(View.GONE);
                        // Created on every bind of a multi-goods row, so recycling a row replaces
                        // its grid adapter rather than reusing it.
                        multiAdapter = new MultiCommodityAdapter(context);
                        grid.setAdapter(multiAdapter);
                        multiAdapter.setList(group);

                    }
                } else {
                    Log.d("155", "in function group  is null");
                    // With no goods list, both bodies are hidden and only the banner area is left.
                    grid.setVisibility(View.GONE);
                    single.setVisibility(View.GONE);
                }
            }

        }
    }
}
