/*
 * Lists the agent's monthly settlements: each row shows the month as a title and a subtitle, the
 * creation time, the amount and the tax. Rows are inflated once and recycled through a
 * MonthlyHolder in the view's tag, and bind runs on every getView.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.agent.model.AgentSettleDetail;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.NumberFormatUtil;

public class AgentMonthlyAccountBookAdapter extends BaseListAdapter<AgentSettleDetail> {

    private Context context;

    public AgentMonthlyAccountBookAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthlyHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.monthly_account_book_item, parent, false);
            holder = new MonthlyHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MonthlyHolder) convertView.getTag();
        }

        holder.bind(position);
        return convertView;
    }

    class MonthlyHolder{

        TextView title;
        TextView titleSecond;
        TextView time;
        TextView profit;
        TextView tax;

        MonthlyHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.monthly_date_title);
            titleSecond = (TextView) convertView.findViewById(R.id.monthly_date_title_2);
            time = (TextView) convertView.findViewById(R.id.monthly_date_time);
            profit = (TextView) convertView.findViewById(R.id.monthly_profit);
            tax = (TextView) convertView.findViewById(R.id.monthly_tax);
        }

        public void bind(int position) {
            // No null check: every position must yield an item whose settleMonth can be parsed
            // with the pattern yyyyMM.
            AgentSettleDetail monthBean = getItemAt(position);
            titleSecond.setText(DateUtil2.reformatTime(monthBean.settleMonth, "yyyyMM", "MM月") + "份月结");

            title.setText(DateUtil2.reformatTime(monthBean.settleMonth, "yyyyMM", "yyyy年MM月"));
            // tax is joined as it stands, without the number formatting the amount gets; a null
            // tax shows as the text "null".
            tax.setText("扣税: " + monthBean.tax);
            // fee gets a plus sign and goes to NumberFormatUtil with 2 as its first argument.
            profit.setText("+" + NumberFormatUtil.format(2, monthBean.fee, false));
            // createTime is formatted by DateUtil down to the minute.
            time.setText(DateUtil.formatDate(monthBean.createTime, "yyyy-MM-dd HH:mm"));
        }
    }
}
