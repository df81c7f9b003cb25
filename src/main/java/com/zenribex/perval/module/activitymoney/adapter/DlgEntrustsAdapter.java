/*
 * List adapter for TicketDialog entrusts. Each row shows holding figures, the state of a countdown
 * timer started from closeTime, and a sell button. bindItem fills a row, replaces the row's timer,
 * and wires the button to EntrustDialogClickListener unless the item has isClose 0. updateItem
 * flips an item to that state and redraws. The entrustDialog field is shared across rows: when it
 * is showing the ticket of a row being bound, that row's current item is pushed into it.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.module.home.fragment.ActivityMoneyFragment;
import com.zenribex.perval.module.olstar.trade.ui.SellWithTicketDialog;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

public class DlgEntrustsAdapter extends HttpListAdapter<TicketDialog>
{
	
	Context			context;
	
	/**
	 * Shared by all holders. bindItem rebinds it only while it is showing and its ticket's
	 * dialogNo equals the bound item's dialogNo.
	 */
	SellWithTicketDialog	entrustDialog;
	
	ActivityMoneyFragment.EntrustCallback	listener;
	
	public DlgEntrustsAdapter(Context context, ActivityMoneyFragment.EntrustCallback listener)
	{
		// Passes R.drawable.ic_common_mic and 4dp, converted to pixels, to HttpListAdapter, as the
		// record adapter also does.
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * The entrust at position has been handed in for sale: its row shows it as declared.
	 */
	void updateItem(int position)
	{
		TicketDialog item = getItemAt(position);
		if(item != null)
		{
			// Setting isClose to 0 sends the row into bindItem's disabled-button branch.
			// notifyDataSetChanged makes the list rebind its visible rows so the change shows at
			// once. A position with no item is ignored.
			item.isClose = 0;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			convertView = ViewInflater.inflate(context, R.layout.home_olstarcard_positions_by_tickets_item);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			// The holder is recovered from the tag set when the row was inflated above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bindItem(position);
		return convertView;
	}
	
	class ViewHolder
	{
		final DlgEntrustsAdapter adapter = DlgEntrustsAdapter.this;
		@BindView(R.id.ivOlstarHead)
		ImageView ivOlstarHead;
		@BindView(R.id.olstarName)
		TextView  olstarName;
		@BindView(R.id.olstarCode)
		TextView  olstarCode;
		@BindView(R.id.tvTime)
		TextView  tvTime;
		@BindView(R.id.tvSell)
		TextView  tvSell;
		/**
		 * Not bound from the layout. showOrderDialog creates it on first use and reuses it for the
		 * holder's lifetime.
		 */
		BaseDialog	orderDialog;
		@BindView(R.id.tvHoldAmount)
		TextView  tvHoldAmount;
		@BindView(R.id.tvCostMarketValue)
		TextView  tvCostMarketValue;
		@BindView(R.id.tvMarketValue)
		TextView  tvMarketValue;
		@BindView(R.id.tvIncome)
		TextView  tvIncome;
		@BindView(R.id.tvCostMarketValueText)
		TextView  tvCostMarketValueText;
		@BindView(R.id.tvMarketValueText)
		TextView  tvMarketValueText;
		
		/**
		 * Each holder keeps at most one timer. bindItem cancels the old one in both branches
		 * before deciding whether to start a new one.
		 */
		CountDownTimer countDownTimer;
		
		public ViewHolder(View view)
		{
			
			ButterKnife.bind(this, view);
		}
		
		public void bindItem(final int position)
		{
			TicketDialog ticketDialog = getItemAt(position);
			if(ticketDialog != null)
			{
				displayImage(ticketDialog.prodImg, ivOlstarHead);
				olstarName.setText(ticketDialog.prodName);
				olstarCode.setText(ticketDialog.prodCode);
				tvHoldAmount.setText(String.valueOf(ticketDialog.buyAmount));
				tvCostMarketValue.setText(NumberFormatUtil.format(2, ticketDialog.buyBalance, false));
				tvMarketValue.setText(NumberFormatUtil.format(2, ticketDialog.sellBalance, false));
				tvIncome.setText(NumberFormatUtil.format(2, ticketDialog.profit, true));
				tvIncome.setTextColor(NumberFormatUtil.getRateColor(context, ticketDialog.profit));
				// Remaining time in milliseconds. For example, 90 seconds until closeTime gives
				// 90000; a zero or negative result takes the expired branch.
				final long endTimeMills = DateUtil2.secondsUntil(ticketDialog.closeTime) * 1000;
				if(endTimeMills > 0)
				{
					// A recycled holder may still run the previous row's timer. It is cancelled
					// first so two timers never run for one row.
					if(countDownTimer != null)
					{
						countDownTimer.cancel();
						countDownTimer = null;
					}
					
					final int upDown = ticketDialog.upDown;
					// Ticks every 1000 ms over the remaining span, and receives the holder and the
					// item's upDown.
					countDownTimer = new EntrustCountDownTimer(this, endTimeMills, 1000, upDown);
					countDownTimer.start();
				}
				else
				{
					// An inherited timer is cancelled here too, so no timer stays attached to an
					// expired row.
					if(countDownTimer != null)
					{
						countDownTimer.cancel();
						countDownTimer = null;
					}
					tvTime.setText("已到期");
				}
				
				if(ticketDialog.isClose == 0)
				{
					// A disabled button does not dispatch clicks, so a listener left from an
					// earlier binding of this recycled view cannot fire.
					tvSell.setText("申报中");
					tvCostMarketValueText.setText(ticketDialog.upDown == 0 ? "买卡市值" : "借卡市值");
					tvMarketValueText.setText(ticketDialog.upDown == 0 ? "卖卡市值" : "还卡市值");
					tvSell.setEnabled(false);
				}
				else
				{
					// An upDown of 0 gives the first button text and label pair; any other value
					// gives the second.
					if(ticketDialog.upDown == 0)
					{
						tvSell.setText("卖卡");
						tvCostMarketValueText.setText("买卡市值");
						tvMarketValueText.setText("卖卡市值");
					}
					else
					{
						tvSell.setText("还卡");
						tvCostMarketValueText.setText("借卡市值");
						tvMarketValueText.setText("还卡市值");
					}
					
					tvSell.setEnabled(true);
					// A fresh listener on every bind captures the current position, so a recycled
					// row acts on the item it now shows.
					tvSell.setOnClickListener(new EntrustDialogClickListener(this, position));
				}
				
				// 更新dialog
				if(entrustDialog != null && entrustDialog.isShowing() && entrustDialog.getTicket() != null && getItemAt(position).dialogNo == entrustDialog.getTicket().dialogNo)
				{
					// Passes the current item and its position, so an open dialog for this
					// dialogNo reflects the refreshed data.
					entrustDialog.bindTicket(getItemAt(position), position);
				}
			}
		}
		
		final void showOrderDialog(String tip, String orderno, String orderTime)
		{
			if(orderDialog == null)
			{
				// Built once per holder as an EntrustDismissListener. The value 8 is View.GONE and
				// hides the cancel button, and the confirm text is fixed.
				orderDialog = new EntrustDismissListener(this, context);
				orderDialog.setCancelVisibility(8);
				orderDialog.setConfirmText("确定");
			}
			// Title and content are reset on every call, and orderTime is reformatted to month-day
			// hour:minute.
			orderDialog.setTitleText(tip);
			orderDialog.setContentText("*订单编号:" + orderno + "\n" + "*下单时间:" + DateUtil.formatDate(orderTime, "MM-dd HH:mm"));
			
			// Show is skipped when the dialog is already visible, so repeated calls only update
			// its text.
			if(!orderDialog.isShowing())
				orderDialog.show();
		}
	}
}
