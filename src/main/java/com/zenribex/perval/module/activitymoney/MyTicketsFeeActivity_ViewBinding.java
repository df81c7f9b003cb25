/*
 * Binds MyTicketsFeeActivity's list view and menu text by id when constructed, and clears them in
 * unbind.
 */
package com.zenribex.perval.module.activitymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.zenribex.perval.R;

public class MyTicketsFeeActivity_ViewBinding<T extends MyTicketsFeeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTicketsFeeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.lv is missing or is not a
    // PullToRefreshListViewAutoLoadMore.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'pullToRefreshListView'", PullToRefreshListViewAutoLoadMore.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshListView = null;
    target.tvMenu = null;

    // Clearing the reference both releases the activity and marks these bindings as spent.
    this.target = null;
  }
}
