/*
 * Opens the fragment's protocolUrl in CommonWebViewActivity, passing it in a bundle under "urls".
 * It extends BaseClickListener and so overrides onViewClick rather than onClick.
 */
package com.zenribex.perval.module.mall.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.util.IntentUtil;

class ProtocolClickListener extends BaseClickListener {
    private final MallTradeDialogFragment4Auction fragment;

    ProtocolClickListener(MallTradeDialogFragment4Auction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("urls", fragment.protocolUrl);
        IntentUtil.startActivity(fragment.getActivity(), CommonWebViewActivity.class, bundle);
    }
}
