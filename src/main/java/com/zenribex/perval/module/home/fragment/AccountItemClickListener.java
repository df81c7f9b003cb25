/*
 * Handles taps on the account position list by launching HoldDetailsActivity for the tapped
 * position and then logging an analytics event. The fragment's positionType decides both the
 * extras and the event. Values 0 and 1 are passed through as "type", while 2 is sent as type 0
 * with an extra "isTOKA" flag.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.home.HoldDetailsActivity;
import com.zenribex.perval.module.olstar.entity.OLStarPositionEntity;
import com.zenribex.perval.util.IntentUtil;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountFrament fragment;

    AccountItemClickListener(AccountFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // getItemAtPosition may return null, and the check below turns that case into a no-op,
        // with nothing launched and nothing logged.
        OLStarPositionEntity entity = (OLStarPositionEntity)adapterView.getItemAtPosition(position);
        if (entity != null) {
            Bundle data = new Bundle();
            data.putString("prod_code",entity.prodCode);
            // position type: 0 long, 1 short, 2 TOKA
			if(fragment.positionType == 2)
			{
				// Type 2 is not forwarded as is: the detail screen gets type 0 plus isTOKA set to
				// true.
				data.putInt("type",0);
				data.putBoolean("isTOKA",true);
			}
			else
			{
				data.putInt("type",fragment.positionType);
			}
            IntentUtil.startActivity(
                    fragment.getActivity(), HoldDetailsActivity.class,
                    data);
			if(fragment.positionType == 0) {
				// The label suffix is position - 1, so tapping position 3 logs
				// "account_up_cell_2". The other two branches use the same offset.
				Analytics.onEvent(fragment.getContext(), "账户做多列表点击",
						"account_up_cell_" + (position - 1), "MTAAccountCellClick");
			}else if(fragment.positionType == 1) {
				Analytics.onEvent(fragment.getContext(), "账户做空列表点击",
						"account_down_cell_" + (position - 1), "MTAAccountCellDownClick");
			}
			else if(fragment.positionType == 2)
			{
				Analytics.onEvent(fragment.getContext(), "账户做空列表点击",
						"account_toka_cell_" + (position - 1), "MTAAccountCellDownClick");
			}
        }
    }
}
