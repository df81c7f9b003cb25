/*
 * Saving asks the fragment found under the activity's fragmentTag to submit its changes; when no
 * such fragment exists, the click does nothing.
 */
package com.zenribex.perval.module.home;

import android.view.View;

import com.zenribex.perval.module.home.fragment.MyFollowSetUpDSLVFragment;

/**
 * The save menu of FollowSetUpActivity: sends the new order of the cards.
 */
class SaveMenuClickListener implements View.OnClickListener {
    private final FollowSetUpActivity activity;

    SaveMenuClickListener(FollowSetUpActivity activity) {
        this.activity = activity;
    }

    /**
     * The view is never read, so SaveConfirmDialog can call this with null.
     */
    @Override
    public void onClick(View v) {
        MyFollowSetUpDSLVFragment fragment = (MyFollowSetUpDSLVFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.fragmentTag);
        if (fragment != null) {
            fragment.submitChanges();
        }
    }
}
