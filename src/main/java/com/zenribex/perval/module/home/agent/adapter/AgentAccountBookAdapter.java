/*
 * Shows each settlement entry of the agent's account book as a list row with an avatar, a user
 * name, a code, an amount and a time. getView inflates the row layout only when no recycled view
 * is passed in, keeps an AccountBookItemHolder in the view's tag, and has the holder fill its
 * views from the item at that position. Avatars load through the adapter's own ImageDisplayHelper.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.agent.model.AgentSettleDetail;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.widgets.CircleImageView;

public class AgentAccountBookAdapter extends BaseListAdapter<AgentSettleDetail> {

    private Context context;

    /**
     * Built with ic_common_mic as its drawable resource; every avatar bound by this adapter goes
     * through this one loader instance.
     */
    protected ImageDisplayHelper imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);
    public void loadImage(String url, ImageView imageView){
        imageLoader.displayPlain(url, imageView);
    }

    public AgentAccountBookAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountBookItemHolder holder;
        // A null convertView means there is nothing to recycle, so the layout is inflated and its
        // holder stored as the tag; otherwise the tag already holds the holder made for that view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.agent_accountbook_item, parent, false);
            holder = new AccountBookItemHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (AccountBookItemHolder) convertView.getTag();
        }
        // Runs on every call, new or recycled, so a reused row is refilled for its new position.
        holder.bind(position);

        return convertView;
    }

    class AccountBookItemHolder{

        CircleImageView avatar;
        TextView name;
        TextView inviteCode;
        TextView profit;
        TextView time;

        AccountBookItemHolder(View convertView) {
            avatar = (CircleImageView) convertView.findViewById(R.id.agent_accountbook_item_civ);
            name = (TextView) convertView.findViewById(R.id.agent_accountbook_item_tvName);
            inviteCode = (TextView) convertView.findViewById(R.id.agent_accountbook_item_tvInvite);
            profit = (TextView) convertView.findViewById(R.id.agent_accountbook_item_profit);
            time = (TextView) convertView.findViewById(R.id.agent_accountbook_item_time);
        }

        public void bind(int position) {
            AgentSettleDetail drawBean = getItemAt(position);

            // A null item leaves whatever the recycled row showed before.
            if(drawBean != null){

                loadImage(drawBean.headUrl, avatar);

                name.setText(drawBean.userName);
                inviteCode.setText("邀请码: " + drawBean.cCode);
                // The amount gets a leading plus sign; fee goes to NumberFormatUtil with the same
                // arguments used for the other fee amounts in this package.
                profit.setText("+" + NumberFormatUtil.format(4, drawBean.fee, false));
                // createTime is shown through DateUtil with a pattern down to the minute.
                time.setText(DateUtil.formatDate(drawBean.createTime, "yyyy-MM-dd HH:mm"));
            }
        }
    }
}
