/*
 * Lists brief user entries (avatar, name, phone) for a seller. HttpListAdapter, built with
 * ic_common_mic, supplies displayImage and getItemAt. Rows are inflated once and recycled through
 * a SellerFellowHolder kept in the view's tag, and bind runs on every getView.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.agent.model.AgentUserBrief;
import com.zenribex.perval.widgets.CircleImageView;

public class SellerFellowAdapter extends HttpListAdapter<AgentUserBrief> {

    private Context context;

    public SellerFellowAdapter(Context context){
        // The base class gets the default drawable used by displayImage.
        super(R.drawable.ic_common_mic);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellerFellowHolder holder;
        // Inflate only when nothing is recycled; otherwise reuse the holder from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.agentsellerfellowitem, parent, false);
            holder = new SellerFellowHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (SellerFellowHolder) convertView.getTag();
        }

        holder.bind(position);

        return convertView;
    }

    class SellerFellowHolder{

        CircleImageView icon;
        TextView name;
        TextView phone;

        SellerFellowHolder(View convertView) {
            icon = (CircleImageView) convertView.findViewById(R.id.seller_fellow_icon);
            name = (TextView) convertView.findViewById(R.id.seller_fellow_name);
            phone = (TextView) convertView.findViewById(R.id.seller_fellow_phone);
        }

        /**
         * Null items are skipped. Empty fields reset the views so a recycled row shows nothing from
         * its last user.
         */
        public void bind(int position) {
            AgentUserBrief bean = getItemAt(position);
            if(bean != null){
                if(!TextUtils.isEmpty(bean.headUrl)){
                    // Loads through the inherited displayImage; an empty URL falls back to the
                    // default drawable directly.
                    displayImage(bean.headUrl, icon);
                } else {
                    icon.setImageResource(R.drawable.ic_common_mic);
                }
                if(!TextUtils.isEmpty(bean.userName)){
                    name.setText(bean.userName);
                } else {
                    name.setText("");
                }
                if(!TextUtils.isEmpty(bean.accountPhone)){
                    // The phone number is shown after a fixed label prefix.
                    phone.setText("电话号码: " + bean.accountPhone);
                } else {
                    phone.setText("");
                }
            }
        }
    }
}
