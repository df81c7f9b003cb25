/*
 * Fills each row of a list of BusinessRecord trades: product image, name and code, time, user
 * value, price, amount, state, fee and a computed total. getView reuses a row and its tagged
 * ViewHolder when one is passed in, and only inflates a new row otherwise. ViewHolder.bindData
 * then uses the digital, businessType and entrustBs fields to choose precision, R logos, colours,
 * the label text and which terms go into the total. The adapter's context and image loader are
 * shared by all holders through the inner-class reference.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.BusinessRecord;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;

public class OLStarBusinessAdapter extends BaseListAdapter<BusinessRecord> {

    /**
     * Used to inflate rows and to resolve the rate colours in bindData.
     */
    private Context context;
    private ImageDisplayHelper imageLoader;

    public OLStarBusinessAdapter(Context ctx) {
        this.context = ctx;
        // One loader for the whole list, with ic_common_mic given as its drawable argument.
        imageLoader= new ImageDisplayHelper(R.drawable.ic_common_mic);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its holder is
        // stored as the tag. Later calls with that view read the holder back instead of looking
        // the views up again.
        if (view == null) {
            view = View.inflate(context, R.layout.olstar_business_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getItemAt may give null, and bindData then leaves the row exactly as it was last bound.
        holder.bindData(this.getItemAt(position));
        return view;
    }

    /**
     * Holds the row's views, which ButterKnife fills, and writes one record into them. It is an
     * inner class so it can read context and imageLoader.
     */
    class ViewHolder {

        @BindView(R.id.ivProdImg)
        ImageView ivProdImg;
        @BindView(R.id.ivLogoR1)
        ImageView ivLogoR1;
        @BindView(R.id.ivLogoR2)
        ImageView ivLogoR2;
        @BindView(R.id.olstarName)
        TextView olstarName;
        @BindView(R.id.tvBusinessTime)
        TextView tvBusinessTime;
        @BindView(R.id.olstarCode)
        TextView olstarCode;
        @BindView(R.id.tvForceUserId)
        TextView tvForceUserId;
        @BindView(R.id.tvBusinessPrice)
        TextView tvBusinessPrice;
        @BindView(R.id.tvBusinessAmount)
        TextView tvBusinessAmount;
        @BindView(R.id.tvEntrustState)
        TextView tvEntrustState;
        @BindView(R.id.tvFee)
        TextView tvFee;
        @BindView(R.id.tvBusinessBalance)
        TextView tvBusinessBalance;
        @BindView(R.id.tvBusinessBalanceDirection)
        TextView tvBusinessBalanceDirection;
        @BindView(R.id.llRent)
        LinearLayout llRent;
        @BindView(R.id.tvRent)
        TextView tvRent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Every visibility, background and colour is set on each path so that a recycled row shows
         * nothing left over from a previous record.
         */
        public void bindData(BusinessRecord entity) {
            if (entity != null) {
                imageLoader.display(entity.prodImg, ivProdImg);
                olstarName.setText(entity.prodName);
                olstarCode.setText(entity.prodCode);
                // businessTime is turned into its decimal string first, because
                // DateUtil.formatDate is given a String here.
                tvBusinessTime.setText(DateUtil.formatDate(String.valueOf(entity.businessTime), "yyyy-MM-dd HH:mm"));
                tvForceUserId.setText(entity.forceUserIdValue);
                // A digital value of 1 passes 8 instead of 2 as the first format argument. The
                // same choice is used for the fee below.
                tvBusinessPrice.setText(String.valueOf(NumberFormatUtil.format(entity.digital == 1 ? 8 : 2, entity.businessPrice,false)));
                tvBusinessAmount.setText(String.valueOf(entity.businessAmount));
                tvEntrustState.setText(entity.businessStateValue);
                tvFee.setText(String.valueOf(NumberFormatUtil.format(entity.digital == 1 ? 8 : 2, entity.businessFee,false)));

                //判断什么时候显示r字样的标识
                if (entity.digital == 1) {
                    ivLogoR1.setVisibility(View.VISIBLE);
                    ivLogoR2.setVisibility(View.VISIBLE);
                } else {
                    ivLogoR1.setVisibility(View.GONE);
                    ivLogoR2.setVisibility(View.GONE);
                }

                // businessType 0 never shows the rent row. Any other type shows it only for
                // entrustBs 1.
                if (entity.businessType == 0) {
                    llRent.setVisibility(View.GONE);
                    // In this branch entrustBs 1 uses the positive-rate colour and the paid label.
                    // Any other value uses the negative-rate colour and the received label.
                    if (entity.entrustBs == 1) {
                        tvEntrustState.setBackgroundResource(R.drawable.shape_rect_corner5_solid_fe3f26);
                        tvBusinessBalance.setTextColor(NumberFormatUtil.getRateColor(context, 1.0d));
                        tvBusinessBalanceDirection.setText("实付款");
                        // The total adds the fee and always uses 2, whatever digital is. For
                        // example, a balance of 100 and a fee of 2 give 102, labelled as actual
                        // payment.
                        tvBusinessBalance.setText(NumberFormatUtil.format(2, entity.businessBalance + entity.businessFee,false));
                    } else {
                        tvEntrustState.setBackgroundResource(R.drawable.shape_rect_corner5_solid_1ec590);
                        tvBusinessBalance.setTextColor(NumberFormatUtil.getRateColor(context, -1.0d));
                        tvBusinessBalanceDirection.setText("实收款");
                        tvBusinessBalance.setText(NumberFormatUtil.format(2, entity.businessBalance - entity.businessFee,false));
                    }
                } else {
                    // For a non-zero businessType the colours of entrustBs 1 are the reverse of
                    // those in the type-0 branch: the state drawable and the rate sign are
                    // swapped.
                    if (entity.entrustBs == 1) {
                        llRent.setVisibility(View.VISIBLE);
                        // Rent is shown on its own and is also included in the total below.
                        tvRent.setText(NumberFormatUtil.format(2, entity.businessRent,false));
                        tvEntrustState.setBackgroundResource(R.drawable.shape_rect_corner5_solid_1ec590);
                        tvBusinessBalance.setTextColor(NumberFormatUtil.getRateColor(context, -1.0d));
                        tvBusinessBalanceDirection.setText("实付款");
                        // For example, balance 100, fee 2 and rent 5 give 107, labelled as actual
                        // payment.
                        tvBusinessBalance.setText(NumberFormatUtil.format(2, entity.businessBalance + entity.businessFee + entity.businessRent,false));
                    } else {
                        llRent.setVisibility(View.GONE);
                        tvEntrustState.setBackgroundResource(R.drawable.shape_rect_corner5_solid_fe3f26);
                        tvBusinessBalance.setTextColor(NumberFormatUtil.getRateColor(context, 1.0d));
                        tvBusinessBalanceDirection.setText("实收款");
                        // Any entrustBs other than 1 subtracts the fee and leaves rent out. For
                        // example, balance 100 and fee 2 give 98, labelled as actual received.
                        tvBusinessBalance.setText(NumberFormatUtil.format(2, entity.businessBalance - entity.businessFee,false));
                    }
                }
            }
        }
    }
}
