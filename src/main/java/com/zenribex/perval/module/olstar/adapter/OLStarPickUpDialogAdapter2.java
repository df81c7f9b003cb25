/*
 * Lists EntrustEntity orders for one side, chosen by direction, in rows showing time, price,
 * volume and a side label. ButterKnife binds the row views in the holder, and the holder is kept
 * in the view tag for reuse. The first row is highlighted with white text and a side-specific
 * label background. Every other row gets c333333 text and the shape_entrust_disable background.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;

public class OLStarPickUpDialogAdapter2 extends BaseListAdapter<EntrustEntity> implements View.OnClickListener {

    private Context context;

    /**
     * Only -1 and 1 set a label. -1 pairs with selector_entrust_buy and 1 with
     * selector_entrust_sell. Any other value leaves the label text, and on row 0 its background,
     * unchanged.
     */
    private int direction;

    private boolean highPrecision;

    public OLStarPickUpDialogAdapter2(Context context, int direction, boolean highPrecision) {

        this.context = context;
        this.direction = direction;
        this.highPrecision = highPrecision;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        if (view == null) {

            view = View.inflate(context, R.layout.olstar_home_entrust_item_2, null);

            holder = new OLStarPickUpDialogAdapter2.ViewHolder(view);

            view.setTag(holder);

        } else {

            holder = (OLStarPickUpDialogAdapter2.ViewHolder) view.getTag();

        }

        // The item is fetched by position from BaseListAdapter and can be null, which bind allows
        // for.
        holder.bind(getItemAt(i), i);

        return view;
    }

    /**
     * Empty body: no clicks are handled here.
     */
    @Override
    public void onClick(View view) {

    }

    class ViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @BindView(R.id.tvVol)
        TextView tvVol;

        @BindView(R.id.tvEntrust)
        TextView tvEntrust;

        @BindView(R.id.ivLogoR)
        ImageView ivLogoR;

        /**
         * The logo is shown once per created holder. highPrecision is set only in the constructor,
         * so recycled rows keep the right visibility.
         */
        ViewHolder(View view) {

            ButterKnife.bind(this, view);

            if (highPrecision) {

                ivLogoR.setVisibility(View.VISIBLE);

            }

        }

        /**
         * A null entity leaves the row as it was last bound.
         */
        private void bind(EntrustEntity entity, int position) {

            if (entity != null) {

                // The pattern contains a newline, so the date and the time show on two lines.
                tvTime.setText(DateUtil.formatDate(entity.time, "yyyy.MM.dd\nHH:mm:ss"));
                // 8 decimals in high precision, otherwise 2.
                tvPrice.setText(NumberFormatUtil.format(highPrecision ? 8 : 2, entity.price, false));
                tvVol.setText(String.valueOf(entity.amount));

                int color1 = ContextCompat.getColor(context, R.color.white);
                int color2 = ContextCompat.getColor(context, R.color.c333333);

                if (direction == -1) {

                    tvEntrust.setText("\u4e70\u5165");

                } else if (direction == 1) {

                    tvEntrust.setText("\u5356\u51fa");

                }

                // Position 0 is the highlighted row. Every other position resets the text colours
                // and the label background, which recycled rows need.
                if (position == 0) {

                    tvPrice.setTextColor(color1);
                    tvVol.setTextColor(color1);
                    tvTime.setTextColor(color1);

                    if (direction == 1) {

                        tvEntrust.setBackgroundResource(R.drawable.selector_entrust_sell);

                    } else if (direction == -1) {

                        tvEntrust.setBackgroundResource(R.drawable.selector_entrust_buy);

                    }

                    tvEntrust.setTextColor(ContextCompat.getColor(context, R.color.white));

                } else {

                    tvPrice.setTextColor(color2);
                    tvVol.setTextColor(color2);
                    tvTime.setTextColor(color2);

                    tvEntrust.setTextColor(color2);
                    tvEntrust.setBackgroundResource(R.drawable.shape_entrust_disable);

                }

            }

        }

    }

}
