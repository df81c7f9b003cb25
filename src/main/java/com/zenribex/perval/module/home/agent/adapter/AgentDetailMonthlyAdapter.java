/*
 * Lists monthly figures for an agent, one row per AgentMonthlyFee with a month title, a fee line
 * and a draw-fee line. getCount reports one position more than the list, and the holder hides
 * every view of a row whose item is missing or has any of its three fields null. getView uses the
 * inflate-once, holder-in-tag pattern and binds on every call. The hasAllData flag lives on the
 * adapter, so all holders share it and bind resets it before each row.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.agent.model.AgentMonthlyFee;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.NumberFormatUtil;

public class AgentDetailMonthlyAdapter extends BaseListAdapter<AgentMonthlyFee> {

    private Context context;

    /**
     * Written only inside bind; its value matters only between the reset and the visibility calls
     * of a single bind.
     */
    private Boolean hasAllData = true;

    public AgentDetailMonthlyAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailMonthlyHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.agent_detail_monthly_item, parent, false);
            holder = new DetailMonthlyHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (DetailMonthlyHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    // one row more than the data; a row without an entity is hidden
    @Override
    public int getCount() {
        // With no list yet the count is 1, so one row is bound with no item and its views are
        // hidden. With three months the count is 4: positions 0 to 2 show data and position 3
        // takes the hidden branch.
        if(list == null){
            return 1;
        }else
            return list.size() + 1;
    }

    class DetailMonthlyHolder{

        TextView title;
        TextView feeLabel;
        TextView drawLabel;
        TextView feeValue;
        TextView drawValue;


        DetailMonthlyHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.detail_monthly_title);
            feeLabel = (TextView) convertView.findViewById(R.id.detail_monthly_fee);
            drawLabel = (TextView) convertView.findViewById(R.id.detail_monthly_draw);
            feeValue = (TextView) convertView.findViewById(R.id.detail_monthly_fee_value);
            drawValue = (TextView) convertView.findViewById(R.id.detail_monthly_draw_value);
        }

        public void bind(int position) {
            AgentMonthlyFee Bean = getItemAt(position);
            if(Bean != null){
                // Checked for each row, so one incomplete month hides only its own row.
                hasAllData = true;

                // settleMonth is parsed with the pattern yyyyMM; both labels use its month part
                // and the title uses its year and month.
                if(Bean.settleMonth != null){
                    feeLabel.setText(DateUtil2.reformatTime(Bean.settleMonth, "yyyyMM", "MM月") + "份业绩");
                    drawLabel.setText(DateUtil2.reformatTime(Bean.settleMonth, "yyyyMM", "MM月") + "份业绩提成");
                    title.setText(DateUtil2.reformatTime(Bean.settleMonth, "yyyyMM", "yyyy年MM月"));
                }else {
                    hasAllData = false;
                }

                if(Bean.monthFee != null){
                    // Each amount gets a plus sign and goes through NumberFormatUtil with the same
                    // arguments; a null amount leaves the old text but marks the row incomplete.
                    feeValue.setText("+" + NumberFormatUtil.format(4, Bean.monthFee, false));
                }else {
                    hasAllData = false;
                }
                if(Bean.monthDrawFee != null){
                    drawValue.setText("+" + NumberFormatUtil.format(4, Bean.monthDrawFee, false));
                }else {
                    hasAllData = false;
                }
                // Shown again when complete: a recycled row may come from the hidden extra row.
                title.setVisibility(hasAllData ? View.VISIBLE : View.GONE);
                feeLabel.setVisibility(hasAllData ? View.VISIBLE : View.GONE);
                drawLabel.setVisibility(hasAllData ? View.VISIBLE : View.GONE);
                feeValue.setVisibility(hasAllData ? View.VISIBLE : View.GONE);
                drawValue.setVisibility(hasAllData ? View.VISIBLE : View.GONE);

            }else{
                // Debug log only; the views below are hidden for the item-less row.
                Log.d("array", "no Entity");
                title.setVisibility(View.GONE);
                feeLabel.setVisibility(View.GONE);
                drawLabel.setVisibility(View.GONE);
                feeValue.setVisibility(View.GONE);
                drawValue.setVisibility(View.GONE);
            }

        }
    }
}
