/*
 * Drives one row's countdown for OlstarPresaleAdapter. On each tick it writes days, hours, minutes
 * and seconds into a PresaleItemHolder, and when time runs out it shows the remaining count and
 * hides the countdown. The holder and product are fixed at construction, so the adapter cancels
 * the timer before it reuses the holder.
 */
package com.zenribex.perval.module.olstar.presale.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.zenribex.perval.module.olstar.presale.model.PreSaleProduct;
import com.zenribex.perval.util.DateUtil2;

/**
 * 
 * 秒杀倒计时
 * 
 */
class SeckillCountDownTimer extends CountDownTimer {
	final OlstarPresaleAdapter.PresaleItemHolder holder;
	final PreSaleProduct product;
		
		SeckillCountDownTimer(OlstarPresaleAdapter.PresaleItemHolder holder, long millisInFuture,
				long countDownInterval,PreSaleProduct item) {
			super(millisInFuture, countDownInterval);
			this.holder = holder;
			product = item;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Gives whole seconds, truncated. For example, 90500 ms gives 90.
			long seconds = millisUntilFinished / 1000;
			String[] date = DateUtil2.splitDuration(seconds);
			// Any other result from splitDuration leaves the previous values on screen.
			if (date != null && date.length == 4) {
				holder.dayView.setText(date[0]);
				holder.hourView.setText(date[1]);
				holder.minuteView.setText(date[2]);
				holder.secondView.setText(date[3]);
			}
		}

		@Override
		public void onFinish() {
			holder.surplusView.setVisibility(View.VISIBLE);
			holder.surplusView.setText("剩余:" + (product.tolAmount-product.saleAmount) + "张");
			holder.countDownLayout.setVisibility(View.GONE);
		}

	}
