/*
 * Search result list that shows each product's name and code in a two-text row and recycles rows
 * through a holder kept in the view tag. It loads no images and calls the base adapter's default
 * constructor.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.ProdInfo;

/**Ol股搜索结果列表
 * Package:com.zenribex.perval.module.home.adapter
 */
public class SearchOlstarAdapter extends BaseListAdapter<ProdInfo> {
    private Context context;
    public SearchOlstarAdapter(Context context) {
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchOlstarViewHolder holder;
        if (convertView == null) {
            // View.inflate with a null root attaches nothing, and the list adds the returned row
            // itself.
            convertView = View.inflate(context, R.layout.home_search_olstar_card, null);
            holder = new SearchOlstarViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchOlstarViewHolder) convertView.getTag();
        }
        // The item is fetched here and handed to bind, so bind works on a ProdInfo rather than on
        // a position.
        holder.bind(getItemAt(position));
        return convertView;
    }
    class SearchOlstarViewHolder {
        TextView nameView, codeView;
        public SearchOlstarViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvProdName);
            codeView = (TextView) view.findViewById(R.id.tvProdCode);
        }
        public void bind(ProdInfo prodInfo) {
            nameView.setText(prodInfo.name);
            codeView.setText(prodInfo.code);
        }
    }
}
