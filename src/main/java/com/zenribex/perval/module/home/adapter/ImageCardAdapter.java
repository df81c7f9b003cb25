/*
 * Shows a list of drawable resources as image cards that all share one size, given at
 * construction. onCreateViewHolder and onBindViewHolder hand off to the public
 * createItemViewHolder and bindItem. Each card gets explicit layout params and this adapter as its
 * click listener. The position stored in the card's tag is passed on to the item click listener.
 */
package com.zenribex.perval.module.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenribex.perval.R;

import java.util.List;

public class ImageCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<ImageItem> images;
    /**
     * Sizes applied to every card. They replace whatever size the item layout declares.
     */
    private int itemWidth, itemHeight;

    public ImageCardAdapter(List<ImageItem> images, int itemWidth, int itemHeight) {
        this.images = images;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycel_image, parent, false);
        v.setOnClickListener(this);
        // These new params replace the ones from inflation, so each card's size comes only from
        // itemWidth and itemHeight.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, itemHeight);
        v.setLayoutParams(lp);
        return new ViewHolder(v);
    }

    public void bindItem(ViewHolder holder, int position) {
        ImageItem item = images.get(position);
        // resId must name an image resource. No other field of the item is used.
        holder.image.setImageResource(item.resId);
        // Rewritten on each bind so a recycled card reports its current position when clicked.
        holder.itemView.setTag(position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    public static class ImageItem {
        public int resId;
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null.
        return images.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is always set in bindItem, and clicks only reach a card once it has been
            // bound.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    // define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Null turns off click forwarding.
        this.listener = listener;
    }
}
