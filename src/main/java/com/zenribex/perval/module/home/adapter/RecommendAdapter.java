/*
 * Shows image-only cells for community rank items in a RecyclerView, taking items from the
 * inherited dataList and casting each one to CommunityRankItem. The adapter itself is the click
 * listener of every inflated cell. onBindViewHolder stores the position in the cell's tag, and
 * onClick reads it back and passes it to the registered OnItemClickListener.
 */
package com.zenribex.perval.module.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvario.http.model.JsonBean;
import com.lorvario.http.widget.view.RoundAngleImageView;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.entity.CommunityRankItem;

/**
 * 明星
 */
public class RecommendAdapter extends BaseImageLoaderRecycleAdapter implements View.OnClickListener {


    /**
     * Delegates to getItemAt, so it returns null when no list is set.
     */
    @Override
    public JsonBean getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public ViewHolder createItemView(ViewGroup parent, int type) {
        Log.e("DemoAdapter", "parent==" + parent);
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.market_recommend_item, parent, false);
        // Registered once per inflated view. The position comes from the tag, not from this call.
        view.setOnClickListener(this);
        return new RecommendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("DemoAdapter", "onBindViewHolder: position:" + position);
        // Every entry must be a CommunityRankItem, or the cast throws.
        CommunityRankItem item = (CommunityRankItem) dataList.get(position);
        RecommendAdapter.ViewHolder vh = (RecommendAdapter.ViewHolder) holder;
        vh.imageView.setCornerRadius(6, 6, 6, 6);
        displayImage(item.headUrl, vh.imageView);
        // Rewritten on each bind so a recycled cell reports its current position. onClick unboxes
        // this tag.
        vh.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public CommunityRankItem getItemAt(int position) {
        // Returns null only when the list is missing; an out-of-range position still throws.
        return dataList != null ? (CommunityRankItem) dataList.get(position) : null;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundAngleImageView) itemView.findViewById(R.id.ivHead);
        }
    }

    /*内部点击接口*/
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }

}
