package com.zenribex.perval.module.welcome.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenribex.perval.R;
import com.zenribex.perval.util.ViewInflater;
import com.lorvario.http.util.TaskUtil;

public class DiyGuideFragment2 extends BaseWelComeFragment {

    View rootView;
    RelativeLayout imageLayout;
    LinearLayout textLayout;

    public static DiyGuideFragment2 newInstance() {
        DiyGuideFragment2 instance = new DiyGuideFragment2();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "DiyGuideFragment2 onCreateView");

        rootView = ViewInflater.inflate(getActivity(), R.layout.welcome_goldgame_nv_guide_2);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.rlImage);
        textLayout = (LinearLayout) rootView.findViewById(R.id.lltext);

        // Plays the entrance animation once after the first layout. The listener removes itself
        // afterwards.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new Fragment2LayoutListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TaskUtil.log(Log.VERBOSE, "DiyGuideFragment2 setUserVisibleHint");
        if (isVisibleToUser) {
            if (textLayout != null) {
                // If both flags are false, as when the same page is reselected, nothing animates
                // here.
                if (pendingFadeOut) {
                    animateIn(false);
                }
                if (pendingFadeIn) {
                    animateIn(true);
                }
            }
        } else {
            // Hiding the views while off-screen lets the next entrance animation reveal them
            // again.
            if (imageLayout != null) {
                imageLayout.setVisibility(View.INVISIBLE);
            }
            if (textLayout != null) {
                textLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    final void animateIn(boolean isFadeIn) {
        if (textLayout != null) {
            // Posting defers the animation until textLayout's queue runs it, after the current
            // pass.
            textLayout.post(new Fragment2AnimRunnable(this));
        }
    }
}
