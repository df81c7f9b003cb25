/*
 * Shows announcement items in a RecyclerView through a load-more base adapter, as rows with a
 * title and a formatted creation time. All rows share one view type and use this adapter as their
 * click listener. Binding stores each row's position in its item view's tag. onClick reads that
 * tag back and reports the tapped position to the registered OnItemClickListener.
 */
package com.zenribex.perval.module.olstar.adapter;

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
import com.zenribex.perval.module.olstar.entity.AnnounceItem;
import com.zenribex.perval.util.DateUtil;

/**
 * 公告栏adapter
 */

public class OlstarAnnounceAdapter extends BaseLoadMoreImageLoaderRecycleAdapter<AnnounceItem> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public OlstarAnnounceAdapter(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public OlstarAnnounceAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }
    @Override
    protected int getContentViewType(int position) {
        // There is only one content view type, so the viewType argument is ignored when holders
        // are created.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        return createAnnounceViewHolder(viewGroup,i);
    }

    public ViewHolder createAnnounceViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.olstar_home_announce_item, parent, false);
        // One listener serves every row, and the row is identified by its tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int i) {
        AnnounceItem item = getItem(i);
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.tvTitle.setText(item.title);
        // Produces text such as "2020-01-31 09:05" from createTime.
        mHolder.tvTime.setText(DateUtil.formatDate(item.createTime,"yyyy-MM-dd HH:mm"));
        ((ViewHolder) holder).itemView.setTag(i);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set.
        if (onItemClickListener != null) {
            // The tag holds the position stored during the last bind, as an Integer that the cast
            // unboxes.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Static holder whose annotated fields ButterKnife fills when it is constructed.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvTime)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
