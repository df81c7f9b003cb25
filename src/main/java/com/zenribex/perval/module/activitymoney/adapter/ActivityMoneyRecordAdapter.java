/*
 * List adapter that shows TicketDialog records, one row per item. getView inflates or recycles a
 * row and asks its ButterKnife-bound ViewHolder to fill it from the item at that position. Item
 * lookup through getItemAt and image loading through displayImage come from HttpListAdapter.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CircleImageView;

public class ActivityMoneyRecordAdapter extends HttpListAdapter<TicketDialog>
{
	private Context	context;
	
	public ActivityMoneyRecordAdapter(Context context)
	{
		// Passes R.drawable.ic_common_mic and 4dp, converted to pixels for the device density, to
		// the HttpListAdapter constructor.
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A new row is inflated and its holder stored as the view's tag. A recycled row gets its
		// holder back from the tag, which relies on every convertView having come from this
		// method.
		if(convertView == null)
		{
			convertView = ViewInflater.inflate(context, R.layout.activity_money_record_item);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every call rebinds, because a recycled row still shows the item it last displayed.
		viewHolder.bindItem(position);
		return convertView;
	}
	
	class ViewHolder
	{
		@BindView(R.id.ivOlstarHead)
		CircleImageView	ivOlstarHead;
		@BindView(R.id.olstarName)
		TextView		olstarName;
		@BindView(R.id.olstarCode)
		TextView		olstarCode;
		@BindView(R.id.tvStartTime)
		TextView		tvStartTime;
		@BindView(R.id.tvEndTime)
		TextView		tvEndTime;
		@BindView(R.id.tvHoldAmount)
		TextView		tvHoldAmount;
		@BindView(R.id.tvCostMarketValue)
		TextView		tvCostMarketValue;
		@BindView(R.id.tvMarketValue)
		TextView		tvMarketValue;
		@BindView(R.id.tvIncome)
		TextView		tvIncome;
		@BindView(R.id.tvCostMarketValueText)
		TextView		tvCostMarketValueText;
		@BindView(R.id.tvMarketValueText)
		TextView		tvMarketValueText;
		
		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
		
		public void bindItem(int position)
		{
			// getItemAt and displayImage belong to the enclosing adapter. A null item leaves the
			// row as it was.
			TicketDialog ticketDialog = getItemAt(position);
			if(ticketDialog != null)
			{
				displayImage(ticketDialog.prodImg, ivOlstarHead);
				olstarName.setText(ticketDialog.prodName);
				olstarCode.setText(ticketDialog.prodCode);
				// Start and close times are formatted with the same year-to-second pattern behind
				// fixed prefixes.
				tvStartTime.setText("开始:" + DateUtil.formatDate(ticketDialog.startTime, "yyyy-MM-dd HH:mm:ss"));
				tvEndTime.setText("结束:" + DateUtil.formatDate(ticketDialog.closeTime, "yyyy-MM-dd HH:mm:ss"));
				tvHoldAmount.setText(String.valueOf(ticketDialog.sellAmount));
				tvCostMarketValue.setText(NumberFormatUtil.format(2, ticketDialog.buyBalance, false));
				tvMarketValue.setText(NumberFormatUtil.format(2, ticketDialog.sellBalance, false));
				// Only the profit is formatted with the trailing flag set to true. Its text colour
				// is chosen by getRateColor from the same profit value.
				tvIncome.setText(NumberFormatUtil.format(2, ticketDialog.profit, true));
				tvIncome.setTextColor(NumberFormatUtil.getRateColor(context, ticketDialog.profit));
				
				// An upDown of 0 picks the first label pair; any other value picks the second.
				if(ticketDialog.upDown == 0)
				{//"买卡市值", "卖卡市值"
				
					tvCostMarketValueText.setText("买卡市值");
					tvMarketValueText.setText("卖卡市值");
				}
				else
				{//"借卡市值", "还卡市值"
				
					tvCostMarketValueText.setText("借卡市值");
					tvMarketValueText.setText("还卡市值");
				}
			}
		}
	}
	
}
