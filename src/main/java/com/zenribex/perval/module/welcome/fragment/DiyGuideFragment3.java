package com.zenribex.perval.module.welcome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.util.ViewInflater;

public class DiyGuideFragment3 extends BaseWelComeFragment {

    TextView okButton;
    private View rootView;
    LinearLayout textLayout;
    RelativeLayout imageLayout;

    public static DiyGuideFragment3 newInstance() {
        DiyGuideFragment3 instance = new DiyGuideFragment3();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = ViewInflater.inflate(getActivity(), R.layout.welcome_goldgame_nv_guide_3);
        textLayout = (LinearLayout) rootView.findViewById(R.id.lltext);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.rlImage);
        okButton = (TextView) rootView.findViewById(R.id.btnOk);
        // The button ends the guide through GuideActivity.exitGuide.
        okButton.setOnClickListener(new Fragment3ClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (textLayout != null) {
                // Both flags false, after reselecting the same page, means no animation.
                if (pendingFadeOut) {
                    animateIn(false);
                }
                if (pendingFadeIn) {
                    animateIn(true);
                }
            }
        } else {
            // okButton is hidden too and comes back only through its own animation listener.
            if (imageLayout != null) {
                imageLayout.setVisibility(View.INVISIBLE);
            }
            if (okButton != null) {
                okButton.setVisibility(View.INVISIBLE);
            }
            if (textLayout != null) {
                textLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void animateIn(boolean b) {
        if (textLayout != null) {
            // Posting waits for textLayout's queue instead of animating during the visibility
            // callback.
            textLayout.post(new Fragment3AnimRunnable(this));
        }
    }
}
