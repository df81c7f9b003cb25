/*
 * Lists exchange records, each showing a logo, product name and code, count, creation time,
 * description and a status text. The status color and the action button depend on the record's
 * state. Rows are recycled through a tagged holder that also serves as the button's click listener
 * and keeps the record it last bound. A tap on the button reaches the caller's
 * HomeExchangeActionListener only for records in state 0, which is the only state that shows the
 * button.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.ExchangeCard;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;

public class HomeExchangeAdapter extends HttpListAdapter<ExchangeCard> {

	/**
	 * May be null; clicks are then ignored.
	 */
	private HomeExchangeActionListener listener;

	public interface HomeExchangeActionListener {
		void onExchangeClick(ExchangeCard order);
	}
	
  	private Context context;
  	
	public HomeExchangeAdapter(Context context, HomeExchangeActionListener listener) {
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.listener = listener;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		HomeExchangeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.home_exchange_item);
			viewHolder = new HomeExchangeViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomeExchangeViewHolder) convertView.getTag();
		}

		viewHolder.bind(getItemAt(position));

		return convertView;
	}

	class HomeExchangeViewHolder implements View.OnClickListener {
		
		TextView originalView;
		ImageView headView;
		TextView statusView;
		TextView timeView;
		TextView olstarNameView;
		TextView takeAmountView;
		TextView btnView;
		TextView describesView;
		/**
		 * The record last bound to this row, read by onClick when the button is tapped.
		 */
		ExchangeCard item;

		public HomeExchangeViewHolder(View view) {
			describesView = (TextView) view.findViewById(R.id.tvDescribes);
			timeView = (TextView) view.findViewById(R.id.tvTime);
			statusView = (TextView) view.findViewById(R.id.tvStatus);
			takeAmountView = (TextView) view.findViewById(R.id.tvTakeAmount);
			olstarNameView = (TextView) view.findViewById(R.id.olstarName);
			originalView = (TextView) view.findViewById(R.id.tv_zjcj_original);
			headView = (ImageView) view.findViewById(R.id.ivOlstarHead);
			btnView = (TextView) view.findViewById(R.id.tvBtn);
		}

		public void bind(ExchangeCard order) {
			if (order != null) {
				item = order;
				displayImage(order.logoUrl, headView);
				olstarNameView.setText(order.prodName);
				originalView.setText(order.prodCode);
				takeAmountView.setText(String.valueOf(order.prodCount));
				// createTime is turned into a string and reformatted for display with the given
				// pattern.
				timeView.setText(DateUtil2.reformatCompactTime(String.valueOf(order.createTime), "yyyy-MM-dd HH:mm"));
				statusView.setText(order.stateStr);
				btnView.setOnClickListener(this);
				describesView.setText(order.describes);
				// Every branch sets both the status color and the button visibility, since a
				// recycled row may still carry the values of another state. State -1 and any
				// unlisted state share the same red color with no button; state 2 is grey.
				switch (order.state) {
				case -1:
					statusView.setTextColor(ContextCompat.getColor(context, R.color.cff0000));
					btnView.setVisibility(View.GONE);
					break;
				case 0:
					btnView.setVisibility(View.VISIBLE);
					btnView.setText("撤销兑换");
					statusView.setTextColor(ContextCompat.getColor(context, R.color.c444444));
					break;
				case 2:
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
			// The state is checked again here, so a tap forwards only a record that offers the
			// cancel action.
			if (item.state == 0) {
				if (listener != null) {
					listener.onExchangeClick(item);
				}
			}
		}

	}

}
