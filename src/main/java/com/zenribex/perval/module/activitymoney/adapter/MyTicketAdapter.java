/*
 * Shows the user's tickets and reuses row views through the holder kept in each view's tag. The
 * type passed in picks the row variant: 0 shows the face value, and 1 hides it and can mark one
 * ticket as selected. The background follows each ticket's done state, and the balance is shown as
 * a whole number when it converts.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;

public class MyTicketAdapter extends HttpListAdapter<MyTicket> {
	/**
	 * 0 or 1 selects the row variant. Any other value leaves the face value and divider visibility
	 * as the recycled row had them.
	 */
	private int type;
	/**
	 * Together with selectedId, picks the ticket that gets the tick; only a value of 1 shows it.
	 */
	private int selectedState;
	private long selectedId;
	private Context context;
	
	public MyTicketAdapter(Context context, int type, int selectedState, long selectedId) {
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.context = context;
		this.type = type;
		this.selectedState = selectedState;
		this.selectedId = selectedId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyTicketViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.mytickets_item);
			holder = new MyTicketViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (MyTicketViewHolder) convertView.getTag();
		}
		holder.bindData(position);
		return convertView;
	}
	
	/**
	 * 我的券ViewHolder
	 */
	class MyTicketViewHolder {
		TextView name;
		TextView balance;
		TextView endTime;
		TextView purpose;
		LinearLayout background;
		LinearLayout faceValue;
		View divider;
		ImageView selectIcon;
		
		public MyTicketViewHolder(View convertView) {
			name = (TextView)convertView.findViewById(R.id.tvTicketName);
			balance = (TextView)convertView.findViewById(R.id.tvTicketBalance);
			endTime = (TextView)convertView.findViewById(R.id.tvEndTime);
			purpose = (TextView)convertView.findViewById(R.id.tvPurpose);
			background = (LinearLayout)convertView.findViewById(R.id.llBg);
			faceValue = (LinearLayout)convertView.findViewById(R.id.llFacevalue);
			divider = convertView.findViewById(R.id.vLine);
			selectIcon = (ImageView)convertView.findViewById(R.id.ivSelectState);
		}
		
		public void bindData(int position) {
			MyTicket ticket = getItemAt(position);
			if (ticket != null) {
				if (type == 0) {
					faceValue.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);
				}else if (type ==1) {
					faceValue.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
				}
				name.setText(ticket.ticketName);
				//0：可使用；1：已使用；2：已过期
				if (ticket.done == 0) {//可使用
					background.setBackgroundResource(R.drawable.ic_myticket_enable);
				}else if(ticket.done == 1) {//已使用
					background.setBackgroundResource(R.drawable.ic_myticket_disable);
				}else {//已过期
					background.setBackgroundResource(R.drawable.ic_myticket_expired);
				}
				purpose.setText("用途："+ticket.purpose);
				try{
					// Shown truncated toward zero, so 12.9 displays as 12. If the conversion
					// throws, the raw value is shown instead.
					balance.setText(String.valueOf(new Double(ticket.ticketBalance).intValue()));
				}catch (Exception e) {
					balance.setText(String.valueOf(ticket.ticketBalance));
				}
				endTime.setText("有效期至:"+DateUtil.formatDate(ticket.endTime, "yyyy-MM-dd HH:mm:ss"));
				// The tick appears only in the type 1 variant, when selectedState is 1 and the ids
				// match. Every other row hides it, which also clears a tick left on a recycled
				// view.
				if (type == 1 && selectedState == 1 && selectedId == ticket.ticketId) {//选中状态为可用的券
					selectIcon.setVisibility(View.VISIBLE);
				}else {
					selectIcon.setVisibility(View.GONE);
				}
			}
		}
	}
}
