/*
 * Click listener that finds the ActivityMoneyFragment stored under the activity's fragmentTag and
 * calls openIntroduce on it.
 */
package com.zenribex.perval.module.activitymoney;

import android.view.View;

import com.zenribex.perval.module.home.fragment.ActivityMoneyFragment;

class FragmentRefreshClickListener implements View.OnClickListener {

    final ActivityMoneyActivity activity;

    FragmentRefreshClickListener(ActivityMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The lookup and cast expect that tag to belong to an ActivityMoneyFragment; any other
        // fragment type would throw ClassCastException.
        final ActivityMoneyFragment fragment = ((ActivityMoneyFragment) activity
                .getSupportFragmentManager().findFragmentByTag(
                        activity.fragmentTag));
        fragment.openIntroduce();
    }

}
