/*
 * Shows the agent's withdrawal records, each row with a status badge, a time and an amount. Rows
 * are inflated once and recycled through a HistoryHolder kept in the view's tag, and bind runs on
 * every getView. The badge text and background are chosen from isVerify.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.agent.model.AgentDrawRecord;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;

public class AgentHistoryAdapter extends BaseListAdapter<AgentDrawRecord> {

    private Context context;

    public AgentHistoryAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoryHolder holder;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.agent_history_item, parent, false);
            holder = new HistoryHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (HistoryHolder) convertView.getTag();
        }
        holder.bind(position);

        return convertView;
    }

    class HistoryHolder{

        TextView success;
        TextView time;
        TextView profit;

        HistoryHolder(View convertView) {
            success = (TextView) convertView.findViewById(R.id.tv_history_success);
            time = (TextView) convertView.findViewById(R.id.tv_history_time);
            profit = (TextView) convertView.findViewById(R.id.tv_history_profit);
        }

        public void bind(int position) {
            // bean is used without a null check, so getItemAt must return a record for every
            // position the list reports.
            AgentDrawRecord bean = getItemAt(position);

            // Only isVerify equal to 1 gets the first label on the 1ec590 background; 0 or any
            // other value gets the second label on the fe3f26 background.
            if(bean.isVerify == 1){
                success.setText("成功");
                success.setBackgroundResource(R.drawable.shape_rect_corner5_solid_1ec590);
            }else {
                success.setText("审核中");
                success.setBackgroundResource(R.drawable.shape_rect_corner5_solid_fe3f26);
            }

            // createTime is formatted by DateUtil down to the minute.
            time.setText(DateUtil.formatDate(bean.createTime, "yyyy-MM-dd HH:mm"));
            // drawFee goes to NumberFormatUtil with 2 as its first argument, where the other fee
            // rows in this package pass 4.
            profit.setText("+" + NumberFormatUtil.format(2, bean.drawFee, false));
        }
    }
}
