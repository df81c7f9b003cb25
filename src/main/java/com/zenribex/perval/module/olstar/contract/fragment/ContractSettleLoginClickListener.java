/*
 * Click handler that opens the login screen from the settle fragment, passing null for the other
 * arguments; the cast requires a BaseBarActivity host, or it throws ClassCastException.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.login.LoginActivity;

class ContractSettleLoginClickListener implements View.OnClickListener {
    final ContractSettleFragment fragment;

    ContractSettleLoginClickListener(ContractSettleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 登陆按钮
        LoginActivity.launch((BaseBarActivity) fragment.getActivity(), null, null, null);
    }
}
