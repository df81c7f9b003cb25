/*
 * Opens AllBillBoardActivity with the fragment's context and a Bundle whose "type" is 3.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.module.home.AllBillBoardActivity;
import com.zenribex.perval.util.IntentUtil;

class CommunityBillBoardClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    CommunityBillBoardClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // The value 3 is constant and does not depend on any fragment state.
        args.putInt("type", 3);
        IntentUtil.start(fragment.getContext(), AllBillBoardActivity.class, args);
    }
}
