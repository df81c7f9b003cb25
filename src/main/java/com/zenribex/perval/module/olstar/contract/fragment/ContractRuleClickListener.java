/*
 * Click handler that opens the value of the fragment's getContractCode() as a URL in
 * CommonWebViewActivity; a null or empty value makes the click do nothing, because
 * TextUtils.isEmpty treats both as empty.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zenribex.perval.common.web.CommonWebViewActivity;

class ContractRuleClickListener implements View.OnClickListener {
    final ContractFragment fragment;

    ContractRuleClickListener(ContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.getContractCode();
        if (!TextUtils.isEmpty(url)) {
            CommonWebViewActivity.start(fragment.getActivity(), url);
        }
    }
}
