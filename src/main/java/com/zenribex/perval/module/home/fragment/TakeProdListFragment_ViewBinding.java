/*
 * ButterKnife binding for TakeProdListFragment: the constructor looks up the list and the empty
 * view by id and assigns them to the fragment's fields, failing with an exception when a view is
 * missing or of the wrong type. unbind sets both fields and the stored target to null.
 */
package com.zenribex.perval.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.zenribex.perval.R;

public class TakeProdListFragment_ViewBinding<T extends TakeProdListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TakeProdListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListViewAutoLoadMore.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.pullToRefreshListView = null;
        target.llNoData = null;

        this.target = null;
    }
}
