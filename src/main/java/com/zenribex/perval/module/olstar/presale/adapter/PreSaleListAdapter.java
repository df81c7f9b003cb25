/*
 * Shows presale buyers in a RecyclerView, one row per PreSaleBuyer with avatar, user name and
 * purchase amount. onCreateViewHolder inflates R.layout.pre_sale_list_item into a ListViewHolder
 * that looks up its three views once. onBindViewHolder then fills those views from the item at the
 * given position, and images go through the base class's displayImage.
 */
package com.zenribex.perval.module.olstar.presale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.olstar.presale.model.PreSaleBuyer;
import com.zenribex.perval.widgets.CircleImageView;

/**
 * 预售购买，人列表
 */
public class PreSaleListAdapter extends BaseImageLoaderRecycleAdapter<PreSaleBuyer> {
    private Context context;
    /**
     * Holds the last holder passed to onBindViewHolder. It is overwritten on each bind and read
     * only inside that call.
     */
    private ListViewHolder currentHolder;
    public PreSaleListAdapter(Context context) {
        super(R.drawable.ic_common_mic);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.pre_sale_list_item,parent,false);
        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PreSaleBuyer item = getItem(position);
        // The cast holds because onCreateViewHolder creates only ListViewHolder instances.
        currentHolder = (ListViewHolder) holder;

        // Each view is written from its field when non-null. A null headUrl, userName or amount
        // resets that view to the default image or empty text.
        if(item.headUrl != null) {
            displayImage(item.headUrl,currentHolder.icon);
        } else {
            // On a reused row, an image requested for an earlier buyer could finish later and
            // replace the default. Cancelling the pending load prevents that.
            ImageLoader.getInstance().cancelDisplayTask(currentHolder.icon);
            currentHolder.icon.setImageResource(R.drawable.ic_common_mic);
        }
        if(item.userName != null) {
            currentHolder.nameView.setText (item.userName);
        } else {
            currentHolder.nameView.setText("");
        }
        if(item.amount != null) {
            currentHolder.valueView.setText(String.valueOf(item.amount));
        } else {
            currentHolder.valueView.setText("");
        }
    }
    class ListViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView nameView;
        TextView valueView;
        public ListViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.presale_list_icon);
            nameView = (TextView) itemView.findViewById(R.id.presale_list_name);
            valueView = (TextView) itemView.findViewById(R.id.presale_list_value);
        }
    }
}
