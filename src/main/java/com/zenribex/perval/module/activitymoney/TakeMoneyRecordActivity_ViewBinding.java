/*
 * Binds TakeMoneyRecordActivity's list view by id when constructed and clears it again in unbind.
 */
package com.zenribex.perval.module.activitymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.zenribex.perval.R;

public class TakeMoneyRecordActivity_ViewBinding<T extends TakeMoneyRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TakeMoneyRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.lv is absent or is not a
    // PullToRefreshListViewAutoLoadMore.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'pullToRefreshListView'", PullToRefreshListViewAutoLoadMore.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshListView = null;

    // Releasing the activity reference is what marks the binding as cleared.
    this.target = null;
  }
}
