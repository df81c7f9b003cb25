/*
 * Lists card holdings, each row showing a colored swatch and a name, detail and optional remark.
 * setList first sums every entity's count into total and then hands the list to the base adapter.
 * bind uses total only in a debug log.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.HoldCardEntity;
import com.zenribex.perval.module.olstar.fragment.CardHolderFragment;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;


public class HoldCardStructAdapter extends BaseListAdapter<HoldCardEntity> {

    private Context context;
    private int total;

    public HoldCardStructAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldCardViewHolder holder = null;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context,
                    R.layout.hold_card_struct_item);
            holder = new HoldCardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row holds the HoldCardViewHolder stored in its tag when it was inflated.
            holder = (HoldCardViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    @Override
    public void setList(DataList<HoldCardEntity> listData) {
        // Reset here so that a second setList doesn't add onto the previous list's sum.
        total = 0;

        for (HoldCardEntity entity : listData) {
            total += entity.count;
        }

        super.setList(listData);
    }

    class HoldCardViewHolder {
        View colorView;
        TextView descView;

        public HoldCardViewHolder(View view) {
            colorView = view.findViewById(R.id.viewColor);
            descView = (TextView) view.findViewById(R.id.tvDesc);
        }

        public void bind(int position) {
            HoldCardEntity entity = getItemAt(position);

            Log.d("HoldCardStructAdapter",
                    "total_count==" + total + " "
                            + NumberFormatUtil.format(2, entity.count / total * 100, false));

            // Swatch colors cycle by row position: with five colors, position 7 takes colors[2].
            colorView.setBackgroundColor(Color.parseColor(CardHolderFragment.colors[position % CardHolderFragment.colors.length]));
            // A null remark drops the suffix, giving name,detail instead of name,detail : remark.
            descView.setText(entity.name
                    + ","
                    + entity.detail
                    + (entity.remark == null ? "" : " : " + entity.remark));
        }

    }
}
