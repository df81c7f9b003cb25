/*
 * Lists held positions in three display modes chosen by positionType. Modes 0 and 2 show the
 * sellable amount, and mode 1 shows the amount to return as held plus frozen. Mode 2 also adds a
 * rise/fall icon and formats income with eight decimals. Rows are recycled through a tagged holder
 * whose bind reads the current mode, so the mode and the list are set together in one call.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.json.DataList;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.OLStarPositionEntity;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

/**Ol股在手列表适配器
 * Package:com.zenribex.perval.module.home.adapter
 */
public class OlstarPositionsAdapter extends HttpListAdapter<OLStarPositionEntity> {
    private Context context;
    /**
     * The mode is 0, 1 or 2, and it stays 0 until setPositionType is called.
     */
    private int positionType;

    public OlstarPositionsAdapter(Context context) {
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4));
        this.context = context;
    }

    /**
     * The mode is stored first, so any row bound for the new list reads the new mode.
     */
    public void setPositionType(int positionType, DataList<OLStarPositionEntity> dataList) {
        this.positionType = positionType;
        setList(dataList);
    }

    @Override
    public int getCount() {
        // This logs the count and returns the base value unchanged.
        Log.d("OlstarPositionsAdapter","super.getCount()=="+super.getCount());
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.home_olstarcard_detail_item);
            holder = new PositionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class PositionViewHolder {
        ImageView headView, logoView;
        TextView nameView, codeView, incomeView, amountView;

        public PositionViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.olstarName);
            codeView = (TextView) view.findViewById(R.id.olstarCode);
            headView = (ImageView) view.findViewById(R.id.ivOlstarHead);
            incomeView = (TextView) view.findViewById(R.id.tvHistoryIncome);
            amountView = (TextView) view.findViewById(R.id.tvAmount);
            logoView = (ImageView) view.findViewById(R.id.ivLogoR);
        }

        public void bind(int position) {
            OLStarPositionEntity entity = getItemAt(position);
            if (entity != null) {
                // Only mode 2 shows the icon; the other modes hide it so that a recycled row does
                // not keep an old one.
                if (positionType == 2) {
                    logoView.setVisibility(View.VISIBLE);
                    logoView.setImageResource(NumberFormatUtil.getRiseFallIcon(entity.incomeBalance));
                } else {
                    logoView.setVisibility(View.GONE);
                }
                displayImage(entity.prodImg, headView);
                nameView.setText(entity.prodName);
                codeView.setText("(" + entity.prodCode + ")");
                // Mode 2 formats income with eight decimals and the other modes with two; the
                // color comes from getRateColor for the same value.
                incomeView.setText(NumberFormatUtil.format(positionType == 2 ? 8 : 2, entity.incomeBalance, true));
                incomeView.setTextColor(NumberFormatUtil.getRateColor(context, entity.incomeBalance));
                // Modes 0 and 2 both show holdAmount alone under the sellable label.
                if (positionType == 0) {
                    this.amountView.setText("可卖数量:" + entity.holdAmount);
                } else if (positionType == 1) {
                    // Type 1 shows holdAmount plus frozenAmount, so 10 and 5 give 15.
                    this.amountView.setText("待还数量:" + (entity.holdAmount + entity.frozenAmount));
                } else if (positionType == 2) {
                    this.amountView.setText("可卖数量:" + entity.holdAmount);
                }
            }
        }
    }
}
