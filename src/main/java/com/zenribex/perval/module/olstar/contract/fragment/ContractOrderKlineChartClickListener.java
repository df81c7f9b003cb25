/*
 * Click handler that logs an analytics event labelled "K线图_" followed by the fragment's chartType,
 * then opens OLStarHomeLandActivity with type 1 and params built from the login info and
 * chartType. chartType is read at click time, so the event and the opened screen use the same
 * value.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.olstar.OLStarHomeLandActivity;
import com.zenribex.perval.util.IntentUtil;

class ContractOrderKlineChartClickListener implements View.OnClickListener {
    final ContractOrderFragment fragment;

    ContractOrderKlineChartClickListener(ContractOrderFragment contractOrderFragment) {
        fragment = contractOrderFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(fragment.getActivity().getApplicationContext(), "定金购物页横屏点击次数",
                "K线图_" + fragment.chartType, "MTATradeLandscapeClick");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("params",
                OLStarHomeLandActivity.buildParams(fragment.homeActivity.loginInfo, fragment.chartType));
        IntentUtil.startActivity(fragment.getActivity(), OLStarHomeLandActivity.class,
                bundle);
    }
}
