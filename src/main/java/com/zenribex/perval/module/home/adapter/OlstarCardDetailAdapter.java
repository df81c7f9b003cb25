/*
 * Renders trade history rows for a list. getView inflates or reuses a row, keeps a ViewHolder in
 * its tag, and binds the BusinessRecord at that position. Binding uses cardType and tradeType to
 * pick the direction label's background and to decide whether the rent row shows. The
 * constructor's highPrecision flag sets how many decimals price and fee get.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.model.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.BusinessRecord;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;

public class OlstarCardDetailAdapter extends HttpListAdapter<BusinessRecord> {
    private Context context;
    private boolean highPrecision;

    public OlstarCardDetailAdapter(Context context, boolean highPrecision) {

        // Passes the base class a placeholder drawable and a 4dp value converted to pixels.
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;
        this.highPrecision = highPrecision;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.olstar_business_his_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null record binds nothing, so a reused row would keep the values of its earlier
        // record.
        holder.bind(getListItem(position));
        return convertView;
    }


    class ViewHolder {

        @BindView(R.id.tvDirection)
        TextView tvDirection;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvForceUserId)
        TextView tvForceUserId;
        @BindView(R.id.tvBusinessPrice)
        TextView tvBusinessPrice;
        @BindView(R.id.tvBusinessAmount)
        TextView tvBusinessAmount;
        @BindView(R.id.tvFee)
        TextView tvFee;
        @BindView(R.id.llRent)
        LinearLayout llRent;
        @BindView(R.id.tvRent)
        TextView tvRent;

        @BindView(R.id.ivLogoR1)
        ImageView ivLogoR1;
        @BindView(R.id.ivLogoR2)
        ImageView ivLogoR2;

        ViewHolder(View view) {
            // Fills the @BindView fields through the generated binding class. The returned
            // Unbinder is not kept.
            ButterKnife.bind(this, view);
        }


        public void bind(BusinessRecord item) {
            if (item != null) {
                tvDirection.setText(item.directionText);
                // Clears any listener left on a reused row.
                tvDirection.setOnClickListener(null);
                // For cardType 0 the rent row is hidden. tradeType 1 gets the fe3f26 background,
                // and every other value gets the 1ec590 one.
                if (item.cardType == 0) {//普通牌照
                    llRent.setVisibility(View.GONE);
                    if (item.tradeType == 1) {
                        tvDirection.setBackgroundResource(R.drawable.shape_rect_corner5_solid_fe3f26);
                    } else {//建仓
                        tvDirection.setBackgroundResource(R.drawable.shape_rect_corner5_solid_1ec590);
                    }
                } else {
                    // Any other cardType shows the rent row, and the colors are swapped. tradeType
                    // 1 gets 1ec590 with the record's rent, while other trade types get fe3f26 and
                    // a zero rent formatted to 2 decimals.
                    llRent.setVisibility(View.VISIBLE);
                    if (item.tradeType == 1) {//建仓
                        tvRent.setText(NumberFormatUtil.formatDecimal(2, item.rent, false));
                        tvDirection.setBackgroundResource(R.drawable.shape_rect_corner5_solid_1ec590);
                    } else {//平
                        tvRent.setText(NumberFormatUtil.formatDecimal(2, 0.0, false));
                        tvDirection.setBackgroundResource(R.drawable.shape_rect_corner5_solid_fe3f26);

                    }

                }
                // tradeTime is converted to a decimal string and passed to DateUtil with a
                // minute-level pattern.
                tvTime.setText(DateUtil.formatTimestamp(String.valueOf(item.tradeTime), "yyyy-MM-dd HH:mm"));
                tvForceUserId.setText(item.forceUserId);
                tvBusinessAmount.setText(String.valueOf(item.amount));
                // highPrecision is fixed per adapter, so every row takes the same branch. That
                // means either 8 decimals with both logos shown, or 2 decimals with the logos'
                // visibility left as the layout sets it.
                if (highPrecision) {//高精度
                    tvBusinessPrice.setText(String.valueOf(NumberFormatUtil.formatDecimal(8, item.price, false)));
                    tvFee.setText(NumberFormatUtil.formatDecimal(8, item.fee, false));
                    ivLogoR1.setVisibility(View.VISIBLE);
                    ivLogoR2.setVisibility(View.VISIBLE);
                } else {
                    tvBusinessPrice.setText(String.valueOf(NumberFormatUtil.formatDecimal(2, item.price, false)));
                    tvFee.setText(NumberFormatUtil.formatDecimal(2, item.fee, false));
                }
            }
        }
    }
}
