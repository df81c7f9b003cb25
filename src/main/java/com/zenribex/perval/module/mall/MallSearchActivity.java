/*
 * Activity with no behaviour beyond its swipe-back action bar base class; onCreate only calls
 * super.
 */
package com.zenribex.perval.module.mall;

import android.os.Bundle;

import com.zenribex.perval.common.base.TJRBaseActionBarSwipeBackActivity;

public class MallSearchActivity extends TJRBaseActionBarSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
