/*
 * Binds a list of presale orders to rows built from R.layout.presale_buy_item and reuses each
 * row's holder through the view tag. getView inflates a row only when no convertView is given,
 * then has the holder fill its four text views from the order at that position. The order's status
 * code picks both the status text and its color.
 */
package com.zenribex.perval.module.olstar.presale.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.presale.model.PreSaleOrder;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

public class OlstarPositionsAdapter extends HttpListAdapter<PreSaleOrder> {
	private Context context;
	public OlstarPositionsAdapter(Context context) {
		// Passes the shared placeholder drawable and the value DensityUtil.dip2px returns for 4.0
		// to the base adapter.
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.context = context;
	}

	@Override
	public int getCount() {
		// Logs the base count on every call and returns it unchanged, so the base adapter alone
		// decides the row count.
		Log.d("OlstarPositionsAdapter", "super.getCount()=="+super.getCount());
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PresaleBuyHolder holder = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context,
					R.layout.presale_buy_item);
			holder = new PresaleBuyHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PresaleBuyHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

	class PresaleBuyHolder  {
		TextView prodCodeView;
		TextView amountView;
		TextView priceView;
		TextView stateView;
		
		public PresaleBuyHolder(View view) {

			prodCodeView = (TextView) view.findViewById(R.id.tvProdCode);
			amountView = (TextView) view.findViewById(R.id.tvAmount);
			priceView = (TextView) view.findViewById(R.id.tvPrice);
			stateView = (TextView) view.findViewById(R.id.tvState);
		}

		public void bind(int position) {
			// If no order is found at this position, nothing is written, and a recycled row keeps
			// the previous order's texts. With prodCode "600" and prodName "X" the code view shows
			// "600-X". A null part is printed as "null".
			final PreSaleOrder item = getItemAt(position);
			if (item != null) {
				// 设置代码和内容
				prodCodeView.setText(item.prodCode+"-"+item.prodName);
				amountView.setText(String.valueOf(item.amount));
				// The price column shows the order's balance, not its price field, formatted by
				// NumberFormatUtil with 2 and false.
				priceView.setText(NumberFormatUtil.format(2, item.balance, false));
				// -1：认购失败  0:进行中   1：认购成功
				if (item.isSuc==-1) {
					stateView.setText("认购失败");
					stateView.setTextColor(ContextCompat.getColor(context, R.color.cfe0000));
				} else if (item.isSuc ==0) {
					stateView.setText("进行中");
					stateView.setTextColor(ContextCompat.getColor(context, R.color.c666666));
				} else if (item.isSuc ==1) {
					stateView.setText("认购成功");
					stateView.setTextColor(ContextCompat.getColor(context, R.color.c1ec590));
				}
			}
		}
	}
}
