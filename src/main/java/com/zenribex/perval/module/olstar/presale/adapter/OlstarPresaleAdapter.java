/*
 * Lists presale products in rows built from R.layout.home_olstarcard_presale_item, with image,
 * name, price, remaining count, and either a live countdown or a finished marker. getView reuses a
 * row's PresaleItemHolder through the view tag and calls bind for the product at that position.
 * Each holder owns at most one SeckillCountDownTimer: bind cancels the old timer before starting a
 * new one, and the timer writes straight into that holder's views.
 */
package com.zenribex.perval.module.olstar.presale.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProduct;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

/**
 *
 * 秒杀列表适配器
 */
public class OlstarPresaleAdapter extends HttpListAdapter<PreSaleProduct> {
	private Context context;
	public OlstarPresaleAdapter(Context context) {
		super(R.drawable.ic_common_mic);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PresaleItemHolder holder = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context,
					R.layout.home_olstarcard_presale_item);
			holder = new PresaleItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PresaleItemHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

	class PresaleItemHolder  {
		ImageView headView;
		TextView nameView;
		TextView priceView;
		TextView dayView;
		TextView hourView;
		TextView minuteView;
		TextView secondView;
		TextView doneView;
		TextView surplusView;
		LinearLayout countDownLayout;
		/**
		 * The timer currently driving this row's countdown, or null. It is kept on the holder so
		 * that a rebind can stop it.
		 */
		CountDownTimer timer;
		
		public PresaleItemHolder(View view) {

			nameView = (TextView) view.findViewById(R.id.olstarName);
			priceView = (TextView) view.findViewById(R.id.tvSeckillPrice);
			headView = (ImageView) view.findViewById(R.id.ivOlstarHead);
			countDownLayout = (LinearLayout) view.findViewById(R.id.llCountDownTime);
			dayView = (TextView) view.findViewById(R.id.tvDay);
			hourView = (TextView) view.findViewById(R.id.tvHour);
			minuteView = (TextView) view.findViewById(R.id.tvMinute);
			secondView = (TextView) view.findViewById(R.id.tvSec);
			doneView = (TextView) view.findViewById(R.id.tvSeckillIsDone);
			surplusView = (TextView) view.findViewById(R.id.tvSurplus);
		}

		public void bind(int position) {
			
			final PreSaleProduct item = getItemAt(position);
			if (item != null) {
				// 设置头像
				displayImage(item.imgUrl,headView);
					
				// 设置昵称
				nameView.setText(item.name);
				// 设置价格 
				priceView.setText("¥"+NumberFormatUtil.format(2, item.price, false));
				// Rows are reused, so without this cancel a timer started for an earlier product
				// would keep writing its countdown into views that now show another product.
				if(timer != null) {
					timer.cancel();
					timer = null;
				}
				 //预售未结束
				if(item.isSuc==0) {
					// The value from secondsUntil is scaled to milliseconds for CountDownTimer.
					// For example, 90 becomes 90000 ms, which ticks every 1000 ms about 90 times.
					long endTime = DateUtil2.secondsUntil(item.endTime);
					endTime = endTime*1000;
					// 证明结束时间还么到
					if (endTime > 0) {
						doneView.setVisibility(View.GONE);
						surplusView.setVisibility(View.GONE);
						countDownLayout.setVisibility(View.VISIBLE);
						timer = new SeckillCountDownTimer(this, endTime,1000,item);
						timer.start();
						
						surplusView.setVisibility(View.VISIBLE);
						// The remaining count is tolAmount minus saleAmount. For example, 100
						// total and 30 sold gives "剩余:70张".
						surplusView.setText("剩余:" + (item.tolAmount-item.saleAmount) + "张");
						doneView.setVisibility(View.GONE);
						countDownLayout.setVisibility(View.VISIBLE);
					} else {
						surplusView.setVisibility(View.VISIBLE);
						surplusView.setText("剩余:" + (item.tolAmount-item.saleAmount) + "张");
						doneView.setVisibility(View.VISIBLE);
						countDownLayout.setVisibility(View.GONE);
					}
				} else {
					countDownLayout.setVisibility(View.GONE);
					doneView.setVisibility(View.VISIBLE);
					doneView.setText("预售结束");
					surplusView.setVisibility(View.VISIBLE);
					surplusView.setText("剩余:" + (item.tolAmount-item.saleAmount) + "张");
				}
				
			}
		}
	}
}
