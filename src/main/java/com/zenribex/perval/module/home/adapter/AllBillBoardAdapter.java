/*
 * Shows broadcast items as rows with a title and a formatted creation time, on top of a load-more
 * base adapter that supplies getItem. This adapter is the click listener of every row view.
 * Binding stores the adapter position in the row's tag, and onClick reads that tag back and passes
 * it to the listener given through setOnItemClickListener.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseLoadMoreImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.model.BroadcastItem;
import com.zenribex.perval.util.DateUtil;

public class AllBillBoardAdapter extends BaseLoadMoreImageLoaderRecycleAdapter<BroadcastItem> implements View.OnClickListener {
    private Context context;

    public AllBillBoardAdapter(Context context){
        super(context);
        this.context=context;
    }

    @Override
    protected int getContentViewType(int position) {
        // Only one row layout exists, so every content position reports the same type, 0.
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.billboard_item, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BroadcastItem item=getItem(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        viewHolder.tvTitle.setText(item.title);
        // Uses a minute-precision pattern; how createTime is converted is up to
        // DateUtil.formatDate.
        viewHolder.tvTime.setText(DateUtil.formatDate(item.createTime,"yyyy-MM-dd HH:mm"));
        // The tag is rewritten on every bind because a recycled row view moves between positions.
        // onClick unboxes it as an Integer, so it must hold the current position.
        holder.itemView.setTag(position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)TextView tvTitle;
        @BindView(R.id.tvTime)TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The view passed here is the row itself, since each row view registered this adapter
            // in onCreateContentViewHolder.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    // define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    private OnItemClickListener listener;
    /**
     * Returns the adapter so the call can be chained after construction. Passing null stops click
     * forwarding.
     */
    public AllBillBoardAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
