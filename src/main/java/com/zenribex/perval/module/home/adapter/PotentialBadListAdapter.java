/*
 * Shows community rank items as RecyclerView rows with a head image, a tip and a product name.
 * onCreateViewHolder inflates a row and caches its views in BadListViewHolder. onBindViewHolder
 * fills those views and makes a tap on the row container start OLStarHomeActivity with the item's
 * product code and name in a Bundle.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.entity.CommunityRankItem;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.CircleImageView;

public class PotentialBadListAdapter extends BaseImageLoaderRecycleAdapter<CommunityRankItem> {


    private Context context;

    public PotentialBadListAdapter(Context context) {
        // Passes a placeholder drawable to the base adapter.
        super(R.drawable.ic_common_mic);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View viewGroup = LayoutInflater.from(context).inflate(R.layout.potential_item_badlist, parent, false);

        return new BadListViewHolder(viewGroup);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // item is final so the click listener below can capture it. Its fields are read directly,
        // so it must not be null.
        final CommunityRankItem item = getItem(position);
        BadListViewHolder vh = (BadListViewHolder) holder;
        displayImage(item.headUrl, vh.iconView);
        vh.tipView.setText(item.tip);
        vh.nameView.setText(item.prodName);
        // A fresh listener per bind keeps a recycled row opening the item it currently shows.
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetail(item);
            }
        });
    }

    private void openProductDetail(CommunityRankItem item) {
        // A null item starts nothing.
        if (item != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("prod_code", item.prodCode);
            mBundle.putString("prod_name", item.prodName);
            IntentUtil.startActivity(context, OLStarHomeActivity.class, mBundle);
        }
    }

    private class BadListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView tipView;
        CircleImageView iconView;
        TextView nameView;

        public BadListViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.potential_item);
            tipView = (TextView) itemView.findViewById(R.id.tv_tip);
            iconView = (CircleImageView) itemView.findViewById(R.id.civ_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }
}
