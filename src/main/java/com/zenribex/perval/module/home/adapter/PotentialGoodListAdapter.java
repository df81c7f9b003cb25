/*
 * Shows top-ranked community items as numbered RecyclerView rows with a head image, name, price,
 * worth and rate. Rows are inflated into GoodListViewHolder and filled per position in
 * onBindViewHolder. A tap on the row container starts OLStarHomeActivity with the item's product
 * code and name.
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
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.widgets.CircleImageView;

/**
 * 红人榜
 */
public class PotentialGoodListAdapter extends BaseImageLoaderRecycleAdapter<CommunityRankItem> {

    private Context context;

    public PotentialGoodListAdapter(Context context) {
        super(R.drawable.ic_common_mic);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row, while the parent still
        // supplies the layout params.
        View viewGroup = LayoutInflater.from(context).inflate(R.layout.potential_item_goodlist, parent, false);

        return new GoodListViewHolder(viewGroup);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener can capture it. It must be non-null, because its fields are
        // read directly.
        final CommunityRankItem item = getItem(position);
        GoodListViewHolder vh = (GoodListViewHolder) holder;
        vh.nameView.setText(item.prodName);
        displayImage(item.headUrl, vh.iconView);
        // Price is shown with 2 decimals after a yuan sign. The rate below uses the same call with
        // the last argument true instead of false, then adds a percent sign.
        vh.priceView.setText("¥" + NumberFormatUtil.formatDecimal(2,item.price,false));
        // Java evaluates this left to right, so position + 1 is integer addition before the dot is
        // appended: position 4 shows "5.", not "41.". The number comes only from the adapter
        // position, not from the item.
        vh.rankView.setText(position + 1 + ".");
        vh.worthView.setText(NumberFormatUtil.formatAmount(item.worth));
        vh.rateView.setText(NumberFormatUtil.formatDecimal(2, item.rate, true) + "%");
        // A new listener per bind keeps a recycled row bound to the item it now shows.
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetail(item);
            }
        });
    }

    private void openProductDetail(CommunityRankItem item) {
        if (item != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("prod_code", item.prodCode);
            mBundle.putString("prod_name", item.prodName);
            IntentUtil.startActivity(context, OLStarHomeActivity.class, mBundle);
        }
    }

    private class GoodListViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView rankView;
        private CircleImageView iconView;
        private TextView nameView;
        private TextView worthView;
        private TextView priceView;
        private TextView rateView;

        public GoodListViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.potential_item);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            iconView = (CircleImageView) itemView.findViewById(R.id.civ_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            worthView = (TextView) itemView.findViewById(R.id.tv_worth);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            rateView = (TextView) itemView.findViewById(R.id.tv_rate);
        }
    }
}
