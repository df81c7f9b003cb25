/*
 * Click handler that opens the login screen from the entrust fragment, passing null for the other
 * three arguments. The cast requires the hosting activity to be a BaseBarActivity; any other
 * activity throws ClassCastException.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.login.LoginActivity;

class ContractEntrustLoginClickListener implements View.OnClickListener {
    final ContractEntrustFragment fragment;

    ContractEntrustLoginClickListener(ContractEntrustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.launch((BaseBarActivity) fragment.getActivity(), null, null, null);
    }
}
