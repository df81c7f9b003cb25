/*
 * Adds an ImmersionBar to UserBaseFragment. onViewCreated creates and initialises it when
 * shouldInitImmersionBar returns true, which is the default here, and onDestroy releases it if it
 * was created. Subclasses may customise immersionBar after calling super.onViewCreated.
 * onCreateView only delegates to Fragment, which returns no view, so subclasses supply their own
 * layout.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;

public class UserBaseImmersionBarFragment extends UserBaseFragment {

    protected ImmersionBar immersionBar;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses can override shouldInitImmersionBar to return false, and then immersionBar
        // stays null.
        if (shouldInitImmersionBar()) {
            initImmersionBar();
        }
    }


    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);

        immersionBar.init();

    }

    /**
     * 是否可以实现沉浸式
     */
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers fragments that skipped creating the bar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
