package com.zenribex.perval.module.welcome.fragment;

import android.view.View;

import com.zenribex.perval.module.welcome.GuideActivity;

/**
 * The cast assumes this fragment is hosted only by GuideActivity.
 */
class Fragment3ClickListener implements View.OnClickListener {
    final DiyGuideFragment3 fragment;

    Fragment3ClickListener(DiyGuideFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so a late click does nothing.
        if (fragment.getActivity() != null)
            ((GuideActivity) fragment.getActivity()).exitGuide();
    }
}
