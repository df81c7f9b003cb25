/*
 * Shows community rank items as cards with an image, the last price and the rate, repeating the
 * list so it seems endless. getItemCount reports fifty times the base count, and onBindViewHolder
 * maps each position back with a modulo. The tag and the click callback still carry the repeated
 * position, so a listener that needs the item has to apply the same modulo against the real item
 * count.
 */
package com.zenribex.perval.module.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.util.NumberFormatUtil;

public class OlstarCardAdapter extends BaseImageLoaderRecycleAdapter<CommunityRankItem> implements View.OnClickListener{

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }
    @Override
    public int getItemCount() {
        // For example, 4 items give 200 positions. An empty list gives 0, so binding is never
        // asked for a position and the modulo never divides by zero.
        return  super.getItemCount() * 50;

    }
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.olstar_card_item, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super.getItemCount is the real item count, because this class's own count is multiplied.
        // For example, position 9 with 4 items binds item 9 % 4 = 1.
        CommunityRankItem item=getItem(position % super.getItemCount());
        ViewHolder viewHolder= (ViewHolder) holder;
        displayImage(item.prodImg,viewHolder.image);
        viewHolder.priceView.setText(NumberFormatUtil.format(2,item.last,false));
        // The formatted rate is wrapped in parentheses with a trailing percent sign. Both values
        // are formatted to two decimals.
        viewHolder.rateView.setText("("+ NumberFormatUtil.format(2,item.rate,true)+"%)");
        // NumberFormatUtil picks the text color from the rate value.
        viewHolder.rateView.setTextColor(NumberFormatUtil.getRateColor(holder.itemView.getContext(),item.rate));
        // Stores the repeated position, not the item index.
        holder.itemView.setTag(position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView priceView;
        TextView rateView;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivHead);
            priceView= (TextView) itemView.findViewById(R.id.tvLastPrice);
            rateView= (TextView) itemView.findViewById(R.id.tvRate);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    // define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
