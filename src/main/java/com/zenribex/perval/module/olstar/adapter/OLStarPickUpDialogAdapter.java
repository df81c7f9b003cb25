/*
 * Lists EntrustEntity orders in a dialog, each row with an entrust button whose tap is reported to
 * an ItemClickListener. setBuySellState stores a buy/sell flag and a tab index, and bindData
 * compares them to choose the buy or sell background for the buttons. Each button carries its
 * row's record as its tag. The adapter itself is the single click handler: it reads that tag and
 * wraps it in a Holder for the listener. The state takes effect only for rows bound after the
 * call, because setBuySellState does not redraw anything.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.common.callback.ItemClickListener;
import com.zenribex.perval.common.model.Holder;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.util.NumberFormatUtil;

public class OLStarPickUpDialogAdapter extends BaseListAdapter<EntrustEntity> implements View.OnClickListener {

    /**
     * Public and optional: while it is null, taps are ignored.
     */
    public ItemClickListener listener;
    private Context context;
    /**
     * Written only by setBuySellState. Both fields start at 0, a combination that selects the sell
     * background.
     */
    private int tabIndex;
    private int buySellFlag;

    public void setBuySellState(int buySellFlag, int tabIndex) {
        this.buySellFlag = buySellFlag;
        this.tabIndex = tabIndex;
    }

    public OLStarPickUpDialogAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.olstar_home_entrust_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bindData(this.getItemAt(position));
        return view;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The view is a tvEntrust button, so its tag is the EntrustEntity last bound to that
            // row. If the item was null, the tag is whatever an earlier bind left.
            listener.onItemClick(new Holder<>(view.getTag()));
        }
    }

    class ViewHolder {

        @BindView(R.id.tvUserId)
        TextView tvUserId;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvVol)
        TextView tvVol;
        @BindView(R.id.tvEntrust)
        TextView tvEntrust;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Every row shares the adapter as its click handler. The row is told apart by the
            // button's tag, not by the holder.
            tvEntrust.setOnClickListener(OLStarPickUpDialogAdapter.this);
        }

        private void bindData(EntrustEntity entity) {
            if (entity != null) {
                // The tag is reset on each bind, so a recycled button reports the record it
                // currently shows.
                tvEntrust.setTag(entity);
                // For example, flag 1 with tab 0 or flag -1 with tab 1 gives the buy background,
                // while flag 1 with tab 1 gives the sell background.
                if ((buySellFlag == 1 && tabIndex == 0) || (buySellFlag == -1 && tabIndex == 1)) {
                    tvEntrust.setBackgroundResource(R.drawable.selector_entrust_buy);
                } else {
                    tvEntrust.setBackgroundResource(R.drawable.selector_entrust_sell);
                }
                tvUserId.setText(String.valueOf(entity.userId));
                // The price always passes 2 as its first format argument, with no digital switch
                // as in the other adapters.
                tvPrice.setText(NumberFormatUtil.format(2,entity.price, false));
                tvVol.setText(String.valueOf(entity.amount));
            }
        }
    }
}
