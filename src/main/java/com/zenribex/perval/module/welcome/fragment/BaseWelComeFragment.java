package com.zenribex.perval.module.welcome.fragment;

import com.zenribex.perval.module.home.fragment.UserBaseFragment;

/**
 * GuideActivity sets both flags on page selection. Backward sets pendingFadeOut, forward sets
 * pendingFadeIn.
 */
public class BaseWelComeFragment extends UserBaseFragment {
    protected boolean pendingFadeOut;
    protected boolean pendingFadeIn;

    public void setAnimationFlags(boolean pendingFadeOut, boolean pendingFadeIn) {
        this.pendingFadeIn = pendingFadeIn;
        this.pendingFadeOut = pendingFadeOut;
    }
}
