/*
 * Binds AgentHistoryActivity's pullToRefreshListView to the view with id lv in the given source,
 * using findRequiredViewAsType, which fails when that view is absent. unbind clears the field
 * again.
 */
package com.zenribex.perval.module.home.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.zenribex.perval.R;

public class AgentHistoryActivity_ViewBinding<T extends AgentHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgentHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'pullToRefreshListView'", PullToRefreshListViewAutoLoadMore.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshListView = null;

    this.target = null;
  }
}
