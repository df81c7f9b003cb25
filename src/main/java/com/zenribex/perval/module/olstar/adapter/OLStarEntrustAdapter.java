/*
 * Lists EntrustRecord orders and lets the user cancel ones that are still open. getView recycles
 * rows through the ViewHolder stored as the view tag, and bindData writes one record into the row.
 * bindData shows the cancel button only when entrustState is 0 and colours the buy/sell views from
 * entrustBs. A tap on the button goes through the holder's onClick to the OnEntrustClickListener
 * given to the constructor. The holder keeps the last record it bound so the click can report it.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;

public class OLStarEntrustAdapter extends BaseListAdapter<EntrustRecord> {

    private Context context;
    /**
     * Receives cancel taps. It is called without a null check, so the listener passed in must not
     * be null if a cancellable row can be tapped.
     */
    private OnEntrustClickListener listener;
    private ImageDisplayHelper imageLoader;

    public OLStarEntrustAdapter(Context ctx, OnEntrustClickListener listener) {
        this.context = ctx;
        this.listener = listener;
        // One image loader is shared by every row's product image.
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given. Otherwise the holder saved in
        // the tag is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.olstar_entrust_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bindData(getItemAt(position));
        return view;
    }

    /**
     * Acts as the click handler of its own cancel button, so a tap can reach the record this row
     * shows.
     */
    class ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivProdImg)
        ImageView ivProdImg;
        @BindView(R.id.olstarName)
        TextView olstarName;
        @BindView(R.id.olstarCode)
        TextView olstarCode;
        @BindView(R.id.tvEntrustAmount)
        TextView tvEntrustAmount;
        @BindView(R.id.tvEntrustPrice)
        TextView tvEntrustPrice;
        @BindView(R.id.tvBusinessAmount)
        TextView tvBusinessAmount;
        @BindView(R.id.tvEntrustState)
        TextView tvEntrustState;
        @BindView(R.id.tvEntrustTime)
        TextView tvEntrustTime;
        @BindView(R.id.tvCancelEntrust)
        TextView tvCancelEntrust;
        @BindView(R.id.tvEntrustBs)
        TextView tvEntrustBs;
        @BindView(R.id.ivLogoR)
        ImageView ivLogoR;



        /**
         * The last non-null record bound to this row. A null item leaves the previous record in
         * place.
         */
        public EntrustRecord entity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindData(EntrustRecord entity) {
            if (entity != null) {
                this.entity = entity;
                imageLoader.display(entity.prodImg, ivProdImg);
                olstarName.setText(entity.prodName);
                olstarCode.setText(entity.prodCode);
                tvEntrustAmount.setText(String.valueOf(entity.entrustAmount));
                // A digital value of 1 passes 8 rather than 2 as the first format argument.
                tvEntrustPrice.setText(String.valueOf(NumberFormatUtil.format(entity.digital == 1 ? 8 : 2, entity.entrustPrice,false)));
                tvBusinessAmount.setText(String.valueOf(entity.businessAmount));
                tvEntrustTime.setText(DateUtil.formatDate(String.valueOf(entity.entrustTime), "yyyy-MM-dd HH:mm"));

                // State 0 shows the cancel button, while every other state hides it with
                // INVISIBLE, which keeps its space in the layout.
                if (entity.entrustState == 0) {//撤销按钮可以点
                    // entrustBs values other than 1 and -1 change neither the button text nor its
                    // background.
                    if (entity.entrustBs == 1) {
                        // The text reads "cancel purchase request" for entrustBs 1; the next
                        // branch reads "cancel consignment" for -1.
                        tvCancelEntrust.setText("撤销求购");
                        tvCancelEntrust.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
                    } else if (entity.entrustBs == -1) {
                        tvCancelEntrust.setText("撤销寄售");
                        tvCancelEntrust.setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
                    }
                    tvCancelEntrust.setVisibility(View.VISIBLE);
                } else {
                    //其他状态的时候不显示撤销按钮
                    tvCancelEntrust.setVisibility(View.INVISIBLE);
                }
                tvEntrustState.setText(entity.entrustStateValue);
                tvEntrustBs.setText(entity.entrustBsValue);
                // Any value other than 1, not only -1, gets the second drawable and the
                // negative-rate colour.
                if (entity.entrustBs == 1) {
                    tvEntrustBs.setBackgroundResource(R.drawable.shape_rect_corner5_solid_fe3f26);
                    tvEntrustState.setTextColor(NumberFormatUtil.getRateColor(context, 1.0d));
                } else {
                    tvEntrustBs.setBackgroundResource(R.drawable.shape_rect_corner5_solid_1ec590);
                    tvEntrustState.setTextColor(NumberFormatUtil.getRateColor(context, -1.0d));
                }
                // The listener is the same holder every time, so setting it again on each bind
                // changes nothing but keeps the button wired.
                tvCancelEntrust.setOnClickListener(this);

                //判断是否显示r标识
                if (entity.digital == 1) {
                    ivLogoR.setVisibility(View.VISIBLE);
                } else {
                    ivLogoR.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Checks entrustState again, so a tap only reports a record that is still in state 0 when
         * the tap happens.
         */
        @Override
        public void onClick(View view) {
            if (entity.entrustState == 0) {
                listener.onEntrustClick(entity);
            }
        }
    }

    /**
     * Implemented by the screen that owns the list to carry out a cancellation for the record
     * passed in.
     */
    public interface OnEntrustClickListener {
        void onEntrustClick(EntrustRecord entity);
    }

}
