/*
 * Shows a ranked worth list in a RecyclerView, where each row has a head image, name, rate and
 * worth. The rank appears as an icon for the first three positions and as a number after that.
 * Colors come from NumberFormatUtil: the rate's color depends on its value and the worth's on the
 * position. The adapter listens to every row, stores the position in the row's tag during binding,
 * and hands it to the registered OnItemClickListener on a tap.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.entity.CommunityRankItem;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.widgets.CircleImageView;

/**
 * 净值
 */
public class WorthAdapter extends BaseImageLoaderRecycleAdapter<CommunityRankItem>
        implements View.OnClickListener {

    /**
     * Set from the parent in createItemView and read only in onBindViewHolder, which runs after a
     * holder has been created.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public WorthAdapter.ViewHolder createItemView(ViewGroup parent, int type) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.market_worth_item, parent, false);
        view.setOnClickListener(this);
        return new WorthAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommunityRankItem item = getItem(position);
        WorthAdapter.ViewHolder vh = (WorthAdapter.ViewHolder) holder;
        displayImage(item.headUrl, vh.iconView);
        vh.nameView.setText(item.prodName);

        // Only position 0 shows the head background. The explicit GONE clears it when a holder is
        // reused for a lower row.
        vh.iconBackground.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Positions 0 to 2 show a rank icon chosen by the zero-based position, and position 3
        // shows the text "4". Each branch sets both views, because a holder can move between the
        // two cases.
        if (position > 2) {
            vh.rankImage.setVisibility(View.GONE);
            vh.rankView.setVisibility(View.VISIBLE);
            vh.rankView.setText(String.valueOf(position + 1));
        } else {
            vh.rankImage.setVisibility(View.VISIBLE);
            vh.rankView.setVisibility(View.GONE);
            int resId = NumberFormatUtil.getRankIcon(position);
            vh.rankImage.setImageResource(resId);
        }

        vh.rateView.setText(NumberFormatUtil.formatDecimal(2, item.rate, true) + "%");
        // getRateColor needs the context captured in createItemView.
        vh.rateView.setTextColor(NumberFormatUtil.getRateColor(context, item.rate));
        vh.worthView.setText(NumberFormatUtil.formatAmount(item.worth));
        vh.worthView.setTextColor(NumberFormatUtil.getRankColor(position));

        vh.itemView.setTag(position);
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankView;
        CircleImageView iconView;
        TextView nameView;
        TextView rateView;
        TextView worthView;
        ImageView rankImage;
        ImageView iconBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tvWorthRanking);
            iconView = (CircleImageView) itemView.findViewById(R.id.ivHead);
            nameView = (TextView) itemView.findViewById(R.id.olstarName);
            rateView = (TextView) itemView.findViewById(R.id.tvRate);
            worthView = (TextView) itemView.findViewById(R.id.tvWorth);
            rankImage = (ImageView) itemView.findViewById(R.id.ivRankNo);

            iconBackground = (ImageView) itemView.findViewById(R.id.iv_head_bg);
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
        // Clicks are ignored until a listener is set.
        if (listener != null) {
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }

}
