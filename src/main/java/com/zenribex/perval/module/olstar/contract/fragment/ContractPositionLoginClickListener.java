/*
 * Click handler that opens the login screen from the position fragment, passing null for the other
 * arguments. The hosting activity must be a BaseBarActivity, or the cast throws
 * ClassCastException.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.login.LoginActivity;

class ContractPositionLoginClickListener implements View.OnClickListener {
    final ContractPositionFragment fragment;

    ContractPositionLoginClickListener(ContractPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 登陆按钮
        LoginActivity.launch((BaseBarActivity) fragment.getActivity(), null, null, null);
    }
}
