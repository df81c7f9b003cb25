/*
 * Ranks agent members in a RecyclerView: each row shows an avatar, a name and a contribution, and
 * the first three positions show a medal image in place of the rank number. The base class, built
 * with ic_common_mic, supplies displayImage and getItem.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.agent.model.AgentMember;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.widgets.CircleImageView;

public class ProxyEntityAdapter extends BaseImageLoaderRecycleAdapter<AgentMember> {

    private Context context;

    public ProxyEntityAdapter(Context context){
        // The base class gets the default drawable used by displayImage.
        super(R.drawable.ic_common_mic);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.proxy_list_item, parent, false);
        return new ProxyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AgentMember bean = getItem(position);

        // A null item leaves the holder as it was.
        if(bean != null){

            // An empty or null headUrl sets the default drawable directly, so a recycled row does
            // not keep its last avatar.
            if(!TextUtils.isEmpty(bean.headUrl)){
                displayImage(bean.headUrl, ((ProxyItemHolder) holder).icon);
            } else {
                ((ProxyItemHolder) holder).icon.setImageResource(R.drawable.ic_common_mic);
            }

            if(!TextUtils.isEmpty(bean.userName)){
                ((ProxyItemHolder) holder).name.setText(bean.userName);
            } else {
                ((ProxyItemHolder) holder).name.setText("");
            }

            // fee is a string; Double.parseDouble throws if non-empty text is not a number.
            if(!TextUtils.isEmpty(bean.fee)){
                ((ProxyItemHolder) holder).contribution.setText("+" + NumberFormatUtil.format(4, Double.parseDouble(bean.fee), false));
            } else {
                ((ProxyItemHolder) holder).contribution.setText("");
            }

            // Positions 0, 1 and 2 get the gold, silver and bronze images; each rank branch sets
            // both gold and num visibility, so a holder moving between a medal row and a numbered
            // row shows the right view.
            if(position == 0){
                ((ProxyItemHolder) holder).gold.setVisibility(View.VISIBLE);
                ((ProxyItemHolder) holder).num.setVisibility(View.GONE);
                ((ProxyItemHolder) holder).gold.setImageResource(R.drawable.ic_goldmedal);
            }
            if(position == 1){
                ((ProxyItemHolder) holder).gold.setVisibility(View.VISIBLE);
                ((ProxyItemHolder) holder).num.setVisibility(View.GONE);
                ((ProxyItemHolder) holder).gold.setImageResource(R.drawable.ic_silvermedal);
            }
            if(position == 2){
                ((ProxyItemHolder) holder).gold.setVisibility(View.VISIBLE);
                ((ProxyItemHolder) holder).num.setVisibility(View.GONE);
                ((ProxyItemHolder) holder).gold.setImageResource(R.drawable.ic_bronzemedal);
            }
            // The shown rank is position + 1, so position 3 shows "4".
            if(position >= 3){
                ((ProxyItemHolder) holder).gold.setVisibility(View.GONE);
                ((ProxyItemHolder) holder).num.setVisibility(View.VISIBLE);

                ((ProxyItemHolder) holder).num.setText(String.valueOf(position + 1));
            }

        }
    }

    class ProxyItemHolder extends RecyclerView.ViewHolder{

        ImageView gold;
        TextView num;
        TextView name;
        CircleImageView icon;
        TextView contribution;


        public ProxyItemHolder(View itemView) {
            super(itemView);
            gold = (ImageView) itemView.findViewById(R.id.proxy_list_gold);
            num = (TextView) itemView.findViewById(R.id.proxy_list_num);
            name = (TextView) itemView.findViewById(R.id.proxy_list_name);
            icon = (CircleImageView) itemView.findViewById(R.id.proxy_list_icon);
            contribution = (TextView) itemView.findViewById(R.id.proxy_list_contribution);
        }
    }
}
