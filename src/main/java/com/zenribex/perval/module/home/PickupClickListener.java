/*
 * Handles the pickup screen's clicks: choosing a delivery address, filling in the full available
 * amount, and confirming the pickup. Confirmation checks, in order: pickup data has loaded, some
 * amount is available, an address is chosen, an amount was typed and is within range, and the
 * message is at most 140 characters. The first failed check shows a toast and stops, and only a
 * form that passes all of them reaches submitPickup.
 */
package com.zenribex.perval.module.home;

import com.lorvario.http.util.TaskUtil;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.ManagerAddressActivity;
import com.zenribex.perval.util.IntentUtil;

class PickupClickListener extends BaseClickListener {
	final PickupActivity activity;

	PickupClickListener(PickupActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.llClickAddAddress:
			Intent intent1 = new Intent();
			// Type 1 is always sent, and addr_id is added only when a selected address has a
			// positive id. The address screen is opened for a result under request code 291.
			intent1.putExtra("type", 1);
			if (activity.selectedAddress != null && activity.selectedAddress.id > 0L) {
				intent1.putExtra("addr_id", activity.selectedAddress.id);
			}
			IntentUtil.startForResult(
					activity, ManagerAddressActivity.class, intent1,
					291);
			break;
		case R.id.tvBuyAll:
			if (activity.pickupInfo != null) {
				activity.leftEditPrice
						.setText(String.valueOf(activity.pickupInfo.availableCount));
				// The cursor moves to the end of the number just filled in.
				activity.leftEditPrice.setSelection(activity.leftEditPrice
						.getText().toString().length());
			}
			break;
		case R.id.tvConfirmPickUp:
			if (activity.pickupInfo == null) {
				TaskUtil.showToast("未获取到数据", activity);
				return;
			}
			if (activity.pickupInfo.availableCount == 0) {
				TaskUtil.showToast("可提货数量为0", activity);
				return;
			}
			if (activity.selectedAddress == null) {
				TaskUtil.showToast("请选择收货地址", activity);
				return;
			}
			String price = activity.leftEditPrice.getText().toString()
					.trim();
			// An empty entry or exactly "0" counts as no amount. For example, with availableCount
			// 5, typing "7" fails the next check and the toast names the limit 5.
			if (TextUtils.isEmpty(price) || "0".equals(price)) {
				TaskUtil.showToast("请输入提货数量", activity);
				return;
			}
			if (Integer.parseInt(price) > activity.pickupInfo.availableCount) {
				TaskUtil.showToast(
						"提货数量不能大于" + activity.pickupInfo.availableCount, activity);
				return;
			}
			String leave = activity.etLeaveWord.getText().toString()
					.trim();
			// The limit is counted in characters of the trimmed text, so 141 characters are
			// refused and 140 are accepted.
			if(leave.length()>140){
				TaskUtil.showToast("留言文字不能超过140", activity);
				return;
			}
			activity.submitPickup(price, leave);
			
			break;
		default:
			break;
		}
	}
}
