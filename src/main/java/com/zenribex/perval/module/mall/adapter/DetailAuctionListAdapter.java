/*
 * Shows the bidders of an auction in a RecyclerView; each row is inflated from the bidder item
 * layout and filled with the bidder's avatar, name and current card count.
 */
package com.zenribex.perval.module.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.mall.model.AuctionBidder;
import com.zenribex.perval.widgets.CircleImageView;

/**
 * 用于详情页中的拍卖列表
 */
public class DetailAuctionListAdapter extends BaseImageLoaderRecycleAdapter<AuctionBidder> {

    private Context context;

    public DetailAuctionListAdapter(Context context) {
        super(R.drawable.ic_common_mic);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached, so RecyclerView adds the row itself and the
        // layout's size parameters still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_auctionlist_item, viewGroup, false);
        return new AuctionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // getItem must return a bidder for every position, since the field reads below do not
        // check for null.
        AuctionBidder auction = getItem(i);
        AuctionListViewHolder holder = (AuctionListViewHolder) viewHolder;
        // Avatar and name are set only when present, so a recycled holder keeps the previous
        // bidder's picture or name when a value is null.
        if (auction.avatarUrl != null) {
            displayImage(auction.avatarUrl, holder.icon);
        }
        if (auction.userName != null) {
            holder.name.setText(auction.userName);
        }
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id.
        holder.cardNum.setText(String.valueOf(auction.currentCard));
    }

    class AuctionListViewHolder extends RecyclerView.ViewHolder {

        CircleImageView icon;
        TextView name,cardNum;

        public AuctionListViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.auctionList_icon);
            name = (TextView) itemView.findViewById(R.id.tvName);
            cardNum = (TextView) itemView.findViewById(R.id.card_Num);
        }
    }
}
