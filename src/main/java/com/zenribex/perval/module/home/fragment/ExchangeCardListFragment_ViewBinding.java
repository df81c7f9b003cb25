/*
 * Connects the fragment's two view fields to their views in the inflated layout and clears them
 * again. The constructor finds each view by id and expected type through ButterKnife's Utils, and
 * unbind sets both fields and the stored target back to null.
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

public class ExchangeCardListFragment_ViewBinding<T extends ExchangeCardListFragment> implements Unbinder {
    protected T target;
    @UiThread
    public ExchangeCardListFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'",PullToRefreshListViewAutoLoadMore.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.pullToRefreshListView = null;
        target.llNoData = null;
        this.target = null;
    }
}
