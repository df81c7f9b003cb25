/*
 * Shows AnnounceItem entries as rows holding a title and a formatted time. getView inflates
 * olstar_home_announce_item, attaches a ViewHolder as the tag, and binds the item at the given
 * position through the holder. Unlike the other adapters here, it extends BaseListAdapter from
 * com.lorvario.http.adapter.list.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.adapter.list.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.AnnounceItem;
import com.zenribex.perval.util.DateUtil;

public class OLStarNewsAdapter extends BaseListAdapter<AnnounceItem> {

    private Context context;

    /**
     * The context is kept only for inflating rows.
     */
    public OLStarNewsAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == null) {
            view = View.inflate(context, R.layout.olstar_home_announce_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bindData(this.getItemAt(position));
        return view;
    }

    /**
     * Holds the two text views that ButterKnife fills in the constructor.
     */
    class ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTime)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * entity.time goes to DateUtil.formatDate as it is, while the other adapters first pass
         * their times through String.valueOf.
         */
        public void bindData(AnnounceItem entity) {
            tvTitle.setText(entity.title);
            tvTime.setText(DateUtil.formatDate(entity.time, "yyyy-MM-dd HH:mm"));
        }
    }
}
