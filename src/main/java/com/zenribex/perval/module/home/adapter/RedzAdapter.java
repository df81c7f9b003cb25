/*
 * Shows a list of entries, each with an image, a product name, a code, a last value and a coloured
 * percentage rate. Unlike the other lists in this package, it passes only the placeholder icon to
 * HttpListAdapter, with no size value. Rows are inflated once and reused through the view tag.
 * Because bind writes every field, no text from a recycled row is left behind.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.OLStarRedzEntity;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

public class RedzAdapter extends HttpListAdapter<OLStarRedzEntity> {

    private Context context;

    public RedzAdapter(Context context) {
        super(R.drawable.ic_common_mic);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedzViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.home_redz_item);
            holder = new RedzViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedzViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class RedzViewHolder {
        ImageView head;

        TextView prodName;

        TextView proCode;

        TextView last;

        TextView rate;

        public RedzViewHolder(View rootView) {
            head = (ImageView) rootView.findViewById(R.id.ivHead);
            prodName = (TextView) rootView.findViewById(R.id.tvProdName);
            proCode = (TextView) rootView.findViewById(R.id.tvProCode);
            last = (TextView) rootView.findViewById(R.id.tvLast);
            rate = (TextView) rootView.findViewById(R.id.tvRate);
        }

        public void bind(int pos) {
            OLStarRedzEntity entity = getItemAt(pos);
            displayImage(entity.prodImg, head);
            prodName.setText(entity.prodName);
            proCode.setText(entity.prodCode);
            last.setText(entity.last);
            // The rate keeps two decimals and gets a percent sign, passing true as the third
            // argument as MarketMainAdapter does.
            rate.setText(NumberFormatUtil.format(2, entity.rate, true) + "%");
            // The colour is chosen from the same rate that was formatted, so the text and its
            // colour agree.
            rate.setTextColor(NumberFormatUtil.getRateColor(context, entity.rate));
        }
    }
}
