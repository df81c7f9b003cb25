/*
 * Lists pickup orders, each with a logo, product name and code, amount, creation time, a logistics
 * line and a status. The status color, action button and extra message depend on the order state.
 * Rows are recycled through a tagged holder that also listens for button taps and keeps the order
 * it last bound. Only orders in state 0 show the button, and only they reach the caller's
 * TakeProdActionListener when it is tapped.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.OrderInfo;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;

public class TakeProdAdapter extends HttpListAdapter<OrderInfo> {

	/**
	 * May be null; taps are then ignored.
	 */
	private TakeProdActionListener listener;

	public interface TakeProdActionListener {
		void onTakeProdClick(OrderInfo order);
	}
	
  	private Context context;
  	
	public TakeProdAdapter(Context context, TakeProdActionListener listener) {
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.listener = listener;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		TakeProdViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.home_takeprod_item);
			viewHolder = new TakeProdViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TakeProdViewHolder) convertView.getTag();
		}

		viewHolder.bind(getItemAt(position));

		return convertView;
	}

	class TakeProdViewHolder implements View.OnClickListener {
		
		TextView originalView;
		TextView checkMsgView;
		ImageView headView;
		TextView statusView;
		TextView timeView;
		TextView olstarNameView;
		TextView takeAmountView;
		TextView btnView;
		TextView addressView;
		/**
		 * The order last bound to this row; onClick reads it.
		 */
		OrderInfo item;

		public TakeProdViewHolder(View view) {
			checkMsgView = (TextView) view.findViewById(R.id.tvCheckMsg);
			timeView = (TextView) view.findViewById(R.id.tvTime);
			statusView = (TextView) view.findViewById(R.id.tvStatus);
			takeAmountView = (TextView) view.findViewById(R.id.tvTakeAmount);
			addressView = (TextView) view.findViewById(R.id.tvAddAddress);
			olstarNameView = (TextView) view.findViewById(R.id.olstarName);
			originalView = (TextView) view.findViewById(R.id.tv_zjcj_original);
			headView = (ImageView) view.findViewById(R.id.ivOlstarHead);
			btnView = (TextView) view.findViewById(R.id.tvBtn);
		}

		public void bind(OrderInfo order) {
			if (order != null) {
				item = order;
				displayImage(order.logoUrl, headView);
				olstarNameView.setText(order.prodName);
				originalView.setText(order.prodCode);
				takeAmountView.setText(String.valueOf(order.takeAmount));
				timeView.setText(DateUtil2.reformatCompactTime(String.valueOf(order.createTime), "yyyy-MM-dd HH:mm"));
				// A missing logistics company or tracking number falls back to a label or a
				// placeholder, so with both empty the line reads the label followed by the
				// placeholder.
				String logistics = TextUtils.isEmpty(order.logistics) ? "物流公司 : " : order.logistics;
				String address = TextUtils.isEmpty(order.logisticsOrder) ? "暂无" : order.logisticsOrder;
				addressView.setText(logistics + address);
				statusView.setText(order.stateStr);
				btnView.setOnClickListener(this);
				// These two views are reset on every bind because only state -1 changes them, and
				// a recycled row may come from such an order.
				addressView.setVisibility(View.VISIBLE);
				checkMsgView.setVisibility(View.GONE);
				// State 0 offers the cancel button; -1 hides the logistics line and shows checkMsg
				// prefixed with "*"; 4 is grey; any other state is red with no button.
				switch (order.state) {
				case 0:
					btnView.setVisibility(View.VISIBLE);
					btnView.setText("撤销提货");
					statusView.setTextColor(ContextCompat.getColor(context, R.color.c444444));
					break;
				case -1:
					statusView.setTextColor(ContextCompat.getColor(context, R.color.cff0000));
					btnView.setVisibility(View.GONE);
					addressView.setVisibility(View.GONE);
					checkMsgView.setVisibility(View.VISIBLE);
					checkMsgView.setText("*" + order.checkMsg);
					break;
				case 4:
					statusView.setTextColor(ContextCompat.getColor(context, R.color.cbcbcbc));
					btnView.setVisibility(View.GONE);
					break;
				default:
					statusView.setTextColor(ContextCompat.getColor(context, R.color.cff0000));
					btnView.setVisibility(View.GONE);
					break;
				}
			}
		}

		@Override
		public void onClick(View v) {
			// Rechecks the state so that only a cancellable order is forwarded.
			if (item.state == 0) {
				if (listener != null) {
					listener.onTakeProdClick(item);
				}
			}
		}

	}

}
