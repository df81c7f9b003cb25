/*
 * Click handler that records an analytics event and opens OLStarHomeLandActivity with type 1 and a
 * params string built from the home activity's login info and the fragment's chartType. It differs
 * from the K-line listener only in using a fixed event label.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.olstar.OLStarHomeLandActivity;
import com.zenribex.perval.util.IntentUtil;

class ContractOrderHourChartClickListener implements View.OnClickListener {
    final ContractOrderFragment fragment;

    ContractOrderHourChartClickListener(ContractOrderFragment contractOrderFragment) {
        fragment = contractOrderFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(fragment.getActivity().getApplicationContext(), "定金购物页横屏点击次数", "小时图",
                "MTATradeLandscapeClick");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("params",
                OLStarHomeLandActivity.buildParams(fragment.homeActivity.loginInfo, fragment.chartType));
        IntentUtil.startActivity(fragment.getActivity(), OLStarHomeLandActivity.class,
                bundle);
    }
}
