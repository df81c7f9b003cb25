/*
 * List adapter for finished contract entrusts. Each row shows a direction sign, name, amount,
 * prices, bond, fee, rate, remark and creation time, plus a detail control that opens
 * ContractDetailActivity through HistoryDetailClickListener. Rows are recycled through a holder
 * stored as the view's tag.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;

public class ContractHistoryAdapter extends HttpListAdapter<ContractEntrustEntity> {

    /**
     * Package-visible so HistoryDetailClickListener can start the activity with it through the
     * holder.
     */
    Context context;

    public ContractHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryViewHolder holder;
        // First use inflates the row and tags it with a new holder; recycled views reuse that
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contract_history_item, viewGroup, false);
            holder = new HistoryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        if (holder != null) {
            holder.bind(i);
        }
        return view;
    }

    class HistoryViewHolder {
        // owning adapter, reached by the detail click listener
        final ContractHistoryAdapter adapter = ContractHistoryAdapter.this;

        TextView priceLabelView;
        ImageView signView;
        TextView nameView;
        TextView priceView;
        TextView amountLabelView;
        TextView amountValueView;
        TextView payView;
        TextView soldView;
        TextView soldView2;
        TextView rateView;
        TextView feeView;
        TextView breakView;
        TextView remarkView;
        TextView detailView;
        TextView createTimeView;

        public HistoryViewHolder(View view) {
            signView = (ImageView) view.findViewById(R.id.tv_sign);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            priceLabelView = (TextView) view.findViewById(R.id.tv_price_label);
            priceView = (TextView) view.findViewById(R.id.tv_price_value);
            amountLabelView = (TextView) view.findViewById(R.id.tv_amount_label);
            amountValueView = (TextView) view.findViewById(R.id.tv_amount_value);
            payView = (TextView) view.findViewById(R.id.tv_pay_value);
            soldView = (TextView) view.findViewById(R.id.tv_sold_value);
            soldView2 = (TextView) view.findViewById(R.id.tv_sold_value2);
            rateView = (TextView) view.findViewById(R.id.tv_rate);
            feeView = (TextView) view.findViewById(R.id.tv_fee);
            remarkView = (TextView) view.findViewById(R.id.tv_remark);
            detailView = (TextView) view.findViewById(R.id.tv_detail);
            breakView = (TextView) view.findViewById(R.id.tv_break);
            createTimeView = (TextView) view.findViewById(R.id.tv_create_time);
        }

        public void bind(int position) {
            final ContractEntrustEntity entity = getItemAt(position);
            // entrustBs 1 gets the first colour with an up arrow and -1 the second with a down
            // arrow; any other value sets neither.
            if (entity.entrustBs == 1) {
                signView.setBackgroundColor(Color.parseColor("#ff4444"));
                signView.setImageResource(R.drawable.ic_arrow_up_white);
            } else if (entity.entrustBs == -1) {
                signView.setBackgroundColor(Color.parseColor("#34ca9a"));
                signView.setImageResource(R.drawable.ic_arrow_down_white);
            }
            // This row shows businessAmount, not entrustAmount as in the pending list.
            amountValueView.setText(String.valueOf(entity.businessAmount));
            breakView.setText(""+ NumberFormatUtil.format(2,entity.invalidPrice,false)+"");
            // The two sold views show closeHighPrice and closeLowPrice, each passed to
            // NumberFormatUtil with 2 and false.
            double takeValue = entity.closeHighPrice;
            soldView.setText(NumberFormatUtil.format(2, takeValue, false));
            double takeValue2 = entity.closeLowPrice;
            soldView2.setText(NumberFormatUtil.format(2, takeValue2, false));
            nameView.setText(entity.prodName);
            payView.setText(""+NumberFormatUtil.format(2,entity.payBond,false)+"");
            feeView.setText(""+NumberFormatUtil.format(2,entity.businessFee,false)+"");
            // A fresh listener per bind keeps a recycled row's detail control on its current
            // entity.
            detailView.setOnClickListener(new HistoryDetailClickListener(this, entity));
            // time is formatted by DateUtil with the pattern year-month-day hour:minute:second.
            createTimeView.setText(DateUtil.formatDate(entity.time, "yyyy-MM-dd HH:mm:ss"));
            remarkView.setText(entity.tipValue);
            // The rate is formatted with the true flag, unlike the other numbers, and its text
            // colour comes from getRateColor for that same value.
            rateView.setText(NumberFormatUtil.format(2, entity.rate, true));
            rateView.setTextColor(NumberFormatUtil.getRateColor(context, entity.rate));
            // The price value shows avgPrice.
            priceView.setText(""+NumberFormatUtil.format(2,entity.avgPrice,false)+"");
        }
    }
}
